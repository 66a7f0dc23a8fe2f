/*
 * Lists question summaries in a load-more RecyclerView, storing them as IHttpVO so one
 * FaqDelegate, reached through a DelegateAdapterManager, can create and bind their rows.
 * setQuestions refreshes everything, addQuestions appends a page, and insertQuestion puts one
 * question at the top. Each of them tells the RecyclerView which rows changed.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;
import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import torrotia.adapter.FaqDelegate;
import common.CollectionUtils;
import delegate.DelegateAdapterManager;
import loadmore.BaseLoadMoreAdapter;

public class QaSquareAdapter extends BaseLoadMoreAdapter {
	private List<IHttpVO> items = new ArrayList<>();

	QaSquareListener listener;
	private DelegateAdapterManager<List<IHttpVO>> delegates;

	public QaSquareAdapter(RecyclerView recyclerView) {
		super(recyclerView);
		delegates = new DelegateAdapterManager<>();
		delegates.addDelegate(new FaqDelegate());
	}

	/**
	 * Null or empty input empties the list and still forces a full refresh.
	 */
	public void setQuestions(List<TorroTiaQASquareBriefItemVO> questionList) {
		if (items != null) {
			items.clear();
		}
		if (CollectionUtils.isNotEmpty(questionList)) {
			items.addAll(questionList);
		}
		notifyDataSetChanged();
	}

	public void addQuestions(List<TorroTiaQASquareBriefItemVO> questionList) {
		// Size is read before appending, so the inserted range starts at the first new row. For
		// example, 10 rows plus 4 new ones gives (10, 4). questionList must not be null.
		int cnt = items.size();
		items.addAll(questionList);
		notifyItemRangeInserted(cnt, questionList.size());
	}

	/**
	 * Always inserts at index 0, so the newest question is shown first and every existing row
	 * moves down by one.
	 */
	public void insertQuestion(TorroTiaQASquareBriefItemVO questionVO) {
		items.add(0, questionVO);
		notifyItemInserted(0);
	}

	public void setLoadMoreListener(QaSquareListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the listener stored by setLoadMoreListener, or null if none was set.
	 */
	public QaSquareListener onLoginRequired() {
		return listener;
	}

	/**
	 * Returns the live list, not a copy, so edits made through it skip the adapter's
	 * notifications.
	 */
	public List<IHttpVO> onMoreClicked() {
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
	 * Because ids follow position, insertQuestion changes the id of every existing row: the old
	 * first row goes from 10000 to 10001.
	 */
	@Override
	public long getItemId(int position) {
		return position + 10000;
	}

	public interface QaSquareListener {

		void onItemClick(long questionId);
	}
}
