package com.renvozo.mtmvcore.application;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import util.Preconditions;

import com.renvozo.mtmvcore.application.media.MTMVTimeLine;
import com.renvozo.utils.system.SystemUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * 负责对时间轴进行播放和相关操作
 *
 */
public class MTMVPlayer {
	private static final String TAG = MTMVPlayer.class.getName();

	private final MTMVCoreApplication application;

	/**
	 * Unspecified media player error.
	 *
	 * @see MTMVPlayer.ErrorListener
	 */
	public static final int MEDIA_ERROR_UNKNOWN = 1;

	/**
	 * Media server died. In this case, the application must release the
	 * MTMVPlayer object and instantiate a new one.
	 *
	 * @see MTMVPlayer.ErrorListener
	 */
	public static final int MEDIA_ERROR_SERVER_DIED = 100;

	/**
	 * The video is streamed and its container is not valid for progressive
	 * playback i.e the video's index (e.g moov atom) is not at the start of the
	 * file.
	 *
	 * @see MTMVPlayer.ErrorListener
	 */
	public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

	/**
	 * File or network related operation errors.
	 */
	public static final int MEDIA_ERROR_IO = -1004;
	/**
	 * Bitstream is not conforming to the related coding standard or file spec.
	 */
	public static final int MEDIA_ERROR_MALFORMED = -1007;

	/**
	 * Bitstream is conforming to the related coding standard or file spec, but
	 * the media framework does not support the feature.
	 */
	public static final int MEDIA_ERROR_UNSUPPORTED = -1010;

	/**
	 * Some operation takes too long to complete.
	 */
	public static final int MEDIA_ERROR_TIMED_OUT = -110;

	/**
	 * Unspecified media player info.
	 *
	 * @see MTMVPlayer.InfoListener
	 */
	public static final int MEDIA_INFO_UNKNOWN = 1;

	/**
	 * The player was started as the next player.
	 *
	 * @see MTMVPlayer.InfoListener
	 */
	public static final int MEDIA_INFO_STARTED_AS_NEXT = 2;

	/**
	 * The player just pushed the very first video frame for rendering.
	 *
	 * @see MTMVPlayer.InfoListener
	 */
	public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

	/**
	 * The state of the player has changed.
	 *
	 * @see MTMVPlayer.InfoListener
	 */
	public static final int MEDIA_INFO_STATE_CHANGED = 4;

	/**
	 * The video is too complex for the decoder and frames are lagging.
	 *
	 * @see MTMVPlayer.InfoListener
	 */
	public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

	/**
	 * MediaPlayer is temporarily pausing playback internally in order to buffer
	 * more data.
	 *
	 * @see MTMVPlayer.InfoListener
	 */
	public static final int MEDIA_INFO_BUFFERING_START = 701;

	/**
	 * MediaPlayer is resuming playback after filling buffers.
	 *
	 * @see MTMVPlayer.InfoListener
	 */
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	/**
	 * Bad interleaving means that a media has been improperly interleaved or
	 * not interleaved at all, e.g has all the video samples first then all the
	 * audio ones. Video is playing but a lot of disk seek may be happening.
	 *
	 * @see MTMVPlayer.InfoListener
	 */
	public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;

	/**
	 * The media cannot be seeked (e.g live stream)
	 *
	 * @see MTMVPlayer.InfoListener
	 */
	public static final int MEDIA_INFO_NOT_SEEKABLE = 801;

	/**
	 * A new set of metadata is available.
	 *
	 * @see MTMVPlayer.InfoListener
	 */
	public static final int MEDIA_INFO_METADATA_UPDATE = 802;

	/**
	 * Failed to handle timed text track properly.
	 *
	 * @see MTMVPlayer.InfoListener
	 */
	public static final int MEDIA_INFO_TIMED_TEXT_ERROR = 900;


	/**
	 * The state of MTMVPlayer keep initialize.
	 */
	public static final int MP_STATE_IDLE = 0;

	/**
	 * The state of MTMVPlayer keep initialized .
	 *
	 * @see MTMVPlayer.prepareAsync
	 */
	public static final int MP_STATE_INITIALIZED = 1;

	/**
	 * The state of MTMVPlayer keep preparing .
	 *
	 * @see MTMVPlayer.prepareAsync
	 */
	public static final int MP_STATE_ASYNC_PREPARING = 2;

	/**
	 * The state of MTMVPlayer keep prepared .
	 *
	 * @see MTMVPlayer.prepareAsync
	 */
	public static final int MP_STATE_PREPARED = 3;

