/*
 * A checked exception with an optional message and no state of its own.
 */
package com.alnolin.spurmountaion.widget;

public class ContactItemException extends Exception
{
    public ContactItemException()
    {
        super();
    }

    public ContactItemException(final String message)
    {
        super(message);
    }
}
