/*
 * A footer view for the load-more list that inflates the test_footer layout and answers every
 * LoadMoreFooter call without changing any state.
 */
package com.renvozo.nortadex.component.list.widgets;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.nortadex.component.list.loadmore.LoadMoreFooter;

import com.renvozo.nortadex.R;

public class TestFooter extends FrameLayout implements LoadMoreFooter {


    public TestFooter(Context context) {
        this(context, null);
    }

    public TestFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflateFooter();
    }

    private void inflateFooter() {
        // Inflating with this as parent but not attached gives the root FrameLayout layout params
        // from its XML, and addView then attaches it.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.test_footer,this,false);
        addView(view);
    }

    @Override
    public boolean isLoading() {
        // Always false, so callers asking this footer never see a load in progress.
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public void setPushEnabled(boolean enablePush) {

    }

    @Override
    public void setText(String content) {

    }

    @Override
    public void setOnClickLoadMoreListener(OnClickLoadMoreListener listener) {

    }


    @Override
    public void setFooterVisible(boolean show) {

    }

    @Override
    public void showHint(boolean show, boolean showIcon, @DrawableRes int imageResId, @StringRes int resId) {

    }
}
