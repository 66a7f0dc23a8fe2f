/*
 * Lists comments above a load-more footer. Choosing the view type, creating holders and binding
 * are all handed to a DelegateAdapterManager that holds two comment delegates working over the
 * shared comments list. The adapter is also the action target given to those delegates. Like taps
 * go through a LikePresenter, which reports back through onLiked, and login requests go to the
 * hosting activity.
 */
package torrotia.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.TorroTiaCommentItemBaseView;
import com.renvozo.nortadex.core.bean.IHttpVO;

import torrotia.adapter.BriefCommentDelegate;
import torrotia.adapter.CommentDelegate;
import torrotia.presenter2.LikePresenter;
import common.CollectionUtils;
import delegate.DelegateAdapterManager;
import loadmore.BaseLoadMoreAdapter;
import statistics.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class TorroTiaCommentAdapter extends BaseLoadMoreAdapter implements TorroTiaCommentItemBaseView.CommentActionDelegate<IHttpVO>, LikePresenter.LikeListener {

    private List<IHttpVO> comments = new ArrayList<>();
    private DelegateAdapterManager<List<IHttpVO>> commentDelegate = new DelegateAdapterManager<>();
    /**
     * Both delegates are built with this adapter as their action target.
     */
    private CommentDelegate headerDelegate = new CommentDelegate(this);
    private BriefCommentDelegate footerDelegate = new BriefCommentDelegate(this);
    private LikePresenter likeHelper;
    private BaseActivity activity;
    public TorroTiaCommentAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView);
        commentDelegate.addDelegate(footerDelegate).addDelegate(headerDelegate);
        likeHelper = new LikePresenter(this);
        this.activity = activity;
    }

    public void setItems(List<IHttpVO> items) {
        comments.clear();
        if (!CollectionUtils.isEmpty(items)) {
            comments.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<IHttpVO> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        // Counts are taken before and after the append so that only the new range is notified; if
        // the count was 10 and 5 items are added, that is an insert of 5 at position 10.
        int originalCount = getItemCount();
        comments.addAll(items);
        int currentCount = getItemCount();
        notifyItemRangeInserted(originalCount, currentCount - originalCount);
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return commentDelegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
        commentDelegate.onBindViewHolder(comments, position, holder);
    }

    @Override
    public int getDataItemCount() {
        return CollectionUtils.size(comments);
    }

    @Override
    public int getDataItemViewType(int position) {
        return commentDelegate.getItemViewType(comments, position);
    }

    @Override
    public void onStatClick(int type) {
        switch (type) {

        }
    }

    @Override
    public void onLikeClicked(long commentId, int position, boolean liked) {
        // liked carries the requested new state: true likes the comment and false unlikes it, both
        // keyed by comment id and list position.
        if (liked) {
            likeHelper.like(commentId, position);
        }else{
            likeHelper.unlike(commentId, position);
        }
    }

    @Override
    public void onLoginRequired() {
        // If the activity is null, the login request is dropped.
        if(null != activity) {
            activity.requestLogin();
        }
    }

    @Override
    public void onCommentCreated(IHttpVO comment) {
        EventTracker.track("dresser_qa_comment").send();
    }


    @Override
    public void onLiked(String str, int position) {
        ToastUtils.showBottomToast(str);
        // The toast always shows the presenter's message, but the like event is tracked only for
        // position 0.
        if(0 == position) {
            EventTracker.track("dresser_qa_like").send();
        }
    }
}
