/*
 * Declares an empty marker annotation, kept in class files but not readable at runtime.
 */
package app.markers;

public @interface Tagged {}
