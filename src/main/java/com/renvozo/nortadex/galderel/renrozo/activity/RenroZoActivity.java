/*
 * Hosts one of two share fragments on a screen that closes when its backdrop frames are tapped,
 * choosing the fragment by the share-type extra. The static start methods pack the share data, the
 * type, and either a year or a BeautyDynamicShareModel into one extras Bundle. initFragment hands
 * that Bundle unchanged to the chosen fragment as its arguments. Type 1 shows
 * TorroTiaShareFragment and any other type shows RenroZoFragment; the choice also sets
 * isDresserShare, which getPageName reports. A fragment records the outcome through
 * setShareResult, and its dismiss callback finishes the activity, with open and close transitions
 * turned off.
 */
package com.renvozo.nortadex.galderel.renrozo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.galderel.renrozo.dressershare.TorroTiaShareFragment;
import com.renvozo.nortadex.galderel.renrozo.fragment.RenroZoFragment;
import com.renvozo.nortadex.galderel.renrozo.model.BeautyDynamicShareModel;
import com.renvozo.nortadex.component.dialog.BottomDialogFragment;

import java.io.Serializable;

import com.renvozo.nortadex.R;

public class RenroZoActivity extends BaseActivity {
    /**
     * Passed to setResult as the result code itself, so a caller started for a result sees 0x1168
     * rather than RESULT_OK in onActivityResult, together with the boolean "ext_share_result"
     * extra.
     */
    public final static int SHARE_RESULT_CODE = 0x1168;
    private final static int REQUEST_CODE = 0x1128;
    private final static String EXTRA_SHARE_DATA = "data";
    private final static String EXTRA_SHARE_TYPE = "ext_beauty_share_type";
    /**
     * Key for the BeautyDynamicShareModel written by startWithShareModel; this class never reads
     * it back, and it reaches the fragment only through the shared arguments Bundle.
     */
    private final static String EXTRA_DYNAMIC_SHARE_IMAGE_PRE_PATH = "ext_dynamic_share_image_path";
    FrameLayout fragmentContainer;
    FrameLayout customClassifyRoot;

    /**
     * Set by whichever show method ran last and read by getPageName; it stays false when the
     * extras are missing and no fragment is shown.
     */
    boolean isDresserShare = false;

    //======================================= Start Activity =======================================

    /**
     * 启动 {@link RenroZoActivity},支持直接获取分享结果
     *
     * @param activity 承接分享结果的Activity
     * @param data     分享所需的数据载体
     * @param year     年份
     * @param type     分享的类型
     */
    public static void startForResult(Activity activity, Serializable data, int year, int type) {
        Intent intent = new Intent(activity, RenroZoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SHARE_DATA, data);
        bundle.putInt(EXTRA_SHARE_TYPE, type);
        // The year goes under a literal key that TorroTiaShareFragment reads with a default of -1.
        bundle.putInt("extra_bundle_share_cosmetic_value", year);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 显示护肤报告和分享报告的入口
     *
     * @param shareInfo 分享中需要显示的内容
     * @param type      分享的类型
     */
    public static void start(Context context, Serializable shareInfo, int year, int type) {
        Intent intent = new Intent(context, RenroZoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SHARE_DATA, shareInfo);
        bundle.putInt(EXTRA_SHARE_TYPE, type);
        bundle.putInt("extra_bundle_share_cosmetic_value", year);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 提供美容动态分享入口，携带已生成的分享图片路径
     *
     * @param activity  承载Activity
     * @param shareInfo 分享中需要显示的内容
     * @param type      分享的类型
     * @param share     素材分享Model
     */
    public static void startWithShareModel(
            Activity activity, Serializable shareInfo, boolean forResult, int type, BeautyDynamicShareModel share) {
        Intent intent = new Intent(activity, RenroZoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SHARE_DATA, shareInfo);
        bundle.putInt(EXTRA_SHARE_TYPE, type);
        // No year is written on this path, so TorroTiaShareFragment falls back to its -1 default.
        bundle.putSerializable(EXTRA_DYNAMIC_SHARE_IMAGE_PRE_PATH, share);
        intent.putExtras(bundle);
        // With forResult false the caller gets no onActivityResult call, although setShareResult
        // still records a result.
        if (forResult) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            activity.startActivity(intent);
        }
    }

    //=================================== Start Activity Done ===================================

    private Bundle getIntentExtras() {
        return getIntent().getExtras();
    }

    private void initFragment() {
        Bundle intentExtras = getIntentExtras();
        // Without extras there is nothing to share, so the activity closes before any fragment is
        // created.
        if (intentExtras == null) {
            finish();
            return;
        }

        // Both fragments get this one callback, so dismissing either bottom dialog also closes the
        // host screen.
        BottomDialogFragment.DismissCallback dismissCallback = new BottomDialogFragment.DismissCallback() {
            @Override
            public void onDismissed() {
                finish();
            }
        };

        // 类型 1 为梳妆台分享，其余为报告分享
        int shareType = intentExtras.getInt(EXTRA_SHARE_TYPE, 1);
        // A missing type reads as 1, so extras without a type lead to the dresser share.
        switch (shareType) {
            case 1:
                showDresserFragment(intentExtras, dismissCallback);
                break;
            default:
                showShareFragment(intentExtras, dismissCallback);
        }
    }

    private void showDresserFragment(Bundle intentExtras, BottomDialogFragment.DismissCallback dismissCallback) {
        TorroTiaShareFragment torroTiaShareFragment = new TorroTiaShareFragment();
        torroTiaShareFragment.setDismissCallback(dismissCallback);
        // The whole intent Bundle becomes the arguments, which is how the fragment finds the
        // "data" and year keys.
        torroTiaShareFragment.setArguments(intentExtras);
        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.layer_for_classify_fragment, torroTiaShareFragment);
        isDresserShare = true;
    }

    private void showShareFragment(Bundle intentExtras, BottomDialogFragment.DismissCallback dismissCallback) {
        RenroZoFragment renroZoFragment = new RenroZoFragment();
        renroZoFragment.setDismissCallback(dismissCallback);
        renroZoFragment.setArguments(intentExtras);
        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.layer_for_classify_fragment, renroZoFragment);
        isDresserShare = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero resources disable the open animation; finish does the same for the close.
        overridePendingTransition(0, 0);
        prepareWindow();
        setContentView(R.layout.beauty_share_activity_layout);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        showTitleBar(false);

        // Taps that reach either frame, rather than a child view that handles them, finish the
        // activity.
        fragmentContainer = (FrameLayout) findViewById(R.id.layer_for_classify_fragment);
        customClassifyRoot = (FrameLayout) findViewById(R.id.fl_custom_classify_root);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        customClassifyRoot.setOnClickListener(onClickListener);
        fragmentContainer.setOnClickListener(onClickListener);

        // Runs after setContentView, because replaceFragment needs
        // R.id.layer_for_classify_fragment to exist in the inflated layout.
        initFragment();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only stores the result and does not finish the activity; if it is called twice, the later
     * value wins.
     */
    public void setShareResult(boolean success) {
        Intent data = new Intent();
        data.putExtra("ext_share_result", success);
        setResult(SHARE_RESULT_CODE, data);
    }

    @Override
    public String getPageName() {
        // Reflects isDresserShare at call time, so before initFragment runs it returns
        // "share_report".
        return isDresserShare ? "mycosmetic_share" : "share_report";
    }
}
