/*
 * Gives each grid cell left and right insets that add up to the same width in every column, so the
 * cells stay equal and the gaps between them are even; rows are spaced with top or bottom insets.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.nortadex.common.utils.DensityUtils;

/**
 * Even gaps between the cells of a grid of spanCount columns; with includeEdge the outer edges get
 * the same gap.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(Context context, int spacingDp, int spanCount, boolean includeEdge) {
        this.spacing = DensityUtils.dp2px(context, spacingDp);
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // With spacing 30 and 3 columns, the columns get left/right insets of 30/10, 20/20 and
            // 10/30, so each gap between cells is 30 and so are both outer edges.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // The same example without edges gives 0/20, 10/10 and 20/0, so the inner gaps stay
            // 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
