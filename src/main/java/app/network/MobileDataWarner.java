/*
 * Decides whether a network action may go ahead on a non-Wi-Fi connection, asking the user through
 * a dialog when needed. When shouldProceed returns true the caller proceeds at once and the
 * callback is not called; when it returns false a dialog is open and the decision arrives later
 * through the ResultCallback. One shared instance keeps a dialog count, an allowed flag and a
 * never-remind flag across calls, and both dialogs raise the count and clear allowed before
 * showing.
 */
package app.network;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.nortadex.component.dialog.BottomSheetDialog;

import app.nortadex.common.ResourceIds;

/**
 * 移动数据流量提示：当流量可能被消耗的情况下进行提醒，否则不提示
 */
public class MobileDataWarner implements NetworkCheck {

    private static MobileDataWarner instance;
    /**
     * Set to true only by allow() or setAllowed(); while false after the first dialog,
     * shouldProceed lets requests through without asking.
     */
    private boolean allowed = false;
    private boolean ignoreForever = false;
    /**
     * Number of dialogs shown so far; 0 means the user has not yet been asked.
     */
    private int count = 0;

    public static MobileDataWarner getInstance() {
        if (instance == null) {
            synchronized (MobileDataWarner.class) {
                if (instance == null) {
                    instance = new MobileDataWarner();
                }
            }
        }
        return instance;
    }

    public void allow() {
        this.allowed = true;
    }

    @Override
    public boolean shouldProceed(Context context, ResultCallback callback) {
        // wifi 免提示
        if (NetworkUtil.isWifiConnected(context)) {
            return true;
        }
        // 不再提醒
        if (ignoreForever) {
            return true;
        }
        // 是否第一次联网
        int count = getCount();
        if (count <= 0) {
            showNetworkDialog(context, callback);
            return false;
        }
        if (!allowed) {
            return true;
        }
        // 移动网络
        if (count >= 2) {
            showDataWarningDialog(context, callback);
        } else {
            showNetworkDialog(context, callback);
        }
        return false;
    }

    private int getCount() {
        return this.count;
    }

    private void incrementCount() {
        this.count++;
    }

    private void showDataWarningDialog(Context context, final ResultCallback callback ) {
        incrementCount();
        allowed = false;
        BottomSheetDialog.Builder builder = new BottomSheetDialog.Builder(context);
        builder.setTitle("流量提醒")
                .setSubtitle("正在使用蜂窝移动网络，继续使用可能产生流量费用")
                .addItem("继续使用", new BottomSheetDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        callback.onResult(true);
                    }
                })
                .addItem("不再提醒", new BottomSheetDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Held only on this instance, so it lasts for the life of the singleton.
                        ignoreForever = true;
                        callback.onResult(true);
                    }
                })
                .setOnCancelListener2(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the sheet counts as a refusal.
                        callback.onResult(false);
                    }
                });

        builder.show();
    }

    private void showNetworkDialog(Context context, final ResultCallback callback) {
        incrementCount();
        allowed = false;

        new AlertDialog.Builder(context)
                .setMessage(ResourceIds.StringRes.common_alert_network_warn)
                .setPositiveButton("继续使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onResult(false);
                    }
                }).show();
    }

    /**
     * Lets callers seed or reset the count; setting 0 makes the next non-Wi-Fi call show the
     * network dialog again.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }
}
