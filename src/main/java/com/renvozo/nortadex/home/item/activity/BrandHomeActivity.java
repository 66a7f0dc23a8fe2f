/*
 * Shows a brand's header page: start packs the brand and brand-user ids into the launching Intent,
 * and onCreate sets the layout, binds the views, sets up the header and loads the brand, in that
 * order. The BrandPresenter is built with this activity as its view, and showBrand fills in the
 * name, country, logo and description. Static nested listeners hold the activity and drive the
 * header: a blurred background, a description folded to three lines with a toggle arrow, brand
 * info that fades as the app bar collapses, and a scroll gesture that expands it. A sales fragment
 * fills the lower container and is given the drawer and its filter list.
 */
package com.renvozo.nortadex.home.item.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.CountryUtils;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import image.ImageLoader;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.home.item.fragment.ItemBrandInfoFragment;
import com.renvozo.nortadex.home.item.fragment.ItemBrandSalesFragment;
import com.renvozo.nortadex.home.item.widget.BrandHomeRelativeLayout;
import com.renvozo.nortadex.mine.bean.UserInfo;

import blur.BitmapBlurUtils;
import gesture.GestureListener;
import presenter.BrandPresenter;

import java.util.List;

/**
 * 品牌馆
 *
 */
@Deprecated
public class BrandHomeActivity extends BaseActivity implements View.OnClickListener, BrandPresenter.BrandUserView {

    /**
     * Extras keys shared by start and getBrandId; start writes both values as longs.
     */
    public static final String INTENT_KEY_BRAND_ID = "intent.key.brand.id";
    public static final String INTENT_KEY_BRAND_USER_ID = "intent.key.brand.user.id";

    /**
     * Boxed so that null can mean the id has not yet been read from the Intent; getBrandId fills
     * it on first use.
     */
    private Long brandId;

    /**
     * Set in initViews by findViewById on the same id as dlItemBrandHome, so both fields refer to
     * one drawer; this one is passed to the sales fragment.
     */
    DrawerLayout drawerLayout;

    /** Brand Logo */
    @BindView(R.id.iv_item_brand_logo) ImageView ivItemBrandLogo;
    @BindView(R.id.tv_item_brand_name) TextView tvItemBrandName;
    @BindView(R.id.tv_item_brand_desc) TextView tvItemBrandDesc;

    /**
     * Custom layout holding the brand info; its alpha follows the app bar offset, and its gestures
     * go to BrandGestureListener.
     */
    @BindView(R.id.rl_home_brand_info) BrandHomeRelativeLayout rlHomeBrandInfo;

    /** 商品条件筛选侧边抽屉 */
    @BindView(R.id.dl_item_brand_home) DrawerLayout dlItemBrandHome;

    /**
     * Filter list inside the drawer; it is passed to the sales fragment rather than filled here.
     */
    @BindView(R.id.rv_item_brand_query_condition) RecyclerView rvItemBrandQueryCondition;

    @BindView(R.id.toolbar_brand_home) CollapsingToolbarLayout toolbarBrandHome;

    /** 返回 */
    @BindView(R.id.iv_back) ImageView ivBack;
    /** 分享 */
    @BindView(R.id.iv_share) ImageView ivShare;
    /** 销售信息 fragment 容器*/
    @BindView(R.id.fl_item_brand_sales_layout) FrameLayout flItemBrandSalesLayout;
    /** AppBarLayout */
    @BindView(R.id.abl_item_brand_home) AppBarLayout ablItemBrandHome;

    @BindView(R.id.fl_item_brand_info) FrameLayout flItemBrandInfo;

    @BindView(R.id.iv_item_brand_desc_bottom_arraow_ic) ImageView ivItemBrandDescBottomArraowIc;

    @BindView(R.id.iv_item_brand_bg) ImageView ivItemBrandBg;

    @BindView(R.id.iv_item_brand_country_logo) ImageView ivItemBrandCountryLogo;
    @BindView(R.id.tv_item_brand_country_name) TextView tvItemBrandCountryName;

    private BrandPresenter presenter;

    private ItemBrandSalesFragment salesFragment;
    private ItemBrandInfoFragment infoFragment;

