package bluetooth;

import ble.BleClient;

/** Whether the phone's Bluetooth is on, as the instrument screens ask it. */
public class BluetoothManager {

    private static final BluetoothManager INSTANCE = new BluetoothManager();

    public static BluetoothManager getInstance() {
        return INSTANCE;
    }

    public boolean isBluetoothEnabled() {
        return BleClient.getInstance().isBluetoothEnabled();
    }
}
