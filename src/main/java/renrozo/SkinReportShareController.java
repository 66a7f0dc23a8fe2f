/*
 * Prepares and shows a skin-report share. onReportLoaded stores the report fields and the
 * autoShare flag. Dynamic share info then arrives through onDynamicInfoLoaded, which builds the
 * page URL from those fields, so the report must be loaded first for the parameters to be filled.
 * The page yields an image and text through the webview provider's JS bridge; these are kept in
 * shareModel and may be shown in a share dialog. The dialog's success logs the share and runs the
 * prize lookup, and both success and failure dismiss it.
 */
package renrozo;

import android.os.Bundle;
import android.text.TextUtils;

import app.beauty.share.DynamicShareLoader;
import app.beauty.share.ShareSkinLoader;
import app.share.ShareResultListener;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.businessbase.moduleservice.IWebviewProvider;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.renrozo.fragment.RenroZoDialogFragment;
import com.renvozo.nortadex.galderel.renrozo.model.BeautyDynamicShareModel;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.RenroZoDynamicInfoVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportAgeVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportSkinColorVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.io.File;

public class SkinReportShareController implements ShareResultListener, DynamicShareLoader.Listener {
    private DynamicShareLoader presenter;
    private BaseActivity activity;
    /**
     * Report fields used as URL parameters; they keep their last values when a later report leaves
     * them out.
     */
    private long userId;
    private boolean autoShare = false;
    private int gender;
    private String skinColorCode;
    private String skinAgeCode;
    private PrizeShareController shareHelper;
    private BeautyDynamicShareModel shareModel;
    private RenroZoDialogFragment shareDialog;
    private ShareListener listener;

    public SkinReportShareController(BaseActivity activity, ShareListener shareListener) {
        this.activity = activity;
        this.presenter = new DynamicShareLoader(this);
        this.shareHelper = new PrizeShareController(this.activity);
        this.shareModel = new BeautyDynamicShareModel();
        this.listener = shareListener;
    }

    public void onReportLoaded(LanvaVoReportVO lanvaVoReportVO, boolean autoShare) {
        this.fillReportFields(lanvaVoReportVO);
        this.presenter.clearCalls();
        // autoShare is read when the image arrives, not when the load starts.
        this.autoShare = autoShare;
    }

    private void fillReportFields(LanvaVoReportVO report) {
        // A null report leaves every stored field as it was; null skin color or skin age objects
        // likewise leave their codes unchanged.
        if(report == null) {
            return;
        }
        userId = report.getUserId();
        LanvaVoReportSkinColorVO skinColor = report.getSkinColor();
        if(skinColor != null) {
            skinColorCode = skinColor.getCode();
        }
        LanvaVoReportAgeVO skinAge = report.getSkinAge();
        if(skinAge != null) {
            skinAgeCode = skinAge.getCode();
        }
        gender = report.getGender();
    }

    public DynamicShareLoader getPresenter() {
        return presenter;
    }

    @Override
    public void onDynamicInfoLoaded(RenroZoDynamicInfoVO lanvaVoDynamicInfoVO) {
        if(lanvaVoDynamicInfoVO == null) {
            return;
        }
        // Without an activity or a page URL, nothing is shown and the listener is not called.
        if(!lanvaVoDynamicInfoVO.isHasActivity() || TextUtils.isEmpty(lanvaVoDynamicInfoVO.getH5Url())) {
            return;
        }
        if(!TextUtils.isEmpty(lanvaVoDynamicInfoVO.getShareIconUrl()) && listener != null){
            listener.onShareUrlReady(lanvaVoDynamicInfoVO.getShareIconUrl());
        }
        // The stored H5 URL is replaced by the version with parameters before loading.
        lanvaVoDynamicInfoVO.setH5Url(appendReportParams(lanvaVoDynamicInfoVO.getH5Url()));
        this.loadShareImage(lanvaVoDynamicInfoVO.getH5Url(), lanvaVoDynamicInfoVO.isDisplay());
    }

    /**
     * Adds the four report fields as a query string after '?'. Example: base 'page', userId 5,
     * gender 1, skinAge 'A' and skinColor 'B' give 'page?userId=5&gender=1&skinAge=A&skinColor=B'.
     */
    private String appendReportParams(String url) {
        StringBuilder h5 = new StringBuilder(url);
        h5.append("?");
        String params = String.format("userId=%s&gender=%s&skinAge=%s&skinColor=%s",
                userId, gender, skinAgeCode, skinColorCode);
        h5.append(params);

        return h5.toString();
    }

    private void loadShareImage(String h5, boolean autoShow) {
        ModuleServiceManager.getWebviewProvider().receiveImageFromJsBridge(this.activity, h5, new IWebviewProvider.ImageReceiveCallback() {
            @Override
            public void onImageReceived(String imagePath, String text) {
                // An empty path or a missing file is ignored, leaving shareModel unchanged.
                if(TextUtils.isEmpty(imagePath)) {
                    return;
                }
                File image = new File(imagePath);
                if(image == null || !image.exists()) {
                    return;
                }
                shareModel.setmDynamicImagePath(imagePath);
                shareModel.setmDynamicExtraInfo(text);
                // The image is saved in shareModel either way; the dialog is shown only when the
                // info's display flag and autoShare are both true.
                if (autoShow && autoShare){
                    showShareDialog(activity, imagePath, text);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public BeautyDynamicShareModel getShareModel(){
        return shareModel;
    }

    private void showShareDialog(BaseActivity a, String imagePath, String shareText){
        if(a == null){
            return;
        }
        Bundle bundleArgments = new Bundle();
        bundleArgments.putString("ext_dynamic_share_image_path", imagePath);
        bundleArgments.putString("extra_share_image_with_textinfo", shareText);
        shareDialog = RenroZoDialogFragment.newInstance(bundleArgments);
        // Registering this object routes the dialog's onSuccess and onFailure back here, and
        // keeping shareDialog lets dismissDialog close it.
        shareDialog.setShareListener(this);
        FragmentUtil.addFragmentWithTag(a.getSupportFragmentManager(), shareDialog, "BeautyDynamicShareFragment");

    }

    public void destroy() {
        this.presenter.cancelAll();
        this.shareHelper.release();
    }

    @Override
    public void onSuccess(String shareInfo) {
        dismissDialog();
        // The result of this share report is not used; the prize lookup is started once the call
        // returns.
        new ShareSkinLoader().shareSkin("skin_report_activity_share", "活动版本测服报告", shareInfo, new ApiCallback<Object>() {

            @Override
            public void onResult(Object o, RetrofitException exception) {

            }

        });
        this.shareHelper.load();
    }

    private void dismissDialog() {
        shareDialog.dismiss();
    }

    @Override
    public void onFailure(String e) {
        dismissDialog();
    }

    public void setListener(ShareListener listener){
        this.listener = listener;
    }

    public interface ShareListener{
        void onShareUrlReady(String url);
    }
}
