/*
 * A FrameLayout that adds a centered AnimationImageView and keeps that child's visibility matched
 * to its own. The child is not created in any constructor. The first setVisibility call creates it
 * and adds it with WRAP_CONTENT size and CENTER gravity. Every later call passes the same
 * visibility value on to it.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.renvozo.nortadex.component.list.loadmore.AnimationImageView;

/**
 * for accurate use common loading view
 * <p>
 * sample: <br />
 * <pre class="prettyprint">
 *     <com.renvozo.businessbase.widget.CommonLoadingView android:id="@+id/circleloadingview"
 *         android:layout_width="match_parent"
 *         android:layout_height="match_parent"
 *     </com.renvozo.businessbase.widget.CommonLoadingView>
 * </pre>
 */
public class CommonLoadingView extends FrameLayout {

    AnimationImageView animationView;

    public CommonLoadingView(@NonNull Context context) {
        super(context);
    }

    public CommonLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The null check means the child is created and added only once, however many times this is
     * called.
     */
    private AnimationImageView getAnimationView() {
        if (animationView == null) {
            animationView = new AnimationImageView(getContext());
            FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            addView(animationView, lp);
        }

        return animationView;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // This call also creates the child, so the animation exists only after setVisibility has
        // been called at least once.
        AnimationImageView animationView = getAnimationView();
        if (animationView != null) {
            getAnimationView().setVisibility(visibility);
        }
    }
}
