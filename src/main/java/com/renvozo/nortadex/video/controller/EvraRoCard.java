/*
 * Drives the purchase overlay shown over a video. It looks up every child view from one root view,
 * sends all their clicks to one Listener, and fills the views from purchase and item data.
 * bindPurchaseInfo sets the like, collect and count state, which updateLike and setCollected later
 * change. onClick reports the opposite of that state and leaves it unchanged. bindItem chooses the
 * status icon, the background colour and whether add-to-cart shows, based on the item's status
 * fields. The compact item card slides in or out through two preloaded animations, and a swipe on
 * it reports onCardHidden.
 */
package com.renvozo.nortadex.video.controller;

import java.math.BigDecimal;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ImageLoader;
import app.device.ScreenUtils;
import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.businessbase.widget.item.MarketPriceTextView;
import com.renvozo.businessbase.widget.item.NortadexPriceTextView;
import com.renvozo.nortadex.component.widgets.AnimateCollectView;
import com.renvozo.nortadex.component.widgets.AnimateLikeView;
import com.renvozo.nortadex.core.bean.item.ActivityInstanceVO;
import com.renvozo.nortadex.core.bean.item.ItemActivityInstanceVO;
import com.renvozo.nortadex.core.bean.evraro.VideoItemBriefVO;
import com.renvozo.nortadex.core.bean.evraro.EvraRoInfoVO;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.video.widget.VideoItemCardView;
import com.renvozo.nortadex.common.widget.UnreadIndicatorView;

import app.user.UserStatsManager;
import common.CollectionUtils;

/**
 * 视频内的购买展板
 */

public class EvraRoCard implements View.OnClickListener {

    /**
     * Callbacks raised by onClick for each clickable area and by a swipe on the item card; none of
     * them fire while no listener is set.
     */
    public interface Listener {
        void onShopcartClick();

        void onGoodsLayoutClick();

        void onItemClick();

        void onStatusClick();

        /**
         * Receives the state the user asks for, which is the opposite of the current liked field;
         * the card itself does not change until updateLike is called.
         */
        void onLikeClick(boolean like);

        void onCollectClick(boolean collect);

        void onShareClick();

        void onCardHidden();
    }

    Context context;
    View rootView;

    private View purchaseWrapper;//视频中间商品卡片的整个区域
    private RelativeLayout shopcartWrapper;//购物车包裹区域
    private UnreadIndicatorView shopcartCountView;//购物车购物数量显示控件
    private LinearLayout goodsLayout;//商品区域
    private AnimateLikeView likeView;//喜欢或不喜欢控件
    private TextView upvoteCountView;//点赞数量显示控件
    private VideoItemCardView itemCard;//商品简洁卡片
    private RoundedImageView itemPic;//商品主图
    AnimateCollectView collectView;//收藏控件
    ImageView shareView;//分享按钮

    private LinearLayout statusLayout;//已下架或去购买控件
    private ImageView statusIcon;//对应状态下显示的图标或者提示描述
    private LinearLayout itemDescLayout;//商品标题与加入购物车的描述区域
    private TextView itemTitle;//商品标题
    private NortadexPriceTextView priceView;//商品价格
    private MarketPriceTextView oldPriceView;//商品原价
    private TextView addToCartButton;//加入购物车按钮
    /**
     * Holds the collect and share buttons at the top right, and is shown and hidden together with
     * the purchase wrapper.
     */
    LinearLayout topRightWrapper;

    /**
     * Local copies of the like and collect state and the like count; bindPurchaseInfo sets them,
     * and onClick reads them to decide what value to report.
     */
    private boolean liked = false;
    private boolean collected = false;
    private int likeCount;

    private Animation slideOutLeftAnim;
    private Animation slideOutRightAnim;
    private Listener listener;

    /**
     * The root view must hold every view id looked up in bindViews, or a null lookup or a wrong
     * cast fails during construction; the animations are loaded afterwards and only touch itemCard
     * when they end.
     */
    public EvraRoCard(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        bindViews();
        initAnimations(context);
    }

