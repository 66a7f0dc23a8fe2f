package com.renvozo.nortadex.publish.widget.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * The cover picker's thumb: shows the frame at its place on the strip and hands it to the bar as the chosen cover.
 * Its x (centre) maps linearly onto the video's time.
 */
public class CoverThumbView extends ImageView {

    /** What the thumb asks of its bar. */
    public interface ThumbCallback {
        int getParentWidth();

        int getCurTopViewPosition();

        int getVideoLen();

        Bitmap getThumbBitmap(int time);

        void releaseBitmap(Bitmap bitmap);
    }

    private ThumbCallback callback;

    public CoverThumbView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (2 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void setThumbCallback(ThumbCallback callback) {
        this.callback = callback;
    }

    /** The centre x for a touch at x, kept inside the bar. */
    public int xToPosition(int x) {
        int half = getWidth() / 2;
        return Math.max(half, Math.min(x, callback.getParentWidth() - half));
    }

    /** The video time (ms) for the thumb centred at position. */
    public int getCoverTime(int position) {
        int track = callback.getParentWidth() - getWidth();
        if (track <= 0) {
            return 0;
        }
        int time = (int) ((long) (position - getWidth() / 2) * callback.getVideoLen() / track);
        return Math.max(0, Math.min(time, callback.getVideoLen()));
    }

    /** Shows the frame at the thumb's place and hands it on as the cover. */
    public void refreshLayout() {
        Bitmap frame = callback.getThumbBitmap(getCoverTime(callback.getCurTopViewPosition()));
        setImageBitmap(frame);
        callback.releaseBitmap(frame);
    }

    public void reset() {
        post(new Runnable() {
            @Override
            public void run() {
                refreshLayout();
            }
        });
    }
}
