/*
 * Spaces the items of a StaggeredGridLayoutManager grid so that every column gap and both outer
 * edges are spacing pixels wide, with spacing above each item. getItemOffsets works only when the
 * layout manager is staggered. It asks getEdgeType whether a child is a header or full-span item
 * (no offsets), in the last column, or in any other column. It then splits the spacing between
 * left and right by span index. Spacing and paint colour come from the constructors or setters.
 */
package app.decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.renvozo.support.widget.RecyclerListView;
import app.device.ScreenUtils;
import res.ResourceIds;

public class StaggeredGridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Return values of getEdgeType; SPAN_FIRST covers every column except the last, not only
     * column 0.
     */
    public static final int SPAN_NONE = 0;
    public static final int SPAN_FIRST = 1;
    public static final int SPAN_LAST = 2;

    private Rect bounds = new Rect();
    private final Paint dividerPaint = new Paint();
    /**
     * Gap width in pixels; a new value from setSpacing takes effect the next time RecyclerView
     * asks for item offsets.
     */
    private int spacing;

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public StaggeredGridDividerDecoration(Context context) {
        // Uses a default spacing of 10 dp and takes the colour resource through the two-argument
        // form.
        this(context, ScreenUtils.dipToPx(context, 10.0f));
    }

    public StaggeredGridDividerDecoration(Context context, int spacing) {
        this(context, spacing, ContextCompat.getColor(context, ResourceIds.Color.color_f4f4f4_100));
    }

    /**
     * dividerRes is applied as a colour value, not a resource id; the two-argument constructor
     * resolves the resource with ContextCompat.getColor before passing it here.
     */
    public StaggeredGridDividerDecoration(Context context, int spacing, int dividerRes) {
        dividerPaint.setColor(dividerRes);
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        // Guards the casts below and inside getEdgeType; under any other layout manager this
        // decoration adds no spacing.
        if (!(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            return;
        }

        int spaceType = getEdgeType(parent, child);
        if (spaceType == SPAN_NONE) {
            return;
        }
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // The span index counts columns from 0 on the child's layout params.
        int column = ((StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams()).getSpanIndex();
        // Column c gets spacing - c * spacing / spanCount on its left and (c + 1) * spacing / spanCount
        // on its right. With spacing 10 and two spans this is 10 and 5, mirrored for the last column.
        // Neighbouring columns then sit spacing apart, matching the outer edges.
        if (spaceType == SPAN_FIRST) {
            // Column c's right and column c+1's left share the term (c + 1) * spacing / spanCount,
            // so the two always sum to exactly spacing whatever integer division drops. With
            // spacing 10 and three spans: column 0 gets left 10 and right 3, column 1 gets left 7
            // and right 6, and the last column gets left 4 and right 10.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = spacing;
        } else {
            // The last column gets the full spacing on its outer edge; its left side is the
            // SPAN_FIRST formula with column = spanCount - 1.
            outRect.right = spacing;
            outRect.left = spacing - (spanCount - 1) * spacing / spanCount;
            outRect.top = spacing;
        }
    }

    private void drawFirstColumnDividers(RecyclerView parent, View child, Canvas c) {
        parent.getDecoratedBoundsWithMargins(child, bounds);
        final Rect topBounds = new Rect(bounds.left, bounds.top, bounds.right, bounds.top + spacing * 3 / 2);
        c.drawRect(topBounds, dividerPaint);

        final Rect leftBounds = new Rect(bounds.left, bounds.top, bounds.left + spacing * 3 / 2, bounds.bottom);
        c.drawRect(leftBounds, dividerPaint);

        final Rect bottomBounds = new Rect(bounds.right - spacing, bounds.top, bounds.right, bounds.bottom);
        c.drawRect(bottomBounds, dividerPaint);
    }

    private void drawLastColumnDividers(RecyclerView parent, View child, Canvas c) {
        parent.getDecoratedBoundsWithMargins(child, bounds);
        final Rect topBounds = new Rect(bounds.left, bounds.top, bounds.right, bounds.top + spacing * 3 / 2);
        c.drawRect(topBounds, dividerPaint);

        final Rect leftBounds = new Rect(bounds.left, bounds.top, bounds.left + spacing, bounds.bottom);
        c.drawRect(leftBounds, dividerPaint);

        final Rect bottomBounds = new Rect(bounds.right - spacing * 3 / 2, bounds.top, bounds.right, bounds.bottom);
        c.drawRect(bottomBounds, dividerPaint); }

    /**
     * Requires a StaggeredGridLayoutManager; otherwise the cast throws. Header views counted by
     * RecyclerListView occupy the first adapter positions, so any position below that count is a
     * header; for a plain RecyclerView the count stays 0. A child with no adapter position (-1) is
     * also below any count of zero or more, so it gets SPAN_NONE.
     */
    protected int getEdgeType(RecyclerView parent, View child) {
        int headerCount = 0;

        if (parent instanceof RecyclerListView) {
            headerCount = ((RecyclerListView) parent).getHeaderViewsCount();
        }

        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        if (parent.getChildAdapterPosition(child) < headerCount) {
            return SPAN_NONE;
        }
        StaggeredGridLayoutManager.LayoutParams params =
                (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();

        // Children that span the full width are treated like headers and get no offsets.
        if (params.isFullSpan()) {
            return SPAN_NONE;
        }
        int span = params.getSpanIndex();
        // With two spans, index 1 is SPAN_LAST and index 0 is SPAN_FIRST; with one span, index 0
        // is already last, so it gets spacing on both sides.
        if (span == spanCount - 1) {
            return SPAN_LAST;
        }
        return SPAN_FIRST;
    }
}
