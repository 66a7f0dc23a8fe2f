package app.snapshot;

/**
 * A view laid out only to be drawn into an image that is shared (ViewSnapshot.saveView).
 */
public interface ShareView {
}
