package ble;

/**
 * The firmware update's name for the Bluetooth connector: {@link BleClient}, whose one instance
 * {@code BleManager.getInstance()} answers.
 */
public class BleManager extends BleClient {
}
