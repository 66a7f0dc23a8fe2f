/*
 * Response holding two reward configurations of the same type, one for sharing and one for
 * feedback. Either one is null when the JSON lacks it.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.renrozo;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class BeautyRewardResultVO implements IHttpVO {
    private BeautyRewardConfigVO shareConf;
    private BeautyRewardConfigVO feedBackConf;

    public BeautyRewardConfigVO getShareConf() {
        return shareConf;
    }

    public void setShareConf(BeautyRewardConfigVO shareConf) {
        this.shareConf = shareConf;
    }

    public BeautyRewardConfigVO getFeedBackConf() {
        return feedBackConf;
    }

    public void setFeedBackConf(BeautyRewardConfigVO feedBackConf) {
        this.feedBackConf = feedBackConf;
    }
}
