/*
 * Shows video in a plain SurfaceView by giving the attached player the view's SurfaceHolder. The
 * surface callbacks track the holder's lifetime: a created holder is passed to the player and a
 * destroyed one is withdrawn. setPlayer covers a player attached after the surface exists. Size,
 * aspect and layout changes resize the view through VideoLayout and set the holder's buffer to the
 * video's own size. Rotation is not applied.
 */
package com.renvozo.mtplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.player.support.VideoLayout;
import com.renvozo.mtplayer.MediaPlayerApi;

public class MediaSurfaceView extends SurfaceView implements SurfaceHolder.Callback, VideoSurface {

    private static final String LOG_TAG = "MediaSurfaceView";

    private MediaPlayerApi player;
    private int videoWidth;
    private int videoHeight;
    private int layoutMode = 1;
    private int aspectWidth = -1;
    private int aspectHeight = -1;
    private SurfaceHolder holder;

    public MediaSurfaceView(Context context) {
        super(context);
        init();
    }

    public MediaSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
        // Push buffers are a deprecated setting that newer platform versions ignore.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setBackgroundColor(0x00000000);
    }

    @Override
    public void setPlayer(MediaPlayerApi player) {
        this.player = player;
        if (player != null) {
            if (holder != null) {
                player.setDisplay(holder);
            }
            player.setScreenOnWhilePlaying(true);
        }
        invalidate();
        requestLayout();
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        updateLayout(videoWidth, videoHeight);
    }

    @Override
    public void setLayoutMode(int mode) {
        layoutMode = mode;
        updateLayout(videoWidth, videoHeight);
    }

    @Override
    public void setVideoRotation(int rotation) {
        // Only logs the request; the stored layout and the player are left as they were.
        Log.e("", "SurfaceView doesn't support rotation (" + rotation + ")!\n");
    }

    @Override
    public void release() {
        if (player != null) {
            player.setDisplay((SurfaceHolder) null);
        }
        player = null;
    }

    @Override
    public void setAspectRatio(int w, int h) {
        aspectWidth = w;
        aspectHeight = h;
        updateLayout(videoWidth, videoHeight);
    }

    @Override
    public boolean hasSurface() {
        return (holder != null);
    }

    /**
     * Recomputes the view size from the video and aspect settings and skips non-positive sizes. It
     * also fixes the surface buffer at the video's native size, so the buffer keeps the video
     * resolution and the system scales it to the view.
     */
    private void updateLayout(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        int[] dst = VideoLayout.computeLayout(getContext(), layoutMode, aspectWidth, aspectHeight, videoWidth, videoHeight, -1, -1);

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && (dst[0] != lp.width || dst[1] != lp.height)) {
            lp.width = dst[0];
            lp.height = dst[1];
            setLayoutParams(lp);
        }

        if (holder != null) {
            holder.setFixedSize(videoWidth, videoHeight);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d(LOG_TAG, "---------surfaceCreated :  holder : " + surfaceHolder + "  --[obj]" + this.hashCode());
        // The holder is kept so that a player set later, and later layout updates, can use it.
        holder = surfaceHolder;
        if (player != null && surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.d(LOG_TAG, "---------surfaceChanged w=" + width + " h" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d(LOG_TAG, "----------surfaceDestroyed");
        // Clearing the holder and the player's display keeps the player from drawing into a
        // surface that no longer exists.
        holder = null;
        if (player != null) {
            player.setDisplay((SurfaceHolder) null);
        }
    }

}
