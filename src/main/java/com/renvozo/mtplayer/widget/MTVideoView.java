/*
 * A FrameLayout that stacks a render surface, a hidden cover image and an optional inflated
 * controller view, and forwards playback calls to a VideoView player that is created only when
 * playback starts. Settings such as rate, volume, looping and log level are first stored in fields
 * and then pushed to the player whenever one exists, so they carry over to each new player and to
 * each new render view. The view registers itself for each player listener set in bindListeners
 * and as the controller's playback callback. It updates the cover and controller around those
 * events and hands them to the client listeners. cachePlayer parks a non-idle player in
 * ActiveViewHolder under the video path, and restorePlayer takes it back.
 */
package com.renvozo.mtplayer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvozo.mtplayer.MediaPlayerApi;
import com.renvozo.mtplayer.MediaPlayerApi.OnCompletionListener;
import com.renvozo.mtplayer.MediaPlayerApi.OnErrorListener;
import com.renvozo.mtplayer.MediaPlayerApi.OnInfoListener;
import com.renvozo.mtplayer.MediaPlayerApi.OnStateListener;
import com.renvozo.mtplayer.MediaPlayerApi.OnStopListener;
import com.renvozo.mtplayer.MediaPlayerApi.SeekCompleteListener;
import com.renvozo.mtplayer.MediaPlayerApi.VideoSizeListener;
import com.renvozo.mtplayer.PlayerHooks;
import com.renvozo.mtplayer.ResourceIds.ResourceStyleable;
import app.player.support.ActiveViewHolder;