	/**
	 * The state of MTMVPlayer keep started .
	 *
	 * @see MTMVPlayer.prepareAsync
	 */
	public static final int MP_STATE_STARTED = 4;

	/**
	 * The state of MTMVPlayer keep paused .
	 *
	 * @see MTMVPlayer.prepareAsync
	 */
	public static final int MP_STATE_PAUSED = 5;

	/**
	 * The state of MTMVPlayer keep completed .
	 *
	 * @see MTMVPlayer.prepareAsync
	 */
	public static final int MP_STATE_COMPLETED = 6;

	/**
	 * States 7 to 10 follow the documented ones, for comparison with getState results.
	 */
	public static final int MP_STATE_STOPPING = 7;

	public static final int MP_STATE_STOPPED = 8;

	public static final int MP_STATE_ERROR = 9;

	public static final int MP_STATE_END = 10;


	// 状态变化监听器
	public interface InfoListener {
		/**
		 * Called to indicate an info or a warning.
		 *
		 * @param mp
		 *            the MTMVPlayer the info pertains to.
		 * @param what
		 *            the type of info or warning.
		 * <ul>
		 * <li>{@link MTMVPlayer#MEDIA_INFO_UNKNOWN}
		 * <li>{@link MTMVPlayer#MEDIA_INFO_VIDEO_RENDERING_START}
		 * <li>{@link MTMVPlayer#MEDIA_INFO_VIDEO_TRACK_LAGGING}
		 * <li>{@link MTMVPlayer#MEDIA_INFO_BUFFERING_START}
		 * <li>{@link MTMVPlayer#MEDIA_INFO_BUFFERING_END}
		 * <li>{@link MTMVPlayer#MEDIA_INFO_BAD_INTERLEAVING}
		 * <li>{@link MTMVPlayer#MEDIA_INFO_NOT_SEEKABLE}
		 * <li>{@link MTMVPlayer#MEDIA_INFO_METADATA_UPDATE}
		 * <li>{@link MTMVPlayer#MEDIA_INFO_TIMED_TEXT_ERROR}
		 * </ul>
		 * @param extra
		 *            an extra code, specific to the info. Typically implementation
		 *            dependant.
		 *
		 * @return True if the method handled the info, false if it didn't.
		 *         Returning false, or not having an OnInfoListener at all, will
		 *         cause the info to be discarded.
		 */
		boolean onInfo(MTMVPlayer mp, int what, int extra);
	}

	// 错误监听器
	public interface ErrorListener {
		/**
		 * Called to indicate an error.
		 *
		 * @param mp
		 *            the MTMVPlayer the error pertains to
		 * @param what
		 *            the type of error that has occurred:
		 * <ul>
		 * <li>{@link MTMVPlayer#MEDIA_ERROR_UNKNOWN}
		 * <li>{@link MTMVPlayer#MEDIA_ERROR_SERVER_DIED}
		 * </ul>
		 * @param extra
		 *            an extra code, specific to the error. Typically
		 *            implementation dependant.
		 *
		 * @return True if the method handled the error, false if it didn't.
		 *         Returning false, or not having an OnErrorListener at all, will
		 *         cause the OnCompletionListener to be called.
		 */
		boolean onError(MTMVPlayer mp, int what, int extra);
	}

	/**
	 * Interface definition of a callback to be invoked when the video size is
	 * first known or updated
	 */
	public interface VideoSizeChangedListener {
		/**
		 * Called to indicate the video size
		 *
		 * The video size (width and height) could be 0 if there was no video,
		 * no display surface was set, or the value was not determined yet.
		 *
		 * @param mp
		 *            the MTMVPlayer associated with this callback
		 * @param width
		 *            the width of the video
		 * @param height
		 *            the height of the video
		 */
		void onVideoSizeChanged(MTMVPlayer mp, int width, int height, int sarNum, int sarDen);
	}

	/**
	 * Interface definition for a callback to be invoked when a seek operation
	 * has been completed.
	 */
	public interface SeekCompleteListener {
		/**
		 * Called to indicate the completion of a seek operation.
		 *
		 * @param mp
		 *            the MTMVPlayer that issued the seek operation
		 */
		public void onSeekComplete(MTMVPlayer mp);
	}

	/**
	 * Interface definition for a callback to be invoked indicating buffering
	 * status of a media resource being streamed over the network.
	 */
	public interface BufferingUpdateListener {
		/**
		 * Called to update status in buffering a media stream. The received
		 * buffering percentage indicates how much of the content has been
		 * buffered or played.
		 *
		 * @param mp
		 *            the MTMVPlayer the update pertains to
		 * @param percent
		 *            the percentage (0-100) of the content that has been
		 *            buffered or played thus far
		 */
		void onBufferingUpdate(MTMVPlayer mp, int percent);
	}

