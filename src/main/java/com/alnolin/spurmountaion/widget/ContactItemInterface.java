package com.alnolin.spurmountaion.widget;

/**
 * getItemForIndex supplies the sort key for ContactItemComparator, where a null key sorts before
 * any non-null key and two null keys are equal.
 */
public interface ContactItemInterface
{
    /**
     * Method to return the specific item which is used to sort this item.
     * the return value can be displayed later on
     * @return
     */
    public String getItemForIndex();

    /**
     * the item to be displayed
     *
     * @return
     */
    public String getDisplayInfo();
}
