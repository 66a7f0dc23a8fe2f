/*
 * Loads dresser share information for a level and id, prefixes the region-group tags with the
 * located city, and opens the share screen with the result. updateTotal starts the load; the
 * loader's listener then edits the tags and calls openShareActivity. When the screen returns with
 * request code 4392 and a true share-result extra, a prize lookup runs through
 * PrizeShareController. release cancels pending calls in both loaders.
 */
package renrozo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.beauty.share.DresserShareLoader;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.galderel.renrozo.activity.RenroZoActivity;
import com.renvozo.nortadex.galderel.manager.constant.GaldeRelConstants;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyLocationVO;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.TorroTiaShareInfoVO;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.TorroTiaShareTagVO;

import java.util.List;

public class DresserShareController{
    private static final String EXTRA_SHARE_RESULT = "ext_share_result";
    /**
     * Request code that onActivityResult compares against the returning screen's request.
     */
    private static final int REQUEST_CODE_SHARE = 4392;// 配置分享打开的对应request code

    private DresserShareLoader shareClient;
    private PrizeShareController prizeController;
    private Context context;

    public DresserShareController(Context context) {
        // Runs when the loader delivers a result. With no located city, an empty city name or a
        // null result, the tags are passed on untouched.
        shareClient = new DresserShareLoader(new DresserShareLoader.ShareInfoListener() {
            @Override
            public void onShareInfoLoaded(TorroTiaShareInfoVO shareInfoVO, int styleIndex) {
                BeautyLocationVO locationLocate = GaldeRelConstants.getLocationLocate();
                String area = "";
                if(locationLocate != null) {
                    area = locationLocate.getCity();
                }
                if(shareInfoVO != null && !TextUtils.isEmpty(area)){
                    List<TorroTiaShareTagVO> areaTags = shareInfoVO.getDresserShareTags();
                    List<TorroTiaShareTagVO> newTags = prefixAreaTags(areaTags, area);
                    shareInfoVO.setDresserShareTags(newTags);
                }
                openShareActivity(shareInfoVO,styleIndex);
            }
        });
        this.context = context;
        prizeController = new PrizeShareController(context);
    }

    private List<TorroTiaShareTagVO> prefixAreaTags(List<TorroTiaShareTagVO> areaTags, String area) {
        if(areaTags != null){
            for(TorroTiaShareTagVO tag:areaTags){
                // Only tags in the '地域' group change, in place, by putting the city in front of
                // the tag text. Example: city 'Lyon' and tag 'Style' become 'LyonStyle'.
                if(tag != null && "地域".equals(tag.getGroupName())){
                    tag.setTag(area+tag.getTag());
                }
            }
        }
        return areaTags;
    }

    private void openShareActivity(TorroTiaShareInfoVO shareInfoVO, int styleIndex) {
        if(shareInfoVO == null) {
            ToastUtils.showBottomToast("获取炫耀信息失败");
            return;
        }
        // Result delivery needs an Activity, so any other context starts the screen without a
        // result.
        if(context instanceof Activity) {
            RenroZoActivity.startForResult((Activity) context, shareInfoVO, styleIndex, 1);
        } else {
            RenroZoActivity.start(context, shareInfoVO, styleIndex, 1);
        }
    }

    public void updateTotal(int level, long id) {
        shareClient.loadDresserShareInfo(level, id);
    }

    /**
     * Returns true whenever the code matches, even if the share failed or data is null.
     */
    public boolean onActivityResult(int requestCode, Intent data) {
        // Other request codes return false. A null intent or a missing extra counts as a failed
        // share.
        if(requestCode != REQUEST_CODE_SHARE) {
            return false;
        } else {
            boolean shareSuccess = false;
            if(data != null) {
                shareSuccess = data.getBooleanExtra(EXTRA_SHARE_RESULT, false);
            }
            if(shareSuccess) {
                onShareSuccess();
            }
            return true;
        }
    }

    private void onShareSuccess() {
        prizeController.load();
    }

    public void release() {
        if(shareClient != null) {
            shareClient.cancelAll();
        }
        if(prizeController != null) {
            prizeController.release();
        }
    }

}
