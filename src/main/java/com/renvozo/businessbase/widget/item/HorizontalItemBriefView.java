/*
 * Shows a product card with a cover, marketing subtitle, name, price beside the market price, up
 * to three market tags, promotion and pre-sale badges, an AR icon and an optional buy button, all
 * filled by bindItemBriefVO. Binding runs in a fixed order because later steps read view state set
 * by earlier ones: setMarketLabelText may show the promotion and nynj badges, updatePromotion can
 * hide the promotion badge again and show the pre-sale badge, and updateArVisibility then checks
 * those visibilities. The card, the buy button and the AR icon all send clicks to onClick, which
 * acts on the last bound item and the canBuy flag computed during binding. setBtnType only takes
 * effect at the next bind, since updateBuyButton is the only reader of btnType.
 */
package com.renvozo.businessbase.widget.item;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.bean.item.ActivityInstanceVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.item.ItemTagVO;

import common.CollectionUtils;
import app.datetime.DateUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import app.graphics.DrawableUtils;
import app.nortadex.common.ResourceIds;
import app.typeface.AppTypefaces;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class HorizontalItemBriefView extends RelativeLayout implements View.OnClickListener {

    /**
     * Stays null until the first non-null bind, and while it is null onClick ignores every click.
     */
    private ItemBriefVO itemBriefVO;
    /**
     * btnType:buy,icon
     */
    private String btnType = "none";

    //views
    private ImageView collectionTag;
    private ImageView arIcon;
    private TextView titleView;
    private ItemCrossLabel nameLabel;
    private NortadexPriceTextView priceView;
    private MarketPriceTextView oldPriceView;
    private ItemImageView coverImage;
    private TextView promotionPriceTagView;
    private TextView preDiscountView;
    private TextView nynjView;
    private TextView newHotTagView;
    private TextView marketTag1;
    private TextView marketTag2;
    private TextView marketTag3;
    private TextView buyButton;
    /**
     * Computed in updateBuyButton and read by handleBuyClick, so it always reflects the last bound
     * item.
     */
    private boolean canBuy;


    public HorizontalItemBriefView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated with attachToRoot true before initViews, because the findViewById calls there
        // need the children already attached.
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.horizontal_item_brief_view_layout, this, true);
        initViews();
    }

    public HorizontalItemBriefView(Context context) {
        this(context, null);
    }

    public HorizontalItemBriefView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        collectionTag = (ImageView) findViewById(ResourceIds.IdRes.item_collection_tag);
        arIcon = (ImageView) this.findViewById(ResourceIds.IdRes.iv_item_ar);

        titleView = (TextView) findViewById(ResourceIds.IdRes.tv_item_title);
        nameLabel = (ItemCrossLabel) findViewById(ResourceIds.IdRes.tv_item_name);
        priceView = (NortadexPriceTextView) findViewById(ResourceIds.IdRes.tv_item_price);
        oldPriceView = (MarketPriceTextView) findViewById(ResourceIds.IdRes.tv_item_price_old);
        coverImage = (ItemImageView) findViewById(ResourceIds.IdRes.item_collection_cover);
        promotionPriceTagView = (TextView) findViewById(ResourceIds.IdRes.tv_item_promotion_price_tag);
        preDiscountView = (TextView) findViewById(ResourceIds.IdRes.tv_item_pre_discount_show);
        newHotTagView = (TextView) findViewById(ResourceIds.IdRes.tv_item_new_hot_tag);
        nynjView = (TextView) findViewById(ResourceIds.IdRes.tv_item_nynj_show);

        marketTag1 = (TextView) findViewById(ResourceIds.IdRes.item_market_tag1);
        marketTag2 = (TextView) findViewById(ResourceIds.IdRes.item_market_tag2);
        marketTag3 = (TextView) findViewById(ResourceIds.IdRes.item_market_tag3);

        buyButton = (TextView) findViewById(ResourceIds.IdRes.tv_item_buy);
        // The self-sale label text is set once here; later binds only change the name text and the
        // cross state.
        nameLabel.setSelfSaleLabel("自营");

        buyButton.setOnClickListener(this);
        arIcon.setOnClickListener(this);
        // The card is a click target too: clicks on the buy button and AR icon reach their own
        // branches in onClick, and the rest fall through to opening the item page.
        this.setOnClickListener(this);
        int horizontalSpace = DensityUtils.dpToPx(10);
        int verticalSpace = DensityUtils.dpToPx(15);
        this.setPadding(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace);
        this.setBackgroundColor(Color.WHITE);
        int radius = DensityUtils.dpToPx(4);
        // Only the last two radius arguments are 4dp; the first two are 0, so only some corners of
        // the nynj badge are rounded.
        DrawableUtils.setCornerBackground(nynjView, ContextCompat.getColor(getContext(), ResourceIds.ColorRes.reddishPink_70), 0, 0, radius, radius);
    }

    public ImageView getCover() {
        return coverImage;
    }

    /**
     * 可选值: buy, icon；其他值不显示按钮
     */
    public void setBtnType(String type) {
        // Null or empty resets to "none", which updateBuyButton, like any unknown value, treats as
        // hiding the button.
        if (TextUtils.isEmpty(type)) {
            btnType = "none";
        } else {
            btnType = type;
        }
    }

    public void setName(String text) {
        nameLabel.setText(text);
    }

    public void bindItemBriefVO(ItemBriefVO itemBriefVO) {
        // A null bind returns before touching anything, so the previous item and its views stay in
        // place.
        if (itemBriefVO == null) return;
        // Must come before updateTags, which reads the marketing subtitle through this field.
        this.itemBriefVO = itemBriefVO;
        updateTags(itemBriefVO.getTagVO());
        ImageLoader.loadPlain(coverImage, itemBriefVO.getShowPicPath());
        coverImage.setItemStatus(itemBriefVO);

        // The title is hidden when the subtitle is empty, but setText still runs so stale text
        // from an earlier bind is replaced.
        ViewUtils.setViewVisible(titleView, !TextUtils.isEmpty(itemBriefVO.getMarketingSubTitle()));
        titleView.setText(itemBriefVO.getMarketingSubTitle());
        nameLabel.setIsCross(itemBriefVO);
        nameLabel.setText(itemBriefVO.getProductNameZH());

        // The display price goes in as the shown price, and the market minimum is the second
        // argument handed to the old-price view.
        updatePrice(itemBriefVO.getDisplayPrice(), itemBriefVO.getMarketPriceMin());
        setMarketLabelText(itemBriefVO);
        updatePromotion(itemBriefVO);
        updateArVisibility();
        updateBuyButton(itemBriefVO);
    }

    private void updateBuyButton(ItemBriefVO itemBriefVO) {
        // A pre-sale that has not started counts as buyable even when sold out. For example,
        // BeginToStart and sold out gives true, any other state and sold out gives false, and not
        // sold out gives true whatever the state.
        canBuy = itemBriefVO.getDiscountActivityState() == ActivityInstanceVO.ActivityState.BeginToStart || !itemBriefVO.isSoldOut();
        // btnType is never null here, because it starts as "none" and setBtnType maps empty input
        // to "none", so the string switch cannot throw.
        switch (btnType) {
            case "buy":
                buyButton.setVisibility(View.VISIBLE);
                // Text, text color and oval stroke all share one color, pink when buyable and grey
                // otherwise; the sold-out case uses the sold-out label.
                int color = ContextCompat.getColor(getContext(), canBuy ? ResourceIds.ColorRes.reddishPink : ResourceIds.ColorRes.color_bebebe_100);
                buyButton.setText(canBuy ? "立即\n购买" : "已售罄");
                buyButton.setTextColor(color);
                buyButton.setBackground(DrawableUtils.createOvalStroke(
                        color,
                        DensityUtils.dpToPx(45),
                        DensityUtils.dpToPx(0.5f)));
                break;
            case "icon":
                // Text is cleared so that only the cart drawable shows.
                buyButton.setText(null);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setBackgroundResource(canBuy ? ResourceIds.drawable.item_brief_add_shopcart_normal : ResourceIds.drawable.item_brief_add_shopcart_soldout);
                break;
            case "none":
            default:
                buyButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (itemBriefVO == null) {
            return;
        }
        // Dispatch is by view id: buy button, then AR icon, and any other id, including the card
        // itself, opens the item page with the cover view passed along.
        if (v.getId() == ResourceIds.IdRes.tv_item_buy) {
            handleBuyClick(v);
        } else if (v.getId() == ResourceIds.IdRes.iv_item_ar) {
            ModuleServiceManager.getCosmeticProvider().launchPageOfARPreview(v.getContext(), itemBriefVO.getItemId());
        } else {
            ModuleServiceManager.getItemProvider().launch(v.getContext(), itemBriefVO, coverImage);
        }
    }

    private void handleBuyClick(View v) {
        // A sold-out state blocks the tap, and ViewUtils.isRepeatClick filters rapid repeated
        // taps.
        if (!canBuy || ViewUtils.isRepeatClick(v)) return;
        if ("buy".equals(btnType)) {
            ModuleServiceManager.getItemProvider().launch(v.getContext(), itemBriefVO.getItemId());
        } else if ("icon".equals(btnType)) {
            // buyItem needs an AppCompatActivity; in any other context the tap does nothing.
            if (v.getContext() instanceof AppCompatActivity) {
                ModuleServiceManager.getItemProvider().buyItem(
                        (AppCompatActivity) v.getContext(),
                        itemBriefVO.getItemId(), null);
            }
        }
    }

    private void updatePrice(double priceMin, double priceMax) {
        // A negative price leaves both price views with earlier content, while zero is still
        // shown.
        if (priceMin < 0) return;
        priceView.setPriceWithSize(priceMin, 11);
        oldPriceView.bindMarketPrice(priceMin, priceMax);
    }

    private void setMarketLabelText(ItemBriefVO itemBriefVO) {
        // Both badges are reset to GONE first, so a badge from a previous bind does not linger
        // when the view is rebound.
        promotionPriceTagView.setVisibility(GONE);
        nynjView.setVisibility(GONE);
        List<ItemBriefVO.LabelV3VO> labelV3VOList = itemBriefVO.getLabelV3VOList();
        if (CollectionUtils.isEmpty(labelV3VOList)) {
            hideMarketTags();
            return;
        }
        List<String> tagList = new ArrayList<>();
        // Set when any FIRST label is seen; setMarketTag applies it only to marketTag1, which
        // shows tagList's first entry, whatever its type.
        boolean firstLabel = false;
        for (ItemBriefVO.LabelV3VO labelV3VO : labelV3VOList) {
            ItemBriefVO.ItemLabelType type = labelV3VO.getType();
            // Labels without a type are skipped, and types not listed in the switch add nothing.
            if (type == null) continue;
            switch (type) {
                case SIXTH:
                case SEVENTH:
                case FIFTH:
                case THIRD:
                    tagList.add(labelV3VO.getTitle());
                    break;
                case FOURTH:
                    // FOURTH uses only the subtitle, while SECOND prefers the subtitle and falls
                    // back to the title; a later label of the same type overwrites the earlier
                    // one.
                    setTextOrHide(nynjView, labelV3VO.getSubTitle());
                    break;
                case SECOND:
                    setTextOrHide(promotionPriceTagView, TextUtils.isEmpty(labelV3VO.getSubTitle()) ? labelV3VO.getTitle() : labelV3VO.getSubTitle());
                    break;
                case FIRST:
                    firstLabel = true;
                    tagList.add(labelV3VO.getTitle());
                    break;
            }
        }
        // When the labels only fed the badges, all three tag views are hidden.
        if (CollectionUtils.isEmpty(tagList)) {
            hideMarketTags();
            return;
        }
        // An empty title in tagList still takes a slot, but setTextOrHide hides that tag view.
        setMarketTag(marketTag1, tagList.get(0), firstLabel);
        // Entries past the third are dropped: a list of five fills the three tags from indexes 0
        // to 2.
        switch (tagList.size()) {
            case 1:
                marketTag2.setVisibility(GONE);
                marketTag3.setVisibility(GONE);
                break;
            case 2:
                setMarketTag(marketTag2, tagList.get(1), false);
                marketTag3.setVisibility(GONE);
                break;
            default:
                setMarketTag(marketTag2, tagList.get(1), false);
                setMarketTag(marketTag3, tagList.get(2), false);
                break;
        }
    }

    private void setMarketTag(TextView marketTag, String string, boolean haoshuaiIcon) {
        // The first-label case uses the grey color, and every other tag uses pink, for both stroke
        // and text.
        int marketTagColor = ContextCompat.getColor(getContext(), haoshuaiIcon ? ResourceIds.ColorRes.color_555555_100 : ResourceIds.ColorRes.reddishPink);

        // The rounded stroke uses 1dp and 0.5dp sizes converted to pixels, in the same color as
        // the text.
        marketTag.setBackground(DrawableUtils.createRoundRectStroke(marketTagColor, (float) DensityUtils.dpToPx(1),
                DensityUtils.dpToPx(0.5f)));
        marketTag.setTextColor(marketTagColor);
        setTextOrHide(marketTag, string);
    }

    private void setTextOrHide(TextView visibleGoneManageView, String str) {
        if (TextUtils.isEmpty(str)) {
            visibleGoneManageView.setVisibility(GONE);
        } else {
            visibleGoneManageView.setText(str);
            visibleGoneManageView.setVisibility(VISIBLE);
        }
    }

    private void hideMarketTags() {
        marketTag1.setVisibility(GONE);
        marketTag2.setVisibility(GONE);
        marketTag3.setVisibility(GONE);
    }


    private void updatePromotion(ItemBriefVO itemBriefVO) {
        // Spans run from index 1 to the end, so the first character of the formatted price keeps
        // the default style; AbsoluteSizeSpan(12, true) means 12dp. Because the spans end
        // exclusively, the newline and date appended next stay in the default style.
        if (itemBriefVO.getDiscountActivityState() == ActivityInstanceVO.ActivityState.BeginToStart) {
            SpannableStringBuilder preDiscount = new SpannableStringBuilder(PriceFormatter.formatPrice(itemBriefVO.getPromotionPriceMin()));
            preDiscount.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirTypeface(getContext())), 1, preDiscount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            preDiscount.setSpan(new AbsoluteSizeSpan(12, true), 1, preDiscount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            preDiscount.append("\n");
            // In this state the discount activity instance must be non-null; its sale time is used
            // as epoch milliseconds for Date.
            preDiscount.append(DateUtils.formatDateStyleH(new Date(itemBriefVO.getDiscountActivityInstanceVO().getSaleTime())));
            preDiscountView.setText(preDiscount);
            preDiscountView.setVisibility(View.VISIBLE);
            // The pre-sale badge replaces any promotion badge that setMarketLabelText just showed.
            promotionPriceTagView.setVisibility(View.GONE);
        } else {
            preDiscountView.setVisibility(View.GONE);
        }
    }

    // AR 图标只在没有其他角标显示且商品支持 AR 时显示
    private void updateArVisibility() {
        // Reads badge visibilities, so it must run after setMarketLabelText and updatePromotion.
        boolean show = nynjView.getVisibility() != View.VISIBLE && preDiscountView.getVisibility() != View.VISIBLE;

        if (show) {
            // isSupportAR is consulted only when neither badge is visible.
            show = itemBriefVO.isSupportAR();
        }

        if (show) {
            arIcon.setVisibility(View.VISIBLE);
        } else {
            arIcon.setVisibility(View.GONE);
        }
    }

    private void updateTags(ItemTagVO tagVO) {
        if (tagVO == null) {
            collectionTag.setVisibility(View.GONE);
            newHotTagView.setVisibility(GONE);
            return;
        }
        // ImageLoader receives a 0.25f aspect for the big-sale icon; collectionTag's visibility is
        // not changed on this path.
        ImageLoader.loadWithAspect(collectionTag, tagVO.getBigSaleIcon(), 0.25f);
        String newHotText = tagVO.getNewHotIcon();
        // The new/hot tag needs both its icon text and a marketing subtitle; with an empty
        // subtitle it stays hidden even when the text is set.
        if (TextUtils.isEmpty(newHotText) || TextUtils.isEmpty(itemBriefVO.getMarketingSubTitle())) {
            newHotTagView.setVisibility(GONE);
        } else {
            newHotTagView.setText(newHotText);
            // isNewIcon picks the gold color over the pink one, with a 50dp corner radius.
            newHotTagView.setBackground(DrawableUtils.createRoundRectShape(ContextCompat.getColor(getContext(),
                    tagVO.isNewIcon() ? ResourceIds.ColorRes.color_dcc38e_90 : ResourceIds.ColorRes.reddishPink_70), (float) DensityUtils.dpToPx(50)));
            newHotTagView.setVisibility(VISIBLE);
        }
    }

}
