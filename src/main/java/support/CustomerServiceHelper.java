/*
 * Process-wide helper for customer service, created lazily through getInstance. It holds an online
 * flag, an unread count that is always zero, lifecycle hooks, and an offline notice dialog.
 * postEvent announces status by posting a data-free ServiceStatusEvent on the default EventBus.
 */
package support;

import android.content.Context;
import android.content.DialogInterface;

import com.renvozo.nortadex.component.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

public class CustomerServiceHelper {

    private static final String tag = CustomerServiceHelper.class.getSimpleName();

    private static final String defaultTag = CustomerServiceHelper.tag;

    private static final String appNameKey = "示例应用";
    private static final String titleLabelKey = "来源页面标题";

    /**
     * Marker event with no fields; subscribers learn only that it was posted.
     */
    public static class ServiceStatusEvent {}

    private static CustomerServiceHelper instance;

    public static CustomerServiceHelper getInstance() {
        // The lock is taken only while the instance is still null. The second check inside it
        // means only the first thread to enter creates the helper.
        if (instance == null) {
            synchronized (CustomerServiceHelper.class) {
                if (instance == null) {
                    instance = new CustomerServiceHelper();
                }
            }
        }
        return instance;
    }

    private boolean online;

    public void reset() {

    }

    private void postEvent() {
        EventBus.getDefault().post(new ServiceStatusEvent());
    }

    public void onAttach(Context context) {

    }

    public boolean isOnline() {
        return this.online;
    }

    public void setOnline(boolean online) {

    }

    public int getUnreadCount() {
        return 0;
    }

    private String getServiceName() {
        return "示例应用客服";
    }

    private void showOfflineDialog(Context context) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle("暂无法连接在线客服，请稍候重试");
        // The dialog closes on back but not on a touch outside it. Both button listeners have
        // empty bodies.
        builder.setCenterMessage(true);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.build().show();
    }

    public void onDetach(final Context context) {

    }

    public void clearState() {

    }

    public void release() {
        // Returns at once when no helper was ever created.
        if (CustomerServiceHelper.instance == null) {
            return;
        }

    }
}
