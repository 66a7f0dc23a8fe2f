/*
 * Helpers that launch picker, camera and crop activities through a ContextWrap. When the wrap
 * holds a fragment, the launch starts from that fragment, so the result returns there instead of
 * to the activity. Launches first ask the package manager whether any activity can handle the
 * intent. Picking tries intents in order until one resolves, a camera intent that cannot be
 * resolved shows a toast and throws, and crop falls back to the in-app ImageCrop screen. The file
 * also has a manufacturer check and a blocking progress dialog helper.
 */
package app.takephoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.crop.ImageCrop;
import app.crop.R;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.takephoto.model.ContextWrap;
import com.renvozo.nortadex.takephoto.model.CropOptions;
import com.renvozo.nortadex.takephoto.model.IntentWrap;
import com.renvozo.nortadex.takephoto.model.TException;
import com.renvozo.nortadex.takephoto.model.TExceptionType;
import com.renvozo.nortadex.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 剪裁相关工具类
 */
public class TakePhotoUtils {
    private static final String TAG = BucketSorter.class.getName();

    /**
     * Makes one TImage per uri in input order, all with the same FromType; an empty list gives an
     * empty list.
     */
    public static ArrayList<TImage> toTImages(ArrayList<Uri> images, TImage.FromType from) {
        ArrayList<TImage> timages = new ArrayList<>();
        for (Uri uri : images) {
            timages.add(TImage.of(uri, from));
        }
        return timages;
    }


    public static void startIntent(ContextWrap contextWrap, IntentWrap intent) {
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().startActivityForResult(intent.getIntent(), intent.getRequestCode());
        } else {
            contextWrap.getActivity().startActivityForResult(intent.getIntent(), intent.getRequestCode());
        }
    }

    /**
     * Recursive search starting at index. With three intents where index 0 resolves to nothing and
     * index 1 resolves, the call for index 0 recurses to index 1 and starts that intent. When
     * index reaches intents.size(), it throws the pick or crop no-match type, chosen by
     * isPickIntent.
     */
    public static void startFirstResolvableIntent(ContextWrap contextWrap, List<IntentWrap> intents, int index,
                                                  boolean isPickIntent) throws TException {
        if (index + 1 > intents.size()) {
            //解析所有的Intents都不行,则报错
            throw new TException(isPickIntent ? TExceptionType.TYPE_NO_MATCH_PICK_INTENT : TExceptionType.TYPE_NO_MATCH_CROP_INTENT);
        }

        IntentWrap nextIntent = intents.get(index);
        // Resolution is checked through the activity's package manager even when the launch goes
        // through a fragment.
        List infoList = contextWrap.getActivity().getPackageManager().queryIntentActivities(nextIntent.getIntent(), PackageManager.MATCH_ALL);//获取能处理这个Intent的Activity
        if (infoList.isEmpty()) {
            startFirstResolvableIntent(contextWrap, intents, index + 1, isPickIntent);
        } else {
            startIntent(contextWrap, nextIntent);
        }
    }

    /**
     * Shows the no-camera toast before throwing, so callers get both user feedback and a
     * TException.
     */
    public static void startCameraIntent(ContextWrap contextWrap, IntentWrap intent) throws TException {
        if (contextWrap.getActivity().getPackageManager().queryIntentActivities(intent.getIntent(), PackageManager.MATCH_ALL).isEmpty()) {
            ToastUtils.showBottomToastByResId(R.string.camera_no_hardware);
            throw new TException(TExceptionType.TYPE_NO_CAMERA);
        }

        startIntent(contextWrap, intent);
    }


    /**
     * Prefers an external crop activity. If none resolves, it hands the same URIs and options to
     * startCropWithOptions.
     */
    public static void startCrop(ContextWrap contextWrap, Uri inputUri, Uri outputUri, CropOptions options) {
        Intent intent = BucketSorter.buildCropIntent(inputUri, outputUri, options);
        List infoList = contextWrap.getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        if (infoList.isEmpty()) {
            startCropWithOptions(contextWrap, inputUri, outputUri, options);
        } else {
            // A fresh crop intent is built for the launch, with request code 1001 for the result.
            startIntent(contextWrap, new IntentWrap(BucketSorter.buildCropIntent(inputUri, outputUri, options), 1001));
        }
    }

    /**
     * 使用自定义的裁剪方案
     */
    public static void startCropWithOptions(ContextWrap contextWrap, Uri savePhotoFile, Uri outputUri, CropOptions options) {
        // A positive product means both values are non-zero with the same sign. Aspect 1 and 1
        // uses the aspect ratio. Aspect 0 and 1 gives 0, so the output size is tried next, and
        // when that also gives 0 the default options are used. An aspect ratio takes priority over
        // the size limit.
        if (options.getAspectX() * options.getAspectY() > 0) {//存在裁剪比例
            if (contextWrap.getFragment() != null) {
                ImageCrop.of(savePhotoFile, outputUri).withAspectRatio(options.getAspectX(), options.getAspectY()).start(contextWrap.getActivity(), contextWrap.getFragment());
            } else {
                ImageCrop.of(savePhotoFile, outputUri).withAspectRatio(options.getAspectX(), options.getAspectY()).start(contextWrap.getActivity());
            }
        } else if (options.getOutputX() * options.getOutputY() > 0) {//边长限制
            if (contextWrap.getFragment() != null) {
                ImageCrop.of(savePhotoFile, outputUri).withMaxResultSize(options.getOutputX(), options.getOutputY()).start(contextWrap.getActivity(), contextWrap.getFragment());
            } else {
                ImageCrop.of(savePhotoFile, outputUri).withMaxResultSize(options.getOutputX(), options.getOutputY()).start(contextWrap.getActivity());
            }
        } else {
            if (contextWrap.getFragment() != null) {
                ImageCrop.of(savePhotoFile, outputUri).withDefaultOptions().start(contextWrap.getActivity(), contextWrap.getFragment());
            } else {
                ImageCrop.of(savePhotoFile, outputUri).withDefaultOptions().start(contextWrap.getActivity());
            }
        }
    }

    /**
     * Logs the release and SDK level, then returns true only when the lowercased manufacturer
     * string contains the searched name. A null or empty manufacturer returns false.
     */
    public static boolean isLenovoDevice() {
        String release = Build.VERSION.RELEASE;
        int sdk = Build.VERSION.SDK_INT;
        Debug.e(TAG, "release:" + release + "sdk:" + sdk);
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("lenovo")) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for a null or finishing activity. The first title argument, if any, replaces
     * the default tip string, and extra arguments are ignored. The dialog cannot be cancelled by
     * the user, so the caller must keep the returned dialog and dismiss it.
     */
    public static ProgressDialog showProgressDialog(final Activity activity, String... title) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        String tip = activity.getResources().getString(R.string.tip_tips);
        if (title != null && title.length > 0) {
            tip = title[0];
        }
        final ProgressDialog mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setTitle(tip);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        return mProgressDialog;
    }
}
