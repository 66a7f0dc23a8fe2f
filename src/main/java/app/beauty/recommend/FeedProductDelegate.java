/*
 * Renders product entries that arrive wrapped in a FeedFlowVO of type FeedFlowVO.TYPE_PRODUCT. It
 * unwraps the FeedProductVO and shows it through FeedProductView.bindProductDefault.
 * ProductDelegate shows bare FeedProductVO items with the same view, so both kinds can sit in one
 * list. The delegate registers itself as the view's product click listener.
 */
package app.beauty.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.feed.FeedProductView;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;

import com.renvozo.adapterdelegate.AdapterDelegate;

import java.util.List;

public class FeedProductDelegate implements FeedProductView.ProductClickListener, AdapterDelegate<List<Object>> {

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // Out-of-range positions are rejected rather than indexed.
        if (position >= items.size())
            return false;

        final Object obj = items.get(position);
        return obj instanceof FeedFlowVO
                && ((FeedFlowVO) obj).getType() == FeedFlowVO.TYPE_PRODUCT;// type = 0,是商品
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FeedProductView feedProductView = new FeedProductView(parent.getContext());
        // Every FeedProductView created here reports clicks to this one delegate instance.
        feedProductView.setDelegate(this);
        return new FeedProductViewHolder(feedProductView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        FeedProductViewHolder h = (FeedProductViewHolder) holder;
        FeedFlowVO feed = (FeedFlowVO) items.get(position);
        // Binding is skipped for a null entry or an entry without a product, so the view keeps its
        // previous product.
        if (feed == null || feed.getProduct() == null)
            return;
        h.bind(feed.getProduct(), position);
    }

    @Override
    public void onProductClicked(View view, int position) {

    }

    public class FeedProductViewHolder extends RecyclerView.ViewHolder {
        private FeedProductView productView;

        public FeedProductViewHolder(FeedProductView itemView) {
            super(itemView);
            this.productView = itemView;
        }

        /**
         * The holder stores neither product nor position, so the view itself holds all bound
         * state.
         */
        public void bind(FeedProductVO feedProduct, int position) {
            if (feedProduct == null) return;

            productView.bindProductDefault(feedProduct, position);
        }
    }
}
