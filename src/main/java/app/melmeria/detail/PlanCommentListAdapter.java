/*
 * Drives the comment list inside the rvReply pull-refresh view: the constructor attaches the
 * inherited delegate adapter and layout manager, turns off pull refresh and wires load-more to a
 * PlanCommentPresenter for the plan. Its onStart replaces the parent's delegate set with a shorter
 * one, so the parent's planDelegate, emptyDelegate, commentDelegate and footerDelegate stay null
 * here. Paging runs from the view's load-more, to presenter.loadMore, to onMoreCommentsLoaded,
 * which turns load-more back on or off by page size.
 */
package app.melmeria.detail;

import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCommentVO;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

import java.util.List;

import app.plan.challenge.ChallengeScheduleHolder;
import app.plan.challenge.RedPacketScheduleAdapter;
import app.plan.challenge.RedPacketScheduleHolder;
import melmeria.PlanCommentPresenter;
import melmeria.detail.PlanCommentAdapter;
import melmeria.detail.PlanTopicAdapter;
import beauty.plan.detail.PlanScheduleDelegate;
import beauty.plan.detail.SpacerAdapter;
import common.CollectionUtils;
import app.thread.ThreadUtils;
import com.renvozo.nortadex.R;

public class PlanCommentListAdapter extends PlanDetailDelegateAdapter
    implements OnLoadMoreListener, PlanCommentPresenter.CommentCallback {

  /**
   * Passed to PlanCommentAdapter as its size argument, in place of the parent's PAGE_SIZE.
   */
  private static final int COMMENT_PAGE_SIZE = 1000;
  private PlanCommentPresenter replyPresenter;
  private PullRefreshRecyclerView commentList;

  public PlanCommentListAdapter(NortadexActivity context, long planId) {
    super(context);
    replyPresenter = new PlanCommentPresenter(planId);

    commentList = (PullRefreshRecyclerView) context.findViewById(R.id.rvReply);
    commentList
        .getContainerView()
        .setAdapter(getDelegateAdapter());
    commentList.getContainerView().setLayoutManager(getLayoutManager());
    commentList.setSupportRefresh(false);
    commentList.getContainerView().setLoadMoreIgnoreFootView(true);
    commentList.getContainerView().setStickItemCount(4);
    commentList.setOnLoadMoreListener(this);
    replyPresenter.setListener(this);
  }

  @Override
  protected void onStart() {
    recordDelegate = new RedPacketScheduleAdapter((NortadexActivity) context);
    progressDelegate = new ChallengeScheduleHolder((NortadexActivity) context);
    reservationDelegate = new PlanScheduleDelegate((NortadexActivity) context);
    bottomDelegate = new RedPacketScheduleHolder((NortadexActivity) context);

    commentPagerDelegate = new PlanCommentAdapter((NortadexActivity) context, COMMENT_PAGE_SIZE);

    addCall(new PlanTopicAdapter())
        .addCall(commentPagerDelegate)
        .addCall(new SpacerAdapter())
        .addCall(reservationDelegate)
        .addCall(bottomDelegate)
        .addCall(recordDelegate)
        .addCall(progressDelegate);
  }

  @Override
  public void appendComments(List<PlanCommentVO.PlanCommentDetail> comments) {
    if (CollectionUtils.isEmpty(comments)) {
      return;
    }
    // A batch below 20 items is taken as the last page, so load-more is switched off; at 20 or
    // more it is left as it was.
    if (comments.size() < 20) {
      commentList.setSupportLoadMore(false);
    }
    // The first three comments are dropped. With 25 comments, items 3 to 24 (22 comments) reach
    // the parent, which hands them to the pager delegate's setComments. With three or fewer,
    // nothing is passed on, though the delayed scroll below still runs.
    if (comments.size() > 3) {
      super.appendComments(comments.subList(3, comments.size()));
    }
    ThreadUtils.postDelayed(new Runnable() {
        @Override
      public void run() {
        commentList.getContainerView().scrollToPosition(0);
      }
    }, 150L);
  }

  public void setPlanId(long planId) {
    // Only replaces the presenter when one exists; the constructor always sets one. The new
    // presenter must be registered with this listener again.
    if (replyPresenter != null) {
      replyPresenter = new PlanCommentPresenter(planId);
      replyPresenter.setListener(this);
    }
  }

  @Override
  public void onLoadMore() {
    // 加载更多评论
    commentList.setSupportLoadMore(false);
    // Load-more is switched off before the request, so the list cannot start a second load while
    // this one is pending; onMoreCommentsLoaded switches it back on.
    replyPresenter.loadMore();
  }

  public void setEditable(boolean editable) {
    // Needs the four schedule delegates created in onStart; before that they are null.
    reservationDelegate.setShowSchedule(editable);
    bottomDelegate.setShowSchedule(editable);
    recordDelegate.setShowSchedule(editable);
    progressDelegate.setShowSchedule(editable);
  }

  @Override
  public void onCommentsLoaded(List<PlanCommentVO.PlanCommentDetail> comments) {
  }

  @Override
  public void onMoreCommentsLoaded(List<PlanCommentVO.PlanCommentDetail> comments) {
    commentList.setLoadMoreComplete(true);
    if (comments.size() < 20) {
      commentList.setSupportLoadMore(false);
    } else {
      commentList.setSupportLoadMore(true);
    }
    commentPagerDelegate.appendComments(comments);
  }
}
