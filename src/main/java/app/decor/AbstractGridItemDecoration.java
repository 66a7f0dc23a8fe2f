/*
 * Holds the cell spacing and four edge margins for grid decorations, and gives subclasses helpers
 * that map an adapter position to its row, its column and the row count, using the
 * GridLayoutManager span count. The constructor sets every edge margin to half the spacing, and
 * subclasses read these values in getItemOffsets. The helpers assume that each item takes one span
 * and that items fill each row left to right.
 */
package app.decor;

import android.support.annotation.Px;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView道具
 *
 */
public abstract class AbstractGridItemDecoration extends RecyclerView.ItemDecoration {
    @Px
    private int spacing;
    @Px
    private int top;
    @Px
    private int right;
    @Px
    private int left;
    @Px
    private int bottom;

    /**
     * 构造函数。
     *
     * @param spacing 格子之间的间隔，边缘间隔默认为这个spacing的一半。
     */
    public AbstractGridItemDecoration(@Px int spacing) {
        this.spacing = spacing;
        this.applySpacing(spacing);
    }

    private void applySpacing(int spacing) {
        // Integer division, so a spacing of 9 gives edge margins of 4.
        spacing /= 2;

        this.setMargins(spacing, spacing, spacing, spacing);

    }


    /**
     * The parameter order is top, left, right, bottom.
     */
    public void setMargins(int top, int left, int right, int bottom) {
        this.top = top;
        this.right = right;
        this.left = left;
        this.bottom = bottom;
    }

    /**
     * The cast throws ClassCastException if the RecyclerView uses any other layout manager.
     */
    protected final int getSpanCount(RecyclerView parent) {
        // 列数
        return ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
    }

    protected final int getItemCount(RecyclerView parent) {
        if (parent.getAdapter() != null) {
            return parent.getAdapter().getItemCount();
        }
        return 0;
    }

    /**
     * 得到当前给定position的格子是哪一行
     *
     * @return 行索引
     */
    protected final int getRowIndex(RecyclerView parent, int position) {
        // For example, with 3 spans position 7 is in row 2, and the column helper below puts it in
        // column 1.
        int rowIndex = position / getSpanCount(parent);
        return rowIndex;
    }

    /**
     * 获取给定position的格子是哪一列
     *
     * @return 列索引
     */
    protected final int getColumnIndex(RecyclerView parent, int position) {
        return position % getSpanCount(parent);
    }

    protected final int getRowCount(RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        int itemCount = getItemCount(parent);
        // This rounds up: 7 items in 3 spans give 2 full rows plus one partial row, so 3. An empty
        // or missing adapter gives 0.
        int rowCount = itemCount / spanCount;
        if (itemCount % spanCount > 0) {
            rowCount++;
        }
        return rowCount;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getSpacing() {
        return spacing;
    }

    /**
     * This changes only the gap between cells; the edge margins set by the constructor keep their
     * values.
     */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

}
