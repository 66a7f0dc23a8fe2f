/*
 * Wraps a native playback engine behind MediaPlayerApi: Java methods forward to native calls, and
 * native-side events come back through postEventFromNative. That method queues them on an
 * EventHandler bound to the constructing thread's looper, or the main looper, where they update
 * video size and wake state and reach the listeners from AbstractMediaPlayer. Construction loads
 * the native libraries once per process and gives the native side a weak reference to the player.
 * Callers set a data source, call prepare to open it, then start, pause, seek or stop; release and
 * shutdown tear it down. Playback settings go through integer config keys, and
 * DefaultCodecSelector picks a platform decoder when no selector is set.
 */
package com.renvozo.mtplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.player.support.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * This class is the Java wrapper for the native media player
 */
@SuppressWarnings("WeakerAccess")
public class MTMediaPlayer extends AbstractMediaPlayer
{
	/**
	 * Values returned by getPlayState; isPlaying compares the result against STATE_PLAYING (5).
	 */
	public static final int STATE_COMPLETED = 0x00000001;
	public static final int STATE_PREPARING = 0x00000002;
	public static final int STATE_PREPARED = 0x00000003;
	public static final int STATE_PAUSED = 0x00000004;
	public static final int STATE_PLAYING = 0x00000005;
	public static final int STATE_RELEASED = 0x00000006;
	public static final int STATE_SEEKING = 0x00000007;
	public static final int STATE_BUFFERING = 0x00000008;

	/**
	 * A second code set whose values overlap the play states above, e.g. STATE_OPENED and
	 * STATE_COMPLETED are both 1, so the two sets cannot be told apart by value alone.
	 */
	public static final int STATE_OPENED = 0x00000001;
	public static final int STATE_OPENING = 0x00000002;
	public static final int STATE_CLOSING = 0x00000003;
	public static final int STATE_CLOSED = 0x00000004;

	/**
	 * 0x4E23 is 20003, the literal key getCurrentBitrate reads; CONFIG_BUFFERED_BYTES, 0x4E24, is
	 * 20004, the key getBufferedBytes reads.
	 */
	public static final int CONFIG_CURRENT_BITRATE = 0x00004E23;

	public static final int CONFIG_BUFFERED_BYTES = 0x00004E24;

	public static final int SCALE_MODE_DEFAULT = 0x00000000;
	public static final int SCALE_MODE_STRETCH = 0x00000001;
	public static final int SCALE_MODE_FIT = 0x00000002;
	public static final int SCALE_MODE_CROP = 0x00000003;
	public static final int SCALE_MODE_ZOOM = 0x00000004;

