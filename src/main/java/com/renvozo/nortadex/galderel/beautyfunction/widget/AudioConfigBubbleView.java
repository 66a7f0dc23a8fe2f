/*
 * Shows an audio's name hint and content text in a bubble that starts hidden and hides again
 * through its close button or a fade-out five seconds after show(). show() first calls hide(), so
 * a pending delayed hide and any running fade are cancelled before a new timer is posted. The
 * delayed fade is posted through ThreadUtils and is removed again by hide() and when the view
 * detaches. The animating flag is set by the animator's listener and stops a second fade from
 * starting while one runs.
 */
package com.renvozo.nortadex.galderel.beautyfunction.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.retrofit.bean.base.TipAudioVO;

import app.thread.ThreadUtils;

import com.renvozo.nortadex.R;

public class AudioConfigBubbleView extends RelativeLayout {
    /**
     * Delay between show() and the automatic fade-out: 5 * 1000 = 5000 ms.
     */
    private static final long HIDE_DELAY_MS = 5 * 1000;

    private TextView contentView;//提示文字
    private View closeButton;//：关闭按钮
    private TextView nameView;//提示：xxx的新音效

    private AnimatorSet animatorSet;
    /**
     * True from the fade animator's start until its end or cancel; it guards fadeOut() against
     * overlapping runs.
     */
    private boolean animating;

    public AudioConfigBubbleView(Context context) {
        this(context, null);
    }

    public AudioConfigBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioConfigBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.skin_detector_camera_bubble_view, this);
        contentView = (TextView) findViewById(R.id.tvContent);
        closeButton = findViewById(R.id.ivClose);
        nameView = (TextView) findViewById(R.id.tvName);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });
        // Starts hidden; only show() makes it visible.
        setVisibility(View.GONE);
    }


    public void showTip(TipAudioVO audioVo) {
        // A null VO leaves the previous texts in place.
        if (audioVo == null) {
            return;
        }
        nameView.setText(audioVo.getNameTip());
        contentView.setText(audioVo.getContent());
    }


    public void show() {
        // Clearing the pending runnable and any running fade first makes repeated calls restart
        // the 5 s timer instead of stacking timers.
        hide();
        // Restores full opacity, since a finished or cancelled fade leaves alpha at 0 or part way.
        setAlpha(1.0f);
        ThreadUtils.postDelayed(hideRunnable, HIDE_DELAY_MS);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        ThreadUtils.remove(hideRunnable);
        if (animatorSet != null && animatorSet.isRunning()) {
            // Cancelling makes the listener reset the animating flag, so a later fadeOut() can
            // run.
            animatorSet.cancel();
        }
        setVisibility(View.GONE);
    }

    //动画隐藏
    public void fadeOut() {
        if (animating) {
            return;
        }

        //渐隐动画
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0f);
        fadeOut.setInterpolator(new LinearInterpolator());

        animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The 800 ms duration applies to the single alpha animation played in the set.
        animatorSet.setDuration(800);
        animatorSet.play(fadeOut);
        animatorSet.start();
    }

    /**
     * Posted by show() with the 5 s delay and removed by hide() and on detach.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            fadeOut();
        }
    };


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the fade and removing the runnable keeps neither from acting on the view
        // after it leaves the window.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        ThreadUtils.remove(hideRunnable);
    }

}
