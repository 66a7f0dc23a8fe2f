package com.renvozo.nortadex.video;

import android.content.Context;

/**
 * Whether a video may be sent over mobile data: once the user agrees, later sends of this run go
 * ahead without asking.
 */
public class VideoManager2 {

    private static final VideoManager2 INSTANCE = new VideoManager2();

    private boolean mobileNetworkAllowed;

    public static VideoManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * True when sending may start now; otherwise the user is asked, and the listener hears the
     * answer.
     */
    public boolean checkMobileNetwork(Context context, final NetworkConfirmDialog.OnConfirmListener listener) {
        if (mobileNetworkAllowed) {
            return true;
        }
        NetworkConfirmDialog.show(context, new NetworkConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(boolean isToUpload) {
                mobileNetworkAllowed = isToUpload;
                listener.onConfirm(isToUpload);
            }
        });
        return false;
    }
}
