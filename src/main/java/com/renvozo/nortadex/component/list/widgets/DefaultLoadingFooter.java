/*
 * A list footer view that shows a progress bar or a status text for one of four integer states,
 * and lets a tap start loading more items. The constructors inflate the layout and put the view in
 * state 0. The interface methods showLoading, setHasMore, onLoadMoreFinished and showLoadFailed
 * all go through setLoadMoreState, which changes visibility, text and the enabled flag only when
 * the state actually changes. A tap reaches the registered listener only in state 0 or 3, and the
 * view switches to the loading state before the listener is called.
 */
package com.renvozo.nortadex.component.list.widgets;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.nortadex.component.list.loadmore.TagPreviewBar;

import com.renvozo.nortadex.R;

public class DefaultLoadingFooter extends FrameLayout implements TagPreviewBar {

    private ProgressBar progressBar;
    private TextView loadingText;

    TagPreviewBar.OnClickLoadMoreListener loadMoreListener;
    /**
     * Starts at -1 so that the first setLoadMoreState(0) from initView differs from it and really
     * applies the views; if it started at 0, that call would be skipped and the text would stay as
     * the layout defines it.
     */
    int state = -1;

    public DefaultLoadingFooter(Context context) {
        this(context, null);
    }

    public DefaultLoadingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultLoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // The layout is inflated with attachToRoot false and then added by hand, so this frame
        // holds it as its only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_pull_zoom_footer, this, false);
        addView(view);
        progressBar = (ProgressBar) view.findViewById(R.id.common_pull_zoom_progress);
        loadingText = (TextView) view.findViewById(R.id.common_pull_zoom_text);
        setLoadMoreState(0);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored with no listener, while loading (2) or when nothing more is
                // left (1), so only the idle state (0) and the failed state (3) let a tap start a
                // new or retried load.
                if (loadMoreListener == null || state == 2 || state == 1) {
                    return;
                }
                // The state is set to 2 before the listener runs, so a second tap during the
                // request hits the state 2 check above and the view is already disabled.
                showLoading();
                loadMoreListener.onClickLoadMore();
            }
        });
    }

    /**
     * 返回当前的加载状态
     * 1. 如果已经加载完毕并没有更多数据，那么返回1
     * 2. 如果没有加载完，可以继续加载更多，那么返回0
     */
    @Override
    public int getCurrentState() {
        // Besides 0 and 1, this also returns 2 while loading and 3 after a failure, since it just
        // reports the stored state.
        return state;
    }

    @Override
    public void showLoading() {
        setLoadMoreState(2);
    }

    @Override
    public void setFirstEnter(boolean isFirstEnter) {
    }

    /**
     * 设置当前是否可以继续加载更多
     */
    @Override
    public void setHasMore(boolean hasMore) {
        if (!hasMore) {
            setLoadMoreState(1);
        } else {
            setLoadMoreState(0);
        }
    }

    @Override
    public void showLoadFailed(String error) {
        // The error argument is not shown; the footer always displays the fixed failure string.
        setLoadMoreState(3);
    }

    @Override
    public void onLoadMoreFinished(boolean hasMore) {
        // Maps hasMore the same way as setHasMore: true gives state 0, false gives state 1.
        if (hasMore) {
            setLoadMoreState(0);
        } else {
            setLoadMoreState(1);
        }
    }

    @Override
    public void setOnClickLoadMoreListener(TagPreviewBar.OnClickLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setEmptyState(boolean isTryToLoadMoreWhenNoNet, boolean flag, @DrawableRes int iconRes, @StringRes int textRes) {

    }

    @Override
    public void setLoadCompleteText(String text) {
    }

    @Override
    public boolean canLoadMore() {
        // Only the idle state counts: after a failure (3) this returns false, and loading resumes
        // only through a tap.
        return state == 0;
    }

    // 0: 可加载更多，1: 没有更多，2: 加载中，3: 加载失败
    private void setLoadMoreState(int newState) {
        // Calling with the current state does nothing at all, so the text and the enabled flag are
        // not refreshed.
        if (state != newState) {
            switch (newState) {
                case 0:
                    progressBar.setVisibility(GONE);
                    loadingText.setVisibility(VISIBLE);
                    loadingText.setText(R.string.common_loading_footer_init);
                    break;
                case 1:
                    progressBar.setVisibility(GONE);
                    loadingText.setVisibility(VISIBLE);
                    loadingText.setText(R.string.common_loading_footer_complete);
                    break;
                case 2:
                    progressBar.setVisibility(VISIBLE);
                    loadingText.setVisibility(GONE);
                    break;
                case 3:
                    progressBar.setVisibility(GONE);
                    loadingText.setVisibility(VISIBLE);
                    loadingText.setText(R.string.common_loading_footer_fail);
                    break;
                default:
                    break;
            }
            state = newState;
            // The view is disabled only in the loading state and enabled again in every other
            // state, including 1, where the tap handler then ignores the click.
            if (state != 2) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        }
    }


}
