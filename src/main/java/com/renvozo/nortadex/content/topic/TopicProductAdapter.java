/*
 * Backs a recycler list of topic product cards, each a FeedProductView that opens
 * ContentDetailActivity for its product on tap. The adapter owns one list of FeedTopicContentVO.
 * setContents replaces that list, appendContents extends it with a ranged insert notice, and
 * removeProduct and updateLikes change it in place before a full refresh. getCount reports the
 * list's size, and with setStableIds on, getItemId supplies each content's id.
 */
package com.renvozo.nortadex.content.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.feed.FeedProductView;
import com.renvozo.nortadex.content.show.activity.ContentDetailActivity;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.feed.FeedTopicContentVO;
import com.renvozo.support.widget.BaseRecyclerHeaderFooterAdapter;
import com.renvozo.support.widget.RecyclerListView;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for topic product cards built on a header/footer base. getItemId subtracts the header
 * count from the position it gets; onBindItemViewHolder uses its position as a list index directly.
 */
public class TopicProductAdapter extends BaseRecyclerHeaderFooterAdapter<TopicProductAdapter.ProductViewHolder> {

    /**
     * Never reassigned, so it is never null; every update mutates this one list in place.
     */
    private List<FeedTopicContentVO> topicContents = new ArrayList<>();

    /**
     * Content rows use the same factory as onCreateItemViewHolder, so every content row is a
     * FeedProductView.
     */
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public TopicProductAdapter(RecyclerListView recyclerView) {
        super(recyclerView);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public ProductViewHolder(View itemView) {
            super(itemView);
        }

        public void bindProduct(final FeedTopicContentVO content, int position) {
            // The cast holds because onCreateItemViewHolder builds only FeedProductView items.
            FeedProductView itemView = (FeedProductView) this.itemView;
            itemView.bindProductDefault(content.getProduct(), position);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the content captured at this bind, so a recycled holder opens the
                    // product from its latest bind.
                    ContentDetailActivity.start(v.getContext(), content.getProduct().getId());
                }
            });
        }
    }

    public void setContents(List<FeedTopicContentVO> contents) {
        // Clear then addAll copies the given elements; later changes to the caller's list are not
        // seen here.
        this.topicContents.clear();
        this.topicContents.addAll(contents);
        // A full refresh, since the old and new lists may differ anywhere.
        notifyDataSetChanged();
    }

    /**
     * Null input is ignored. New rows start at the old size, after any header views: with 10 items
     * and no header, appending 5 notifies the range starting at 10 with count 5.
     */
    public void appendContents(List<FeedTopicContentVO> contents) {
        if (topicContents == null || contents == null) return;

        int insertStartPosition = topicContents.size();
        int insertCount = contents.size();

        topicContents.addAll(contents);
        notifyItemRangeInserted(getHeaderViewCount() + insertStartPosition, insertCount);
    }

    @Override
    protected ProductViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        FeedProductView itemView = new FeedProductView(parent.getContext());
        return new ProductViewHolder(itemView);
    }


    @Override
    protected void onBindItemViewHolder(ProductViewHolder holder, int position) {
        holder.bindProduct(topicContents.get(position), position);
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(topicContents);
    }

    @Override
    public long getItemId(int position) {
        // Shifts from adapter position to list index: with one header, position 1 maps to index 0.
        // Header and footer positions fall outside the range and get NO_ID.
        position -= getHeaderViewCount();
        if (position >=0 && position < getCount()) {
            return topicContents.get(position).getId();
        }
        return RecyclerView.NO_ID;
    }

    public void removeProduct(long productId) {
        if (CollectionUtils.isEmpty(topicContents)) return;

        for (int i = 0; i < topicContents.size(); i++) {
            // Matches on the product id, not the content id that getItemId returns, and only the
            // first match is removed.
            if (topicContents.get(i).getProduct().getId() == productId) {
                topicContents.remove(i);
                // The delete event is posted only when a row was actually removed.
                TopicDeleteEvent.post(productId);
                notifyDataSetChanged();
                break;
            }
        }
    }
    /**
     * Once enabled, stable ids come from getItemId, keyed on the content id.
     */
    public void setStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    public void updateLikes(long productId, boolean adding) {
        for (int i = 0; i < topicContents.size(); i++) {
            FeedProductVO p = topicContents.get(i).getProduct();
            if (p.getId() == productId) {
                if (adding) {
                    // The product object is changed in place, so any other holder of the same
                    // object sees the new count.
                    p.setLikes(p.getLikes() + 1);
                } else {
                    p.setLikes(p.getLikes() - 1);
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

}
