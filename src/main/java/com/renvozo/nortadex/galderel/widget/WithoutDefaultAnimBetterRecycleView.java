/*
 * A BetterRecyclerView that, when built through its three-argument constructor, runs with no item
 * animator.
 */
package com.renvozo.nortadex.galderel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;

import com.renvozo.nortadex.widget.recyclerview.BetterRecyclerView;

public class WithoutDefaultAnimBetterRecycleView extends BetterRecyclerView {
    public WithoutDefaultAnimBetterRecycleView(Context context) {
        super(context);
    }

    public WithoutDefaultAnimBetterRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WithoutDefaultAnimBetterRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default animator's change animation is turned off first, then the animator is
        // removed entirely; with null, adapter add, remove and change updates apply at once
        // without animating.
        RecyclerView.ItemAnimator itemAnimator=getItemAnimator();
        if(itemAnimator!=null&&(itemAnimator instanceof SimpleItemAnimator)){
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        setItemAnimator(null);
    }


}
