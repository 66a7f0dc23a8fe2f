/*
 * Mutable holder behind Section, filled through setters; RecommendPresenter fills one and hands it
 * out as a Section. Any field left unset reads back as null.
 */
package torrotia.model;

import java.util.List;

public class SectionData<T> implements Section<T> {
    private String title;
    private String subtitle;
    private List<T> items;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }
}
