/*
 * Shows a brand's page: a zooming header with the brand's details and followers, above a waterfall
 * list of the brand's items that loads page by page. onCreate reads the brand id, builds the list
 * and header, then asks BrandHomePresenter for the brand. When the brand arrives, the header is
 * bound, followers are requested, and the header controller's filter update starts the first item
 * query. Item queries start only in onFilterChanged, which the header controller calls with the
 * current sort order and category. The presenter answers through the BrandHomeView callbacks,
 * which fill the adapter and advance the shared page counter.
 */
package com.renvozo.nortadex.home.item.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.image.ImagePreviewActivity;
import com.renvozo.nortadex.common.utils.ClickUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.component.list.loadmore.NortadexWaterFallFooterHandler;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullzoom.PullZoomWaterFallView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.adapter.BrandHomePageAdapter;
import com.renvozo.nortadex.home.item.adapter.HomePageBrandHeaderController;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;
import com.renvozo.nortadex.mine.bean.UserInfo;

import util.DensityUtil;
import presenter.BrandHomePresenter;

import java.util.List;

/**
 * 淘货-品牌主页
 */
public class BrandHomePageActivity extends BaseActivity implements OnLoadMoreListener,
                                                                     HomePageBrandHeaderController.HeaderCallback,
                                                                     BrandHomePresenter.BrandHomeView {

    /**
     * Intent extra holding the brand id as a long; start writes it and onCreate reads it back,
     * with 0 meaning the extra is missing.
     */
    public static final String BRAND_ID_KEY = "intent.key.brand.id";
    /**
     * Number of items asked for per page, sent with both first-page and load-more queries.
     */
    public static final int PAGE_SIZE = 20;

    // 头部控制器
    private HomePageBrandHeaderController headerController;
    // 表单时添加的头部
    private View headerView;
    // 表单
    private PullZoomWaterFallView listView;
    // 简介头部占用的偏移值
    public static final int HEADER_OFFSET_PX = DensityUtil.dp2px(140.0f);

    // 品牌数据提供者
    private BrandHomePresenter presenter;

    /**
     * Brand being shown; a value of 0 closes the activity in onCreate.
     */
    private Long brandId;
    /**
     * Next page number to request. It starts at 1 and advances after each page of results arrives,
     * so it is 2 once the first page has loaded.
     */
    private int page = 1;
    /**
     * Set by onFilterChanged. When true, the next plain query asks for page 1 and onItemsLoaded
     * restarts the counter.
     */
    private boolean refreshing;
    private BrandHomePageAdapter brandAdapter;
    /**
     * Set only when onBrandLoaded receives a non-null brand; until then the top bar title stays
     * blank.
     */
    private ItemBrandVO brand;

    public static void start(Context context, long brandId) {
        Intent intent = new Intent(context, BrandHomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(BRAND_ID_KEY, brandId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_home_page_activity);
        ButterKnife.bind(this);
        // getLongExtra returns 0 when the extra is absent, so a missing id ends the activity
        // before any view or presenter is set up.
        this.brandId = getIntent().getLongExtra(BRAND_ID_KEY, 0);
        if (0 == brandId) {
            finish();
        } else {
            initViews();
            initOptional();
            loadBrand();
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        setTopBarIvLeftVisible(false);
        setTopBarIvRightDrawable(R.drawable.ic_share_white);
        setTopbarIvRightFadeoutDrawable(R.drawable.ic_share_black);
        setTopBarIvRightDrawableFadeoutEnabled(true);
        setTopBarIvRightVisible(false);

        listView = (PullZoomWaterFallView) findViewById(R.id.pzrv_brand_home_page_list);
        listView.getContainerView().setLoadMoreUIHandler(new NortadexWaterFallFooterHandler(this));
        listView.setSupportLoadMore(true);
        // Reaching the end of the list calls onLoadMore, which goes through the header controller
        // rather than straight to the presenter.
        listView.setOnLoadMoreListener(this);

        brandAdapter = new BrandHomePageAdapter();
        listView.getContainerView().setAdapter(brandAdapter);
        // 设置间隔
        int margin = getResources().getDimensionPixelOffset(R.dimen.common_item_margin_10dp);
        listView.getContainerView().setItemMargins(margin, 0, 0, 0);

        // The header is inflated by listView, so this must run after the list is configured.
        initHeader();
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        headerView = listView.inflateHeader(R.layout.brand_home_page_list_header);
        headerController = new HomePageBrandHeaderController(headerView);
        headerController.setListener(this);
        // The controller binds its views when built; the user strip and sort list are set up here.
        headerController.setupLists();
    }

    private void initOptional() {
    }

    /**
     * 加载品牌信息
     */
    private void loadBrand() {
        // The presenter is created lazily here and in loadItems, so whichever runs first creates
        // it and registers it once with addPresenter.
        if (presenter == null) {
            presenter = new BrandHomePresenter(this);
            addPresenter(presenter);
        }
        showLayoutLoading();
        presenter.loadBrand(brandId);
    }

    @Override
    protected void adjustTopbarAttrByRatio(float ratio) {
        super.adjustTopbarAttrByRatio(ratio);
        // The brand's Chinese name shows as the title only after the bar is more than 80% faded
        // in, for example at 0.9 with a loaded brand. Below that, or before the brand loads, the
        // title is blank.
        if (ratio > 0.8f) {
            if (brand != null) {
                setTopBarTitle(brand.getBrandNameZh());
            } else {
                setTopBarTitle("");
            }
        } else {
            setTopBarTitle("");
        }
    }

    @Override
    public void onLoadMore() {
        if (headerController != null) {
            // The controller's "reset" request arrives here as onFilterChanged(loadMore = true, ...).
            headerController.requestFilterReset();
        }
    }

    @Override
    public void onFilterChanged(
            final boolean loadMore, final boolean refreshing, final String orderBy, final ItemCategoryVO category) {
        // Only refreshes show the full-page loading layout; load-more relies on the list footer
        // instead.
        if (refreshing) {
            showLayoutLoading(true);
        }
        // Stored for loadItems and onItemsLoaded, which use it to restart paging from page 1.
        this.refreshing = refreshing;
        loadItems(loadMore, orderBy, category);
    }

    @Override
    public void onAvatarClick(ImageView imgAvatar, String url) {
        if (!ClickUtils.isFastClick()) {
            ImagePreviewActivity.start(BrandHomePageActivity.this, imgAvatar, url);
        }
    }

    @Override
    public void onBrandLoaded(ItemBrandVO brand) {
        setTopBarIvLeftVisible(true);
        // A null brand is handled like onBrandError: loading is hidden, the back arrow is shown
        // and the empty view is displayed.
        if (brand == null) {
            hideLayoutLoading();
            setTopBarTitle("品牌主页");
            setTopBarIvLeftDrawable(R.drawable.common_toolbar_back_black);
            setEmptyHint(R.string.common_empty_string);
            showEmptyView();
            return;
        }
        setContentTranslucent();
        // 添加滚动监听
        listView.getContainerView().addOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The fade only runs while the header row is the first visible child. Half its
                // scrolled-off distance drives it: a top of -100 px gives y = 50, measured against
                // HEADER_OFFSET_PX for the top bar and against 72 dp for the avatar.
                if (firstVisibleItem == 0) {
                    if (view.getChildAt(0) != null) {
                        int y = -(view.getChildAt(0).getTop() / 2);

                        adjustTopBarGradient(HEADER_OFFSET_PX, y);
                        if (headerController != null) {
                            headerController.updateAvatarAlpha(DensityUtils.dp2px(BrandHomePageActivity.this, 72), y);
                        }
                    }
                }
            }
        });
        // Stored for adjustTopbarAttrByRatio, which reads it to show the brand name as the title.
        this.brand = brand;
        if (headerController != null) {
            headerController.bindBrand(brand);
        }
        // 加载关注者头像
        presenter.loadFollowers(brandId);
        // Arrives as onFilterChanged(loadMore = false, refreshing = false, ...): page 1.
        headerController.requestFilterUpdate();

    }

    @Override
    public void onBrandError(String errorMsg) {
        hideLayoutLoading();
        setTopBarTitle("品牌主页");
        setTopBarIvLeftDrawable(R.drawable.common_toolbar_back_black);
        setEmptyHint(R.string.common_empty_string);
        showEmptyView();
    }

    @Override
    public void showFollowers(List<UserInfo> userInfos) {
        // The follower list is the last step of the initial load, so the loading layout is hidden
        // here.
        hideLayoutLoading();
        if (headerController != null) {
            headerController.bindUsers(userInfos);
        }
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        hideLayoutLoading();
    }

    @Override
    public void onItemsLoaded(int totalCount, List<ItemBrief> items, boolean hasNext) {
        hideLayoutLoading();
        headerController.setGoodsCount(totalCount);
        // A non-null result replaces the list. When refreshing is set, the counter restarts, so
        // page ends at 2 whatever it was before (for example 4 becomes 1, then 2). Otherwise the
        // counter simply advances by one.
        if (items != null) {
            if (brandAdapter != null) {
                brandAdapter.setItems(items);
            }
            if (refreshing) {
                page = 1;
            }
            page++;
        }
        // Null or empty results show the goods-empty state instead of enabling load-more.
        if (!CollectionUtils.isEmpty(items)) {
            listView.setCanLoadMore(hasNext);
        } else {
            listView.setEmptyState(hasNext, true, R.drawable.user_sales_goods_empty, R.string.home_page_sales_goods_empty);
        }
    }

    @Override
    public void onItemsError(String errorMsg) {
        hideLayoutLoading();
        // A failed query shows the same empty state, with load-more turned off.
        listView.setEmptyState(false, true, R.drawable.user_sales_goods_empty, R.string.home_page_sales_goods_empty);
    }

    @Override
    public void onMoreItemsLoaded(int totalCount, List<ItemBrief> items, boolean hasNext) {
        // Items are appended and page advances only when results came back, so an empty page
        // leaves the counter unchanged; the footer is completed either way.
        if (!CollectionUtils.isEmpty(items)) {
            if (brandAdapter != null) {
                brandAdapter.appendItems(items);
            }
            page++;
        }
        listView.setLoadMoreComplete(hasNext);
    }

    @Override
    public void onMoreItemsError(String errorMsg) {
        listView.setLoadMoreFail(errorMsg);
    }

    /**
     * The list header spans the fixed intro offset plus the height reported for the header's
     * bottom section.
     */
    @Override
    public void onBottomHeightChanged(int height) {
        // 表单高度
        listView.setHeaderSize(HEADER_OFFSET_PX + height);
    }

    /**
     * Here the given height becomes the whole header size, without adding HEADER_OFFSET_PX.
     */
    @Override
    public void onHeaderOffsetChanged(int headerHeight) {
        // 表单高度
        listView.setHeaderSize(headerHeight);
    }

    /**
     * 查询商品
     */
    private void loadItems(final boolean loadMore, final String orderBy, final ItemCategoryVO category) {
        // Both category levels stay null when no category is selected, so the query is not
        // filtered by category.
        Long categoryId1 = null;
        Long categoryId2 = null;
        if (category != null) {
            categoryId1 = category.getCategoryID1();
            categoryId2 = category.getCategoryID2();
        }
        if (presenter == null) {
            presenter = new BrandHomePresenter(this);
            addPresenter(presenter);
        }
        // Load-more always sends the current page. A plain query sends 1 when refreshing, and
        // otherwise the current page, which starts at 1 for the first load.
        if (loadMore) {
            presenter.loadMoreItems(brandId, categoryId1, categoryId2, orderBy, page, PAGE_SIZE);
        } else {
            presenter.loadItems(brandId, categoryId1, categoryId2, orderBy, refreshing ? 1 : page, PAGE_SIZE);
        }
    }
}
