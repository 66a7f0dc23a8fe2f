package stick;

import android.view.View;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;

import android.support.v7.widget.RecyclerView;

/**
 * vlayout's sticky section that tells its listener when the section sticks to the top or leaves
 * it, and lays its stuck view out again when that view's content changed.
 */
public class StickHelper extends StickyLayoutHelper {

    public interface StickListener {
        void onStickChanged(boolean stuck);
    }

    private StickListener stickListener;
    private boolean stuck;

    public void setStickListener(StickListener listener) {
        this.stickListener = listener;
    }

    @Override
    public void afterLayout(RecyclerView.Recycler recycler, RecyclerView.State state, int startPosition, int endPosition, int scrolled, LayoutManagerHelper helper) {
        super.afterLayout(recycler, state, startPosition, endPosition, scrolled, helper);
        boolean now = isStickyNow();
        if (now != stuck) {
            stuck = now;
            if (stickListener != null) {
                stickListener.onStickChanged(now);
            }
        }
    }

    /** Measures and lays out the stuck view again (its content changed while it sticks). */
    public void updateStickView(VirtualLayoutManager layoutManager) {
        View fixed = getFixedView();
        if (fixed != null && isStickyNow()) {
            fixed.requestLayout();
        }
        layoutManager.requestLayout();
    }
}
