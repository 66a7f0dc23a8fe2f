/*
 * Reshapes elapsed time within a fixed window. Times up to the duration are turned into a fraction
 * of it, passed through an interpolator, and scaled back to nanoseconds. Later times, and all
 * times while no interpolator is set, pass through unchanged.
 */
package timing;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

public class DurationInterpolator extends TimeFilter {

    private final long NANOS_PER_MILLI = 1000000;
    private float durationNanos;
    private Interpolator interpolator;

    public DurationInterpolator(long durationMillis) {
        durationNanos = durationMillis * NANOS_PER_MILLI;
    }

    @Override
    public long filter(long currentTimeNanos) {
        // Time equal to the duration is still interpolated; only strictly greater times pass
        // through.
        if (interpolator == null || currentTimeNanos > durationNanos) {
            return currentTimeNanos;
        }
        // Example: duration 1000 ms is 1e9 ns, and time 5e8 ns gives fraction 0.5. A curve
        // returning 0.8 there maps it to 8e8 ns.
        float startFraction = currentTimeNanos / durationNanos;
        float filteredFraction = interpolator.getInterpolation(startFraction);
        long retElapsedNanos = (long) (filteredFraction * durationNanos);
        return retElapsedNanos;
    }

    public void setInterpolatorCurve(float cx0, float cy0, float cx1, float cy1) {
        // Builds a cubic Bezier curve from (0,0) to (1,1) with the two given control points.
        interpolator = PathInterpolatorCompat.create(cx0, cy0, cx1, cy1);
    }

    public void setDurationMillis(long durationMillis) {
        durationNanos = durationMillis * NANOS_PER_MILLI;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
