/*
 * Binds one subject row: the cover image, a title shortened by TextViewUtils.ellipsizeText, and a
 * horizontal RecyclerView of related items. The holder registers as the row's ratio listener, so
 * each change of the SubjectItemView's parallax ratio reruns applyParallax, which slides, fades
 * and scales the strip and the title. Related items arrive through bind as a list that may be
 * null. The strip shows at most ten items plus a trailing tile that opens the subject detail.
 */
package com.renvozo.nortadex.content.subject.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.item.ItemImageView;
import com.renvozo.nortadex.home.activity.SubjectDetailActivity;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.product.subject.SubjectListItem;

import java.util.List;

import app.device.ScreenUtils;
import com.renvozo.nortadex.R;

public class SubjectItemViewHolder {
    SubjectItemView subjectView;
    ImageView coverView;
    private final TextView titleView;
    private RecyclerView relatesView;

    private RelatedItemsAdapter relatesAdapter;
    private SubjectListItem subjectItem;

    public SubjectItemViewHolder(View itemView) {
        // The cast requires the inflated root to be a SubjectItemView. The listener registered
        // below is only called when the ratio actually changes.
        subjectView = (SubjectItemView) itemView;
        coverView = itemView.findViewById(R.id.iv_home_subject_cover);
        relatesView = itemView.findViewById(R.id.rv_home_subject_relates_items);
        titleView = itemView.findViewById(R.id.iv_home_subject_title);
        relatesView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), OrientationHelper.HORIZONTAL, false));
        relatesAdapter = new RelatedItemsAdapter();
        relatesView.setAdapter(relatesAdapter);
        relatesView.addItemDecoration(new SubjectItemSpacingDecoration());
        subjectView.setRatioChangeListener(new SubjectItemView.ParallaxRatioListener() {
            @Override
            public void onRatioChanged(float ratio) {
                applyParallax(ratio);
            }
        });
    }
    public void bind(SubjectListItem item, List<ItemBriefVO> itemIds) {
        this.subjectItem = item;
        // Deferred with post. The runnable reads the subjectItem field when it runs, so if the row
        // is rebound first it loads the newer item's picture.
        coverView.post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.loadImage(subjectItem.getSubjectPic(), coverView);
            }
        });
        TextViewUtils.ellipsizeText(titleView, item.getConverTitle(), 12);
        // A null list is allowed: getItemCount then returns 0 and applyParallax hides the strip.
        relatesAdapter.items = itemIds;
        relatesAdapter.notifyDataSetChanged();
        // setParallaxRatio skips its listener when the ratio is unchanged, so the current ratio is
        // applied here explicitly to reflect the new item list.
        applyParallax(subjectView.getParallaxRation());
    }

    /**
     * 应用parallax
     */
    private void applyParallax(float parallaxRatio) {
        if (relatesAdapter.getItemCount() > 0) {
            relatesView.setVisibility(View.VISIBLE);
        } else {
            relatesView.setVisibility(View.GONE);
        }

        if (relatesAdapter.getItemCount() > 0) {
            // Example: ratio 1 gives margin 0, ratio 0.5 gives -60dp, and ratio 0 gives -120dp,
            // pushing the strip down by up to 120dp as the row collapses.
            int hidingBarHeight = ScreenUtils.dip2px(subjectView.getContext(),120);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) relatesView.getLayoutParams();
            params.bottomMargin = (int) ((parallaxRatio - 1) * hidingBarHeight);
            relatesView.setLayoutParams(params);
        }

        // Alpha follows the ratio directly, and the title scales from 0.75 at ratio 0 to 1 at
        // ratio 1, for example 0.875 at 0.5.
        relatesView.setAlpha(parallaxRatio);
        titleView.setScaleX(0.75f + 0.25f * parallaxRatio);
        titleView.setScaleY(0.75f + 0.25f * parallaxRatio);
    }

    class RelatedItemsAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_ITEM) {
                return new RelatedItemViewHolder(inflater.inflate(R.layout.home_subject_relates_item, parent, false));
            }
            return new MoreViewHolder(inflater.inflate(R.layout.home_subject_relates_more, parent, false));
        }

        List<ItemBriefVO> items;

        @Override
        public int getItemCount() {
            // Fewer than ten items show as they are; ten or more show the first ten plus one More
            // tile, so both 10 and 25 items give 11.
            if (items == null) return 0;
            if (items.size() < 10) return items.size();
            return 11;
        }

        private static final int TYPE_ITEM = 1;
        private static final int TYPE_MORE = 2;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case TYPE_ITEM:
                    ((RelatedItemViewHolder) holder).bindItem(items.get(position));
                    break;
                case TYPE_MORE:

                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 to 9 are items and position 10 is the More tile, matching getItemCount's
            // cap of 11.
            if (position < 10) {
                return TYPE_ITEM;
            }
            return TYPE_MORE;
        }

        class RelatedItemViewHolder extends RecyclerView.ViewHolder {

            private ItemImageView itemCover;
            private TextView priceView;

            RelatedItemViewHolder(View itemView) {
                super(itemView);
                itemCover = itemView.findViewById(R.id.iv_relates_item_cover);
                priceView = itemView.findViewById(R.id.tv_relates_item_price);
            }

            public void bindItem(final ItemBriefVO itemId) {
                itemCover.setItemStatus(itemId);
                ImageLoader.loadImage(itemId.getShowPicPath(), itemCover);
                String price = PriceFormatter.formatPriceSpaced(itemId.getDisplayPrice());
                SpannableStringBuilder builder = new SpannableStringBuilder(price);
                // Only the first character of the formatted price gets the 14dp absolute size, so
                // the formatted string must not be empty.
                builder.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(itemView.getContext(), 14)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceView.setText(builder);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isRepeatClick screens out rapid repeat taps before the item page is
                        // launched by its id.
                        if (ViewUtils.isRepeatClick(v)) return;
                        long id = itemId.getItemId();
                        ModuleServiceManager.getItemProvider().launch(v.getContext(),id);
                    }
                });
            }
        }

        class MoreViewHolder extends RecyclerView.ViewHolder {

            public MoreViewHolder(final View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ViewUtils.isRepeatClick(v)) return;
                        // subjectItem is read from the enclosing holder at click time, so the tile
                        // opens whichever subject the row is currently bound to.
                        SubjectDetailActivity.start(itemView.getContext(), String.valueOf(subjectItem.getId()), null);
                    }
                });
            }
        }
    }
}
