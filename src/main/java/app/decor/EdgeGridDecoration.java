/*
 * Computes grid item offsets that put verticalSpacing below every item and above every item except
 * those in the first row. When a span count is given, it also splits horizontalSpacing so that
 * each column gives up the same width. The single-spacing constructor passes NO_LIMIT as the span
 * count, which skips the horizontal step.
 */
package app.decor;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EdgeGridDecoration extends RecyclerView.ItemDecoration {

    private static final int NO_LIMIT = Integer.MAX_VALUE;

    private int verticalSpacing;// item上下的间隙
    private int horizontalSpacing;

    private int spanCount;// Span的个数

    public EdgeGridDecoration(int spacing) {
        this(spacing, spacing, NO_LIMIT);
    }

    public EdgeGridDecoration(int verticalSpacing,
                              int horizontalSpacing, int spanCount) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                 RecyclerView.State state) {
        outRect.top = verticalSpacing;

        int itemPosition = parent.getChildLayoutPosition(view);
        int totalCount = parent.getChildCount();

        // Under NO_LIMIT every non-negative position is below Integer.MAX_VALUE, so the
        // one-argument constructor gives every item a top of 0.
        if (isFirstRow(itemPosition)) {
            outRect.top = 0;
        }

        outRect.bottom = verticalSpacing;

        if (spanCount == NO_LIMIT) {
            return;
        }

        // This is the per-item share of the spacing: left grows and right shrinks by spacing /
        // spanCount per column. For example, spacing 12 in 4 spans gives 9, so columns get left 0,
        // 3, 6, 9 and right 9, 6, 3, 0, and neighbours sit 12 apart.
        float anotherSpacing = (spanCount - 1) * horizontalSpacing * 1.0f / spanCount;
        outRect.left = (int) ((itemPosition % spanCount) * (horizontalSpacing - anotherSpacing));
        outRect.right = (int) (anotherSpacing - (itemPosition % spanCount) * (horizontalSpacing - anotherSpacing));
    }

    boolean isFirstRow(int itemPosition) {
        return itemPosition < spanCount;
    }

    boolean isSameRow(int dest, int src) {
        return src - dest <= spanCount;
    }

    boolean isFirstColumn(int itemPosition) {
        return itemPosition % spanCount == 0;
    }

    boolean isSecondColumn(int itemPosition) {
        return isFirstColumn(itemPosition - 1);
    }

    boolean isLastColumn(int itemPosition) {
        return isFirstColumn(itemPosition + 1);
    }

    boolean isSecondToLastColumn(int itemPosition) {
        // True when itemPosition + 2 is a multiple of spanCount.
        return isLastColumn(itemPosition + 1);
    }


}
