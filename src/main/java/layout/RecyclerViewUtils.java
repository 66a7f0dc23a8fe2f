package layout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Positions in a RecyclerView, whatever its layout manager (linear, grid or staggered grid).
 */
public class RecyclerViewUtils {

    /** The first visible adapter position, or -1 when nothing is laid out. */
    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int min = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null)) {
                if (position >= 0 && (min < 0 || position < min)) {
                    min = position;
                }
            }
            return min;
        }
        return -1;
    }

    /** The last visible adapter position, or -1 when nothing is laid out. */
    public static int getLastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int max = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                max = Math.max(max, position);
            }
            return max;
        }
        return -1;
    }

    /**
     * Whether the list shows its last item with its bottom no more than offset pixels below the
     * list's bottom edge, i.e. it can scroll down no further than offset.
     */
    public static boolean isAtBottom(RecyclerView recyclerView, int offset) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return false;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int last = getLastVisiblePosition(recyclerView);
        if (last < 0 || last < manager.getItemCount() - 1) {
            return false;
        }
        View lastView = manager.findViewByPosition(last);
        return lastView == null || lastView.getBottom() - offset <= recyclerView.getHeight() - recyclerView.getPaddingBottom();
    }

    public static void smoothScrollTo(RecyclerView recyclerView, int position) {
        recyclerView.smoothScrollToPosition(position);
    }
}