	/**
	 * Interface definition for a callback to be invoked when playback of a
	 * media source has completed.
	 */
	public interface CompletionListener {
		/**
		 * Called when the end of a media source has been reached during
		 * playback.
		 *
		 * @param mp
		 *            the MTMVPlayer that reached the end of the file
		 */
		void onCompletion(MTMVPlayer mp);
	}

	/**
	 * Interface definition of a callback to be invoked when the MTMVPlayer is
	 * ready for playback.
	 */
	public interface PreparedListener {
		/**
		 * Called when the media file is ready for playback.
		 *
		 * @param mp
		 *            the MTMVPlayer that is ready for playback
		 */
		void onPrepared(MTMVPlayer mp);
	}

	public static final int DEBUG_HARDWARE_SAVE_NONE = 0;
	public static final int DEBUG_HARDWARE_SAVE_ERROR = 131073;
	/**
	 * Only this field holds the mode, and the getter returns it. It is not passed to native code
	 * in this class.
	 */
	private int debugHardwareSaveMode = DEBUG_HARDWARE_SAVE_NONE;

	/**
	 * 获得硬件转码调试模式
	 */
	public int getDebugHardwareSaveMode() {
		return debugHardwareSaveMode;
	}

	/**
	 * 设置硬件转码模式，DEBUG_HARDWARE_SAVE_NONE 正常转码，如果为DEBUG_HARDWARE_SAVE_ERROR
	 * 为出错失败模式。如果不设置本参数，则默认为DEBUG_HARDWARE_SAVE_NONE = 0
	 *
	 * @param mode
	 */
	public void setDebugHardwareSaveMode(final int mode) {
		debugHardwareSaveMode = mode;
	}

	/**
	 * 视频输出码率
	 */
	private int videoOutputBitrate;

	public int getVideoOutputBitrate() {
		return videoOutputBitrate;
	}

	/**
	 * The cached value is stored even if the native call fails. This native setter takes no
	 * application handle, unlike the others.
	 */
	public void setVideoOutputBitrate(int v) {
		videoOutputBitrate = v;
		_setVideoOutputBitrate(v);
	}


	/**
	 * Interface definition for a callback to be invoked when a Save operation
	 * has been completed.
	 *
	 */
	interface SaveListener {
		/**
		 * Called to indicate the Save is began
		 *
		 * @param mp
		 *            the MTMVPlayer that issued the Save operation
		 */
		void onSaveBegan(MTMVPlayer mp);

		/**
		 * Called to indicate the Save is canceled
		 *
		 * @param mp
		 *            the MTMVPlayer that issued the Save operation
		 */
		void onSaveCanceled(MTMVPlayer mp);

		/**
		 * Called to indicate the Save is came to the ending
		 *
		 * @param mp
		 *            the MTMVPlayer that issued the Save operation
		 */
		void onSaveEnded(MTMVPlayer mp);

		/**
		 * Called to indicate the Save is came to a frame
		 *
		 * @param mp
		 *            the MTMVPlayer that issued the Save operation
		 */
		void onSaveFrameAvailable(MTMVPlayer mp, int saveTimeMs);
	}

	/**
	 * Internal hook. pause() calls onPaused after the native pause.
	 */
	interface PlayerActionListener {
		void onPaused();

		void onResumed();
	}

	/**
	 * Public subset of the save callbacks, without frame progress. It is not cleared by
	 * resetListeners.
	 */
	public interface SaveInfoListener{
		/**
		 * Called to indicate the Save is began
		 *
		 * @param mp
		 *            the MTMVPlayer that issued the Save operation
		 */
		void onSaveBegan2(MTMVPlayer mp);

		/**
		 * Called to indicate the Save is canceled
		 *
		 * @param mp
		 *            the MTMVPlayer that issued the Save operation
		 */
		void onSaveCanceled2(MTMVPlayer mp);

		/**
		 * Called to indicate the Save is came to the ending
		 *
		 * @param mp
		 *            the MTMVPlayer that issued the Save operation
		 */
		void onSaveEnded2(MTMVPlayer mp);
	}


