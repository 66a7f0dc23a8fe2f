package com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.exception;

/**
 * Why a Bluetooth operation failed: a code (one of the constants below) and a description.
 */
public class BleException extends Exception {

    /** The device didn't answer in time. */
    public static final int ERROR_CODE_TIMEOUT = 100;
    /** The system's GATT layer reported a failure status. */
    public static final int ERROR_CODE_GATT = 101;
    /** Anything else: not connected, characteristic not there, Bluetooth off, ... */
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
