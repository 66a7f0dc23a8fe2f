/*
 * Drives the header of a brand page: it fills in the brand name, country, logo, introduction and
 * related users, wires the sort list and category drawer, and reports header height changes to a
 * HeaderCallback. Callers construct it on the inflated header, set the listener, then call
 * setupLists before anything that touches an adapter. Views toggled through setViewVisibility are
 * measured once and cached, and each toggle passes the header height plus or minus that cached
 * height to onHeaderOffsetChanged. The introduction collapses to two lines after its first layout
 * and expands through the arrow.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;
import com.renvozo.nortadex.mine.bean.UserInfo;

import util.DensityUtil;
import decoration.SpacingItemDecoration;
import image.ImageLoader;
import listener.ItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 品牌主页头部分，brand info
 *
 */
public class HomePageBrandHeaderController implements View.OnClickListener, BrandUserAdapter.OnMoreClickListener {
    /**
     * All methods except onBottomHeightChanged are called without a null check, so the callback
     * must be set before data is bound or input arrives.
     */
    public static interface HeaderCallback {
        // 头部分头像点击
        void onAvatarClick(ImageView view, String avatarUrl);

        // 过滤条件改变
        void onFilterChanged(boolean reset, boolean sortChanged, String newFilter, ItemCategoryVO
                itemCategoryFilter);

        // 头部分间距变化
        void onHeaderOffsetChanged(int changedPx);

        // bottom wrapper部分高度变化
        void onBottomHeightChanged(int height);


    }

    HeaderCallback listener;

    final View rootView;
    @BindView(R.id.rl_brand_home_page_list_header)
    View rlBrandHpListHeader;  // 品牌header部分
    @BindView(R.id.ll_brand_home_page_bottom_wrapper)
    LinearLayout llBrandHpBottomWrapper;  // 品牌header中的容器
    @BindView(R.id.iv_brand_home_page_bg)
    ImageView ivBrandHpBg;  // 品牌背景
    @BindView(R.id.tv_brand_home_page_name)
    TextView tvBrandHpName;  // 品牌名字
    @BindView(R.id.rl_brand_home_page_country_wrapper)
    RelativeLayout rlBrandHpCountryWrapper;  // 品牌国家容器
    @BindView(R.id.iv_brand_home_page_country)
    RoundedImageView ivBrandHpCountry;  // 品牌国家图标
    @BindView(R.id.tv_brand_home_page_country)
    TextView tvBrandHpCountry;  // 品牌国家名称
    @BindView(R.id.tv_brand_home_page_desc)
    TextView tvBrandHpDesc;  // 品牌简介
    @BindView(R.id.iv_brand_home_page_desc_arrow)
    ImageView ivBrandHpDescArrow;  // 品牌简介展开箭头
    @BindView(R.id.ll_home_page_brand_user_list_wrapper)
    LinearLayout llBrandUserWrapper;  // 品牌关联达人列表容器
    @BindView(R.id.rv_home_page_brand_user_list_wrapper)
    RecyclerView rvBrandUserWrapper;  // 品牌关联达人列表view
    @BindView(R.id.tv_home_page_brand_users_count)
    TextView tvHpBrandUsersCount;  // 品牌关联达人数量
    @BindView(R.id.tv_brand_home_page_sale_goods_count)
    TextView tvBrandHpSaleGoodsCount;  // 品牌在售商品数量（全部商品）
    @BindView(R.id.tv_brand_home_page_sort)
    TextView tvBrandHpSort;  // 品牌商品排序按钮
    @BindView(R.id.rl_brand_home_page_sales_topBar)
    RelativeLayout rlBrandHpSalesTopBar;  // 品牌在售商品topbar（全部商品）
    @BindView(R.id.rv_brand_home_page_sales_sort)
    RecyclerView rvBrandHpSalesSort;  // 品牌商品排序列表
    @BindView(R.id.iv_brand_home_page_avatar)
    RoundedImageView ivBrandHpAvatar;  // 品牌头像

    /**
     * Both heights come from measureTextHeight; their difference is the offset reported when the
     * description arrow toggles.
     */
    int fullDescHeight;  // 品牌简介全部展开高度
    int collapsedDescHeight;  // 品牌简介折叠后高度
    boolean descExpanded;  // 品牌简介是否展开
    String collapsedDesc;  // 折叠后的品牌描述

    // 记录各view的高度
    Map<View, Integer> measuredHeights = new HashMap<>();

    private CategoryAdapter drawerAdapter;
    private BrandUserAdapter userAdapter;
    private SalesSortAdapter sortAdapter;
    private List<UserInfo> users;

