/*
 * Abstract base for item decorations that stores a pixel size and an optional colour for
 * subclasses to use when offsetting and drawing items.
 */
package app.decor;

import android.support.annotation.Px;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;

/**
 * <p>
 * RecyclerView ItemDecoration 的基类，提供尺寸等基本设置。
 * </p>
 */
abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Colour value meaning none was given.
     */
    static final int UNSET = -1;

    private int color = UNSET;

    @Px
    private int size;

    public BaseItemDecoration(@ColorInt int color, @Px int size) {
        this.size = size;
        this.color = color;
    }

    public BaseItemDecoration(@Px int size) {
        // Leaves color UNSET.
        this(UNSET, size);
    }

    @Px
    public int getSize() {
        return size;
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Reads the count straight from the adapter, so with no adapter set this call throws
     * NullPointerException.
     */
    protected int getItemCount(RecyclerView parent) {
        return parent.getAdapter().getItemCount();
    }

}
