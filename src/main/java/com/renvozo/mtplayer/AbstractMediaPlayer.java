/*
 * Stores one optional listener per playback event type and gives subclasses notify methods that
 * call it, doing nothing when that listener is null. The notifiers that return a boolean return
 * false when no listener is set. The state and buffering notifiers turn an int state into a
 * boolean by testing it against 1. Each final setter replaces the previous listener of its type,
 * and reset clears all of them; MTMediaPlayer's override of reset calls it first.
 */
package com.renvozo.mtplayer;

public abstract class AbstractMediaPlayer
	implements MediaPlayerApi
{


	protected CompletionListener mCompletionListener;

	protected StopListener mStopListener;

	protected SeekCompleteListener mSeekCompleteListener;

	protected StateListener mStateListener;

	protected ErrorListener mErrorListener;

	protected BufferingListener mBufferingListener;

	protected InfoListener mInfoListener;

	protected VideoSizeListener mVideoSizeListener;

	public AbstractMediaPlayer()
	{
	}

	public final void setOnCompletionListener(CompletionListener listener)
	{
		mCompletionListener = listener;
	}

	public final void setOnStopListener(StopListener listener)
	{
		mStopListener = listener;
	}

	public final void setOnSeekCompleteListener(SeekCompleteListener listener)
	{
		mSeekCompleteListener = listener;
	}

	public final void setOnStateListener(StateListener listener)
	{
		mStateListener = listener;
	}

	public final void setOnErrorListener(ErrorListener listener)
	{
		mErrorListener = listener;
	}

	public final void setOnBufferingListener(BufferingListener listener)
	{
		mBufferingListener = listener;
	}

	public final void setOnInfoListener(InfoListener listener)
	{
		mInfoListener = listener;
	}

	public final void setOnVideoSizeListener(VideoSizeListener listener)
	{
		mVideoSizeListener = listener;
	}

	public void reset()
	{
		mCompletionListener = null;
		mStopListener = null;
		mSeekCompleteListener = null;
		mStateListener = null;
		mErrorListener = null;
		mBufferingListener = null;
		mInfoListener = null;
		mVideoSizeListener = null;
	}

	protected final void notifyCompletion()
	{
		if (mCompletionListener != null)
			mCompletionListener.onCompletion(this);
	}

	/**
	 * Returns false when no stop listener is set; the callers in MTMediaPlayer ignore the result.
	 */
	protected final boolean notifyStop()
	{
		if (mStopListener != null)
			return mStopListener.onStop(this);
		else
			return false;
	}

	protected final void notifySeekComplete(int error)
	{
		if (mSeekCompleteListener != null)
			mSeekCompleteListener.onSeekComplete(this, error);
	}

	protected final void notifyStateChanged(int state)
	{
		// Only state 1 reaches the listener as true; any other value, such as 0 or 2, arrives as
		// false.
		if (mStateListener != null)
			mStateListener.onStateChanged(this, state == 1);
	}

	/**
	 * A false result, including when no listener is set, leads MTMediaPlayer to follow the error
	 * with notifyStop.
	 */
	protected final boolean notifyError(int what, int extra)
	{
		if (mErrorListener != null)
			return mErrorListener.onError(this, what, extra);
		else
			return false;
	}

	protected final void notifyBuffering(int percent, int state)
	{
		if (mBufferingListener != null)
			mBufferingListener.onBuffering(percent, state == 1);
	}

	protected final boolean notifyInfo(int what, int extra)
	{
		if (mInfoListener != null)
			return mInfoListener.onInfo(this, what, extra);
		else
			return false;
	}

	protected final void notifyVideoSizeChanged(int width, int height)
	{
		if (mVideoSizeListener != null)
			mVideoSizeListener.onVideoSizeChanged(this, width, height);
	}
}
