package com.renvozo.nortadex.home.content.adapter;

import android.view.View;

import com.renvozo.nortadex.home.bean.CommentInfo;

/**
 * What the post screen's list asks of its screen: a comment tapped (reply / delete / report), the
 * author followed, the post liked (from the video's end view).
 */
public interface ContentDetailCallbacks {
    void onCommentClick(CommentInfo comment, View anchor);

    void onFollowClick(long uid);

    void onLikeClick();
}
