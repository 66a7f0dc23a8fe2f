/*
 * Shows video in a TextureView by wrapping its SurfaceTexture in a Surface for the attached
 * player. The framework's texture callbacks and setPlayer both lead to attachSurface, which
 * creates the Surface only when a player and a texture are present. A SurfaceTextureHelper keeps
 * the texture across detach and reattach so it can be put back into the view. Layout comes from
 * VideoLayout, and rotation is done with view rotation and scale. Because of that, every layout
 * change goes through setVideoRotation to refresh the transform as well.
 */
package com.renvozo.mtplayer.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import app.player.support.SurfaceTextureHelper;
import app.player.support.VideoLayout;
import com.renvozo.mtplayer.MediaPlayerApi;

public class MediaTextureView extends TextureView implements TextureView.SurfaceTextureListener, VideoSurface {

    private static final String LOG_TAG = "MediaTextureView";

    private SurfaceTextureHelper textureHolder;

    private MediaPlayerApi player;
    private int videoWidth;
    private int videoHeight;
    private int layoutMode = 1;
    private int aspectWidth = -1;
    private int aspectHeight = -1;
    /**
     * Width divided by height of the last computed layout; updateTransform uses it to undo the
     * stretch for sideways video.
     */
    private float aspectRatio = 1f;
    private int videoRotation = 0;
    private Surface surface;
    private SurfaceTexture surfaceTexture;

    public MediaTextureView(Context context) {
        super(context);
        textureHolder = new SurfaceTextureHelper();
        init();
    }

    public MediaTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureHolder = new SurfaceTextureHelper();
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
    }

    @Override
    public void setPlayer(MediaPlayerApi player) {
        if (this.player == player)
            return;
        this.player = player;
        // An existing Surface is reused; a Surface is only created when a texture is available and
        // none exists yet.
        if (player != null && surface != null) {
            player.setSurface(surface);
        } else if (player != null && surfaceTexture != null) {
            attachSurface();
        }
        invalidate();
        requestLayout();
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        updateLayout(videoWidth, videoHeight);
        // Runs the layout a second time together with updateTransform, so the scale and rotation
        // match the new size.
        setVideoRotation(videoRotation);
    }

    @Override
    public void setLayoutMode(int mode) {
        layoutMode = mode;
        setVideoRotation(videoRotation);
    }

    @Override
    public void setVideoRotation(int rotation) {
        videoRotation = rotation;
        // Until a video size is known, the rotation is only stored and applied on a later size
        // update.
        if (videoWidth > 0 && videoHeight > 0) {
            updateLayout(videoWidth, videoHeight);
            updateTransform();
        }
    }

    @Override
    public void release() {
        textureHolder.setSurfaceTexture(null);
        if (player != null) {
            player.setSurface(null);
            // The Surface is released only while a player is attached; without one, the field is
            // left as it is.
            if (surface != null)
                surface.release();
            surface = null;
        }
        player = null;
    }

    @Override
    public void setAspectRatio(int w, int h) {
        aspectWidth = w;
        aspectHeight = h;
        setVideoRotation(videoRotation);
    }

    @Override
    public boolean hasSurface() {
        return (surface != null);
    }

    /**
     * The TextureView stretches the frame to the view, so for a sideways video the content is
     * first scaled back and then rotated. For example, a 1920x1080 video rotated 90 degrees is
     * laid out as 1080x1920, giving an aspect of 0.5625. Scaling x by 1.778 and y by 0.5625 makes
     * it 1920 wide and 1080 tall, and rotating by -90 degrees then fills the 1080x1920 view.
     */
    private void updateTransform() {
        if (Math.abs(videoRotation) == 90 || Math.abs(videoRotation) == 270) {
            setScaleX(1f / aspectRatio);
            setScaleY(aspectRatio);
        } else {
            setScaleX(1f);
            setScaleY(1f);
        }
        setRotation(-videoRotation);
    }

    private void updateLayout(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        int frameWidth = videoWidth;
        int frameHeight = videoHeight;
        if (Math.abs(videoRotation) == 90 || Math.abs(videoRotation) == 270) {
            frameWidth = videoHeight;
            frameHeight = videoWidth;
        }

        int[] dst = VideoLayout.computeLayout(getContext(), layoutMode, aspectWidth, aspectHeight, frameWidth, frameHeight, -1, -1);
        // Stored for updateTransform; it is the laid-out view's proportion, not the video's.
        aspectRatio = (float) dst[0] / dst[1];

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && (dst[0] != lp.width || dst[1] != lp.height)) {
            lp.width = dst[0];
            lp.height = dst[1];
            setLayoutParams(lp);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d(LOG_TAG, "----------onSurfaceTextureAvailable " + surfaceTexture);
        this.surfaceTexture = surfaceTexture;
        attachSurface();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.d(LOG_TAG, "----------onSurfaceTextureDestroyed");
        this.surfaceTexture = surfaceTexture;
        // Under TextureView's contract, returning true lets the view release the texture and
        // returning false keeps it for reuse; here the helper's attached state decides.
        return textureHolder.isAttached();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // The helper's hooks run before and after the framework's own detach handling.
        textureHolder.willDetachFromWindow2();
        super.onDetachedFromWindow();
        textureHolder.didDetachFromWindow2();
    }

    /**
     * Gives the player a Surface for the current texture, or clears it when there is none, and
     * does nothing without a player. From Jelly Bean on, a texture saved in the helper is put back
     * into the view and the existing Surface is kept, so playback continues in the same texture.
     */
    private void attachSurface() {
        if (player == null) {
            return;
        }

        // TextureView.setSurfaceTexture exists only from Jelly Bean on, so the saving and
        // restoring path is skipped on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textureHolder.setAttached(false);
            SurfaceTexture savedSurfaceTexture = textureHolder.getSurfaceTexture();
            if (savedSurfaceTexture != null) {
                setSurfaceTexture(savedSurfaceTexture);
                return;
            }
            textureHolder.setSurfaceTexture(surfaceTexture);
        }

        if (surfaceTexture != null) {
            Surface oldSurface = surface;
            surface = new Surface(surfaceTexture);
            // The player switches to the new Surface before the old one is released.
            player.setSurface(surface);
            if (oldSurface != null)
                oldSurface.release();
        } else {
            player.setSurface(null);
        }
    }
}
