/*
 * Lists FeedTopicVO rows in a load-more RecyclerView. View creation, binding and type lookup go to
 * a single TopicDelegate through a DelegateAdapterManager. setTopics replaces all rows with a full
 * refresh, and addTopics appends a page with a range notification.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.FlowVO;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.beauty.recommend.TopicDelegate;
import common.CollectionUtils;
import delegate.DelegateAdapterManager;
import loadmore.BaseLoadMoreAdapter;

public class FeedTopicAdapter extends BaseLoadMoreAdapter {
	private List<Object> items = new ArrayList<>();

	FeedTopicListener listener;
	private DelegateAdapterManager<List<Object>> delegates;

	public FeedTopicAdapter(RecyclerView recyclerView) {
		super(recyclerView);
		delegates = new DelegateAdapterManager<>();
		delegates.addDelegate(new TopicDelegate());
	}

	/**
	 * A null or empty list clears all topics and still triggers a full refresh.
	 */
	public void setTopics(List<FeedTopicVO> questionList) {
		if (items != null) {
			items.clear();
		}
		if (CollectionUtils.isNotEmpty(questionList)) {
			items.addAll(questionList);
		}
		notifyDataSetChanged();
	}

	public void addTopics(List<FeedTopicVO> questionList) {
		// Size is read before appending, so the inserted range starts at the first new row.
		// questionList must not be null.
		int cnt = items.size();
		items.addAll(questionList);
		notifyItemRangeInserted(cnt, questionList.size());
	}

	public void setLoadMoreListener(FeedTopicListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the listener stored by setLoadMoreListener, or null if none was set.
	 */
	public FeedTopicListener onLoginRequired() {
		return listener;
	}

	/**
	 * Returns the live items list, not a copy, so changes made through it bypass the adapter's
	 * notifications.
	 */
	public List<Object> onMoreClicked() {
		return items;
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		return delegates.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
		delegates.onBindViewHolder(items, position, holder);
	}

	@Override
	public int getDataItemCount() {
		return CollectionUtils.size((Collection) items);
	}

	@Override
	public int getDataItemViewType(int position) {
		return delegates.getItemViewType(items, position);
	}

	public Object getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * Ids are position plus 10000, so a row's id changes whenever rows ahead of it change.
	 */
	@Override
	public long getItemId(int position) {
		return position + 10000;
	}

	public interface FeedTopicListener {

		void onTopicClick(FlowVO model);

		void onTopicLongClick(FlowVO model);

		void onRefresh();
	}
}
