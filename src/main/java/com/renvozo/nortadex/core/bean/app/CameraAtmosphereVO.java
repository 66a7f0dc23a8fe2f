/*
 * Carries an atmosphere id and two URL strings, and counts the data as valid only when the id
 * matches one fixed constant.
 */
package com.renvozo.nortadex.core.bean.app;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class CameraAtmosphereVO implements IHttpVO {

    private static final int ATMOSPHERE_ID_618=20180618;

    private int atmosphereId;
    private String skinWindAtmoSpUrl;
    private String skinBackGroundAtmoSpUrl;

    public int getAtmosphereId() {
        return atmosphereId;
    }

    public void setAtmosphereId(int atmosphereId) {
        this.atmosphereId = atmosphereId;
    }

    public String getSkinWindAtmoSpUrl() {
        return skinWindAtmoSpUrl;
    }

    public void setSkinWindAtmoSpUrl(String skinWindAtmoSpUrl) {
        this.skinWindAtmoSpUrl = skinWindAtmoSpUrl;
    }

    public String getSkinBackGroundAtmoSpUrl() {
        return skinBackGroundAtmoSpUrl;
    }

    public void setSkinBackGroundAtmoSpUrl(String skinBackGroundAtmoSpUrl) {
        this.skinBackGroundAtmoSpUrl = skinBackGroundAtmoSpUrl;
    }

    /**
     * True only on an exact match with ATMOSPHERE_ID_618; any other id, including the default 0,
     * gives false, and the URL fields play no part in the result.
     */
    public boolean isValid(){
        if(atmosphereId==ATMOSPHERE_ID_618){
            return true;
        }
        return false;
    }
}