    RecyclerView recyclerView;
    DrawerLayout drawerLayout;
    /**
     * Starts at 0 and holds the last alpha written to the avatar; updateAvatarAlpha reads it to
     * decide whether to skip.
     */
    private float avatarAlpha;

    private ItemBrandVO brand; // 当前品牌信息

    /**
     * Fields must be bound before the listeners are attached, because the click targets are those
     * bound fields.
     */
    public HomePageBrandHeaderController(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, this.rootView);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
    }

    private void bindClickListeners() {
        ivBrandHpAvatar.setOnClickListener(this);
        tvBrandHpSort.setOnClickListener(this);
        ivBrandHpDescArrow.setOnClickListener(this);
    }

    public void setListener(HeaderCallback callback) {
        this.listener = callback;
    }

    /**
     * 关联达人更多按钮点击
     */
    @Override
    public void onMoreClick() {

    }

    /**
     * Must run before bindUsers, the filter requests or a sort tap, because the adapters are
     * created only here.
     */
    public void setupLists() {
        rvBrandUserWrapper.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager
                .HORIZONTAL, false));
        userAdapter = new BrandUserAdapter();
        userAdapter.setMoreListener(this);
        rvBrandUserWrapper.setAdapter(userAdapter);

        // sort和filter
        rvBrandHpSalesSort.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager
                .VERTICAL, false));
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(rootView.getContext(), 30);
        rvBrandHpSalesSort.addItemDecoration(spacingItemDecoration);
        sortAdapter = new SalesSortAdapter(rootView.getContext(), new ItemClickListener<View, String>() {
            @Override
            public void onItemClick(View v, String data) {
                // A chosen sort is reported as a sort change, with no reset and no category.
                // Hiding the panel afterwards also reports the header shrinking by the panel's
                // cached height.
                listener.onFilterChanged(false, true, sortAdapter.getSelectedSort(), null);
                setViewVisibility(rvBrandHpSalesSort, View.GONE);
            }
        });
        rvBrandHpSalesSort.setAdapter(sortAdapter);
        // the category drawer: a category chosen lists the items of that category again
        drawerAdapter = new CategoryAdapter(rootView.getContext(), new CategoryAdapter.OnCategorySelectListener() {
            @Override
            public void onCategorySelected(ItemCategoryVO category) {
                // A category picked in the drawer is reported together with the current sort, with
                // sortChanged true.
                listener.onFilterChanged(false, true, sortAdapter.getSelectedSort(), category);
            }
        });
    }

    // 更新头像的透明度变化
    public void updateAvatarAlpha(int headerHeight, int dy) {
        // Once alpha has reached either end of its range, scroll positions past the header no
        // longer rewrite it. The first call after construction, with alpha still 0, is also
        // skipped when dy exceeds headerHeight.
        if (avatarAlpha >= 1f || avatarAlpha <= 0) {
            if (dy > headerHeight) {
                return;
            }
        }

        // Alpha falls twice as fast as the scroll. With headerHeight 400, dy 100 gives 1 - 200/400
        // = 0.5 and dy 200 gives 0. dy is clamped to headerHeight, and headerHeight must be
        // non-zero.
        avatarAlpha = 1 - 2f * Math.min(dy, headerHeight) / headerHeight;
        ivBrandHpAvatar.setAlpha(avatarAlpha);
    }

    public void requestFilterUpdate() {
        // This request and requestFilterReset both pass sortChanged false and no category; they
        // differ only in the reset flag.
        listener.onFilterChanged(false, false, sortAdapter.getSelectedSort(), null);
    }

    public void requestFilterReset() {
        listener.onFilterChanged(true, false, sortAdapter.getSelectedSort(), null);
    }

    public void bindBrand(ItemBrandVO brand) {
        this.brand = brand;
        // desc
        if (!TextUtils.isEmpty(brand.getIntroduction())) {
            bindDescription(tvBrandHpDesc, brand.getIntroduction());
        }
        // name
        TextViewUtils.setText(tvBrandHpName, brand.getBrandNameZh());
        // country
        if (brand.getCountryVO() == null) {
            setViewVisibility(rlBrandHpCountryWrapper, View.GONE);
        } else {
            String countryName = "";
            if (!TextUtils.isEmpty(brand.getCountryVO().getCountryName())) {
                countryName = brand.getCountryVO().getCountryName();
            }

            if (!TextUtils.isEmpty(countryName)) {
                tvBrandHpCountry.setText(String.format(rootView.getContext().getString(R.string.common_brand_country
                ), countryName));
                ImageLoader.loadUrlInto(brand.getCountryVO().getFlagUrl(), ivBrandHpCountry);
            } else {
                setViewVisibility(rlBrandHpCountryWrapper, View.GONE);
            }
        }

        // avatar
        ImageLoader.loadImage(ivBrandHpAvatar, brand.getLogo(), -1);
    }

    // 品牌简介设置
    private void bindDescription(final TextView textView, String description) {
        // The prefixed text is what gets laid out and cut, so the line-end index taken later
        // points into display, not into description.
        final String display = "品牌简介：" + description;
        // A high line cap lets the first layout report the full line count before any cutting.
        textView.setMaxLines(100);
        // Cutting waits for the pre-draw pass, because getLineCount and getLayout need a finished
        // layout. The listener removes itself first, so it runs once per bind.
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                String text = "";
                if (textView.getText() != null) {
                    text = textView.getText().toString().trim();
                }
                // Text longer than two lines is cut at the end of line index 1 (the second line).
                // The collapsed height is then measured, and both the text and the arrow are
                // shown.
                if (text.length() > 0 && textView.getLineCount() > 2) {
                    int lineEndIndex = textView.getLayout().getLineEnd(1);
                    collapsedDesc = display.subSequence(0, lineEndIndex).toString();
                    textView.setText(collapsedDesc);
                    collapsedDescHeight = measureTextHeight(textView);
                    setViewsVisibility(textView, ivBrandHpDescArrow, View.VISIBLE);
                } else if (text.length() > 0 && textView.getLineCount() <= 2 && textView.getLineCount() > 0 &&
                        !TextUtils.isEmpty(textView.getText())) {
                    // One or two non-empty lines need no arrow, so only the text is shown.
                    setViewVisibility(textView, View.VISIBLE);
                }
                // Returning false drops this frame, so the next draw already shows the collapsed
                // text.
                return false;
            }
        });
        textView.setText(display);
        // The full text is stored in the tag so onClick can restore it when expanding.
        textView.setTag(display);
        // Measured while the full text is set, so this is the expanded height used for the arrow
        // offset.
        fullDescHeight = measureTextHeight(textView);
    }

    private void setViewVisibility(View v, int visibility) {
        // A request for the current visibility reports nothing, so an offset is never counted
        // twice.
        if (visibility == v.getVisibility()) {
            return;
        }

        if (View.GONE == visibility) {
            // A view is measured on first use and its cached height is reused afterwards, even if
            // its content later changes.
            if (!measuredHeights.containsKey(v)) {
                measureView(v);
            }

            // Example: with a header measured at 500 and a cached panel height of 120, the report
            // is 380, made before the panel is hidden.
            listener.onHeaderOffsetChanged(rlBrandHpListHeader.getMeasuredHeight() - measuredHeights.get(v));
            v.setVisibility(visibility);
        } else if (visibility == View.VISIBLE) {
            if (!measuredHeights.containsKey(v)) {
                measureView(v);
            }
            listener.onHeaderOffsetChanged(rlBrandHpListHeader.getMeasuredHeight() + measuredHeights.get(v));
            v.setVisibility(visibility);
        } else if (View.INVISIBLE == visibility) {
            if (!measuredHeights.containsKey(v)) {
                measureView(v);
            }

            // INVISIBLE signals a description toggle and leaves the view's state unchanged; the
            // offset moves by the gap between full and collapsed text. It runs before descExpanded
            // flips, so with full 120 and collapsed 60, collapsing reports the header minus 60 and
            // expanding reports the header plus 60.
            if (descExpanded) {
                listener.onHeaderOffsetChanged(rlBrandHpListHeader.getMeasuredHeight() - (fullDescHeight -
                        collapsedDescHeight));
            } else {
                listener.onHeaderOffsetChanged(rlBrandHpListHeader.getMeasuredHeight() + (fullDescHeight -
                        collapsedDescHeight));
            }


        }
    }

    /**
     * Handles two views in one offset report by summing their cached heights. Unlike
     * setViewVisibility, it does not skip views that already have the requested state, and it
     * ignores INVISIBLE.
     */
    private void setViewsVisibility(View v1, View v2, int visibility) {
        if (View.GONE == visibility) {
            if (!measuredHeights.containsKey(v1)) {
                measureView(v1);
            }

            if (!measuredHeights.containsKey(v2)) {
                measureView(v2);
            }

            listener.onHeaderOffsetChanged(rlBrandHpListHeader.getMeasuredHeight() - measuredHeights.get(v1) -
                    measuredHeights.get(v2));
            v1.setVisibility(visibility);
            v2.setVisibility(visibility);
        } else if (visibility == View.VISIBLE) {
            if (!measuredHeights.containsKey(v1)) {
                measureView(v1);
            }

            if (!measuredHeights.containsKey(v2)) {
                measureView(v2);
            }
            listener.onHeaderOffsetChanged(rlBrandHpListHeader.getMeasuredHeight() + measuredHeights.get(v1) +
                    measuredHeights.get(v2));
            v1.setVisibility(visibility);
            v2.setVisibility(visibility);
        }
    }

    private void measureView(View v) {
        // Width is capped at the header's current width and height is unbounded, giving the view's
        // natural height at that width. The header must already be laid out, or the width is 0.
        v.measure(View.MeasureSpec.makeMeasureSpec(rlBrandHpListHeader.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        measuredHeights.put(v, v.getMeasuredHeight());
    }

    private int measureTextHeight(TextView textView) {
        // Takes 15dp off each side of the header width. At density 3 with a 1080px header, that
        // leaves 1080 - 90 = 990px for the text.
        textView.measure(View.MeasureSpec.makeMeasureSpec(rlBrandHpListHeader.getWidth() - DensityUtil.dp2px
                (rlBrandHpListHeader.getContext(), 15.0F) * 2, View.MeasureSpec.AT_MOST), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    /**
     * Reports the bottom wrapper's measured height once, just before its next draw; this is the
     * only callback that tolerates a missing listener.
     */
    public void reportBottomHeight() {
        // 头部分bottom高度变化
        llBrandHpBottomWrapper.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver
                .OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                llBrandHpBottomWrapper.getViewTreeObserver().removeOnPreDrawListener(this);

                if (listener != null) {
                    listener.onBottomHeightChanged(llBrandHpBottomWrapper.getMeasuredHeight());
                }

                return false;
            }
        });
    }

    // 品牌相关用户
    public void bindUsers(List<UserInfo> userList) {
        users = userList;
        // A null or empty list changes nothing, so rows from an earlier call stay in the adapter.
        if (!CollectionUtils.isEmpty(users)) {
            userAdapter.setUsers(users);
            setViewVisibility(llBrandUserWrapper, View.VISIBLE);
        }
    }

    // 品牌全部商品数
    public void setGoodsCount(int goodsCount) {
        tvBrandHpSaleGoodsCount.setText(String.format(rootView.getContext().getString(R.string
                .home_brand_allitems_count), goodsCount));
    }

    // 保存recycler view的引用
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    // 保存drawerlayout的引用
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        if (this.drawerLayout != null) {
            // The drawer adapter is created in setupLists, so that must have run before the drawer
            // first opens.
            this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View view, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View view) {
                    // 抽屉打开时通知刷新
                    drawerAdapter.notifyDataSetChanged();
                }

                @Override
                public void onDrawerClosed(View view) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
        }
    }

    /**
     * 点击事件汇总
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_brand_home_page_avatar:  // 品牌头像
                // Passes a null logo when no brand has been bound yet.
                listener.onAvatarClick(ivBrandHpAvatar, brand != null ? brand.getLogo() : null);
                break;
            case R.id.tv_brand_home_page_sort:  // 商品筛选
                // The panel is toggled through setViewVisibility so the reported header offset
                // follows the panel's height.
                setViewVisibility(rvBrandHpSalesSort, rvBrandHpSalesSort.getVisibility() == View.VISIBLE ? View
                        .GONE : View.VISIBLE);  // 切换筛选面板
                sortAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_brand_home_page_desc_arrow:  // 品牌简介折叠
                if (descExpanded) {
                    ivBrandHpDescArrow.setImageDrawable(rootView.getContext().getResources().getDrawable(R.drawable
                            .home_brand_desc_bottom_arrow_down_ic));
                    // The height change is reported before the text and the flag switch, as the
                    // INVISIBLE branch of setViewVisibility expects.
                    setViewVisibility(ivBrandHpDescArrow, View.INVISIBLE);
                    tvBrandHpDesc.setText(collapsedDesc);
                    descExpanded = false;
                } else {
                    ivBrandHpDescArrow.setImageDrawable(rootView.getContext().getResources().getDrawable(R.drawable
                            .home_brand_desc_bottom_arrow_up_ic));
                    setViewVisibility(ivBrandHpDescArrow, View.INVISIBLE);
                    // The tag holds the full prefixed text stored by bindDescription.
                    String display = (String) tvBrandHpDesc.getTag();
                    tvBrandHpDesc.setText(display);
                    descExpanded = true;
                }
                break;

            default:
                break;
        }
    }

}
