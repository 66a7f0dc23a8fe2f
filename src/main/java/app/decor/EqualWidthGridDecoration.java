/*
 * Offsets grid items so that every gap between columns equals the spacing while every item gives
 * up the same total width. It also adds the spacing above every row except the first.
 */
package app.decor;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EqualWidthGridDecoration extends AbstractGridItemDecoration {

    public EqualWidthGridDecoration(int spacing) {
        super(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);


        int spanCount = getSpanCount(parent);
        int columnIndex = getColumnIndex(parent, itemPosition);
        int spacing = getSpacing();
        int rowIndex = getRowIndex(parent, itemPosition);

        // 边缘和元素之间的间隙
        float anotherSpacing = (spanCount - 1) * spacing * 1.0f / spanCount;

        // For example, with 3 spans and spacing 30, columns get left 0, 10, 20 and right 20, 10,
        // 0, so adjacent items sit 30 apart.
        outRect.left = (int) (columnIndex * (spacing - anotherSpacing));
        outRect.right = (int) (anotherSpacing - outRect.left);
        outRect.top = rowIndex <= 0 ? 0 : spacing;
    }
}