	private static final String LOG_TAG = "MTMediaPlayer";
	/**
	 * Event codes switched on in EventHandler.handleMessage; only MSG_INFO goes on to notifyInfo.
	 */
	private static final int MSG_COMPLETION = 1;
	private static final int MSG_STOP = 2;
	private static final int MSG_SEEK_COMPLETE = 3;
	private static final int MSG_STATE_CHANGED = 4;
	private static final int MSG_BUFFERING = 5;
	private static final int MSG_VIDEO_SIZE = 6;
	private static final int MSG_ERROR = 100;
	private static final int MSG_INFO = 200;
	/**
	 * Keys for _setConfig/_getConfig.
	 */
	private static final int CONFIG_LOOPING = 0x1;
	private static final int CONFIG_MUTE = 0x2;
	private static final int CONFIG_VOLUME_LEFT = 0x3;
	private static final int CONFIG_VOLUME_RIGHT = 0x4;
	private static final int CONFIG_SPEED = 0x5;
	private static final int CONFIG_CODEC_MASK = 0xb;
	private static final int CONFIG_BUFFER_SIZE = 0xc;
	private static final int CONFIG_STREAM_FLAGS = 0xd;
	private static final int CONFIG_PLAYBACK_RATE = 0xe;
	/**
	 * Set only after both libraries load; volatile so other threads see the write, while
	 * loadLibraries rechecks it under a lock.
	 */
	private static volatile boolean sLibrariesLoaded;
	public static final int INFO_METADATA_UPDATE = 800;
	public static final int INFO_PLAYBACK_COMPLETE = 801;
	public static final int INFO_STATE_UPDATE = 802;
	public static final int INFO_TIMED_TEXT = 807;
	public static final int ERROR_TIMEOUT = -5;
	public static final int TRACK_TYPE_VIDEO = 2;
	public static final int TRACK_TYPE_AUDIO = 3;
	public static final int TRACK_TYPE_SUBTITLE = 4;
	public static final int TRACK_TYPE_DATA = 5;
	public static final int TRACK_TYPE_ATTACHMENT = 6;
	public static final int TRACK_TYPE_UNKNOWN = 7;
	public static final int TRACK_TYPE_MAX = 8;
	public static final int ROTATION_0 = 0;
	public static final int ROTATION_90 = 1;
	public static final int ROTATION_180 = 2;
	public static final int ROTATION_270 = 3;
	public static final int ROTATION_FLIP = 4;
	public static final int ROTATION_FLIP_90 = 5;
	/**
	 * Used by the no-argument constructor and whenever loadLibraries receives null;
	 * System.loadLibrary maps a bare name to the platform's library file name.
	 */
	private static LibraryLoader sDefaultLoader = new LibraryLoader()
	{
		@Override
		public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException
		{
			System.loadLibrary(libName);
		}
	};
	/**
	 * EventHandler drops events while this is 0; no Java method in this class assigns it.
	 */
	private long mNativePlayer;
	/**
	 * Null only when neither the current thread nor the main thread has a looper, and native
	 * events are then dropped.
	 */
	private EventHandler mEventHandler;
	private SurfaceHolder mSurfaceHolder;
	private boolean mScreenOnWhilePlaying;
	private boolean mStayAwake;
	/**
	 * Written only from MSG_VIDEO_SIZE events, so width and height read 0 until the first such
	 * event arrives.
	 */
	private int mVideoWidth;
	private int mVideoHeight;
	private String mDataSource;
	private CodecSelector mCodecSelector;
	private PowerManager.WakeLock mWakeLock = null;

	public MTMediaPlayer(LibraryLoader loader)
	{
		init(loader);
	}

	/**
	 * Loads the two libraries in a fixed order under a class-wide lock, so concurrent constructors
	 * load them only once. If a load throws, sLibrariesLoaded stays false and the next call tries
	 * again. A loader passed in after a successful load is ignored.
	 */
	public static void loadLibraries(LibraryLoader loader)
	{
		synchronized (LibraryLoader.class)
		{
			if (!sLibrariesLoaded)
			{
				if (loader == null)
					loader = sDefaultLoader;

				loader.loadLibrary("ffmpeg");

				loader.loadLibrary("mtplayer");

				sLibrariesLoaded = true;
			}
		}
	}

	public MTMediaPlayer()
	{
		this(sDefaultLoader);
	}

	private void init(LibraryLoader loader)
	{
		loadLibraries(loader);
		// Events are handled on the constructing thread if it has a looper, else on the main
		// thread, so listener callbacks run there and not on the thread that posts them.
		Looper looper = Looper.myLooper();
		if (looper != null)
		{
			mEventHandler = new EventHandler(this, looper);
		} else
		{
			looper = Looper.getMainLooper();
			if (looper != null)
			{
				mEventHandler = new EventHandler(this, looper);
			} else
			{
				mEventHandler = null;
			}
		}
		// The native side receives a weak reference, the form that postEventFromNative and
		// selectCodecFromNative unwrap, so it does not by itself keep the player reachable.
		native_setup(new WeakReference<MTMediaPlayer>(this));
	}

	/**
	 * Unlike setDisplay, this leaves mSurfaceHolder unchanged, so keep-screen-on still acts only
	 * on a holder set earlier.
	 */
	@Override
	public void setSurface(Surface sh)
	{
		if (mScreenOnWhilePlaying && (sh != null))
		{
			Logger.warn(LOG_TAG, "setScreenOnWhilePlaying(true) is ineffective for Surface");
		}
		_setVideoSurface(sh);
		updateKeepScreenOn();
	}

