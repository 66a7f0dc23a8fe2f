/*
 * Card showing one recommended product: cover, name, price or reference price, hot tag, promotion
 * label, match badge and ingredient badge. The constructor inflates the layout into the card and
 * looks up the children. bind fills them from a BeautyRecommendItemVO and keeps its ItemBriefVO
 * for onClick. Items with mark type 2, or an id above 500000000000, are shown as cosmetics with
 * only a reference price and open the cosmetic page.
 */
package com.renvozo.nortadex.galderel.manager.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import app.typeface.AppTypefaces;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.item.ItemCrossLabel;
import com.renvozo.businessbase.widget.item.ItemImageView;
import com.renvozo.businessbase.widget.item.MarketPriceTextView;
import com.renvozo.businessbase.widget.item.NortadexPriceTextView;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyRecommendItemVO;
import com.renvozo.nortadex.core.bean.item.ActivityInstanceVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.item.ItemTagVO;

import common.CollectionUtils;

import com.renvozo.nortadex.common.utils.DensityUtils;

import java.math.BigDecimal;
import java.util.List;

import resources.AppResources;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * 单品集合摘要显示View
 *
 */
public class GaldeRelItemCollectionBriefView extends CardView implements View.OnClickListener {

    private ImageView collectionTag;
    /**
     * descLayout and displayPriceText are alternatives: in the item section, bind shows exactly
     * one of them.
     */
    private View descLayout;
    private TextView displayPriceText;

    private ItemCrossLabel nameLabel;
    private NortadexPriceTextView priceText;  // 现价
    private MarketPriceTextView oldPriceText; // 原价
    private ItemImageView coverImage;
    private TextView promotionTagText; //优惠标签
    private TextView degreeText, elementText;

    /**
     * The last item bound, read by onClick; it stays null until bind receives an itemVO with a
     * non-null item.
     */
    private ItemBriefVO item;

    public GaldeRelItemCollectionBriefView(Context context) {
        this(context, null);
    }

