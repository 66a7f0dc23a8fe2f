package com.renvozo.apputils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：类型 0 无网络，1 WiFi，2 移动网络
 */
public class NetworkUtil {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    /**
     * @return "wifi"、"mobile" 或 "none"
     */
    public static String getNetworkTypeName(Context context) {
        switch (getNetworkType(context)) {
            case TYPE_WIFI:
                return "wifi";
            case TYPE_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    public static boolean isMobile(Context context) {
        return getNetworkType(context) == TYPE_MOBILE;
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged(int oldState, int newState);
    }

    public interface NetworkChangeListener {
        void onNetworkChanged(int oldType, int newType);
    }

    /**
     * 监听 CONNECTIVITY_ACTION，网络类型变化时通知监听者
     */
    public static class NetworkStateReceiver extends BroadcastReceiver {
        private int lastType;
        private NetworkStateListener stateListener;
        private NetworkChangeListener changeListener;

        public NetworkStateReceiver(Context context) {
            lastType = getNetworkType(context);
        }

        public void setListener(NetworkStateListener listener) {
            this.stateListener = listener;
        }

        public void setListener(NetworkChangeListener listener) {
            this.changeListener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int type = getNetworkType(context);
            if (type == lastType) {
                return;
            }
            int old = lastType;
            lastType = type;
            if (stateListener != null) {
                stateListener.onNetworkStateChanged(old, type);
            }
            if (changeListener != null) {
                changeListener.onNetworkChanged(old, type);
            }
        }
    }
}
