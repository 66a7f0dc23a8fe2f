/*
 * A Handler that holds the face label layout only through a weak reference, so the handler does
 * not keep the view alive; handleMessage just defers to Handler.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 布局消息更新
 */
public class LayoutHandler extends Handler {

    private WeakReference<SkinFaceLabelRelativeLayout> layoutRef;

    public LayoutHandler(SkinFaceLabelRelativeLayout layout) {
        layoutRef = new WeakReference<SkinFaceLabelRelativeLayout>(layout);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
