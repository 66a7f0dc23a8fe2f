/*
 * Scroller whose startScroll can be forced to zero duration by a flag; PagerScrollHelper installs
 * it in place of a ViewPager's scroller. Without a given interpolator it uses a quintic ease-out
 * curve.
 */
package com.renvozo.nortadex.widget.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 参考{@link PagerScrollHelper}
 */
public class SwitchableScroller extends Scroller {
    private static final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Maps t in 0..1 to 1 + (t - 1)^5: 0 gives 0, 0.5 gives 0.96875 and 1 gives 1, so most
            // of the distance is covered early.
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public boolean noDuration;

    public SwitchableScroller(Context context) {
        this(context, INTERPOLATOR);
    }

    public SwitchableScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setNoDuration(boolean noDuration) {
        this.noDuration = noDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (noDuration) {
            // A zero duration ends the scroll at its final position, so the page change shows no
            // intermediate frames.
            super.startScroll(startX, startY, dx, dy, 0);
        } else {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