	@Override
	public void setDisplay(SurfaceHolder sh)
	{
		// Stored so updateKeepScreenOn can toggle keep-screen-on on it; passing null also detaches
		// the video surface.
		mSurfaceHolder = sh;
		Surface surface;
		if (sh != null)
		{
			surface = sh.getSurface();
		} else
		{
			surface = null;
		}
		_setVideoSurface(surface);
		updateKeepScreenOn();
	}

	/**
	 * Replaces any existing wake lock with a new one of the given mode plus ON_AFTER_RELEASE, and
	 * carries over its held state: if the old lock was held, the new one is acquired. The context
	 * must be non-null, since its system service is read.
	 */
	@Override
	@SuppressLint("Wakelock")
	public void setWakeMode(Context context, int mode)
	{
		boolean washeld = false;
		if (mWakeLock != null)
		{
			if (mWakeLock.isHeld())
			{
				washeld = true;
				mWakeLock.release();
			}
			mWakeLock = null;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, MTMediaPlayer.class.getName());
		// Without reference counting, a single release() frees the lock however many acquire()
		// calls came before it.
		mWakeLock.setReferenceCounted(false);
		if (washeld)
		{
			mWakeLock.acquire();
		}
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn)
	{
		// Does nothing when the value is unchanged, so the warning and the screen update happen
		// only on a real change.
		if (mScreenOnWhilePlaying != screenOn)
		{
			if (screenOn && mSurfaceHolder == null)
			{
				Logger.warn(LOG_TAG, "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
			}
			mScreenOnWhilePlaying = screenOn;
			updateKeepScreenOn();
		}
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn, SurfaceHolder sh)
	{
		// The holder is replaced before the change check, so with an unchanged flag it is stored
		// but updateKeepScreenOn does not run for it.
		mSurfaceHolder = sh;
		setScreenOnWhilePlaying(screenOn);
	}

	/**
	 * Acquires or releases the wake lock only when its held state differs from the request. It
	 * records the flag even when no wake lock exists, then refreshes keep-screen-on.
	 */
	@SuppressLint("Wakelock")
	private void updateStayAwake(boolean awake)
	{
		if (mWakeLock != null)
		{
			if (awake && !mWakeLock.isHeld())
			{
				mWakeLock.acquire();
			} else if (!awake && mWakeLock.isHeld())
			{
				mWakeLock.release();
			}
		}
		mStayAwake = awake;
		updateKeepScreenOn();
	}

	private void updateKeepScreenOn()
	{
		if (mSurfaceHolder != null)
		{
			// The screen stays on only while both flags hold; e.g. screen-on requested but paused,
			// with mStayAwake false, turns it off.
			mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
		}
	}

	/**
	 * Returns quietly if the weak reference is null, the player has been collected, or there is no
	 * handler. Otherwise the event is queued on the handler's looper, so listeners run there
	 * asynchronously.
	 */
	private static void postEventFromNative(Object weakThiz, int what, int arg1, int arg2, Object obj)
	{
		if (weakThiz == null)
		{
			return;
		}
		MTMediaPlayer player = (MTMediaPlayer) ((WeakReference) weakThiz).get();
		if (player == null)
		{
			return;
		}
		if (player.mEventHandler != null)
		{
			Message m = player.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			player.mEventHandler.sendMessage(m);
		}
	}

	public void setCodecSelector(CodecSelector listener)
	{
		mCodecSelector = listener;
	}

	@Override
	public void reset()
	{
		super.reset();
		// Cleared along with the listeners, so after reset the codec choice falls back to
		// DefaultCodecSelector.
		mCodecSelector = null;
	}

	/**
	 * Resolves the player from the weak reference and asks its CodecSelector, or
	 * DefaultCodecSelector when none is set, for a decoder name. Returns null when the argument is
	 * not a WeakReference or the player is gone.
	 */
	private static String selectCodecFromNative(Object weakThiz, String name, int xcode_type, int profile)
	{
		if (weakThiz != null)
		{
			if (weakThiz instanceof WeakReference)
			{
				MTMediaPlayer player = (MTMediaPlayer) ((WeakReference) weakThiz).get();
				if (player == null)
				{
					return null;
				}
				CodecSelector listener = player.mCodecSelector;
				if (listener == null)
				{
					listener = DefaultCodecSelector.INSTANCE;
				}
				return listener.selectCodec(player, name, xcode_type, profile);
			}
		}
		return null;
	}

	private void openSource(String path)
	{
		_open(path);
	}

	/**
	 * Releases stay-awake and starts a native close; unlike shutdown, it neither calls _close nor
	 * drops queued events.
	 */
	@Override
	public void stop()
	{
		updateStayAwake(false);
		_closing();
	}

	@Override
	public void setDataSource(String path)
	{
		// Only stored; nothing is opened until prepare is called.
		mDataSource = path;
	}

	@Override
	public void prepare()
	{
		// Fails fast when setDataSource was never called or was given null.
		if (mDataSource == null)
			throw new IllegalStateException("DataSource is null");
		openSource(mDataSource);
	}

	@Override
	public void start()
	{
		// Stay-awake is raised before playing and dropped before pausing, keeping the wake lock
		// and keep-screen-on in step with these calls.
		updateStayAwake(true);
		_play();
	}

	@Override
	public void pause()
	{
		updateStayAwake(false);
		_pause();
	}

	@Override
	public boolean isPlaying()
	{
		return getPlayState() == STATE_PLAYING;
	}

	/**
	 * Drops wake and screen state, and clears listeners and the codec selector through reset, so
	 * queued events find no listener. It then closes and releases the native player.
	 */
	@Override
	public void release()
	{
		updateStayAwake(false);
		updateKeepScreenOn();
		reset();
		_close();
		_release();
	}

	/**
	 * Closes the source but keeps the listeners, then removes every pending handler message so
	 * queued events are discarded.
	 */
	@Override
	public void shutdown()
	{
		updateStayAwake(false);
		_closing();
		_close();
		mEventHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void setLooping(boolean looping)
	{
		// Booleans reach the native config as 1 or 0; isLooping and isMute treat only 1 as true.
		_setConfig(CONFIG_LOOPING, looping ? 1 : 0);
	}

	@Override
	public boolean isLooping()
	{
		return (int) _getConfig(CONFIG_LOOPING, 0) == 1;
	}

	@Override
	public String getDataSource()
	{
		return mDataSource;
	}

	@Override
	public void seekTo(long msec)
	{
		seekTo(msec, false);
	}

	public void seekTo(long msec, boolean fast)
	{
		// fast is sent as 1 or 0; seekTo(msec) always sends 0.
		_seekTo(msec, fast ? 1 : 0);
	}

	public void setMute(boolean muted)
	{
		_setConfig(CONFIG_MUTE, muted ? 1 : 0);
	}

	public boolean isMute()
	{
		return (int) _getConfig(CONFIG_MUTE, 0) == 1;
	}

	public void setCodecMask(int mask)
	{
		_setConfig(CONFIG_CODEC_MASK, mask);
	}

	public int getCodecMask()
	{
		return (int) _getConfig(CONFIG_CODEC_MASK, 15);
	}

	public void setBufferSize(int size)
	{
		_setConfig(CONFIG_BUFFER_SIZE, size);
	}

	public int getBufferSize()
	{
		// 0x40000 is 262144.
		return (int) _getConfig(CONFIG_BUFFER_SIZE, 0x40000);
	}

	public void setStreamFlags(int flags)
	{
		_setConfig(CONFIG_STREAM_FLAGS, flags);
	}

	public void setPlaybackRate(float rate)
	{
		_setConfigFloat(CONFIG_PLAYBACK_RATE, rate);
	}

	@Override
	public int getVideoWidth()
	{
		return mVideoWidth;
	}

	@Override
	public int getVideoHeight()
	{
		return mVideoHeight;
	}

	public void setVolumeLeft(float value)
	{
		_setConfigFloat(CONFIG_VOLUME_LEFT, value);
	}

	public float getVolumeLeft()
	{
		return _getConfigFloat(CONFIG_VOLUME_LEFT, 1.0F);
	}

	public void setVolumeRight(float value)
	{
		_setConfigFloat(CONFIG_VOLUME_RIGHT, value);
	}

	public float getVolumeRight()
	{
		return _getConfigFloat(CONFIG_VOLUME_RIGHT, 1.0F);
	}

	public float getSpeed()
	{
		return _getConfigFloat(CONFIG_SPEED, 0.0F);
	}

	public void setOption(int category, String name, String value)
	{
		_setOption(category, name, value);
	}

	public void setOption(int category, String name, long value)
	{
		_setOption(category, name, value);
	}

	public boolean takeScreenShot(Bitmap bitmap)
	{
		return _takeScreenShot(bitmap);
	}

	public int getCurrentBitrate()
	{
		return (int) _getConfig(20003, 0);
	}

	public long getBufferedBytes()
	{
		return _getConfig(20004, 0);
	}

	public native void requestForceRefresh();

	private native void _close();

	private native void _closing();

	private native long _getConfig(int i, long j);

	private native float _getConfigFloat(int i, float f);

	private native void _open(String s);

	private native void _pause();

	private native void _play();

	private native void _release();

	private native void _seekTo(long l, int i);

	private native void _setConfig(int i, long l);

	private native void _setConfigFloat(int i, float f);

	private native void _setOption(int i, String s, long l);

	private native void _setOption(int i, String s, String s1);

	private native void _setVideoSurface(Surface surface);

	public native boolean _takeScreenShot(Bitmap bitmap);

	@Override
	public native long getCurrentPosition();

	@Override
	public native long getDuration();

	@Override
	public native int getPlayState();

	public static native void native_setLogLevel(int i);

	private native void native_setup(Object obj);

	/**
	 * Implementations return a decoder name for the requested type with its two integer
	 * parameters, or null.
	 */
	public interface CodecSelector
	{
		public abstract String selectCodec(MediaPlayerApi mediaplayerapi, String s, int i, int j);
	}

	/**
	 * Holds the player weakly, so queued messages do not keep it reachable.
	 */
	private static class EventHandler extends Handler
	{

		private WeakReference<MTMediaPlayer> mPlayerRef;

		public EventHandler(MTMediaPlayer player, Looper looper)
		{
			super(looper);
			mPlayerRef = new WeakReference<MTMediaPlayer>(player);
		}

		@Override
		public void handleMessage(Message message)
		{
			// Events for a collected player, or for one whose mNativePlayer is 0, are logged and
			// dropped.
			MTMediaPlayer player = (MTMediaPlayer) mPlayerRef.get();
			if (player == null || ((MTMediaPlayer) player).mNativePlayer == 0)
			{
				Logger.warn(LOG_TAG, "MTMediaPlayer went away with unhandled events");
				return;
			}
			switch (message.what)
			{
			case MSG_COMPLETION:
				// On completion the wake lock is released only when muted; otherwise the
				// stay-awake state is left as it was.
				if (player.isMute())
				{
					player.updateStayAwake(false);
				}
				player.notifyCompletion();
				return;

			case MSG_STOP:
				player.updateStayAwake(false);
				player.notifyStop();
				return;

			case MSG_SEEK_COMPLETE:
				player.notifySeekComplete(message.arg1);
				return;

			case MSG_STATE_CHANGED:
				player.notifyStateChanged(message.arg1);
				return;

			case MSG_BUFFERING:
				player.notifyBuffering(message.arg1, message.arg2);
				return;

			case MSG_VIDEO_SIZE:
				// The size is stored before the listener runs, so getVideoWidth and getVideoHeight
				// already return it inside the callback.
				player.mVideoWidth = message.arg1;
				player.mVideoHeight = message.arg2;
				player.notifyVideoSizeChanged(player.mVideoWidth, player.mVideoHeight);
				return;

			case MSG_ERROR:
				Logger.error(LOG_TAG, (new StringBuilder()).append("Error (").append(message.arg1).append(",")
						.append(message.arg2).append(")").toString());
				// An error ends stay-awake; if there is no error listener or it returns false, the
				// stop listener is notified as well.
				player.updateStayAwake(false);
				if (!player.notifyError(message.arg1, message.arg2))
				{
					player.notifyStop();
				}
				return;

			case MSG_INFO:
				// arg1 of 2 only adds a log line; every MSG_INFO breaks to notifyInfo after the
				// switch, while the other cases return early.
				if (message.arg1 != 2)
					break;
				Logger.info(LOG_TAG, "Info: MEDIA_INFO_VIDEO_RENDERING_START\n");
				break;

			default:
				Logger.error(LOG_TAG, (new StringBuilder()).append("Unknown message type ").append(message.what)
						.toString());
				return;
			}
			player.notifyInfo(message.arg1, message.arg2);
		}
	}

	public static class DefaultCodecSelector implements CodecSelector
	{

		/**
		 * Shared instance with no fields, used by selectCodecFromNative when no selector is set.
		 */
		public static final DefaultCodecSelector INSTANCE = new DefaultCodecSelector();

		@Override
		@TargetApi(16)
		public String selectCodec(MediaPlayerApi player, String name, int xcode_type, int profile)
		{
			// MediaCodecList.getCodecCount and getCodecInfoAt need API 16, so older devices get
			// null.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN){
				return null;
			}
			if (TextUtils.isEmpty(name))
			{
				return null;
			}
			Log.i(LOG_TAG,
					String.format(Locale.US, "onSelectCodec: mime=%s, profile=%d, level=%d", name, xcode_type, profile));
			ArrayList arraylist = new ArrayList();
			int count = MediaCodecList.getCodecCount();
			// Collects each decoder, skipping encoders, that lists a supported type equal to name
			// ignoring case and for which CodecInfo.create returns non-null.
			for (int i = 0; i < count; i++)
			{
				MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
				Log.d(LOG_TAG, String.format(Locale.US, "  found codec: %s", new Object[] { info.getName() }));
				if (info.isEncoder())
				{
					continue;
				}
				String types[] = info.getSupportedTypes();
				if (types == null)
				{
					continue;
				}
				int j = 0;
				int len = types.length;
				while (j < len)
				{
					String type = types[j];
					if (TextUtils.isEmpty(type))
					{
						j++;
						continue;
					}
					Log.d(LOG_TAG, String.format(Locale.US, "    mime: %s", new Object[] { type }));
					if (type.equalsIgnoreCase(name))
					{
						CodecInfo codecinfo = CodecInfo.create(info, name);
						if (codecinfo != null)
						{
							arraylist.add(codecinfo);
							Log.i(LOG_TAG,
									String.format(Locale.US, "candidate codec: %s rank=%d",
											new Object[] { info.getName(), Integer.valueOf(codecinfo.rank) }));
							codecinfo.dumpInfo(name);
						}
					}
					j++;
				}
			}

			if (arraylist.isEmpty())
			{
				return null;
			}
			// Keeps the first highest rank, because the strict > leaves ties with the earlier
			// codec; e.g. ranks 200, 700, 700 pick the first 700.
			CodecInfo codecinfo1 = (CodecInfo) arraylist.get(0);
			int k = 1;
			int count1 = arraylist.size();
			while (k < count1)
			{
				CodecInfo codecinfo2 = (CodecInfo) arraylist.get(k);
				if (codecinfo2.rank > codecinfo1.rank)
				{
					codecinfo1 = codecinfo2;
				}
				k++;
			}

			// A best rank under 600 is rejected with null; e.g. a best of 500 returns null, while
			// exactly 600 is accepted.
			if (codecinfo1.rank < 600)
			{
				Log.w(LOG_TAG, String.format(Locale.US, "unaccetable codec: %s", new Object[] { codecinfo1.codecInfo
						.getName() }));
				return null;
			} else
			{
				Log.i(LOG_TAG,
						String.format(Locale.US, "selected codec: %s rank=%d",
								new Object[] { codecinfo1.codecInfo.getName(), Integer.valueOf(codecinfo1.rank) }));
				return codecinfo1.codecInfo.getName();
			}
		}
	}

}
