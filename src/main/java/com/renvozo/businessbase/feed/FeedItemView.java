/*
 * Renders one goods or cosmetic card: a square cover, the name, a price badge for type 0, a
 * percentage score indicator, and up to two tag groups that each have a name and up to two values.
 * bindData fills everything from a FeedItemVO and passes each tag group to bindTags, which hides
 * any slot the data does not fill. A click opens the cosmetic page for type 1 and the item page
 * for any other type, then reports the position to the delegate.
 */
package com.renvozo.businessbase.feed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.FeedCircleIndicatorView;
import com.renvozo.nortadex.component.list.waterfall.DynamicHeightImageView;
import com.renvozo.nortadex.core.bean.feed.FeedItemVO;

import app.nortadex.common.ResourceIds;
import com.renvozo.nortadex.common.utils.DensityUtils;
import app.graphics.DrawableUtils;

import java.util.List;

public class FeedItemView extends CardView implements View.OnClickListener {
    private DynamicHeightImageView coverImage;
    private TextView nameView;
    private TextView priceView;
    private RelativeLayout rootLayout;
    private LinearLayout tagLayout;
    private FeedItemVO item;
    int position;
    private ItemClickListener clickListener;
    private FeedCircleIndicatorView indicatorView;
    private View feedScoreLayout;
    private TextView firstTagName;
    private TextView firstTag1;
    private TextView firstTag2;
    private TextView secTagName;
    private TextView secTag1;
    private TextView secTag2;

    public void setDelegate(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        public void onItemClicked(View view, int position);
    }

    public FeedItemView(Context context) {
        this(context, null);
    }

    public FeedItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.feed_item_view, this, true);
        initViews();
    }


    private void initViews() {
        nameView = findViewById(ResourceIds.IdRes.tv_item_name);
        priceView = findViewById(ResourceIds.IdRes.priceTV);
        coverImage = findViewById(ResourceIds.IdRes.item_collection_cover);
        indicatorView = findViewById(ResourceIds.IdRes.feedCircleIndicatorView);
        feedScoreLayout = findViewById(ResourceIds.IdRes.feedScoreLL);
        firstTagName = findViewById(ResourceIds.IdRes.firstTagNameTV);
        firstTag1 = findViewById(ResourceIds.IdRes.firstTag1TV);
        firstTag2 = findViewById(ResourceIds.IdRes.firstTag2TV);
        secTagName = findViewById(ResourceIds.IdRes.secTagNameTV);
        secTag1 = findViewById(ResourceIds.IdRes.secTag1TV);
        secTag2 = findViewById(ResourceIds.IdRes.secTag2TV);
        setOnClickListener(this);
        setCardElevation(0);
        setRadius(DensityUtils.dipToPx(getContext(), 5));
        setPreventCornerOverlap(false);

        // Only two corners get the 8dp radius; the corner arguments are 0, 8dp, 8dp and 0, in the
        // order DrawableUtils takes them.
        DrawableUtils.setCornerBackground(priceView, ContextCompat.getColor(getContext(), ResourceIds.ColorRes.reddishPink),
                0, DensityUtils.dpToPx(8), DensityUtils.dpToPx(8), 0);

        // All four tag chips share one fill colour and a 10dp rounded background, set once here
        // rather than on every bind.
        DrawableUtils.setRoundRectBackground(firstTag1, Color.parseColor("#1e64c8b0"), DensityUtils.dpToPx(10));
        DrawableUtils.setRoundRectBackground(firstTag2, Color.parseColor("#1e64c8b0"), DensityUtils.dpToPx(10));
        DrawableUtils.setRoundRectBackground(secTag1, Color.parseColor("#1e64c8b0"), DensityUtils.dpToPx(10));
        DrawableUtils.setRoundRectBackground(secTag2, Color.parseColor("#1e64c8b0"), DensityUtils.dpToPx(10));

        // Every item cover has a height equal to its width.
        coverImage.setHeightRatio(1f);
    }

    public DynamicHeightImageView getCover() {
        return coverImage;
    }

    public void bindData(FeedItemVO item, int position) {
        if (item == null) {
            return;
        }

        this.item = item;
        this.position = position;

        ImageLoader.loadPlain(coverImage, item.getPic());
        nameView.setText(item.getName());
        // Only type 0 shows a price, formatted by PriceUtils. For any other type the badge is
        // GONE, so it takes no space.
        if (item.getType() == 0) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(PriceUtils.formatPrice(item.getPrice()));
        } else {
            priceView.setVisibility(View.GONE);
        }

        int score = item.getScore();
        // A score of zero or below hides the whole score row. A score of 85 sets progress 85 with
        // the label "85%".
        if (score <= 0) {
            feedScoreLayout.setVisibility(View.GONE);
        } else {
            feedScoreLayout.setVisibility(View.VISIBLE);
            indicatorView.setProgress(score, score + "%");
        }

        //tag
        List<Pair<String, List<String>>> showTagList = item.getShowTagList();
        // getShowTagList must not return null. With one entry the second group is hidden, with no
        // entries both groups are hidden, and entries past the second are never shown.
        Pair<String, List<String>> firstTag = showTagList.size() >= 1 ? showTagList.get(0) : null;
        bindTags(firstTag, firstTagName, firstTag1, firstTag2);
        Pair<String, List<String>> secTag = showTagList.size() >= 2 ? showTagList.get(1) : null;
        bindTags(secTag, secTagName, secTag1, secTag2);
    }

    /**
     * A null group hides its name and both values. Otherwise the name is shown, and each value
     * slot is shown only if the list reaches it: a single value shows tag1 and hides tag2.
     * tag.second must not be null.
     */
    private void bindTags(Pair<String, List<String>> tag, TextView tagName, TextView tag1, TextView tag2) {
        if (tag == null) {
            tagName.setVisibility(GONE);
            tag1.setVisibility(GONE);
            tag2.setVisibility(GONE);
            return;
        }

        tagName.setVisibility(VISIBLE);
        tagName.setText(tag.first);
        List<String> values = tag.second;
        if (values.size() >= 1) {
            tag1.setVisibility(VISIBLE);
            tag1.setText(values.get(0));
        } else {
            tag1.setVisibility(GONE);
        }
        if (values.size() >= 2) {
            tag2.setVisibility(VISIBLE);
            tag2.setText(values.get(1));
        } else {
            tag2.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (item == null || ViewUtils.isFastClick(view)) {
            return;
        }

        // Type 1 opens the cosmetic page; every other type, including 0, opens the item page. The
        // delegate is told afterwards in either case.
        if (item.getType() == 1) {
            ModuleServiceManager.getCosmeticProvider().launch(view.getContext(), item.getId());
        } else {
            ModuleServiceManager.getItemProvider().launch(view.getContext(), item.getId());
        }
        if (clickListener != null) {
            clickListener.onItemClicked(view, position);
        }
    }
}
