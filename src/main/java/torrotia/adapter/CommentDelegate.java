/*
 * Renders TorroTiaQASquareItemCommentVO entries of a mixed IHttpVO list as detailed comment views.
 * The constructor's action delegate is attached to each view when it is created. The nested
 * CommentHolder keeps a typed reference to that view, so binding only forwards the comment object
 * to setData.
 */
package torrotia.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.TorroTiaCommentItemBaseView;
import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.TorroTiaQASquareCommentDetailItemView;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareItemCommentVO;
import com.renvozo.nortadex.core.bean.IHttpVO;

import com.renvozo.adapterdelegate.AdapterDelegate;
import java.util.List;

/**
 * 评论列表代理项
 */
public class CommentDelegate implements AdapterDelegate<List<IHttpVO>> {
    /**
     * Given to each view in onCreateViewHolder; binding never touches it.
     */
    private TorroTiaCommentItemBaseView.CommentActionDelegate delegate;

    public CommentDelegate(TorroTiaCommentItemBaseView.CommentActionDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isForViewType(@NonNull List<IHttpVO> items, int position) {
        // Matches by runtime type, so any TorroTiaQASquareItemCommentVO in the mixed list is
        // handled here.
        return items.get(position) instanceof TorroTiaQASquareItemCommentVO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TorroTiaQASquareCommentDetailItemView itemView = new TorroTiaQASquareCommentDetailItemView(parent.getContext());
        itemView.setCommentActionDelegate(delegate);
        return new CommentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IHttpVO> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        IHttpVO item = items.get(position);
        // Checks both the item type and the holder type before the casts; if either does not
        // match, the holder keeps its previous content.
        if (item instanceof TorroTiaQASquareItemCommentVO && holder instanceof CommentHolder) {
            ((CommentHolder) holder).bind((TorroTiaQASquareItemCommentVO) item);
        }
    }

    public static class CommentHolder extends RecyclerView.ViewHolder {
        /**
         * Same object as itemView, kept with its concrete type so that bind needs no cast.
         */
        private TorroTiaQASquareCommentDetailItemView commentView;

        public CommentHolder(TorroTiaQASquareCommentDetailItemView itemView) {
            super(itemView);
            commentView = itemView;
        }

        /**
         * Called on every bind, including for recycled holders; the caller's instanceof test
         * guarantees the comment is not null.
         */
        public void bind(TorroTiaQASquareItemCommentVO commentVO) {
            commentView.setData(commentVO);
        }
    }
}
