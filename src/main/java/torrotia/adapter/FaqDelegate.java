/*
 * Renders TorroTiaQASquareBriefItemVO entries of a mixed IHttpVO list as FAQ item views wrapped in
 * the shared CommentViewHolder. It matches the same runtime type as BriefCommentDelegate but
 * creates a BeautyFeedFaqItemView, with no action delegate and no extra setup.
 */
package torrotia.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.BeautyFeedFaqItemView;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;
import com.renvozo.nortadex.core.bean.IHttpVO;

import torrotia.adapter3.CommentViewHolder;
import com.renvozo.adapterdelegate.AdapterDelegate;
import java.util.List;

/**
 * Faq列表代理项
 */
public class FaqDelegate implements AdapterDelegate<List<IHttpVO>> {

    public FaqDelegate() {
    }

    @Override
    public boolean isForViewType(@NonNull List<IHttpVO> items, int position) {
        return items.get(position) instanceof TorroTiaQASquareBriefItemVO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        BeautyFeedFaqItemView itemView = new BeautyFeedFaqItemView(parent.getContext());
        return new CommentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IHttpVO> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        IHttpVO item = items.get(position);
        // Type checks protect the casts, and mismatched items or holders are skipped; binding uses
        // the same CommentViewHolder call as BriefCommentDelegate.
        if (item instanceof TorroTiaQASquareBriefItemVO && holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).bind(item, false);
        }
    }
}
