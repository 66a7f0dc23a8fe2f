/*
 * A FrameLayout footer for a load-more list that shows a spinner while loading, a failure text, or
 * an optional completion hint. Every public state setter funnels into setLoadMoreState, which
 * ignores a repeated state, switches view visibility, records the state and enables the view only
 * after a failure, so a tap can trigger a retry. In the complete state the hint appears only while
 * displayWhenStill is true. onLayout recomputes that flag from the parent's height when the parent
 * is a LoadMoreContainer, and setDisplayWhenStill can also set it. setAutoLoad and setEmptyState
 * do nothing here.
 */
package com.renvozo.nortadex.component.list.loadmore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.device.ScreenUtils;
import com.renvozo.nortadex.R;

/**
 * Nortadex 自定义LoadMoreUIHandler loadMore状态变化回调
 */
public class NortadexFooterHandler extends FrameLayout implements LoadMoreUIHandler {
    private TextView textView;
    AnimationImageView progressView;
    /**
     * Called only from the click handler, and only while the state is STATE_LOADING_FAIL.
     */
    OnClickLoadMoreListener loadMoreListener;
    // 初始时没有任何状态，保证第一次设置状态时会刷新界面
    int state = -1;

    /**
     * When non-null, this replaces the default completion text and icon. Setting it does not
     * redraw a footer that is already complete.
     */
    private String loadCompleteText;
    /**
     * Loaded on first use in updateFooterView and then reused.
     */
    private Drawable completeDrawable;

    public NortadexFooterHandler(Context context) {
        this(context, null);
    }

    public NortadexFooterHandler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NortadexFooterHandler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated without attaching, then added, so the root receives FrameLayout
        // params from this view.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.common_pull_zoom_footer_2, this, false);
        addView(root);

        progressView = (AnimationImageView) root.findViewById(R.id.common_pull_zoom_progress);
        textView = (TextView) root.findViewById(R.id.common_pull_zoom_text);

