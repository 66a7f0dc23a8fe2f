/*
 * Renders one product as a rounded card: a cover with a status icon, the name with purchase-type
 * labels, the current and struck-through market prices, up to three marketing tags and a note, a
 * presale price with its sale time, an AR try-on icon and an optional buy or cart button. bindItem
 * pushes one ItemBriefVO into every child view and keeps it for onClick. onClick routes to the
 * item page, the AR preview or a cart purchase. The saleable flag computed during binding gates
 * the purchase actions. setBtnType takes effect only at the next bindItem, because the buttons are
 * refreshed only there.
 */
package com.renvozo.businessbase.widget.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.bean.item.ActivityInstanceVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.item.ItemTagVO;

import common.CollectionUtils;
import app.graphics.DrawableUtils;
import app.datetime.DateUtils;
import app.typeface.AppTypefaces;
import app.nortadex.common.ResourceIds;
import com.renvozo.nortadex.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * 商品简单介绍
 */
public class ItemCollectionBriefView extends CardView implements View.OnClickListener {
    /**
     * 商品合集类目热销标签红块icon
     */
    private ImageView collectionTagView;
    /**
     * AR试色
     */
    private ImageView arView;
    /**
     * 商品名
     */
    private ItemCrossLabel nameLabel;
    /**
     * 美普价格
     */
    private NortadexPriceTextView priceView;
    /**
     * 市场价格
     */
    private MarketPriceTextView marketPriceView;
    /**
     * 商品图
     */
    private ItemImageView coverView;
    /**
     * 预售价格及活动时间
     */
    private TextView preDiscountView;

    /**
     * 营销活动注释
     */
    private TextView promotionPriceTagView;
    /**
     * 营销活动标签1
     */
    private TextView marketTag1View;
    /**
     * 营销活动标签2
     */
    private TextView marketTag2View;
    /**
     * 营销活动标签3
     */
    private TextView marketTag3View;

    /**
     * 立即购买 button
     */
    private TextView buyButton;
    /**
     * 加入购物车 button
     */
    private ImageView addCartButton;
    /**
     * 商品
     */
    private ItemBriefVO itemBrief;
    /**
     * 是否可购买
     */
    private boolean saleable;
    /**
     * 按钮样式
     * <p>{@link #BTN_TYPE_BUY}：立即购买</p>
     * <p>{@link #BTN_TYPE_CART}：仅添加到购物车</p>
     * <p>{@link #BTN_TYPE_ICON}：购物车图标</p>
     */
    private String btnType = BTN_TYPE_NONE;

    /**
     * 按钮样式：无
     */
    private static final String BTN_TYPE_NONE = "none";
    /**
     * 按钮样式：立即购买
     */
    private static final String BTN_TYPE_BUY = "buy";
    /**
     * 按钮样式：购物车图标
     */
    private static final String BTN_TYPE_ICON = "icon";
    /**
     * 按钮样式：仅添加到购物车
     */
    private static final String BTN_TYPE_CART = "cart";

    public ItemCollectionBriefView(Context context) {
        this(context, null);
    }

