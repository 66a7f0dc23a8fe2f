package com.renvozo.nortadex.home.provider;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.IContentProvider;
import com.renvozo.nortadex.content.show.activity.ContentDetailActivity;
import com.renvozo.nortadex.core.bean.item.ItemDetailVO;
import com.renvozo.nortadex.core.bean.message.CommentMessageVO;
import com.renvozo.nortadex.home.activity.SubjectDetailActivity;
import com.renvozo.nortadex.home.topic.TopicDetailActivity;

/**
 * The content module's pages for the other modules: a post (the feed's detail screen), a subject
 * and a topic. Item evaluations have no list screen of their own in this program.
 */
public class ContentProvider implements IContentProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void launchContentDetail(Context context, long contentId) {
        ContentDetailActivity.start(context, contentId);
    }

    @Override
    public void launchContentDetail(Context context, long contentId, boolean showComment, Long id, CommentMessageVO message) {
        ContentDetailActivity.startWithComment(context, contentId, showComment, id, message);
    }

    @Override
    public void launchEvaluateList(Context context, ItemDetailVO itemDetail) {
    }

    @Override
    public void launchPageOfSubjectDetail(Context context, String subjectId) {
        SubjectDetailActivity.start(context, subjectId, null);
    }

    @Override
    public void launchPageOfSubjectDetailWithFullUrl(Context context, String url) {
        // A subject's page address ends in its id.
        SubjectDetailActivity.start(context, Uri.parse(url).getLastPathSegment(), null);
    }

    @Override
    public void launchPageOfTopicDetail(Context context, long topicId) {
        TopicDetailActivity.start(context, topicId);
    }
}
