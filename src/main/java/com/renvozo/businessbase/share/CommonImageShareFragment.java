/*
 * Shows a bottom sheet that previews one local image file and lets the user send it to any channel
 * through ImageShareBottomView. The image path is read from the fragment arguments in onCreate,
 * and the views are bound in createContentView. A missing path or an unreadable file shows a short
 * toast and finishes the host activity. The bottom view reports each share result back here; the
 * result is stored as the activity result, then the sheet closes either the whole
 * CommonShareActivity or just this dialog. Tapping the preview opens a full-screen copy of the
 * same bitmap, and tapping that copy hides it again.
 */
package com.renvozo.businessbase.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.share.activity.CommonShareActivity;
import com.renvozo.businessbase.share.widget.ImageShareBottomView;
import com.renvozo.nortadex.component.dialog.BottomDialogFragment;
import app.nortadex.common.ResourceIds;
import app.graphics.ImageUtil;
import app.share.ShareResultListener;
import app.user.ServerTimeSync;
import android.text.TextUtils;

import java.io.File;

/**
 * 可直接分享到所有渠道的分享图片界面。
 */
public class CommonImageShareFragment extends BottomDialogFragment {

    ImageShareBottomView bottomView;
    ImageView previewImage;
    RelativeLayout exitLayout;
    private ImageShareParams shareArgs;
    RelativeLayout fullScreenLayout;
    ImageView fullScreenImage;

    /**
     * Stores the path under the argument key that readArguments reads and adds the fragment with
     * the tag "share". The text and link keys are not set here, so they come back as empty
     * strings.
     */
    public static CommonImageShareFragment newInstance(FragmentManager fragmentManager,String filePath) {
        CommonImageShareFragment instance = new CommonImageShareFragment();
        Bundle arg = new Bundle();
        arg.putString("extra_share_image_local_path",filePath);
        instance.setArguments(arg);
        FragmentUtil.addFragmentWithTag(fragmentManager,instance, "share");
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    /**
     * Always builds a fresh ImageShareParams, so shareArgs is non-null before bindViews hands it
     * to the bottom view. Absent keys default to "" rather than null.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        shareArgs = new ImageShareParams();
        if (bundle != null){
            shareArgs.localImagePath = bundle.getString("extra_share_image_local_path","");
            shareArgs.textInfo = bundle.getString("extra_share_image_with_textinfo","");
            shareArgs.linkUrl = bundle.getString("extra_share_image_with_linkurl","");
        }
        // A null or empty path counts as no image.
        if (!shareArgs.hasLocalImage()){
            showUnavailableAndFinish();
        }
    }

    private void showUnavailableAndFinish() {
        ToastUtils.showBottomToastWithDuration("无法分享", Toast.LENGTH_SHORT);
        // finish activity.
        finishActivity();
    }

    /**
     * Does nothing once the fragment is detached and getActivity returns null.
     */
    private void finishActivity(){
        FragmentActivity activity = getActivity();
        if (activity !=null){
            activity.finish();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceIds.LayoutRes.common_share_image_layout, container, false);
        bindViews(v);
        return v;
    }

    /**
     * Returns null for an empty path or a file that does not exist, so the caller needs only one
     * null check. Decoding and scaling are left to ImageUtil with the current context.
     */
    private Bitmap loadBitmap(String imagePath){
        if(TextUtils.isEmpty(imagePath)){
            return null;
        }
        File f = new File(imagePath);
        if (!f.exists()){
            return null;
        }

        return ImageUtil.decodeScaledFile(imagePath, getContext());
    }

    private void closeFragment(){

        // Skipped when detached or when the activity is already finishing, so a result arriving
        // after a tap does not finish it twice.
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()){
            // CommonShareActivity 整个都结束了.
            if (activity instanceof CommonShareActivity){
                activity.finish();
            }else {
                dismiss();
            }
        }
    }

    private void bindViews(View v){

        exitLayout = (RelativeLayout) v.findViewById(ResourceIds.IdRes.rl_skin_share_exit);
        previewImage = (ImageView) v.findViewById(ResourceIds.IdRes.iv_share_image_preview);
        bottomView = (ImageShareBottomView) v.findViewById(ResourceIds.IdRes.isbv_share_image_all_channel_bottom_view);
        fullScreenLayout = (RelativeLayout) v.findViewById(ResourceIds.IdRes.rl_layer_full_screen_view);
        fullScreenImage = (ImageView) v.findViewById(ResourceIds.IdRes.iv_full_screen_display);


        // init bottom view and share result callback.
        bottomView.attach(shareArgs,getActivity());
        // The bottom view gets shareArgs and the activity before the image is checked, but sharing
        // is switched on only after a bitmap loads.
        bottomView.setShareCallbackListener(new ShareResultListener() {

            // Does nothing if the fragment is detached. Otherwise it reports the channel through
            // ServerTimeSync and sets RESULT_OK for both outcomes. The caller tells success from
            // failure by the boolean extra and also receives the channel.
            private void reportResult(boolean isSuccess, String shareType){

                Activity activity = getActivity();
                if (activity == null){
                    return;
                }

                // 上报分享渠道
                ServerTimeSync.getInstance()
                        .reportShare(shareType);

                // 给回调方设置返回值,
                Intent intent = new Intent();
                intent.putExtra("ext_share_result",isSuccess);
                intent.putExtra("ext_share_result_channel",shareType);
                activity.setResult(Activity.RESULT_OK,intent);
            }

            @Override
            public void onSuccess(String shareType) {
                // The result is recorded before closeFragment, so it is already set when the
                // activity finishes.
                reportResult(true, shareType);
                closeFragment();
            }

            @Override
            public void onFailure(String channel) {
                reportResult(false, channel);
                closeFragment();
            }
        });

        // cancel button
        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel takes the same exit path as a finished share: it ends CommonShareActivity
                // or dismisses the dialog.
                closeFragment();
            }
        });

        // init image view.
        Bitmap bitmap = loadBitmap(shareArgs.localImagePath);
        // A path that passed readArguments can still point to a missing or undecodable file. That
        // case toasts, finishes and returns before sharing is enabled.
        if (bitmap == null){
            showUnavailableAndFinish();
            return;
        }

        // The preview and the full-screen layer show the same bitmap instance, so opening the
        // layer needs no second decode.
        fullScreenImage.setImageBitmap(bitmap);
        bottomView.setShareEnable(true);
        previewImage.setImageBitmap(bitmap);
        previewImage.setVisibility(View.VISIBLE);
        // The full-screen layer is toggled purely by visibility: the preview shows it, and a tap
        // anywhere on it hides it.
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreenLayout.setVisibility(View.VISIBLE);
            }
        });

        fullScreenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreenLayout.setVisibility(View.GONE);
            }
        });
    }
}
