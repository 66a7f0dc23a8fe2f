package app.network;

import android.content.Context;

/**
 * 网络检测器
 */
public interface NetworkCheck {

    /**
     * 是否放行
     *
     * @param context   上下文
     * @param callback  回调处理
     * @return 是否放行
     */
    boolean shouldProceed(Context context, ResultCallback callback);

    /**
     * Reports a decision made later, for example from a dialog, when shouldProceed could not
     * answer at once.
     */
    interface ResultCallback {
        /**
         * @param proceed 只判断是否放行
         */
        void onResult(boolean proceed);
    }

}
