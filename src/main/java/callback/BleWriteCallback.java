package callback;

import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.exception.BleException;

/**
 * The answer to writing a characteristic, on the main thread: once for each packet written
 * (current of total, from 1, and the packet's bytes), or a failure.
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
