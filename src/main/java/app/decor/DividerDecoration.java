/*
 * Reserves and paints vertical divider strips beside the items of a RecyclerView. getItemOffsets
 * opens a gap of getSize() pixels on an item's left or right side, and onDraw fills the same gaps
 * with full-height rectangles using the shared Paint. Both methods apply the same per-position
 * rules, so what is drawn matches the space reserved. By default only right-hand dividers are
 * used: the first item can also get a left divider through showStart, and the last item's right
 * divider can be switched off through showEnd. Subclasses can override shouldDrawLeft and
 * shouldDrawRight to pick sides per position.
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

/**
 * <p>
 * 在item左右两侧绘制的分割线，基于{@link BaseItemDecoration}扩展。
 * </p>
 *
 */
public class DividerDecoration extends BaseItemDecoration {

    private boolean showStart;

    private boolean showEnd;

    /**
     * Returns the same answer for every position. An override that returns true adds left gaps and
     * left dividers for the positions it accepts.
     */
    protected boolean shouldDrawLeft(int position, RecyclerView parent) {
        return false;
    }

    protected boolean shouldDrawRight(int position, RecyclerView parent) {
        return true;
    }

    private Paint paint;
    private Rect bounds;

    public DividerDecoration(@Px int dividerWidth) {
        super(dividerWidth);
        // With showEnd on, the last item keeps its right divider until setShowEnd(false) is
        // called.
        setShowEnd(true);
        paint = new Paint();
        bounds = new Rect();

        // The paint starts with the colour resource common_separator_line_color, while getColor
        // still returns UNSET until setColor is called.
        paint.setColor(ContextCompat.getColor(BaseApplication.getApplication(),
                ResourceIds.Color.common_separator_line_color));
        paint.setAntiAlias(true);
    }

    public DividerDecoration() {
        // Uses the pixel width that ScreenUtils.dipToPx returns for 0.5.
        this(ScreenUtils.dipToPx(BaseApplication.getApplication(), 0.5f));
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        // Keeps the paint in step with the stored colour, so the next onDraw uses the new value.
        paint.setColor(color);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                 RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        int lastPosition = getItemCount(parent) - 1;
        // In a single-item list, position 0 equals lastPosition. This branch handles that case
        // first, so showEnd is not consulted for it.
        if(position == 0){
            if(isShowStart() || shouldDrawLeft(position,parent)){
                outRect.left = getSize();
            }
            if(shouldDrawRight(position,parent)){
                outRect.right = getSize();
            }
            return;
        }

        if(position == lastPosition){
            if(shouldDrawLeft(position,parent)){
                outRect.left = getSize();
            }
            if(isShowEnd()&&shouldDrawRight(position,parent)){
                outRect.right = getSize();
            }
            return;
        }

        if(shouldDrawLeft(position,parent)){
            outRect.left = getSize();
        }
        if(shouldDrawRight(position,parent)){
            outRect.right = getSize();
        }
    }


    private void drawLeftDivider(
            Canvas canvas,
            RecyclerView parent,
            View child
    ) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) child.getLayoutParams();
        // The strip lies just outside the item's left margin and extends getSize() pixels further
        // left. The local named right holds the smaller x, which is why bounds is set as (right,
        // top, left, bottom).
        final int left = child.getLeft() - params.leftMargin;
        final int right = left - getSize();

        bounds.set(right, top, left, bottom);
        canvas.drawRect(bounds, paint);
    }


    private void drawRightDivider(
            Canvas canvas,
            RecyclerView parent,
            View child
    ) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) child.getLayoutParams();
        // Starts at the outer edge of the right margin and extends getSize() pixels further right.
        final int left = child.getRight() + params.rightMargin;
        final int right = left + getSize();

        bounds.set(left, top, right, bottom);
        canvas.drawRect(bounds, paint);
    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The visibility test below skips INVISIBLE children as well as GONE ones.
            int position =parent.getChildAdapterPosition(child);
            //避免GONE视图还画分割线
            if(child.getVisibility() == View.VISIBLE) {
                if(position == 0){
                    if(isShowStart() || shouldDrawLeft(position,parent)){
                        drawLeftDivider(canvas, parent, child);
                    }
                    if(shouldDrawRight(position,parent)) {
                        drawRightDivider(canvas, parent, child);
                    }
                    continue;
                }
                if(position == getItemCount(parent) - 1){
                    if(shouldDrawLeft(position,parent)){
                        drawLeftDivider(canvas, parent, child);
                    }
                    if(isShowEnd() && shouldDrawRight(position,parent)) {
                        drawRightDivider(canvas, parent, child);
                    }
                    continue;
                }
                if(shouldDrawLeft(position,parent)){
                    drawLeftDivider(canvas, parent, child);
                }
                if(shouldDrawRight(position,parent)) {
                    drawRightDivider(canvas, parent, child);
                }
            }
        }
    }

    public boolean isShowStart() {
        return showStart;
    }

    public boolean isShowEnd() {
        return showEnd;
    }

    public void setShowStart(boolean showStart) {
        this.showStart = showStart;
    }

    public void setShowEnd(boolean showEnd) {
        this.showEnd = showEnd;
    }
}
