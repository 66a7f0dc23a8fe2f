package events;

import android.graphics.Rect;

/**
 * Small events shared by the publish screens.
 */
public class Events {

    /** Where a list row sits on the screen, so a guide can point at it. */
    public static class RectEvent {
        public final Rect rect;

        public RectEvent(Rect rect) {
            this.rect = rect;
        }
    }
}
