/*
 * Runs the camera screen of the publishing flow: a CameraFragment shows the preview, and this
 * activity drives shutter, flash, ratio, camera switching, the beauty toggle and swipeable live
 * filters. Filter type names are loaded off the main thread by FilterLoadTask, then bound to the
 * SwitchFilterLayout, and each selection is matched by id to a RealFilterParam parsed from a plist
 * asset. Nearly every control first checks isCameraReady, set by onCameraReady or a permission
 * grant, and falls back to postPermissionCheck while it is false. A captured photo comes back
 * through onFilterModelReady, is stamped with the beauty state and filter selection, and is cached
 * in EditDraftManager; EventBus draft events then either close this screen or open
 * ImgsFilterEditActivity.
 */
package com.renvozo.nortadex.publish.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.core.NativeLibrary;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.bean.ImgFilterInfo;
import com.renvozo.nortadex.common.event.StorageStateEvent;
import com.renvozo.nortadex.common.utils.ClickUtils;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.common.utils.location.GeoBean;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.ImgFilterUtils;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.publish.image.activity.ImgsFilterEditActivity;
import com.renvozo.nortadex.publish.image.activity.SelectImgsActivity;
import com.renvozo.nortadex.publish.image.bean.FinalImgsBean;
import com.renvozo.nortadex.publish.model.ImgFilterEditModel;
import com.renvozo.nortadex.publish.widget.ImgFilterBeautyCheckView;
import com.renvozo.nortadex.publish.widget.SwitchFilterLayout;
import com.renvozo.realtime.param.RealFilterParam;

import editor.EditDraftManager;

import draft.DraftCache;
import publishutils.FilterPreference;

import gy.FilterNameUtils;

import gl.CameraFragment;
import events.BeautyChangedEvent;
import gj.CameraResetEvent;
import events.FilterChangedEvent;
import draft.DraftLimitConfig;
import draft.GoodsDraftUtils;
import gt.PermissionHelper;
import hr.PlistParser;
import bq.CameraCapability;
import util.DensityUtil;
import locale.LocaleUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * Serves as the listener for both the filter switch layout and the camera fragment; the overridden
 * callbacks below are how those objects report readiness, captured models and filter swipes, and
 * how they ask whether input is locked.
 */
