package content;

import com.renvozo.nortadex.video.NortaDexVideoPlayer;

/**
 * Posted when a video post in a feed is tapped: the host opens its detail screen and keeps the
 * player to restore its state on return.
 */
public class ContentOpenEvent {
    private final NortaDexVideoPlayer videoPlayer;
    private final long contentId;

    public ContentOpenEvent(NortaDexVideoPlayer videoPlayer, long contentId) {
        this.videoPlayer = videoPlayer;
        this.contentId = contentId;
    }

    public NortaDexVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public long getContentId() {
        return contentId;
    }
}
