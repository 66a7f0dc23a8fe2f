/*
 * Renders FAQ entries of the feed in a RecyclerView as one adapter delegate. It claims any
 * FeedFlowVO whose type equals FeedFlowVO.TYPE_FAQ and wraps a new FeedFaqView in a FaqViewHolder.
 * It makes itself the view's click listener. On bind it passes the entry's FeedFaqVO and position
 * to the holder, which forwards them to FeedFaqView.bindData.
 */
package app.beauty.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.feed.FeedFaqView;
import com.renvozo.nortadex.core.bean.feed.FeedFaqVO;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;

import com.renvozo.adapterdelegate.AdapterDelegate;

import java.util.List;

public class FaqDelegate implements FeedFaqView.FaqClickListener, AdapterDelegate<List<Object>> {

    private String tag;

    public FaqDelegate() {
    }

    public FaqDelegate(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // A position past the end returns false instead of throwing.
        if (position >= items.size())
            return false;

        final Object obj = items.get(position);
        return obj instanceof FeedFlowVO
                && ((FeedFlowVO) obj).getType() == FeedFlowVO.TYPE_FAQ; // type=3,是一个 Faq
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FeedFaqView faqView = new FeedFaqView(parent.getContext());
        FaqViewHolder holder = new FaqViewHolder(faqView);
        faqView.setDelegate(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        FaqViewHolder h = (FaqViewHolder) holder;
        // The cast relies on isForViewType having matched this position to a FeedFlowVO.
        FeedFlowVO feed = (FeedFlowVO) items.get(position);
        // A null entry or null FAQ skips binding, so a recycled view keeps its earlier content.
        if (feed == null || feed.getFaq() == null)
            return;

        h.bind(feed.getFaq(), position);

    }

    @Override
    public void onFaqClicked(View view, int position) {

    }

    public class FaqViewHolder extends RecyclerView.ViewHolder {
        private FeedFaqView faqView;
        private FeedFaqVO faq;
        private int position;

        public FaqViewHolder(FeedFaqView itemView) {
            super(itemView);
            this.faqView = itemView;
        }

        public void bind(FeedFaqVO faq, int position) {
            // A null FAQ returns early, keeping the previously stored FAQ and position.
            if (faq == null) return;
            this.faq = faq;
            this.position = position;
            faqView.bindData(faq, position);
        }
    }
}
