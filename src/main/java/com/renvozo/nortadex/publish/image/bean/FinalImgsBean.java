/*
 * Carries the edited images, post description, location and user id from the image editing step to
 * the publish step. Two static factories build it, and both read the current user id from
 * AccountManager at the moment of the call. The draft variant also sets type 1, the draft date and
 * the draft id.
 */
package com.renvozo.nortadex.publish.image.bean;

import com.renvozo.nortadex.common.utils.location.GeoBean;
import com.renvozo.nortadex.publish.bean.PublishCommonBean;
import com.renvozo.nortadex.publish.model.ImgFilterEditModel;

import account.AccountManager;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 修图页 + 发布页 输出协议
 */
public class FinalImgsBean extends PublishCommonBean implements Serializable {
    List<ImgFilterEditModel> mFilterImgs;
    private GeoBean geoBean;     //  地理位置信息

    public List<ImgFilterEditModel> getFilterImgs() {
        return mFilterImgs;
    }

    public void setFilterImgs(List<ImgFilterEditModel> list) {
        mFilterImgs = list;
    }

    public GeoBean getGeoBean() {
        return geoBean;
    }

    public void setGeoBean(GeoBean geoBean) {
        this.geoBean = geoBean;
    }

    /**
     * Builds a bean for a saved draft: type is fixed to 1, and imgsList is stored by reference, so
     * later edits to that list show up in the bean.
     */
    public static FinalImgsBean patchFinalImgsBean(Date draftDate, long id, List<ImgFilterEditModel> imgsList, String description, GeoBean geoBean) {
        FinalImgsBean mFinalImgsBean = new FinalImgsBean();
        mFinalImgsBean.setType(1);
        mFinalImgsBean.setDraftDate(draftDate);
        mFinalImgsBean.setDraftId(id);
        mFinalImgsBean.setFilterImgs(imgsList);
        mFinalImgsBean.setDescription(description);
        mFinalImgsBean.setGeoBean(geoBean);
        mFinalImgsBean.setUserId(AccountManager.getInstance().getUserId());
        return mFinalImgsBean;
    }

    /**
     * Sets only images, description, location and user id, so type, draft date and draft id keep
     * whatever defaults PublishCommonBean gives them.
     */
    public static FinalImgsBean patchFinalImgsBean(List<ImgFilterEditModel> imgsList, String description, GeoBean geoBean) {
        FinalImgsBean mFinalImgsBean = new FinalImgsBean();
        mFinalImgsBean.setFilterImgs(imgsList);
        mFinalImgsBean.setDescription(description);
        mFinalImgsBean.setGeoBean(geoBean);
        mFinalImgsBean.setUserId(AccountManager.getInstance().getUserId());
        return mFinalImgsBean;
    }
}
