/*
 * Animates only item additions in a RecyclerView, giving each new row a vertical bounce; removals,
 * moves and changes are declined. animateAdd queues a holder and returns true, so RecyclerView
 * later calls runPendingAnimations, which starts one AnimatorSet per queued holder. Each holder
 * stays in runningAdds until its set ends. The animator reports itself finished once no adds are
 * pending or running.
 */
package com.renvozo.businessbase.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;

public class ShareItemAnimator extends SimpleItemAnimator {
    private TimeInterpolator interpolator;
    /**
     * Holders accepted by animateAdd that have not yet started.
     */
    private ArrayList<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();

    ArrayList<ArrayList<RecyclerView.ViewHolder>> additionQueue = new ArrayList<>();

    // Holders whose add animation is currently running
    private ArrayList<RecyclerView.ViewHolder> runningAdds = new ArrayList<>();

    @Override
    public void runPendingAnimations() {
        // Pending holders are copied and the list is cleared before starting, so adds that arrive
        // while these run form the next batch.
        if (!pendingAdds.isEmpty()) {
            final ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>();
            additions.addAll(pendingAdds);
            additionQueue.add(additions);
            pendingAdds.clear();
            for (RecyclerView.ViewHolder holder : additions) {
                animateAddItem(holder);
            }
            additions.clear();
            additionQueue.remove(additions);
        }
    }

    @Override
    public void endAnimations() {

    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {

    }

    @Override
    public boolean isRunning() {
        // Used by dispatchIfIdle: RecyclerView is told that all animations have finished only when
        // both lists are empty.
        return !pendingAdds.isEmpty() || !runningAdds.isEmpty();
    }

    /**
     * start the animation of added item RecyclerView.ViewHolder
     *
     * @param item target RecyclerView.ViewHolder
     */
    private void animateAddItem(final RecyclerView.ViewHolder item) {
        final View view = item.itemView;
        runningAdds.add(item);

        // The steps run in order: up from 60 px below to rest, up 20 px, down to 20 px below, then
        // back to rest. setDuration on the AnimatorSet gives each of the four steps 500 ms, about
        // 2 seconds per item.
        ObjectAnimator o1 = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 60.0F, 0.0F);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0.0F, -20.0F);
        ObjectAnimator o3 = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -20.0F, 20.0F);
        ObjectAnimator o4 = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 20.0F, 0.0F);

        final AnimatorSet set = new AnimatorSet();

        set.playSequentially(o1, o2, o3, o4);    //将4个动画依次放入集合中
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchAddStarting(item);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled bounce snaps back to rest. onAnimationEnd still follows a cancel, so
                // the finish is still dispatched.
                ViewCompat.setTranslationY(view, 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //动画执行结束处理
                set.removeListener(this);
                dispatchAddFinished(item);
                // The holder must leave runningAdds before dispatchIfIdle runs, or isRunning would
                // still report true and the final finish would never be sent.
                runningAdds.remove(item);
                dispatchIfIdle();
            }
        });
        set.setDuration(500);
        set.start();
    }

    void dispatchIfIdle() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Returning false declines an animation for this change, as animateMove and animateChange
        // also do.
        return false;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        prepareAnimation(holder);
        pendingAdds.add(holder);
        return true;
    }

    /**
     * The default ValueAnimator interpolator is created once and then applied to each view's
     * property animator.
     */
    private void prepareAnimation(RecyclerView.ViewHolder holder) {
        if (interpolator == null) {
            interpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(interpolator);
        endAnimation(holder);
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {

        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView
            .ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {

        return false;
    }
}
