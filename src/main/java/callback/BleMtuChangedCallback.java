package callback;

import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.exception.BleException;

/** The answer to asking for a larger MTU, on the main thread: the MTU the link now has. */
public abstract class BleMtuChangedCallback {

    public abstract void onSetMtuFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
