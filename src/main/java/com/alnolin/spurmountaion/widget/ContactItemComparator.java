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
        // A null index sorts before any non-null index, and two null indexes are equal. Otherwise indexes
        // compare case-sensitively as strings.
        if (object1.getItemForIndex() == null || object2.getItemForIndex() == null)
        {
            return object1.getItemForIndex() == null ? (object2.getItemForIndex() == null ? 0 : -1) : 1;
        }
        return object1.getItemForIndex().compareTo(object2.getItemForIndex());
    }
}
