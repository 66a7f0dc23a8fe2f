package com.renvozo.stubdevice;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the skin-measuring instrument (a Bluetooth LE peripheral, which can't be had
 * here): the GATT services it offers and how it answers the app's writes. {@link InstrumentLink}
 * carries a connection's calls between it and the app.
 * <p>
 * Running its firmware it offers Device Information (firmware revision "v" + version), Battery
 * (its level) and the firmware-update (OTA) service with its control point only. Writing 0x00 to
 * the control point reboots it into its boot loader, which offers the OTA service with the
 * control point and the data characteristic: there 0x00 starts an image, each data write is
 * stored after the last one, and 0x03 ends it; the device then reboots into the image, whose first
 * line is its version ("v1.0.1"). A reboot drops the link. It grants an MTU up to its own largest.
 * The instrument's measuring service isn't offered: the app names it by blank ids.
 */
public class InstrumentDevice {

    public static final UUID DEVICE_INFO = uuid16(0x180a);
    public static final UUID FIRMWARE_REVISION = uuid16(0x2a26);
    public static final UUID BATTERY = uuid16(0x180f);
    public static final UUID BATTERY_LEVEL = uuid16(0x2a19);
    public static final UUID OTA_SERVICE = UUID.fromString("1d14d6ee-fd63-4fa1-bfa4-8f47b42119f0");
    public static final UUID OTA_CONTROL = UUID.fromString("f7bf3564-fb6d-4e53-88a4-5e37e0326063");
    public static final UUID OTA_DATA = UUID.fromString("984227f3-34fc-4045-a5d0-2c581f81a153");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String mac;
    private final int maxMtu;
    private String firmware;
    private int batteryLevel = 80;
    private boolean bootLoader;
    private ByteArrayOutputStream image;
    private final List<Integer> packetSizes = new ArrayList<>();
    private byte[] lastImage;

    /** A device at that address running firmware of that version, granting an MTU up to maxMtu. */
    public InstrumentDevice(String mac, String firmware, int maxMtu) {
        this.mac = mac;
        this.firmware = firmware;
        this.maxMtu = maxMtu;
    }

    public String mac() {
        return mac;
    }

    public synchronized String firmware() {
        return firmware;
    }

    public synchronized boolean inBootLoader() {
        return bootLoader;
    }

    public synchronized void setBatteryLevel(int level) {
        batteryLevel = level;
    }

    /** The sizes of the data packets of the last image, in the order they came. */
    public synchronized List<Integer> packetSizes() {
        return new ArrayList<>(packetSizes);
    }

    /** The last image received in full, as written (with any padding). */
    public synchronized byte[] lastImage() {
        return lastImage;
    }

    public int grantMtu(int requested) {
        return Math.min(requested, maxMtu);
    }

    /** The services a new connection finds, as the device now runs. */
    public synchronized List<BluetoothGattService> services() {
        List<BluetoothGattService> services = new ArrayList<>();
        if (!bootLoader) {
            services.add(service(DEVICE_INFO, readable(FIRMWARE_REVISION, ("v" + firmware).getBytes(UTF8))));
            services.add(service(BATTERY, readable(BATTERY_LEVEL, new byte[]{(byte) batteryLevel})));
            services.add(service(OTA_SERVICE, writable(OTA_CONTROL)));
        } else {
            services.add(service(OTA_SERVICE, writable(OTA_CONTROL), writable(OTA_DATA)));
        }
        return services;
    }

    /** Takes a write the app made; answers whether the device reboots (and drops the link) after it. */
    public synchronized boolean onWrite(UUID characteristic, byte[] value) {
        if (OTA_DATA.equals(characteristic)) {
            if (image != null) {
                image.write(value, 0, value.length);
                packetSizes.add(value.length);
            }
            return false;
        }
        if (!OTA_CONTROL.equals(characteristic) || value == null || value.length != 1) {
            return false;
        }
        if (value[0] == 0x00 && !bootLoader) {
            bootLoader = true;
            return true;
        }
        if (value[0] == 0x00) {
            image = new ByteArrayOutputStream();
            packetSizes.clear();
            return false;
        }
        if (value[0] == 0x03 && bootLoader && image != null) {
            lastImage = image.toByteArray();
            image = null;
            String text = new String(lastImage, UTF8);
            int end = text.indexOf('\n');
            if (text.startsWith("v") && end > 1) {
                firmware = text.substring(1, end);
            }
            bootLoader = false;
            return true;
        }
        return false;
    }

    private static BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    private static BluetoothGattCharacteristic readable(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.setValue(Arrays.copyOf(value, value.length));
        return characteristic;
    }

    private static BluetoothGattCharacteristic writable(UUID uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }
}
