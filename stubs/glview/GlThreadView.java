package glview;

/** Stand-in for the GL render view of the video engine's host (not served): tells the id of its GL thread. */
public interface GlThreadView {
    long getGlThreadId();
}
