/*
 * Keeps at most one VideoView and its tag in static fields so a view can be handed on: setActive
 * stops and releases a different previous view before storing, and takeActive returns the stored
 * view and empties the slot.
 */
package app.player.support;

import com.renvozo.mtplayer.widget.VideoView;

public class ActiveViewHolder {
  private static VideoView activeView;
  private static String activeTag;

  public static void setActive(VideoView view, String tag) {
    if (activeView != null && activeView != view) {
      activeView.stop();
      activeView.release();
    }
    if (view != null) {
      activeView = view;
      activeTag = tag;
    }
  }

  public static VideoView takeActive(String tag) {
    if (activeTag != null && !activeTag.equals(tag)) {
      if (activeView != null) {
        activeView.stop();
        activeView.release();
      }
    }
    VideoView ret = activeView;
    activeView = null;
    activeTag = null;
    return ret;
  }
}
