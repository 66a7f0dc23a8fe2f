/*
 * Renders list items that are bare FeedProductVO objects, not wrapped in a FeedFlowVO, in a
 * FeedProductView. It uses bindProductDefault, the same call FeedProductDelegate uses for wrapped
 * products. The delegate makes itself each view's click listener. Binding passes the product and
 * its position straight to the holder.
 */
package app.beauty.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.feed.FeedProductView;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;

import com.renvozo.adapterdelegate.AdapterDelegate;

import java.util.List;

public class ProductDelegate implements FeedProductView.ProductClickListener, AdapterDelegate<List<Object>> {

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // Out-of-range positions are rejected before the list is indexed.
        if (position >= items.size())
            return false;

        // Matches by class alone, so any FeedProductVO at this position is claimed whatever its
        // contents.
        return items.get(position) instanceof FeedProductVO;
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FeedProductView productView = new FeedProductView(parent.getContext());
        ProductViewHolder holder = new ProductViewHolder(productView);
        productView.setDelegate(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ProductViewHolder h = (ProductViewHolder) holder;
        FeedProductVO feed = (FeedProductVO) items.get(position);
        // A null item is skipped, leaving the recycled view as it was.
        if (feed == null)
            return;

        h.bind(feed, position);
    }

    @Override
    public void onProductClicked(View view, int position) {

    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private FeedProductView productView;

        public ProductViewHolder(FeedProductView itemView) {
            super(itemView);
            this.productView = itemView;
        }

        /**
         * A null product returns early without touching the view.
         */
        public void bind(FeedProductVO product, int position) {
            if (product == null) return;
            productView.bindProductDefault(product, position);
        }
    }
}
