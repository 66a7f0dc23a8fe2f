/*
 * Shows a looping frame animation of the drawables loading00 through loading28. The constructor
 * shows only the first frame. The first onSizeChanged records the view size and builds the
 * animation at that size, and start() builds it on demand if none exists or isRecycled() reports
 * true. setVisibility drives playback by posting start() for VISIBLE and stop() for any other
 * value, while setResIds can swap in any list of drawable ids.
 */
package com.renvozo.nortadex.widget.imageview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.renvozo.nortadex.widget.imageview.frameimageview.FrameImageView;

import res.ResourceIds;

public class MpLoadingImageView extends FrameImageView {
    private static final String TAG = "MpLoadingImageView";

    /**
     * Default frame list: 29 drawable ids, loading00 through loading28, in this order.
     */
    private static final int[] loadingResIds = { ResourceIds.Drawable.loading00, ResourceIds.Drawable.loading01, ResourceIds.Drawable.loading02, ResourceIds.Drawable.loading03,
            ResourceIds.Drawable.loading04, ResourceIds.Drawable.loading05, ResourceIds.Drawable.loading06, ResourceIds.Drawable.loading07, ResourceIds.Drawable.loading08,
            ResourceIds.Drawable.loading09, ResourceIds.Drawable.loading10, ResourceIds.Drawable.loading11, ResourceIds.Drawable.loading12, ResourceIds.Drawable.loading13,
            ResourceIds.Drawable.loading14, ResourceIds.Drawable.loading15, ResourceIds.Drawable.loading16, ResourceIds.Drawable.loading17, ResourceIds.Drawable.loading18,
            ResourceIds.Drawable.loading19, ResourceIds.Drawable.loading20, ResourceIds.Drawable.loading21, ResourceIds.Drawable.loading22, ResourceIds.Drawable.loading23,
            ResourceIds.Drawable.loading24, ResourceIds.Drawable.loading25, ResourceIds.Drawable.loading26, ResourceIds.Drawable.loading27, ResourceIds.Drawable.loading28 };
    /**
     * Recorded by the first onSizeChanged and zero until then, so an animation built before that
     * is given width and height 0.
     */
    private int viewWidth;
    private int viewHeight;

    private boolean running = false;

    private FrameImageView.FrameAnimation frameAnimation;

    public MpLoadingImageView(Context context) {
        this(context, null);
    }

    public MpLoadingImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MpLoadingImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDrawable();
    }

    private void initDrawable() {
        setImageResource(ResourceIds.Drawable.loading00);
    }

    /**
     * Builds a new looping, centered, scale-to-fit animation from the given ids at the recorded
     * size, hands it to the parent and replaces the previous frameAnimation reference.
     */
    public void setResIds(int[] resIds){
        setScaleType(ScaleType.FIT_CENTER);

        frameAnimation = new FrameImageView.FrameAnimation.Builder(getResources(),resIds)
                .setGravity(Gravity.CENTER)
                .setLoop(true)
                .setScaleToFit(true)
                .setWidth(viewWidth)
                .setHeight(viewHeight)
                .build(this);

        setFrameAnimation(frameAnimation);
    }
    private void loadDefaultResIds(){
        setResIds(loadingResIds);
    }

    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        // Start or stop is posted rather than called directly, so it runs later from the view's
        // message queue, after the visibility change has been applied.
        post(new Runnable() {
            @Override
            public void run() {
                if (visibility == View.VISIBLE) {
                    MpLoadingImageView.this.start();
                } else {
                    MpLoadingImageView.this.stop();
                }
            }
        });
    }

    @Override
    public void start() {
        // Creates the default animation on demand, so start() works even before the first size
        // change, though at size zero in that case.
        if(frameAnimation==null || isRecycled()){
            loadDefaultResIds();
        }
        running = true;
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
        running = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first nonzero size is used; later resizes keep the earlier dimensions and
        // animation.
        if (viewWidth == 0 && viewHeight == 0) {
            viewWidth = w;
            viewHeight = h;
            loadDefaultResIds();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * detach
     */
    public void setStopWhenDetach(boolean isStop){
        stopWhenDetach = isStop;
    }
}
