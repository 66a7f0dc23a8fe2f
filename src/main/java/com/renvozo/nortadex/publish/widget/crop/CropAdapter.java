/*
 * Supplies one fixed-size ImageView for each unitFrameTime slice of the video. Each bind clears
 * the image, grabs that slice's frame on a background thread via ThreadUtils, and posts it back to
 * the main thread. The frame is set only if the view still shows the same position and generation
 * hasn't been bumped by refreshHandler or recycle since.
 */
package com.renvozo.nortadex.publish.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.thread.ThreadUtils;

/**
 * The frame strip's cells: cell i shows the video's frame at i * unitFrameTime ms, grabbed off the main thread.
 */
public class CropAdapter extends RecyclerView.Adapter<CropAdapter.FrameHolder> {

    private final Context context;
    private final int unitFrameTime;
    private final int frameWidth;
    private final int frameHeight;
    private final CropRecyclerView.FrameInfoProvider provider;
    /** Bumped to drop the frames still being grabbed. */
    private int generation;

    public CropAdapter(Context context, int unitFrameTime, int frameWidth, float showbarHeight, CropRecyclerView.FrameInfoProvider provider) {
        this.context = context;
        this.unitFrameTime = unitFrameTime;
        this.frameWidth = frameWidth;
        this.frameHeight = (int) showbarHeight;
        this.provider = provider;
    }

    @Override
    public int getItemCount() {
        // Rounds up: a 10500 ms video with a 1000 ms unit gives 11 cells, the last covering 500
        // ms; a unit of zero or less gives no cells and avoids dividing by zero.
        return unitFrameTime <= 0 ? 0 : (provider.getVideoTimeLen() + unitFrameTime - 1) / unitFrameTime;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(frameWidth, frameHeight));
        return new FrameHolder(image);
    }

    @Override
    public void onBindViewHolder(final FrameHolder holder, final int position) {
        final ImageView image = (ImageView) holder.itemView;
        // Clears the image so a reused view doesn't show its previous frame while the new one
        // loads.
        image.setImageBitmap(null);
        // The tag records the position bound last, so a late frame for a position this view no
        // longer shows is dropped.
        image.setTag(position);
        final int started = generation;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap frame = provider.getFrameBitmap(position * unitFrameTime);
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // Both checks run on the main thread, against this view's latest tag and
                        // the current generation.
                        if (started == generation && Integer.valueOf(position).equals(image.getTag())) {
                            image.setImageBitmap(frame);
                        }
                    }
                });
            }
        });
    }

    /** Drops the frames still being grabbed. */
    public void refreshHandler() {
        generation++;
    }

    /** Lets go of the frames shown. */
    public void recycle() {
        generation++;
        // Rebinding every visible cell clears its image and grabs its frame again under the new
        // generation.
        notifyDataSetChanged();
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
