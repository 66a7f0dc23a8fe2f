/*
 * Bottom dialog that shows a bottom bar of share channels and one swipeable share page per kind of
 * data found in its arguments. Pages report back through the ShareCallback methods with a position
 * value taken from their initDismissAnimations(). The dialog acts only on reports whose position
 * matches the selected page's value, kept in currentPosition. If the bar cannot find a local
 * image, storage permission is requested once and the selected page is asked to generate its
 * image; a waiting share resumes through onProgress. A successful share is recorded on a hosting
 * RenroZoActivity. When the bar passes extra data and the page has a share key, the share is also
 * reported through ShareSkinLoader before the activity is finished.
 */
package com.renvozo.nortadex.galderel.renrozo.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.share.ImageShareParams;
import com.renvozo.businessbase.share.widget.ImageShareBottomView;
import com.renvozo.nortadex.galderel.renrozo.activity.RenroZoActivity;
import com.renvozo.nortadex.galderel.renrozo.model.BeautyDynamicShareModel;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.RenroZoSkinVO;
import com.renvozo.nortadex.component.dialog.BottomDialogFragment;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.permission.PermissionCallback;
import com.renvozo.nortadex.permission.PermissionManager;

import app.beauty.share.ShareSkinLoader;
import app.share.ShareResultListener;
import app.share2.ShareCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.renvozo.nortadex.R;

public class RenroZoFragment extends BottomDialogFragment implements ViewPager.OnPageChangeListener, PermissionCallback, ShareCallback {
    private ViewPager viewPager;
    private ImageShareBottomView shareBottomView;
    private ImageView fullScreenImage;
    private RelativeLayout fullScreenLayer;
    private ImageView exitButton;
    private ImageShareBottomView.OnLocalImageNotFoundListener localImageNotFoundListener;
    private RenroZoPagerAdapter pagerAdapter;
    private List<RenroZoBaseFragment> fragments;
    /**
     * True until the first storage permission request; after that, a missing local image only
     * shows a toast.
     */
    private boolean permissionNotRequested = true;
    /**
     * Set when permission is requested for a share. It is passed to generateImage on grant and
     * then cleared.
     */
    private boolean pendingShare = false;
    /**
     * Whether the bar found a backup image; picks which failure toast is shown.
     */
    private boolean withBackupImage = false;
    private ImageShareParams shareParams = null;
    /**
     * Holds the value the selected page returns from initDismissAnimations(), not its pager index.
     * Callbacks and the report title and key are matched against it.
     */
    private int currentPosition = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void finishActivity() {
        if(getActivity() != null) {
            getActivity().finish();
        }
    }

