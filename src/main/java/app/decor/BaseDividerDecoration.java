/*
 * Reserves and paints thin horizontal dividers above and below RecyclerView items. getItemOffsets
 * and onDraw make the same per-position choice, so the drawn bands fill exactly the space that was
 * reserved. An item gets a bottom band when shouldDrawBottomDivider allows it and a top band when
 * shouldDrawTopDivider allows it. The first item's top band can also be forced by the header flag,
 * and the last item's bottom band also needs the footer flag. drawHeaderDivider and
 * drawFooterDivider paint those bands, trimmed by the start and end padding. drawDivider is a
 * per-child hook that subclasses use for more strokes.
 */
package app.decor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Px;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.application.BaseApplication;
import app.device.ScreenUtils;
import res.ResourceIds;

public class BaseDividerDecoration extends BaseItemDecoration {
    /**
     * Read only for adapter position 0; it stays false unless set, so by default the first item
     * gets no top band.
     */
    private boolean headerDividerEnabled;

    /**
     * Read only for the last adapter position; the size constructor turns it on, so the last item
     * keeps its bottom band unless a caller disables it.
     */
    private boolean footerDividerEnabled;

    /**
     * Pixels cut from the band's left end, measured inside the parent's left padding; endPadding
     * cuts the same way from the right end.
     */
    private int startPadding = 0;

    private int endPadding = 0;


    /**
     * Shared by every band drawn and passed on to drawDivider; its colour changes through setColor
     * or setDividerColor.
     */
    private Paint dividerPaint;

    /**
     * Reused for each band instead of allocating during drawing; after onDraw's own draws it holds
     * whichever band was set most recently, and that is what drawDivider receives.
     */
    private Rect dividerBounds;

    /**
     * size is the band thickness in pixels, handed to the base class and read back through getSize
     * for both offsets and drawing.
     */
    public BaseDividerDecoration(@Px int size) {
        super(size);

        setFooterDividerEnabled(true);

        dividerPaint = new Paint();
        dividerBounds = new Rect();
        // The colour comes from the app-wide resource through the application context, so no
        // Context parameter is needed.
        dividerPaint.setColor(
                ContextCompat.getColor(BaseApplication.getApplication(), ResourceIds.Color.common_separator_line_color));
        dividerPaint.setAntiAlias(true);

    }

    public BaseDividerDecoration() {
        // 0.5 dp in pixels; on a density of 2.0 that is 0.5 × 2 = 1 px before any rounding that
        // dipToPx applies.
        this(ScreenUtils.dipToPx(BaseApplication.getApplication(), 0.5f));
    }

    /**
     * Keeps the colour held by the base class and this paint in step.
     */
    @Override
    public void setColor(int color) {
        super.setColor(color);
        dividerPaint.setColor(color);
    }

    public void setStartPadding(int startPadding) {
        this.startPadding = startPadding;
    }

    public void setEndPadding(int endPadding) {
        this.endPadding = endPadding;
    }

    /**
     * Changes only the paint and leaves the colour held by the base class untouched.
     */
    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a child being
        // removed; that never equals 0, so such a child falls into the last-item or middle branch.
        int position = parent.getChildAdapterPosition(view);
        int itemCount = getItemCount(parent);

