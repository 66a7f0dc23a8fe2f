/*
 * Adapts the locator's GeoModel answer to a GeoBean with the same coordinates and place name, so
 * subclasses implement only the GeoBean overload.
 */
package com.renvozo.nortadex.common.utils.location;

import com.renvozo.businessbase.location.GeoModel;
import com.renvozo.businessbase.location.LocateObserver;

/**
 * A device location request's answer as a GeoBean (null when locating failed).
 */
public abstract class LocationCallback implements LocateObserver {

    public abstract void onLocated(GeoBean location);

    @Override
    public void onLocated(GeoModel model) {
        if (model == null) {
            // The cast picks the GeoBean overload; a bare null would match both onLocated methods.
            onLocated((GeoBean) null);
            return;
        }
        GeoBean bean = new GeoBean(model.getLatitude(), model.getLongitude());
        bean.setMpLocation(model.getMpLocation());
        onLocated(bean);
    }
}
