/*
 * Shows a feed of mixed FeedFlowVO entries, letting a DelegateAdapterManager choose, create and
 * bind the row type for each position in items. setFeeds replaces the whole list with a full
 * refresh. addFeeds and insertFeed change the list in place and report only the affected rows to
 * the RecyclerView.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.FlowVO;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;
import com.renvozo.support.widget.BaseRecyclerHeaderFooterAdapter;
import com.renvozo.support.widget.RecyclerListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.beauty.recommend.BannerDelegate;
import app.beauty.recommend.FaqDelegate;
import app.beauty.recommend.FeedProductDelegate;
import app.beauty.recommend.FeedSubjectDelegate;
import app.beauty.recommend.FeedTopicDelegate;
import app.beauty.recommend.ItemDelegate;
import common.CollectionUtils;
import delegate.DelegateAdapterManager;

public class FeedFlowAdapter extends BaseRecyclerHeaderFooterAdapter<RecyclerView.ViewHolder> {
	private List<Object> items = new ArrayList<>();

	FeedFlowListener listener;

	private DelegateAdapterManager<List<Object>> delegates;

	public FeedFlowAdapter(RecyclerListView recyclerView) {
		this(recyclerView, null);
	}

	/**
	 * pageName is passed to the banner and FAQ delegates. The one-argument constructor passes
	 * null.
	 */
	public FeedFlowAdapter(RecyclerListView recyclerView, String pageName) {
		super(recyclerView);
		delegates = new DelegateAdapterManager<>();
		delegates.addDelegate(new BannerDelegate(pageName));
		delegates.addDelegate(new FaqDelegate(pageName));
		delegates.addDelegate(new ItemDelegate());
		delegates.addDelegate(new FeedProductDelegate());
		delegates.addDelegate(new FeedSubjectDelegate());
		delegates.addDelegate(new FeedTopicDelegate());
	}

	/**
	 * A null or empty list leaves the feed empty but still triggers a full refresh.
	 */
	public void setFeeds(List<FeedFlowVO> feedFlows) {
		if (items != null) {
			items.clear();
		}
		if (CollectionUtils.isNotEmpty(feedFlows)) {
			items.addAll(feedFlows);
		}
		notifyDataSetChanged();
	}

	/**
	 * The start index is read before appending, so the notified range covers only the new rows.
	 * For example, 8 rows plus 2 new ones gives (8, 2). feedFlows must not be null.
	 */
	public void addFeeds(List<FeedFlowVO> feedFlows) {
		int pos = items.size();
		items.addAll(feedFlows);
		notifyItemRangeInserted(pos, feedFlows.size());
	}

	/**
	 * A position past the end is ignored, and a position equal to the size appends. An exception
	 * from the insert, such as one for a negative position, is caught, and in that case nothing is
	 * notified.
	 */
	public void insertFeed(FeedFlowVO feedFlow, int pos) {
		try {
			if (pos > items.size()) {
				return;
			}
			items.add(pos, feedFlow);
			notifyItemInserted(pos);
		}catch (Exception e){
			Debug.b(e);
		}
	}

	public void setListener(FeedFlowListener listener) {
		this.listener = listener;
	}

	public FeedFlowListener getListener() {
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
	 * Ids depend only on position, so they shift for every row after an inserted feed.
	 */
	@Override
	public long getItemId(int position) {
		return position + 10000;
	}

	public interface FeedFlowListener {

		void onFlowClick(FlowVO model);

		void onFlowLongClick(FlowVO model);

		void onRefresh();
	}
}
