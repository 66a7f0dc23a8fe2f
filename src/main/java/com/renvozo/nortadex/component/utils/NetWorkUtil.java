package com.renvozo.nortadex.component.utils;

import android.content.Context;

import com.renvozo.apputils.network.NetworkUtil;

/**
 * apputils' NetworkUtil under the name the item, video and publish screens use, with the two
 * checks and the listener they name differently.
 */
public class NetWorkUtil extends NetworkUtil {

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isMobileConnected(Context context) {
        return isMobile(context);
    }

    public interface OnNetworkChangeListener extends NetworkStateListener {
    }

    public static class NetworkStateReceiver extends NetworkUtil.NetworkStateReceiver {

        public NetworkStateReceiver(Context context) {
            super(context);
        }

        public void setOnNetworkChangeListener(OnNetworkChangeListener listener) {
            setListener(listener);
        }
    }
}
