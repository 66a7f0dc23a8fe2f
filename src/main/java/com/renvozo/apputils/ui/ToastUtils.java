/*
 * Shows short messages as Toasts built from app layouts with the application context. The centered
 * and bottom variants share one lazily inflated Toast and its message and title views.
 * showToastView creates these, and they are reused until resetToast clears the reference. The two
 * variants differ only in gravity, bottom offset and an empty-message check. showTitleToast
 * inflates a separate layout and a new Toast on each call, and the network hint keeps its own
 * cached Toast that showNetworkHint and hideNetworkHint toggle. Durations outside LENGTH_SHORT to
 * LENGTH_LONG fall back to LENGTH_SHORT.
 */
package com.renvozo.apputils.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renvozo.nortadex.R;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import app.device.ScreenUtils;

/**
 * 统一的Toast显示
 */
public class ToastUtils {
    private static final String TAG = "com.renvozo.apputils.ui.l";
    /**
     * Shared by the centered and bottom toasts; null until showToastView first runs, and again
     * after resetToast.
     */
    private static Toast toast;                                 // Toast
    private static View toastView;                              // Toast显示布局
    private static TextView messageView;                        // Toast显示消息文本控件
    private static TextView titleView;                          // Toast显示标题文本控件
    /**
     * Computed once at class load as 30 density-independent units in pixels, for example 90 px at
     * density 3.
     */
    private static int bottomOffset = (int) (30 * ScreenUtils.getScreenDensity());

    /**
     * 初始化显示Toast
     */
    public static void showToastView() {
        // Only the first call, or the first after resetToast, inflates; later calls reuse the same
        // Toast and views.
        if (toast == null) {
            toastView = LayoutInflater
                    .from(BaseApplication.getApplication().getApplicationContext())
                    .inflate(R.layout.common_widget_toast_view, null);
            messageView = (TextView) toastView.findViewById(R.id.toast_text);
            titleView = (TextView) toastView.findViewById(R.id.toast_title);
            toast = new Toast(BaseApplication.getApplication().getApplicationContext());
            toast.setView(toastView);
        }
        // The shared layout's title stays hidden, so plain messages show only the text.
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        // cancelToast sets this view to GONE, so it must be made visible again before each reuse.
        toastView.setVisibility(View.VISIBLE);

    }

    /**
     * Toast提示居中显示
     */
    public static void showToastByResId(int resId) {
        try {
            // The resource lookup sits inside the try, so an exception from the lookup or from
            // showing is caught here.
            showToastText(BaseApplication.getApplication().getResources().getString(resId));
        } catch (Exception e) {
            Debug.a(TAG, e);
        }
    }