    /**
     * Example: start(ctx, 42, 7) launches this screen with brand id 42 and brand user id 7 in its
     * extras, and getBrandId later returns 42.
     */
    public static void start(Context context, long brandId, long brandUserId) {
        Intent intent = new Intent(context, BrandHomeActivity.class);
        Bundle b = new Bundle();
        b.putLong(BrandHomeActivity.INTENT_KEY_BRAND_ID, brandId);
        b.putLong(BrandHomeActivity.INTENT_KEY_BRAND_USER_ID, brandUserId);
        intent.putExtras(b);
        context.startActivity(intent);

    }

    /**
     * The order matters: views must be bound before initViews and bindListeners use them, and the
     * presenter created in initViews must exist before loadBrand calls it.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_brand_home_activity);
        ButterKnife.bind(this);
        initViews();
        bindListeners();
        loadBrand();
    }

    private void initViews() {
        // The layout has its own back and share icons, so the base title bar is hidden.
        showTitleBar(false);
        // Blurring is handed off with a callback, so the header background is set only when
        // onBlurred delivers the result.
        loadBackground();
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_item_brand_home);
        // The presenter reports back through this activity's BrandUserView methods, such as
        // showBrand.
        presenter = new BrandPresenter(this);

        // 添加销售信息 fragment
        salesFragment = new ItemBrandSalesFragment();
        // The fragment receives the drawer's filter list and the drawer itself before it is placed
        // in the sales container.
        salesFragment.setItemRecycler(rvItemBrandQueryCondition);
        salesFragment.setDrawerLayout(drawerLayout);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.fl_item_brand_sales_layout,
            salesFragment);
    }

    private void setLoading(boolean loading) {
    }

    private void loadBackground() {
        // The cast to BitmapDrawable requires item_brand_bg to be a bitmap resource, and its
        // bitmap is the input to the blur.
        BitmapBlurUtils.blur(((BitmapDrawable) getResources()
                        .getDrawable(R.drawable.item_brand_bg)).getBitmap(),
                new BrandBackgroundCallback(this)
                );
    }

    private void bindListeners(){
        ivItemBrandDescBottomArraowIc.setOnClickListener(new BrandDescClickListener(this));
        ablItemBrandHome.addOnOffsetChangedListener(new BrandOffsetListener(this));
        rlHomeBrandInfo.setOnGestureListener(new BrandGestureListener(this));
    }

    private void loadBrand() {
        presenter.loadBrand(getBrandId());
    }

    private GestureDetectorCompat gestureDetector;

    /**
     * Reads the id from the extras on the first call and caches it in brandId, so later calls skip
     * the Bundle. The cast to Long matches the putLong in start.
     */
    public long getBrandId() {
        if (brandId == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                brandId = (Long) bundle.get(INTENT_KEY_BRAND_ID);
            }
        }
        return brandId;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showDescription(String description) {

    }

    @Override
    public void showBrand(ItemBrandVO itemBrand) {
        // The introduction goes through setClampedText so that the fold and the arrow are decided
        // after layout.
        setClampedText(tvItemBrandDesc, itemBrand.getIntroduction());

        TextViewUtils.setText(tvItemBrandName, itemBrand.getBrandNameZh());
        // The country code selects a string resource, and its text fills the common_brand_country
        // format; the same code also selects the flag icon below.
        String countryShortName = getString(CountryUtils.getCountryNameRes(itemBrand.getCountryCode()));
        TextViewUtils.setText(tvItemBrandCountryName, String.format(getString(
                R.string.common_brand_country), countryShortName));

        ImageLoader.loadImage(itemBrand.getLogo(), ivItemBrandLogo);
        ivItemBrandCountryLogo.setImageResource(CountryUtils.getCountryIconRes(itemBrand.getCountryCode()));
    }

    /**
     * Raises maxLines to 100 so the coming layout measures the text almost unclamped. It then
     * registers a one-shot pre-draw listener before setting the text, so the listener reads the
     * line count of this text on the next frame. The value is also kept as the view's tag.
     */
    private void setClampedText(TextView textView, final String value) {
        textView.setMaxLines(100);
        textView.getViewTreeObserver().addOnPreDrawListener(new BrandPreDrawListener(this, textView,
                value));
        textView.setTag(value);
        textView.setText(value);
    }

