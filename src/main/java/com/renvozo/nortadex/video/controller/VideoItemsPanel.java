/*
 * Shows the video's item list as a bottom panel of pages, four items per page in a two-column
 * grid, with a page indicator. setItems rebuilds the pager, toggle and the quit button slide the
 * panel in or out, and adapter callbacks are passed on to PanelListener. The visible field holds
 * the requested state. The showing and hiding flags, set by the animation callbacks, stop an
 * animation that is already running from being started again. The root view becomes GONE only when
 * the slide-out ends, and becomes VISIBLE just before the slide-in starts.
 */
package com.renvozo.nortadex.video.controller;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.device.ScreenUtils;
import com.renvozo.nortadex.core.bean.evraro.VideoItemBriefVO;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.video.widget.IndicatorView;
import app.evraro.VideoCardPagerAdapter;
import app.evraro.EvraRoAdapter;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频内购物商品列表展现控制器
 */


public class VideoItemsPanel implements View.OnClickListener, EvraRoAdapter.ItemActionListener {

    /**
     * Used both to split the list into pages and by each page adapter to pick its slice of the
     * list.
     */
    public static final int ITEMS_PER_PAGE = 4;

    /**
     * Raised from onItemBuy, onItemClick and the quit button; the two item callbacks carry the id
     * given by the page adapter.
     */
    public interface PanelListener {
        void onPanelDismissed();

        void onItemSelected(long itemId);

        void onItemDeselected(long itemId);
    }

    ImageView quitButton;
    ViewPager itemsPager;
    IndicatorView indicator;

    private View rootView;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    private Animation fadeInAnim;
    private Animation fadeOutAnim;
    private AnimationSet showAnim;
    private AnimationSet hideAnim;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * True while the slide-in or slide-out runs, so toggle and hide do not restart an animation
     * that is already playing.
     */
    private boolean showing;
    private boolean hiding;

    private PanelListener listener;
    private List<VideoItemBriefVO> items = new ArrayList<>();

    /**
     * The requested panel state, which can differ from the root view's visibility while an
     * animation runs or after markHidden.
     */
    private boolean visible = false;

    public VideoItemsPanel(View rootView) {
        this.rootView = rootView;
        initViews();
        initAnimations();
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list as it is and rebuilds the pages from it; an empty or null list leaves
     * the pager with its previous pages.
     */
    public void setItems(List<VideoItemBriefVO> items) {
        this.items = items;
        populatePager();
    }

    private void initViews() {
        quitButton = (ImageView) rootView.findViewById(R.id.iv_video_purchase_quit_items_card);
        quitButton.setOnClickListener(this);
        itemsPager = (ViewPager) rootView.findViewById(R.id.vp_video_purchase_items);
        indicator = (IndicatorView) rootView.findViewById(R.id.iv_video_purchase_indicator);
    }

    private void initAnimations() {
        initShowAnimations();
        initHideAnimations();
    }

    private void initShowAnimations() {
        // Fill-after keeps the final alpha, so the view stays opaque after showing and transparent
        // after hiding until the next animation runs.
        fadeInAnim = new AlphaAnimation(0f, 1f);
        fadeInAnim.setDuration(150l);
        fadeInAnim.setFillAfter(true);

        slideInAnim = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.slide_bottom_in);
        slideInAnim.setDuration(150l);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                showing = true;
            }

            @Override public void onAnimationEnd(Animation animation) {
                // toggle has already made the view VISIBLE so that the slide runs.
                rootView.setVisibility(View.VISIBLE);
                showing = false;
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
        // Passing false lets each animation keep its own interpolator; the fade and the slide both
        // run for 150 ms at the same time.
        showAnim = new AnimationSet(false);
        showAnim.addAnimation(fadeInAnim);
        showAnim.addAnimation(slideInAnim);
    }

