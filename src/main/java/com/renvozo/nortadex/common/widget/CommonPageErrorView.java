/*
 * Shows an icon and a message over a page for three cases: a network failure, a server error
 * message or empty content. Nothing is inflated in the constructor. The first show call inflates
 * the layout, binds the views and wires the reload button, and later calls reuse them. Reload
 * clicks reach whatever listener is set at click time, so the listener may be set before or after
 * the first show.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.data.http.RetrofitException;

public class CommonPageErrorView extends FrameLayout {

    private View rootView;
    private ReloadClickListener reloadListener;

    @BindView(R.id.iv_common_net_error)
    ImageView ivCommonNetError;

    @BindView(R.id.tv_common_net_error)
    TextView tvCommonNetError;

    @BindView(R.id.btn_common_data_err_reload)
    Button mBtnReload;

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
     * Setting the rootView field marks that this has run; the local of the same name only feeds
     * it. Binding must follow inflation because the bound views live in the inflated layout. The
     * view is hidden here so that inflation alone never shows it; each show call sets VISIBLE
     * afterwards.
     */
    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_page_error_view, this, true);
        ButterKnife.bind(this);
        this.rootView = rootView;
        this.setVisibility(GONE);
        mBtnReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.onReloadClick();
                }
            }
        });
    }

    /**
     * Network errors get the fixed network text; any other error shows the exception's own
     * message.
     */
    public void showRetrofitError(RetrofitException e) {
        if (e.isNetworkErr()) {
            showNetError();
        } else {
            showMessage(e.getMessage());
        }
    }

    public void showNetError() {
        if (rootView == null) {
            initView();
        }
        ivCommonNetError.setImageResource(R.drawable.common_net_error_ic);
        tvCommonNetError.setText(getResources().getString(R.string.common_net_error));
        this.setVisibility(VISIBLE);
    }

    public void showMessage(String msg){
        if (rootView == null) {
            initView();
        }
        ivCommonNetError.setImageResource(R.drawable.common_empty_icon);
        tvCommonNetError.setText(msg);
        this.setVisibility(VISIBLE);
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public void setReloadClickListener(ReloadClickListener listener) {
        this.reloadListener = listener;
    }

    public void showEmptyPlaceholder() {
        if (rootView == null) {
            initView();
        }
        ivCommonNetError.setImageResource(R.drawable.common_empty_icon);
        tvCommonNetError.setText("内容被吃掉了");
        this.setVisibility(VISIBLE);
    }

    public interface ReloadClickListener {
        void onReloadClick();
    }
}
