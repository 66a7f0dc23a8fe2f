package com.renvozo.nortadex.common.widget.mpVerticalSlide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Two stacked pages: the first child lies behind, the second (the main page) over it. expand()
 * slides the main page down out of the way to show the page behind; collapse() brings it back.
 * The delegate hears the offset and which page shows.
 */
public class MpVerticalSlide extends FrameLayout {

    public interface SlideListener {
        void onSlideOffsetChanged(int offset);

        void onHomePageShown();

        void onUserBriefShown();
    }

    private SlideListener delegate;
    private boolean slideEnabled = true;
    private boolean expanded;

    public MpVerticalSlide(Context context) {
        super(context);
    }

    public MpVerticalSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMpVerticalSlideDelegate(SlideListener delegate) {
        this.delegate = delegate;
    }

    public void setSlideEnabled(boolean enabled) {
        this.slideEnabled = enabled;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Shows the page behind by sliding the main page down; nothing while sliding is disabled. */
    public void expand() {
        View page = mainPage();
        if (page == null || !slideEnabled || expanded) {
            return;
        }
        expanded = true;
        page.setTranslationY(getHeight());
        if (delegate != null) {
            delegate.onSlideOffsetChanged(getHeight());
            delegate.onUserBriefShown();
        }
    }

    /** Brings the main page back over the page behind. */
    public void collapse() {
        View page = mainPage();
        if (page == null || !expanded) {
            return;
        }
        expanded = false;
        page.setTranslationY(0);
        if (delegate != null) {
            delegate.onSlideOffsetChanged(0);
            delegate.onHomePageShown();
        }
    }

    private View mainPage() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }
}
