/*
 * Read-only contract for an entry exposing a numeric id, a title and a subtitle.
 */
package torrotia.model;

public interface Identifiable {
    long getId();

    String getTitle();

    String getSubtitle();
}
