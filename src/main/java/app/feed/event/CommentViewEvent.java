/*
 * Carries a FeedCommentVO together with a View on the default EventBus. post creates and publishes
 * the event, and subscribers read back both values through the getters. The View is held by
 * reference, so subscribers receive the same instance the poster passed.
 */
package app.feed.event;

import android.view.View;

import com.renvozo.nortadex.core.bean.feed.FeedCommentVO;

import org.greenrobot.eventbus.EventBus;

public class CommentViewEvent {
    private FeedCommentVO comment;
    private View view;

    private CommentViewEvent(FeedCommentVO comment, View view) {
        this.comment = comment;
        this.view = view;
    }

    public static void post(FeedCommentVO comment, View view) {
        EventBus.getDefault().post(new CommentViewEvent(comment, view));
    }

    public FeedCommentVO getComment() {
        return comment;
    }

    public View getView() {
        return view;
    }
}
