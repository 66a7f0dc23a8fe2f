package com.renvozo.nortadex.home.content.activity;

import android.util.SparseArray;

import com.renvozo.nortadex.video.MpVideoBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos handed between the home feed and the post screen. The feed asks for the index of the
 * video it is playing (indexOf: a new path gets the next index) and passes that index to the post
 * screen; the post screen leaves its player's views under that index when it closes (setState),
 * and the feed takes them back on return (getState). Indexes are never reused.
 */
public class VideoListManager {

    private static final VideoListManager INSTANCE = new VideoListManager();

    private final List<String> paths = new ArrayList<>();
    private final SparseArray<MpVideoBinding> states = new SparseArray<>();

    public static VideoListManager getInstance() {
        return INSTANCE;
    }

    private VideoListManager() {
    }

    /** The index of the video at this path, registering it if new; -1 for no path. */
    public synchronized int indexOf(String path) {
        if (path == null) {
            return -1;
        }
        int index = paths.indexOf(path);
        if (index < 0) {
            paths.add(path);
            index = paths.size() - 1;
        }
        return index;
    }

    public synchronized String getPath(int index) {
        return index >= 0 && index < paths.size() ? paths.get(index) : null;
    }

    /** The player views left under this index, or null (the player then creates its own). */
    public synchronized MpVideoBinding getState(int index) {
        return states.get(index);
    }

    public synchronized void setState(int index, MpVideoBinding state) {
        if (index < 0) {
            return;
        }
        if (state == null) {
            states.remove(index);
        } else {
            states.put(index, state);
        }
    }
}
