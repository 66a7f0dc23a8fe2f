/*
 * Shares a plan as an image. It fetches share info through TaldaRiaRequest, keeps the latest
 * result in ShareInfoCallback and binds it into a single PlanImageShareView. On share() it
 * snapshots that view to a file and opens CommonImageShareFragment with the file path. An optional
 * outside listener gets the same loaded and empty callbacks. If share() runs before any info has
 * arrived, it starts a fetch instead, and a later tap is needed once the data is loaded.
 */
package com.renvozo.nortadex.galderel.melmeria.share;

import android.support.v4.app.FragmentActivity;

import com.renvozo.businessbase.share.CommonImageShareFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.TaldaRiaInfoVO;

import app.melmeria.request.TaldaRiaRequest;

import app.snapshot.ViewSnapshot;

public class TaldaRiaController {
    private static final int CLICK_INTERVAL_MS = 800; // the min time gap between two clicks
    private long lastClickTime = -1;
    private long offset;
    private TaldaRiaRequest loader;
    private ShareInfoCallback infoCallback;
    private ImageShareHandler imageHandler;
    private TaldaRiaRequest.ShareCallback listener;
    FragmentActivity activity;

    /**
     * activity is assigned before ImageShareHandler is built because that handler's constructor
     * reads it to create the share view.
     */
    public TaldaRiaController(FragmentActivity activity) {
        this.activity = activity;
        infoCallback = new ShareInfoCallback();
        imageHandler = new ImageShareHandler();
        loader = new TaldaRiaRequest(infoCallback);
    }

    /**
     * Each call records its own time even when refused, so taps kept under 800 ms apart are all
     * refused. Taps at 1000, 1500 and 2000 give allowed, refused, refused, and a tap at 2900 is
     * allowed again. The starting value of -1 lets the first tap through.
     */
    private boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        boolean allowed = (now - lastClickTime) > CLICK_INTERVAL_MS;
        lastClickTime = now;
        return allowed;
    }

    public void loadPage(long offset) {
        // offset is kept so share() can repeat the same request when no info has arrived.
        this.offset = offset;
        loader.fetchShareInfo(offset);
    }

    public TaldaRiaInfoVO onEmpty() {
        return infoCallback != null ? infoCallback.shareInfo : null;
    }

    public void setListener(TaldaRiaRequest.ShareCallback listener) {
        this.listener = listener;
    }

    public void share() {
        if (!isClickAllowed()) {
            return;
        }
        TaldaRiaInfoVO shareInfo = infoCallback.shareInfo;
        imageHandler.shareView.setShareInfoVO(shareInfo);
        if (shareInfo == null) {
            loader.fetchShareInfo(offset);
            return;
        }
        // The file name includes the info's md5, so different share data is saved under a
        // different name.
        ViewSnapshot.saveView(imageHandler.shareView, "shareplan_" + shareInfo.getMd5(), imageHandler);
    }

    private class ShareInfoCallback implements TaldaRiaRequest.ShareCallback {
        TaldaRiaInfoVO shareInfo;

        @Override
        public void onLoaded(TaldaRiaInfoVO shareInfo) {
            // The listener is told before the null check, so it also receives a null result.
            this.shareInfo = shareInfo;
            if (listener != null) {
                listener.onLoaded(shareInfo);
            }
            if (shareInfo == null) {
                return;
            }
            imageHandler.shareView.setShareInfoVO(shareInfo);
        }

        @Override
        public void onEmpty() {
            if (listener != null) {
                listener.onEmpty();
            }
        }
    }

    private class ImageShareHandler implements ViewSnapshot.SnapshotCallback {
        PlanImageShareView shareView;

        public ImageShareHandler() {
            shareView = new PlanImageShareView(activity);
        }

        @Override
        public void onSaved(String filePath) {
            if(activity == null || activity.isFinishing())
                return;
            CommonImageShareFragment.newInstance(activity.getSupportFragmentManager(), filePath);
        }

        @Override
        public void onFailure() {

        }
    }
}
