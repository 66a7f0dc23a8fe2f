package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.galderel.retrofit.RetrofitManager;
import com.renvozo.stubdevice.InstrumentDevice;
import com.renvozo.stubdevice.InstrumentLink;
import com.renvozo.stubserver.BackendServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import ble.BleClient;
import ota.OtaManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The instrument tests' setting: the backend stand-in as the skin-care API's host, and the
 * instrument stand-in on the air of Robolectric's Bluetooth (a scan sees it, a connection to it
 * reaches it through an InstrumentLink).
 */
final class InstrumentTestSupport {

    /**
     * Starts the stand-in and the skin-care API on it, and forgets the instrument and firmware
     * package an earlier test left in the app's singletons.
     */
    static void setUp() throws Exception {
        BackendServer.start();
        NortadexRetrofitDelegate config = new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication());
        ApiClient.init(config);
        RetrofitManager.init(config);
        BleClient.getInstance().destroy();
        for (String name : new String[]{"device", "gatt"}) {
            Field field = HardwareGaldeRel.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(HardwareGaldeRel.getInstance(), null);
        }
        delete(new File(otaDir()));
    }

    /** Turns Bluetooth on and puts the instrument on the air; answers the phone's handle of it. */
    static BluetoothDevice attach(final InstrumentDevice device) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice remote = adapter.getRemoteDevice(device.mac());
        shadowOf(remote).setGattConnectionInterceptor(gatt -> {
            final ShadowBluetoothGatt link = shadowOf(gatt);
            link.setGattCallback(new InstrumentLink(link.getGattCallback(), device, () -> link.notifyDisconnection(device.mac())));
            for (android.bluetooth.BluetoothGattService service : device.services()) {
                link.addDiscoverableService(service);
            }
            link.notifyConnection(device.mac());
        });
        return remote;
    }

    /** The instrument advertises: every scan running now sees it. */
    static void advertise(BluetoothDevice remote) {
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            scan.onLeScan(remote, -50, new byte[0]);
        }
    }

    static boolean scanning() {
        return !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty();
    }

    /** Where OtaManager keeps the firmware package and its unpacked files. */
    static String otaDir() throws Exception {
        OtaManager.getInstance();
        Field field = OtaManager.class.getDeclaredField("otaDir");
        field.setAccessible(true);
        return (String) field.get(null);
    }

    /**
     * Lets the app's time run, a tenth of a second at a step (with a moment for its worker
     * threads), until the condition holds; fails after two simulated minutes.
     */
    static void runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(2);
        }
        assertTrue("timed out", condition.call());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private InstrumentTestSupport() {
    }
}
