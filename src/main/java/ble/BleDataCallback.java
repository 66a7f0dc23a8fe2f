/*
 * Adapts BleReadCallback so subclasses implement only onSuccess and onFailure, to which the read
 * results are forwarded unchanged; it can be passed wherever BleClient.read takes a
 * BleReadCallback.
 */
package ble;

import callback.BleReadCallback;

import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.exception.BleException;

/** A read answer under the shorter names onSuccess/onFailure. */
public abstract class BleDataCallback extends BleReadCallback {

    public abstract void onSuccess(byte[] data);

    public abstract void onFailure(BleException exception);

    @Override
    public void onReadSuccess(byte[] data) {
        onSuccess(data);
    }

    @Override
    public void onReadFailure(BleException exception) {
        onFailure(exception);
    }
}
