/*
 * Holds one device entry and converts it to an entity from HardwareAdaptManager, copying device
 * and hd_import but not id.
 */
package com.renvozo.flymedia.android.mediacodecadapter;

import android.support.annotation.Keep;

@Keep
class HardwareAdaptJsonModel {
    public int id;
    public String device;
    public int hd_import;

    public HardwareAdaptEntity toEntity() {
        HardwareAdaptEntity entity = HardwareAdaptManager.createEntity();
        entity.setDevice(this.device);
        entity.setHdImport(this.hd_import);
        return entity;
    }
}
