/*
 * Renders TorroTiaQASquareBriefItemVO entries of a mixed IHttpVO list as brief comment views. The
 * action delegate passed to the constructor is attached to every view this delegate creates. Each
 * view is set up once, at creation, with its brief-comment section turned off, so binding only
 * passes the item to the shared CommentViewHolder.
 */
package torrotia.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.TorroTiaCommentItemBaseView;
import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.TorroTiaQASQuareBriefCommentItemView;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;
import com.renvozo.nortadex.core.bean.IHttpVO;

import torrotia.adapter3.CommentViewHolder;
import com.renvozo.adapterdelegate.AdapterDelegate;
import java.util.List;

/**
 * 简要评论列表代理项
 */
public class BriefCommentDelegate implements AdapterDelegate<List<IHttpVO>> {
    /**
     * Handed to each view when the view is created, never on bind.
     */
    private TorroTiaCommentItemBaseView.CommentActionDelegate delegate;

    public BriefCommentDelegate(TorroTiaCommentItemBaseView.CommentActionDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isForViewType(@NonNull List<IHttpVO> items, int position) {
        return items.get(position) instanceof TorroTiaQASquareBriefItemVO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TorroTiaQASQuareBriefCommentItemView itemView = new TorroTiaQASQuareBriefCommentItemView(parent.getContext());
        itemView.setNeedShowBriefComment(false);
        itemView.setCommentActionDelegate(delegate);
        return new CommentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IHttpVO> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        IHttpVO item = items.get(position);
        // Both type checks guard the casts; if either the item or the holder does not match, the
        // holder is left unbound instead of throwing.
        if (item instanceof TorroTiaQASquareBriefItemVO && holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).bind(item, false);
        }
    }
}
