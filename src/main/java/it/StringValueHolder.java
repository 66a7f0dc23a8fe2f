package it;

/**
 * Holds a single string in a public field that callers can overwrite.
 */
public class StringValueHolder
{
    public String text;

    public StringValueHolder(String text)
    {
        this.text = text;
    }
}
