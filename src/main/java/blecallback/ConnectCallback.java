package blecallback;

import android.bluetooth.BluetoothGatt;

import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.data.BleDevice;
import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.exception.BleException;

/**
 * A connection's course, on the main thread: started, then either failed or connected (services
 * discovered), and later disconnected (actively when this side asked for it).
 */
public abstract class ConnectCallback {

    public abstract void onStartConnect();

    public abstract void onConnectFail(BleException exception);

    public abstract void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status);

    public abstract void onDisconnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
