package com.renvozo.nortadex.publish.widget.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The cover picker's strip: the video's frames side by side, one for each equal part of its length.
 */
public class CoverFrameView extends LinearLayout {

    /** What the strip asks of its bar. */
    public interface BarInfoProvider {
        float getDensity();

        int getParentWidth();

        int getCurTopViewPosition();

        int getBottomFrameNum();

        int getVideoLen();

        Bitmap getFrameBitmap(int time);
    }

    private BarInfoProvider provider;

    public CoverFrameView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setBarInfoProvider(BarInfoProvider provider) {
        this.provider = provider;
    }

    /** Lays out the frames again for the bar's video length. */
    public void updateFrames(boolean resetThumb) {
        removeAllViews();
        int count = provider.getBottomFrameNum();
        for (int i = 0; i < count; i++) {
            ImageView frame = new ImageView(getContext());
            frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.setImageBitmap(provider.getFrameBitmap(provider.getVideoLen() * i / count));
            addView(frame, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** Marks the frame that holds the given time (ms); frames not yet shown (still being extracted) are asked for again. */
    public void updateSelection(int videoPosition) {
        int count = getChildCount();
        int len = provider.getVideoLen();
        int selected = len > 0 ? Math.min(count - 1, videoPosition * count / len) : 0;
        for (int i = 0; i < count; i++) {
            ImageView frame = (ImageView) getChildAt(i);
            if (frame.getDrawable() == null) {
                frame.setImageBitmap(provider.getFrameBitmap(len * i / count));
            }
            frame.setSelected(i == selected);
        }
    }
}
