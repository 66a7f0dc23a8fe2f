/*
 * Lists the items sold by one user's shop in a two-column pull-to-refresh grid. onCreate reads a
 * serialized UserInfo from the intent and finishes if it is absent; otherwise setupViews sets
 * title, header and empty view by user type and builds the sort menu, and initPresenter creates a
 * UserItemsPresenter and requests the first page. The presenter answers through the ItemsCallback
 * methods, which replace or append adapter items and move pageIndex, the page that onLoadMore asks
 * for next. Every request carries the sort adapter's current sort and selectedCategory, so
 * choosing a new sort reloads from page 1.
 */
package com.renvozo.nortadex.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.webview.WebviewActivity;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.ApiEnvironment;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.item.adapter.SalesSortAdapter;
import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;
import com.renvozo.nortadex.homepage.adapter.UserShopAdapter;
import com.renvozo.nortadex.mine.activity.AboutUrlActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.mine.fragment.UserInfoFragment;

import decoration.SpacingItemDecoration;

import listener.ItemClickListener;

import statistics.ClickEventLogger;

import usershop.UserItemsPresenter;

import java.util.List;

public class UserShopActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, UserItemsPresenter.ItemsCallback {

    public static final String EXTRA_USER_INFO = "intent_extra_user_info";
    /**
     * Page size sent with every first-page, refresh and load-more request.
     */
    public static final int PAGE_SIZE = 20;

    @BindView(R.id.ptr_user_shop_items)
    PullRefreshRecyclerView mPtrItems;
    @BindView(R.id.rl_user_shop_header_wrapper)
    LinearLayout mRlUserShopHeaderWrapper;
    @BindView(R.id.rl_user_shop_authentication_wrapper)
    LinearLayout mRlUserShopAuthenticationWrapper;
    @BindView(R.id.rl_user_shop_genuine_security_wrapper)
    LinearLayout mRlUserShopGenuineSecurityWrapper;
    @BindView(R.id.rl_user_shop_after_sale_service_wrapper)
    LinearLayout mRlUserShopAfterSaleServiceWrapper;
    @BindView(R.id.rl_user_shop_sales_topBar)
    RelativeLayout mShopItemsTopBar;
    @BindView(R.id.rv_user_shop_sales_sort)
    RecyclerView mSalesSortList;


    UserShopAdapter itemAdapter;
    UserItemsPresenter presenter;
    UserInfo userInfo;
    private GridLayoutManager gridLayoutManager;
    private UserInfoFragment filterFragment;

    private SalesSortAdapter sortAdapter;
    /**
     * Next page that onLoadMore asks for: set to 2 after a first page or refresh that reports
     * more, and increased by one after each further page that reports more.
     */
    private int pageIndex = 1;

    /**
     * Category filter passed unchanged with every presenter request.
     */
    private ItemCategoryVO selectedCategory;


