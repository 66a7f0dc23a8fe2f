package app.feed.model;

/**
 * The title row over a post's related posts; it carries nothing.
 */
public class PlaceholderModel {
}
