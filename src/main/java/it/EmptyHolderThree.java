package it;

/**
 * An empty class with no members, which other code can only refer to as a type.
 */
public class EmptyHolderThree
{
}
