/*
 * A response object for a share red-packet activity. It holds three description texts and an
 * integer visibility flag, which isVisible turns into a boolean.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 分享红包实体类
 */
public class RedPacketShareVO implements IHttpVO {
    /**
     * Only the exact value 1 means visible. The default 0 and any other value, such as 2, make
     * isVisible return false, so a flag absent from the response reads as not visible.
     */
    private static final int ACTIVITY_VISIBLE = 1;
    private int visibleToActivity;
    private String guideShareDesc;
    private String productDetailDesc;
    private String productShareTitleDesc;

    public int getVisibleToActivity() {
        return visibleToActivity;
    }

    public void setVisibleToActivity(int visibleToActivity) {
        this.visibleToActivity = visibleToActivity;
    }

    public String getGuideShareDesc() {
        return guideShareDesc;
    }

    public void setGuideShareDesc(String guideShareDesc) {
        this.guideShareDesc = guideShareDesc;
    }

    public String getProductDetailDesc() {
        return productDetailDesc;
    }

    public void setProductDetailDesc(String productDetailDesc) {
        this.productDetailDesc = productDetailDesc;
    }

    public String getProductShareTitleDesc() {
        return productShareTitleDesc;
    }

    public void setProductShareTitleDesc(String productShareTitleDesc) {
        this.productShareTitleDesc = productShareTitleDesc;
    }

    //是否红包活动可见
    public boolean isVisible() {
        return visibleToActivity == ACTIVITY_VISIBLE;
    }
}