    private void initShareListener() {
        localImageNotFoundListener = new ImageShareBottomView.OnLocalImageNotFoundListener() {
            @Override
            public void onResult(boolean succ) {
                // Kept on the permission path too, where onPermissionResult reads it for the
                // denial toast.
                withBackupImage = succ;
                // Permission was already asked for once, so the failure hint is shown instead of
                // asking again.
                if(!permissionNotRequested) {
                    resetShareView();
                    ToastUtils.showBottomToast(getResources().getString(withBackupImage ?
                            R.string.common_share_image_fail_backup_image:
                            R.string.common_share_image_fail_with_sd_fail));
                    return;
                }
                pendingShare = true;
                // permissionNotRequested is still true here, so the request is forced.
                requestStoragePermission(permissionNotRequested);
            }
        };
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.beauty_share_fragment_layout, container, false);
        // The listener must exist before initViews hands it to the share bar.
        initShareListener();
        initViews(v);
        return v;
    }

    /**
     * The result is recorded only when hosted by RenroZoActivity. A failure finishes the
     * activity, and a success leaves finishing to the share listener.
     */
    private void finishWithResult(boolean status) {
        FragmentActivity activity = getActivity();
        if(activity instanceof RenroZoActivity) {
            ((RenroZoActivity) activity).setShareResult(status);
            if(!status) {
                activity.finish();
            }
        }
    }

    private void initViews(View v) {
        viewPager = (ViewPager) v.findViewById(R.id.vp_skin_share_content_container);
        shareBottomView = (ImageShareBottomView) v.findViewById(R.id.isbv_share_image_all_channel_bottom_view);
        fullScreenImage = (ImageView) v.findViewById(R.id.iv_full_screen_display);
        fullScreenLayer = (RelativeLayout) v.findViewById(R.id.rl_layer_full_screen_view);
        exitButton = (ImageView) v.findViewById(R.id.iv_skin_share_exit);
        fullScreenLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the full-screen layer closes it.
                fullScreenLayer.setVisibility(View.GONE);
            }
        });
        Bundle data = getArguments();
        if(data == null) {
            finishActivity();
            return;
        }
        // Arguments must carry a RenroZoSkinVO under "data". Otherwise the activity is
        // finished and no pages are built.
        Serializable dataVO = data.getSerializable("data");
        if(!(dataVO instanceof RenroZoSkinVO)) {
            finishActivity();
            return;
        }
        // Optional; null means no dynamic page is built.
        BeautyDynamicShareModel shareModel = (BeautyDynamicShareModel) data.getSerializable("ext_dynamic_share_image_path");
        // Created once before setupPages; each page selection or matching onShare overwrites its
        // fields.
        shareParams = new ImageShareParams();
        RenroZoSkinVO cfg = (RenroZoSkinVO) dataVO;
        shareBottomView.setShareTitle(cfg.getTitle());
        setupPages(cfg, shareModel);
        shareBottomView.setOnLocalImageNotFoundListener(localImageNotFoundListener);
        shareBottomView.setShareCallbackListener(new ShareResultListener() {
            @Override
            public void onSuccess(String extraParam) {
                finishWithResult(true);
                // Success is recorded first. Without extra data or a share type key, nothing is
                // reported and the activity just finishes.
                if (TextUtils.isEmpty(extraParam)) {
                    finishActivity();
                    return;
                }
                // An empty key comes from a currentPosition outside 0 to 2.
                if(TextUtils.isEmpty(getShareTypeKey()) || TextUtils.isEmpty(getShareTypeKey())) {
                    finishActivity();
                    return;
                }
                ShareSkinLoader loader = new ShareSkinLoader();
                // The activity finishes when the call returns, whether or not it failed.
                loader.shareSkin(getShareTypeKey(), getReportTitle(), extraParam, new ApiCallback<Object>() {
                    @Override
                    public void onResult(Object o, RetrofitException e) {
                        finishActivity();
                    }
                });
            }

            @Override
            public void onFailure(String extraParam) {
                // Finishes the activity only if the host is a RenroZoActivity.
                finishWithResult(false);
            }
        });
        shareBottomView.setOnGpmReportListener(new ImageShareBottomView.OnGpmReportListener() {
            @Override
            public void onReport(String name) {
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    private void setupPages(RenroZoSkinVO cfg, BeautyDynamicShareModel shareModel) {
        pagerAdapter = new RenroZoPagerAdapter(getFragmentManager());
        fragments = new ArrayList<>();
        // Pages are added in a fixed order, each only if its data is present: dynamic image, luck
        // report, specialty report. Each is given this dialog through setDismissCallback.
        if(shareModel != null && !TextUtils.isEmpty(shareModel.getmDynamicImagePath())) {
            RenroZoDynamicFragment dFragment = new RenroZoDynamicFragment();
            Bundle dParam = new Bundle();
            dParam.putSerializable("ext_dynamic_share_image_path", shareModel);
            dFragment.setArguments(dParam);
            dFragment.setDismissCallback(this);
            fragments.add(dFragment);
        }
        if(cfg.getLuckReport() != null) {
            RenroZoFortuneFragment fFragment = new RenroZoFortuneFragment();
            Bundle fParam = new Bundle();
            fParam.putSerializable("data", cfg.getLuckReport());
            fParam.putSerializable("extra_share_object_id", cfg.getReportId());
            fFragment.setArguments(fParam);
            fFragment.setDismissCallback(this);
            fragments.add(fFragment);
        }
        if(cfg.getSpecialtyReportVO() != null) {
            RenroZoProfessionFragment pFragment = new RenroZoProfessionFragment();
            Bundle pParam = new Bundle();
            pParam.putSerializable("data", cfg.getSpecialtyReportVO());
            pParam.putLong("extra_share_object_id", cfg.getReportId());
            pFragment.setArguments(pParam);
            pFragment.setDismissCallback(this);
            // Only the specialty page is given the dialog title as its extra text.
            pFragment.setExtraInfo(cfg.getTitle());
            fragments.add(pFragment);
        }
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // The page listener is added after this call, so onPageSelected does not run for the first
        // page. currentPosition is set directly below, and that page's share data reaches the bar
        // later through onShare.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
        // At least one page must have been added, since the first entry is read here.
        currentPosition = fragments.get(0).initDismissAnimations();
    }

    private void resetShareView() {
        shareBottomView.bindPermissionHints();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is the pager index; the page's own key then replaces currentPosition.
        RenroZoBaseFragment fragment = pagerAdapter.getFragment(position);
        currentPosition = fragment.initDismissAnimations();
        Bitmap defaultPreview = fragment.getPreviewBitmap();
        // Without a preview, the full-screen image keeps the previous page's bitmap.
        if(defaultPreview != null) {
            fullScreenImage.setImageBitmap(defaultPreview);
        }
        shareParams.linkUrl = fragment.getShareText();
        shareParams.localImagePath = fragment.getImagePath();
        shareParams.textInfo = fragment.getExtraInfo();
        // Re-attaching switches the bar's content to the selected page.
        shareBottomView.attach(shareParams, getActivity());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onShare(String shareText, String imageText, String imagePath, int position, boolean status) {
        // Failed reports and reports from pages that are not selected are ignored. For the fortune
        // page, imageText is its QR link and imagePath the generated image.
        if(currentPosition == position && status) {
            shareParams.localImagePath = imagePath;
            shareParams.linkUrl = imageText;
            shareParams.textInfo = shareText;
            shareBottomView.attach(shareParams, getActivity());
        }
    }

    @Override
    public void onImageReady(Bitmap bitmap, int position) {
        if(currentPosition == position) {
            // Sharing is enabled once the selected page reports its image.
            shareBottomView.setShareEnable(true);
            fullScreenImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void initAppearAnimations() {
        fullScreenLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int pos) {
        // Channel listeners are rebound for any page, but a waiting share is sent only for the
        // selected one.
        shareBottomView.bindChannelClickListeners();
        if(currentPosition == pos) {
            shareBottomView.shareToPendingChannel();
        }
    }

    protected void requestStoragePermission(boolean forceRequest) {
        // Only a forced call requests permission. The flag is cleared first, so later
        // missing-image reports take the toast branch.
        if(!forceRequest) {
            return;
        }
        permissionNotRequested = false;
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The result comes back to onPermissionResult, because this dialog is the
        // PermissionCallback.
        PermissionManager.getInstance().requestPermissions(getContext(), 4457,
                permissions, null, this);
    }

    /**
     * On grant, the selected page generates its image, and pendingShare tells it whether
     * to continue the share afterwards. On denial, a toast is shown and the hints are rebound.
     */
    @Override
    public void onPermissionResult(int requestCode, boolean granted) {
        // Built up front but used only on denial.
        String noSdCardHint = getResources().getString(withBackupImage ?
                R.string.common_share_image_fail_backup_image :
                R.string.common_share_image_fail_with_sd_fail);
        if(granted) {
            // Uses the pager index of the selected page, not currentPosition.
            RenroZoBaseFragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
            fragment.generateImage(pendingShare);
            // Cleared so a later grant does not resume a share that is no longer waiting.
            pendingShare = false;
        } else {
            ToastUtils.showBottomToast(noSdCardHint);
            resetShareView();
        }
    }

    private String getReportTitle() {
        String label = "";
        // Keyed by the page's reported value: 0, 1 and 2 each map to a report title, and any other
        // value gives an empty string.
        switch(currentPosition) {
            case 0:
                label = "活动版本测服报告";
                break;
            case 1:
                label = "运势版本测肤报告";
                break;
            case 2:
                label = "普通测肤报告";
                break;
            default:
                break;
        }
        return label;
    }

    private String getShareTypeKey() {
        String key = "";
        // Same keys as getReportTitle; an empty result makes onSuccess finish without reporting.
        switch(currentPosition) {
            case 0:
                key = "skin_report_activity_share";
                break;
            case 1:
                key = "skin_report_luck_share";
                break;
            case 2:
                key = "skin_report_share";
                break;
            default:
                break;
        }
        return key;
    }
}
