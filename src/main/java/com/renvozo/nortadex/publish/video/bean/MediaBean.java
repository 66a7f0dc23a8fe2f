/*
 * Holds one video string and is Serializable, so it can be put in an Intent or Bundle.
 */
package com.renvozo.nortadex.publish.video.bean;

import java.io.Serializable;

/**
 * The video the crop screen previews.
 */
public class MediaBean implements Serializable {

    private String video;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