	/**
	 * This field may be null when no looper is found, and every event path checks for that.
	 */
	private EventHandler mEventHandler;
	private PreparedListener mOnPreparedListener;
	private CompletionListener mOnCompletionListener;
	private BufferingUpdateListener mOnBufferingUpdateListener;
	private SeekCompleteListener mOnSeekCompleteListener;
	private VideoSizeChangedListener mOnVideoSizeChangedListener;
	/**
	 * Package-visible rather than private, unlike the other listeners.
	 */
	ErrorListener mOnErrorListener;
	private InfoListener mOnInfoListener;
	private SaveListener mOnSaveListenerInternal;
	private SaveInfoListener mOnSaveInfoListener;
	private PlayerActionListener mOnPlayerActionListener;

	// 播放相关
	private static final int MEDIA_PLAYBACK_COMPLETE = 2;
	private static final int MEDIA_SET_VIDEO_SIZE = 5;
	private static final int MEDIA_NOP = 0; // interface test message
	private static final int MEDIA_PREPARED = 1;
	private static final int MEDIA_BUFFERING_UPDATE = 3;
	private static final int MEDIA_SEEK_COMPLETE = 4;
	private static final int MEDIA_ERROR = 100;
	private static final int MEDIA_INFO = 200;
	private static final int MEDIA_TIMED_TEXT = 99;
	// 保存相关
	private static final int MEDIA_SAVE = 300;
	private static final int MEDIA_SAVE_BEGAN = 1;
	private static final int MEDIA_SAVE_FRAME_AVAILABLE = 2;
	private static final int MEDIA_SAVE_ENDED = 3;
	private static final int MEDIA_SAVE_CANCELED = 4;
	// 硬件编码相关
	public static final int MEDIA_SAVE_ERROR_HARDWARE_FAIL = 65537;
	// 为一些非媒体普通信息设置
	protected static final int MEDIA_SET_VIDEO_SAR = 10001;

	private String mVideoSavePath;

	/**
	 * Created with its owning application, whose native handle is used by every call below except
	 * _setVideoOutputBitrate.
	 */
	MTMVPlayer(MTMVCoreApplication application) {
		this.application = application;
		initPlayer();
	}

	/**
	 * 时间轴引用
	 */
	public void setTimeLine(MTMVTimeLine timeLine) throws IllegalStateException {
		// A null timeline fails the check before any native call is made.
		Preconditions.check(timeLine != null);
		_setTimeLine(application.mNativeApplication, timeLine.getHandle());
	}

	/**
	 * 设置保存模式
	 */
	public void setSaveMode(boolean saveMode) throws IllegalStateException {
		_setSaveMode(application.mNativeApplication, saveMode);
	}

	/**
	 * 获得保存模式
	 */
	public boolean getSaveMode() throws IllegalStateException {
		return _getSaveMode(application.mNativeApplication);
	}

	/**
	 * 设置硬件编码模式
	 */
	public void setHardwareMode(boolean hardwareMode) throws IllegalStateException {
		// The API check applies only when enabling; disabling hardware mode is allowed on any API
		// level.
		if(hardwareMode) {
			Preconditions.check(SystemUtils.isApi18OrLater, "Hardware encode mode just can open Android API 18 or later");
		}
		_setHardwareMode(application.mNativeApplication, hardwareMode);
	}

	/**
	 * 获得硬件编码模式
	 */
	public boolean getHardwareMode() throws IllegalStateException {
		return _getHardwareMode(application.mNativeApplication);
	}

	/**
	 * 设置保存视频路径
	 */
	public void setVideSavePath(String videoSavePath) throws IllegalStateException {
		Preconditions.check(videoSavePath != null);
		// The path is cached before the native call. If the native call throws, getVideoSavePath
		// still returns the new value.
		mVideoSavePath = videoSavePath;
		_setVideSavePath(application.mNativeApplication, videoSavePath);
	}

	/**
	 * 初始化保存首帧显示参数
	 */
	public void setFirstFrameSaveBuffer(ByteBuffer buffer) throws IllegalStateException {
		// A null buffer is ignored silently. A non-null buffer must be direct so native code can
		// reach its memory without a Java array copy.
		if(buffer != null) {
			Preconditions.check(buffer.isDirect());
			_setFirstFrameSaveBuffer(application.mNativeApplication, buffer);
		}
	}

	/**
	 * 获得当前播放画面输出到buffer
	 */

	public void getCurrentFrame(ByteBuffer buffer) throws IllegalStateException {
		// Same contract as setFirstFrameSaveBuffer: null does nothing, and a heap buffer fails the
		// check.
		if(buffer != null) {
			Preconditions.check(buffer.isDirect());
			_getCurrentFrame(application.mNativeApplication, buffer);
		}
	}

	/**
	 * 获得保存视频路径
	 */
	public String getVideoSavePath() {
		return mVideoSavePath;
	}

