/*
 * Shows a pageable, pull-to-refresh list of the users who liked one product, with a follow button
 * on each row. onCreate sets up the list and starts the first load through LikesPresenter. Results
 * come back to onLikesLoaded or onLikesError, which use lastPageType and pageOffset to decide
 * whether to replace or append rows. Following goes through TagPreviewBar and returns in
 * onFollowResult or onFollowError. A tap while logged out keeps the row in pendingUser, and
 * onLogin follows it once login completes.
 */
package com.renvozo.nortadex.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.PageData;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.home.bean.UserBriefVO;
import com.renvozo.nortadex.mine.adapter.FollowListAdapter;
import com.renvozo.nortadex.mine.bean.UserInfo;

import decoration.ItemSpaceDecoration;
import account.AccountManager;
import homepresenter.LikesPresenter;
import homepresenter.TagPreviewBar;

import java.util.List;

public class ProductLikesActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, FollowListAdapter.OnAttentionClickListener,
    TagPreviewBar.FollowView, LikesPresenter.LikesView {

    @BindView(R.id.ptr_home_product_likes)
    PullRefreshRecyclerView ptrHomeProductLikes;

    final static String PRODUCT_ID_KEY = "intent.key.product_id";
    /**
     * -2 means the intent has not been read yet. -1 is what getProductId returns when the intent
     * carries no product id.
     */
    long cachedProductId = -2;

    LikesPresenter likesPresenter;
    FollowListAdapter adapter;
    TagPreviewBar followPresenter;

    /**
     * lastPageType holds the offset of the last successful response, and pageOffset holds the
     * offset to request next, as returned in that response.
     */
    long lastPageType = 0;
    long pageOffset = 0;

    public static void start(Context context, long productId) {
        Intent starter = new Intent(context, ProductLikesActivity.class);
        starter.putExtra(PRODUCT_ID_KEY, productId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_product_likes_activity);
        ButterKnife.bind(this);
        setupList();
        initAndLoad();
    }

    private long getProductId() {
        if (cachedProductId == -2) {
            cachedProductId = getIntent().getLongExtra(PRODUCT_ID_KEY, -1);
        }
        return cachedProductId;
    }

    private void setupList() {
        setupTopBar();
        setupEmptyView();

        ptrHomeProductLikes.setSupportLoadMore(true);
        ptrHomeProductLikes.setSupportRefresh(true);
        ptrHomeProductLikes.setOnRefreshListener(this);
        ptrHomeProductLikes.setOnLoadMoreListener(this);
        adapter = new FollowListAdapter((RecyclerView) ptrHomeProductLikes.getContainerView());
        adapter.setListener(this);
        adapter.setDirectFollow(false);
        ptrHomeProductLikes.getContainerView().setLayoutManager(new LinearLayoutManager(this));
        ptrHomeProductLikes.getContainerView().setAdapter(adapter);

        ItemSpaceDecoration itemDecoration = new ItemSpaceDecoration();
        // The 88dp spacing is converted to pixels for the current screen density before the
        // decoration uses it.
        itemDecoration.setSpace(DensityUtils.dp2px(this, 88));
        ptrHomeProductLikes.getContainerView().addItemDecoration(itemDecoration);
    }

    private void setupTopBar() {
        setTopBarTitle(R.string.home_product_likes_title);
    }

    private void setupEmptyView() {
        setEmptyIcon(R.drawable.common_net_error_ic);
        setEmptyHint(R.string.home_product_likes_empty);
    }

    private void initAndLoad() {
        likesPresenter = new LikesPresenter(this);
        followPresenter = new TagPreviewBar(this);
        addPresenter(followPresenter);
        addPresenter(likesPresenter);
        showLayoutLoading();
        lastPageType = 0;
        pageOffset = 0;
        likesPresenter.loadLikes(getProductId(), pageOffset);
    }

    @Override
    public void onLoadMore() {
        // Requests the offset stored from the previous response, so the new rows continue where
        // the last page ended.
        likesPresenter.loadLikes(getProductId(), pageOffset);
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the refresh fetch from the start instead of after the rows already
        // loaded.
        pageOffset = 0;
        likesPresenter.loadLikes(getProductId(), pageOffset);
    }

    @Override
    public void onLikesLoaded(long offset, PageData<UserBriefVO> result) {
        hideLayoutLoading();
        // The action is resolved from the previous response's offset and this one before
        // lastPageType is overwritten below. Swapping these lines would compare the offset with
        // itself.
        RetrofitPageUtil.ActionType type = RetrofitPageUtil.resolveActionTypeByLong(lastPageType, offset);
        // Whether more data remains is judged against the count 20, and that result decides
        // whether the list still offers loading more.
        boolean hasMoreData = RetrofitPageUtil.hasEnoughData(result, 20);
        lastPageType = offset;
        // A null result keeps the old pageOffset, so the next load-more repeats the same offset.
        if (result != null) pageOffset = result.getOffset();
        switch (type) {
            case LoadFirstPage:
            case RefreshPage: {
                ptrHomeProductLikes.finishRefresh();
                // A first or refreshed page replaces the rows. An empty page instead shows the
                // empty view and leaves the adapter's rows as they were.
                List items = RetrofitPageUtil.getListOrEmpty(result);
                if (CollectionUtils.isEmpty(items)) {
                    showEmptyView();
                } else {
                    adapter.setItems(items);
                }
                ptrHomeProductLikes.setCanLoadMore(hasMoreData);
            }
            break;
            case LoadNextPage:
                // Later pages are appended; an empty page adds nothing.
                List items = RetrofitPageUtil.getListOrEmpty(result);
                adapter.addItems(items);
                ptrHomeProductLikes.setCanLoadMore(hasMoreData);
                break;
        }
    }

    @Override
    public void onLikesError(long offset, RetrofitException exception) {
        hideLayoutLoading();
        // lastPageType is not updated on error, so a retry is resolved against the same previous
        // offset.
        RetrofitPageUtil.ActionType type = RetrofitPageUtil.resolveActionTypeByLong(lastPageType, offset);
        // LoadFirstPage falls through into RefreshPage, so both stop the refresh indicator. A
        // failed next page shows a message and leaves loading more available for a retry.
        switch (type) {
            case LoadFirstPage:
                showNetworkError();
            case RefreshPage:
                ptrHomeProductLikes.finishRefresh();
                break;
            case LoadNextPage:
                Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
                ptrHomeProductLikes.setCanLoadMore(true);
                break;
        }
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        showLayoutLoading();
        // Reload requests offset 0 directly; pageOffset and lastPageType keep their values until
        // the response arrives.
        likesPresenter.loadLikes(getProductId(), 0);
    }

    @Override
    public void onAttentionClicked(UserInfo cellInfo) {
        // When logged out, the row is remembered and login is requested with this activity's own
        // code. When logged in, only a row that is not yet followed sends a follow request;
        // tapping a followed row does nothing.
        if (!AccountManager.getInstance().isLogin()) {
            pendingUser = cellInfo;
            requestLogin(loginRequestCode);
        } else {
            if (!cellInfo.isFollowed()) {    // 没有关注
                showLoadingDialog();
                followPresenter.follow(cellInfo.getUserId(), true);
            }
        }
    }

    @Override
    public void onFollowResult(Long userId, boolean follow) {
        hideLoadingDialog();
        adapter.setFollowed2(userId, follow);
    }

    @Override
    public void onFollowError(String msg) {
        hideLoadingDialog();
        Toast.makeText(this, "关注失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * hashCode gives each instance its own request code, so onLogin acts only on logins that this
     * activity asked for.
     */
    int loginRequestCode = hashCode();
    UserInfo pendingUser;

    @Override
    protected void onLogin(int requestCode) {
        // After login the follow state is toggled from pendingUser's stored flag. pendingUser is
        // not cleared, so a later login with the same code repeats the request.
        if (requestCode == loginRequestCode && pendingUser != null) {
            showLoadingDialog();
            followPresenter.follow(pendingUser.getUserId(), !pendingUser.isFollowed());
        }
    }



}