    private void initHideAnimations() {
        fadeOutAnim = new AlphaAnimation(1f, 0f);
        fadeOutAnim.setDuration(150l);
        fadeOutAnim.setFillAfter(true);

        slideOutAnim = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.slide_bottom_out);
        slideOutAnim.setDuration(150l);
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                hiding = true;
            }

            // Setting GONE here takes the panel out of the layout after hiding, instead of leaving
            // it in place and merely transparent.
            @Override public void onAnimationEnd(Animation animation) {
                if (rootView == null) {
                    return;
                }
                rootView.setVisibility(View.GONE);
                hiding = false;
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
        hideAnim = new AnimationSet(false);
        hideAnim.addAnimation(fadeOutAnim);
        hideAnim.addAnimation(slideOutAnim);
    }

    private void populatePager() {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        // N个商品 每页4个商品，一共有 pageCount 个页面
        int pageCount = (int) Math.ceil(items.size() * 1.0 / ITEMS_PER_PAGE);
        List<View> pagerViews = new ArrayList<>();
        for (int pageNo = 0; pageNo < pageCount; pageNo++) {
            // 填充商品列表，每一页的样式一样RecyclerView
            RecyclerView pageView = (RecyclerView) inflater.inflate(R.layout.video_purchase_items_vp, itemsPager, false);
            //网格布局管理器,每一页只展示2列商品
            GridLayoutManager manager = new GridLayoutManager(rootView.getContext(), 2);
            pageView.setLayoutManager(manager);
            // 设置上下左右item间隔
            pageView.addItemDecoration(new ItemSpacingDecoration());
            // Each page adapter gets the whole list plus its page number and the page size, rather
            // than a sub-list.
            EvraRoAdapter adapter = new EvraRoAdapter(rootView.getContext(), items, pageNo, ITEMS_PER_PAGE);
            adapter.setItemActionListener(this);
            pageView.setAdapter(adapter);
            pagerViews.add(pageView);
        }
        VideoCardPagerAdapter adapter = new VideoCardPagerAdapter(pagerViews);
        itemsPager.setAdapter(adapter);
        // The old listener is removed before the new one is added, so repeated setItems calls
        // leave only one listener updating the indicator.
        itemsPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                indicator.setCurrentIndicator(position);
            }
        };
        itemsPager.addOnPageChangeListener(pageChangeListener);
        // The indicator is resized to the page count and set to the pager's current page, which
        // may carry over from before the rebuild.
        indicator.setIndicatorCount(itemsPager.getAdapter().getCount());
        indicator.setCurrentIndicator(itemsPager.getCurrentItem());
    }

    /**
     * 切换商品列表展示状态
     */
    public void toggle() {
        // The flag flips even when no animation starts: toggling during a slide-in leaves visible
        // true and lets the running animation finish.
        visible = !visible;
        if (visible) {
            if (!showing) {
                // A gone view is not drawn, so its animation would never run.
                rootView.setVisibility(View.VISIBLE);
                rootView.startAnimation(showAnim);
            }
        } else {
            if (!hiding) {
                rootView.startAnimation(hideAnim);
            }
        }
    }

    /**
     * 隐藏商品列表
     */
    private void hide() {
        // visible is cleared only when a hide actually starts; if one is already running, that
        // animation will make the view GONE anyway.
        if (!hiding) {
            rootView.startAnimation(hideAnim);
            visible = false;
        }
    }

    public boolean isPanelVisible() {
        return visible;
    }

    /**
     * Clears only the flag, without animating or touching the view, so isPanelVisible and the next
     * toggle treat the panel as hidden.
     */
    public void markHidden() {
        visible = false;
    }

    /**
     * Reports the real view visibility, which stays VISIBLE during the slide-out and only becomes
     * GONE when it ends.
     */
    public boolean isRootVisible() {
        if (rootView == null) {
            return false;
        }
        return rootView.getVisibility() == View.VISIBLE;
    }

    @Override public void onItemBuy(long id) {
        if (listener != null) {
            listener.onItemSelected(id);
        }
    }

    @Override public void onItemClick(long id) {
        if (listener != null) {
            listener.onItemDeselected(id);
        }
    }

    @Override public void onClick(View view) {
        if (ScreenUtils.isRepeatClick(view)) {
            // 一定时间内重复点击事件忽略
            return;
        }
        // The panel starts hiding before the listener is told of the dismissal.
        if (view == quitButton) {
            hide();
            if (listener != null) {
                listener.onPanelDismissed();
            }
        }
    }

    /**
     * 列表项间距
     * <pre>
     *     +-----------+---------+
     *     |           |         |
     *     |           |         |
     *     +-----------+---------+
     *     |           |         |
     *     |           |         |
     *     +-----------+---------+
     * </pre>
     */
    private static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition returns -1 for a view with no position, and -1 & 1 is 1, so
            // such a view gets the right-column spacing of a later row.
            final int childPos = parent.getChildAdapterPosition(view);// child真实位置，下标从0开始
            final int spacing = DensityUtils.dpToPx(20.0F);
            // Positions 0 and 1 form the first row and get bottom spacing. Even positions get
            // spacing on both sides and odd ones only on the right, so the gap between the columns
            // is two spacings wide. For example, position 0 gets left, right and bottom spacing,
            // while position 5 gets only right spacing.
            if ((childPos & 1) == 1) {
                // 下标是奇数，是右边的元素
                if (1 == childPos) {
                    // 第一行右边元素
                    outRect.left = 0;
                    outRect.right = spacing;
                    outRect.top = 0;
                    outRect.bottom = spacing;
                } else {
                    outRect.left = 0;
                    outRect.right = spacing;
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            } else {
                if (childPos == 0) {
                    // 第一行左边元素
                    outRect.left = spacing;
                    outRect.right = spacing;
                    outRect.top = 0;
                    outRect.bottom = spacing;
                } else {
                    outRect.left = spacing;
                    outRect.right = spacing;
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            }
        }
    }
}
