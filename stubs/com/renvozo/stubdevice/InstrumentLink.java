package com.renvozo.stubdevice;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Part of the instrument's stand-in: one connection between the app's GATT callback and the
 * {@link InstrumentDevice}. The host's Bluetooth (Robolectric's, in the tests and the start
 * command) calls this in the app's place; it hands every answer on to the app, and each write
 * also to the device, dropping the link (the runnable given) when the device reboots. An MTU
 * request gets the device's answer.
 */
public class InstrumentLink extends BluetoothGattCallback {

    private final BluetoothGattCallback app;
    private final InstrumentDevice device;
    private final Runnable dropLink;

    public InstrumentLink(BluetoothGattCallback app, InstrumentDevice device, Runnable dropLink) {
        this.app = app;
        this.device = device;
        this.dropLink = dropLink;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        app.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        app.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        app.onCharacteristicRead(gatt, characteristic, value, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        app.onCharacteristicRead(gatt, characteristic, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] written = characteristic.getValue();
        app.onCharacteristicWrite(gatt, characteristic, status);
        if (device.onWrite(characteristic.getUuid(), written)) {
            dropLink.run();
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        app.onCharacteristicChanged(gatt, characteristic, value);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        app.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        app.onMtuChanged(gatt, device.grantMtu(mtu), status);
    }
}
