/*
 * Renders feed entries of type FeedFlowVO.TYPE_ITEM in a RecyclerView as one adapter delegate.
 * Each entry gets a new FeedItemView inside an ItemViewHolder, and the delegate makes itself the
 * view's click listener. On bind the entry's FeedItemVO and position are passed to
 * FeedItemView.bindData, and a null entry or item leaves the view unchanged.
 */
package app.beauty.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.feed.FeedItemView;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;
import com.renvozo.nortadex.core.bean.feed.FeedItemVO;

import com.renvozo.adapterdelegate.AdapterDelegate;

import java.util.List;

public class ItemDelegate implements FeedItemView.ItemClickListener, AdapterDelegate<List<Object>> {

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // A position past the end returns false instead of throwing.
        if (position >= items.size())
            return false;

        final Object obj = items.get(position);
        return obj instanceof FeedFlowVO
                && ((FeedFlowVO) obj).getType() == FeedFlowVO.TYPE_ITEM;// type=5, 是 item
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FeedItemView itemView = new FeedItemView(parent.getContext());
        ItemViewHolder holder = new ItemViewHolder(itemView);
        itemView.setDelegate(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ItemViewHolder h = (ItemViewHolder) holder;
        // The cast depends on isForViewType having matched this position to a FeedFlowVO.
        FeedFlowVO feed = (FeedFlowVO) items.get(position);
        if (feed == null || feed.getItem() == null)
            return;

        h.bind(feed.getItem(), position);
    }

    @Override
    public void onItemClicked(View view, int position) {

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field hides RecyclerView.ViewHolder's own itemView; both refer to the same view,
         * but this one is typed as FeedItemView.
         */
        private FeedItemView itemView;

        public ItemViewHolder(FeedItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void bind(FeedItemVO item, int position) {
            // A null item is ignored, and the view keeps what it last showed.
            if (item == null) return;
            itemView.bindData(item, position);
        }
    }
}