        // state starts at -1, so this first call is never skipped by the repeat check and both
        // views end up hidden.
        setLoadMoreState(STATE_NORMAL); // 底部加载 初始状态设置为STATE_NORMAL状态

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is enabled only in the failure state, and this check repeats that
                // guard. showLoading runs before the callback, so the state leaves
                // STATE_LOADING_FAIL and the view is disabled before a second tap can arrive.
                if (loadMoreListener != null && state == STATE_LOADING_FAIL) {
                    showLoading();
                    loadMoreListener.onClick();
                }
            }
        });
    }

    @Override
    public void setAutoLoad(boolean auto) {
        // 美铺暂时不支持
    }

    /**
     * 设置EmptyState状态
     *
     * @param shouldHideLoadMoreView 是否需要隐藏LoadMoreView
     * @param isEmpty                是否显示Empty内容
     * @param emptyIconResId         Empty图标的资源Id
     * @param emptyHintResId         Empty相关提示文案的资源Id
     */
    @Override
    public void setEmptyState(boolean shouldHideLoadMoreView, boolean isEmpty, @DrawableRes int emptyIconResId, @StringRes int emptyHintResId) {
        // 美铺暂时不支持
    }

    /**
     * 描述：设置加载完成状态，为false时显示没有更多，否则回到初始状态
     *
     * @param loadMoreComplete
     */
    @Override
    public void setLoadMoreComplete(boolean loadMoreComplete) {
        // The flag reads inverted: false means there is no more data (STATE_COMPLETE), and true
        // returns to STATE_NORMAL, the same mapping that setCanLoadMore uses.
        if (!loadMoreComplete) {
            setLoadMoreState(STATE_COMPLETE);
        } else {
            setLoadMoreState(STATE_NORMAL);
        }
    }

    /**
     * 描述：加载失败
     *
     * @param msg
     */
    @Override
    public void showLoadFail(String msg) {
        // The message is ignored; the fixed failure string resource is shown instead.
        setLoadMoreState(STATE_LOADING_FAIL);
    }

    /**
     * 描述：设置是否还能加载更多
     *
     * @param hasMore 是否有更多的数据
     */
    @Override
    public void setCanLoadMore(boolean hasMore) {
        if (hasMore) {
            setLoadMoreState(STATE_NORMAL);
        } else {
            setLoadMoreState(STATE_COMPLETE);
        }
    }

    /**
     * 描述：显示加载更多的状态
     */
    @Override
    public void showLoading() {
        setLoadMoreState(STATE_LOADING);
    }

    /**
     * 描述：设置加载更多的监听器
     */
    @Override
    public void setOnClickLoadMoreListener(OnClickLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @SuppressLint("WrongConstant")
    @Override
    public int getCurrentState() {
        // After construction this is always one of the four state constants, because initView has
        // already set STATE_NORMAL.
        return state;
    }

    @Override
    public boolean isComplete() {
        return state == STATE_COMPLETE;
    }

    @Override
    public boolean isIdle() {
        return state == STATE_NORMAL;
    }

    private void setLoadMoreState(int state) {

        // A repeated state is not re-rendered here. Changes to displayWhenStill reach the view
        // through updateFooterView directly instead.
        if (this.state == state) return;

        switch (state) {
            case STATE_COMPLETE:
                // The complete state's look depends on displayWhenStill and loadCompleteText, so
                // it is delegated to updateFooterView.
                updateFooterView(state);
                break;
            case STATE_LOADING:
                progressView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                break;
            case STATE_LOADING_FAIL:
                progressView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                // Removes any top icon that the completion state may have set on the same
                // TextView.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                textView.setText(R.string.common_loading_footer_fail);
                break;
            case STATE_NORMAL:
                progressView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                break;
        }

        this.state = state;

        // setEnabled(false) stops the click listener from firing, so taps count only after a
        // failure.
        if (this.state == STATE_LOADING_FAIL) {
            this.setEnabled(true);
        } else {
            this.setEnabled(false);
        }
    }


    /**
     * Whether the completion hint is visible in STATE_COMPLETE. It is updated by onLayout and by
     * setDisplayWhenStill.
     */
    private boolean displayWhenStill = false;

    private void updateFooterView(int state) {
        // onLayout and setDisplayWhenStill pass the current state, which may not be complete. In
        // that case nothing is changed.
        if (state != STATE_COMPLETE) {
            return;
        }

        progressView.setVisibility(View.GONE);
        if (!displayWhenStill) {
            textView.setVisibility(View.GONE);
            return;
        }

        textView.setVisibility(View.VISIBLE);
        // Custom text takes priority. In that branch the icon, margins and icon padding are left
        // as they are.
        if (loadCompleteText != null) {
            textView.setText(loadCompleteText);
        } else {
            if (completeDrawable == null) {
                completeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.load_more_completed);
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            int margin = ScreenUtils.dipToPx(getContext(), 20);
            int padding = ScreenUtils.dipToPx(getContext(), 20);
            params.topMargin = margin;
            params.bottomMargin = padding;
            textView.setLayoutParams(params);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, completeDrawable, null, null);
            textView.setCompoundDrawablePadding(ScreenUtils.dipToPx(getContext(), 5));
            textView.setText(R.string.common_loading_footer_complete);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ViewParent parent = this.getParent();
        // The footer acts only when its parent implements LoadMoreContainer. The cast below also
        // relies on that parent being a ViewGroup.
        if (parent == null || !(parent instanceof LoadMoreContainer)) return;
        ViewGroup container = (ViewGroup) parent;
        int mCacheHeight = container.getHeight();
        // True when the container has a height and the footer's bottom lies within 55dp of the
        // container's height or beyond it. For example, with a height of 1000px, a bottom of 960px
        // and 55dp equal to 110px, 960 + 110 = 1070 > 1000, so the value is true.
        boolean displayWhenStill = (mCacheHeight > 0) && (this.getBottom() + ScreenUtils.dipToPx(getContext(), 55) > mCacheHeight);
        // updateFooterView may call setLayoutParams, which requests another layout. Refreshing
        // only when the flag changes keeps that from repeating on every pass.
        if (displayWhenStill != this.displayWhenStill) {
            this.displayWhenStill = displayWhenStill;
            updateFooterView(state);
        }
    }

    @Override
    public void setLoadCompleteText(String loadCompleteText) {
        // Stored only; it takes effect the next time updateFooterView runs in the complete state.
        this.loadCompleteText = loadCompleteText;
    }

    @Override
    public void setDisplayWhenStill(boolean displayWhenStill) {
        // An unchanged value skips the redraw.
        if (this.displayWhenStill == displayWhenStill) return;
        this.displayWhenStill = displayWhenStill;
        updateFooterView(state);
    }
}
