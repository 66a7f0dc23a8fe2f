package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.bluetooth.BluetoothDevice;

import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.data.BleDevice;
import com.renvozo.stubdevice.InstrumentDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ota.OtaStatusListener;
import ota.OtaTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The firmware transfer's rules: the image goes in packets that fill the MTU the instrument grants
 * (less the 3 bytes of the write's header) in whole 4-byte words, the last one padded with 0xff;
 * the transfer starts again on the connection after the reboot into the boot loader; a link lost
 * during the transfer ends it in an error.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaTransferTest {

    private final List<String> events = new ArrayList<>();
    private InstrumentDevice device;
    private BluetoothDevice remote;
    private File image;

    @Before
    public void setUp() throws Exception {
        InstrumentTestSupport.setUp();
        device = new InstrumentDevice("C4:7C:8D:6A:33:44", "1.0.0", 100);
        remote = InstrumentTestSupport.attach(device);
        image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.gbl");
        byte[] bytes = new byte[603];
        Arrays.fill(bytes, (byte) 'x');
        byte[] version = "v2.0.0\n".getBytes(Charset.forName("UTF-8"));
        System.arraycopy(version, 0, bytes, 0, version.length);
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(bytes);
        }
        HardwareGaldeRel.getInstance().connectDevice(new BleDevice(remote, -50, null));
        InstrumentTestSupport.runUntil(() -> HardwareGaldeRel.getInstance().isDeviceConnected(HardwareGaldeRel.getInstance().getConnectedDevice()));
    }

    /** Where the link is when the transfer of the image starts; null leaves it be. */
    private Runnable onStarted;

    private OtaTransfer transfer() {
        OtaTransfer transfer = new OtaTransfer();
        transfer.setListener(new OtaStatusListener() {
            public void onComplete() { events.add("complete"); }
            public void onError(String errorDetail) { events.add("error"); }
            public void onProgress(int progress, String speed) { events.add("progress"); }
            public void onRebooting() { events.add("rebooting"); }
            public void onReconnecting() { events.add("reconnecting"); }
            public void onConnected() { events.add("connected"); }
            public void onEnterOtaMode() { events.add("bootloader"); }
            public void onOtaStarted() {
                events.add("started");
                if (onStarted != null) {
                    onStarted.run();
                }
            }
        });
        return transfer;
    }

    @Test
    public void splitsTheImageToTheGrantedMtuAndResumesAfterTheReboot() throws Exception {
        transfer().startUpdate(image.getPath());
        InstrumentTestSupport.runUntil(() -> "2.0.0".equals(device.firmware()));

        // MTU 100 granted: 97 bytes a write, 96 in whole words; 603 = 6 * 96 + 27, the tail padded to 28.
        assertEquals(Arrays.asList(96, 96, 96, 96, 96, 96, 28), device.packetSizes());
        byte[] received = device.lastImage();
        assertTrue(Arrays.equals(java.nio.file.Files.readAllBytes(image.toPath()), Arrays.copyOf(received, 603)));
        assertEquals((byte) 0xff, received[603]);
        assertEquals(Arrays.asList("bootloader", "started"), events.subList(0, 2));
        assertTrue(events.contains("complete"));
        assertFalse(events.contains("error"));
    }

    @Test
    public void aLinkLostDuringTheTransferEndsInAnError() throws Exception {
        onStarted = () -> {
            List<android.bluetooth.BluetoothGatt> links = shadowOf(remote).getBluetoothGatts();
            shadowOf(links.get(links.size() - 1)).notifyDisconnection(remote.getAddress());
        };
        OtaTransfer transfer = transfer();
        transfer.startUpdate(image.getPath());
        InstrumentTestSupport.runUntil(() -> events.contains("error"));

        assertFalse(events.contains("complete"));
        assertEquals("1.0.0", device.firmware());
        assertTrue(device.inBootLoader());
    }
}
