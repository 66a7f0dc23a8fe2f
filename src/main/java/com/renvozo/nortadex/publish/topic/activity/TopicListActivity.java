/*
 * Shows a pull-to-refresh, paged list of hot topics and returns the one the user taps to the
 * calling activity as its result. The activity drives TopicListPresenter with a page number and
 * size. The presenter answers through the TopicListView callbacks below, which replace or append
 * to the adapter and move the page cursor. pageIndex is the only paging state: it is reset on
 * refresh and advanced after each successful load.
 */
package com.renvozo.nortadex.publish.topic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.publish.bean.HotTopicBean;
import com.renvozo.nortadex.publish.topic.adapter.TopicListAdapter;

import topicpresenter.TopicListPresenter;
import topicpresenter.TopicListPresenter.TopicListView;

import java.io.Serializable;
import java.util.List;

public class TopicListActivity extends BaseActivity
        implements OnLoadMoreListener, OnRefreshListener, TopicListAdapter.OnTopicClickListener,
        TopicListView {
    public static final String EXTRA_SELECTED_TOPIC = "selected_topic";
    private static final int PAGE_SIZE = 20;
    /**
     * Next page to request, counted from 1; it moves only on success, so after a failed load-more
     * the next attempt asks for the same page again.
     */
    private int pageIndex = 1;
    private PullRefreshRecyclerView refreshRecyclerView;
    private TopicListAdapter topicAdapter;
    private TopicListPresenter presenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_topic_list_activity);
        // Created once per instance and registered with the base activity through addPresenter
        // before the first load.
        if (presenter == null) {
            presenter = new TopicListPresenter(this);
            addPresenter(presenter);
        }
        initViews();
        // Needs initViews to run first, because the result callbacks write into
        // refreshRecyclerView and topicAdapter.
        loadTopics();
    }

    private void initViews() {
        // 设置标题
        setTopBarTitle("更多话题");
        refreshRecyclerView = (PullRefreshRecyclerView) findViewById(R.id.ptr_publish_topic_list);
        topicAdapter = new TopicListAdapter((RecyclerView) refreshRecyclerView.getContainerView());
        topicAdapter.setOnTopicClickListener(this);
        refreshRecyclerView.getContainerView().setAdapter(topicAdapter);
        refreshRecyclerView.getContainerView().setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnLoadMoreListener(this);
    }

    private void loadTopics() {
        presenter.loadTopics(pageIndex, PAGE_SIZE);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMoreTopics(pageIndex, PAGE_SIZE);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the presenter fetch from the first page again, and onTopicsLoaded
        // then replaces the list instead of appending to it.
        pageIndex = 1;
        presenter.loadTopics(pageIndex, PAGE_SIZE);
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        loadTopics();
    }

    @Override
    public void onTopicClick(HotTopicBean topicBean) {
        Intent intent = new Intent();
        // The cast needs HotTopicBean to be Serializable at runtime; the caller reads the topic
        // back under EXTRA_SELECTED_TOPIC after RESULT_OK.
        intent.putExtra(EXTRA_SELECTED_TOPIC, (Serializable) topicBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTopicsLoaded(List<HotTopicBean> topicList, boolean hasNext) {
        refreshRecyclerView.setRefreshComplete(true);
        if (topicAdapter != null) {
            topicAdapter.setTopics(topicList);
        }
        // After page 1 arrives pageIndex becomes 2, so the next onLoadMore requests page 2 with
        // PAGE_SIZE 20.
        ++pageIndex;
        // hasNext decides whether the list still offers load-more at its bottom.
        refreshRecyclerView.setCanLoadMore(hasNext);
    }

    @Override
    public void onTopicsLoadFailed(String errorMsg) {
        refreshRecyclerView.setRefreshComplete(true);
        // A failed first load or refresh shows the base activity's network error; onReloadClick
        // then retries with the unchanged pageIndex.
        showNetworkError();
    }

    @Override
    public void onMoreTopicsLoaded(List<HotTopicBean> topicList, boolean hasNext) {
        refreshRecyclerView.setRefreshComplete(true);
        if (topicAdapter != null) {
            topicAdapter.appendTopics(topicList);
        }
        ++pageIndex;
        refreshRecyclerView.setCanLoadMore(hasNext);
    }

    @Override
    public void onMoreTopicsLoadFailed(String errorMsg) {
        refreshRecyclerView.setRefreshComplete(true);
        // Unlike a failed refresh, a failed load-more keeps the topics already shown and passes
        // errorMsg to the list's load-more state.
        refreshRecyclerView.setLoadMoreFail(errorMsg);
    }
}