        // With the defaults (header off, footer on, top hook false, bottom hook true) every item
        // gets only outRect.bottom = size. Turning the footer off removes the last item's band. In
        // a one-item list, position 0 is also the last index, so this branch applies and the
        // footer flag decides its bottom band.
        if (position == 0) {
            if (isHeaderDividerEnabled() || shouldDrawTopDivider(position, parent)) {
                outRect.top = getSize();
            }

            if ((position != itemCount - 1 || isFooterDividerEnabled())
                    && shouldDrawBottomDivider(position, parent)) {
                outRect.bottom = getSize();
            }
        } else if (position == --itemCount) {
            if (shouldDrawTopDivider(position, parent)) {
                outRect.top = getSize();
            }
            if (isFooterDividerEnabled() && shouldDrawBottomDivider(position, parent)) {
                outRect.bottom = getSize();
            }
        } else {
            if (shouldDrawTopDivider(position, parent)) {
                outRect.top = getSize();
            }
            if (shouldDrawBottomDivider(position, parent)) {
                outRect.bottom = getSize();
            }
        }
    }

    /**
     * Per-position hook; returning true gives every item a bottom band, and for the last item the
     * footer flag must also be on.
     */
    protected boolean shouldDrawBottomDivider(int position, RecyclerView parent) {
        return true;
    }

    /**
     * Top bands are off by default; for position 0 the header flag can still force one when this
     * returns false.
     */
    protected boolean shouldDrawTopDivider(int position, RecyclerView parent) {
        return false;
    }

    /**
     * The band ends at the child's top minus its top margin and reaches getSize() pixels up,
     * inside the top offset. Horizontally it runs from the parent's left padding plus startPadding
     * to its width minus right padding and endPadding. With width 1080, no padding, startPadding
     * 48 and endPadding 0, it spans x 48 to 1080.
     */
    private void drawHeaderDivider(Canvas c, RecyclerView parent, View child) {
        int parentLeft = parent.getPaddingLeft();
        int parentRight = parent.getWidth() - parent.getPaddingRight();

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int bottom = child.getTop() - params.topMargin;
        final int top = bottom - getSize();
        dividerBounds.set(parentLeft + startPadding, top, parentRight - endPadding, bottom);

        c.drawRect(dividerBounds, dividerPaint);
    }

    /**
     * Mirrors drawHeaderDivider below the child: the band starts at the child's bottom plus its
     * bottom margin and extends getSize() pixels down.
     */
    private void drawFooterDivider(Canvas c, RecyclerView parent, View child) {
        int parentLeft = parent.getPaddingLeft();
        int parentRight = parent.getWidth() - parent.getPaddingRight();

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + getSize();
        dividerBounds.set(parentLeft + startPadding, top, parentRight - endPadding, bottom);

        c.drawRect(dividerBounds, dividerPaint);
    }


    /**
     * onDraw runs before the item views are drawn, so bands lie beneath them and show only in the
     * reserved offsets. Its branches repeat getItemOffsets position for position. Changing one
     * without the other paints bands where no space was reserved, or leaves reserved space empty.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            // Invisible and gone children are skipped entirely, including the drawDivider hook.
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }

            if (position == 0) {
                if (isHeaderDividerEnabled() || shouldDrawTopDivider(position, parent)) {
                    drawHeaderDivider(c, parent, child);
                }
                if ((position != getItemCount(parent) - 1 || isFooterDividerEnabled())
                        && shouldDrawBottomDivider(position, parent)) {
                    drawFooterDivider(c, parent, child);
                }

            } else {
                if (position == getItemCount(parent) - 1) {
                    if (shouldDrawTopDivider(position, parent)) {
                        drawHeaderDivider(c, parent, child);
                    }
                    if (isFooterDividerEnabled() && shouldDrawBottomDivider(position, parent)) {
                        drawFooterDivider(c, parent, child);
                    }
                } else {
                    if (shouldDrawTopDivider(position, parent)) {
                        drawHeaderDivider(c, parent, child);
                    }
                    if (shouldDrawBottomDivider(position, parent)) {
                        drawFooterDivider(c, parent, child);
                    }
                }
            }

            // Called for every visible child after its horizontal bands; the bounds passed still
            // hold the last band set, so an override needs its own rectangle.
            drawDivider(c, parent, child, dividerPaint, dividerBounds);
        }
    }

    public boolean isHeaderDividerEnabled() {
        return headerDividerEnabled;
    }


    public boolean isFooterDividerEnabled() {
        return footerDividerEnabled;
    }

    public void setHeaderDividerEnabled(boolean headerDividerEnabled) {
        this.headerDividerEnabled = headerDividerEnabled;
    }

    public void setFooterDividerEnabled(boolean footerDividerEnabled) {
        this.footerDividerEnabled = footerDividerEnabled;
    }

    /**
     * Empty by default; VerticalDividerDecoration overrides it to paint side strips.
     */
    protected void drawDivider(Canvas c, RecyclerView parent, View child, Paint dividerPaint, Rect dividerBounds) {
    }
}