	/**
	 * 准备时间轴文件，异步
	 *
	 * @throws IllegalStateException
	 */
	public void prepareAsync() throws IllegalStateException {
		// This form passes -1 as the start position. prepareAsync(-1) behaves the same.
		_prepareAsync(application.mNativeApplication, -1);
	}

	/**
	 * 准备时间轴文件，异步
	 *
	 * @param startPos
	 *            开始播放起始位置
	 * @throws IllegalStateException
	 */
	public void prepareAsync(long startPos) throws IllegalStateException {
		_prepareAsync(application.mNativeApplication, startPos);
	}

	/**
	 * 开始播放
	 *
	 * @throws IllegalStateException
	 */
	public void start() throws IllegalStateException {
		_start(application.mNativeApplication);
	}

	/**
	 * 停止播放
	 *
	 * @throws IllegalStateException
	 */
	public void stop() throws IllegalStateException {
		stopAndRelease(true);
	}

	/**
	 * GL resources are released only when the native stop returns 0. Any other result leaves them
	 * in place even if needRelaseGl is true.
	 */
	void stopAndRelease(boolean needRelaseGl) throws IllegalStateException {
		if(0 == _stop(application.mNativeApplication)){
			if(needRelaseGl) {
				application.releaseGL_stop();
			}
		}
	}

	/**
	 * 暂停播放
	 *
	 * @throws IllegalStateException
	 */
	public void pause() throws IllegalStateException {
		// If the native pause throws, onPaused is not called. The listener fires after the native
		// call returns.
		_pause(application.mNativeApplication);
		if(mOnPlayerActionListener != null) {
			mOnPlayerActionListener.onPaused();
		}
	}

	/**
	 * 是否正在播放
	 *
	 * @throws IllegalStateException
	 */
	public boolean isPlaying() throws IllegalStateException {
		return _isPlaying(application.mNativeApplication);
	}

	/**
	 * 是否暂停中
	 *
	 * @throws IllegalStateException
	 */
	public boolean isPaused() throws IllegalStateException {
		return _isPaused(application.mNativeApplication);
	}

	/**
	 * 调整位置
	 *
	 * @param msec
	 * @throws IllegalStateException
	 */
	public void seekTo(long msec, boolean needRePlaybyStop) throws IllegalStateException {
		// needRePlaybyStop is passed to the native parameter named keep_background.
		_seekTo(application.mNativeApplication, msec, needRePlaybyStop);
	}

	/**
	 * 拖动手柄调整位置开始
	 *
	 * @throws IllegalStateException
	 */
	public void touchSeekBegin() throws IllegalStateException {
		_touchSeekBegin(application.mNativeApplication);
	}

	/**
	 * 拖动手柄调整到某位置，需要配合touchSeekBegin使用
	 *
	 * @throws IllegalStateException
	 */
	public void touchSeekTo(long msec) throws IllegalStateException {
		_touchSeekTo(application.mNativeApplication, msec);
	}

	/**
	 * 拖动手柄调整到某位置结束
	 *
	 * @throws IllegalStateException
	 */
	public void touchSeekEnd(long msec) throws IllegalStateException {
		_touchSeekEnd(application.mNativeApplication, msec);
	}

	/**
	 * 获取当前位置
	 *
	 * @throws IllegalStateException
	 */
	public long getCurrentPosition() throws IllegalStateException {
		return _getCurrentPosition(application.mNativeApplication);
	}

	/**
	 * 获取时间轴时长
	 *
	 * @throws IllegalStateException
	 */
	public long getDuration() throws IllegalStateException {
		return _getDuration(application.mNativeApplication);
	}

	public int getState() throws IllegalStateException {
		return _getState(application.mNativeApplication);
	}

	/**
	 * 设置是否循环播放
	 *
	 * @param loop
	 * @throws IllegalStateException
	 */
	public void setLooping(boolean loop) throws IllegalStateException {
		_setLooping(application.mNativeApplication, loop);
	}

	/**
	 * 是否循环播放
	 *
	 * @throws IllegalStateException
	 */
	public boolean isLooping() throws IllegalStateException {
		return _isLooping(application.mNativeApplication);
	}

	/**
	 * 设置音量
	 *
	 * @param volume
	 */
	public void setVolume(float volume) {
		_setVolume(application.mNativeApplication, volume);
	}

	/**
	 * 释放相关资源注销监听器
	 *
	 * @throws IllegalStateException
	 */
	public void release() throws IllegalStateException {
		// Listeners are cleared before the native release. Events still queued or arriving during
		// release then reach null listeners and produce no callbacks.
		resetListeners();
		_release(application.mNativeApplication);
	}

