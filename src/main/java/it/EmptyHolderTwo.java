package it;

/**
 * Defines no fields or methods; it exists only as a type to refer to.
 */
public class EmptyHolderTwo
{
}
