package com.zentera.common.view.xrecyclerview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * A list that asks its LoadingListener for more when it comes to rest at its end (until
 * setNoMore(true)), and for a fresh start when pulled down by 60dp or more at its top;
 * loadMoreComplete() and refreshComplete() end each.
 */
class XRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    interface LoadingListener {
        fun onRefresh()
        fun onLoadMore()
    }

    private var listener: LoadingListener? = null
    private var loadingMore = false
    private var refreshing = false
    private var noMore = false
    private var downY = 0f

    fun setLoadingListener(listener: LoadingListener) {
        this.listener = listener
    }

    fun setNoMore(noMore: Boolean) {
        loadingMore = false
        this.noMore = noMore
    }

    fun loadMoreComplete() {
        loadingMore = false
    }

    fun refreshComplete() {
        refreshing = false
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE && !canScrollVertically(1) && !loadingMore && !refreshing && !noMore) {
            loadingMore = true
            listener?.onLoadMore()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_UP -> if (!refreshing && !canScrollVertically(-1)
                    && ev.y - downY >= 60 * resources.displayMetrics.density) {
                refreshing = true
                listener?.onRefresh()
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