	/**
	 * 重置播放状态
	 *
	 * @throws IllegalStateException
	 */
	public void reset() throws IllegalStateException {
		_reset(application.mNativeApplication);
		// Pending messages are dropped after the native reset, so events from before the reset are
		// not delivered. Messages posted later are kept.
		mEventHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Sets the listener to be called when the time line is ready for playback
	 * to start.
	 *
	 * <p>
	 * This method can be called in any state.
	 *
	 * @param listener
	 *            the callback that will be run
	 */
	public final void setOnPreparedListener(PreparedListener listener) {
		this.mOnPreparedListener = listener;
	}

	/**
	 * Sets the listener to be called when the time line has completed playing
	 * to end.
	 *
	 * <p>
	 * This method can be called in any state.
	 *
	 * @param listener
	 *            the callback that will be run
	 */
	public final void setOnCompletionListener(CompletionListener listener) {
		mOnCompletionListener = listener;
	}

	/**
	 * Sets the listener to be called when playback buffered percent data change
	 *
	 * <p>
	 * This method can be called in any state.
	 *
	 * @param listener
	 *            the callback that will be run
	 */
	public final void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	/**
	 * Sets the listener to be called when seek operation is completed .
	 *
	 * <p>
	 * This method can be called in any state.
	 *
	 * @param listener
	 *            the callback that will be run
	 */
	public final void setOnSeekCompleteListener(SeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
	}

	/**
	 * Sets the listener to be called when the video size is known or updated.
	 *
	 * <p>
	 * This method can be called in any state.
	 *
	 * @param listener
	 *            the callback that will be run
	 */
	public final void setOnVideoSizeChangedListener(VideoSizeChangedListener listener) {
		mOnVideoSizeChangedListener = listener;
	}

	/**
	 * Sets the listener to be called when unable to set the media source or the
	 * error occurs during playback. if not set an error occurs then
	 * CompletionListener is called.
	 * <ul>
	 * <li>{@link MTMVPlayer#MEDIA_ERROR_SERVER_DIED}
	 * <li>{@link MTMVPlayer#MEDIA_ERROR_UNKNOWN}
	 * <li>Either an user-defined error code<code>other number</code>
	 * </ul>
	 * <p>
	 * This method can be called in any state.
	 *
	 * @param listener
	 *            the callback that will be run
	 */
	public final void setOnErrorListener(ErrorListener listener) {
		mOnErrorListener = listener;
	}

	/**
	 * Sets the listener to be called when an info occurs(e.g. for
	 * informationalproposes ).
	 *
	 * <p>
	 * This method can be called in any state.
	 *
	 * @param listener
	 *            the callback that will be run
	 */
	public final void setOnInfoListener(InfoListener listener) {
		mOnInfoListener = listener;
	}

	/**
	 * Sets the listener to be called when a save operation begins, ends or
	 * is canceled.
	 *
	 * <p>
	 * This method can be called in any state.
	 *
	 * @param saveInfoListener
	 *            the callback that will be run
	 */
	public final void setOnSaveInfoListener(SaveInfoListener saveInfoListener) {
		mOnSaveInfoListener = saveInfoListener;
	}

	final void setOnSaveListenerInternal(SaveListener saveListener) {
		this.mOnSaveListenerInternal = saveListener;
	}

	final void setOnPlayerActionListener(PlayerActionListener playerActionListener) {
		this.mOnPlayerActionListener = playerActionListener;
	}

	/**
	 * Only the seven public playback listeners are cleared. The save listeners and the player
	 * action listener stay attached.
	 */
	public final void resetListeners() {
		mOnPreparedListener = null;
		mOnBufferingUpdateListener = null;
		mOnCompletionListener = null;
		mOnSeekCompleteListener = null;
		mOnVideoSizeChangedListener = null;
		mOnErrorListener = null;
		mOnInfoListener = null;
	}

	// 附加监听器
	public void attachListeners(MTMVPlayer readyplayer) {
		readyplayer.setOnPreparedListener(mOnPreparedListener);
		readyplayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
		readyplayer.setOnCompletionListener(mOnCompletionListener);
		readyplayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
		readyplayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
		readyplayer.setOnErrorListener(mOnErrorListener);
		readyplayer.setOnInfoListener(mOnInfoListener);
	}

	/**
	 * Callbacks are delivered on the looper of the constructing thread, or on the main looper if
	 * that thread has none. A listener may touch UI only when the player was built on the main
	 * thread or on a looper-less one.
	 */
	private void initPlayer() {
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}

		// The weak reference registered here is the cookie that native code hands back to
		// postEventFromNative. It must be created after mEventHandler so early events find a
		// handler.
		native_setup(application.mNativeApplication, new WeakReference<MTMVPlayer>(this));
	}