    public static void start(Context context, UserInfo userInfo) {

        ClickEventLogger.logEvent(context, "detail_visit_homepage");

        Intent intent = new Intent(context, UserShopActivity.class);
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_user_shop_activity);
        ButterKnife.bind(this);
        // The extra must hold a serialized UserInfo; without it the activity finishes and none of
        // the setup that reads userInfo runs.
        userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        if (userInfo == null) {
            finish();
        } else {
            setupViews();
            initPresenter();
        }

    }

    private void setupViews() {
        setupHeader();
        setupEmptyView();
        setupPlaceholder();
        setupSortList();
    }

    private void setupHeader() {
        // Title by shop type: a KOL gets the nickname plus a suffix, a brand gets its shop name
        // or, if that is empty, the nickname plus a suffix; other types leave the title unchanged.
        if (UserInfo.TYPE_KOL == userInfo.getType()) {
            setTopBarTitle(userInfo.getUserNick() + "的买手店");
        } else if (UserInfo.TYPE_BRAND == userInfo.getType()) {
            if (!TextUtils.isEmpty(userInfo.getShopName())) {
                setTopBarTitle(userInfo.getShopName());
            } else {
                setTopBarTitle(userInfo.getUserNick() + "官方旗舰店");
            }
        }

        // The header with the authentication, genuine-security and after-sale links is visible
        // only for brand shops.
        mRlUserShopHeaderWrapper.setVisibility(UserInfo.TYPE_BRAND == userInfo.getType() ? View.VISIBLE : View.GONE);
        mPtrItems.setOnRefreshListener(this);
        mPtrItems.setOnLoadMoreListener(this);
        // The adapter and the two-span grid manager are both attached to the inner RecyclerView of
        // the pull-to-refresh wrapper.
        itemAdapter = new UserShopAdapter((RecyclerView) mPtrItems.getContainerView());
        itemAdapter.setUserInfo(userInfo);
        mPtrItems.getContainerView().setAdapter(itemAdapter);

        gridLayoutManager = new GridLayoutManager(this, 2);
        mPtrItems.getContainerView().setLayoutManager(gridLayoutManager);
        mPtrItems.getContainerView().addItemDecoration(new GridItemOffsetDecoration());

    }

    /**
     * Gives left-column items 10dp left and 5dp right, and right-column items 5dp left and 10dp
     * right, so outer edges get 10dp and the gap between columns 10dp; only the first row gets
     * 15dp on top, every item 12dp below. For position 3 with 2 spans, 3 % 2 = 1 is the right
     * column and 3 / 2 = 1 is not the first row.
     */
    class GridItemOffsetDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            try {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                int position = parent.getChildAdapterPosition(view);
                int spanCount = layoutManager.getSpanCount();
                if (position % spanCount == 0) {
                    outRect.left = DensityUtils.dpToPx(parent.getContext(), 10);
                    outRect.right = DensityUtils.dpToPx(parent.getContext(), 5);

                } else {
                    outRect.left = DensityUtils.dpToPx(parent.getContext(), 5);
                    outRect.right = DensityUtils.dpToPx(parent.getContext(), 10);
                }

                if (position / spanCount == 0) {
                    outRect.top = DensityUtils.dpToPx(parent.getContext(), 15);
                }

                outRect.bottom = DensityUtils.dpToPx(parent.getContext(), 12);
            } catch (ClassCastException e) {
                // not a grid layout: leave the offsets unchanged
            }

        }
    }

    private void setupEmptyView() {
        // Empty-state icon and hint are chosen by shop type; other types keep whatever the base
        // activity already has.
        if (UserInfo.TYPE_KOL == userInfo.getType()) {
            setEmptyIcon(R.drawable.kol_shop_empty);
            setEmptyHint(R.string.home_page_kol_shop_empty);
        } else if (UserInfo.TYPE_BRAND == userInfo.getType()) {

            setEmptyIcon(R.drawable.user_sales_goods_empty);
            setEmptyHint(R.string.home_page_sales_goods_empty);
        }
    }

    private void setupPlaceholder() {
    }

    private void setupSortList() {


        // The sort menu is a vertical list with a spacing decoration of 30.
        mSalesSortList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        SpacingItemDecoration decoration = new SpacingItemDecoration(this, 30);
        mSalesSortList.addItemDecoration(decoration);
        sortAdapter = new SalesSortAdapter(this, new ItemClickListener<View, String>() {
            @Override
            public void onItemClick(View view, String data) {
                // The menu closes on every pick; when the adapter reports the clicked view as its
                // selected view no request is made, otherwise a loading overlay is shown and page
                // 1 is requested with the new sort.
                mSalesSortList.setVisibility(View.GONE);
                if (-1 != sortAdapter.getSelectedPosition()) {
                    sortAdapter.notifyDataSetChanged();
                }

                if (sortAdapter.getSelectedView() != null && view == sortAdapter.getSelectedView()) {
                    return;
                }

                showLayoutLoading(true);
                loadItems();
            }
        });

        mSalesSortList.setAdapter(sortAdapter);
    }

    private void initPresenter() {

        // A new presenter is built on each call, including each reload, and the first page is
        // requested behind the loading overlay.
        presenter = new UserItemsPresenter(this, userInfo);
        showLayoutLoading();
        loadItems();

    }

    private void loadItems() {
        // The first page is always page 1; pageIndex is moved by the result callback, not here.
        presenter.loadFirstPage(1, PAGE_SIZE, sortAdapter.getSelectedSort(), selectedCategory);
    }

    @Override
    public void onReloadClick() {
        // Reload rebuilds the presenter and starts again from page 1.
        super.onReloadClick();
        initPresenter();
    }

    @Override
    public void onLoadMore() {
        // Uses pageIndex, which the result callbacks have moved ahead of the page shown last.
        presenter.loadMore(pageIndex, PAGE_SIZE, sortAdapter.getSelectedSort(), selectedCategory);
    }

    @Override
    public void onRefresh() {
        presenter.refresh(1, PAGE_SIZE, sortAdapter.getSelectedSort(), selectedCategory);
    }

    @Override
    public void onFirstPageLoaded(List<ItemBrief> items, boolean hasNext) {

        // The sort bar is shown only when the page has items; an empty page shows the empty view
        // instead.
        mShopItemsTopBar.setVisibility(CollectionUtils.isEmpty(items) ? View.GONE : View.VISIBLE);

        hideLayoutLoading();
        if (!CollectionUtils.isEmpty(items)) {
            hideEmptyView();
            mPtrItems.setCanLoadMore(hasNext);
            itemAdapter.setItems(items);
        } else {

            showEmptyView();
        }

        // pageIndex changes only when more pages exist; for example 20 items with hasNext true set
        // it to 2, so the next load-more asks for page 2.
        if (hasNext) {
            pageIndex = 2;
        }

        // Load-more is switched on or off from hasNext whether or not items arrived.
        mPtrItems.setCanLoadMore(hasNext);

    }


    @Override
    public void onLoadFailed(RetrofitException e) {
        // A failed first page removes the overlay and shows the base activity's error state, whose
        // reload click calls onReloadClick.
        hideLayoutLoading();
        showError(e);
    }

    @Override
    public void onMoreItemsLoaded(List<ItemBrief> items, boolean hasNext) {
        // Items are appended only when non-empty, while the footer state is always updated from
        // hasNext.
        if (!CollectionUtils.isEmpty(items)) {
            itemAdapter.appendItems(items);
        }
        mPtrItems.setLoadMoreComplete(hasNext);

        if (hasNext) {
            pageIndex++;
        }
    }


    @Override
    public void onLoadMoreFailed(RetrofitException e) {
        // The exception message is handed to the list footer for a load-more failure.
        mPtrItems.setLoadMoreFail(e.getMessage());
    }

    @Override
    public void onRefreshItemsLoaded(List<ItemBrief> items, boolean hasNext) {
        // A refresh replaces all adapter items instead of appending them.
        mShopItemsTopBar.setVisibility(CollectionUtils.isEmpty(items) ? View.GONE : View.VISIBLE);
        if (!CollectionUtils.isEmpty(items)) {
            hideEmptyView();
            itemAdapter.setItems(items);
        } else {
            showEmptyView();
        }

        mPtrItems.setRefreshComplete(hasNext);

        if (hasNext) {
            pageIndex = 2;
        }
    }


    @Override
    public void onRefreshFailed(RetrofitException e) {
        // A failed refresh only stops the refresh indicator, leaving the current items and
        // pageIndex as they were.
        mPtrItems.finishRefresh();
    }


    @OnClick({R.id.rl_user_shop_authentication_wrapper, R.id.rl_user_shop_genuine_security_wrapper, R.id.ll_user_shop_sort_wrapper, R.id.rl_user_shop_after_sale_service_wrapper, R.id.tv_user_shop_category})
    public void onClick(View source) {
        switch (source.getId()) {
            case R.id.rl_user_shop_authentication_wrapper:

                if (userInfo != null) {
                    // The licence page URL is built from the user id, using the pre-environment or
                    // formal URL string depending on ApiEnvironment.
                    if (ApiEnvironment.isPreEnvironment()) {
                        WebviewActivity.startWithUrlAndTitle(this, getString(R.string.business_licence_title), getString(R.string.business_licence_pre_url, String.valueOf(userInfo.getUserId())));

                    } else {
                        WebviewActivity.startWithUrlAndTitle(this, getString(R.string.business_licence_title), getString(R.string.business_licence_formal_url, String.valueOf(userInfo.getUserId())));

                    }
                }

                break;
            case R.id.rl_user_shop_genuine_security_wrapper:
                AboutUrlActivity.start(this, 9, getString(R.string.webview_title_genuine_security));
                break;
            case R.id.rl_user_shop_after_sale_service_wrapper:

                if (userInfo != null) {
                    // The after-sale page passed to AboutUrlActivity depends on whether the user
                    // is cross.
                    AboutUrlActivity.start(this, userInfo.isCross() ? 11 : 12, getString(R.string.webview_title_shop_after_sale_service));

                }
                break;
            case R.id.ll_user_shop_sort_wrapper://排序菜单
                // Tapping the sort header toggles the menu; picking a sort hides it again.
                mSalesSortList.setVisibility(mSalesSortList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }


    }


}
