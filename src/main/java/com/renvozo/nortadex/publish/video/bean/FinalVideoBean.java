/*
 * Holds the final publish data for a cut video, adding an optional location to the common publish
 * fields, and offers one factory that fills them.
 */
package com.renvozo.nortadex.publish.video.bean;

import com.renvozo.nortadex.common.utils.location.GeoBean;
import com.renvozo.nortadex.publish.bean.PublishCommonBean;

import account.AccountManager;

import java.io.Serializable;

public class FinalVideoBean extends PublishCommonBean implements Serializable {

    private GeoBean geoBean;

    public GeoBean getGeoBean() {
        return geoBean;
    }

    public void setGeoBean(GeoBean geoBean) {
        this.geoBean = geoBean;
    }

    /**
     * The user id is read from AccountManager when the factory runs, not when the bean is sent;
     * geoBean may be null and is stored as given.
     */
    public static FinalVideoBean patchFinalVideoBean(GeoBean geoBean, String content, String cutVideoPic, int cutPicTimeAt, String cutVideoPath) {
        FinalVideoBean bean = new FinalVideoBean();
        bean.setGeoBean(geoBean);
        bean.setDescription(content);
        bean.setCoverPic(cutVideoPic);
        bean.setThumbTimeAt(cutPicTimeAt);
        bean.setUserId(AccountManager.getInstance().getUserId());
        bean.setCutVideoPath(cutVideoPath);
        return bean;
    }
}
