package com.renvozo.stubengine;

import com.renvozo.mtmvcore.application.media.MTITrack;
import com.renvozo.mtmvcore.application.media.MTMVGroup;
import com.renvozo.mtmvcore.application.media.MTMVTimeLine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the video engine's timeline (TimeLineJNI's native methods; the maker's engine is a
 * native library that can't be had here), a Robolectric shadow registered in
 * robolectric.properties. A timeline, a video group and a video track each get a handle of their
 * own; the timeline keeps the groups pushed onto it, a group the tracks added to it, a track its
 * file and length. The timeline's length is that of its groups; {@link ShadowMTMVPlayer} plays
 * and saves its clips. The timeline's other calls (filters, text, watermark) draw nothing here.
 */
@Implements(className = "com.renvozo.mtmvcore.application.media.TimeLineJNI", isInAndroidSdk = false)
public class ShadowTimeLineJNI {
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Node> NODES = new ConcurrentHashMap<>();

    /** A timeline, group or track: its clip's file (a track's), its length in ms, what it holds. */
    private static final class Node {
        final String path;
        final long duration;
        final List<Node> children = new CopyOnWriteArrayList<>();

        Node(String path, long duration) {
            this.path = path;
            this.duration = duration;
        }
    }

    private static long add(Node node) {
        long handle = HANDLES.incrementAndGet();
        NODES.put(handle, node);
        return handle;
    }

    /** The files of the timeline's clips, in its order. */
    static List<String> clipsOf(long timeline) {
        List<String> clips = new ArrayList<>();
        Node node = NODES.get(timeline);
        if (node != null) {
            for (Node group : node.children) {
                for (Node track : group.children) {
                    clips.add(track.path);
                }
            }
        }
        return clips;
    }

    /** The timeline's length in ms: its groups' one after another. */
    static long durationOf(long timeline) {
        long duration = 0;
        Node node = NODES.get(timeline);
        if (node != null) {
            for (Node group : node.children) {
                duration += group.duration;
            }
        }
        return duration;
    }

    @Implementation
    protected static long new_MTMVTimeLine() {
        return add(new Node(null, 0));
    }

    @Implementation
    protected static void delete_MTMVTimeLine(long self) {
        NODES.remove(self);
    }

    @Implementation
    protected static void MTMVTimeLine_pushBackGroup(long timeline, MTMVTimeLine self, long group, MTMVGroup jgroup) {
        NODES.get(timeline).children.add(NODES.get(group));
    }

    @Implementation
    protected static long MTMVTimeLine_getDuration(long timeline, MTMVTimeLine self) {
        return durationOf(timeline);
    }

    @Implementation
    protected static long MTMVGroup_CreateVideoGroup(long duration) {
        return add(new Node(null, duration));
    }

    @Implementation
    protected static boolean MTMVGroup_addTrack(long group, MTMVGroup self, long track, MTITrack jtrack) {
        return NODES.get(group).children.add(NODES.get(track));
    }

    @Implementation
    protected static long MTMVTrack_CreateVideoTrack(String path, long startPos, long duration, long fileStartTime) {
        return add(new Node(path, duration));
    }
}
