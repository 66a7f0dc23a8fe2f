/*
 * Shows a user's home page as a pull-to-zoom waterfall list whose header layout and controller
 * depend on the user type (1, 2 or 3) read from the loaded user info. onCreate reads the user id
 * and asks the presenter for user info. onUserInfoLoaded then builds the header, binds the data
 * and starts the first-page loads, whose results return through the presenter callbacks into the
 * shared adapter and header. Trends and shop items keep separate page counters and has-more flags,
 * and tabType decides which pair drives the list footer. The header controllers call back here to
 * follow or unfollow, switch tabs, filter shop items and resize the header.
 */
package com.renvozo.nortadex.attention.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.attention.homepage.adapter.HomePageAdapter;
import com.renvozo.nortadex.attention.homepage.adapter.HomePageBrandUserHeaderController;
import com.renvozo.nortadex.attention.homepage.adapter.HomePageKolUserHeaderController;
import com.renvozo.nortadex.attention.homepage.adapter.HomePageNormalUserHeaderController;
import com.renvozo.nortadex.attention.homepage.bean.FrequentBrandsVO;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.fragment.CommonShareFragment;
import com.renvozo.nortadex.common.share.ShareInfo;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.DeviceUtils;
import com.renvozo.nortadex.common.utils.ItemPicker;
import com.renvozo.nortadex.common.utils.MediaProvider.MediaModel;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreWaterFallView;
import com.renvozo.nortadex.component.list.loadmore.NortadexWaterFallFooterHandler;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullzoom.PullZoomWaterFallView;
import com.renvozo.nortadex.component.utils.NetWorkUtil;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.AccountService;
import com.renvozo.nortadex.home.bean.ProductDetailVOs;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.item.bean.FollowInfoVO;
import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;
import com.renvozo.nortadex.mine.activity.FollowListActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.publish.image.activity.ImgsPreviewActivity;

import activityresult.ActivityResultHandler;
import dialogs.CommonAlertDialog;
import presenters.HomePagePresenter;
import statistics.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 用户个人页：普通用户、kol、brand
 */
public class HomePageActivity extends BaseActivity implements HomePageBrandUserHeaderController.HeaderListener, HomePageKolUserHeaderController.HeaderListener, HomePageNormalUserHeaderController.OnHeaderActionListener, ItemPicker.OnPickerResultListener, OnRefreshListener, PullZoomWaterFallView.PullZoomDelegate, HomePagePresenter.Callback {

    /**
     * Key under which start() stores the user id; onCreate reads it back with a default of 0, and
     * 0 closes the page.
     */
    public static final String EXTRA_USER_ID = "intent_extra_user_id";
    /**
     * Page size sent with each trends and shop request, first page or load-more.
     */
    public static final int PAGE_SIZE = 20;

    // 控件
    private PullZoomWaterFallView pullZoomView;
    /**
     * Single adapter shared by both tabs: it holds the trends products and the sale goods, and
     * setDisplayMode switches which set is shown.
     */
    private HomePageAdapter adapter;
    /**
     * Inflated by setupHeaderByType. Only the controller matching userType is created; the other
     * two stay null.
     */
    private View headerView;
    HomePageNormalUserHeaderController normalHeaderController;
    HomePageKolUserHeaderController kolHeaderController;
    HomePageBrandUserHeaderController brandHeaderController;

    // 数据
    private UserInfo userInfo;
    /**
     * Taken from the intent; it is never 0 once initViews runs, because onCreate finishes on 0.
     */
    long userId;
    /**
     * 1:普通用户 2:kol 3:品牌
     */
    int userType;

    /**
     * Next trends page to request. It starts at 1 and is incremented after each successful first
     * or more load, so after the first page it is 2.
     */
    private int trendsPage = 1;
    /**
     * Next shop page to request, advanced in onShopItemsPageLoaded and onShopMoreLoaded and reset
     * through resetPaging.
     */
    private int shopPage = 1;

    // 状态
    /**
     * 1:上新 2:商品
     */
    int tabType = 1;
    /**
     * 上新是否还有更多
     */
    private boolean trendsHasMore;
    /**
     * kol 上身好货HasMore
     * brand 全部商品HasMore
     */
    private boolean shopHasMore;
    /**
     * 置位后分页从1开始
     */
    private boolean resetPaging;
    /**
     * Set only when user info loads successfully; openAvatar does nothing until then.
     */
    boolean userLoaded;
    /**
     * Non-null while the first-visit guide is showing; onBackPressed and onGuideDismissed clear
     * it.
     */
    private ItemPicker guidePopup;
    /**
     * Guards onScrolled so the brief page opens only once; reset by the FinishEvent handler.
     */
    boolean briefOpened;

