/*
 * Handler that forwards MSG_UPDATE_LAYOUT messages to an ImagePreviewLayout. It holds the layout
 * through a weak reference, so queued messages do not keep the layout alive.
 */
package com.renvozo.nortadex.component.widgets.imagepreview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler of ImagePreviewLayout.
 */
final class ImagePreviewHandler extends Handler {

    private WeakReference<ImagePreviewLayout> layoutRef;

    public static final int MSG_UPDATE_LAYOUT = 1;

    public ImagePreviewHandler(ImagePreviewLayout layout) {
        layoutRef = new WeakReference<>(layout);
    }

    @Override
    public void handleMessage(Message msg) {
        // If the layout has already been collected, every message is dropped silently, including
        // unknown ones. Otherwise, an unknown what throws.
        if (layoutRef.get() != null) {
            ImagePreviewLayout layout = layoutRef.get();

            switch (msg.what) {
                case MSG_UPDATE_LAYOUT:
                    layout.updateLayout();
                    break;

                default:
                    throw new RuntimeException("Unknown message " + msg);
            }
        }
    }
}
