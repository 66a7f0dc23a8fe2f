package it;

/**
 * Wraps one string in a public field that the constructor sets.
 */
public class StringHolder
{
    public String text;

    public StringHolder(String text)
    {
        this.text = text;
    }
}
