/*
 * Shows FeedProductVO entries as FeedProductView cards wrapped in the inner ProductHolder.
 * onCreateViewHolder builds the view in code instead of inflating a layout. onBindViewHolder
 * passes the product and its adapter position to bindProductDefault, then sets a click listener
 * that opens ContentDetailActivity with the product's id.
 */
package app.feed.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.feed.FeedProductView;
import com.renvozo.nortadex.content.show.activity.ContentDetailActivity;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;

import java.util.List;

import com.renvozo.adapterdelegate.AdapterDelegate;

public class ProductDelegate implements AdapterDelegate<List<Object>> {
    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // The bounds check makes a position at or past the end return false instead of throwing
        // from get.
        return position < items.size() && items.get(position) instanceof FeedProductVO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FeedProductView view = new FeedProductView(parent.getContext());
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        FeedProductVO product = (FeedProductVO) items.get(position);
        ProductHolder ph = (ProductHolder) holder;
        ph.bindProduct(product, position);
    }

    public class ProductHolder extends RecyclerView.ViewHolder {
        public ProductHolder(View itemView) {
            super(itemView);
        }

        public void bindProduct(final FeedProductVO product, int position) {
            ((FeedProductView) this.itemView).bindProductDefault(product, position);
            // The listener is replaced on every bind, so a recycled view always opens the product
            // it currently shows. The final parameter is what lets the anonymous class capture it.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentDetailActivity.start(view.getContext(), product.getId());
                }
            });
        }
    }
}
