package com.renvozo.pushkit.sdk.info;

import java.io.Serializable;

/**
 * Stand-in for the push SDK's message (the SDK is not available here): what a push carries, as the
 * SDK hands it to the app's receiver.
 */
public class PushInfo implements Serializable {
    public String id;
    public String title;
    public String desc;
    public String uri;
    public String url;
    /** JSON text of the push's extras (channel, id, url), or null. */
    public String extra;
    public String taskType;

    @Override
    public String toString() {
        return "PushInfo{id=" + id + ", title=" + title + ", desc=" + desc + ", uri=" + uri + ", url=" + url
                + ", extra=" + extra + ", taskType=" + taskType + "}";
    }
}
