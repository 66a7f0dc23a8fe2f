/*
 * Adds vertical strips on both sides of every item to the inherited horizontal bands.
 * getItemOffsets keeps the parent's top and bottom result and always reserves getSize() on the
 * left and right. drawDivider fills those side offsets over the child's height plus its vertical
 * margins.
 */
package app.decor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDividerDecoration extends BaseDividerDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = getSize();
        outRect.right = getSize();
    }

    @Override
    protected void drawDivider(Canvas c, RecyclerView parent, View child, Paint dividerPaint, Rect outBounds) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getLeft() - params.leftMargin;
        // Here the variable named right holds the smaller x, getSize() pixels left of the child's
        // left margin, which is why the Rect is built as (right, top, left, bottom).
        int right = left - getSize();
        int top = child.getTop() - params.topMargin;
        int bottom = child.getBottom() + params.bottomMargin;
        Rect bounds = new Rect(right, top, left, bottom);
        c.drawRect(bounds, dividerPaint);

        left = child.getRight() + params.rightMargin;
        right = left + getSize();
        final Rect rbounds = new Rect(left, top, right, bottom);
        c.drawRect(rbounds, dividerPaint);
    }

}
