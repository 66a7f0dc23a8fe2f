/*
 * Defines the playback contract MTMediaPlayer implements. It covers setting a source and surface,
 * prepare, start, pause, seek, stop, release or shutdown, and queries for position, duration,
 * state and video size. The nested callback interfaces describe the events that
 * AbstractMediaPlayer delivers to registered listeners.
 */
package com.renvozo.mtplayer;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

public interface MediaPlayerApi
{

	public abstract void seekTo(long l);

	public abstract void setWakeMode(Context context, int i);

	public abstract void setSurface(Surface surface);

	public abstract void setDisplay(SurfaceHolder surfaceholder);

	public abstract void setDataSource(String s);

	public abstract void setScreenOnWhilePlaying(boolean flag);

	public abstract void setScreenOnWhilePlaying(boolean flag, SurfaceHolder surfaceholder);

	public abstract void setLooping(boolean flag);

	public abstract void prepare();

	public abstract void stop();

	public abstract void start();

	public abstract void pause();

	public abstract long getCurrentPosition();

	public abstract long getDuration();

	public abstract int getPlayState();

	public abstract int getVideoWidth();

	public abstract int getVideoHeight();

	public abstract boolean isPlaying();

	public abstract void release();

	public abstract void shutdown();

	public abstract boolean isLooping();

	public abstract String getDataSource();

	public interface VideoSizeListener
	{

		public abstract void onVideoSizeChanged(MediaPlayerApi mediaplayerapi, int i, int j);
	}

	public interface InfoListener
	{

		/**
		 * MTMediaPlayer ignores the returned boolean.
		 */
		public abstract boolean onInfo(MediaPlayerApi mediaplayerapi, int i, int j);
	}

	public interface BufferingListener
	{

		/**
		 * Takes no player argument; the boolean is true when the engine reported buffering state
		 * 1.
		 */
		public abstract void onBuffering(int i, boolean flag);
	}

	public interface ErrorListener
	{

		/**
		 * Returning false makes MTMediaPlayer notify its stop listener after the error.
		 */
		public abstract boolean onError(MediaPlayerApi mediaplayerapi, int i, int j);
	}

	public interface StateListener
	{

		/**
		 * The boolean is true only when the reported state was 1.
		 */
		public abstract void onStateChanged(MediaPlayerApi mediaplayerapi, boolean flag);
	}

	public interface SeekCompleteListener
	{

		/**
		 * The int is the error code that came with the seek-complete event.
		 */
		public abstract void onSeekComplete(MediaPlayerApi mediaplayerapi, int i);
	}

	public interface StopListener
	{

		public abstract boolean onStop(MediaPlayerApi mediaplayerapi);
	}

	public interface CompletionListener
	{

		public abstract void onCompletion(MediaPlayerApi mediaplayerapi);
	}

	public interface PreparedListener
	{

		public abstract void onPrepared(MediaPlayerApi mediaplayerapi);
	}

	public interface BufferingUpdateListener
	{

		public abstract void onBufferingUpdate(MediaPlayerApi mediaplayerapi, int percent);
	}
}
