/*
 * Requests a topic page, further pages and item briefs, and reports each result to the
 * TopicDetailView given at construction. Each request is queued through the inherited enqueue, and
 * its callback routes to a success or failure method of the view. Topic results also carry a
 * hasMore flag, which is computed from the returned page against the pageSize the caller asked
 * for.
 */
package com.renvozo.nortadex.home.topic;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.bean.item.ItemIdListBody;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;

import java.util.List;

import app.request.RequestManager;

/**
 * Loads a topic with a page of its posts (community/single/topic) and the briefs of the items the
 * posts show. A page as long as the page size means there may be more.
 */
public class TopicDetailPresenter extends RequestManager {

    private final TopicDetailView view;

    public TopicDetailPresenter(TopicDetailView view) {
        this.view = view;
    }

    /**
     * A failure passes the RetrofitException itself, but a null body with no error still counts as
     * loaded, with hasMore false.
     */
    public void loadTopic(long topicId, int page, final int pageSize) {
        enqueue(ApiClient.getHomeService().getTopicDetail(topicId, page, pageSize), new ResponseCallback<TopicDetailItem>() {
            @Override
            public void onResult(TopicDetailItem data, RetrofitException e) {
                if (e != null) {
                    view.onLoadFailed(e);
                } else {
                    view.onTopicLoaded(data, hasMore(data, pageSize));
                }
            }
        });
    }

    /**
     * Unlike loadTopic, a null body is treated as a failure here, and only a message reaches the
     * view; it is null when there was no exception.
     */
    public void loadMoreTopic(long topicId, int page, final int pageSize) {
        enqueue(ApiClient.getHomeService().getTopicDetail(topicId, page, pageSize), new ResponseCallback<TopicDetailItem>() {
            @Override
            public void onResult(TopicDetailItem data, RetrofitException e) {
                if (e != null || data == null) {
                    view.onLoadMoreFailed(e == null ? null : e.getMessage());
                } else {
                    view.onMoreLoaded(data, hasMore(data, pageSize));
                }
            }
        });
    }

    /**
     * The ids are wrapped in a request body; a null list or an error goes to onBriefsFailed.
     */
    public void loadBriefs(List<Long> itemIds) {
        enqueue(ApiClient.getItemService().getItemsByIds(new ItemIdListBody(itemIds)), new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> data, RetrofitException e) {
                if (e != null || data == null) {
                    view.onBriefsFailed(e == null ? null : e.getMessage());
                } else {
                    view.onBriefsLoaded(data);
                }
            }
        });
    }

    /**
     * A null item is answered false before the page is checked, so the helper never sees a null
     * topic.
     */
    private static boolean hasMore(TopicDetailItem item, int pageSize) {
        return item != null && RetrofitPageUtil.hasEnoughItems(item.getTopicContentVOs(), pageSize);
    }

    public interface TopicDetailView {
        void onTopicLoaded(TopicDetailItem item, boolean hasMore);

        void onLoadFailed(RetrofitException e);

        void onMoreLoaded(TopicDetailItem item, boolean hasMore);

        void onLoadMoreFailed(String msg);

        void onBriefsLoaded(List<ItemBrief> briefs);

        void onBriefsFailed(String msg);
    }
}
