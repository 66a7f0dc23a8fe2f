/*
 * Lays out a RecyclerView list in this order: an optional header row, the subclass's data rows, an
 * optional footer row and an optional load-more row. getItemCount rebuilds the viewTypes map from
 * position to special row type on every call. getItemViewType and both bind methods read that map,
 * so they depend on a count having been taken first. Positions missing from the map are data rows,
 * and they go to the abstract subclass methods with the header offset removed. The load-more row's
 * view is the LoadMoreUIHandler, and a default footer handler is built on first use.
 */
package loadmore;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.device.ScreenUtils;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreUIHandler;
import com.renvozo.nortadex.component.list.loadmore.NortadexFooterHandler;
import layout.RecyclerViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseLoadMoreAdapter extends RecyclerView.Adapter {

  /**
   * Special row types are negative, and subclass view types must avoid these four values or their
   * rows are routed as special ones.
   */
  private static final int TYPE_LOAD_MORE = -1024;

  private static final int TYPE_HEADER = -1025;

  private static final int TYPE_FOOTER = -1026;

  private static final int TYPE_NONE = -1027;

  /**
   * position type
   */
  SparseIntArray viewTypes = new SparseIntArray();

  /**
   * 加载更多相关内容
   **/
  private boolean loadMoreEnabled;
  private LoadMoreUIHandler.OnClickLoadMoreListener loadMoreListener;
  /**
   * Held weakly so the adapter does not keep the list from being collected; get() can then return
   * null.
   */
  private WeakReference<RecyclerView> recyclerView;
  private LoadMoreUIHandler loadMoreUIHandler;

  RecyclerView.ViewHolder headerHolder;
  RecyclerView.ViewHolder footerHolder;

  public BaseLoadMoreAdapter(RecyclerView recyclerView) {
    this.recyclerView = new WeakReference<>(recyclerView);
  }

  private boolean loadComplete = false;
  private int itemCount = 0;

  public void setLoadComplete(boolean loadComplete) {
    this.loadComplete = loadComplete;
    notifyDataSetChanged();
  }

  /**
   * @return true if the recyclerView is a staggered grid view.
   */
  private boolean isStaggeredGrid() {
    if (recyclerView == null || recyclerView.get() == null) {
      return false;
    }
    return recyclerView.get().getLayoutManager() instanceof StaggeredGridLayoutManager;
  }

  public RecyclerView getRecyclerView() {
    if (recyclerView != null) {
      return recyclerView.get();
    }
    return null;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;

    // The handler must itself be a View; if none was set, a default footer handler is created once
    // and kept, so later counts and binds use its state.
    if (viewType == TYPE_LOAD_MORE) {
      View view = null;
      if (loadMoreUIHandler != null) {
        if (loadMoreUIHandler instanceof View) {
          view = (View) loadMoreUIHandler;
        } else {
          throw new RuntimeException("You LoadMoreUIHandler must extend from android.view.View");
        }
      } else {
        NortadexFooterHandler footer = new NortadexFooterHandler(parent.getContext());
        loadMoreUIHandler = footer;
        view = footer;
      }
      // Reapplied on every creation so a listener set before the handler existed still reaches it.
      loadMoreUIHandler.setOnClickLoadMoreListener(loadMoreListener);
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      holder = new LoadMoreViewHolder(view);
    } else if (viewType == TYPE_HEADER) {
      holder = createHeaderViewHolder(parent, LayoutInflater.from(parent.getContext()));
    } else if (viewType == TYPE_FOOTER) {
      holder = createFooterViewHolder(parent, LayoutInflater.from(parent.getContext()));
    } else {
      holder = createItemViewHolder(parent, viewType);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    int viewType = getItemViewType(i);

    if (viewType == TYPE_LOAD_MORE) {
      // Tells the handler whether the list sits at its bottom within 55 dp, converted to pixels
      // for this screen.
      loadMoreUIHandler.setDisplayWhenStill(RecyclerViewUtils.isAtBottom(recyclerView.get(),
          ScreenUtils.dipToPx(viewHolder.itemView.getContext(), 55)));
    } else if (viewType == TYPE_HEADER) {
      bindHeader(viewHolder);
    } else if (viewType == TYPE_FOOTER) {
      bindFooter(viewHolder);
    } else {
      // Data rows shift by one after a header, so with a header, adapter position 3 binds data
      // index 2.
      bindDataItem(viewHolder, hasHeader() ? i - 1 : i);
    }

    // In a staggered grid the header, footer and load-more rows get full-span params so each fills
    // a whole row across all spans.
    if ((viewType == TYPE_LOAD_MORE || viewType == TYPE_HEADER
        || viewType == TYPE_FOOTER) && isStaggeredGrid()) {
      StaggeredGridLayoutManager.LayoutParams p =
          new StaggeredGridLayoutManager.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
          );
      p.setFullSpan(true);
      viewHolder.itemView.setLayoutParams(p);
    }
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i, List list) {
    // No payloads means a full bind; with payloads only data rows are updated, and special rows
    // keep their current content.
    if (list == null || list.size() == 0) {
      onBindViewHolder(viewHolder, i);
    } else {
      int viewType = getItemViewType(i);
      if (viewType == TYPE_LOAD_MORE
          || viewType == TYPE_FOOTER
          || viewType == TYPE_HEADER
          || viewType == TYPE_NONE) {
        // no-op
      } else {
        bindItemWithPayloads(viewHolder, i, list);
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Example: a header, five data rows and a footer give the map {0: header, 6: footer}, so
    // position 4 misses the map and asks the subclass for data index 3.
    int viewType = viewTypes.get(position, TYPE_NONE);
    if (viewType != TYPE_NONE) {
      return viewType;
    }
    if (hasHeader()) {
      position--;
    }
    return getDataItemViewType(position);
  }

  @Override
  public int getItemCount() {
    // Cleared and refilled on each count; with a header, five data rows, a footer and load-more,
    // the header sits at 0, data at 1 to 5, the footer at 6, load-more at 7, and the count is 8.
    itemCount = 0;
    viewTypes.clear();

    if (hasHeader()) {
      viewTypes.put(itemCount++, TYPE_HEADER);
    }
    itemCount += getDataItemCount();
    if (hasFooter()) {
      viewTypes.put(itemCount++, TYPE_FOOTER);
    }
    if (shouldShowFooter()) {
      viewTypes.put(itemCount++, TYPE_LOAD_MORE);
    }

    return itemCount;
  }

  /**
   * Hidden when disabled; shown while no handler exists so the first holder creation can build
   * one; otherwise hidden only when the handler reports state 1 and loading is marked complete.
   */
  private boolean shouldShowFooter() {
    if (!loadMoreEnabled) {
      return false;
    }
    if (loadMoreUIHandler == null) {
      return true;
    }
    return loadMoreUIHandler.getCurrentState() != 1 || !loadComplete;
  }

  /**
   * True for any position in the map, so the header and footer rows count as well as the load-more
   * row.
   */
  public boolean isLoadMoreItem(int position) {
    int viewType = viewTypes.get(position, TYPE_NONE);
    return viewType != TYPE_NONE;
  }

  /** The load-more row follows the handler's state, so a state change may add or drop it. */
  public void refreshFooter() {
    notifyDataSetChanged();
  }

  public LoadMoreUIHandler getLoadMoreUIHandler() {
    return loadMoreUIHandler;
  }

  public void setLoadMoreEnabled(boolean enable) {
    loadMoreEnabled = enable;
    notifyDataSetChanged();
  }

  /**
   * Also pushed to an existing handler; otherwise it is applied when the load-more holder is
   * created.
   */
  public void setLoadMoreListener(LoadMoreUIHandler.OnClickLoadMoreListener listener) {
    loadMoreListener = listener;
    if (loadMoreUIHandler != null) {
      loadMoreUIHandler.setOnClickLoadMoreListener(loadMoreListener);
    }
  }

  /**
   * Issues no refresh, and an already created load-more holder keeps the previous view.
   */
  public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
    loadMoreUIHandler = handler;
  }

  public int getFooterVisibility() {
    return loadMoreEnabled ? 0 : 1;
  }

  /**
   * By default the payloads are ignored and a full data bind runs with the header offset removed.
   */
  public void bindItemWithPayloads(RecyclerView.ViewHolder viewHolder, int i, List<Object> payloads) {
    bindDataItem(viewHolder, hasHeader() ? i - 1 : i);
  }

  public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

  /**
   * Must be overridden when hasHeader returns true, since onCreateViewHolder returns this holder
   * unchanged.
   */
  public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {
    return null;
  }

  public abstract int getDataItemCount();

  public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, LayoutInflater inflater) {
    return null;
  }

  public abstract int getDataItemViewType(int i);

  public abstract void bindDataItem(RecyclerView.ViewHolder holder, int i);

  public boolean hasHeader() {
    return false;
  }

  public void bindHeader(RecyclerView.ViewHolder holder) {
  }

  public void bindFooter(RecyclerView.ViewHolder holder) {
  }

  public boolean hasFooter() {
    return false;
  }

  /**
   * 加载更多相关组件
   */

  public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    public LoadMoreViewHolder(View itemView) {
      super(itemView);
    }
  }
}
