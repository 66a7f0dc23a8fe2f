package com.renvozo.nortadex.permission;

/**
 * 权限结果回调接口
 */
public interface PermissionCallback {

    /**
     * 权限申请结果
     *
     * @param requestCode   请求时传入的code，用于标识识别回调
     * @param isPermitted   true，权限申请通过；false，权限申请失败
     */
    void onPermissionResult(int requestCode, boolean isPermitted);
}
