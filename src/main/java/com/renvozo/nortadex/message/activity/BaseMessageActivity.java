/*
 * Shows one kind of message as a paged list driven by MessagePresenter. onCreate builds the views
 * and the adapter through overridable hooks, then loadData asks the presenter for page pageIndex,
 * and the answer comes back through onDataLoaded or onLoadFailed. pageIndex is the shared state:
 * onRefresh resets it to 1, and each successful load advances it, so the next load-more fetches
 * the following page. A tap runs onItemClick, which navigates and marks the row read locally,
 * while the click listener also asks the presenter to mark an unread message read on the backend.
 */
package com.renvozo.nortadex.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.content.show.activity.ContentDetailActivity;
import com.renvozo.nortadex.core.bean.message.AttentionMessageVO;
import com.renvozo.nortadex.core.bean.message.BaseMessageVO;
import com.renvozo.nortadex.core.bean.message.CommentMessageVO;
import com.renvozo.nortadex.core.bean.message.LikesMessageVO;
import com.renvozo.nortadex.core.bean.message.SystemMessageVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.home.topic.TopicDetailActivity;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.message.bean.BaseMessage;
import com.renvozo.nortadex.message.presenter.MessagePresenter;

import java.util.List;

import adapters.MessageAdapter;

/**
 * The messages of one kind, 20 a page, newest first; pulled down it starts again, at its end it
 * loads the next page. Tapping a message opens what it points at (onItemClick) and, while it is
 * unread, marks it read on the backend. A kind with a screen of its own (trade and logistics) gives
 * its layout, adapter and taps; the others open this screen with their kind as EXTRA_MESSAGE_TYPE.
 */
