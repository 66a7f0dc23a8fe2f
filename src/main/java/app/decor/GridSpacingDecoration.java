/*
 * Applies AbstractGridItemDecoration's values to a grid. Items facing the RecyclerView's left and
 * top edges take the left and top edge margins, and every inner boundary puts the full spacing on
 * the left or top of the later item. Right and bottom offsets are set only for the last column and
 * the last row. Each call also logs its inputs and resulting rect through Debug.a.
 */
package app.decor;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.util.Debug.Debug;

/**
 * Grid布局分割道具，一般在{@link RecyclerView}的{@link android.support.v7.widget.GridLayoutManager}中使用。
 *
 */
public class GridSpacingDecoration extends AbstractGridItemDecoration {

    private final static String TAG = "c";

    /**
     * 构造函数。
     *
     * @param spacing 格子之间的间隔，边缘间隔默认为这个spacing的一半。
     */
    public GridSpacingDecoration(int spacing) {
        super(spacing);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int rowIndex = getRowIndex(parent, itemPosition);
        int columnIndex = getColumnIndex(parent, itemPosition);
        int spanCount = getSpanCount(parent);
        int rowCount = getRowCount(parent);
        // 该item是第一列
        if (columnIndex == 0) {
            // For example, take 3 spans, spacing 20 (so edge margins of 10) and 6 items. Position
            // 4 gets left 20, top 20 and an unchanged right, and it gets bottom 10 because it is
            // in the last of 2 rows.
            outRect.left = getLeft();
        } else {
            outRect.left = getSpacing();
        }

        // 该item是第一行
        if (rowIndex == 0) {
            outRect.top = getTop();
        } else {
            outRect.top = getSpacing();
        }

        // 该item是最后一列
        if (columnIndex == (spanCount - 1)) {
            outRect.right = getRight();
        }

        // 该item是最后一行
        if (rowIndex == (rowCount - 1)) {
            outRect.bottom = getBottom();
        }

        Debug.a(TAG, String.format("itemPosition=%d, spanCount=%d, rowCount=%d," +
                        " rowIndex=%d, columnIndex=%d, outRect=%s",
                itemPosition,
                spanCount,
                rowCount,
                rowIndex,
                columnIndex,
                outRect.toString()
        ));
    }

}
