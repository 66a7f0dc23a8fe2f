/*
 * Lists FeedProductVO rows through a single ProductDelegate registered with a
 * DelegateAdapterManager. setProducts refreshes everything, while addProducts and insertProduct
 * edit items in place and notify only the rows they touched.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.FlowVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.support.widget.BaseRecyclerHeaderFooterAdapter;
import com.renvozo.support.widget.RecyclerListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.beauty.recommend.ProductDelegate;
import common.CollectionUtils;
import delegate.DelegateAdapterManager;

public class FeedProductAdapter extends BaseRecyclerHeaderFooterAdapter<RecyclerView.ViewHolder> {
	private List<Object> items = new ArrayList<>();

	FeedProductListener listener;

	private DelegateAdapterManager<List<Object>> delegates;

	public FeedProductAdapter(RecyclerListView recyclerView) {
		super(recyclerView);
		delegates = new DelegateAdapterManager<>();
		delegates.addDelegate(new ProductDelegate());
	}

	/**
	 * Null or empty input clears the list and still forces a full refresh.
	 */
	public void setProducts(List<FeedProductVO> feedProducts) {
		if (items != null) {
			items.clear();
		}
		if (CollectionUtils.isNotEmpty(feedProducts)) {
			items.addAll(feedProducts);
		}
		notifyDataSetChanged();
	}

	/**
	 * Reads the old size first so the range starts at the first new row; 5 rows plus 3 new ones
	 * gives (5, 3). feedProducts must not be null.
	 */
	public void addProducts(List<FeedProductVO> feedProducts) {
		int pos = items.size();
		items.addAll(feedProducts);
		notifyItemRangeInserted(pos, feedProducts.size());
	}

	/**
	 * Positions above the size are ignored, and the size itself appends. Unlike
	 * FeedFlowAdapter.insertFeed, nothing is caught here, so a negative position throws.
	 */
	public void insertProduct(FeedProductVO feedProduct, int pos) {
		if (pos > items.size()) {
			return;
		}
		items.add(pos, feedProduct);
		notifyItemInserted(pos);
	}

	public void setListener(FeedProductListener listener) {
		this.listener = listener;
	}

	public FeedProductListener getListener() {
		return listener;
	}

	public List<Object> getItems() {
		return items;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		return delegates.onCreateViewHolder(parent, viewType);
	}

	@Override
	protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		delegates.onBindViewHolder(items, position, holder);
	}

	@Override
	public int getCount() {
		return CollectionUtils.size((Collection) items);
	}

	@Override
	public int getContentItemViewType(int position) {
		return delegates.getItemViewType(items, position);
	}

	public Object getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * Ids are position plus 10000, so they change for every product after an inserted one.
	 */
	@Override
	public long getItemId(int position) {
		return position + 10000;
	}

	public interface FeedProductListener {

		void onProductClick(FlowVO model);

		void onProductLongClick(FlowVO model);

		void onRefresh();
	}
}
