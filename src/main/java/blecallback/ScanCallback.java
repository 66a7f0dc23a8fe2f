package blecallback;

import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.data.BleDevice;

import java.util.List;

/**
 * A scan's course, on the main thread: started (or not, Bluetooth being off), each device seen
 * (onLeScan for every advertisement, onScanning once a device), and the devices found at its end.
 */
public abstract class ScanCallback {

    public abstract void onScanStarted(boolean success);

    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
