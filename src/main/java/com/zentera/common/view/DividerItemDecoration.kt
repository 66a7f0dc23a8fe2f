/*
 * Reserves and draws a divider after every child of a RecyclerView. getItemOffsets leaves the
 * divider's intrinsic height below each child in a vertical list, or its width to the right for
 * any other orientation. onDraw paints the divider into that space, spanning the parent's inner
 * padding. With a null divider, both methods return at once.
 */
package com.zentera.common.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Draws the divider after each item: below it in a vertical list (orientation 1), to its right in a
 * horizontal one (0). No divider, no space.
 */
class DividerItemDecoration(private val orientation: Int, private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, d.intrinsicHeight)
        else outRect.set(0, 0, d.intrinsicWidth, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The bounds run down from the child's bottom by the intrinsic height; for
                // example, a child ending at 200 with a 2px divider gets 200 to 202.
                d.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + d.intrinsicHeight)
            } else {
                d.setBounds(child.right, parent.paddingTop, child.right + d.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            d.draw(c)
        }
    }
}
