package it;

/**
 * Keeps one string that is set in the constructor and can only be read back afterwards.
 */
public class TextGetterHolder
{
    private String text;

    public TextGetterHolder(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
