/*
 * RecyclerView adapter that shows product feed cards, with header and footer handling taken from
 * its base class. The product list is held by reference: setProducts replaces it, appendProducts
 * grows it, and updateLikes and removeProduct change it in place before redrawing. Item ids are
 * the product ids, which keeps ids stable across changes. Tapping a card opens the content detail
 * screen for that product's id.
 */
package app.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.feed.FeedProductView;
import com.renvozo.nortadex.content.show.activity.ContentDetailActivity;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.support.widget.BaseRecyclerHeaderFooterAdapter;
import com.renvozo.support.widget.RecyclerListView;

import common.CollectionUtils;

import java.util.List;

public class FeedProductAdapter extends BaseRecyclerHeaderFooterAdapter<FeedProductAdapter.FeedProductViewHolder> {

    private List<FeedProductVO> products;

    public FeedProductAdapter(RecyclerListView rv) {
        super(rv);
        // Stable ids depend on getItemId returning the same product id for a product wherever it
        // moves in the list.
        setHasStableIds(true);
    }

    public void setProducts(List<FeedProductVO> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    public void appendProducts(List<FeedProductVO> products) {
        // The insert position is computed before the list grows: with 1 header and 10 products,
        // new items start at adapter position 11.
        int startPos = this.getHeaderViewCount() + getCount();
        int addSize = products.size();

        if (this.products == null) {
            // With no list yet, the caller's list object itself is stored, so later appends and
            // removals change that caller's list.
            this.products = products;

        } else {
            this.products.addAll(products);
        }
        notifyItemRangeInserted(startPos, addSize);
    }

    @Override
    public long getItemId(int position) {
        // Adapter positions count headers first, so they are shifted into list indexes. Header and
        // footer positions get -1; for example, with 1 header, position 0 gives -1 and position 1
        // gives the first product's id.
        int productPosition = position - getHeaderViewCount();
        return (productPosition < 0 || productPosition >= getCount())
                ? -1 : products.get(productPosition).getId();
    }

    @Override
    protected FeedProductViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        FeedProductView feedView = new FeedProductView(parent.getContext());
        return new FeedProductViewHolder(feedView);
    }

    @Override
    protected void onBindItemViewHolder(FeedProductViewHolder holder, int position) {
        holder.bind(products.get(position), position);
    }

    /**
     * Only the first product with a matching id changes, by +1 or -1 likes, and then the whole
     * list is redrawn. No match leaves everything unchanged.
     */
    public void updateLikes(long productId, boolean isLike) {
        for (int i = 0; i < getCount(); i++) {
            FeedProductVO p = products.get(i);
            if (p.getId() == productId) {
                if (isLike) {
                    p.setLikes(p.getLikes() + 1);
                } else {
                    p.setLikes(p.getLikes() - 1);
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * A null or empty list is a no-op. Only the first match is removed, and the full refresh
     * renumbers every later row.
     */
    public void removeProduct(long productId) {
        if (CollectionUtils.isEmpty(products)) {
            return;
        }

        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getId() == productId) {
                products.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Counts products only, never headers or footers; a list that was never set counts as 0.
     */
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    public class FeedProductViewHolder extends RecyclerView.ViewHolder {

        public FeedProductViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The click listener is replaced on every bind, so a recycled view opens the product it
         * currently shows.
         */
        public void bind(final FeedProductVO product, int position) {
            FeedProductView feedView = (FeedProductView) this.itemView;
            feedView.bindProductDefault(product, position);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentDetailActivity.start(v.getContext(), product.getId());
                }
            });
        }
    }
}
