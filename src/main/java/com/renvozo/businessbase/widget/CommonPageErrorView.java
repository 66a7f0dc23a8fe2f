/*
 * A full-page error overlay that inflates its layout only when one of the show methods needs it.
 * Each show method inflates if required, sets an icon and a message, then makes the view visible.
 * showException chooses between the network-error and message forms. The reload button calls
 * whichever ReloadListener is set at click time, so the listener can be set before or after
 * inflation. While visible, the view consumes touches.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.nortadex.common.ResourceIds;

public class CommonPageErrorView extends FrameLayout {

    ImageView errorImage;
    TextView errorText;
    TextView reloadButton;
    private View rootView;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While visible, the event is consumed even if super declines it, so the page behind does
        // not react.
        if (getVisibility()== View.VISIBLE)
        {
            super.onTouchEvent(event);
            return true;
        }

        return super.onTouchEvent(event);
    }

    public interface ReloadListener {
        void onReload();
    }

    /**
     * Read only inside the click handler; a null listener makes the reload click do nothing.
     */
    private ReloadListener reloadListener;

    public CommonPageErrorView(Context context) {
        this(context, null);
    }

    public CommonPageErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonPageErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the view at the end; every caller then sets VISIBLE after filling in the content.
     */
    private void inflateViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.common_page_error_view, this, true);
        errorImage = (ImageView) rootView.findViewById(ResourceIds.IdRes.iv_common_net_error);
        errorText = (TextView) rootView.findViewById(ResourceIds.IdRes.tv_common_net_error);
        reloadButton = (TextView) rootView.findViewById(ResourceIds.IdRes.btn_common_data_err_reload);
        this.rootView = rootView;
        setVisibility(View.GONE);
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            }
        });
    }

    /**
     * An empty or null argument falls back to the default string resource for that field.
     */
    public void showError(final String errorMsg, final String reloadMsg) {
        if (null == rootView) {
            inflateViews();
        }
        errorImage.setImageResource(ResourceIds.drawable.common_net_error_ic);
        if (TextUtils.isEmpty(errorMsg)) {
            errorText.setText(ResourceIds.StringRes.common_net_error);
        } else {
            errorText.setText(errorMsg);
        }
        if (TextUtils.isEmpty(reloadMsg)){
            reloadButton.setText(ResourceIds.StringRes.common_click_refresh);
        } else {
            reloadButton.setText(reloadMsg);
        }
        setVisibility(VISIBLE);
    }

    public void showException(RetrofitException exception) {
        // exception must be non-null; a non-network failure shows its message with the empty icon.
        if (exception.isNetworkErr()) {
            showNetworkError();
        } else {
            showEmptyMessage(exception.getMessage());
        }
    }

    /**
     * Leaves the reload button's text as the layout default, or as the last showError set it.
     */
    public void showNetworkError() {
        if (null == rootView) {
            inflateViews();
        }
        errorImage.setImageResource(ResourceIds.drawable.common_net_error_ic);
        errorText.setText(getResources().getString(ResourceIds.StringRes.common_net_error));
        setVisibility(VISIBLE);
    }

    /**
     * The message is set exactly as given, even if it is null or empty.
     */
    public void showEmptyMessage(String message) {
        if (null == rootView) {
            inflateViews();
        }
        errorImage.setImageResource(ResourceIds.drawable.common_empty_ic);
        errorText.setText(message);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setReloadClickListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Unlike the other show methods, the text here is a fixed literal, not a string resource.
     */
    public void showEmpty() {
        if (null == rootView) {
            inflateViews();
        }
        errorImage.setImageResource(ResourceIds.drawable.common_empty_ic);
        errorText.setText("内容被吃掉了");
        setVisibility(VISIBLE);
    }
}
