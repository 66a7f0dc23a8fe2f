/*
 * Contract for registering observers and sending them one location result.
 */
package com.renvozo.businessbase.location;

public interface LocationService {
    public void addObserver(LocateObserver observer);
    public void notifyLocated(GeoModel geoModel);
}
