/*
 * Declares an empty marker annotation; with no @Retention, reflection can't see it at runtime.
 */
package app.markers;

public @interface Flagged {}
