/*
 * Exposes a zoomable photo view's size and position through its own layout params: width and
 * height are written into the params directly, while X and Y are stored as the left and top
 * margins. Each setter hands the changed params back through setLayoutParams so the parent lays
 * the view out again.
 */
package com.renvozo.nortadex.common.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import uk.co.senab.photoview.PhotoView;

public class NortaDexPhotoView extends PhotoView implements ContentLayout{
    public NortaDexPhotoView(Context context) {
        super(context);
    }

    public NortaDexPhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public NortaDexPhotoView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }


    @Override
    public void setContentWidth(int width) {
        // The cast needs the view to already sit in a FrameLayout, or to hold params of that type,
        // because getLayoutParams has nothing to return before the view is attached.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.width = width;
        setLayoutParams(layoutParams);
    }

    @Override
    public int getContentWidth() {
        // Returns the raw params value, so the result can be a constant such as MATCH_PARENT (-1)
        // rather than a pixel size.
        return getLayoutParams().width;
    }

    @Override
    public void setContentHeight(int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    @Override
    public int getContentHeight() {
        return getLayoutParams().height;
    }

    @Override
    public void setContentX(int offsetX) {
        // With a FrameLayout child's default top-left gravity, an offset of 30 puts the view's
        // left edge 30 pixels inside the parent's left padding.
        FrameLayout.MarginLayoutParams layoutParams = (FrameLayout.MarginLayoutParams) getLayoutParams();
        layoutParams.leftMargin = offsetX;
        setLayoutParams(layoutParams);
    }

    @Override
    public int getContentX() {
        return ((FrameLayout.MarginLayoutParams) getLayoutParams()).leftMargin;
    }

    @Override
    public void setContentY(int offsetY) {
        FrameLayout.MarginLayoutParams layoutParams = (FrameLayout.MarginLayoutParams) getLayoutParams();
        layoutParams.topMargin = offsetY;
        setLayoutParams(layoutParams);
    }

    public int getContentY() {
        return ((FrameLayout.MarginLayoutParams) getLayoutParams()).topMargin;
    }
}