public class BaseMessageActivity extends BaseActivity implements MessagePresenter.MessageView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Intent extra holding the message kind. When it is missing, getMessageType falls back to
     * MESSAGE_TYPE_SYSTEM.
     */
    public static final String EXTRA_MESSAGE_TYPE = "message_type";
    /**
     * Also the size each returned page is compared against in onDataLoaded to decide whether more
     * pages may follow.
     */
    private static final int PAGE_SIZE = 20;

    protected PullRefreshRecyclerView refreshView;
    protected MessageAdapter adapter;
    protected MessagePresenter presenter;
    /** The page loadData asks for next, from 1. */
    protected int pageIndex = 1;

    /** Opens the list of a kind of message (BaseMessage's types). */
    public static void start(Context context, int type) {
        // Trade and logistics messages have their own screen, so start never opens a plain
        // BaseMessageActivity for that kind.
        if (type == BaseMessage.MESSAGE_TYPE_TRADE_LOGISTICS) {
            TradeLogisticsMessageAtivity.start(context);
            return;
        }
        context.startActivity(new Intent(context, BaseMessageActivity.class).putExtra(EXTRA_MESSAGE_TYPE, type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The presenter is bound to the kind read from the intent. Every request it makes,
        // including markRead's event, uses that kind.
        presenter = new MessagePresenter(this, getMessageType());
        addPresenter(presenter);
        // initViews must run before initAdapter, because the default initAdapter reads
        // refreshView, which initViews assigns.
        initViews();
        initAdapter();
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BaseMessageVO message = adapter.getDataList().get(position);
                // The unread state is captured before onItemClick runs, because onItemClick
                // switches the status to read. A check made afterwards would never call markRead.
                boolean unread = message.getStatus() == BaseMessage.MESSAGE_STATUS_UNREAD;
                BaseMessageActivity.this.onItemClick(position);
                if (unread) {
                    presenter.markRead(message);
                }
            }
        });
        // The layout manager, adapter and listeners are all set before the first loadData, so the
        // first answer has a list to fill.
        LoadMoreRecyclerView list = refreshView.getContainerView();
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadMoreListener(this);
        showLayoutLoading();
        loadData();
    }

    protected int getLayoutId() {
        return R.layout.message_list_activity;
    }

    protected void initViews() {
        // The title is taken from message_kinds at index type - 1, so kinds are numbered from 1 in
        // that array's order. For example, type 1 takes the first entry.
        setTopBarTitle(getResources().getStringArray(R.array.message_kinds)[getMessageType() - 1]);
        refreshView = (PullRefreshRecyclerView) findViewById(R.id.ptr_message_list);
    }

    public void initAdapter() {
        adapter = new MessageAdapter((RecyclerView) refreshView.getContainerView());
    }

    public void loadData() {
        presenter.loadMessages(pageIndex, PAGE_SIZE);
    }

    public int getMessageType() {
        return getIntent().getIntExtra(EXTRA_MESSAGE_TYPE, BaseMessage.MESSAGE_TYPE_SYSTEM);
    }

    public int getEmptyViewId() {
        return R.id.rl_empty_view;
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onDataLoaded treat the answer as the first page, so the list is
        // replaced instead of extended.
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // No change is needed here, because pageIndex already points at the next page: each
        // successful load advanced it.
        loadData();
    }

    /** The first page replaces the list, a later one is added; a full page means more may follow. */
    @Override
    public void onDataLoaded(List list) {
        hideLayoutLoading();
        // Read before pageIndex is incremented at the end of the method. For example, the first
        // answer sees 1, replaces the list and leaves pageIndex at 2.
        boolean firstPage = pageIndex == 1;
        boolean hasMore = RetrofitPageUtil.hasEnoughItems(list, PAGE_SIZE);
        adapter.addData(list, firstPage);
        // The empty view follows the adapter's whole list, not this page. An empty later page
        // therefore leaves the earlier rows shown and the empty view hidden.
        findViewById(getEmptyViewId()).setVisibility(adapter.getDataList().isEmpty() ? View.VISIBLE : View.GONE);
        if (firstPage) {
            refreshView.setRefreshComplete(hasMore);
        } else {
            refreshView.setLoadMoreComplete(hasMore);
        }
        // Advanced only on success. A failed load leaves pageIndex unchanged, so a retry asks for
        // the same page.
        pageIndex++;
    }

    @Override
    public void onLoadFailed(RetrofitException error) {
        hideLayoutLoading();
        // A failure on the first page ends the pull and shows the error screen. A failure on a
        // later page only marks load-more as failed and keeps the rows already shown.
        if (pageIndex == 1) {
            refreshView.finishRefresh();
            showError(error);
        } else {
            refreshView.setLoadMoreFail(error.getMessage());
        }
    }

    /**
     * Opens what the message points at: a system message its link, a like or a comment the post (or
     * topic), a follow the follower's page. The row then shows as read.
     */
    public void onItemClick(int position) {
        BaseMessageVO message = adapter.getDataList().get(position);
        // Each branch requires a non-null content object. A message of another kind, or one
        // without content, opens nothing and only gets its read state updated below.
        if (message instanceof SystemMessageVO && ((SystemMessageVO) message).getContentObj() != null) {
            SystemMessageVO.Content content = ((SystemMessageVO) message).getContentObj();
            // uri is preferred over url when both are set. If both are empty, nothing is opened.
            String link = TextUtils.isEmpty(content.uri) ? content.url : content.uri;
            if (!TextUtils.isEmpty(link)) {
                ModuleServiceManager.getMessageProvider().launchPageForPush(this, link);
            }
        } else if (message instanceof LikesMessageVO && ((LikesMessageVO) message).getContentObj() != null) {
            LikesMessageVO likes = (LikesMessageVO) message;
            if (likes.isTopicLike()) {
                TopicDetailActivity.start(this, likes.getContentObj().targetId);
            } else {
                ContentDetailActivity.start(this, likes.getContentObj().productId);
            }
        } else if (message instanceof CommentMessageVO && ((CommentMessageVO) message).getContentObj() != null) {
            CommentMessageVO comment = (CommentMessageVO) message;
            if (comment.isTopicComment()) {
                TopicDetailActivity.start(this, comment.getContentObj().targetId);
            } else {
                // A comment on a post opens the post's detail at that comment, passing the comment
                // id and the message itself.
                ContentDetailActivity.startWithComment(this, comment.getContentObj().productId, true, comment.getContentObj().commentId, comment);
            }
        } else if (message instanceof AttentionMessageVO && ((AttentionMessageVO) message).getContentObj() != null) {
            HomePageActivity.start(this, ((AttentionMessageVO) message).getContentObj().userId);
        }
        // The row is marked read locally so it redraws at once. The backend call is made
        // separately, by the click listener in onCreate.
        if (message.getStatus() == BaseMessage.MESSAGE_STATUS_UNREAD) {
            message.setStatus(BaseMessage.MESSAGE_STATUS_READ);
            adapter.notifyItemChanged(position);
        }
    }
}
