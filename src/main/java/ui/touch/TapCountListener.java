package ui.touch;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * The first callback, 350 ms after the first press, reads the count: 1 is a single tap, 2 a
 * double, and 3 or more fire nothing.
 */
public abstract class TapCountListener implements View.OnTouchListener {

    private int tapCount = 0;

    private Handler handler = new Handler();

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        switch ( event.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                tapCount += 1;
                handler.postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        if ( tapCount == 1 ) {
                            onSingleTap();
                        }
                        if ( tapCount == 2 ) {
                            onDoubleTap();
                        }
                        // Drops callbacks posted by later presses, so one gesture reports at most
                        // once.
                        handler.removeCallbacksAndMessages( null );
                        tapCount = 0;
                    }
                }, 350 );
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
                // The pending callback still runs, but it sees zero and reports nothing.
                tapCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    public abstract void onSingleTap();

    public abstract void onDoubleTap();
}
