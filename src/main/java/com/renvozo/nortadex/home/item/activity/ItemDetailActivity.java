/*
 * Shows one item's detail page. The launching intent carries the item id and an optional kol id or
 * stock flags; onCreate binds the views, sizes the banner and starts an ItemDetailPresenter load
 * that answers through onItemDetailLoaded or onItemDetailFailed. Loaded data fills BannerFragment,
 * ItemDetailInfoFragment and the bottom bar, whose button callbacks (collect, add to stock, add to
 * cart, buy, alarm) pass login checks before reaching the two presenters. An action that needs
 * login calls requestLogin with a request code, and onLogin or onActivityResult replays the action
 * for that code. Buying goes either through a normal SKU submit or through RushBuyPresenter when
 * the item has an activity instance, and several callbacks read itemDetail without a null check,
 * so they rely on the detail having loaded first.
 */
package com.renvozo.nortadex.home.item.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.fragment.CommonShareFragmentLauncher;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.common.utils.ScreenUtils2;
import com.renvozo.nortadex.common.widget.UnreadIndicatorView;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;
import com.renvozo.nortadex.component.utils.NetWorkUtil;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.item.adapter.ItemDetailBottomBarViewHolder;
import com.renvozo.nortadex.home.item.bean.ActivityRuleVO;
import com.renvozo.nortadex.home.item.bean.ItemActivityInstanceVO;
import com.renvozo.nortadex.home.item.bean.ItemDetailVO;
import com.renvozo.nortadex.home.item.bean.ItemSkuVO;
import com.renvozo.nortadex.home.item.fragment.BannerFragment;
import com.renvozo.nortadex.home.item.fragment.ItemDetailInfoFragment;
import com.renvozo.nortadex.home.item.sku.MainSkuDetail;
import com.renvozo.nortadex.home.item.sku.MainSkuFragment;
import com.renvozo.nortadex.home.item.sku.SkuChooseResult;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.mine.order.activity.ConfirmTradeOrderActivity;
import com.renvozo.nortadex.mine.order.bean.ConfirmTradeOrderVO;
import com.renvozo.nortadex.mine.shopcart.activity.ShopcartActivity;
import com.renvozo.nortadex.mine.shopcart.event.ShopCartEvent;
import com.renvozo.nortadex.mine.shopcart.event.ShopCartEvents;
import com.renvozo.nortadex.video.VideoManager;

import rushbuy.RushBuyTimerEvent;

import presenter.ItemDetailPresenter;
import presenter.RushBuyPresenter;

import dialog.WaitingDialog;

import event.ItemChangedEvent;

import dispatch.ActivityResultDispatcher;
import statistics.ClickEventLogger;
import statistics.EventTracker;
import statistics.EventTracker2;
import account.AccountManager;
import badge.UnreadBadgeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情界面
 *
 */
