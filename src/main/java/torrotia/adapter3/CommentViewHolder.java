package torrotia.adapter3;

import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.TorroTiaQASQuareBriefCommentItemView;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;

public class CommentViewHolder extends RecyclerView.ViewHolder{
    private TorroTiaQASQuareBriefCommentItemView commentView;

    public CommentViewHolder(TorroTiaQASQuareBriefCommentItemView itemView) {
        super(itemView);
        commentView = itemView;
    }

    /**
     * Binds only when data is a TorroTiaQASquareBriefItemVO. Other data leaves the view as it
     * was. isMine is passed through unchanged.
     */
    public void bind(Object data, boolean isMine){
        if (commentView != null && data instanceof TorroTiaQASquareBriefItemVO){
            commentView.bind((TorroTiaQASquareBriefItemVO) data, isMine);
        }
    }
}
