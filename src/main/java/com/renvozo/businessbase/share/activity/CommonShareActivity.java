/*
 * Hosts a share sheet over the calling screen. start packs an image path, a link and a text into
 * extras and launches this activity for a result. onCreate inflates the layout with no transition
 * animation, then initViews makes taps on the two frames close the page and calls
 * showShareFragment. showShareFragment passes the launch extras unchanged to the fragment as its
 * arguments: a non-empty local image path selects CommonImageShareFragment, otherwise
 * NortaDexShareFragment is used. Missing extras, the fragment's dismiss callback and a tap on
 * either frame all end in finish, which also suppresses the closing animation.
 */
package com.renvozo.businessbase.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.businessbase.share.CommonImageShareFragment;
import com.renvozo.businessbase.share.NortaDexShareFragment;
import com.renvozo.nortadex.component.dialog.BottomDialogFragment;

import app.nortadex.common.ResourceIds;

/**
 * Desc: 通用弹窗页
 */



public class CommonShareActivity extends BaseActivity {

    FrameLayout layerView;

    FrameLayout rootView;

    /**
     * The three extra keys are the only input to showShareFragment, which forwards the whole
     * bundle to the fragment; hasLocalImage reads the image-path key, so a null or empty imagePath
     * routes to the non-image fragment.
     */
    public static void start(Activity activity, String imagePath, String linkUrl, String desc) {
        Intent intent = new Intent(activity, CommonShareActivity.class);
        intent.putExtra("extra_share_image_local_path", imagePath);
        intent.putExtra("extra_share_image_with_linkurl", linkUrl);
        intent.putExtra("extra_share_image_with_textinfo", desc);
        // The caller's onActivityResult sees request code 4456 when this activity finishes.
        activity.startActivityForResult(intent, 4456);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Zero animation resources disable the enter transition; finish does the same for the
        // exit, so the sheet appears over the caller without a slide.
        overridePendingTransition(0, 0);
        initWindow();
        setContentView(ResourceIds.LayoutRes.share_activity_layout);
        // Must run after setContentView, because initViews looks up two frames in this layout and
        // then adds the fragment into one of them.
        initViews();
    }

    private void showShareFragment() {
        Bundle bundle = getIntent().getExtras();
        //判断bundle是空
        if (bundle == null) {
            finish();
            return;
        }
        // Closing the bottom dialog also closes this host activity; the other branch builds an
        // equivalent anonymous callback.
        BottomDialogFragment.DismissCallback callback = new BottomDialogFragment.DismissCallback() {
            @Override
            public void onDismissed() {
                finish();
            }
        };
        if (hasLocalImage(bundle)) {
            CommonImageShareFragment imageShareFragment = new CommonImageShareFragment();
            imageShareFragment.setDismissCallback(callback);
            imageShareFragment.setArguments(bundle);
            // Both branches place their fragment into the same container id that initViews also
            // makes close the page on click.
            FragmentUtil.replaceFragment(getSupportFragmentManager(), ResourceIds.IdRes.layer_for_classify_fragment, imageShareFragment);
        } else {
            NortaDexShareFragment phoneWarnFragment = new NortaDexShareFragment();
            phoneWarnFragment.setDismissCallback(new BottomDialogFragment.DismissCallback() {
                @Override
                public void onDismissed() {
                    finish();
                }
            });
            phoneWarnFragment.setArguments(bundle);
            FragmentUtil.replaceFragment(getSupportFragmentManager(), ResourceIds.IdRes.layer_for_classify_fragment, phoneWarnFragment);
        }

    }

    private boolean hasLocalImage(Bundle bundle) {
        String imagePath = bundle.getString("extra_share_image_local_path", null);
        // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty path both
        // return false.
        return !TextUtils.isEmpty(imagePath);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void initViews() {
        setTitleBarVisible(false);
        layerView = (FrameLayout) findViewById(ResourceIds.IdRes.layer_for_classify_fragment);
        rootView = (FrameLayout) findViewById(ResourceIds.IdRes.fl_custom_classify_root);
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // A tap that reaches either frame closes the share page.
        rootView.setOnClickListener(dismissListener);
        layerView.setOnClickListener(dismissListener);
        showShareFragment();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit transition is replaced with none.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public String getReportTag() {
        return "report";
    }

}