public class CameraFilterActivity extends BaseActivity implements SwitchFilterLayout.CameraFilterListener, CameraFragment.CameraCallback {
    /**
     * Read in initView with a default of 2002 when missing; the draft edit handler and the exit
     * dialog treat 2002 and 2003 differently.
     */
    public static final String EXTRA_EDIT_TYPE = "intent_edit_type";
    public static final String EXTRA_LATEST_IMGS_BEAN = "intent_latest_final_imgs_bean";
    public static final String EXTRA_IS_FROM_PUBLISH = "intent_is_from_publish";
    /**
     * 权限请求code
     */
    private static final int PERMISSION_REQUEST_CODE = 999;
    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null until then and
     * every method that touches them must run afterwards.
     */
    @BindView(R.id.camera_record)
    ImageView mIvTakePicture;
    @BindView(R.id.tv_camera_import_from_album)
    TextView mTvImport;
    @BindView(R.id.iv_publish_import)
    ImageView mIvImportImg;
    @BindView(R.id.switch_camera_type)
    SwitchFilterLayout mSwitchCameraTypeView;
    @BindView(R.id.camera_size)
    ImageView mIvCameraSize;
    @BindView(R.id.camera_light)
    ImageView mIvLight;
    @BindView(R.id.camera_switch)
    ImageView mIvSwitchCamera;
    @BindView(R.id.camera_back)
    ImageView mIvBack;
    @BindView(R.id.camera_beauty)
    ImgFilterBeautyCheckView mCbBeauty;
    @BindView(R.id.rl_opt_bottom)
    RelativeLayout mRlOptBottom;
    @BindView(R.id.ll_bottom_layout)
    View mLlBottomLayout;
    /**
     * Set to null by the CameraResetEvent handler and recreated in onStart, which is why many
     * methods null-check it before use.
     */
    private CameraFragment cameraFragment;
    /**
     * Assigned only when the loaded list is non-empty; an index here equals the item index added
     * to the switch layout in bindFilterTypes, so switch positions can be used directly as indexes
     * into this list.
     */
    private List<ImgFilterInfo> filterInfos;
    /**
     * Parsed on the FilterLoadTask worker thread and only when filter infos were found; if parsing
     * fails it stays null and selectFilterType does nothing.
     */
    private ArrayList<RealFilterParam> realFilters;
    /**
     * Becomes true in onCameraReady or on a permission grant and false in onCameraUnavailable;
     * while false, controls request permission instead of acting.
     */
    private boolean isCameraReady;
    /**
     * Cycles auto, torch, off and back to auto through nextFlashMode; the starting value off is
     * pushed to the fragment once, on the first onCameraReady.
     */
    private String flashMode = "off";
    /**
     * The most recent captured model, set in applyFilterModel and appended to the image list when
     * a draft edit event arrives.
     */
    private ImgFilterEditModel currentFilterModel;
    /**
     * Together with filterPosition, stamped into each captured model; both drop to 0 when the user
     * swipes back to position 0.
     */
    private int filterId = 0;
    private int filterPosition = 0;
    private int editType;
    /**
     * Guards the one-time flash setup in onCameraReady so later ready callbacks do not push the
     * flash mode again.
     */
    private boolean isFilterInitialized;
    private FinalImgsBean latestImgsBean;
    /**
     * onClick and the fling handler ignore input until this is true; it is set both when the
     * camera becomes ready and when it is reported unavailable, so taps can still reach the
     * permission path.
     */
    private boolean isCameraInteractive;
    /**
     * Blocks repeated shutter presses from the time takePhoto is called until applyFilterModel
     * clears it, including when the returned model is null.
     */
    private boolean isTakingPicture;
    private GestureDetector gestureDetector;
    /**
     * Set right after a system permission request; while true, the next check shows the permission
     * dialog instead of asking again. Cleared when the camera becomes ready or storage becomes
     * available.
     */
    private boolean isPermissionPending;
    private boolean isFromPublish;
    /**
     * Set before finishing on album import so onDestroy keeps the pending draft key.
     */
    private boolean isImportingFromAlbum;
    /**
     * 权限请求进行中
     */
    private boolean isPermissionRequesting;
    private AnimationDrawable loadingAnimation;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as the preview window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        useImmersiveMode(true);
        NativeLibrary.ndkInit(this);
        setContentView(R.layout.publish_camera_filter_activity);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind because it sets images and colors on the bound views.
        applyRatioStyle(FilterPreference.getRatioStyle());
        initView();
    }

    private void initView() {
        setTopBarvisible(false);
        // 2002 is used when the launcher supplied no edit type, as the two-argument launch does
        // not write the bean or publish extras.
        editType = getIntent().getIntExtra(EXTRA_EDIT_TYPE, 2002);
        latestImgsBean = (FinalImgsBean) getIntent().getSerializableExtra(EXTRA_LATEST_IMGS_BEAN);
        isFromPublish = getIntent().getBooleanExtra(EXTRA_IS_FROM_PUBLISH, false);

        cameraFragment = new CameraFragment();
        // The fragment is added here and again in onStart only if a CameraResetEvent removed it in
        // between.
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fl_container_main, cameraFragment);

        // Before the camera is ready, the change is undone by setting the checkbox back to its
        // previous state and a permission check is queued; e.g. a tap that checks it (isChecked
        // true) is reverted with setBeautyChecked(false).
        mCbBeauty.setOnBeautyCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
                if (null != cameraFragment) {
                    if (!isCameraReady) {
                        postPermissionCheck();
                        mCbBeauty.setBeautyChecked(!isChecked);
                    } else {
                        cameraFragment.setBeautyEnabled(isChecked);
                    }
                }
            }
        });

        // The switch button's visibility is decided once from what the fragment reports right
        // after it is added.
        if (!cameraFragment.canSwitchCamera()) {
            mIvSwitchCamera.setVisibility(View.GONE);
        } else {
            mIvSwitchCamera.setVisibility(View.VISIBLE);
        }

        gestureDetector = new GestureDetector(this, new CameraGestureListener());
        // The overlay returns true for every event, so it consumes all touches and feeds each one
        // to the gesture detector for fling and tap handling.
        findViewById(R.id.view_touch).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                Debug.a("caneraViewTouch", "" + event.getX());
                if (null != gestureDetector) {
                    gestureDetector.onTouchEvent(event);
                    Debug.a("caneraViewTouch", "" + event.getX());
                }
                return true;
            }
        });

        // Starts the background load of filter infos and the plist; binding to the switch layout
        // happens in onPostExecute.
        putAsyncTask(new FilterLoadTask(), true);

    }

    /**
     * Three style strings are recognised; any other value leaves the icons as they were but still
     * turns off the full style on the switch layout and refreshes the flash icon.
     */
    private void applyRatioStyle( String style ) {
        if ("SELF_CAMERA_FULL".equals(style)) {
            mTvImport.setTextColor(Color.WHITE);
            mIvBack.setImageResource(R.drawable.camera_close_ic_full);
            mIvCameraSize.setImageResource(R.drawable.camera_size_switch_ic_full);
            mCbBeauty.setBackgroundSelector(R.drawable.camera_beautify_white_selector);
            mCbBeauty.setAnimationResources(R.drawable.camera_beautify_checked_anim_white);
            mIvSwitchCamera.setImageResource(R.drawable.camera_switch_camera_ic_full);
            mSwitchCameraTypeView.setFullStyle(true);
            mIvImportImg.setImageResource(R.drawable.camera_import_img_ic_full);
            mIvTakePicture.setImageResource(R.drawable.camera_record_full_ic);
        } else {
            if ("SELF_RATIO_11".equals(style)) {
                mTvImport.setTextColor(ContextCompat.getColor(NortadexApplication.getInstance(), R.color.camera_import_viode_bg_color));
                mIvBack.setImageResource(R.drawable.camera_close_ic);
                mIvCameraSize.setImageResource(R.drawable.camera_size_switch_square_ic);
                mCbBeauty.setBackgroundSelector(R.drawable.camera_beautify_black_selector);
                mCbBeauty.setAnimationResources(R.drawable.camera_beautify_checked_anim_black);
                mIvSwitchCamera.setImageResource(R.drawable.camera_switch_camera_ic);
                mIvImportImg.setImageResource(R.drawable.camera_import_img_ic);
                mIvTakePicture.setImageResource(R.drawable.camera_record_ic);
            } else if ("SELF_RATIO_43".equals(style)) {
                mTvImport.setTextColor(ContextCompat.getColor(NortadexApplication.getInstance(), R.color.camera_import_viode_bg_color));
                mIvBack.setImageResource(R.drawable.camera_close_ic_full);
                mIvCameraSize.setImageResource(R.drawable.camera_size_switch_43_white_ic);
                mCbBeauty.setBackgroundSelector(R.drawable.camera_beautify_white_selector);
                mCbBeauty.setAnimationResources(R.drawable.camera_beautify_checked_anim_white);
                mIvSwitchCamera.setImageResource(R.drawable.camera_switch_camera_ic_full);
                mIvImportImg.setImageResource(R.drawable.camera_import_img_ic);
                mIvTakePicture.setImageResource(R.drawable.camera_record_ic);
            }
            // Applies to the 1:1 and 4:3 branches and to any unrecognised style, since it sits
            // outside the inner if chain.
            mSwitchCameraTypeView.setFullStyle(false);
        }

        updateFlashIcon(style);
    }

    private void updateFlashIcon( String style ) {
        // Full-style flash icons are used for both the full-screen and 4:3 styles, the 1:1 style
        // gets the plain set.
        boolean isNeedFull = "SELF_CAMERA_FULL".equals(style) || "SELF_RATIO_43".equals(style);
        if ("auto".equals(flashMode)) {//自动
            mIvLight.setImageResource(isNeedFull ? R.drawable.camera_flash_switch_auto_ic_full : R.drawable.camera_flash_switch_auto_ic);
        } else if ("torch".equals(flashMode)) {//开
            mIvLight.setImageResource(isNeedFull ? R.drawable.camera_flash_switch_on_torch_full : R.drawable.camera_flash_switch_on_torch);
        } else {
            mIvLight.setImageResource(isNeedFull ? R.drawable.camera_flash_switch_off_ic_full : R.drawable.camera_flash_switch_off_ic);
        }
    }

    /**
     * Save, clear and init draft events all close this screen without further work.
     */
    @Subscribe
    public void onEvent( EditDraftManager.DraftSaveEvent event ) {
        finish();
    }

    @Subscribe
    public void onEvent( EditDraftManager.DraftClearEvent event ) {
        finish();
    }

    @Subscribe
    public void onEvent( EditDraftManager.DraftInitEvent event ) {
        finish();
    }

    /**
     * Builds the image list from the latest bean plus the current capture; with no latest bean it
     * starts from an empty list, an empty description and no location.
     */
    @Subscribe
    public void onEvent( EditDraftManager.DraftEditEvent event ) {
        GeoBean newGeoBean = null;
        List<ImgFilterEditModel> newFilterModelList = new ArrayList<>();
        String newDescription = "";
        if (null != latestImgsBean) {
            newFilterModelList = latestImgsBean.getFilterImgs();
            newDescription = latestImgsBean.getDescription();
            newGeoBean = latestImgsBean.getGeoBean();
        }
        newFilterModelList.add(currentFilterModel);

        // For 2002 the editor gets a null bean, so the list assembled above is not passed on in
        // this branch.
        if (2002 == editType) {
            ImgsFilterEditActivity.startEditor(this, true, isFromPublish, editType, null);
        } else if (2003 == editType) {
            Date oldDate;
            if (null == latestImgsBean) {
                oldDate = new Date();
            } else {
                oldDate = latestImgsBean.getDraftDate();
            }
            // A new draft takes the current time as both date and id, e.g. a date with getTime()
            // 1000 gives id 1000; an existing draft keeps its own date and id.
            long newDraftId = null == latestImgsBean ? oldDate.getTime() : latestImgsBean.getDraftId();
            FinalImgsBean finalImgsBean = FinalImgsBean.patchFinalImgsBean(oldDate, newDraftId, newFilterModelList, newDescription, newGeoBean);
            ImgsFilterEditActivity.startEditor(this, true, isFromPublish, editType, finalImgsBean);
        }
    }

    /**
     * 刷新当前草稿
     */
    @Subscribe
    public void onEvent( EditDraftManager.DraftRefreshEvent event ) {
        try {
            // The previous bean is kept when the read returns null or throws.
            FinalImgsBean fiBean = GoodsDraftUtils.readDraft();
            if (null != fiBean) {
                latestImgsBean = fiBean;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.camera_size, R.id.camera_switch, R.id.camera_light, R.id.camera_back, R.id.camera_record, R.id.rl_camera_import })
    public void onClick( View v ) {
        // The fast-click filter runs before anything else, so a rapid second tap is dropped even
        // on the back button.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (!isCameraInteractive || cameraFragment == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.camera_size:
                toggleRatio();
                break;
            case R.id.rl_camera_import:
                // The flag must be set before finish so onDestroy does not clear the pending draft
                // key.
                isImportingFromAlbum = true;
                SelectImgsActivity.start(this, false, editType, false);
                finish();
                break;
            case R.id.camera_record:

                if(!isCameraReady){
                    postPermissionCheck();
                    return;
                }

                if (!DensityUtils.isSdcardAvailable()) {
                    Toast.makeText(NortadexApplication.getInstance(),
                            NortadexApplication.getInstance().getString(R.string.publish_imgs_sdcard_tips), Toast.LENGTH_SHORT).show();
                    return;
                }
                // More than five means six or more images are already held, matching the limit of
                // six passed to the message; with five, a sixth shot is still allowed.
                if (null != latestImgsBean && latestImgsBean.getFilterImgs().size() > 5) {
                    Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().
                            getString(R.string.publish_max_camera_filtered_imgs, "6"), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!isTakingPicture) {
                    // The shot is taken only when this activity is on top or no top activity is
                    // known; isTakingPicture is set first so repeat presses are ignored until the
                    // model returns.
                    Activity topActivity = NortadexApplication.getInstance().getTopActivity();
                    if (null == topActivity || topActivity instanceof CameraFilterActivity) {
                        isTakingPicture = true;
                        takePicture();
                    }
                }

                break;
            case R.id.camera_back:
                finish();
                break;
            case R.id.camera_light:
                toggleFlash();
                break;
            case R.id.camera_switch:
                switchCamera();
                break;
        }
    }

    /**
     * 切换预览尺寸
     */
    private void toggleRatio() {
        if (!isCameraReady) {
            postPermissionCheck();
        } else {
            // After the fragment changes ratio, the icons are restyled from the fragment's new
            // style rather than the stored preference.
            cameraFragment.switchRatio();
            applyRatioStyle(cameraFragment.getRatioStyle());
        }
    }

    /**
     * 拍照
     */
    private void takePicture() {
            // The result does not return here; it arrives asynchronously through
            // onFilterModelReady.
            cameraFragment.takePhoto();
    }

    /**
     * 切换闪光灯
     */
    private void toggleFlash() {
        if (!isCameraReady) {
            postPermissionCheck();
        } else {
            cycleFlashMode();
        }
    }

    /**
     * Does nothing when the fragment reports no flash support; otherwise the icon is updated
     * before the fragment receives the new mode.
     */
    private void cycleFlashMode() {
        if (cameraFragment.isFlashSupported()) {
            flashMode = nextFlashMode(flashMode);
            updateFlashIcon(cameraFragment.getRatioStyle());
            cameraFragment.setFlashMode(flashMode);
        }
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        if (!isCameraReady) {
            postPermissionCheck();
        } else {
            if (cameraFragment.canSwitchCamera()) {
                cameraFragment.switchCameraFacing();
            }
        }
    }

    /**
     * Any value other than auto or torch, including null since equals is called on the literal,
     * maps to auto; e.g. off returns auto and auto returns torch.
     */
    protected static String nextFlashMode( String cur ) {
        if ("auto".equals(cur)) {
            return "torch";
        } else if ("torch".equals(cur)) {
            return "off";
        } else {
            return "auto";
        }
    }

    @Override
    public void onCameraReady() {
        // Posted through a view so the state changes run on the UI thread's message queue;
        // isCameraInteractive is set last, after readiness and beauty state are in place.
        mIvBack.post(new Runnable() {
            @Override
            public void run() {
                updateLightVisibility();
                isCameraReady = true;
                // Restores the beauty checkbox from the saved preference each time the camera
                // becomes ready.
                mCbBeauty.setBeautyChecked(FilterPreference.isBeautyEnabled());
                if (!isFilterInitialized) {
                    isFilterInitialized = true;
                    cameraFragment.setFlashMode(flashMode);
                }

                isPermissionPending = false;
                isCameraInteractive = true;
            }
        });

    }

    @Override
    public void onFilterModelReady( final ImgFilterEditModel modelReady ) {
        // Posted to the UI thread because applyFilterModel reads the beauty checkbox and updates
        // shared fields.
        mIvBack.post(new Runnable() {
            @Override
            public void run() {
                applyFilterModel(modelReady);
            }
        });
    }

    @Override
    public void onSdcardUnavailable() {
        mIvBack.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NortadexApplication.getInstance(),
                        NortadexApplication.getInstance().getString(R.string.publish_imgs_sdcard_tips), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Unlocks capture and the shutter whether or not a model came back; a non-null model gets the
     * current beauty state, filter id and filter position before being cached as a draft.
     */
    public void applyFilterModel( ImgFilterEditModel modelReady ) {
        cameraFragment.setCaptureLocked(false);
        isTakingPicture = false;
        if (modelReady != null) {
            modelReady.setIsSelectedBeaulty(mCbBeauty.isBeautyChecked());
            modelReady.setFilteredId(filterId);
            modelReady.setCurrenPageFilterPosition(filterPosition);
            currentFilterModel = modelReady;
            // 将当前所选取的滤镜信息加入到草稿箱里
            EditDraftManager.getInstance().cacheFilterModel(currentFilterModel);
        }
    }

    @Override
    public void onCameraUnavailable() {
        // Marks input as interactive while not ready, so later taps route to the permission check
        // instead of being dropped.
        isCameraInteractive = true;
        isCameraReady = false;
        postPermissionCheck();
    }

    @Override
    public boolean isCameraReady() {
        return isCameraReady;
    }

    @Override
    public void updateBottomLayout( String style ) {
        int dip38 = DensityUtil.dip2px(38.0F);
        int dip20 = DensityUtil.dip2px(20.0F);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSwitchCameraTypeView.getLayoutParams();

        if ("SELF_RATIO_43".equals(style)) {
            layoutParams.setMargins(0, 0, 0, 0);
            mLlBottomLayout.setPadding(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, dip20);
            mLlBottomLayout.setPadding(0, 0, 0, dip38);
        }
    }

    /**
     * Defers the check to the UI message queue, so callers on any path can trigger it without
     * running the permission logic inline.
     */
    public void postPermissionCheck() {
        mIvBack.post(new Runnable() {
            @Override
            public void run() {
                checkCameraPermission();
            }
        });
    }

    /**
     * Does nothing while a request is in flight. Below Android M, or after a request was already
     * made, it shows the helper's permission dialog; otherwise, if camera permission is missing,
     * it asks for camera and storage together and marks the request pending. With permission
     * already held on M and above, nothing happens.
     */
    protected synchronized void checkCameraPermission() {
        if(isPermissionRequesting)return;
        Debug.a("permissionRequest","1");
        if (isPermissionPending || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mIvBack.post(new Runnable() {
                @Override
                public void run() {
                    Debug.a("permissionRequest","2");
                    PermissionHelper.showPermissionDialog(getSupportFragmentManager());
                }
            });
        } else if (!PermissionHelper.hasCameraPermission()) {
            isPermissionRequesting=true;
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE }, PERMISSION_REQUEST_CODE);
            isPermissionPending = true;
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode,
                                            @NonNull String[] permissions,
                                            @NonNull int[] grantResults ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // Indexes 0 and 1 follow the order CAMERA, WRITE_EXTERNAL_STORAGE in the request;
                // both must be granted to mark the camera ready, which here happens without an
                // onCameraReady callback.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.onPermissionGranted();
                    isCameraReady=true;
                }else{
                    mIvBack.post(new Runnable() {
                        @Override
                        public void run() {
                            PermissionHelper.showPermissionDialog(getSupportFragmentManager());
                        }
                    });

                }
                isPermissionRequesting=false;
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The flash button is shown only when the camera is open, the device has a flash and the
     * fragment supports flash modes; INVISIBLE keeps its layout space. The icon follows the saved
     * ratio preference, not the fragment's style.
     */
    private void updateLightVisibility() {
        if (null != cameraFragment) {
            if (cameraFragment.isCameraOpen() && CameraCapability.hasFlash() && cameraFragment.supportsFlashMode()) {
                mIvLight.setVisibility(View.VISIBLE);
                String ratioStyle = FilterPreference.getRatioStyle();
                updateFlashIcon(ratioStyle);
            } else {
                mIvLight.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Swiping to position 0 first resets the fragment's filters and zeroes the id and position,
     * then still runs selectFilterType(0); e.g. moving from 2 to 0 clears the filter and then
     * applies the type at index 0 if it has a matching real filter.
     */
    @Override
    public void onFilterChanged( int currentPosition, int nextPosition, int direction ) {
        if (null != cameraFragment) {
            if (!isCameraReady) {
                postPermissionCheck();
                return;
            }

            if (currentPosition == nextPosition) {
                return;
            }

            if (nextPosition == 0) {
                cameraFragment.resetFilters();
                filterId = 0;
                filterPosition = 0;
            }

            selectFilterType(nextPosition);

            // 记录最后一次选择
            FilterPreference.setFilterTypeId(filterInfos.get(nextPosition).getTypeId());
        }
    }

    @Override
    public boolean isLocked() {
        // A missing fragment counts as unlocked; otherwise the switch layout is locked while the
        // fragment is busy, the camera is not ready or input is not yet interactive.
        return null != cameraFragment && (cameraFragment.isBusy() || !isCameraReady || !isCameraInteractive);
    }

    /**
     * The info's type id is matched against RealFilterParam ids; with no match, the fragment keeps
     * its filter and filterId and filterPosition are unchanged.
     */
    private void selectFilterType( int position ) {
        if (cameraFragment != null && null != realFilters && realFilters.size() > 0) {
            RealFilterParam currentRealFilterBean = findRealFilter(filterInfos.get(position).getTypeId());
            if (null != currentRealFilterBean) {
                cameraFragment.applyRealFilter(currentRealFilterBean);
                filterId = currentRealFilterBean.getId();
                filterPosition = position;
            }
        }
    }

    private void onCameraReadyTrigger() {
        tryBindFilterTypes(true);
    }

    /**
     * init true adds the switch items; onStart passes false after recreating the fragment so only
     * the saved selection is reapplied without duplicating items.
     */
    private void tryBindFilterTypes( boolean init ) {
        if (filterInfos != null && filterInfos.size() > 0) {
            bindFilterTypes(init);
        }
    }

    private void bindFilterTypes( boolean init ) {
        boolean isChE = LocaleUtils.isChineseLocale();
        int lastTypeId = FilterPreference.getFilterTypeId();
        int position = 0;
        // The last index whose type id equals the saved one wins, and 0 is used when none match;
        // e.g. a saved id found at index 3 selects position 3.
        for (int i = 0; i < filterInfos.size(); i++) {
            if (lastTypeId == filterInfos.get(i).getTypeId()) {
                position = i;
            }
            if (init) {
                mSwitchCameraTypeView.addDefaultItem(FilterNameUtils.formatName(filterInfos.get(i).getName(), isChE), i);
            }
        }

        mSwitchCameraTypeView.setOnCameraFilterListener(CameraFilterActivity.this);

        final int targetPosition = position;

        // Selection is posted so it runs after the items added in this loop are on the switch
        // layout.
        mIvBack.post(new Runnable() {
            @Override
            public void run() {
                selectFilterType(targetPosition);
                mSwitchCameraTypeView.selectPosition(targetPosition, "SELF_CAMERA_FULL".equals(FilterPreference.getRatioStyle()));
            }
        });
    }

    /**
     * Linear scan returning the first entry whose id equals the type id, or null when none does.
     */
    private RealFilterParam findRealFilter( int typeId ) {
        for (RealFilterParam srcBean : realFilters) {
            if (srcBean.getId() == typeId) {
                return srcBean;
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        useImmersiveMode(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // 从相册导入的时候，不要清掉草稿
        if (!TextUtils.isEmpty(AccountUtils.getPendingDraftKey()) && !isImportingFromAlbum) {
            AccountUtils.setPendingDraftKey(null);
        }
        if (isImportingFromAlbum) {
            isImportingFromAlbum = false;
        }
        if (null != loadingAnimation) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }

        super.onDestroy();
        System.gc();
        System.runFinalization();
        System.gc();
    }

    /**
     * Posts CameraResetEvent before starting so any subscribed instance of this activity drops its
     * fragment, and its onStart then attaches a fresh one.
     */
    public static void launch( Context context, boolean isFromPublish, int editType, FinalImgsBean latestFinalImgsBean ) {
        Intent intent = new Intent(context, CameraFilterActivity.class);
        intent.putExtra(EXTRA_EDIT_TYPE, editType);
        intent.putExtra(EXTRA_LATEST_IMGS_BEAN, latestFinalImgsBean);
        intent.putExtra(EXTRA_IS_FROM_PUBLISH, isFromPublish);
        EventBus.getDefault().post(new CameraResetEvent());
        context.startActivity(intent);
    }

    /**
     * Writes only the edit type, so the new screen has no latest bean and treats isFromPublish as
     * false.
     */
    public static void launch( Context context, int editType ) {
        Intent intent = new Intent(context, CameraFilterActivity.class);
        intent.putExtra(EXTRA_EDIT_TYPE, editType);
        EventBus.getDefault().post(new CameraResetEvent());
        context.startActivity(intent);
    }

    /**
     * Filter infos come from ImgFilterUtils; the plist is parsed only when that list is non-empty.
     * realFilters is assigned on the worker thread, while binding happens in onPostExecute on the
     * main thread.
     */
    private class FilterLoadTask extends AsyncTask<Void, Void, List<ImgFilterInfo>> {


        @Override
        protected List<ImgFilterInfo> doInBackground( Void... voids ) {
            List<ImgFilterInfo> imgFilterInfos = ImgFilterUtils.loadFilterInfos();
            if (null != imgFilterInfos && imgFilterInfos.size() > 0) {
                InputStream is = null;
                try {
                    is = NortadexApplication.getApp().getAssets().open("real_filter/realfilter.plist");
                    realFilters = PlistParser.parse(is, null, null);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != is) {
                        try {
                            is.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return imgFilterInfos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute( List<ImgFilterInfo> mImageFilterInfoList ) {
            onFilterInfosLoaded(mImageFilterInfoList);
        }

        /**
         * A null or empty list leaves filterInfos unset, so no filter items are ever added to the
         * switch layout.
         */
        protected void onFilterInfosLoaded( List<ImgFilterInfo> filterInfos ) {
            super.onPostExecute(filterInfos);
            if (!CollectionUtils.isEmpty(filterInfos)) {
                CameraFilterActivity.this.filterInfos = filterInfos;
                onCameraReadyTrigger();
            }
        }
    }

    /**
     * Removes and drops the fragment; onStart sees the null and attaches a new one.
     */
    @Subscribe
    public void onEvent( CameraResetEvent event ) {
        if (null != cameraFragment) {
            FragmentUtils.removeFragment(getSupportFragmentManager(), cameraFragment);
            cameraFragment = null;
        }
    }

    /**
     * Recreates the fragment only after a reset and rebinds the saved filter without adding items
     * again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (null == cameraFragment) {
            cameraFragment = new CameraFragment();
            FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fl_container_main, cameraFragment);
            tryBindFilterTypes(false);
        }
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        boolean result = true;
        switch (keyCode) {
            // Volume keys go through onClick as the shutter button, with the same ready, storage,
            // count and busy checks.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume keys return true, so the system volume change is consumed.
                onClick(mIvTakePicture);
                break;
            case KeyEvent.KEYCODE_BACK:
                // With no break, Back also passes to the superclass handler, and its return value
                // becomes the result.
                finish();
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Prompts only when the stored draft has filtered images, a location or a description; an
     * empty or unreadable draft finishes at once.
     */
    private void showExitDialog() {
        FinalImgsBean fiBean = null;
        try {
            fiBean = GoodsDraftUtils.readDraft();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (null != fiBean && (hasUnsavedFilters(fiBean) || null != fiBean.getGeoBean() || !TextUtils.isEmpty(fiBean.getDescription()))) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setMessage(NortadexApplication.getInstance().getString(R.string.publish_save_draft_remind));
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(true);
            builder.setTitleVisible(false);
            builder.setShowClose(true);
            builder.setPositiveButton(
                    R.string.publish_draft_str, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialogInterface, int i ) {
                            // Under edit type 2002 the draft count limit applies and the screen
                            // stays open; other edit types save regardless of the limit.
                            boolean canSave = DraftLimitConfig.getInstance().canSaveDraft();
                            if (!canSave && 2002 == editType) {
                                Toast.makeText(CameraFilterActivity.this, R.string.save_draft_count_limt, Toast.LENGTH_SHORT).show();
                            } else {
                                boolean saved = saveDraft();
                                if (saved) {
                                    DraftCache.clear();
                                    EventBus.getDefault().post(new EditDraftManager.DraftSaveEvent());
                                    Toast.makeText(CameraFilterActivity.this, "保存草稿成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(CameraFilterActivity.this, "保存草稿失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
            builder.setNegativeButton(
                    R.string.abandon, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialogInterface, int i ) {
                            // Discarding clears the cache and posts DraftClearEvent, which this
                            // activity also handles by finishing.
                            DraftCache.clear();
                            EventBus.getDefault().post(new EditDraftManager.DraftClearEvent());
                            finish();
                        }
                    });
            CommonDialog dialog = builder.create();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            finish();
        }
    }

    /**
     * 是否有未保存的滤镜
     */
    private boolean hasUnsavedFilters( FinalImgsBean fiBean ) {
        // A model counts as unsaved when it has a cached filtered image path, a filter id above 0
        // or a page position above 0; an empty or null list gives false.
        if (!CollectionUtils.isEmpty(fiBean.getFilterImgs())) {
            for (ImgFilterEditModel imgFilterEditModel : fiBean.getFilterImgs()) {
                if (!TextUtils.isEmpty(imgFilterEditModel.getImgFilteredCachePath()) ||
                        imgFilterEditModel.getFilteredId() > 0 || imgFilterEditModel.getCurrenPageFilterPosition() > 0) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Returns false when the draft cannot be read, is null, or saving throws; otherwise the result
     * of saveDraft.
     */
    private boolean saveDraft() {
        boolean bSaved = true;

        FinalImgsBean fiBean = null;
        try {
            fiBean = GoodsDraftUtils.readDraft();
        } catch (IOException e) {
            bSaved = false;
            e.printStackTrace();
        } catch (JSONException e) {
            bSaved = false;
            e.printStackTrace();
        }

        if (null == fiBean) {
            bSaved = false;
        } else {
            List<ImgFilterEditModel> filterImgsModelList = fiBean.getFilterImgs();
            String description = fiBean.getDescription();
            GeoBean geoBean = fiBean.getGeoBean();

            if (2003 == editType) {
                // When editing an existing draft, its cache entry is set to status 1 before the
                // new copy is written.
                DraftCache.updateStatus(fiBean.getDraftId(), 1);
            }
            Date nowDate = new Date();
            // The rewritten draft gets the current time as both date and id, so it is stored as a
            // new entry; a null description becomes an empty string.
            FinalImgsBean finalImgsBean = FinalImgsBean.patchFinalImgsBean(nowDate, nowDate.getTime(), filterImgsModelList,
                    TextUtils.isEmpty(description) ? "" : description, geoBean == null ? null : geoBean);
            try {
                bSaved = GoodsDraftUtils.saveDraft(finalImgsBean);
            } catch (JSONException e) {
                bSaved = false;
                e.printStackTrace();
            } catch (IOException e) {
                bSaved = false;
                e.printStackTrace();
            }
        }

        return bSaved;
    }

    @Subscribe
    public void onEvent( BeautyChangedEvent beautyChangedEvent ) {
        // Only changes not made by the user are mirrored, and only after the camera is ready.
        if (!beautyChangedEvent.fromUser) {
            if (isCameraReady) {
                mCbBeauty.setBeautyChecked(beautyChangedEvent.checked);
            }
        }
    }

    @Subscribe
    public void onEvent( FilterChangedEvent filterChangedEvent ) {
        if (!filterChangedEvent.fromUser) {
            if (isCameraReady) {
                // Reads the old position before moving the layout, so onFilterChanged sees the
                // real change and the same-position guard does not skip it.
                int lastPosition = mSwitchCameraTypeView.getFilterCurrentPosition();
                mSwitchCameraTypeView.selectPosition(filterChangedEvent.position, "SELF_CAMERA_FULL".equals(cameraFragment.getRatioStyle()));
                onFilterChanged(lastPosition, filterChangedEvent.position, 0);
            }
        }
    }

    @Subscribe
    public void onEvent( StorageStateEvent storageStateEvent ) {
        PermissionHelper.onStorageStateChanged();
        // Once storage is available again, clearing the pending flag lets the next check ask the
        // system for permission rather than show the dialog.
        if (storageStateEvent.available) {
            //刚刚可用
            isPermissionPending=false;
        }
    }

    private class CameraGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
            boolean result = false;
            if (null != cameraFragment && !cameraFragment.isBusy() && isCameraInteractive) {
                if (!isCameraReady) {
                    postPermissionCheck();
                } else {
                    if (null != mSwitchCameraTypeView) {
                        result = mSwitchCameraTypeView.onFling(e1, e2, velocityX, velocityY);
                    }
                }
            }
            return result;
        }

        @Override
        public boolean onSingleTapUp( MotionEvent e ) {
            if (null != cameraFragment) {
                if (cameraFragment.isBusy())
                    return true;
                cameraFragment.handleTouch(e, true);
            }
            return false;
        }
    }
}