    /**
     * Toast提示居中显示
     */
    public static void showToastText(String strmsg) {
        try {
            showToastWithDuration(strmsg, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            Debug.a(TAG, e);
        }
    }

    /**
     * 居中显示
     * @param strmsg   显示消息
     * @param duration 显示时长
     */
    public static void showToastWithDuration(String strmsg, int duration) {

        try {

            // Only the Toast constants 0 and 1 pass; any other value, say 3000, becomes
            // LENGTH_SHORT.
            if (duration < Toast.LENGTH_SHORT || duration > Toast.LENGTH_LONG) {
                duration = Toast.LENGTH_SHORT;
            }
            // Gravity is set on every call because the shared Toast may last have been anchored at
            // the bottom.
            showToastView();
            messageView.setText(strmsg);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.show();
        } catch (NullPointerException e) {
            Debug.c(e);
        }
    }

    public static void showTitleToast(String title, String strmsg, int duration) {

        try {

            if (duration < Toast.LENGTH_SHORT || duration > Toast.LENGTH_LONG) {
                duration = Toast.LENGTH_SHORT;
            }
            // This layout and Toast are local and new on every call, so a title toast never
            // changes the shared one.
            View toastView = LayoutInflater
                    .from(BaseApplication.getApplication().getApplicationContext())
                    .inflate(R.layout.common_widget_toast_title_view, null);
            TextView messageView = (TextView) toastView.findViewById(R.id.toast_text);
            TextView titleView = (TextView) toastView.findViewById(R.id.toast_title);

            Toast toast = new Toast(BaseApplication.getApplication().getApplicationContext());
            toast.setView(toastView);
            titleView.setText(title);
            messageView.setText(strmsg);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.show();
        } catch (NullPointerException e) {
            Debug.c(e);
        }
    }

    /**
     * Toast提示底部显示
     */
    public static void showBottomToastByResId(int resId) {
        try {
            showBottomToast(BaseApplication.getApplication().getResources().getString(resId));
        } catch (NullPointerException e) {
            Debug.c(e);
        }
    }

    /**
     * Toast提示底部显示
     */
    public static void showBottomToast(String strmsg) {

        try {
            showBottomToastWithDuration(strmsg, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            Debug.a(TAG, e);
        }
    }

    /**
     * 底部显示
     * @param strmsg   显示消息
     * @param duration 显示时长
     */
    public static void showBottomToastWithDuration(String strmsg, int duration) {
        // Null or empty messages show nothing here, unlike the centered variant.
        if (TextUtils.isEmpty(strmsg)) {
            return;
        }
        try {
            if (duration < Toast.LENGTH_SHORT || duration > Toast.LENGTH_LONG) {
                duration = Toast.LENGTH_SHORT;
            }
            showToastView();
            toast.setDuration(duration);
            messageView.setText(strmsg);
            // Anchored at the bottom with the precomputed pixel offset.
            toast.setGravity(Gravity.BOTTOM, 0, bottomOffset);
            toast.show();
        } catch (Exception e) {
            Debug.c(e);

        }
    }

    public static void showErrorToast(Throwable e) {
        // A null throwable is ignored, and a throwable without a message also shows nothing
        // because of the empty check in showBottomToastWithDuration.
        if (e != null) {
            try {
                ToastUtils.showBottomToastWithDuration(e.getMessage(), Toast.LENGTH_LONG);
            } catch (Exception ex) {
                Debug.a(TAG, ex);
            }
        }
    }

    public static void cancelToast() {
        try {
            if (toast != null) {
                if (toastView != null) {
                    // The view is hidden as well as cancelled; showToastView makes it visible
                    // again on the next show.
                    toastView.setVisibility(View.GONE);
                }
                toast.cancel();
            }
        } catch (NullPointerException e) {
            Debug.c(e);
        }

    }

    public static void resetToast() {
        // Only the Toast reference is cleared; the next showToastView inflates fresh views and
        // replaces the cached ones.
        toast = null;
    }

    /**
     * 显示被全局拦截器拦截的提示信息
     */
    public static void showNetworkHint() {
        // Built once: the hint text's layout params are widened to the screen width and applied to
        // the root view, so the top-anchored toast spans the screen.
        if (sNetWorkToast == null) {
            Context context = BaseApplication.getApplication().getApplicationContext();
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.common_network_hint_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_network_hint);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth();
            view.setLayoutParams(layoutParams);
            sNetWorkToast = new Toast(context);
            sNetWorkToast.setGravity(Gravity.TOP, 0, 0);
            sNetWorkToast.setDuration(Toast.LENGTH_SHORT);
            sNetWorkToast.setView(view);
            // sNetMessageView holds the inflated root view, not the TextView.
            sNetMessageView = view;
        }

        try {
            // Visibility is restored because hideNetworkHint leaves the view GONE.
            sNetMessageView.setVisibility(View.VISIBLE);
            sNetWorkToast.show();
        } catch (Throwable throwable) {
            Debug.a(throwable);
        }
    }

    /**
     * 将无网提示隐藏
     */
    public static void hideNetworkHint() {
        try {
            if (sNetMessageView != null) {
                sNetMessageView.setVisibility(View.GONE);
            }
            if (sNetWorkToast != null) {
                sNetWorkToast.cancel();
            }
        } catch (Throwable throwabte) {
            Debug.a(throwabte);
        }
    }

    /**
     * Although declared last, these static fields are already null before any method runs.
     */
    private static Toast sNetWorkToast = null;
    private static View sNetMessageView = null;

}
