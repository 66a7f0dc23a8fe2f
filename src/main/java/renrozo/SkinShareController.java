/*
 * Opens the skin share screen for a report. It reuses the last loaded skin share info when the
 * report id matches, and otherwise loads that info first. Loaded info is cached in skinShareInfo
 * for later calls. A return with request code 4392 and a true share-result extra triggers the
 * prize lookup. release cancels pending calls in both loaders.
 */
package renrozo;

import android.app.Activity;
import android.content.Intent;

import app.beauty.share.ShareSkinLoader;

import com.renvozo.nortadex.galderel.renrozo.activity.RenroZoActivity;
import com.renvozo.nortadex.galderel.renrozo.model.BeautyDynamicShareModel;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.RenroZoSkinVO;

public class SkinShareController {
    private static final String EXTRA_SHARE_RESULT = "ext_share_result";
    private static final int REQUEST_CODE_SHARE = 4392;// 配置分享打开的对应request code

    private Activity activity;
    private ShareSkinLoader skinShareApi;
    private RenroZoSkinVO skinShareInfo;
    private PrizeShareController prizeController;

    public SkinShareController(Activity activity) {
        skinShareApi = new ShareSkinLoader();
        this.activity = activity;
        prizeController = new PrizeShareController(this.activity);
    }

    public void share(long reportId, BeautyDynamicShareModel shareModel) {
        if (activity == null) {
            return;
        }
        // Only one report's info is cached; a different id replaces it once its load finishes.
        if (skinShareInfo != null && skinShareInfo.getReportId() == reportId) {
            RenroZoActivity.startWithShareModel(activity, skinShareInfo, true, 0, shareModel);
        } else {
            fetchAndShare(activity, reportId, shareModel);
        }

    }

    private void fetchAndShare(Activity activity, long reportId, BeautyDynamicShareModel shareModel) {
        ShareSkinLoader.SkinCallback callback = new ShareSkinLoader.SkinCallback() {

            @Override
            public void onSkinLoaded(RenroZoSkinVO skinShareVO) {
                // The cache is set before the screen starts, so a second share for the same report
                // skips the load.
                skinShareInfo = skinShareVO;
                RenroZoActivity.startWithShareModel(activity, skinShareInfo, true, 0, shareModel);
            }

        };

        if (skinShareApi == null) {
            skinShareApi = new ShareSkinLoader();
        }
        skinShareApi.loadSkin(reportId, callback);
    }

    public boolean onActivityResult(int requestCode, Intent data) {
        // A null intent or a missing extra counts as not shared, but the matching code still
        // returns true.
        if (requestCode != REQUEST_CODE_SHARE) {
            return false;
        } else {
            boolean shareSuccess = false;
            if (data != null) {
                shareSuccess = data.getBooleanExtra(EXTRA_SHARE_RESULT, false);
            }
            if (shareSuccess) {
                onShareSuccess();
            }
            return true;
        }
    }

    private void onShareSuccess() {
        prizeController.load();
    }

    public void release() {
        if (skinShareApi != null) {
            skinShareApi.cancelAll();
        }
        if (prizeController != null) {
            prizeController.release();
        }
    }
}
