/*
 * Binds one subject row: a cover image, a shortened title, and a horizontal strip of related items
 * ending in a "more" entry. The holder listens to its SubjectItemView's ratio changes. As the list
 * scrolls, applyParallax fades and moves the strip and scales the title using the same ratio that
 * sets the row height. The current SubjectListItem sits in a field that the cover loader and both
 * click handlers read when they run rather than when they are created, so they act on whichever
 * subject was bound last.
 */
package com.renvozo.nortadex.home.subjects.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.ClickUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.content.subject.widgets.SubjectItemSpacingDecoration;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.activity.SubjectDetailActivity;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.item.widget.ItemImageView;
import com.renvozo.nortadex.home.subjects.bean.SubjectListItem;
import image.ImageLoader;
import statistics.EventTracker;

import java.util.List;

public class SubjectItemViewHolder {

    ImageView coverImage;
    SubjectItemView itemView;

    private RecyclerView relatesRecycler;
    private final TextView titleView;
    private RelatesAdapter relatesAdapter;

    private SubjectListItem item;

    public SubjectItemViewHolder(View itemView){
        // The row view must be a SubjectItemView; any other view type fails this cast.
        this.itemView = (SubjectItemView) itemView;
        coverImage = (ImageView)itemView.findViewById(R.id.iv_home_subject_cover);
        relatesRecycler = (RecyclerView)itemView.findViewById(R.id.rv_home_subject_relates_items);
        titleView = (TextView)itemView.findViewById(R.id.iv_home_subject_title);
        relatesRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL,false));
        relatesAdapter = new RelatesAdapter();
        relatesRecycler.setAdapter(relatesAdapter);
        relatesRecycler.addItemDecoration(new SubjectItemSpacingDecoration());

        // Registered once per holder, so the strip follows every ratio change the list sets on
        // this view.
        this.itemView.setRatioChangeListener(new SubjectItemView.RatioChangeListener() {
            @Override
            public void onRatioChanged(float ratio) {
                applyParallax(ratio);
            }
        });
    }

    public void bind(SubjectListItem item, List<ItemBrief> items){
        this.item = item;

        // Posted to a later pass of the view's message queue. It reads this.item only when it
        // runs, so a quick rebind loads just the newer subject's picture.
        coverImage.post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.load(SubjectItemViewHolder.this.item.getSubjectPic(),coverImage);
            }
        });
        TextViewUtils.setLimitedText(titleView, item.getConverTitle(), 12);
        // The adapter keeps a reference to this list rather than a copy.
        relatesAdapter.items = items;
        relatesAdapter.notifyDataSetChanged();

        // Reapplies the row's current ratio, so a recycled view shows the strip and title for its
        // present height rather than those left from the previous subject.
        applyParallax(itemView.getParallaxRation());
    }

    private void applyParallax(float parallaxRatio){
        if(relatesAdapter.getItemCount() > 0){
            relatesRecycler.setVisibility(View.VISIBLE);
        } else {
            relatesRecycler.setVisibility(View.GONE);
        }
        if(relatesAdapter.getItemCount() > 0){
            int maxMargin = DensityUtils.dp2px(itemView.getContext(),120);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)relatesRecycler.getLayoutParams();
            // The bottom margin runs from 0 at ratio 1 down to -120dp at ratio 0; at 0.5 it is
            // -60dp.
            params.bottomMargin = (int)(maxMargin * (parallaxRatio - 1.0f));
            relatesRecycler.setLayoutParams(params);
        }

        // Alpha equals the ratio, and the title scale goes from 0.75 at ratio 0 to 1.0 at ratio 1,
        // for example 0.875 at 0.5.
        relatesRecycler.setAlpha(parallaxRatio);
        float scaleFactor = 0.75f + 0.25f * parallaxRatio ;
        titleView.setScaleX(scaleFactor);
        titleView.setScaleY(scaleFactor);

    }

    class RelatesAdapter extends  RecyclerView.Adapter{

        private static final int TYPE_ITEM = 1;
        private static final int TYPE_MORE = 2;

        List<ItemBrief> items;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return viewType == TYPE_ITEM ? new ItemVH(inflater.inflate(R.layout.home_subject_relates_item,parent,false)) : new MoreViewHolder(inflater.inflate(R.layout.home_subject_relates_more,parent,false));
        }

        // at most 10 items, followed by a trailing "more" entry
        @Override
        public int getItemCount() {
            // Fewer than ten items get no "more" entry; ten or more, for example 25, give 11
            // entries.
            return items == null ? 0 : items.size() < 10 ? items.size() : 11;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The "more" entry has nothing to bind, because its click handler reads the current
            // subject when clicked.
            switch (getItemViewType(position)){
                case TYPE_ITEM:
                    ((ItemVH)holder).bindItem(items.get(position));
                    break;
                default:
                    {
                        MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
                        break;
                    }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Index 10 is the only position that reaches TYPE_MORE, because getItemCount never
            // exceeds 11.
            return position < 10 ? TYPE_ITEM : TYPE_MORE;
        }

        class ItemVH extends RecyclerView.ViewHolder{

            @BindView(R.id.iv_relates_item_cover)
            ItemImageView relateCover;

            @BindView(R.id.tv_relates_item_price)
            TextView relatePrice;

            ItemVH(View view){
                super(view);
                ButterKnife.bind(this,view);
            }

            public void bindItem(final ItemBrief item){
                relateCover.setItemStatus(item);
                ImageLoader.load(item.getShowPicPath(),relateCover);
                String priceStr = PriceUtils.formatPrice(item.getSalePriceMin());
                SpannableStringBuilder ssb = new SpannableStringBuilder(priceStr);
                // Sets only the first character of the formatted price to 14dp, leaving the rest
                // at the view's own text size.
                ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(itemView.getContext(),14)),0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                relatePrice.setText(ssb);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ClickUtils.isFastClick filters rapid repeat taps before the event is
                        // sent and the detail screen opens.
                        if(!ClickUtils.isFastClick()){
                            // Logs the tap with both the subject id and the tapped item's id
                            // before opening the item's detail screen.
                            EventTracker.event("recommend_fashion_item").param("id", Long.valueOf(SubjectItemViewHolder.this.item.getId()))
                                    .param("itemId", Long.valueOf(item.getId())).send(itemView.getContext());
                            long itemId = item.getId();
                            ItemDetailActivity.start(view.getContext(), itemId);
                        }
                    }
                });
            }
        }

        class MoreViewHolder extends RecyclerView.ViewHolder{

            public MoreViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!ClickUtils.isFastClick()){
                            // Opens the subject's detail screen with its id as a string and its
                            // cover title, both read from the holder's current subject at click
                            // time.
                            SubjectDetailActivity.start(view.getContext(),String.valueOf(SubjectItemViewHolder.this.item.getId()),SubjectItemViewHolder.this.item.getConverTitle());
                        }
                    }
                });
            }
        }
    }
}
