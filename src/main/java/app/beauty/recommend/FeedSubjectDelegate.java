/*
 * Supplies feed rows for FeedFlowVO items whose type equals FeedFlowVO.TYPE_SUBJECT.
 * onCreateViewHolder builds a FeedSubjectView in code and wraps it in a FeedSubjectHolder.
 * onBindViewHolder pulls the FeedSubjectVO out of the item and passes it, with the adapter
 * position, through the holder to the view. Items that are null or carry no subject are skipped,
 * so a recycled view keeps whatever it showed before.
 */
package app.beauty.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.feed.FeedSubjectView;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;
import com.renvozo.nortadex.core.bean.feed.FeedSubjectVO;

import java.util.List;

import com.renvozo.adapterdelegate.AdapterDelegate;

/**
 * Adapter delegate for feed entries that are FeedFlowVO with type 1. It is also the click delegate
 * of every FeedSubjectView it creates; onItemClick is empty, as the view opens the subject's page
 * itself.
 */
public class FeedSubjectDelegate implements FeedSubjectView.Delegate, AdapterDelegate<List<Object>> {

    /**
     * Keeps the last subject and position bound next to the view that renders them.
     */
    public class FeedSubjectHolder extends RecyclerView.ViewHolder {
        private FeedSubjectView subjectView;
        private FeedSubjectVO subject;
        private int position;

        public FeedSubjectHolder(FeedSubjectView subjectView) {
            super(subjectView);
            this.subjectView = subjectView;
        }

        public void bind(FeedSubjectVO subject, int pos) {
            // A null subject leaves both the stored fields and the view unchanged.
            if (subject == null) {
                return;
            }
            this.subject = subject;
            this.position = pos;
            subjectView.bind(subject, pos);
        }
    }

    @Override
    public void onItemClick(View view, int index) {

    }

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // Positions past the end and non-FeedFlowVO items both return false.
        if (position < items.size()) {
            Object itemData = items.get(position);
            if (itemData instanceof FeedFlowVO) {
                return ((FeedFlowVO) itemData).getType() == FeedFlowVO.TYPE_SUBJECT;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is created in code with the parent's context rather than inflated, so no layout
        // resource is involved.
        FeedSubjectView view = new FeedSubjectView(parent.getContext());
        FeedSubjectHolder holder = new FeedSubjectHolder(view);
        view.setDelegate(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        FeedSubjectHolder holder = (FeedSubjectHolder) viewHolder;
        // The cast is safe only because isForViewType accepted this position as a FeedFlowVO.
        FeedFlowVO subject = (FeedFlowVO) items.get(position);
        if (subject == null || subject.getSubject() == null) {
            return;
        }
        // The position passed on is the adapter position at bind time.
        holder.bind(subject.getSubject(), position);
    }
}