    /**
     * Created lazily by loadUserInfo or loadFilteredPage and registered with addPresenter; all
     * data requests go through it.
     */
    HomePagePresenter presenter;

    /**
     * 打开此页面
     */
    public static void start(Context context, long userId) {
        //数据统计
        StatisticsHelper.onEvent(context, "detail_visit_homepage");
        // The statistics event is logged before the intent is built, so a call counts as a visit
        // even if the id turns out to be 0.
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_activity);
        ButterKnife.bind(this);

        // A missing extra yields 0, which is treated as no user: the page closes without building
        // views or loading anything.
        userId = getIntent().getLongExtra(EXTRA_USER_ID, 0);
        if (0 == userId) {
            finish();
        } else {
            initViews();
            loadUserInfo();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the guide popup; the page finishes on the next press,
        // once guidePopup is null.
        if (null != guidePopup) {
            guidePopup.dismiss();
            guidePopup = null;
        } else {
            finish();
        }
    }

    /**
     * 接收finish事件
     */
    @Subscribe
    public void onEvent(HomePageUserBriefActivity.FinishEvent event) {
        // Lets onScrolled open the brief page again after it has been closed.
        briefOpened = false;
    }

    private void initViews() {
        setHeaderType(false);
        setTransparentRightIcon(R.drawable.ic_share_white);
        setRightIcon(R.drawable.ic_share_black);
        setRightIconShown(true);
        pullZoomView = (PullZoomWaterFallView) findViewById(R.id.pzrv_home_page_list);
        ((LoadMoreWaterFallView) pullZoomView.getContainerView()).setLoadMoreUIHandler(new NortadexWaterFallFooterHandler(HomePageActivity.this));
        pullZoomView.setSupportLoadMore(true);
        // This activity is the load-more listener, so reaching the bottom of the list calls
        // loadMore, which routes the request by user type and selected tab.
        pullZoomView.setOnLoadMoreListener(this);
        pullZoomView.setPullZoomDelegate(this);
        adapter = new HomePageAdapter();
        adapter.resetDisplayMode();
        ((LoadMoreWaterFallView) pullZoomView.getContainerView()).setAdapter(adapter);
        // The 10dp margin is applied only as the left item margin.
        int margin = getResources().getDimensionPixelOffset(R.dimen.common_item_margin_10dp);
        ((LoadMoreWaterFallView) pullZoomView.getContainerView()).setItemMargins(margin, 0, 0, 0);
    }

