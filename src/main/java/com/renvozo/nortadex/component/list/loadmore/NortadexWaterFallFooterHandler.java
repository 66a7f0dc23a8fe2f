/*
 * A load-more footer like NortadexFooterHandler that adds an empty-content block with an icon and
 * a hint. setEmptyState stores the empty flag and both resource ids, then moves to STATE_NORMAL or
 * STATE_COMPLETE. In the complete state, updateFooterView shows the empty block instead of the
 * completion hint whenever isEmpty is set. Here setLoadMoreState re-applies the views on every
 * call, even for the same state. displayWhenStill is recomputed in onMeasure from the position of
 * the container's second-to-last child.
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
import android.widget.ImageView;
import android.widget.TextView;
import app.device.ScreenUtils;
import com.renvozo.nortadex.R;

/**
 * Nortadex 自定义LoadMoreUIHandler loadMore状态变化回调
 */
public class NortadexWaterFallFooterHandler extends FrameLayout implements LoadMoreUIHandler {
    private TextView textView;
    /**
     * The spinner shown only in STATE_LOADING.
     */
    AnimationImageView progressView;
    /**
     * Called only from the click handler, and only while the state is STATE_LOADING_FAIL.
     */
    OnClickLoadMoreListener loadMoreListener;
    /**
     * Unlike NortadexFooterHandler, setLoadMoreState here never skips a repeated state, so each call
     * re-applies the views.
     */
    int state = -1;

    /**
     * empty wrapper包括Icon和Hint
     */
    private View emptyWrapper;
    /**
     * 用于Empty状态的Icon
     */
    private ImageView emptyIconView;
    /**
     * Empty状态时显示的Hint
     */
    private TextView emptyHintView;
    /**
     * 是否显示EmptyContent
     */
    boolean isEmpty = false;
    /**
     * Empty状态显示的图标
     */
    int emptyIconResId;
    /**
     * Empty状态显示的提示语
     */
    int emptyHintResId;


    public NortadexWaterFallFooterHandler(Context context) {
        this(context, null);
    }

    public NortadexWaterFallFooterHandler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NortadexWaterFallFooterHandler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without attaching and then added, so the root receives this FrameLayout's
        // layout params.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.common_pull_zoom_footer_3, this, false);
        addView(root);

        // All views must be looked up before the first setLoadMoreState call, because every branch
        // touches emptyWrapper, progressView or textView.
        emptyWrapper = root.findViewById(R.id.common_pull_zoom_empty_wrapper);
        progressView = (AnimationImageView) root.findViewById(R.id.common_pull_zoom_progress);
        textView = (TextView) root.findViewById(R.id.common_pull_zoom_text);
        emptyIconView = (ImageView) root.findViewById(R.id.common_pull_zoom_empty_icon);
        emptyHintView = (TextView) root.findViewById(R.id.common_pull_zoom_empty_hint);

