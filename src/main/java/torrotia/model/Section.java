/*
 * Read-only view of a titled, subtitled group of items of any type.
 */
package torrotia.model;

import java.util.List;

public interface Section<T> {
    String getTitle();

    List<T> getItems();

    String getSubtitle();
}
