/*
 * Shows the paged list of brand circles, PAGE_SIZE items per page, with load-more enabled and
 * pull-to-refresh disabled. The page counter starts at 1. The presenter answers requestList
 * through showList and requestMore through appendList, and each success moves page forward by one,
 * so the next request asks for the page after it. When the user is logged in, follow taps go
 * straight to the presenter. Otherwise they are held until onLogin sends them and reloads from
 * page 1. The most recently tapped AttentionView and bean are kept so that onFollowChanged can
 * update them in place.
 */
package com.renvozo.nortadex.home.kol.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.kol.adapter.KolRangeListAdapter;
import com.renvozo.nortadex.home.kol.adapter.KolRangeListItemVH;
import com.renvozo.nortadex.home.kol.bean.KolRangeItem;

import fl.KolRangeListPresenter;

import events.FollowChangedEvent;

import account.AccountManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class KolRangeListActivity extends BaseActivity implements OnLoadMoreListener,KolRangeListItemVH.OnAttentionClickListener,KolRangeListPresenter.KolRangeListView{
    public static final int PAGE_SIZE = 10;
    /**
     * Running sum of every vertical scroll delta, which is how far the list has moved from its
     * top. Nothing in this class resets it.
     */
    private int scrollOffset = 0;

    /**
     * 列表分页加载
     */
    PullRefreshRecyclerView refreshRecyclerView;

    /**
     * 强制登录的请求码
     */
    private static final int REQUEST_CODE_LOGIN = 101;


    private LinearLayoutManager layoutManager;
    private KolRangeListAdapter adapter;
    private KolRangeListPresenter presenter;
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_kol_range_activity);
        initViews();
        loadFirstPage();
    }

    private void initViews(){
        setTopBarTitle(R.string.home_kol_list_title);
        refreshRecyclerView = findViewById(R.id.ptr_home_kol_range_list);
        refreshRecyclerView.setSupportRefresh(false);
        refreshRecyclerView.setOnLoadMoreListener(this);

        // The adapter is given the inner RecyclerView that the refresh wrapper contains, not the
        // wrapper itself.
        adapter = new KolRangeListAdapter((RecyclerView)refreshRecyclerView.getContainerView());
        adapter.setOnAttentionClickListener(this);
        refreshRecyclerView.getContainerView().setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        refreshRecyclerView.getContainerView().setLayoutManager(layoutManager);
        // Drives the top-bar gradient over a span of three quarters of the screen width. On a
        // 1080px-wide screen the span is 810px, and scrollOffset is the progress within it.
        refreshRecyclerView.getContainerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;
                Point size = DensityUtils.getScreenSize(recyclerView.getContext());
                KolRangeListActivity.this.adjustTopBarGradient(size.x*3/4,scrollOffset);
            }
        });

        presenter = new KolRangeListPresenter(this);
        addPresenter(presenter);
    }

    private void loadFirstPage(){
        showLayoutLoading();
        presenter.requestList(page,PAGE_SIZE);
    }

    @Override
    public void showList(List<KolRangeItem> list, boolean hasNext) {
        hideLayoutLoading();
        // Translucent content is turned on only when the first page has items. The adapter
        // receives the list either way.
        if(!CollectionUtils.isEmpty(list)){
            setContentTranslucent();
        }
        adapter.setData(list);
        // After this, page names the next page to request. Once page 1 has loaded it becomes 2,
        // which onLoadMore asks for next.
        page++;
        refreshRecyclerView.setRefreshComplete(hasNext);
    }

    @Override
    public void showLoadError(RetrofitException e) {
        showError(e);
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        showLayoutLoading();
        // Retries with the current page number. Because page only advances on success, a failed
        // first load retries page 1.
        presenter.requestList(page,PAGE_SIZE);
    }

    @Override
    public void onLoadMore() {
        presenter.requestMore(page,PAGE_SIZE);
    }

    @Override
    public void appendList(List<KolRangeItem> list, boolean hasNext) {
        // A null page adds no rows but still advances page and closes the load-more state with
        // hasNext.
        if(list!=null){
            adapter.appendData(list);
        }
        page++;
        refreshRecyclerView.setLoadMoreComplete(hasNext);
    }

    @Override
    public void showLoadMoreFail(String msg) {
        refreshRecyclerView.setLoadMoreFail(msg);
    }

    /**
     * 是否已关注
     */
    private boolean pendingFollowed;
    /**
     * 待关注的kolId
     */
    private long pendingKolId;
    /**
     * 待关注的列表id
     */
    private long pendingId;
    /**
     * Taken from the most recent tap whether or not the user is logged in, so a later
     * onFollowChanged can update this bean and view directly.
     */
    private KolRangeItem.KolRangeContentVOsBean pendingContent;
    private AttentionView attentionView;

    /**
     * 关注某KOL
     * @param status
     * @param attentionView
     * @param id 列表id
     */
    @Override
    public void onAttentionClick(boolean status, KolRangeItem.KolRangeContentVOsBean content, AttentionView attentionView, long id) {
        this.attentionView = attentionView;
        pendingContent = content;
        // When logged in, the follow request goes out at once. When logged out, the kol user id,
        // list id and status are held and login is requested with REQUEST_CODE_LOGIN, and onLogin
        // sends them later.
        if(AccountManager.getInstance().isLogin()){
            presenter.requestFollow(status,content.getKolUserId(),id);
        }else{
            pendingKolId = content.getKolUserId();
            pendingId = id;
            pendingFollowed = status;
            requestLogin(REQUEST_CODE_LOGIN);
        }

    }

    @Subscribe
    public void onEvent(FollowChangedEvent event){
        // This list adapter takes (followed, userId), which is the reverse of the detail adapter's
        // argument order.
        adapter.updateFollowState(event.isFollowed(),event.getUserId());
    }

    @Override
    public void onFollowChanged(boolean followed, long kolUserId, long id) {
        // Updates the last clicked view and bean only when they belong to kolUserId; otherwise the
        // adapter updates the matching items.
        boolean matches = pendingContent != null && pendingContent.getKolUserId() == kolUserId;
        if(matches && this.attentionView != null){
            this.attentionView.setAttentioned(followed);
        }
        // If the bean matches but has no user brief, the adapter path runs instead.
        if(matches && pendingContent.getUserBriefVO() != null){
            pendingContent.getUserBriefVO().setFollowed(followed);
        }else{
            adapter.updateFollowState(followed,kolUserId);
        }
    }

    @Override
    protected void onLogin(int requestCode) {
        // The held follow is sent only for this screen's own login request. After any login, page
        // goes back to 1 and the first page is loaded again.
        if(REQUEST_CODE_LOGIN == requestCode){
            presenter.requestFollow(pendingFollowed,pendingKolId,pendingId);
        }
        page = 1;
        presenter.requestList(page,PAGE_SIZE);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, KolRangeListActivity.class);
        context.startActivity(intent);
    }

}
