package callback;

import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.exception.BleException;

/** The answer to reading a characteristic, on the main thread. */
public abstract class BleReadCallback {

    public abstract void onReadSuccess(byte[] data);

    public abstract void onReadFailure(BleException exception);
}
