/*
 * Connects this fragment to a photo-capture delegate: getDelegate builds the delegate once, and
 * the lifecycle overrides pass their calls to it. The fragment also receives the delegate's
 * outcomes (success, failure, cancel) and its permission checks. When checkPermission answers
 * WAIT, the request is kept in pendingRequest and handed back through PermissionManager once the
 * system reports the permission result. notifyViewDestroyed reads the delegate field directly, so
 * onCreate must already have created the delegate.
 */
package com.renvozo.businessbase.takephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.fragment.BaseFragment;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.takephoto.compress.CompressConfig;
import com.renvozo.nortadex.takephoto.model.CropOptions;
import com.renvozo.nortadex.takephoto.model.PhotoRequest;
import com.renvozo.nortadex.takephoto.model.TakePhotoOptions;
import com.renvozo.nortadex.takephoto.model.TakePhotoResult;
import com.renvozo.nortadex.takephoto.model.TakePhotoUtils;
import com.renvozo.nortadex.takephoto.permission.PermissionCallback;
import com.renvozo.nortadex.takephoto.permission.PermissionManager;
import com.renvozo.nortadex.takephoto.permission.TakePhotoFactory;

import app.nortadex.common.ResourceIds;

import takephoto.TakePhotoDelegate;
import takephoto.TakePhotoDelegateImpl;

public class MpTakePhotoFragment extends BaseFragment implements PermissionCallback, TakePhotoDelegate.Callback{
    /**
     * The full class name is used as the log tag for the take* callbacks.
     */
    private static final String logTag = MpTakePhotoFragment.class.getName();


    /**
     * Set only by getDelegate and reused after that; onCreate is the first caller in this class.
     */
    private TakePhotoDelegate delegate;
    /**
     * Holds the request whose permission check returned WAIT, so onRequestPermissionsResult can
     * resume it; it stays null if no check ever waited.
     */
    private PhotoRequest pendingRequest;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initContentView() {

    }

    @Override
    public void initData() {

    }
    /**
     * Applies the compression and capture options to the delegate held in the field, which is null
     * unless getDelegate has run.
     */
    public void notifyViewDestroyed() {
        configureCompress();
        configureTakePhotoOptions();
    }
    private void configureCompress() {
        // The size cap is 3 * 1024 * 1024 = 3,145,728 and the pixel cap is 1280;
        // setReserveRaw(false) is passed as-is to the library.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(3 * 1024 * 1024).setMaxPixel(1280).setReserveRaw(false).create();
        delegate.enableCompress(config, false);
    }
    private void configureTakePhotoOptions() {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setUseOwnGallery(false);
        builder.setCorrectRotation(true);
        delegate.setTakePhotoOptions(builder.create());
    }
    /**
     * Calling getDelegate here, before super.onCreate, both creates the delegate and gives it the
     * saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getDelegate().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Every result goes to the delegate, whatever its requestCode, before the base class handles
     * it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getDelegate().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw arrays are reduced to a permission type, which is then passed on together with
        // the stored pendingRequest (possibly null) and this callback.
        com.renvozo.nortadex.takephoto.permission.PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, pendingRequest, this);
    }

    //--------------MPTakePhopo模块------------------------
    //初始化拍照模块，有需要可以修改，仅供参考
    public TakePhotoDelegate getDelegate() {
        // The fragment is passed twice to TakePhotoDelegateImpl, and the object that bind returns
        // is cast and cached.
        if (this.delegate == null) {
            this.delegate = (TakePhotoDelegate) TakePhotoFactory.of(this).bind(new TakePhotoDelegateImpl(this, this));
        }
        return this.delegate;
    }

    //裁剪参数 有需要可以修改，仅供参考
    public CropOptions buildCropOptions() {
        // Asks for a 1280 x 1280 output and sets setWithOwnCrop to true.
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(1280).setOutputY(1280);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    /**
     * 拍照成功
     */
    @Override
    public void takeSuccess(TakePhotoResult result) {
        // Logs only the compressed path, which assumes result.getImage() is non-null.
        Debug.e(logTag, "takeSuccess：" + result.getImage().getCompressPath());
    }
    /**
     * 拍照失败
     */
    @Override
    public void takeFail(TakePhotoResult result, String msg) {
        Debug.e(logTag, "takeFail:" + msg);
    }
    /**
     * 用户取消拍照
     */
    @Override
    public void takeCancel() {
        // The message comes from a string resource, so the fragment must be attached for
        // getResources to work.
        Debug.e(logTag, getResources().getString(ResourceIds.StringRes.msg_operation_canceled));
    }
    /**
     * 检测权限
     */
    @Override
    public com.renvozo.nortadex.takephoto.permission.PermissionManager.TPermissionType checkPermission(PhotoRequest photoRequest) {
        // A WAIT answer keeps the request for onRequestPermissionsResult; any other type is just
        // returned.
        com.renvozo.nortadex.takephoto.permission.PermissionManager.TPermissionType type = PermissionManager.checkPermission(TakePhotoUtils.wrap(this), photoRequest.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.pendingRequest = photoRequest;
        }
        return type;
    }
}
