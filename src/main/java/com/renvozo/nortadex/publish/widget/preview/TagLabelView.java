/*
 * Turns a video's length into a row of fixed-size thumbnail cells, one per unitFrameTime, with
 * each bitmap asked from the callback by the cell's start time. The cell count comes from refresh,
 * which the constructor runs at once, so the callback must already answer getVideoTimeLen.
 */
package com.renvozo.nortadex.publish.widget.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The frames of the preview strip: one thumbnail a unit of time, asked from the bar by its time.
 */
public class TagLabelView extends RecyclerView.Adapter<TagLabelView.FrameVH> {
    private final Context context;
    private final int unitFrameTime;
    private final int unitFrameWidth;
    private final int height;
    private final ScrollRecyclerView.MobileDataPromptCallback callback;
    private int frameCount;

    public TagLabelView(Context context, int unitFrameTime, int unitFrameWidth, int height, ScrollRecyclerView.MobileDataPromptCallback callback) {
        this.context = context;
        this.unitFrameTime = unitFrameTime;
        this.unitFrameWidth = unitFrameWidth;
        this.height = height;
        this.callback = callback;
        refresh();
    }

    /** Recounts the frames from the video's length (one more for a part unit). */
    public void refresh() {
        int len = callback.getVideoTimeLen();
        // Rounds up: a length of 10500 in units of 1000 gives (10500 + 999) / 1000 = 11 cells, and
        // a unit of 0 or less gives none.
        frameCount = unitFrameTime > 0 ? (len + unitFrameTime - 1) / unitFrameTime : 0;
        notifyDataSetChanged();
    }

    public void clearCache() {
        // Rebinds every cell, so each frame is asked from the callback again.
        notifyDataSetChanged();
    }

    public void release() {
        // getItemCount gives 0 from here until refresh recounts.
        frameCount = 0;
    }

    @Override
    public FrameVH onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every cell is exactly one unit wide and the given height, so cell positions line up with
        // time.
        view.setLayoutParams(new RecyclerView.LayoutParams(unitFrameWidth, height));
        return new FrameVH(view);
    }

    @Override
    public void onBindViewHolder(FrameVH holder, int position) {
        // Cell 3 with a unit of 1000 asks for the frame at 3000.
        Bitmap frame = callback.getFrameBitmap(position * unitFrameTime);
        ((ImageView) holder.itemView).setImageBitmap(frame);
    }

    @Override
    public int getItemCount() {
        return frameCount;
    }

    static class FrameVH extends RecyclerView.ViewHolder {
        FrameVH(ImageView itemView) {
            super(itemView);
        }
    }
}