    public GaldeRelItemCollectionBriefView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GaldeRelItemCollectionBriefView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with true makes the layout the card's content, so initViews must run after
        // this to find the children.
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.beauty_manager_item_collection_brief_view_layout, this,
                true);
        initViews();
    }

    private void initViews() {
        collectionTag = (ImageView) findViewById(AppResources.IdRes.item_collection_tag);
        promotionTagText = (TextView) findViewById(AppResources.IdRes.tv_item_promotion_price_tag);
        elementText = (TextView) findViewById(AppResources.IdRes.itemElementTV);
        degreeText = (TextView) findViewById(AppResources.IdRes.itemDegreeTV);
        nameLabel = (ItemCrossLabel) findViewById(AppResources.IdRes.tv_item_name);
        descLayout = findViewById(AppResources.IdRes.rl_item_desc);

        priceText = (NortadexPriceTextView) findViewById(AppResources.IdRes.tv_item_price);
        oldPriceText = (MarketPriceTextView) findViewById(AppResources.IdRes.tv_item_price_old);
        displayPriceText = (TextView) findViewById(AppResources.IdRes.tv_item_price_display);

        coverImage = (ItemImageView) findViewById(AppResources.IdRes.item_collection_cover);

        // The card opens the item itself, but a holder that sets its own listener replaces this
        // one.
        setOnClickListener(this);
        setCardElevation(0);
        setRadius(DensityUtils.dpToPx(getContext(), 5));
        setPreventCornerOverlap(false);

        DrawableUtils.setRoundRectBackground(degreeText, ColorUtils.getColor(AppResources.Color2.color_36d5b0), DensityUtils.systemDpToPx(10));
        // Both badges have rounded 10dp corners; the ingredient badge uses the same green as the
        // match badge but at alpha 0x1a (about 10%), as a light tint.
        DrawableUtils.setRoundRectBackground(elementText, Color.parseColor("#1a36d5b0"), DensityUtils.systemDpToPx(10));

        coverImage.setIsLargeStatusIcon(true);
        coverImage.setHeightRatio(1f);

        nameLabel.setSelfSaleLabel("自营");
    }

    public ItemImageView getCover() {
        return coverImage;
    }

    /**
     * Fills the card in three independent parts. The item section runs only when getItemVo() is
     * non-null; otherwise the earlier item and its views stay as they were. The match badge and
     * the ingredient badge are always updated from itemVO.
     */
    public void bind(BeautyRecommendItemVO itemVO) {
        if (itemVO == null) {
            return;
        }

        if (itemVO.getItemVo() != null) {
            item = itemVO.getItemVo();
            // Cosmetic case: the hot tag, promotion label and price block are hidden, and a "参考价"
            // (reference price) text is shown. The cover's status is cleared by passing null.
            if (2 == item.getMarkType() || item.getItemId() > 500000000000L){
                collectionTag.setVisibility(View.GONE);
                promotionTagText.setVisibility(View.GONE);
                descLayout.setVisibility(View.GONE);
                displayPriceText.setVisibility(View.VISIBLE);
                displayPriceText.setText("参考价 " + PriceFormatter.formatPriceSpaced(item.getDisplayPrice()));
                coverImage.setItemStatus(null);
            }else {
                collectionTag.setVisibility(View.VISIBLE);
                ItemTagVO tag = item.getTagVO();
                // The hot icon is loaded at a 0.25 aspect ratio; when the tag is missing, an empty
                // URL is passed.
                ImageLoader.loadWithAspect(collectionTag, tag != null ? tag.getHotIcon() : "", 0.25f);

                descLayout.setVisibility(View.VISIBLE);
                displayPriceText.setVisibility(View.GONE);
                // setMarketLabelText runs after bindPrices because it may hide the market price
                // view that bindPrices has just filled.
                bindPrices(item.getDisplayPrice(), item.getMarketPriceMin());
                setMarketLabelText(item);
                coverImage.setItemStatus(item);
            }
            ImageLoader.loadPlain(coverImage, item.getShowPicPath());

            nameLabel.setText(item.getProductNameZH());
        }

        // The score is truncated to an int, so 87.6 shows "87% 匹配度" (match rate). A null score, 0
        // or 0.4 hides the badge.
        int degree = itemVO.getScore() == null ? 0 : itemVO.getScore().intValue();
        if (degree <= 0) {
            degreeText.setVisibility(View.GONE);
        } else {
            degreeText.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder(String.valueOf(degree));
            // The font span covers only the digits, and its end is exclusive, so the suffix
            // appended next keeps the default font.
            builder.setSpan(new CalligraphyTypefaceSpan(
                            AppTypefaces.loadAvenirTypeface(degreeText.getContext())), 0, builder.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("% 匹配度");
            degreeText.setText(builder);
        }

        if (TextUtils.isEmpty(itemVO.getIngredient())) {
            // INVISIBLE keeps the badge's space so the row does not shift; the match badge is set
            // GONE instead.
            elementText.setVisibility(View.INVISIBLE);
        } else {
            elementText.setVisibility(View.VISIBLE);
            elementText.setText(itemVO.getIngredient());
        }
    }

    /**
     * Shows the view only for a positive count. The count is formatted by
     * TextViewUtils.formatLongCount and set in Avenir, followed by "说好"; zero or a negative count
     * hides the view.
     */
    private void showPromotionPrice(TextView textView, int promotionPriceKK) {
        textView.setVisibility(promotionPriceKK > 0 ? View.VISIBLE : View.GONE);

        Context context = textView.getContext();
        if (promotionPriceKK > 0) {
            String text = TextViewUtils.formatLongCount(context,
                    promotionPriceKK);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int versionNameLength = builder.length();
            builder.setSpan(new CalligraphyTypefaceSpan(
                            AppTypefaces.loadAvenirTypeface(context)), 0, versionNameLength,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("说好");
            textView.setText(builder);
        }
    }

    @Override
    public void onClick(View view) {
        if (item == null) {
            return;
        }
        // Uses the same rule as bind: mark type 2, or an id above 500000000000, opens the cosmetic
        // page, and anything else opens the item page, both by id.
        if (item.getMarkType() != 2 && item.getItemId() <= 500000000000L){
            ModuleServiceManager.getItemProvider().launch(view.getContext(), item.getItemId());
        }else{
            ModuleServiceManager.getCosmeticProvider().launch(view.getContext(), item.getItemId());
        }

    }

    private void bindPrices(double displayPrice, double marketPrice) {
        // A negative display price returns early, so both price views keep whatever the previous
        // bind set.
        if (displayPrice < 0) {
            return;
        }
        priceText.setPriceWithSize(displayPrice, 11);
        oldPriceText.setMarketPrice(BigDecimal.valueOf(displayPrice), BigDecimal.valueOf(marketPrice));
    }

    private void setMarketLabelText(ItemBriefVO item) {
        // Hides the promotion label first, so a recycled card does not keep one from an earlier
        // item; only a matching label shows it again.
        promotionTagText.setVisibility(View.GONE);

        List<ItemBriefVO.LabelV3VO> tags = item.getLabelV3VOList();
        if (CollectionUtils.isEmpty(tags)) {
            return;
        }
        for (ItemBriefVO.LabelV3VO labelVo : tags) {
            ItemBriefVO.ItemLabelType labelType = labelVo.getType();
            // A switch on a null enum throws NullPointerException, so labels without a type are
            // skipped.
            if (labelType == null) {
                continue;
            }
            switch (labelType) {
                case SECOND:
                    // Only a SECOND label on an item whose discount activity is in the BeginToEnd
                    // state shows its subtitle. With several matches the last one wins, because
                    // the loop does not break.
                    if (item.getDiscountActivityInstanceVO() != null
                            && item.getDiscountActivityInstanceVO()
                            .getStateTimeDiff().getState() == ActivityInstanceVO.ActivityState.BeginToEnd) {
                        bindMarketPriceText(promotionTagText,
                                labelVo.getSubTitle());
                    }
                    break;
            }
        }
    }

    private void bindMarketPriceText(TextView marketTv, String text) {
        // The promotion label and the market price are shown one at a time: an empty subtitle
        // hides the label and shows the market price instead.
        if (TextUtils.isEmpty(text)) {
            marketTv.setVisibility(View.GONE);
            oldPriceText.setVisibility(View.VISIBLE);
        } else {
            marketTv.setText(text);
            marketTv.setVisibility(View.VISIBLE);
            oldPriceText.setVisibility(View.GONE);
        }
    }
}
