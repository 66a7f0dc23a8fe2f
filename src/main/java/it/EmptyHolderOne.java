package it;

/**
 * Declares an empty class with no fields or methods, so it is usable only as a type.
 */
public class EmptyHolderOne
{
}
