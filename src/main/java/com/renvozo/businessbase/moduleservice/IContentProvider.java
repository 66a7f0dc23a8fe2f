package com.renvozo.businessbase.moduleservice;

import android.content.Context;

import com.renvozo.nortadex.core.bean.item.ItemDetailVO;
import com.renvozo.nortadex.core.bean.message.CommentMessageVO;

/**
 * The longer launchContentDetail overload adds a showComment flag, a boxed Long id the type lets
 * be null, and the message already read. The short one takes only contentId.
 */
public interface IContentProvider extends IBaseProvider {

    String MODULE_NAME = "content";
    /**
     * The group segment matches MODULE_NAME.
     */
    String MODULE_PATH = "/content/service";

    /**
     * 打开文章详情
     *
     * @param contentId 文章Id
     */
    void launchContentDetail(Context context, long contentId);

    /**
     * 打开文章详情
     *
     * @param context
     * @param contentId   文章Id
     * @param showComment 是否显示评论
     * @param id
     * @param message     已读的消息
     */
    void launchContentDetail(Context context, long contentId, boolean showComment, Long id,
                             CommentMessageVO message);

    /**
     * 美品圈评价列表页
     *
     * @param context
     * @param itemDetail
     */
    void launchEvaluateList(Context context, ItemDetailVO itemDetail);


    /**
     * @param subjectId 文章话题
     */
    void launchPageOfSubjectDetail(Context context, String subjectId);

    /**
     * @param url 文章话题的完整url
     */
    void launchPageOfSubjectDetailWithFullUrl(Context context, String url);

    /**
     * @param topicId 话题Id
     */
    void launchPageOfTopicDetail(Context context, long topicId);
}
