/*
 * Holds one video view, the media controller paired with it, and an enabled flag that starts as
 * true. It only stores these values, and its setters replace either reference without checks, so
 * callers must allow for null or swapped values.
 */
package com.renvozo.nortadex.video;

import com.renvozo.nortadex.video.controller.NortaDexMediaController;

public class MpVideoBinding {
    private MpExtraVideoView videoView;//视频控件
    private NortaDexMediaController mediaController;//视频控制器
    private boolean enabled = true;//是否启用
    
    public MpVideoBinding(MpExtraVideoView videoView, NortaDexMediaController mediaController) {
        this.videoView = videoView;
        this.mediaController = mediaController;
    }
    
    public MpExtraVideoView getVideoView() {
        return videoView;
    }
    
    public void setVideoView(MpExtraVideoView videoView) {
        this.videoView = videoView;
    }
    
    public NortaDexMediaController getMediaController() {
        return mediaController;
    }
    
    public void setMediaController(NortaDexMediaController mediaController) {
        this.mediaController = mediaController;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