        // Moves from the initial -1 to STATE_NORMAL, which hides the spinner, the text and the
        // empty block.
        setLoadMoreState(STATE_NORMAL); // 底部加载 初始状态设置为STATE_NORMAL状态

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only after a failure. showLoading switches the state and disables the view
                // before the retry callback runs.
                if (loadMoreListener != null && state == STATE_LOADING_FAIL) {
                    showLoading();
                    loadMoreListener.onClick();
                }
            }
        });
    }

    @Override
    public void setAutoLoad(boolean auto) {
        //美铺暂时不支持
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
        // The values are stored before the state changes, because the complete branch reads them
        // in updateFooterView.
        this.isEmpty = isEmpty;
        this.emptyIconResId = emptyIconResId;
        this.emptyHintResId = emptyHintResId;
        // Hiding moves to STATE_NORMAL, where the empty block is hidden even when isEmpty is true.
        // The stored values are kept and shown at the next STATE_COMPLETE.
        if (shouldHideLoadMoreView) {
            setLoadMoreState(STATE_NORMAL);
        } else {
            setLoadMoreState(STATE_COMPLETE);
        }
    }

    /**
     * 描述：设置加载完成状态，为false时显示没有更多，否则回到初始状态
     *
     * @param loadMoreComplete
     */
    @Override
    public void setLoadMoreComplete(boolean loadMoreComplete) {
        // Inverted flag: false means no more data (STATE_COMPLETE), and true returns to
        // STATE_NORMAL.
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
        // The message is ignored; the fixed failure string resource is shown.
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
        // There is no repeat check, so calling setEmptyState again while already complete still
        // redraws the icon and hint with the new ids.
        switch (state) {
            case STATE_COMPLETE:
                updateFooterView(state);
                break;
            case STATE_LOADING:
                progressView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                // The empty block is hidden in every state except complete.
                emptyWrapper.setVisibility(View.GONE);
                break;
            case STATE_LOADING_FAIL:
                progressView.setVisibility(View.GONE);
                emptyWrapper.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                textView.setText(R.string.common_loading_footer_fail);
                break;
            case STATE_NORMAL:
                progressView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                emptyWrapper.setVisibility(View.GONE);
                break;
        }

        this.state = state;

        // Only the failure state enables the view, so a tap reaches the click listener only then.
        if (this.state == STATE_LOADING_FAIL) {
            this.setEnabled(true);
        } else {
            this.setEnabled(false);
        }
    }

    /**
     * Whether the completion hint shows when the content is not empty. It is set by onMeasure and
     * by setDisplayWhenStill.
     */
    private boolean displayWhenStill = false;
    /**
     * When non-null, this text replaces the default completion text and icon. It is read only when
     * the state is redrawn.
     */
    private String loadCompleteText;
    private Drawable completeDrawable;

    private void updateFooterView(int state) {
        if (state != STATE_COMPLETE) {
            return;
        }

        progressView.setVisibility(View.GONE);
        // isEmpty becomes true only through setEmptyState, which sets both ids at the same time.
        // The empty block ignores displayWhenStill.
        if (isEmpty) {
            emptyWrapper.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            emptyIconView.setImageResource(emptyIconResId);
            emptyHintView.setText(emptyHintResId);
        } else {
            emptyWrapper.setVisibility(View.GONE);
            // Without displayWhenStill the completion text stays hidden, which leaves the footer
            // blank apart from its layout.
            if (!displayWhenStill) {
                textView.setVisibility(View.GONE);
                return;
            }

            textView.setVisibility(View.VISIBLE);
            // Custom text takes priority. In that branch the icon and margins are not applied.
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
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The check runs before super.onMeasure, so getHeight still reflects the last layout. A
        // zero height means the footer has not been laid out yet.
        ViewParent parent = this.getParent();
        if (parent != null && parent instanceof LoadMoreContainer) {
            ViewGroup container = (ViewGroup) parent;
            int count = container.getChildCount();
            // At least two children are needed. Otherwise displayWhenStill keeps its previous
            // value.
            if (count > 1) {
                View lastChild = container.getChildAt(count - 2);
                View footView = container.getChildAt(count - 1);
                // The child before the footer stands in for the last content item. For example,
                // with a container height of 1000px, that child's bottom at 900px and 55dp equal
                // to 110px, 900 + 110 = 1010 >= 1000, so the hint is enabled.
                if (container.getHeight() > 0 && this.getHeight() <= 0
                        && lastChild.getBottom() + ScreenUtils.dipToPx(getContext(), 55) >= container.getHeight()) {
                    this.displayWhenStill = true;
                    updateFooterView(state);
                } else {
                    // The flag is cleared without redrawing, so any hint already shown stays until
                    // the next updateFooterView call.
                    this.displayWhenStill = false;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLoadCompleteText(String loadCompleteText) {
        this.loadCompleteText = loadCompleteText;
    }

    @Override
    public void setDisplayWhenStill(boolean displayWhenStill) {
        // There is no equality check, so every call redraws the footer when the state is complete.
        this.displayWhenStill = displayWhenStill;
        updateFooterView(state);
    }
}
