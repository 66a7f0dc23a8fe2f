/*
 * Feeds a list of Q&A square comments, with a single placeholder row when there is nothing to
 * show. items holds either comment VOs or one ToggleState. getItemViewType maps ToggleState to
 * type 7 and anything else to type 4, and onCreateViewHolder uses that to build either a
 * page-state holder or a comment item view that reports actions back here. Like toggles from item
 * views go through LikePresenter, and its result messages are shown as toasts.
 */
package app.torrotia.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.galderel.base.BaseDelegateAdapter;
import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.TorroTiaCommentItemBaseView;
import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.TorroTiaQASQuareBriefCommentItemView;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;

import torrotia.presenter2.LikePresenter;
import torrotia.state.ToggleState;
import torrotia.adapter3.CommentViewHolder;
import torrotia.adapter3.PageStateViewHolder;
import common.CollectionUtils;
import com.renvozo.nortadex.R;

import java.util.ArrayList;
import java.util.List;

public class TorroTiaQaSquareAdapter extends BaseDelegateAdapter implements TorroTiaCommentItemBaseView.CommentActionDelegate<TorroTiaQASquareBriefItemVO>, LikePresenter.LikeListener {

    private static final String TAG = "Test_" + TorroTiaQaSquareAdapter.class.getSimpleName();
    /**
     * Mixed list: comment VOs, or one ToggleState placeholder after setData gets no data.
     */
    private List<Object> items;
    /**
     * Gets this adapter as its LikeListener, so like results arrive in onLiked and
     * onLoginRequired.
     */
    private LikePresenter likeManager;

    public TorroTiaQaSquareAdapter() {
        this.items = new ArrayList<>();
        this.likeManager = new LikePresenter(this);
    }

    /**
     * Replaces all rows; null or empty data leaves exactly one placeholder row rather than none.
     */
    public void setData(List<TorroTiaQASquareBriefItemVO> data) {
        this.items.clear();
        if (!CollectionUtils.isEmpty(data)){
            this.items.addAll(data);
        }else{
            addEmptyItem();
        }
        notifyDataSetChanged();
    }

    private void addEmptyItem() {
        ToggleState toggleState = new ToggleState(1);
        items.add(toggleState);
    }

    /**
     * Appends at the end; the inserted range starts at the old count, so 10 rows plus 5 new ones
     * notifies positions 10 to 14.
     */
    public void appendData(List<TorroTiaQASquareBriefItemVO> processedData) {

        if (CollectionUtils.isEmpty(processedData)){
            return;
        }

        int start = getItemCount();
        this.items.addAll(processedData);
        notifyItemRangeInserted(start,CollectionUtils.size(processedData));
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Type 7 comes only from ToggleState rows in getItemViewType.
        if (i == 7){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.beauty_dresser_common_empty_view_holder_layout,viewGroup,false);
            return new PageStateViewHolder(view);
        }else{

            TorroTiaQASQuareBriefCommentItemView itemView = new TorroTiaQASQuareBriefCommentItemView(viewGroup.getContext());
            itemView.setCommentActionDelegate(this);
            return new CommentViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The second argument is true only for the first row.
        if (holder instanceof CommentViewHolder){
            ((CommentViewHolder)holder).bind(items.get(position),position == 0);
        }else if(holder instanceof PageStateViewHolder){
            ((PageStateViewHolder)holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (items.get(position) instanceof ToggleState){
            return 7;
        }

        return 4;
    }

    @Override
    public void onLikeClicked(long commentId, int position, boolean like) {
        if (like){
            likeManager.like(commentId,position);
        }else{
            likeManager.unlike(commentId,position);
        }
    }

    @Override
    public void onStatClick(int position) {

    }

    @Override
    public void onCommentCreated(TorroTiaQASquareBriefItemVO item) {
        // Rebinds every row, since the created item's position is not known here.
        notifyDataSetChanged();
    }

    /**
     * Drops a leading placeholder first so the new comment replaces the empty state, then does a
     * full refresh because removal and insertion both happened.
     */
    public void addItemToTop(TorroTiaQASquareBriefItemVO item) {
        if (!items.isEmpty() && items.get(0) instanceof ToggleState){
            items.remove(0);
        }
        items.add(0,item);
        notifyDataSetChanged();
    }

    @Override
    public void onLiked(String msg, int position) {

        ToastUtils.showBottomToast(msg);
    }

    @Override
    public void onLoginRequired() {

    }
}