public class ItemDetailActivity extends BaseActivity implements
        View.OnClickListener,
        ItemDetailBottomBarViewHolder.ItemDetailBarListener,
        MainSkuFragment.OnSkuChosenListener, ItemDetailPresenter.ItemDetailView, RushBuyPresenter.RushBuyView {

    private static final String TAG = ItemDetailActivity.class.getSimpleName();

    /**
     * Intent extra keys: KEY_ITEM_ID is read lazily by getItemId, KEY_KOL_ID once in onCreate.
     */
    private static final String KEY_ITEM_ID = "intent.key.item.id";
    private static final String KEY_KOL_ID = "intent.key.kol.id";

    private static final int LAYOUT_ACTIVITY = R.layout.home_item_detail_activity;
    /**
     * Login and activity-result request codes (named after the layouts whose ids served as codes
     * before; those ids do not fit the 16 bits a request code may use). onLogin and
     * onActivityResult switch on them, so each must stay distinct from the others.
     */
    private static final int LAYOUT_FRAGMENT = 0x101;
    private static final int LAYOUT_BANNER_ITEM = 0x102;
    private static final int LAYOUT_BASIC_INFO_ITEM = 0x103;
    private static final int LAYOUT_KOL_LIST = 0x104;
    private static final int LAYOUT_SHOPCART = 0x105;

    //顶部图高度
    private int bannerHeight = 300;

    @BindView(R.id.rl_item_detail_tool_bar)
    RelativeLayout rlItemDetailToolBar;
    @BindView(R.id.iv_home_item_detail_close)
    ImageView ivHomeItemDetailClose;
    @BindView(R.id.iv_home_item_detail_share)
    ImageView ivHomeItemDetailShare;
    @BindView(R.id.iv_home_item_detail_shopcart)
    ImageView ivHomeItemDetailShopcart;
    @BindView(R.id.tv_home_item_detail_cart_count)
    UnreadIndicatorView tvHomeItemDetailCartCount;
    ItemDetailBottomBarViewHolder bottomBarHolder;
    @BindView(R.id.abl_item_brand_home)
    AppBarLayout ablItemBrandHome;
    @BindView(R.id.fl_item_detail_banner)
    FrameLayout flItemDetailBanner;
    @BindView(R.id.fl_item_detail_basic_info)
    FrameLayout flItemDetailBasicInfo;
    @BindView(R.id.toolbar_brand_home)
    CollapsingToolbarLayout toolbarBrandHome;
    @BindView(R.id.view_item_detail_banner_transparent)
    View viewItemDetailBannerTransparent;

    private BannerFragment bannerFragment;
    private ItemDetailInfoFragment itemDetailInfoFragment;

    private ItemDetailPresenter detailPresenter;
    RushBuyPresenter rushBuyPresenter;

    private ItemDetailVO itemDetail;

    /**
     * Cached item id; -1 means not yet read from the intent, and it stays -1 when the extra is
     * absent.
     */
    private long itemId = -1;

    public long getItemId() {
        // Re-reads the intent on each call until a non-negative id has been found.
        if (itemId < 0) {
            itemId = getIntent().getLongExtra(KEY_ITEM_ID, -1);
        }

        return itemId;
    }

    /**
     * Optional kol id forwarded to submitSku and rush buy; null when the intent had no non-zero
     * kol extra.
     */
    private Long kolId;

    /**
     * True when started through startForStock or startForStockResult; passed to every
     * bottomBarHolder.bind call.
     */
    private boolean forStock;

    // 标识是否请求过购物指南
    private boolean stockRequested = false;

    /**
     * Remembers whether the SKU dialog was opened for buy-now, since onSkuChosen gets back only
     * the SKU and quantity.
     */
    private boolean pendingBuyNow;

    /**
     * 启动item详情
     *
     * @param context
     * @param itemId
     */
    public static void start(Context context, long itemId) {
        // A null kolId leaves the kol extra out, so onCreate keeps kolId null.
        startWithKol(context, itemId, null);
    }

    /**
     * 通过kol进入商品详情
     *
     * @param context
     * @param itemId
     * @param kolId
     */

    public static void startWithKol(Context context, long itemId, Long kolId) {
        Intent intent = new Intent(context, ItemDetailActivity.class);
        if (kolId != null) {
            intent.putExtra(KEY_KOL_ID, kolId.longValue());
        }
        intent.putExtra(KEY_ITEM_ID, itemId);
        context.startActivity(intent);

        // The visit event is sent from the caller's context right after the launch; the stock-mode
        // start methods send the same event.
        EventTracker.create("detail_visit_item")
                .put("id", Long.valueOf(itemId))
                .send(context);
    }

    private final static String KEY_FOR_STOCK = "INTENT_KEY_FOR_STOCK";
    /**
     * Whether the item was already in the stock list when opened; read by updateStockBar and set
     * true by onAddStockSuccess.
     */
    private boolean stockAlready;

    private static final String KEY_STOCK_ALREADY = "INTENT_KEY_STOCK_ALREADY";

    /**
     * Stock-mode launch that expects a result; onBackPressed sets RESULT_OK only if an
     * add-to-stock succeeded during this visit.
     */
    public static void startForStockResult(Activity activity, long itemId, int requestCode, boolean stockAlready) {
        Intent intent = new Intent(activity, ItemDetailActivity.class);
        intent.putExtra(KEY_ITEM_ID, itemId);
        intent.putExtra(KEY_FOR_STOCK, true);
        intent.putExtra(KEY_STOCK_ALREADY, stockAlready);
        activity.startActivityForResult(intent, requestCode);

        EventTracker.create("detail_visit_item")
                .put("id", Long.valueOf(itemId))
                .send(activity);
    }

    /**
     * Same stock-mode launch as startForStockResult but without a result, so it works from any
     * Context.
     */
    public static void startForStock(Context context, long itemId, boolean stockAlready) {
        Intent intent = new Intent(context, ItemDetailActivity.class);
        intent.putExtra(KEY_ITEM_ID, itemId);
        intent.putExtra(KEY_FOR_STOCK, true);
        intent.putExtra(KEY_STOCK_ALREADY, stockAlready);
        context.startActivity(intent);

        EventTracker.create("detail_visit_item")
                .put("id", Long.valueOf(itemId))
                .send(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 解析kolId
        long longExtra = getIntent().getLongExtra(KEY_KOL_ID, 0);
        // A kol id of 0 cannot be told apart from a missing extra, so it leaves kolId null.
        if (longExtra != 0) {
            kolId = longExtra;
        }

        setContentView(LAYOUT_ACTIVITY);
        // Views must be bound before the bottom bar holder and initViews touch them.
        ButterKnife.bind(this);

        // The holder reports bottom bar clicks back through the ItemDetailBarListener methods of
        // this activity.
        bottomBarHolder = new ItemDetailBottomBarViewHolder(findViewById(R.id.fl_item_detail_bottom_bar), this);

        initViews();
        // initPresenters starts the first load, so it runs after initViews has created the
        // fragments that the result is pushed into.
        initPresenters();

        // 详情页曝光率新统计
        ClickEventLogger.log(this, "detail_visit_productview");

    }

    @Override
    protected void onStart() {
        super.onStart();

        // 上传PV日志
        EventTracker2.pageView("all_visit_productdetail").send();
    }

    private void initViews() {
        setTopBarTitle(R.string.home_item_detail);

        ivHomeItemDetailClose.setOnClickListener(this);
        ivHomeItemDetailShopcart.setOnClickListener(this);
        ivHomeItemDetailShare.setOnClickListener(this);

        bannerFragment = new BannerFragment();
        itemDetailInfoFragment = new ItemDetailInfoFragment();

        final FrameLayout flItemDetailBanner = (FrameLayout) findViewById(R.id.fl_item_detail_banner);
        final View viewItemDetailBannerTransparent = findViewById(R.id.view_item_detail_banner_transparent);
        //屏幕宽度
        int screenWidth = com.renvozo.nortadex.common.utils.DensityUtils.getScreenWidth(getApplicationContext());
        //高度认为宽度的6/5倍
        final int height = (int) (screenWidth * 6.0 / 5.0);
        // The banner and its transparent overlay get the same height, width × 6/5: a 1080 px wide
        // screen gives 1296 px.
        ViewGroup.LayoutParams layoutParams = flItemDetailBanner.getLayoutParams();
        layoutParams.height = height;
        flItemDetailBanner.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams bannerTransparentLayoutParams = viewItemDetailBannerTransparent.getLayoutParams();
        bannerTransparentLayoutParams.height = height;
        viewItemDetailBannerTransparent.setLayoutParams(bannerTransparentLayoutParams);

        // Must be set before the listener below is created, because that listener computes its
        // threshold field from bannerHeight once, at construction.
        bannerHeight = height;

        // Fades the toolbar out, then back in. Below the threshold (bannerHeight / 3) alpha falls
        // from 1 to 0; past it the toolbar turns white with selected icons, and alpha climbs from
        // 0 to 1 at full collapse. With bannerHeight 1296 the threshold is 432: offset 216 gives 1
        // − 216/432 = 0.5, and offset 864 gives (864 − 432) / (1296 − 432) = 0.5.
        ablItemBrandHome.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // 若滑动距离abs小于threshold则返回透明色,否则恢复原色
            int threshold = bannerHeight / 3;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                //abs等于AppBarLayout滑动过程中marginTop的值
                int abs = Math.abs(verticalOffset);
                if (Math.abs(abs) < threshold) {
                    // The close icon's selected state records which band was last applied, so the
                    // background and icon states switch only once per crossing.
                    if (ivHomeItemDetailClose.isSelected()) {
                        rlItemDetailToolBar.setBackgroundResource(R.drawable.item_detail_toolbar_bg);
                        ivHomeItemDetailClose.setSelected(false);
                        ivHomeItemDetailShare.setSelected(false);
                        ivHomeItemDetailShopcart.setSelected(false);
                    }

                    float alpha = 1 - abs * 1.0f / threshold;
                    rlItemDetailToolBar.setAlpha(alpha);
                } else {
                    if (!ivHomeItemDetailClose.isSelected()) {
                        rlItemDetailToolBar.setBackgroundResource(R.color.white);
                        ivHomeItemDetailClose.setSelected(true);
                        ivHomeItemDetailShare.setSelected(true);
                        ivHomeItemDetailShopcart.setSelected(true);
                    }

                    float alpha = ((abs - threshold) * 1.0f) / (bannerHeight - threshold);
                    rlItemDetailToolBar.setAlpha(alpha);
                }
            }
        });

        /**
         * 每次竖直滑动toolbar,bannerfragment也要跟着滑动
         */

        ablItemBrandHome.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            /**
             * Callback for when the given {@code offset} (vertical) of the {@link AppBarLayout} has changed.
             *
             * @param appBarLayout The layout which has changed.
             * @param offset       The new offset in pixels.
             */

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // AppBarLayout offsets are zero or negative, so the ratio runs from 0 when
                // expanded to 1 after one banner height of scroll; offset −648 with height 1296
                // gives 0.5.
                float translationY = (float) -offset / height;
                bannerFragment.setOffsetRatio(translationY);

                Debug.d("Robin", "bannerHeight: " + height + " offset: " + offset);
            }
        });


        //添加fragment
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fl_item_detail_banner, bannerFragment);
        // These are the fragment instances that onItemDetailLoaded fills later.
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fl_item_detail_basic_info, itemDetailInfoFragment);
    }

    public void initPresenters() {
        // The cart badge is filled once here; later counts arrive through onEvent(ShopCartEvents).
        UnreadBadgeUtils.updateCartCount(ivHomeItemDetailShopcart, tvHomeItemDetailCartCount);

        detailPresenter = new ItemDetailPresenter(this);
        rushBuyPresenter = new RushBuyPresenter(this);
        // Both presenters are handed to BaseActivity through addPresenter.
        addPresenter(rushBuyPresenter);
        addPresenter(detailPresenter);

        // The stock flags are read before the load because onItemDetailLoaded passes them to the
        // bottom bar.
        forStock = getIntent().getBooleanExtra(KEY_FOR_STOCK, false);
        stockAlready = getIntent().getBooleanExtra(KEY_STOCK_ALREADY, false);

        // The loading layout is cleared by onItemDetailLoaded or onItemDetailFailed.
        showLayoutLoading();
        requestItemDetail();

    }

    private void requestItemDetail() {
        long itemId = getItemId();
        // Nothing is requested when the id is negative.
        if (itemId >= 0) {
            detailPresenter.loadItemDetail(itemId);
            //同时获取商品额外信息
            detailPresenter.loadItemExtraInfo(itemId);
        }
    }


    /**
     * 商品详情加载完成
     *
     * @param detail
     */
    @Override
    public void onItemDetailLoaded(ItemDetailVO detail) {
        hideLayoutLoading();
        hideLoadingDialog();
        // Only an on-shelf item is shown; a null detail or any other status opens
        // ItemDetailInvalidActivity and closes this page.
        if (detail != null && detail.getItemStatus() == ItemDetailVO.ItemStatus.OnShelf) {
            // The BaseActivity top bar is hidden while the item is shown; onItemDetailFailed shows
            // it again for the error state.
            setTopBarvisible(false);

            itemDetail = detail;
            bannerFragment.setItemDetail(detail);
            itemDetailInfoFragment.bindItemDetail(detail);
            bottomBarHolder.bind(forStock, detail);


            //updateUI
            bottomBarHolder.updateStockBar(stockRequested, stockAlready);
            bottomBarHolder.setCollected(itemDetail.isCollected());

        } else {
            ItemDetailInvalidActivity.start(this);
            finish();
            // Zero animations make the swap to the invalid-item page immediate.
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 模拟稍后开抢
     *
     * @param detail
     */
    private void mockRushTimeLater(ItemDetailVO detail){
        // Rewrites the activity times relative to now for a rush that has not started: effect
        // start at +300 s, sale at +360 s, end at +720 s. It also sets the server time to the
        // device clock.
        if (detail.getActivityInstanceVO() != null){
            long start = System.currentTimeMillis();
            detail.setCanSale(true);

            ItemActivityInstanceVO activityInstanceVO = detail.getActivityInstanceVO();
            activityInstanceVO.setEffectStartTime(start + 300 * 1000);
            activityInstanceVO.setSaleTime(start + 360 * 1000);
            activityInstanceVO.setEffectEndTime(start + 360 * 1000 + 360 * 1000);

            app.user.ServerTimeSync.getInstance().setServerTime(System.currentTimeMillis());

        }

    }

    /**
     * 模拟进行抢购中
     *
     * @param detail
     */
    private void mockRushTimeNow(ItemDetailVO detail){
        // Same rewrite for a rush already running: effect start now, sale at +10 s, end at +100 s
        // (10 × 10 × 1000 ms).
        if (detail.getActivityInstanceVO() != null){
            long start = System.currentTimeMillis();
            detail.setCanSale(true);

            ItemActivityInstanceVO activityInstanceVO = detail.getActivityInstanceVO();
            activityInstanceVO.setEffectStartTime(start);
            activityInstanceVO.setSaleTime(start + 10 * 1000);
            activityInstanceVO.setEffectEndTime(start + 10 * 10 * 1000);

            app.user.ServerTimeSync.getInstance().setServerTime(System.currentTimeMillis());

        }

    }

    @Override
    public void onItemDetailFailed(String throwable) {
        hideLayoutLoading();
        hideLoadingDialog();
        // The top bar is shown again so the network error page has one.
        setTopBarvisible(true);
        showNetworkError();
    }

    @Override
    public void onReloadClick() {
        // Retry clears the error and repeats the same load as onCreate.
        hideError();
        showLayoutLoading();
        requestItemDetail();

    }


    /**
     * 加入购物指南成功
     */
    @Override
    public void onAddStockSuccess() {
        hideLoadingDialog();
        // Both flags turn true, so the bar shows the stocked state and onBackPressed reports
        // RESULT_OK; ItemChangedEvent goes to any subscriber on the default EventBus.
        stockRequested = true;
        stockAlready = true;
        bottomBarHolder.updateStockBar(stockRequested, stockAlready);
        EventBus.getDefault().post(new ItemChangedEvent());

    }

    /**
     * 请求失败时提示信息
     *
     * @param message
     */
    @Override
    public void onAddStockFailed(String message) {

        hideLoadingDialog();

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSubmitSkuSuccess(boolean success, ConfirmTradeOrderVO confirmTradeOrderVO) {
        hideLoadingDialog();
        //更新购物车数量
        ShopCartEvent.post();
        // false shows the add-to-cart toast; true opens immediate-buy confirmation with the
        // returned order.
        if (!success) {
            Toast.makeText(this, R.string.home_item_add_chart_success, Toast.LENGTH_SHORT).show();
        } else {
            ConfirmTradeOrderActivity.startImmediateBuy(this, confirmTradeOrderVO);
        }
    }

    @Override
    public void onSubmitSkuFailed(boolean success, String message) {
        hideLoadingDialog();

        if (!success) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRushBuySuccess(ConfirmTradeOrderVO confirmTradeOrderVO) {
        // Any queue dialog from submitSku or onRushBuyWaiting is closed before moving on.
        dismissWaitingDialog();

        /**
         * 到这里，才算是参加了活动
         */
        ShopCartEvent.post();
        ItemActivityInstanceVO activityInstanceVO = itemDetail.getActivityInstanceVO();
        // The purchase limit defaults to 1 when the item has no activity instance, no activity
        // rule or a rule without a limit amount.
        int limit = 1;
        // A rule with limit amount 3, for example, passes 3 to the confirm page.
        if (activityInstanceVO != null) {
            ActivityRuleVO activityRuleVO = activityInstanceVO.getActivityRuleVO();
            if(activityRuleVO != null && activityRuleVO.getLimitAmount() != null) {
                limit = activityRuleVO.getLimitAmount();
            }
        }

        //直接跳转确认界面
        ConfirmTradeOrderActivity.startRushBuy(this, confirmTradeOrderVO, getItemId(), limit);
    }

    /**
     * 展示排队信息
     *
     * @param waitTime
     */
    @Override
    public void onRushBuyWaiting(int waitTime) {
        // Replaces any showing queue dialog with a new one holding the wait time; the field keeps
        // it so later dismissals and onDestroy reach it.
        dismissWaitingDialog();

        WaitingDialog dialog = waitingDialog = new WaitingDialog(this);
        dialog.show();
        dialog.setWaitInfo(waitTime, "");

        // Retry reloads the item detail under a loading dialog instead of repeating the rush-buy
        // call.
        dialog.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                requestItemDetail();
            }
        });

    }

    private void dismissWaitingDialog() {
        if (waitingDialog != null) {
            // The dialog is dismissed only while it is showing.
            if (waitingDialog.isShowing()) {
                waitingDialog.dismiss();
            }
        }
    }

    @Override
    public void onCollectChanged(boolean isCollect) {
        // The model and the bar are kept in step, so the next onCollectClick sends the opposite
        // value.
        itemDetail.setCollected(isCollect);
        bottomBarHolder.setCollected(isCollect);
    }

    @Override
    public void onCollectFailed(RetrofitException retrofitException) {
        // A null exception shows nothing.
        if (retrofitException != null) {
            Toast.makeText(this, retrofitException.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_item_detail_close:
                onBackPressed();
                break;

            case R.id.iv_home_item_detail_share: {
                // Sharing does nothing until the detail has loaded.
                if (itemDetail != null) {
                    CommonShareFragmentLauncher.show(getSupportFragmentManager(), itemDetail);
                }
            }
            break;

            case R.id.iv_home_item_detail_shopcart: {
                if (!AccountManager.getInstance().isLogin()) {
                    // LAYOUT_SHOPCART is the request code here; onLogin opens the cart after a
                    // successful login.
                    requestLogin(LAYOUT_SHOPCART);
                } else {
                    ShopcartActivity.start(v.getContext());
                }
            }

            break;

            default:
                break;

        }
    }

    private void showSkuSelector(boolean buyNow) {

        if (!AccountManager.getInstance().isLogin()) {
            // The request code carries buyNow across login: LAYOUT_BANNER_ITEM for buy,
            // LAYOUT_BASIC_INFO_ITEM for cart. onLogin and onActivityResult map them back.
            requestLogin(buyNow ? LAYOUT_BANNER_ITEM : LAYOUT_BASIC_INFO_ITEM);
        } else {
            if (itemDetail != null) {
                // With no SKUs nothing can be chosen, so only a toast appears.
                if (CollectionUtils.isEmpty(itemDetail.getSkuVOList())) {
                    // 当前商品状态异常
                    Toast.makeText(this, "\u5f53\u524d\u5546\u54c1\u72b6\u6001\u5f02\u5e38", Toast.LENGTH_SHORT).show();
                } else {
                    if (CollectionUtils.isEmpty(itemDetail.getSaleParamList())) {
                        // 字段 saleParamList 为空,显示单一sku来展示弹层
                        int skuCount = CollectionUtils.size(itemDetail.getSkuVOList());
                        if (skuCount >= 1) {
                            // 取第一个sku即可
                            ItemSkuVO itemSku = itemDetail.getSkuVOList().get(0);
                            // Quantity 1 is submitted directly, with no dialog.
                            submitSku(buyNow, itemSku.getId(), 1);
                        }

                    } else {
                        // Stored before the dialog opens, because onSkuChosen replays it.
                        pendingBuyNow = buyNow;

                        // 选择属性
                        MainSkuDetail detail = new MainSkuDetail();
                        detail.setItemParamListVOs(itemDetail.getSaleParamList());
                        detail.setSkuVOList(itemDetail.getSkuVOList());
                        detail.setDefaultPrice(itemDetail.getSalePriceMin());
                        detail.setDefaultPic(itemDetail.getShowPicPath());

                        if (CollectionUtils.isEmpty(itemDetail.getSaleParamList())) {
                            Debug.d("\u5b57\u6bb5 saleParamList \u4e3a\u7a7a");
                        } else {

                            // When present, the activity rule goes to the SKU dialog along with
                            // the price and picture defaults.
                            ItemActivityInstanceVO activityInstanceVO = itemDetail.getActivityInstanceVO();
                            if (activityInstanceVO != null) {
                                ActivityRuleVO activityRuleVO = activityInstanceVO.getActivityRuleVO();
                                detail.setActivityRuleVO(activityRuleVO);
                            }
                            //出现弹层
                            MainSkuFragment fragment = MainSkuFragment.newInstance(detail, getSupportFragmentManager());
                            // The choice comes back through onSkuChosen only when this listener is
                            // set; a null fragment gets no listener.
                            if (fragment != null) {
                                fragment.setListener(this);
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(this, "\u5f53\u524d\u5546\u54c1\u72b6\u6001\u5f02\u5e38", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the dispatcher first, whatever its code.
        ActivityResultDispatcher.dispatch(requestCode, resultCode, data);

        // A successful return under these two codes replays the SKU selector, with the buy flag
        // taken from the code; other codes go on to BaseActivity.
        if (requestCode == LAYOUT_BANNER_ITEM) {
            if (resultCode == RESULT_OK) {
                showSkuSelector(true);
            }
        } else if (requestCode == LAYOUT_BASIC_INFO_ITEM) {
            if (resultCode == RESULT_OK) {
                showSkuSelector(false);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private WaitingDialog waitingDialog;

    @Override
    public void onBackPressed() {
        //若有提醒界面出现，则返回时先去除
        if(ItemDetailBottomBarViewHolder.AlarmBarHolder.getAlarmDialog() != null){
            // A shown alarm dialog takes this back press, and the page stays open.
            ItemDetailBottomBarViewHolder.AlarmBarHolder.getAlarmDialog().dismiss();
            ItemDetailBottomBarViewHolder.AlarmBarHolder.clearAlarmDialog();
        }else{

            // RESULT_OK tells a startForStockResult caller that an item was added to stock during
            // this visit.
            if (stockRequested) setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases video playback tied to this activity and closes the queue dialog, so the dialog
        // does not outlive the window.
        VideoManager.getInstance().releaseForContext(this);

        dismissWaitingDialog();
    }

    @Subscribe
    public void onEvent(ShopCartEvents event) {
        // The badge shows the count carried by the event.
        tvHomeItemDetailCartCount.setUnreadCnt(event.getCount());
    }

    @Override
    public void onSkuChosen(SkuChooseResult result) {
        // pendingBuyNow, saved by showSkuSelector, decides between buy and cart.
        submitSku(pendingBuyNow, result.getSkuId(), result.getQuantity());
    }

    /**
     * @param buyNow
     * @param skuId
     * @param quantity
     */
    private void submitSku(boolean buyNow, long skuId, int quantity) {
        // Rush buy is used only for buy-now on an item with an activity instance; cart adds and
        // plain purchases go through ItemDetailPresenter.submitSku.
        ItemActivityInstanceVO activityInstanceVO = itemDetail.getActivityInstanceVO();
        if (buyNow && activityInstanceVO != null) {
            // When offline, only a toast appears: no request is made and no dialog is shown.
            if (!NetWorkUtil.isNetworkConnected(ItemDetailActivity.this)) {
                DialogUtils.showNoNetworkToast();
            } else {
                waitingDialog = new WaitingDialog(this);
                waitingDialog.show();
                // The dialog starts with zero wait and the activity's notice; onRushBuySuccess or
                // onRushBuyWaiting dismisses it later.
                waitingDialog.setWaitInfo(0, activityInstanceVO.getWaitNotice());
                rushBuyPresenter
                        .rushBuy(itemDetail.getItemId(), skuId, quantity, kolId, itemDetail
                                .getActivityInstanceIds());
            }
        } else {
            showLoadingDialog();
            // The result arrives in onSubmitSkuSuccess or onSubmitSkuFailed, and both hide this
            // loading dialog.
            detailPresenter.submitSku(itemDetail.getItemId(), skuId, quantity, buyNow, kolId);
        }
    }

    @Override
    protected void onLogin(int requestCode) {
        // The bar is rebound with the current state before the action tied to requestCode is
        // replayed.
        bottomBarHolder.bind(forStock, itemDetail);
        //绑定数据后更新UI
        bottomBarHolder.updateStockBar(stockRequested, stockAlready);

        switch (requestCode) {
            case LAYOUT_BANNER_ITEM:
                showSkuSelector(true);
                break;

            case LAYOUT_BASIC_INFO_ITEM:
                showSkuSelector(false);
                break;

            // LAYOUT_FRAGMENT replays the collect toggle for the loaded item.
            case LAYOUT_FRAGMENT:
                onCollectClick(itemDetail);
                break;

            // LAYOUT_KOL_LIST comes from onAlarmClick; after login the item is reloaded instead of
            // being subscribed directly.
            case LAYOUT_KOL_LIST:
                showLoadingDialog();
                requestItemDetail();
                break;

            case LAYOUT_SHOPCART:
                ShopcartActivity.start(this);
                break;

            default:
                break;
        }

    }

    /**
     * 收藏or取消收藏
     */
    @Override
    public void onCollectClick(ItemDetailVO itemDetailVO) {

        if (!AccountManager.getInstance().isLogin()) {

            requestLogin(LAYOUT_FRAGMENT);

        } else {

            if (itemDetailVO != null) {
                // Sends the opposite of the current collected flag; onCollectChanged applies the
                // result.
                detailPresenter.collect(Long.valueOf(itemDetailVO.getItemId()), !itemDetailVO.isCollected());
            }
        }
    }


    /**
     * 加入购物指南
     *
     * @param itemDetailVO
     */
    @Override
    public void onAddItemClick(ItemDetailVO itemDetailVO) {
        showLoadingDialog();
        // Uses the itemId field that getItemId filled during the load started in onCreate;
        // onAddStockSuccess or onAddStockFailed ends the loading dialog.
        detailPresenter.addToStock(itemId);
    }


    /**
     * 展示选中sku的样式信息
     *
     * @param itemDetailVO 商品详情VO
     */
    @Override
    public void onAddToCartClick(ItemDetailVO itemDetailVO) {

        // The cart path opens the selector with buyNow false.
        showSkuSelector(false);
    }

    /**
     * 购买商品
     *
     * @param itemDetailVO 商品详情VO
     */
    @Override
    public void onBuyClick(ItemDetailVO itemDetailVO) {
        //购买弹层
        showSkuSelector(true);
    }

    /**
     * 通知商品开抢
     *
     * @param itemDetailVO 商品详情VO
     */
    @Override
    public void onAlarmClick(ItemDetailVO itemDetailVO) {

        if (!AccountManager.getInstance().isLogin()) {
            requestLogin(LAYOUT_KOL_LIST);
        } else if(!ItemDetailBottomBarViewHolder.AlarmBarHolder.isSubscribed(itemDetailVO)) {
            //表示未订阅
            ItemActivityInstanceVO activityInstanceVO = itemDetailVO.getActivityInstanceVO();
            ItemActivityInstanceVO.StateTimeDiff stateTimeDiff = activityInstanceVO.getStateTimeDiff();
            // Notice time is given in minutes and converted to ms: 5 gives 300000.
            long noticeTime = activityInstanceVO.getNoticeTime() * 60 * 1000;
            long timeDiff = stateTimeDiff.getTimeDiff();

            // When the remaining time already falls inside the notice window, a toast takes the
            // place of the subscription.
            if (timeDiff <= noticeTime) {
                DialogUtils.showToast("\u5373\u5c06\u5f00\u62a2\uff0c\u5feb\u51c6\u5907\u62a2\u8d2d\u5427\uff01");
            } else {
                showLoadingDialog();
                // Subscribes with the phone, item, activity, user id and nick; onSubscribeSuccess
                // or onSubscribeError closes the loading dialog.
                UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                String phoneNumber = userInfo.getMobilePhone();
                long actId = activityInstanceVO.getId();
                rushBuyPresenter.subscribe(phoneNumber, Long.valueOf(itemDetailVO.getItemId()),
                        actId, Long.valueOf(userInfo.getUserId()), userInfo.getUserNick());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RushBuyTimerEvent event) {
        Debug.d(TAG, "onEventMainThread RushBuyTimerEvent=" + event.toString());
        // Ignores events that arrive before the detail loads, as well as events with non-positive
        // or other item ids; a match rebinds the bar so it reflects the timer change.
        if (itemDetail != null && event.getItemId() > 0) {
            if (event.getItemId() == itemDetail.getItemId()) {
                //更新状态
                bottomBarHolder.bind(forStock, itemDetail);
            }
        }
    }

    /**
     * 订阅成功的回调，当订阅成功时，需要将itemBottombar更新至"已设置提醒"状态
     */
    @Override
    public void onSubscribeSuccess() {
        // Without an activity instance, nothing changes except that the loading dialog is hidden.
        if (itemDetail.getActivityInstanceVO() != null) {
            itemDetail.getActivityInstanceVO().setSubscribeActivity(true);
            // This alarm dialog is the one that onBackPressed dismisses first.
            ItemDetailBottomBarViewHolder.AlarmBarHolder.showAlarmDialog(this, itemDetail);
            //重新绑定该商品的活动订阅状态
            bottomBarHolder.bind(forStock, itemDetail);
        }
        hideLoadingDialog();
    }

    @Override
    public void onSubscribeError(String msg) {
        hideLoadingDialog();
        DialogUtils.showToast(msg);
    }
}