    public ItemCollectionBriefView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemCollectionBriefView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this card as parent and attaches the children, so initViews can only run
        // after this. The findViewById casts depend on the view types declared in that layout.
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.item_collection_brief_view_layout, this, true);
        initViews();
    }

    private void initViews() {
        collectionTagView = (ImageView) findViewById(ResourceIds.IdRes.item_collection_tag);
        arView = (ImageView) findViewById(ResourceIds.IdRes.iv_item_ar);
        nameLabel = (ItemCrossLabel) findViewById(ResourceIds.IdRes.tv_item_name);
        priceView = (NortadexPriceTextView) findViewById(ResourceIds.IdRes.tv_item_price);
        marketPriceView = (MarketPriceTextView) findViewById(ResourceIds.IdRes.tv_item_price_old);

        coverView = (ItemImageView) findViewById(ResourceIds.IdRes.item_collection_cover);
        promotionPriceTagView = (TextView) findViewById(ResourceIds.IdRes.tv_item_promotion_price_tag);
        preDiscountView = (TextView) findViewById(ResourceIds.IdRes.tv_item_pre_discount_show);

        marketTag1View = (TextView) findViewById(ResourceIds.IdRes.item_market_tag1);
        marketTag2View = (TextView) findViewById(ResourceIds.IdRes.item_market_tag2);
        marketTag3View = (TextView) findViewById(ResourceIds.IdRes.item_market_tag3);

        buyButton = (TextView) findViewById(ResourceIds.IdRes.tv_item_buy);
        addCartButton = (ImageView) findViewById(ResourceIds.IdRes.iv_item_add_shopcart);

        buyButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        arView.setOnClickListener(this);
        // The card itself is a click target. Its clicks fall into the last branch of onClick and
        // open the item page.
        setOnClickListener(this);

        setCardElevation(0f);
        setRadius(DensityUtils.dpToPx(getContext(), 5.0f));
        // Turns off the CardView padding that keeps content clear of the 5dp rounded corners, so
        // the children are laid out up to the card edges.
        setPreventCornerOverlap(false);
        coverView.setIsLargeStatusIcon(true);
        coverView.setHeightRatio(1f);
        nameLabel.setSelfSaleLabel("");
    }

    /**
     * 获取商品图，可用于设置尺寸比例
     */
    public ItemImageView getCover() {
        return coverView;
    }

    /**
     * 设置按钮样式
     */
    public void setBtnType(String btnType) {
        // Null or empty maps to none. Any other unknown string is stored as is and lands in the
        // default branch of updateButtons, which hides both buttons.
        if (TextUtils.isEmpty(btnType)) {
            this.btnType = BTN_TYPE_NONE;
        } else {
            this.btnType = btnType;
        }
    }

    /**
     * 绑定商品信息到布局
     */
    public void bindItem(@Nullable ItemBriefVO item) {
        if (item == null) {
            // A null item is ignored, so the card keeps showing, and clicking through to, the
            // previously bound product.
            return;
        }
        // Stored before the helpers run, because updateArVisibility reads itemBrief and so do
        // later clicks.
        itemBrief = item;

        // 热销图标
        ItemTagVO tag = item.getTagVO();
        ImageLoader.loadWithAspect(collectionTagView, tag != null ? tag.getHotIcon() : "", 0.25f);
        // 商品图
        ImageLoader.loadPlain(coverView, item.getShowPicPath());
        // 商品状态
        coverView.setItemStatus(item);
        // 海淘标签
        nameLabel.setIsCross(item);
        // 商品名称
        nameLabel.setText(item.getProductNameZH());
        // 价格
        updatePrice(item.getDisplayPrice(), item.getMarketPriceMin());
        //营销活动标签
        setMarketLabelText(item);
        // 试色按钮
        boolean hasPromotion = updatePromotionPrice(item);
        // updatePromotionPrice returns true only for a presale in the BeginToStart state, and in
        // that case the AR icon is hidden.
        updateArVisibility(!hasPromotion);
        // 可购买判断，根据按钮类型刷新按钮
        updateButtons(item);
    }

    /**
     * 刷新按钮状态，根据类型刷新按钮
     */
    private void updateButtons(@NonNull ItemBriefVO item) {
        // 预售状态为BeginToStart时，按钮可点击，不显示售罄
        saleable = item.getDiscountActivityState() == ActivityInstanceVO.ActivityState.BeginToStart || !item
                .isSoldOut();
        // 根据类型设置
        switch (btnType) {
            // Buy and cart modes show the same text button here. Their label text differs, and
            // onBuyClick treats them differently. saleable is true when the presale is in
            // BeginToStart even if the item is sold out: sold out plus BeginToStart gives true,
            // sold out in any other state gives false. saleable also picks the pink or grey 3dp
            // rounded background.
            case BTN_TYPE_BUY:
            case BTN_TYPE_CART:
                buyButton.setVisibility(VISIBLE);
                addCartButton.setVisibility(GONE);
                if (saleable) {
                    buyButton.setText(BTN_TYPE_BUY.equals(btnType)
                            ? ""
                            : "");
                } else {
                    buyButton.setText("");
                }
                int buttonColor = ContextCompat.getColor(getContext(), saleable
                        ? ResourceIds.ColorRes.reddishPink
                        : ResourceIds.ColorRes.color_bebebe_100);
                buyButton.setBackground(DrawableUtils.createRoundRectShape(buttonColor, DensityUtils.dpToPxBySystem(3f)));
                break;
            // Icon mode swaps to the cart image, and its drawable shows whether the item can be
            // bought.
            case BTN_TYPE_ICON:
                buyButton.setVisibility(GONE);
                addCartButton.setVisibility(VISIBLE);
                // 加入购物车按钮
                addCartButton.setImageResource(saleable
                        ? ResourceIds.DrawableRes.item_brief_add_shopcart_normal
                        : ResourceIds.DrawableRes.item_brief_add_shopcart_soldout);
                break;
            case BTN_TYPE_NONE:
            default:
                buyButton.setVisibility(GONE);
                addCartButton.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first bind, or repeats caught by ViewUtils.isRepeatClick, do nothing.
        if (itemBrief == null || ViewUtils.isRepeatClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == ResourceIds.IdRes.tv_item_buy) {
            onBuyClick(v);
        } else if (id == ResourceIds.IdRes.iv_item_add_shopcart) {
            onAddCartClick(v);
        } else if (id == ResourceIds.IdRes.iv_item_ar) {
            ModuleServiceManager.getCosmeticProvider().launchPageOfARPreview(v.getContext(), itemBrief.getItemId());
        } else {
            ModuleServiceManager.getItemProvider().launch(v.getContext(), itemBrief.getItemId());
        }
    }

    private void onBuyClick(View view) {
        // In cart mode the text button behaves like the cart icon. In buy mode it opens the item
        // page, but only while saleable.
        if (BTN_TYPE_CART.equals(btnType)) {
            onAddCartClick(view);
        } else {
            if (!saleable) {
                return;
            }
            ModuleServiceManager.getItemProvider().launch(view.getContext(), itemBrief.getItemId());
        }
    }

    private void onAddCartClick(View view) {
        if (!saleable) {
            return;
        }
        // Buying needs an AppCompatActivity context; from any other context the click is silently
        // dropped.
        if (view.getContext() instanceof AppCompatActivity) {
            ModuleServiceManager.getItemProvider().buyItem((AppCompatActivity) view.getContext(), itemBrief.getItemId(),
                    null);
        }
    }

    /**
     * 更新价格以及市场价格
     */
    private void updatePrice(double minDisplayPrice, double minMarketPrice) {
        // A negative display price leaves both price views with whatever the previous bind set.
        if (minDisplayPrice < 0) {
            return;
        }
        priceView.setPriceWithSize(minDisplayPrice, 11);
        marketPriceView.bindMarketPrice(minDisplayPrice, minMarketPrice);
        marketPriceView.setVisibility(View.VISIBLE);
    }

    /**
     * 商品营销标签,包含商品营销注释
     * <p>按顺序取前三个营销活动标签进行显示，营销活动注释取最后一个</p>
     *
     * @param item 商品
     */
    private void setMarketLabelText(@NonNull final ItemBriefVO item) {
        // Hidden first, so the note appears only when a SECOND or FOURTH label sets it below.
        promotionPriceTagView.setVisibility(View.GONE);

        List<ItemBriefVO.LabelV3VO> labels = item.getLabelV3VOList();

        if (CollectionUtils.isEmpty(labels)) {
            hideMarketTags();
            return;
        }

        //是否使用黑色背景的营销活动标签底图。true：item_collection_market_text_dark_bg,false：common_reddishpink_70_radius_1dp_bg
        boolean isDarkMarkBackground = false;
        //营销标签
        List<String> marketLabels = new ArrayList<>(4);

        // Null types are skipped. FIRST marks the dark background and falls through to add its
        // title, as THIRD, FIFTH, SIXTH and SEVENTH do. SECOND and FOURTH write their subtitle to
        // the note, each overwriting the one before, so the final such label wins and an empty
        // subtitle hides the note. All titles are collected, though only three are shown.
        for (ItemBriefVO.LabelV3VO labelV3VO : labels) {
            ItemBriefVO.ItemLabelType itemLabelType = labelV3VO.getType();
            if (itemLabelType == null) {
                continue;
            }
            switch (itemLabelType) {
                case FIRST:
                    isDarkMarkBackground = true;
                case THIRD:
                case SEVENTH:
                case FIFTH:
                case SIXTH:
                    marketLabels.add(labelV3VO.getTitle());
                    break;

                case FOURTH:
                case SECOND:
                    //营销注释
                    setTextOrHide(promotionPriceTagView, labelV3VO.getSubTitle());
                    break;

                default:
                    break;
            }
        }

        if (CollectionUtils.isEmpty(marketLabels)) {
            hideMarketTags();
            return;
        }

        //显示营销活动标签
        if (isDarkMarkBackground) {
            marketTag1View.setBackgroundResource(ResourceIds.DrawableRes.item_collection_market_text_dark_bg);
        } else {
            marketTag1View.setBackgroundResource(ResourceIds.DrawableRes.common_reddishpink_70_radius_1dp_bg);
        }
        setTextOrHide(marketTag1View, marketLabels.get(0));
        // Fills the slots in order. One title hides tags 2 and 3, two titles hide tag 3, and three
        // or more show the first three, so five titles drop the last two. An empty title hides its
        // own slot.
        switch (marketLabels.size()) {
            case 1: {
                marketTag2View.setVisibility(View.GONE);
                marketTag3View.setVisibility(View.GONE);
                break;
            }
            case 2: {
                setTextOrHide(marketTag2View, marketLabels.get(1));
                marketTag3View.setVisibility(View.GONE);
                break;
            }
            default: {
                setTextOrHide(marketTag2View, marketLabels.get(1));
                setTextOrHide(marketTag3View, marketLabels.get(2));
            }
        }
    }

    /**
     * Null or empty text hides the view but leaves its old text in place.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏营销标签
     */
    private void hideMarketTags() {
        marketTag1View.setVisibility(View.GONE);
        marketTag2View.setVisibility(View.GONE);
        marketTag3View.setVisibility(View.GONE);
    }

    /**
     * 更新促销文案
     *
     * @return 活动类型的item，有优惠文案
     */
    private boolean updatePromotionPrice(@NonNull ItemBriefVO item) {
        if (item.getDiscountActivityState() == ActivityInstanceVO.ActivityState.BeginToStart) {
            // Builds two lines: the formatted minimum presale price, then the sale time.
            SpannableStringBuilder spannable = new SpannableStringBuilder(PriceFormatter.formatPriceSpaced(item
                    .getPromotionPriceMin()));
            // 价格部分单独设置字体和字号
            spannable.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirTypeface(getContext())), 1, spannable
                    .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Both spans run from the second character to the end of the price string, so the
            // first character keeps the view's own font and size. Because the span end is
            // exclusive, the newline and date appended later stay unstyled. The true flag makes 14
            // a dip size.
            spannable.setSpan(new AbsoluteSizeSpan(14, true), 1, spannable.length(), Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.append("\n");
            //活动开售时间
            spannable.append(DateUtils.formatDateMillis(item.getDiscountActivityInstanceVO().getSaleTime(), ""));
            preDiscountView.setText(spannable);
            preDiscountView.setVisibility(VISIBLE);
            // In presale the note is hidden and the market price is shown, overriding what
            // setMarketLabelText left.
            promotionPriceTagView.setVisibility(GONE);
            marketPriceView.setVisibility(VISIBLE);
            return true;
        } else {
            preDiscountView.setVisibility(GONE);
        }
        return false;
    }

    /**
     * Reads itemBrief, so it must only run after bindItem has stored an item. The icon shows only
     * when show is true and the item supports AR.
     */
    private void updateArVisibility(boolean show) {
        // 预售中商品不显示试色
        if (show && itemBrief.isSupportAR()) {
            arView.setVisibility(VISIBLE);
        } else {
            arView.setVisibility(GONE);
        }
    }
}
