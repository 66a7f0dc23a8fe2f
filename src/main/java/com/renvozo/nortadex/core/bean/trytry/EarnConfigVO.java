/*
 * Carries two integer switches that tell whether to show a left and a right button; an instance
 * whose fields were never set has both at 0, the value the field comments give for hidden.
 */
package com.renvozo.nortadex.core.bean.trytry;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class EarnConfigVO implements IHttpVO {

    private int isShowLeftBtn; //是否显示左边按钮 1是 0否
    private int isShowRightBtn;//是否显示右边按钮 1是 0否

    public int getIsShowLeftBtn() {
        return isShowLeftBtn;
    }

    public void setIsShowLeftBtn(int isShowLeftBtn) {
        this.isShowLeftBtn = isShowLeftBtn;
    }

    public int getIsShowRightBtn() {
        return isShowRightBtn;
    }

    public void setIsShowRightBtn(int isShowRightBtn) {
        this.isShowRightBtn = isShowRightBtn;
    }
}