public class MTVideoView extends FrameLayout implements SeekCompleteListener,
		OnStopListener, OnErrorListener, OnInfoListener, OnCompletionListener,
		OnStateListener, VideoSizeListener, MediaControls.PlaybackCallback {

	/**
	 * Render type values read from the render_view attribute; setRenderType treats any value other
	 * than 1 or 2 as the surface view.
	 */
	public static final int RENDER_SURFACE = 0;

	public static final int RENDER_TEXTURE = 1;

	public static final int RENDER_GL_SURFACE = 2;

	/**
	 * Fraction of the view height, measured from the top, in which a touch on the controller
	 * refreshes its progress and is consumed. For example, with height 1000 and area 0.25, touches
	 * above y = 250 qualify; with 0 no touch inside the view qualifies.
	 */
	private float touchShowControllerArea = 0F;

	private ImageView coverView;
	private View controllerView;
	private MediaControls mediaController;
	private VideoSurface renderView;
	private VideoView player;

	private String videoPath;

	/**
	 * The field names do not match the listener types: onCompletionListener receives stop events,
	 * onPreparedListener receives completion events, and onSeekCompleteListener receives state
	 * changes.
	 */
	private OnStopListener onCompletionListener;
	private OnErrorListener onErrorListener;
	private OnCompletionListener onPreparedListener;
	private OnStateListener onSeekCompleteListener;
	private OnInfoListener onInfoListener;
	private PlayerHooks downloader;

	/**
	 * Cached player settings, reapplied by initPlayer to every newly created player.
	 */
	private int nativeLogLevel = 8;
	private int videoWidth = 0;
	private int videoHeight = 0;
	private long maxLoadingTime = 0;
	private float playbackRate = 1.0F;
	private float audioVolume = 1.0F;
	private int rotationInfo = 0;
	private int videoRotation = 0;

	private boolean autoRotate = true;
	private boolean looping = false;
	private boolean autoPlay = true;
	private boolean seeking = false;
	private boolean renderVisible = true;

	/**
	 * A width or height of -1 means no explicit size; setRenderType reapplies the size only when
	 * both are positive.
	 */
	private int layoutMode = 1;
	private int layoutWidth = -1;
	private int layoutHeight = -1;

	private int streamType = 0;

	private OnClickListener playClickListener;

	public MTVideoView(Context context) {
		super(context);
		init(context, null);
	}

	public MTVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Runs only when attributes are given, so a view built from a Context alone has no render
	 * view, cover or controller until they are set in code. The controller is added last so it is
	 * drawn above the cover.
	 */
	private void initFromAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					ResourceStyleable.MTVideoView);
			int renderType = ta.getInt(ResourceStyleable.MTVideoView_render_view, RENDER_SURFACE);
			setRenderType(context, renderType);
			coverView = new ImageView(context);
			addView(coverView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			coverView.setVisibility(View.GONE);
			int resid = ta.getResourceId(ResourceStyleable.MTVideoView_media_controller_layout, 0);
			if (resid != 0) {
				inflateControllerLayout(context, resid);
			}
			touchShowControllerArea = ta.getFloat(
					ResourceStyleable.MTVideoView_touch_show_controller_area,
					0F);
		}
	}

	/**
	 * Attributes are read first so that an inflated controllerView already exists when it is
	 * wrapped.
	 */
	private void init(Context context, AttributeSet attrs) {
		initFromAttributes(context, attrs);
		if (controllerView != null) {
			setMediaControllerView(controllerView);
		}
	}

	/**
	 * Each setter below writes its stored value back to its field and, now that player is
	 * non-null, forwards it to the new player.
	 */
	private void initPlayer() {
		player = new VideoView();
		bindListeners(player);
		if (renderView != null)
			player.setRenderView(renderView);
		setNativeLogLevel(nativeLogLevel);
		setStreamType(streamType);
		setMaxLoadingTime(maxLoadingTime);
		setPlaybackRate(playbackRate);
		setAudioVolume(audioVolume);
		setLooping(looping);
		setAutoPlay(autoPlay);
		setDownloader(downloader);
	}

	private void bindListeners(VideoView videoView) {
		videoView.setOnCompletionListener(this);
		videoView.setOnSeekCompleteListener(this);
		videoView.setOnStateListener(this);
		videoView.setOnStopListener(this);
		videoView.setOnInfoListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnVideoSizeListener(this);
	}

	/**
	 * The old surface is detached from the player with a null display before its view is removed.
	 * The new one is inserted at index 0 so it stays beneath the cover and controller, and the
	 * stored rotation, layout mode, visibility and size are then reapplied to it.
	 */
	public void setRenderType(Context context, int renderType) {
		if (this.renderView != null) {
			if (player != null)
				player.setDisplay((SurfaceHolder) null);
			View renderView = (View) this.renderView;
			this.renderView = null;
			removeView(renderView);
		}
		VideoSurface renderView;
		if (renderType == RENDER_GL_SURFACE) {
			renderView = new MediaGLSurfaceView(context);
		} else if (renderType == RENDER_TEXTURE) {
			renderView = new MediaTextureView(context);
		} else {
			renderView = new MediaSurfaceView(context);
		}

		if (renderView != null) {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			addView((View) renderView, 0, lp);
			this.renderView = renderView;
			if (player != null)
				player.setRenderView(renderView);
			setVideoRotation(videoRotation);
			setLayoutMode(layoutMode);
			setRenderVisible(renderVisible);
			if (layoutWidth > 0 && layoutHeight > 0)
				setLayoutSize(layoutWidth, layoutHeight);
		}

	}

	public void setRenderVisible(boolean visible) {
		this.renderVisible = visible;
		if (renderView != null) {
			((View) renderView).setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void inflateControllerLayout(Context context, int resid) {
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		controllerView = inflate.inflate(resid, null);
		addView(controllerView);
	}

	public void setMediaControllerView(View controllerView) {
		setMediaController(new MediaControllerView(controllerView));
	}

	/**
	 * locked maps to setFullscreen(false) and unlocked maps to setFullscreen(true).
	 */
	public void setControllerLocked(boolean locked) {
		if (mediaController == null)
			return;
		if (locked) {
			mediaController.setFullscreen(false);
		} else {
			mediaController.setFullscreen(true);
		}
	}

	/**
	 * Passing null removes an inflated controllerView from the layout; without one, the existing
	 * controller field is simply replaced by null. A new controller is draggable only when a
	 * player exists and reports active.
	 */
	public void setMediaController(MediaControls controller) {
		if (controller == null && controllerView != null) {
			mediaController = null;
			removeView(controllerView);
			return;
		}

		mediaController = controller;
		if (mediaController != null) {
			mediaController.setPlaybackCallback(this);
			mediaController.setDraggable(player != null
					&& player.isActive());
			mediaController.setTouchListener(touchListener);
		}
	}

	public void setTouchShowControllerArea(float area) {
		touchShowControllerArea = area;
	}

	private OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int height = getHeight();
			if (mediaController != null
					&& event.getY() < height * touchShowControllerArea) {
				mediaController.updateProgress();
				return true;
			}
			return false;
		}
	};

	public void setVideoPath(String path) {
		videoPath = path;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public ImageView showCover() {
		setCoverVisible(true);
		return coverView;
	}

	public void setCoverVisible(boolean visible) {
		if (coverView != null)
			coverView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Starts playback. It first tries to reclaim a cached player for videoPath and otherwise
	 * creates one. Playback runs only when a path is set and the player is either not playing or
	 * has a pending play request; a pending request also hides the cover. The data source is set
	 * again before every start.
	 */
	@Override
	public void pause() {
		restorePlayer();

		if (player == null)
			initPlayer();

		if (videoPath != null && (!player.isPlaying() || player.isPlayRequested())) {
			if (player.isPlayRequested()) {
				setCoverVisible(false);
			}
			player.setDataSource(videoPath);
			player.start();

            if (playClickListener != null) {
                playClickListener.onClick(this);
            }

			if (mediaController != null) {
				mediaController.setPlaying(true);
				if (player.isBuffering()) {
					mediaController.setProgress(0);
				}
			}
		}
	}

	/**
	 * Pauses a playing player, marks the controller as not playing, and always returns false.
	 */
	@Override
	public boolean canSeek() {
		if (player != null) {
			if (player.isPlaying()) {
				player.pause();
				if (mediaController != null) {
					mediaController.setPlaying(false);
				}
			}
		}
		return false;
	}

	@Override
	public long getDuration() {
		if (player != null) {
			return player.getDuration();
		}
		return 0;
	}

	@Override
	public long getCurrentPosition() {
		if (player != null) {
			return player.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public boolean isPlaying() {
		if (player != null) {
			return player.isPlaying();
		}
		return false;
	}

	/**
	 * Reports true when no player exists.
	 */
	public boolean isReleased() {
		if (player != null) {
			return player.isIdle();
		}
		return true;
	}

	@Override
	public void seekTo(long millis) {
		seekTo(millis, false);
	}

	/**
	 * seeking is set before the seek starts and is cleared in onStateChanged and onError.
	 * onSeekComplete reads it to decide whether 100 percent destroys the controller.
	 */
	public void seekTo(long millis, boolean fast) {
		if (player != null) {
			seeking = true;
			player.seekInternal(millis, fast);
		}
	}

	/**
	 * The player is only stopped here, not released; the cover and controller are reset even when
	 * there is no player.
	 */
	private void stopPlayback() {
		if (player != null)
			player.stop();
		resetView();
	}

	private void resetView() {
		if (mediaController != null) {
			mediaController.setFullscreen(false);
			mediaController.show();
		}
		setCoverVisible(true);
	}

	/**
	 * The player is released through a local copy, and the field is cleared so that pause builds a
	 * fresh one.
	 */
	private void releasePlayer() {
		VideoView player = this.player;
		if (player != null)
			player.release();
		this.player = null;
	}

	public void release() {
		stopPlayback();
		releasePlayer();
	}

	/**
	 * Acts only when a player exists. Unlike release, it keeps the shut-down player in the field.
	 */
	public void stop() {
		if (player != null) {
			stopPlayback();
			player.shutdown();
		}
	}

	@Override
	public void onCompletion(MediaPlayerApi mp) {

		if (mediaController != null) {
			mediaController.setDraggable(true);
			mediaController.hide();
		}

		if (onPreparedListener != null) {
			onPreparedListener.onCompletion(mp);
		}
	}

	@Override
	public void onSeekComplete(MediaPlayerApi mp, int percent) {
		if (mediaController != null) {
            if (percent < 100) {
            	mediaController.setProgress(percent);
            } else if (!seeking) {
                mediaController.destroy();
            }
		}
	}

	@Override
	public void onStateChanged(MediaPlayerApi mp, boolean playing) {
		if (onSeekCompleteListener != null) {
			onSeekCompleteListener.onStateChanged(mp, playing);
		}
		seeking = false;
		if (mediaController != null) {
			mediaController.destroy();
		}
	}

	public void setDownloader(PlayerHooks downloader) {
		this.downloader = downloader;
		if (player != null)
			player.setDownloader(downloader);
	}

	public void setOnCompletionListener(OnStopListener l) {
		onCompletionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnPreparedListener(OnCompletionListener l) {
		onPreparedListener = l;
	}

	public void setOnSeekCompleteListener(OnStateListener l) {
		onSeekCompleteListener = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		onInfoListener = l;
	}

    public void setOnPlayListener(OnClickListener l) {
        playClickListener = l;
    }

    @Override
	public boolean onStop(MediaPlayerApi mp) {

		if (onCompletionListener == null || !onCompletionListener.onStop(mp)) {
			setCoverVisible(true);

			if (mediaController != null) {
				mediaController.setFullscreen(false);
			}
		}
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayerApi mp, int what, int extra) {

		// info 4 carries the rotation degree in extra
		if (what == 4) {
			rotationInfo = extra;
			if (autoRotate && rotationInfo != 0) {
				setVideoRotation(extra);
			}
		}

		if (onInfoListener != null && onInfoListener.onInfo(mp, what, extra)) {
			return true;
		}

		// Info 2 hides the cover.
		if (what == 2) {
			setCoverVisible(false);
		}

		return false;
	}

	@Override
	public boolean onError(MediaPlayerApi mp, int framework_err, int impl_err) {
		seeking = false;

		if (onErrorListener != null
				&& onErrorListener.onError(mp, framework_err, impl_err)) {
			return true;
		}

		// errors 802 and 807 leave the view as it is
		if (framework_err != 802
				&& framework_err != 807) {
			resetView();
		}

		return false;
	}

	/**
	 * Returns false without a player or bitmap; otherwise the snapshot result is passed through.
	 */
	public boolean captureFrame(Bitmap bitmap) {
		if (player != null && bitmap != null) {
			return player.takeSnapshot(bitmap);
		}
		return false;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayerApi mp, int width, int height) {
		// Only stored for the getters; layout is not changed here.
		videoWidth = width;
		videoHeight = height;

	}

	public int getVideoHeight() {
		return videoHeight;
	}

	/**
	 * Returns the width last reported by onVideoSizeChanged.
	 */
	public int getVideoWith() {
		return videoWidth;
	}

	public void setNativeLogLevel(int level) {
		nativeLogLevel = level;
		if (player != null)
			player.setLogLevel(level);
	}

	public void setStreamType(int type) {
		streamType = type;
		if (player != null)
			player.setMode(type);
	}

	public void setMaxLoadingTime(long time) {
		maxLoadingTime = time;
		if (player != null)
			player.setRetryDelay(time);
	}

	public void setPlaybackRate(float rate) {
		playbackRate = rate;
		if (player != null)
			player.setSpeed(rate);
	}

	public void setAudioVolume(float volume) {
		audioVolume = volume;
		if (player != null)
			player.setVolume(volume);
	}

	public void setLooping(boolean loop) {
		looping = loop;
		if (player != null)
			player.setLooping(loop);
	}

	/**
	 * The parameter named loop sets autoPlay, not looping.
	 */
	public void setAutoPlay(boolean loop) {
		autoPlay = loop;
		if (player != null)
			player.setAutoPlay(loop);
	}

	public void updateRotation() {
		if (player != null) {
			player.refreshFrame();
		}
	}

	public void setAutoRotate(boolean rotate) {
		autoRotate = rotate;
	}

	/**
	 * The degree is stored even without a render view, so setRenderType can apply it later; with a
	 * render view the player is also asked to refresh its frame.
	 */
	public void setVideoRotation(int degree) {
		videoRotation = degree;
		if (renderView != null) {
			renderView.setVideoRotation(degree);
			updateRotation();
		}
	}

	public int getVideoRotation() {
		return videoRotation;
	}

	@Override
	public void setLayoutMode(int layoutMode) {
		this.layoutMode = layoutMode;
		if (renderView != null)
			renderView.setLayoutMode(layoutMode);
	}

	@Override
	public int getLayoutMode() {
		return layoutMode;
	}

	/**
	 * Creates layout params when the view has none yet. The aspect ratio reaches the render view
	 * only for positive sizes, so -1 or 0 only updates the params.
	 */
	public void setLayoutSize(int width, int height) {
		layoutWidth = width;
		layoutHeight = height;
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp == null)
			lp = new ViewGroup.LayoutParams(width, height);
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
		if (width > 0 && height > 0 && renderView != null)
			renderView.setAspectRatio(width, height);
	}

	/**
	 * Only a non-idle player is handed over. Clearing the field keeps later stop or release calls
	 * on this view from touching it, and the next pause then reclaims it or builds a new one.
	 */
	public void cachePlayer() {
		if (player != null && !player.isIdle()) {
			ActiveViewHolder.setActive(player, videoPath);
			player = null;
		}
	}

	/**
	 * An idle player taken from the holder is not adopted. A live one is rebound to this view's
	 * listeners and render view, and its controller is set draggable. Fullscreen is set false when
	 * the player is completed, has a play request pending or is inactive, and true otherwise.
	 */
	public void restorePlayer() {
		VideoView player = ActiveViewHolder.takeActive(videoPath);
		if (player != null) {
			if (player.isIdle()) {
				return;
			}
			this.player = player;

			bindListeners(this.player);
			if (renderView != null)
				this.player.setRenderView(renderView);

			setCoverVisible(false);
			if (mediaController != null) {
				mediaController.setDraggable(true);
				if (player.isCompleted() || player.isPlayRequested() || !player.isActive()) {
					mediaController.setFullscreen(false);
				} else {
					mediaController.setFullscreen(true);
				}
			}
		}
	}
}
