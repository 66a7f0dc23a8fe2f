package app.player.support;

import com.renvozo.mtplayer.widget.VideoView;

public class ActiveViewHolder {
  private static VideoView av;
  private static String t;

  /**
   * Holds at most one view; a different previous view is stopped and released before being
   * replaced.
   */
  public static void setActive(VideoView avt, String tag) {
    if (av != null && av != avt) {
      av.stop();
      av.release();
    }
    if (avt != null) {
      av = avt;
      t = tag;
    }
  }

  /**
   * Always empties the holder; a mismatched tag stops and releases the held view first.
   */
  public static VideoView takeActive(String tag) {
    if (t != null && !t.equals(tag)) {
      if (av != null) {
        av.stop();
        av.release();
      }
    }
    VideoView ret = av;
    av = null;
    t = null;
    return ret;
  }
}
