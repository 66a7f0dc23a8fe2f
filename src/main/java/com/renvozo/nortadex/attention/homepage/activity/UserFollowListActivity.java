/*
 * Shows a pull-to-refresh, load-more list of users for either the "following" or the "fans"
 * relation, chosen by an int extra. start packs a user id and that type into the launching intent.
 * onCreate reads the type, builds the list views and sets this activity as the adapter's
 * user-click listener and the list's refresh and load-more listener.
 */
package com.renvozo.nortadex.attention.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.attention.homepage.adapter.UserFollowAdapter;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.home.bean.UserBriefVO;

public class UserFollowListActivity extends BaseActivity implements UserFollowAdapter.OnUserClickListener, OnRefreshListener, OnLoadMoreListener {

    public static final String EXTRA_USER_ID = "intent_user_id";
    public static final String EXTRA_FOLLOW_TYPE = "intent_user_follow_type";
    /**
     * Follow-type values for EXTRA_FOLLOW_TYPE: only FANS_TYPE changes the title to "粉丝" (fans),
     * and every other value, including a missing extra, shows "关注" (following).
     */
    public static final int FOLLOWING_TYPE = 101;
    public static final int FANS_TYPE = 102;


    private PullRefreshRecyclerView recyclerView;
    private UserFollowAdapter adapter;

    private int followType;


    private int currentPage = 0;


    /**
     * Passes the user id as a long and the type as an int, in one Bundle attached to the intent.
     */
    public static void start(Context context, long userId, int type) {
        Intent intent = new Intent(context, UserFollowListActivity.class);
        Bundle extras = new Bundle();
        extras.putLong(EXTRA_USER_ID, userId);
        extras.putInt(EXTRA_FOLLOW_TYPE, type);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_follow_lsit_activity);
        setTopBarvisible(true);
        ButterKnife.bind(this);

        // A launch without the extra gives -1, which the title logic treats like FOLLOWING_TYPE.
        followType = getIntent().getIntExtra(EXTRA_FOLLOW_TYPE, -1);

        initViews();
        initListeners();
        loadData();


    }

    private void initViews() {
        setTopBarTitle(followType == FANS_TYPE ? "粉丝" : "关注");
        recyclerView = (PullRefreshRecyclerView) findViewById(R.id.ptr_publish_topic_list);

        // The pull-refresh wrapper holds the real list as its container view. That view is cast to
        // RecyclerView for the adapter and to LoadMoreRecyclerView for the adapter and layout
        // manager, so the layout must supply that type.
        adapter = new UserFollowAdapter((RecyclerView) recyclerView.getContainerView());
        adapter.setOnUserClickListener(this);
        ((LoadMoreRecyclerView) recyclerView.getContainerView()).setAdapter(adapter);
        ((LoadMoreRecyclerView) recyclerView.getContainerView()).setLayoutManager(new LinearLayoutManager(this));

        // These registrations route pull and scroll-end gestures to onRefresh and onLoadMore on
        // this activity.
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    private void initListeners() {

    }

    private void loadData() {


    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onUserClick(UserBriefVO item) {

    }
}
