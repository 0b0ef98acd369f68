package com.alnolin.spurmountaion.widget;

import java.util.Comparator;

/**
 * Comparator class to sort items according to their index.
 */
public class ContactItemComparator implements Comparator<ContactItemInterface>
{
    @Override
    public int compare(ContactItemInterface object1, ContactItemInterface object2)
    {
        // If either index is null the result is -1, whichever side it is on. Otherwise indexes
        // compare case-sensitively as strings.
        if (object1.getItemForIndex() == null || object2.getItemForIndex() == null)
        {
            return -1;
        }
        return object1.getItemForIndex().compareTo(object2.getItemForIndex());
    }
}