    @Override
    public void share() {
        // Sharing needs the loaded user info to build the share data; before it arrives, or after
        // a failed load, only a toast is shown.
        if (null == userInfo) {
            Toast.makeText(this, "用户信息为空", Toast.LENGTH_SHORT).show();
        } else {
            ShareInfo info = userInfo.makeShareInfo(this);
            CommonShareFragment.show(getSupportFragmentManager(), info);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the shared handler before the base class sees them.
        ActivityResultHandler.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setupHeaderByType() {
        // Each case inflates a different header layout into the zoom view and wires its controller
        // to this activity. Any other type leaves headerView and the controllers null, so later
        // switches on userType do nothing.
        switch (userType) {
            case 1: {
                headerView = pullZoomView.inflateHeader(R.layout.home_page_normal_list_header);
                normalHeaderController = new HomePageNormalUserHeaderController(headerView);
                normalHeaderController.setListener(this);
                normalHeaderController.observeLayout();
                normalHeaderController.initBrandsList();
                break;
            }
            case 2: {
                headerView = pullZoomView.inflateHeader(R.layout.home_page_kol_list_header);
                kolHeaderController = new HomePageKolUserHeaderController(headerView);
                kolHeaderController.setListener(this);
                kolHeaderController.listenForLayout();
                kolHeaderController.initRecyclerViews();
                break;
            }
            case 3: {
                headerView = pullZoomView.inflateHeader(R.layout.home_page_brand_list_header);
                brandHeaderController = new HomePageBrandUserHeaderController(headerView);
                brandHeaderController.setListener(this);
                brandHeaderController.addPreDrawListener();
                brandHeaderController.initKolsAndSalesList();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 初次加载用户信息
     */
    private void loadUserInfo() {
        // The presenter is created once and reused; loadFilteredPage makes the same lazy check.
        if (null == presenter) {
            presenter = new HomePagePresenter(this);
            addPresenter(presenter);
        }
        // The loading view stays until one of the callbacks calls hideLoadingView.
        showLoadingView();
        presenter.loadUserInfo(userId);
    }

    /**
     * 加载用户第一屏数据
     */
    private void loadFirstPage() {
        // 用户关注
        presenter.loadFollowInfo(userId);
        // 普通用户
        if (1 == userType && null != normalHeaderController) {
            // Frequent brands are requested only for type 1 here and for type 2 below. Each
            // request also needs the matching controller, because the callback binds the result to
            // it.
            presenter.loadFrequentBrands(userId);
        }

        // Trends start at trendsPage, which is 1 on the first load; the trends list is requested
        // whatever the user type.
        presenter.loadTrends(userId, trendsPage, PAGE_SIZE);
        // The type 2 and type 3 headers then start their own requests through their controllers.
        if (2 == userType && null != kolHeaderController) {
            presenter.loadFrequentBrands(userId);
            kolHeaderController.requestMoreData();
        }
        // 品牌商家还需载kol推荐
        if (3 == userType && null != brandHeaderController) {
            // Brand pages also need recommended kol users, which are bound in onKolUsersLoaded.
            presenter.loadKolUsers(userId);
            brandHeaderController.loadMoreKols();
        }
    }

    @Override
    protected void updateTitleAlpha(float alpha) {
        super.updateTitleAlpha(alpha);
        // 透明度大于0.8才显示标题
        if (alpha > 0.8f) {
            if (null != userInfo) {
                setToolbarTitle(userInfo.getUserNick());
            } else {
                setToolbarTitle("");
            }
        } else {
            setToolbarTitle("");
        }
    }

    @Override
    public void loadMore() {
        // Type 1 always pages trends. Types 2 and 3 follow the header's selected tab: tab 1 pages
        // trends and tab 2 hands the request to the header controller. Those branches need the
        // controller for the type to exist.
        if (1 == userType) {
            presenter.loadMoreTrends(userId, trendsPage, PAGE_SIZE);
        } else if (2 == userType) {
            if (1 == kolHeaderController.getSelectedTab()) {
                // 上新
                presenter.loadMoreTrends(userId, trendsPage, PAGE_SIZE);
            } else if (2 == kolHeaderController.getSelectedTab()) {
                // 上身好货
                kolHeaderController.requestRefresh();
            }
        } else if (3 == userType) {
            if (1 == brandHeaderController.getSelectedTab()) {
                // 上新
                presenter.loadMoreTrends(userId, trendsPage, PAGE_SIZE);
            } else if (2 == brandHeaderController.getSelectedTab()) {
                // 全部商品
                brandHeaderController.refreshKols();
            }
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfo info) {
        setHeaderType(true);
        // A null result shows the error page with a plain title, a black back icon and sharing
        // disabled, and nothing else is loaded.
        if (null == info) {
            hideLoadingView();
            setToolbarTitle("个人主页");
            setBackIcon(R.drawable.common_toolbar_back_black);
            setRightIconEnabled(false);
            setEmptyTip(R.string.common_empty_string);
            showErrorView();
        } else {
            hideErrorView();
            userLoaded = true;
            this.userInfo = info;
            // userType must be set before setupHeaderByType and the later callbacks, since they
            // all switch on it.
            userType = this.userInfo.getType();
            setupHeaderByType();

            // 设置滑动回调
            ((LoadMoreWaterFallView) pullZoomView.getContainerView()).addOnScrollListener(new HomePageScrollListener(this));

            if (null != adapter) {
                adapter.setUserInfo(userInfo);
            }

            // 赋值给相应的controller
            switch (userType) {
                case 1: {
                    normalHeaderController.bindUserInfo(info);
                    break;
                }
                case 2: {
                    kolHeaderController.bindUserInfo(info);
                    break;
                }
                case 3: {
                    brandHeaderController.bindUserInfo(info);
                    break;
                }
                default:
                    break;
            }
            // The guide is shown only while the device flag says it hasn't been shown yet, and it
            // is kept in guidePopup so back can close it.
            if (!DeviceUtils.hasShownHomePageGuide()) {
                if (null == guidePopup) {
                    guidePopup = new ItemPicker(this, this);
                }
                guidePopup.show(1011);
            }
            // First-page loads start only after the header exists, because their callbacks bind
            // results to the controller for this type.
            loadFirstPage();
        }

    }

    @Override
    public void onUserInfoError(String msg) {
        // Clearing userLoaded blocks the avatar preview, and disabling the right icon stops
        // sharing from being started.
        userLoaded = false;
        hideLoadingView();
        setRightIconEnabled(false);
        showErrorView();
    }

    @Override
    public void onFollowInfoLoaded(FollowInfoVO vo) {
        // Each first-page callback hides the loading view, so the first response to arrive removes
        // it, whether it succeeded or failed.
        hideLoadingView();
        switch (userType) {
            case 1: {
                normalHeaderController.bindFollowInfo(vo);
                break;
            }
            case 2: {
                kolHeaderController.bindFollowInfo(vo);
                break;
            }
            case 3: {
                brandHeaderController.bindFollowInfo(vo);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFollowInfoError(String msg) {
        hideLoadingView();
    }

    @Override
    public void onFrequentBrandsLoaded(List<FrequentBrandsVO> brands) {
        hideLoadingView();
        // Only types 1 and 2 bind frequent brands, which matches loadFirstPage requesting them
        // only for those types.
        switch (userType) {
            case 1: {
                normalHeaderController.bindFrequentBrands(brands);
                break;
            }
            case 2: {
                kolHeaderController.bindFrequentBrands(brands);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFrequentBrandsError(String msg) {
        hideLoadingView();
    }

    @Override
    public void onTrendsLoaded(int count, List<ProductVO> trends, boolean hasMore) {
        hideLoadingView();
        // The first page replaces the adapter's products, and the count goes to the header through
        // a different method for each type.
        adapter.setProducts(trends);
        if (1 == userType) {
            normalHeaderController.setShowNum(count);
        } else if (2 == userType) {
            kolHeaderController.setIntelligenceCount(count);
        } else if (3 == userType) {
            brandHeaderController.bindIntelligenceNum(count);
        }

        // Briefs for qualifying products are requested here and arrive in onShopItemsLoaded.
        prefetchProductDetails(trends);

        // The page advances only on success, so a failed load retries the same page.
        trendsPage++;
        trendsHasMore = hasMore;
        // The footer and empty view change only while the trends tab is showing; otherwise
        // onTabChanged applies trendsHasMore when the user switches back.
        if (1 == tabType) {
            if (!CollectionUtils.isEmpty(adapter.getProducts())) {
                pullZoomView.setCanLoadMore(trendsHasMore);
            } else {
                pullZoomView.showEmptyView(trendsHasMore, true, R.drawable.user_trends_empty, R.string.home_page_trends_empty);
            }
        }
    }

    @Override
    public void onTrendsError(String msg) {
        hideLoadingView();
    }


    @Override
    public void onTrendsMoreLoaded(List<ProductVO> trends, boolean hasMore) {
        // Load-more results are appended, not replaced.
        adapter.appendProducts(trends);

        prefetchProductDetails(trends);

        trendsPage++;
        trendsHasMore = hasMore;
        if (1 == tabType) {
            pullZoomView.setLoadMoreComplete(trendsHasMore);
        }
    }

    @Override
    public void onTrendsMoreError(String msg) {
        // The page counter is not advanced, so the next loadMore requests the same trends page.
        pullZoomView.setLoadMoreFail(msg);
    }

    @Override
    public void onKolUsersLoaded(List<KOLUserVO> users) {
        hideLoadingView();
        // The type and controller checks keep kol users off any header other than the brand one.
        if (3 == userType && null != brandHeaderController) {
            brandHeaderController.bindKols(users);
        }
    }

    @Override
    public void onKolUsersError(String msg) {
        hideLoadingView();
    }

    @Override
    public void onShopItemsLoaded(List<ItemBrief> items) {
        hideLoadingView();
        // Briefs requested by prefetchProductDetails are handed to the adapter.
        adapter.indexBriefs(items);
    }

    @Override
    public void onShopItemsError(String msg) {
        hideLoadingView();
    }


    @Override
    public void showLoading() {
        // The presenter's loading state is shown on the follow button of the current type's header
        // rather than as a page loader.
        if (1 == userType) {
            normalHeaderController.updateAttention(true);
        } else if (2 == userType) {
            kolHeaderController.setAttentionState(true);
        } else if (3 == userType) {
            brandHeaderController.updateAttentionState(true);
        }
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        if (1 == userType) {
            normalHeaderController.updateAttention(false);
        } else if (2 == userType) {
            kolHeaderController.setAttentionState(false);
        } else if (3 == userType) {
            brandHeaderController.updateAttentionState(false);
        }
    }

    @Override
    public void showErrorToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShopItemsPageLoaded(int showNum, List<ItemBrief> salesGoods, boolean hasMore) {
        hideLoadingView();
        if (2 == userType) {
            // 展示上身好货数量
            kolHeaderController.setProductCount(showNum);
        } else if (3 == userType) {
            // 展示全部商品数
            brandHeaderController.bindProductCount(showNum);
        }
        if (null != adapter) {
            adapter.setSaleGoods(salesGoods);
        }
        // 需要重置分页
        if (resetPaging) {
            // A reset first drops the counter to 1, and the increment below then makes it 2, the
            // page after the one just loaded; for example, shopPage 5 with resetPaging set becomes
            // 2.
            shopPage = 1;
        }
        ++shopPage;
        shopHasMore = hasMore;
        // As with trends, the footer changes only while the shop tab is showing; type 1 gets no
        // empty view here.
        if (2 == tabType) {
            if (!CollectionUtils.isEmpty(adapter.getSaleGoods())) {
                // 有数据，按照hasMore来
                pullZoomView.setCanLoadMore(shopHasMore);
            } else {
                // 无数据，空view
                if (2 == userType) {
                    // 上身好货的空view
                    pullZoomView.showEmptyView(shopHasMore, true, R.drawable.kol_shop_empty, R.string.home_page_kol_shop_empty);
                } else if (3 == userType) {
                    pullZoomView.showEmptyView(shopHasMore, true, R.drawable.user_sales_goods_empty, R.string.home_page_sales_goods_empty);
                }
            }
        }
    }

    @Override
    public void onShopPageError(String msg) {
        hideLoadingView();
    }

    @Override
    public void onShopMoreLoaded(int showNum, List<ItemBrief> salesGoods, boolean hasMore) {
        if (null != adapter) {
            adapter.appendSaleGoods(salesGoods);
        }
        // Unlike onShopItemsPageLoaded, this method does not check resetPaging.
        shopPage++;
        shopHasMore = hasMore;
        if (2 == tabType) {
            pullZoomView.setLoadMoreComplete(shopHasMore);
        }
    }

    @Override
    public void onShopMoreLoadError(String msg) {
        pullZoomView.setLoadMoreFail(msg);
    }

    private void prefetchProductDetails(List<ProductVO> trends) {
        // Only entries of type 3 that have detail data count, and only the first detail's item id
        // of each; no request is made when none qualify.
        if (null != trends) {
            List<Long> itemIds = new ArrayList<>();
            for (ProductVO vo : trends) {
                if (vo.getType() == 3 && !CollectionUtils.isEmpty(vo.getProductDetailVOs())) {
                    itemIds.add(((ProductDetailVOs) vo.getProductDetailVOs().get(0)).getItemId());
                }
            }
            if (!CollectionUtils.isEmpty(itemIds)) {
                presenter.loadItemBriefs(itemIds);
            }
        }
    }


    private void loadFilteredPage(boolean fromBrands, int type, String order, ItemCategoryVO category) {
        // A null category sends null for both category ids.
        Long primaryCat = null;
        Long secondCat = null;
        if (null != category) {
            primaryCat = category.getCategoryID1();
            secondCat = category.getCategoryID2();
        }
        if (null == presenter) {
            presenter = new HomePagePresenter(this);
            addPresenter(presenter);
        }
        // kol为用户id，品牌商家为店铺id
        long ownerId = 0;
        // The owner id is the user id for type 2 and the shop id for type 3; for any other type it
        // stays 0.
        if (2 == userType) {
            ownerId = this.userId;
        } else if (3 == userType) {
            ownerId = userInfo.getShopId();
        }
        // Load-more requests use the current shopPage. A first-page request uses 1 when
        // resetPaging is set, which matches the reset in onShopItemsPageLoaded.
        if (fromBrands) {
            presenter.loadMoreShopItems(ownerId, type, primaryCat, secondCat, order, shopPage, PAGE_SIZE);
        } else {
            presenter.loadShopItems(ownerId, type, primaryCat, secondCat, order, resetPaging ? 1 : shopPage, PAGE_SIZE);
        }

    }

    @Override
    public void onAttentionToggled(boolean followed) {
        // Nothing happens before user info loads, and with no network only a toast is shown.
        if (null != userInfo) {
            if (!NetWorkUtil.isNetworkAvailable(this)) {
                Toast.makeText(this, NortadexApplication.getInstance().getString(R.string.message_net_error_remind), Toast.LENGTH_SHORT).show();
            } else {
                AccountService.UserFollowBody body = new AccountService.UserFollowBody();
                body.setFollowUserId(userInfo.getUserId());
                // A follow is sent straight away. An unfollow waits for a confirmation dialog
                // whose positive button carries the same body.
                if (followed) {
                    presenter.follow(body);
                } else {
                    // 已经关注，需要弹出提示框
                    CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(this);
                    builder.setMessage(R.string.unfollow_tips_content);
                    builder.setCancelable(true);
                    builder.setCanceledOnTouchOutside(true);
                    builder.setTitleVisible(false);
                    builder.setNegativeButton(R.string.cancel, new UnfollowCancelListener(this));
                    builder.setPositiveButton(R.string.ok, new UnfollowConfirmListener(this, body));
                    CommonAlertDialog dialog = builder.create();
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void loadKols(boolean fromBrands, boolean resetPaging, int type, String order, ItemCategoryVO category) {
        // Kept in the field rather than passed along, because onShopItemsPageLoaded reads it again
        // when the response arrives.
        this.resetPaging = resetPaging;
        loadFilteredPage(fromBrands, type, order, category);
    }

    @Override
    public void onTabChanged(int tabType) {
        // The footer or empty view for the new tab is set from the stored has-more flag before the
        // adapter switches display mode.
        if (1 == tabType) {
            if (!CollectionUtils.isEmpty(adapter.getProducts())) {
                pullZoomView.setCanLoadMore(trendsHasMore);
            } else {
                pullZoomView.showEmptyView(trendsHasMore, true, R.drawable.user_trends_empty, R.string.home_page_trends_empty);
            }
        } else if (2 == tabType) {
            if (!CollectionUtils.isEmpty(adapter.getSaleGoods())) {
                pullZoomView.setCanLoadMore(shopHasMore);
            } else {
                if (2 == userType) {
                    // 上身好货的空view
                    pullZoomView.showEmptyView(shopHasMore, true, R.drawable.kol_shop_empty, R.string.home_page_kol_shop_empty);
                } else if (3 == userType) {
                    pullZoomView.showEmptyView(shopHasMore, true, R.drawable.user_sales_goods_empty, R.string.home_page_sales_goods_empty);
                }
            }
        }
        // The display mode changes only when the tab actually changes.
        if (this.tabType != tabType) {
            this.tabType = tabType;
            adapter.setDisplayMode(tabType);
        }
    }

    @Override
    public void onSortTypeChanged(int height) {
        Debug.a("9527++", "onHeaderWrapperBottomMeasured height is:" + height);
        // The header size is 130dp converted to pixels plus the measured height passed in; a
        // passed height of 40 gives dp2px(130) + 40.
        pullZoomView.setHeaderSize(DensityUtils.dp2px(this, 130) + height);
    }

    @Override
    public void openFollowList(int which) {
        FollowListActivity.start(this, which, userId);
    }

    @Override
    public void openUserProfile() {
        if (null != userInfo) {
            Intent intent = new Intent(HomePageActivity.this, HomePageUserBriefActivity.class);
            intent.putExtra("intent_user_type", userType);
            intent.putExtra("intent_user_info", userInfo);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_top, 0);
        }
    }

    @Override
    public void openAvatar(String currentUrl) {
        // The preview opens only after user info has loaded, and a null url is passed as an empty
        // string.
        if (userLoaded) {
            ArrayList<MediaModel> imgs = new ArrayList<>();
            imgs.add(MediaModel.fromUrl(null == currentUrl ? "" : currentUrl));
            ImgsPreviewActivity.start(this, imgs, true, true, userType);
        }
    }

    @Override
    public void onHeaderHeightChanged(int height) {
        pullZoomView.setHeaderSize(height);
    }

    @Override
    public void onScrolled(int verticalOffset) {
        // verticalOffset is negative while pulled, so -300 gives 300 > 250 and opens the brief
        // page. briefOpened then stays true until the FinishEvent arrives, so it opens only once.
        if (-verticalOffset > 250 && !briefOpened && null != userInfo) {
            briefOpened = true;
            Intent intent = new Intent(HomePageActivity.this, HomePageUserBriefActivity.class);
            intent.putExtra("intent_user_type", userType);
            intent.putExtra("intent_user_info", userInfo);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_top, 0);
        }
    }

    @Override
    public void onGuideDismissed(int which) {
        // Dropping the reference makes the next back press finish the page.
        if (null != guidePopup) {
            guidePopup = null;
        }
    }
}
