/*
 * Holds one public img string for an uploaded skin picture, with no methods.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.galderel;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 上传皮肤图片
 */
public class LanvaVoPicUploadVO implements IHttpVO {
    public String img;

}
