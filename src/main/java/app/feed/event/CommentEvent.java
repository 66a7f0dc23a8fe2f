/*
 * Wraps a FeedCommentVO for the default EventBus. The constructor is private, so instances come
 * only from post, which builds and publishes one in a single call.
 */
package app.feed.event;

import com.renvozo.nortadex.core.bean.feed.FeedCommentVO;

import org.greenrobot.eventbus.EventBus;

public class CommentEvent {
    private FeedCommentVO comment;

    private CommentEvent(FeedCommentVO comment) {
        this.comment = comment;
    }

    public static void post(FeedCommentVO comment) {
        EventBus.getDefault().post(new CommentEvent(comment));
    }

    public FeedCommentVO getComment() {
        return comment;
    }
}
