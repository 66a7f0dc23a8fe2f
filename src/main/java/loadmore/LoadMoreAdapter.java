/*
 * Supplies a DelegateAdapter section holding at most one row, a load-more footer. It implements
 * LoadMoreContainer by forwarding state to that footer's LoadMoreUIHandler and rebinding row 0.
 * The handler exists only after onCreateViewHolder runs, so the state setters do nothing before
 * then. A scroll listener added in the constructor starts a load when the last visible position
 * reaches the final item. It can also show loading earlier, at a threshold from the end.
 */
package loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import app.device.ScreenUtils;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreContainer;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreUIHandler;
import com.renvozo.nortadex.component.list.loadmore.NortadexFooterHandler;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreBeforeEndListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import layout.RecyclerViewUtils;

public class LoadMoreAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>
    implements LoadMoreContainer {

  boolean loadMoreEnabled;
  private OnLoadMoreListener loadMoreListener;
  private LoadMoreUIHandler loadMoreUIHandler;
  RecyclerView recyclerView;
  private boolean supportLoadMore = true;
  private OnLoadMoreBeforeEndListener loadMoreBeforeEndListener;

  /**
   * Each new adapter adds its own scroll listener to the view.
   */
  public LoadMoreAdapter(RecyclerView view) {
    this.recyclerView = view;
    this.recyclerView.addOnScrollListener(new ScrollListener());
  }

  @Override public LayoutHelper onCreateLayoutHelper() {
    return new SingleLayoutHelper();
  }

  /**
   * Every created holder replaces loadMoreUIHandler with its new footer; the click reads
   * loadMoreListener at click time, so a listener set later still applies.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    NortadexFooterHandler footer = new NortadexFooterHandler(parent.getContext());
    footer.setOnClickLoadMoreListener(new LoadMoreUIHandler.OnClickLoadMoreListener() {
      @Override public void onClick() {
        if (loadMoreListener != null) {
          loadMoreListener.onLoadMore();
        }
      }
    });
    footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    loadMoreUIHandler = footer;
    return new FooterHolder(footer);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // This adapter only creates FooterHolders wrapping a NortadexFooterHandler, so both casts hold.
    NortadexFooterHandler footer = (NortadexFooterHandler) ((FooterHolder) holder).itemView;
    footer.setDisplayWhenStill(isNearBottom());
  }

  /**
   * True when the content's scroll range plus 55 dp reaches the view height; e.g. if 55 dp
   * converts to 165 px, a 900 px range in a 1000 px view gives 1065 >= 1000, so true.
   */
  private boolean isNearBottom() {
    VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
    int palm = ScreenUtils.dipToPx(recyclerView.getContext(), 55);
    return recyclerView.computeVerticalScrollRange() + palm >= recyclerView.getHeight();
  }

  static class FooterHolder extends RecyclerView.ViewHolder {

    public FooterHolder(View itemView) {
      super(itemView);
    }
  }

  @Override public int getItemCount() {
    return shouldShowFooter() ? 1 : 0;
  }

  /**
   * Returns early when unchanged; a change issues no refresh by itself.
   */
  @Override public void setSupportLoadMore(boolean supportLoadMore) {
    if (this.supportLoadMore == supportLoadMore) {
      return;
    }
    this.supportLoadMore = supportLoadMore;
  }

  /**
   * Like the other state setters, forwards to the handler and rebinds row 0, which also recomputes
   * the display-when-still flag.
   */
  @Override public void setLoadMoreComplete(boolean complete) {
    if (loadMoreUIHandler != null) {
      loadMoreUIHandler.setLoadMoreComplete(complete);
      notifyItemChanged(0);
    }
  }

  @Override public void setCanLoadMore(boolean canLoadMore) {
    if (loadMoreUIHandler != null) {
      loadMoreUIHandler.setCanLoadMore(canLoadMore);
      notifyItemChanged(0);
    }
  }

  @Override
  public void setEmptyState(boolean empty, boolean emptyDataNotice, int noticeResId,
      int emptyPicResId) {
    if (loadMoreUIHandler != null) {
      loadMoreUIHandler.setCanLoadMore(empty);
      notifyItemChanged(0);
    }
  }

  @Override public void setLoadMoreFail(String errMsg) {
    if (loadMoreUIHandler != null) {
      loadMoreUIHandler.showLoadFail(errMsg);
      notifyItemChanged(0);
    }
  }

  @Override public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    loadMoreListener = listener;
  }

  @Override public void setOnLoadMoreBeforeEndListener(OnLoadMoreBeforeEndListener listener) {
    loadMoreBeforeEndListener = listener;
  }

  @Override public void setAutoLoadMore(boolean autoLoadMore) {

  }

  @Override public void setLoadMoreUIHandler(LoadMoreUIHandler uiHandler) {

  }

  public void setLoadMoreEnabled(boolean enable) {
    loadMoreEnabled = enable;
    notifyItemChanged(0);
  }

  /**
   * Hidden when load more is not supported; shown while no handler exists so one can be created;
   * otherwise hidden only when the handler reports state 1 and loadMoreEnabled is true.
   */
  private boolean shouldShowFooter() {
    if (!supportLoadMore) {
      return false;
    }
    if (loadMoreUIHandler == null) {
      return true;
    }
    return loadMoreUIHandler.getCurrentState() != 1
        || !loadMoreEnabled;
  }

  /**
   * 加载更多相关组件
   */
  class ScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // RecyclerView also reports zero-distance scrolls after layout; skipping them means only
      // real scrolls trigger loading.
      if (0 == dx && 0 == dy) {
        return;
      }
      int lastPos = RecyclerViewUtils.getLastVisiblePosition(recyclerView);
      // Position and count come from the layout manager, so they cover the whole list, not only
      // this adapter's row.
      int itemCount = recyclerView.getLayoutManager().getItemCount();
      //(*) prefetch
      if (loadMoreBeforeEndListener != null && loadMoreUIHandler != null && canLoadMore()) {
        // Fires only on exact equality: with 20 items and a threshold of 5, the last visible
        // position must be 15. It shows loading but does not call onLoadMore.
        if (lastPos == itemCount - loadMoreBeforeEndListener.getThreshold()) {
          loadMoreUIHandler.showLoading();
          loadMoreBeforeEndListener.setThreshold(loadMoreBeforeEndListener.getThreshold());
        }
      }
      // Loads when the final item of the whole list becomes the last visible one, and only while
      // canLoadMore holds.
      if (canLoadMore() && lastPos == itemCount - 1 && loadMoreListener != null
          && loadMoreUIHandler != null) {
        loadMoreUIHandler.showLoading();
        loadMoreListener.onLoadMore();
      }
    }

    /**
     * Requires supportLoadMore, plus an idle handler once a handler exists.
     */
    private boolean canLoadMore() {
      if (loadMoreUIHandler == null) {
        return supportLoadMore;
      } else {
        return supportLoadMore && (loadMoreUIHandler != null && loadMoreUIHandler.isIdle());
      }
    }
  }
}
