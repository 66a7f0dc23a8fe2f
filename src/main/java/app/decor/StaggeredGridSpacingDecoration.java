/*
 * Adds fixed spacing around each ordinary item of a StaggeredGridLayoutManager grid: spacing on
 * the left and right, and twice spacing on top. getEdgeType marks header and full-span children
 * SPAN_NONE, and these get no offset. Whether a child is classed as first or last column does not
 * change its offsets here.
 */
package app.decor;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.renvozo.support.widget.RecyclerListView;
import app.device.ScreenUtils;
import res.ResourceIds;

public class StaggeredGridSpacingDecoration extends RecyclerView.ItemDecoration {

    public static final int SPAN_NONE = 0;
    public static final int SPAN_FIRST = 1;
    public static final int SPAN_LAST = 2;

    private Rect bounds = new Rect();
    private final Paint dividerPaint = new Paint();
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

    public StaggeredGridSpacingDecoration(Context context) {
        // 5 dp default: inner gaps become 10 dp because neighbouring items each add 5, outer edges
        // stay 5 dp, and each item gets 10 dp above it.
        this(context, ScreenUtils.dipToPx(context, 5.0f));
    }

    public StaggeredGridSpacingDecoration(Context context, int spacing) {
        this(context, spacing, ContextCompat.getColor(context, ResourceIds.Color.color_f4f4f4_100));
    }

    /**
     * dividerRes is applied as a colour value, as the two-argument constructor resolves the
     * resource before passing it.
     */
    public StaggeredGridSpacingDecoration(Context context, int spacing, int dividerRes) {
        dividerPaint.setColor(dividerRes);
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        // Other layout managers get no offsets; this check also guards the cast inside
        // getEdgeType.
        if (!(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            return;
        }

        int spaceType = getEdgeType(parent, child);
        if (spaceType == SPAN_NONE) {
            return;
        }
        // With spacing 8 and two columns: 8 at the outer left, 8 + 8 = 16 between the columns, 8
        // at the outer right, and 16 above each item.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = spacing * 2;
    }

    /**
     * The parent must use a StaggeredGridLayoutManager, or the cast throws. Headers and children
     * with params.isFullSpan() true map to SPAN_NONE.
     */
    protected int getEdgeType(RecyclerView parent, View child) {
        int headerCount = 0;

        if (parent instanceof RecyclerListView) {
            headerCount = ((RecyclerListView) parent).getHeaderViewsCount();
        }

        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // A child with no adapter position (-1) is below any header count of zero or more, so it
        // also gets SPAN_NONE.
        if (parent.getChildAdapterPosition(child) < headerCount) {
            return SPAN_NONE;
        }
        StaggeredGridLayoutManager.LayoutParams params =
                (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();

        if (params.isFullSpan()) {
            return SPAN_NONE;
        }
        int span = params.getSpanIndex();
        if (span == spanCount - 1) {
            return SPAN_LAST;
        }
        return SPAN_FIRST;
    }
}
