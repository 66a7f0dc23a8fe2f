/*
 * Plays a frame animation by posting a Runnable that shows the next drawable resource and posts
 * itself again after frameDuration ms. start posts the Runnable, and stop removes it and clears
 * playing. setFrameAnimation swaps the frames and restarts playback if it was playing. When
 * stopWhenDetach is true, detaching stops playback and drops the animation, so isRecycled becomes
 * true and the frames must be set again. The nested Builder collects the options, and
 * frameDuration keeps its default of 40 ms since the Builder has no setter for it.
 */
package com.renvozo.nortadex.widget.imageview.frameimageview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

/**
 * An ImageView that plays a FrameAnimation: one drawable after the other, every frameDuration ms,
 * once or in a loop.
 */
public class FrameImageView extends ImageView {
    /** Stop playing when the view leaves the window. */
    protected boolean stopWhenDetach = true;

    private FrameAnimation frameAnimation;
    private boolean playing;
    private int frameIndex;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // Ends a run that was already queued when stop was called or the animation was
            // dropped.
            if (!playing || frameAnimation == null) {
                return;
            }
            int[] frames = frameAnimation.resIds;
            // With three frames at 40 ms, frames 0, 1 and 2 appear at 0, 40 and 80 ms; at 120 ms a
            // one-shot animation stops with frame 2 still shown, and a loop wraps back to frame 0.
            if (frameIndex >= frames.length) {
                if (!frameAnimation.loop) {
                    playing = false;
                    return;
                }
                frameIndex = 0;
            }
            setImageResource(frames[frameIndex++]);
            postDelayed(this, frameAnimation.frameDuration);
        }
    };

    public FrameImageView(Context context) {
        this(context, null);
    }

    public FrameImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFrameAnimation(FrameAnimation animation) {
        boolean wasPlaying = playing;
        // Stopping first keeps a queued step from reading the new frame array with the old index.
        stop();
        frameAnimation = animation;
        if (wasPlaying) {
            start();
        }
    }

    public void start() {
        // A call while already playing is ignored; it does not restart from frame 0.
        if (frameAnimation == null || frameAnimation.resIds.length == 0 || playing) {
            return;
        }
        playing = true;
        frameIndex = 0;
        // Posted rather than run directly, so the first frame appears on the next pass of the
        // message loop.
        post(nextFrame);
    }

    public void stop() {
        playing = false;
        removeCallbacks(nextFrame);
    }

    /** True when the frames were let go (on detach) and must be set again before playing. */
    public boolean isRecycled() {
        return frameAnimation == null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (stopWhenDetach) {
            stop();
            // Dropping the animation here is what makes isRecycled return true after detach.
            frameAnimation = null;
        }
    }

    /** The frames of an animation and how they are shown. */
    public static class FrameAnimation {
        final int[] resIds;
        final boolean loop;
        final int frameDuration;
        final int gravity;
        final boolean scaleToFit;
        final int width;
        final int height;

        FrameAnimation(Builder builder) {
            resIds = builder.resIds;
            loop = builder.loop;
            frameDuration = builder.frameDuration;
            gravity = builder.gravity;
            scaleToFit = builder.scaleToFit;
            width = builder.width;
            height = builder.height;
        }

        public static class Builder {
            private final int[] resIds;
            private boolean loop;
            /**
             * Defaults: frames every 40 ms, centred, played once, not scaled.
             */
            private int frameDuration = 40;
            private int gravity = Gravity.CENTER;
            private boolean scaleToFit;
            private int width;
            private int height;

            public Builder(Resources resources, int[] resIds) {
                // A null array becomes an empty one, so start does nothing for the built
                // animation.
                this.resIds = resIds == null ? new int[0] : resIds;
            }

            public Builder setLoop(boolean loop) {
                this.loop = loop;
                return this;
            }

            public Builder setGravity(int gravity) {
                this.gravity = gravity;
                return this;
            }

            public Builder setScaleToFit(boolean scaleToFit) {
                this.scaleToFit = scaleToFit;
                return this;
            }

            public Builder setWidth(int width) {
                this.width = width;
                return this;
            }

            public Builder setHeight(int height) {
                this.height = height;
                return this;
            }

            public FrameAnimation build(FrameImageView view) {
                return new FrameAnimation(this);
            }
        }
    }
}
