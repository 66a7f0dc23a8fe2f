package app.decor;

import android.support.annotation.ai_2;
import android.support.annotation.k_2;
import android.support.v7.widget.RecyclerView;

/**
 * <p>
 * RecyclerView ItemDecoration 的基类，提供尺寸等基本设置。
 * </p>
 */
abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Orientation value meaning none was given.
     */
    static final int UNSET = -1;

    private int orientation = UNSET;

    @ai_2
    private int size;

    public BaseItemDecoration(@k_2 int orientation, @ai_2 int size) {
        this.size = size;
        this.orientation = orientation;
    }

    public BaseItemDecoration(@ai_2 int size) {
        // Leaves orientation UNSET.
        this(UNSET, size);
    }

    @ai_2
    public int getSize() {
        return size;
    }

    @k_2
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    protected int getItemCount(RecyclerView parent) {
        // Requires parent to have an adapter set.
        return parent.getAdapter().a();
    }

}
