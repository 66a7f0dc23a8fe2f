/*
 * Turns face rectangles into audio prompts and a captured flag. onRectChanged classifies each
 * rectangle with computeState, and dispatchState posts the result through TriggerHandler, so
 * handleState runs on the handler's thread, toggles the hint callback and calls cameraManager.play
 * with the state. The player's listener feeds back into the same fields: paused blocks rectangle
 * handling, moving holds back repeats, and captured becomes true when state 4 finishes playing. A
 * state is sent again only when it changes or has stayed the same for longer than stableDelay.
 */
package camera.capture;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.renvozo.nortadex.galderel.retrofit.bean.base.TipAudioVO;

import java.lang.ref.WeakReference;

import app.audio.TipAudioPlayer;
import com.renvozo.nortadex.common.utils.DensityUtils;

public class AutoCaptureTrigger implements CaptureMonitor {

	/**
	 * This is the only message kind, and it is removed before each send, so at most one state is
	 * ever pending.
	 */
	private static final int MSG_TRIGGER = 0x4008;
	/**
	 * computeState compares face width with the screen width: below RATIO_LOW of it gives state 1,
	 * above RATIO_HIGH of it gives state 2.
	 */
	private static final float RATIO_LOW = 0.55f;
	private static final float RATIO_HIGH = 0.8f;

	private Callback callback;
	private int lastState;
	private long lastChangeTime;
	/**
	 * Counts consecutive dispatches of state 5; the hint shows from the second one on.
	 */
	private int sameStateCount;
	private int screenWidth;
	private int screenHeight;
	private TipAudioPlayer cameraManager;
	/**
	 * Milliseconds that a state must hold unchanged, counted from lastChangeTime, before it is
	 * dispatched again.
	 */
	private long stableDelay = 2200;
	private TriggerHandler handler;
	private boolean captured;
	private boolean moving = false;
	private boolean paused = false;
	private boolean enabled = true;

	private TipAudioPlayer.PlayListener cameraListener = new TipAudioPlayer.PlayListener() {
		@Override
		public void onPlayStarted(int state) {
			moving = true;
			// When the listener reports state 0 as started, rectangle and status handling pauses
			// until state 0 reports finished.
			if (state == 0) {
				paused = true;
			} else {
				paused = false;
			}
		}

		@Override
		public void onPlayFinished(int state) {
			// This is the only place captured becomes true; after any clip, lastChangeTime
			// restarts the stability window.
			if (state == 4) {
				captured = true;
			} else if (state == 0){
				paused = false;
			}
			moving = false;
			lastChangeTime = System.currentTimeMillis();
		}
	};

	public AutoCaptureTrigger(Callback callback, Context context) {
		this.callback = callback;
		this.screenWidth = DensityUtils.getScreenWidth(context);
		this.screenHeight = DensityUtils.getScreenHeight(context);
		this.cameraManager = new TipAudioPlayer(context);
		this.cameraManager.setListener(cameraListener);
		// Starts as 5, the value a null face yields, so a missing face at first is not a change.
		this.lastState = 5;
		this.lastChangeTime = System.currentTimeMillis();
		this.handler = new TriggerHandler(this);
	}

	public void start() {
		if (enabled)
			cameraManager.play(0);
	}

	public void setTipAudio(TipAudioVO tipAudioVO) {
		cameraManager.setTipAudio(tipAudioVO);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			cameraManager.stop();
		}
	}
	
	public void stopCamera() {
		if (cameraManager != null) {
			cameraManager.release();
		}
	}

	@Override
	public boolean isCaptured(Rect region) {
		return captured;
	}

	@Override
	public void onRectChanged(Rect face) {
		if (paused)
			return;
		long currentTime = System.currentTimeMillis();
		int newState = computeState(face);
		// A new state is dispatched at once; dispatchState never updates lastChangeTime, which
		// only the listener and the moving branch below refresh.
		if (newState != lastState) {
			dispatchState(newState);
		} else {
			// While audio plays, an unchanged state keeps pushing lastChangeTime forward, so a
			// repeat waits until stableDelay after playback ends.
			if (moving) {
				lastChangeTime = currentTime;
			}
			long delta = currentTime - lastChangeTime;
			if (delta > stableDelay) {
				dispatchState(newState);
			}
		}
	}

	@Override
	public void release() {
		this.cameraManager.release();
	}

	@Override
	public void onFaceStatus(String faceStatus)
	{
		if (paused)
			return;
		// Repeats state 5 when nothing is playing and stableDelay has passed; the status string is
		// ignored.
		if(!moving && System.currentTimeMillis() - lastChangeTime > stableDelay) {
			dispatchState(5);
		}
	}

	private void dispatchState(int newState) {
		lastState = newState;
		final Message msg = handler.obtainMessage();
		msg.what = MSG_TRIGGER;
		msg.obj = newState;
		// Dropping the queued message means that only the newest state is handled if several
		// arrive before the handler runs.
		handler.removeMessages(MSG_TRIGGER);
		handler.sendMessage(msg);
	}

	/**
	 * With screenWidth 1080: width 900 gives 900/0.8=1125 > 1080, so state 2; a width of 700 fully
	 * on screen gives max 875 and min 1272.7, so state 4; width 500 gives min 909 < 1080, so state
	 * 1. Edge overflow yields 3 only after the width test passes.
	 */
	private int computeState(Rect face) {
		if (face == null) {
			return 5;
		}
		int state = 0;
		int faceWidth = face.width();
		float max = faceWidth / RATIO_HIGH;
		if (max > screenWidth) {
			state = 2;
		} else if (face.bottom > screenHeight || face.top < 0 || face.left < 0 || face.right > screenWidth) {
			state = 3;
		} else {
			float min = faceWidth / RATIO_LOW;
			if (min < screenWidth) {
				state = 1;
			} else if (max > screenWidth) {
				state = 2;
			} else {
				state = 4;
			}
		}
		return state;
	}

	/**
	 * State 4 plays its tip and hides the hint but leaves captured as it is; every other state
	 * clears captured before playing.
	 */
	private void handleState(int state) {
		if (state == 4) {
			if (enabled)
				cameraManager.play(state);
			if (callback != null)
				callback.onHideHint();
			sameStateCount = 0;
			return;
		}
		if (state == 5) {
			sameStateCount++;
			if (callback != null && sameStateCount >= 2)
				callback.onShowHint();
		} else {
			if (callback != null)
				callback.onHideHint();
			sameStateCount = 0;
		}

		captured = false;

		if (enabled)
			cameraManager.play(state);
	}

	public interface Callback {
		public void onShowHint();

		public void onHideHint();
	}

	private static class TriggerHandler extends Handler {

		private WeakReference<AutoCaptureTrigger> reference;

		public TriggerHandler(AutoCaptureTrigger helper) {
			this.reference = new WeakReference<AutoCaptureTrigger>(helper);
		}

		@Override
		public void handleMessage(Message msg) {
			AutoCaptureTrigger helper = reference.get();
			if (helper == null || !(msg.obj instanceof Integer))
				return;
			final int state = (Integer) msg.obj;
			switch (msg.what) {
			case MSG_TRIGGER: {
				helper.handleState(state);
				break;
			}
			}
		}

	}

}