    /**
     * 视频中间快捷购买区域，视频里边商品卡片回调
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void bindViews() {
        purchaseWrapper = rootView.findViewById(R.id.fl_video_purchase_wrapper);
        shopcartWrapper = (RelativeLayout) rootView.findViewById(R.id.rl_video_purchase_shopcart_wrapper);
        shopcartWrapper.setOnClickListener(this);
        shopcartCountView = (UnreadIndicatorView) rootView.findViewById(R.id.tv_video_purchase_shopcart_count);
        // The cart badge is seeded with the current to-do count here and only changes again when
        // updateShopcartCount is called.
        shopcartCountView.setUnreadCnt(UserStatsManager.getInstance().getTodoCount());

        goodsLayout = (LinearLayout) rootView.findViewById(R.id.ll_video_purchase_goods);
        goodsLayout.setOnClickListener(this);

        likeView = (AnimateLikeView) rootView.findViewById(R.id.iv_video_purchase_upvote);
        likeView.setOnClickListener(this);
        upvoteCountView = (TextView) rootView.findViewById(R.id.tv_video_purchase_upvote_count);

        itemCard = (VideoItemCardView) rootView.findViewById(R.id.ll_video_purchase_item);
        // A swipe does not hide the card through this class; it only tells the listener, which can
        // then call setCardVisibilityAnimated.
        itemCard.setIVideoItemCardView(new VideoItemCardView.OnSwipeListener() {
            @Override public void onSwipe() {
                if (listener != null) {
                    listener.onCardHidden();
                }
            }
        });
        itemPic = (RoundedImageView) rootView.findViewById(R.id.iv_video_purchase_item_pic);
        itemPic.setOnClickListener(this);
        statusLayout = (LinearLayout) rootView.findViewById(R.id.ll_video_purchase_item_status);
        statusLayout.setOnClickListener(this);
        statusIcon = (ImageView) rootView.findViewById(R.id.iv_video_purchase_item_status);
        itemDescLayout = (LinearLayout) rootView.findViewById(R.id.ll_video_purchase_item_desc);
        itemDescLayout.setOnClickListener(this);
        addToCartButton = (TextView) rootView.findViewById(R.id.tv_video_purchase_item_add_into_shopcart);
        itemTitle = (TextView) rootView.findViewById(R.id.tv_video_purchase_item_title);
        priceView = (NortadexPriceTextView) rootView.findViewById(R.id.tv_video_purchase_item_price);
        oldPriceView = (MarketPriceTextView) rootView.findViewById(R.id.tv_video_purchase_item_price_old);

        topRightWrapper = (LinearLayout) rootView.findViewById(R.id.video_full_screen_top_right_wrapper);
        collectView = (AnimateCollectView)rootView.findViewById(R.id.video_full_screen_collect);
        collectView.setOnClickListener(this);
        shareView = (ImageView) rootView.findViewById(R.id.video_full_screen_share);
        shareView.setOnClickListener(this);

    }


    /**
     * 商品简洁卡片动画
     */
    private void initAnimations(Context context) {
        slideOutLeftAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_left);
        // The duration set here replaces the one from the animation resource; this is the
        // animation used to show the card.
        slideOutLeftAnim.setDuration(300l);
        slideOutLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }

            @Override public void onAnimationEnd(Animation animation) {
                // This is the only place the card becomes visible again after a hide, which leaves
                // it INVISIBLE.
                itemCard.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });

        slideOutRightAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_right);
        // Used to hide the card, taking 500 ms against 300 ms for the show animation.
        slideOutRightAnim.setDuration(500l);
        slideOutRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }

            @Override public void onAnimationEnd(Animation animation) {
                // The card ends INVISIBLE rather than GONE, so it keeps its layout space, and its
                // swipe offset is reset so the next show starts from a clean position.
                itemCard.setVisibility(View.INVISIBLE);
                itemCard.resetSwipe();
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Copies the collect flag, like flag and like count into the fields and sets the views to them
     * without animation; the goods entry is shown only when the info carries at least one video
     * item.
     */
    public void bindPurchaseInfo(EvraRoInfoVO purchaseInfoVO) {
        collected = purchaseInfoVO.isCollected();
        liked = purchaseInfoVO.isLiked();
        likeCount = purchaseInfoVO.getLikeNum();
        collectView.setInitCollectStatus(collected);
        likeView.setInitLikeStatus(liked);
        TextViewUtils.setCountNumber(upvoteCountView, likeCount);
        if (purchaseInfoVO == null || CollectionUtils.isEmpty(purchaseInfoVO.getVideoItemVOS())) {
            goodsLayout.setVisibility(View.GONE);
        } else {
            goodsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the count by one per call without checking the previous state: from 10,
     * updateLike(true) gives 11 and a following updateLike(false) gives 10, but two true calls in
     * a row give 12.
     */
    public void updateLike(boolean like) {
        liked = like;
        if (like) {
            likeCount++;
        } else {
            likeCount--;
        }
        likeView.setLiked(like);
        TextViewUtils.setCountNumber(upvoteCountView, likeCount);
    }

    public void setCollected(boolean collected){
        this.collected = collected;
        collectView.setCollected(collected);
    }

    /**
     * Re-reads the to-do count from UserStatsManager so the badge picks up changes made since the
     * card was built.
     */
    public void updateShopcartCount() {
        shopcartCountView.setUnreadCnt(UserStatsManager.getInstance().getTodoCount());
    }

    /**
     * Reports GONE when the card view was not found; otherwise it returns the view's own value,
     * which after a hide is INVISIBLE, not GONE.
     */
    public int getCardVisibility() {
        if (itemCard == null) {
            return View.GONE;
        }
        return itemCard.getVisibility();
    }

    /**
     * 改变卡片的可见性
     * @param visibility
     * @param animated 是否播放动画，如果为true，播放动画；否则直接隐藏
     */
    public void setCardVisibilityAnimated(int visibility, boolean animated) {
        // VISIBLE always plays the slide-in, even when animated is false; GONE either slides out
        // or hides at once; any other value, such as INVISIBLE, does nothing.
        if (visibility == View.VISIBLE) {
            itemCard.startAnimation(slideOutLeftAnim);
        } else if (View.GONE == visibility) {
            if (animated) {
                itemCard.startAnimation(slideOutRightAnim);
            } else {
                // Does at once what the slide-out animation does when it ends, so both paths leave
                // the card in the same state.
                itemCard.setVisibility(View.INVISIBLE);
                itemCard.resetSwipe();
            }
        }
    }

    /**
     * 隐藏视频中间整个购物展板显示的顶部 包含收藏,分享按钮以及整个购物车展板区域
     */
    public void hideOverlay() {
        // Uses INVISIBLE so both areas keep their space in the layout; showOverlay brings both
        // back.
        topRightWrapper.setVisibility(View.INVISIBLE);
        purchaseWrapper.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏视频顶部操作区域和视频中间购物展板区域
     */
    public void concealOverlay() {
        // Has the same effect as hideOverlay on the same two views.
        topRightWrapper.setVisibility(View.INVISIBLE);
        purchaseWrapper.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示购物展板整体区域
     */
    public void showOverlay() {
        topRightWrapper.setVisibility(View.VISIBLE);
        purchaseWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the picture, title and prices, then chooses the status look; every branch sets both a
     * drawable and a colour, which are applied together at the end.
     */
    public void bindItem(VideoItemBriefVO itemVO) {
        ImageLoader.loadPlain(itemPic, itemVO.getShowPicPath());
        itemTitle.setText(itemVO.getProductNameZH());
        double price = itemVO.getDisplayPrice();
        priceView.setPrice(price);
        // Passes the display price together with the lowest market price, both as BigDecimal, so
        // the view can compare the two.
        oldPriceView.setMarketPrice(BigDecimal.valueOf(price), BigDecimal.valueOf(itemVO.getMarketPriceMin()));
        Drawable statusDrawable;
        int statusColor;
        // A non-zero goodsStatus decides the look on its own. Values 1, 2 and 3 map to expired,
        // sold out and off-shelf, each with a grey background and no add-to-cart button. Any other
        // non-zero value is shown as buyable.
        if (itemVO.getGoodsStatus() != 0) {
            switch (itemVO.getGoodsStatus()) {
                case 1:
                    statusDrawable = context.getResources().getDrawable(R.drawable.item_status_expire);
                    statusColor = context.getResources().getColor(R.color.color_bebebe_100);
                    addToCartButton.setVisibility(View.GONE);
                    break;
                case 2:
                    statusDrawable = context.getResources().getDrawable(R.drawable.item_status_sold_out);
                    statusColor = context.getResources().getColor(R.color.color_bebebe_100);
                    addToCartButton.setVisibility(View.GONE);
                    break;
                case 3:
                    statusDrawable = context.getResources().getDrawable(R.drawable.item_status_off_shelf);
                    statusColor = context.getResources().getColor(R.color.color_bebebe_100);
                    addToCartButton.setVisibility(View.GONE);
                    break;
                default:
                    statusDrawable = context.getResources().getDrawable(R.drawable.video_purchase_item_card_shopcart);
                    statusColor = context.getResources().getColor(R.color.reddishPink);
                    addToCartButton.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // With goodsStatus 0 the checks run in order, so an activity still in Prepare wins
            // over off-shelf and sold out. For example, no activity, status 1 and not sold out
            // gives the cart icon on pink with the button shown.
            ItemActivityInstanceVO curActVO = itemVO.getActivityInstanceVO();
            if (curActVO != null && curActVO.getStateTimeDiff().getState() == ActivityInstanceVO.ActivityState.Prepare) {
                statusDrawable = context.getResources().getDrawable(R.drawable.item_status_coming_soon);
                statusColor = context.getResources().getColor(R.color.color_bebebe_100);
                addToCartButton.setVisibility(View.GONE);
            } else if (itemVO.getStatus() != 1) {
                //商品下架中
                statusDrawable = context.getResources().getDrawable(R.drawable.item_status_off_shelf);
                statusColor = context.getResources().getColor(R.color.color_bebebe_100);
                addToCartButton.setVisibility(View.GONE);
            } else if (itemVO.isSoldOut()) {
                statusDrawable = context.getResources().getDrawable(R.drawable.item_status_sold_out);
                statusColor = context.getResources().getColor(R.color.color_bebebe_100);
                addToCartButton.setVisibility(View.GONE);
            } else {
                statusDrawable = context.getResources().getDrawable(R.drawable.video_purchase_item_card_shopcart);
                statusColor = context.getResources().getColor(R.color.reddishPink);
                addToCartButton.setVisibility(View.VISIBLE);
            }
        }
        statusLayout.setBackgroundColor(statusColor);
        statusIcon.setImageDrawable(statusDrawable);
    }

    /**
     * Repeated taps are filtered before the listener check, and the view is matched by identity
     * against the fields bound in bindViews.
     */
    @Override public void onClick(View view) {
        if (ScreenUtils.isRepeatClick(view)) {
            // 一定时间内重复点击事件忽略
            return;
        }
        if (listener == null) {
            return;
        }
        if (view == shopcartWrapper) {
            listener.onShopcartClick();
        } else if (view == goodsLayout) {
            listener.onGoodsLayoutClick();
        } else if (view == itemDescLayout || view == itemPic) {
            listener.onItemClick();
        } else if (view == statusLayout) {
            listener.onStatusClick();
        } else if (view == likeView) {
            // Reports the toggled value without changing liked, which only changes through
            // bindPurchaseInfo or updateLike.
            listener.onLikeClick(liked ? false : true);
        } else if (view == collectView){
            // Likewise, collected only changes through bindPurchaseInfo or setCollected.
            listener.onCollectClick(collected ? false : true);
        }else if (view == shareView){
            listener.onShareClick();
        }

    }
}