    @Override
    public void showTitle(String title) {
    }

    @Override
    public void showSubtitle(String subtitle) {
    }

    @Override
    public void showIntelligencePage(int brandUserId, List<ItemBrief> products, boolean hasMore) {

    }

    @Override
    public void showSalesPage(int page, List<ItemBrief> salesList, boolean hasMore) {

    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showUsers(List<UserInfo> users) {
    }

    boolean pending = false;


    /** A brand's description shows this many lines until its arrow is tapped. */
    private static final int DESC_COLLAPSED_LINES = 3;

    /** The blurred brand picture becomes the header's background. */
    private static class BrandBackgroundCallback implements BitmapBlurUtils.BlurCallback {
        /**
         * The class is static, so it reaches the activity only through this field.
         */
        private final BrandHomeActivity activity;

        BrandBackgroundCallback(BrandHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBlurred(Bitmap blurred) {
            // Runs when the blur finishes; the blurred bitmap replaces the header's background
            // image.
            activity.ivItemBrandBg.setImageBitmap(blurred);
        }
    }

    /** The arrow under the description shows it all, or folds it back to its first lines. */
    private static class BrandDescClickListener implements View.OnClickListener {
        private final BrandHomeActivity activity;

        BrandDescClickListener(BrandHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            TextView desc = activity.tvItemBrandDesc;
            // A maxLines of exactly 3 means the text is folded. Example: when folded, a tap sets
            // Integer.MAX_VALUE and turns the arrow 180 degrees; the next tap sets 3 and turns it
            // back to 0.
            boolean folded = desc.getMaxLines() == DESC_COLLAPSED_LINES;
            desc.setMaxLines(folded ? Integer.MAX_VALUE : DESC_COLLAPSED_LINES);
            activity.ivItemBrandDescBottomArraowIc.setRotation(folded ? 180 : 0);
        }
    }

    /** The brand's info fades as the header collapses. */
    private static class BrandOffsetListener implements AppBarLayout.OnOffsetChangedListener {
        private final BrandHomeActivity activity;

        BrandOffsetListener(BrandHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int range = appBarLayout.getTotalScrollRange();
            // verticalOffset runs from 0 when expanded to -range when collapsed. Example: with
            // range 300 and offset -150, alpha is 1 - 150/300 = 0.5. A zero range keeps alpha at 1
            // instead of dividing by zero.
            activity.rlHomeBrandInfo.setAlpha(range == 0 ? 1f : 1f - Math.abs(verticalOffset) / (float) range);
        }
    }

    /** Dragging the brand's info down opens the header again. */
    private static class BrandGestureListener extends GestureListener {
        private final BrandHomeActivity activity;

        BrandGestureListener(BrandHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only a positive distanceY expands the app bar, with animation; true is returned for
            // every scroll, including negative distances.
            if (distanceY > 0) {
                activity.ablItemBrandHome.setExpanded(true, true);
            }
            return true;
        }
    }

    /**
     * Once the description is laid out: a longer one is folded to its first lines and its arrow
     * shown; a short one keeps all its lines and no arrow.
     */
    private static class BrandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        private final BrandHomeActivity activity;
        private final TextView textView;
        private final String value;

        BrandPreDrawListener(BrandHomeActivity activity, TextView textView, String value) {
            this.activity = activity;
            this.textView = textView;
            this.value = value;
        }

        @Override
        public boolean onPreDraw() {
            // Removed first so the check runs once per setClampedText call; returning true lets
            // this frame draw.
            textView.getViewTreeObserver().removeOnPreDrawListener(this);
            // Example: a five-line introduction is folded to 3 lines and the arrow is shown, while
            // a two-line one or a null value keeps its lines and hides the arrow.
            boolean longer = value != null && textView.getLineCount() > DESC_COLLAPSED_LINES;
            if (longer) {
                textView.setMaxLines(DESC_COLLAPSED_LINES);
            }
            activity.ivItemBrandDescBottomArraowIc.setVisibility(longer ? View.VISIBLE : View.GONE);
            return true;
        }
    }
}