	protected final void notifyOnPrepared() {
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared(this);
		}
	}

	protected final void notifyOnCompletion() {
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(this);
		}
	}

	protected final void notifyOnBufferingUpdate(int percent) {
		if (mOnBufferingUpdateListener != null) {
			mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
		}
	}

	protected final void notifyOnSeekComplete() {
		if (mOnSeekCompleteListener != null) {
			mOnSeekCompleteListener.onSeekComplete(this);
		}
	}

	protected final void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
		if (mOnVideoSizeChangedListener != null) {
			mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
		}
	}

	protected final boolean notifyOnError(int what, int extra) {
		boolean error_was_handled = false;
		if (mOnErrorListener != null) {
			error_was_handled = mOnErrorListener.onError(this, what, extra);
		}
		return error_was_handled;
	}

	protected final boolean notifyOnInfo(int what, int extra) {
		boolean ret = false;
		if (mOnInfoListener != null) {
			ret = mOnInfoListener.onInfo(this, what, extra);
		}
		return ret;
	}

	private void notifyOnSave(int what, int extra) {
		// In hardware mode a save event requires the internal save listener to be set, and the
		// check fails otherwise. getHardwareMode queries native state on every save event.
		if(getHardwareMode()) {
			Preconditions.check(mOnSaveListenerInternal != null);
		}
		// Sub-codes 1 to 4 repeat the top-level message numbers. They only mean save stages
		// because this method is reached through MEDIA_SAVE.
		if (MEDIA_SAVE_BEGAN == what) {
			if(mOnSaveListenerInternal != null) {
				mOnSaveListenerInternal.onSaveBegan(this);
			}
			if(mOnSaveInfoListener != null) {
				mOnSaveInfoListener.onSaveBegan2(this);
			}
		} else if (MEDIA_SAVE_ENDED == what) {
			if(mOnSaveListenerInternal != null) {
				mOnSaveListenerInternal.onSaveEnded(this);
			}
			if(mOnSaveInfoListener != null) {
				mOnSaveInfoListener.onSaveEnded2(this);
			}
		} else if (MEDIA_SAVE_FRAME_AVAILABLE == what) {
			if(mOnSaveListenerInternal != null) {
				mOnSaveListenerInternal.onSaveFrameAvailable(this, extra);
			}
		} else if (MEDIA_SAVE_CANCELED == what) {
			if(mOnSaveListenerInternal != null) {
				mOnSaveListenerInternal.onSaveCanceled(this);
			}
			if(mOnSaveInfoListener != null) {
				mOnSaveInfoListener.onSaveCanceled2(this);
			}
		}
	}

	// 事件触发器
	private static class EventHandler extends Handler {
		private WeakReference<MTMVPlayer> playerRef;

		public EventHandler(MTMVPlayer player, Looper looper) {
			super(looper);
			playerRef = new WeakReference<MTMVPlayer>(player);
		}

		@Override
		public void handleMessage(Message msg) {
			MTMVPlayer player = playerRef.get();
			// A queued message can outlive the player or its native handle. Once the handle reads
			// 0, every pending event is discarded here instead of calling into listeners.
			if (null == player || player.application.mNativeApplication == 0) {
				Log.w(TAG, "MTMVPlayer went away with unhandled events");
				return;
			}
			
			switch (msg.what) {
				case MEDIA_PREPARED:
					player.notifyOnPrepared();
					return;

				case MEDIA_PLAYBACK_COMPLETE:
					// 仅在播放完毕时回调
					player.notifyOnCompletion();
					return;

				case MEDIA_BUFFERING_UPDATE:
					// The percentage is taken from arg2; arg1 is ignored for this message.
					player.notifyOnBufferingUpdate(msg.arg2);
					return;

				case MEDIA_SEEK_COMPLETE:
					player.notifyOnSeekComplete();
					return;

				case MEDIA_ERROR:
					Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
					// If there is no error listener, or it returns false, the error is reported as
					// a completion. CompletionListener can therefore fire for playback that never
					// reached the end.
					if (!player.notifyOnError(msg.arg1, msg.arg2)) {
						player.notifyOnCompletion();
					}
					return;

				case MEDIA_INFO:
					// Lagging info is still passed to the listener but is not logged. Every other
					// info code is logged before dispatch.
					if (msg.arg1 != MEDIA_INFO_VIDEO_TRACK_LAGGING) {
						Log.i(TAG, "Info (" + msg.arg1 + "," + msg.arg2 + ")");
					}
					// The listener's return value is ignored, since nothing happens for unhandled
					// info.
					player.notifyOnInfo(msg.arg1, msg.arg2);
					// No real default action so far.
					return;

				case MEDIA_SAVE:
					player.notifyOnSave(msg.arg1, msg.arg2);
					return;

				// Video size messages are consumed without a callback, so notifyOnVideoSizeChanged
				// is not reached through the handler.
				case MEDIA_SET_VIDEO_SIZE:
					return;

				// SAR, timed-text and NOP messages are likewise accepted and dropped, which keeps
				// them out of the unknown-type error log.
				case MEDIA_SET_VIDEO_SAR:
					return;

				case MEDIA_TIMED_TEXT:
					return;

				case MEDIA_NOP: // interface test message - ignore
					return;

				default:
					Log.e(TAG, "Unknown message type " + msg.what);
					return;
			}
		}
	}

	/*
	 * Called from native code when an interesting event happens. This method just uses the EventHandler system to post
	 * the event back to the main app thread. We use a weak reference to the original MTMVPlayer object so that the
	 * native code is safe from the object disappearing from underneath it. (This is the cookie passed to native_setup().)
	 */
	@SuppressWarnings("unused")
	private static void postEventFromNative(Object mediaplayer_ref, int what, int arg1, int arg2, Object obj) {
		// Native code passes back the WeakReference given to native_setup. A null cookie or a
		// collected player drops the event, so native callbacks never keep this object alive.
		if (mediaplayer_ref == null) {
			return;
		}

		MTMVPlayer player = (MTMVPlayer) ((WeakReference<?>) mediaplayer_ref).get();
		if (player == null) {
			return;
		}

		// 作为下一个播放器启动时，直接开始播放
		if (what == MEDIA_INFO && arg1 == MEDIA_INFO_STARTED_AS_NEXT) {
			player.start();
		}

		// With no handler, every event is dropped after the STARTED_AS_NEXT check above. No
		// listener is called in that case, because all callbacks are delivered only through the
		// handler.
		if (player.mEventHandler != null) {
			// The message fields carry what, arg1 and arg2 unchanged, so handleMessage sees the
			// native codes as they are. Save events keep their sub-code in arg1 and the frame time
			// in arg2.
			Message m = player.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			player.mEventHandler.sendMessage(m);
		}
	}

	/**
	 * The weak reference is kept by native code and returned as the first argument of
	 * postEventFromNative.
	 */
	private final native void native_setup(long application, Object mediaplayer_weak_ref);

	private native void _prepareAsync(long application, long position) throws IllegalStateException;

	private native void _start(long application) throws IllegalStateException;

	private native int _stop(long application) throws IllegalStateException;

	private native boolean _isPlaying(long application) throws IllegalStateException;

	private native boolean _isPaused(long application) throws IllegalStateException;

	private native void _pause(long application) throws IllegalStateException;

	private native void _reset(long application) throws IllegalStateException;

	private native void _release(long application) throws IllegalStateException;

	private native void _seekTo(long application, long msec, boolean keep_background) throws IllegalStateException;

	private native void _touchSeekBegin(long application) throws IllegalStateException;

	private native void _touchSeekTo(long application, long msec) throws IllegalStateException;

	private native void _touchSeekEnd(long application, long msec) throws IllegalStateException;

	private native long _getCurrentPosition(long application) throws IllegalStateException;

	private native long _getDuration(long application) throws IllegalStateException;

	private native int _getState(long application) throws IllegalStateException;

	private native void _setTimeLine(long application, long timeline) throws IllegalStateException;

	private native void _setLooping(long application, boolean looping) throws IllegalStateException;

	private native boolean _isLooping(long application) throws IllegalStateException;

	private native void _setVolume(long application, float volume);

	private native boolean _getSaveMode(long application) throws IllegalStateException;

	private native void _setSaveMode(long application, boolean saveMode) throws IllegalStateException;

	private native boolean _getHardwareMode(long application) throws IllegalStateException;

	private native void _setHardwareMode(long application, boolean hardwareMode) throws IllegalStateException;

	private native void _setVideSavePath(long application, String videoSavePath) throws IllegalStateException;

	private native void _setFirstFrameSaveBuffer(long application, ByteBuffer frameBuffer) throws IllegalStateException;

	private native void _getCurrentFrame(long application, ByteBuffer frameBuffer) throws IllegalStateException;

	private native void _setVideoOutputBitrate(int bitrate);
}
