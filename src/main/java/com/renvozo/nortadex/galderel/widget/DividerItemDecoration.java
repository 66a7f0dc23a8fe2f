/*
 * Draws a divider after each attached child of a RecyclerView under a linear layout. The divider
 * can be the theme's list divider drawable, a chosen drawable resource, or a solid colour
 * rectangle. getItemOffsets gives every item dividerHeight of bottom space, and onDraw picks the
 * vertical or horizontal pass by the orientation fixed in the constructor. The colour constructor
 * keeps the theme drawable from the base constructor, so that drawable is drawn first and the
 * rectangle is painted over it.
 */
package com.renvozo.nortadex.galderel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single theme attribute read in the two-argument constructor; it is index 0 in the
     * TypedArray.
     */
    private static final int[] ATTRS=new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;
    /**
     * Thickness in pixels of the divider band; it stays 2 unless the drawable or explicit-height
     * constructor replaces it.
     */
    private int dividerHeight=2;
    private Paint dividerPaint;
    /**
     * When false, the last attached child gets no divider drawn, but the space reserved in
     * getItemOffsets is unchanged.
     */
    private boolean showLastDivider=true;

    public DividerItemDecoration(Context context, int orientation){
        // Only the two LinearLayoutManager constants are accepted; anything else throws before any
        // attribute is read.
        if(orientation!=LinearLayoutManager.VERTICAL&&orientation!=LinearLayoutManager.HORIZONTAL){
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation=orientation;
        // The TypedArray is recycled straight after reading so its storage goes back to the pool.
        TypedArray a=context.obtainStyledAttributes(ATTRS);
        divider=a.getDrawable(0);
        a.recycle();
    }

    public void setShowLastDivider(boolean showLastDivider){
        this.showLastDivider=showLastDivider;
    }

    public DividerItemDecoration(Context context, int orientation, int dividerRes){
        this(context, orientation);
        divider=ContextCompat.getDrawable(context, dividerRes);
        // The band is as thick as the drawable's intrinsic height, e.g. a 1px shape gives 1.
        dividerHeight=divider.getIntrinsicHeight();
    }

    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor){
        this(context, orientation);
        this.dividerHeight=dividerHeight;
        // Anti-aliased fill paint; a non-null paint is what makes the drawing passes paint a solid
        // rectangle.
        dividerPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerHeight pixels below every item, including the last, whatever the
        // orientation or showLastDivider.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state){
        super.onDraw(c, parent, state);
        if(orientation==LinearLayoutManager.HORIZONTAL){
            drawHorizontal(c, parent);
        }else{
            drawVertical(c, parent);
        }
    }

    /**
     * 绘制列表项间的分割线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent){
        final int left=parent.getPaddingLeft();
        final int right=parent.getMeasuredWidth()-parent.getPaddingRight();
        // Loops only over attached children, not the whole adapter; dropping one skips the last
        // visible child, and with no children the count is -1 so the loop does not run.
        final int childCount=showLastDivider?parent.getChildCount():parent.getChildCount()-1;
        for(int i=0; i<childCount; i++){
            final View child=parent.getChildAt(i);
            final RecyclerView.LayoutParams params=(RecyclerView.LayoutParams)child.getLayoutParams();
            // The band starts below the child's bottom margin and spans the width inside the
            // padding, e.g. bottom 300, margin 8 and height 2 give rows 308 to 310.
            final int top=child.getBottom()+params.bottomMargin;
            final int bottom=top+dividerHeight;
            if(divider!=null){
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if(dividerPaint!=null){
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent){
        final int top=parent.getPaddingTop();
        final int bottom=parent.getMeasuredHeight()-parent.getPaddingBottom();

        final int childCount=showLastDivider?parent.getChildCount():parent.getChildCount()-1;
        for(int i=0; i<childCount; i++){
            final View child=parent.getChildAt(i);
            final RecyclerView.LayoutParams params=(RecyclerView.LayoutParams)child.getLayoutParams();
            // Mirrors the vertical pass sideways: the band starts at the right edge plus the right
            // margin, is dividerHeight wide, and fills the height inside the padding.
            final int left=child.getRight()+params.rightMargin;
            final int right=left+dividerHeight;
            if(divider!=null){
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if(dividerPaint!=null){
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }

        }
    }
}
