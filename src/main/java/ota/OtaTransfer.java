/*
 * Sends a firmware file to the connected device over BLE. startUpdate writes a start command to
 * the control characteristic. If the device is not yet in OTA mode, that write's success
 * disconnects and reconnects, and on reconnection the start command is sent again. In OTA mode the
 * MTU is negotiated, the file is read into memory and written to the data characteristic in
 * 4-byte-aligned packets, with each write's success triggering the next. After the last packet a
 * reboot command follows, and the device is reconnected after a delay. Stages pass through the
 * shared state field and are dispatched to the listener on the main thread.
 */
package ota;

import android.text.TextUtils;

import ble.BleManager;
import callback.BleMtuChangedCallback;
import callback.BleWriteCallback;
import app.datetime.DateUtils;
import app.thread.ThreadUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.hardwarebeauty.HardwareGaldeRel;
import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.exception.BleException;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

public class OtaTransfer {
    private static final String TAG = "OtaFlowDialog";

    /**
     * The control characteristic takes one-byte commands, and the data characteristic takes the
     * firmware packets.
     */
    public static final String OTA_SERVICE_UUID = "1d14d6ee-fd63-4fa1-bfa4-8f47b42119f0";
    public static final String OTA_DATA_UUID = "984227f3-34fc-4045-a5d0-2c581f81a153";
    public static final String OTA_CONTROL_UUID = "f7bf3564-fb6d-4e53-88a4-5e37e0326063";


    private static final int CMD_START = 0x00;
    private static final int CMD_REBOOT = 0x03;

    /**
     * Requested MTU; the granted value replaces mtu once negotiation succeeds.
     */
    private static final int MTU_INIT = 247;
    /**
     * Index of the next firmware byte to send; packLength is the payload size of each full packet.
     */
    private int offset = 0;
    private int packLength;

    /**
     * Time of the first packet write; the reported speed is averaged from this point.
     */
    private long lastTimestamp = 0L;
    private OtaStatusListener listener;
    // 当前速率
    private String speedText;
    // 当前升级进度
    private int progress;
    // 错误描述
    private String errorMessage;
    // 当前MTU
    private int mtu = MTU_INIT;
    // 当前状态
    private int state;
    // 是否处于ota 模式中
    private boolean isOtaMode;
    // 是否正在升级中
    private boolean isTransferring;
    // 文件
    private File firmwareFile;
    private byte[] firmwareData;
    // 监听检测仪的状态: HardwareGaldeRel reports a finished connection as onConnecting, one being
    // started as onConnected, and a failed or dropped one as onConnectFailed.
    private HardwareGaldeRel.ConnectStateListener bleStateListener = new HardwareGaldeRel.ConnectStateListener() {

        @Override
        public void onConnecting() {
            // Every finished connection, including the one scheduleReboot makes, re-reads OTA mode
            // and resends the start command. controlCallback then chooses the next step from
            // isOtaMode and isTransferring.
            isOtaMode = OtaManager.getInstance().isInOtaMode();
            // 开始ota
            sendControlCommand((byte) 0);
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onConnectFailed() {
            // A drop while not yet in OTA mode, such as the one scheduleReboot causes, is ignored.
            if (isOtaMode) {
                isTransferring = false;
                isOtaMode = false;
                state = Status.STATE_ERROR;
                notifyState();
            }
        }
    };

    /**
     * Values for the shared state field; dispatchState maps each one to a listener callback.
     */
    private static class Status {
        private static final int STATE_ERROR = 0x1;
        private static final int STATE_TRANSFER_DONE = 0x2;
        private static final int STATE_REBOOTING = 0x3;
        private static final int STATE_RECONNECTING = 0x4;
        private static final int STATE_CONNECTED = 0x5;
        private static final int STATE_OTA_STARTED = 0x6;
        private static final int STATE_PROGRESS = 0x7;
        private static final int STATE_ENTER_OTA_MODE = 0x8;
    }

    // 控制点回调
    private BleWriteCallback controlCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] bytes) {
            // Control writes are one byte long, so the written value shows which command
            // succeeded.
            if (bytes.length == 1) {
                // 开始传输
                if (bytes[0] == 0x00) {
                    Debug.log(TAG,"写 0x00成功 " + " is otaMode" + isOtaMode);
                    // Not yet in OTA mode: reconnect after 4 s, and onConnecting repeats the start
                    // command. Already in OTA mode: negotiate the MTU, which starts the data
                    // transfer.
                    if (!isOtaMode && isTransferring) {
                        // 重连 执行ota
                        scheduleReboot(4000);
                    } else if (isOtaMode && isTransferring) {
                        requestMtu();
                    }
                } else if (bytes[0] == CMD_REBOOT) {
                    Debug.log(TAG,"重启成功");
                    // The device is reconnected 6 s after the reboot command. finishTransfer has
                    // already removed bleStateListener, so this reconnection does not resend the
                    // start command.
                    if (isTransferring) {
                        scheduleReboot(6000);
                    }
                }
            }
        }

        @Override
        public void onWriteFailure(BleException e) {
            Debug.log(TAG,e.getDescription());
            // This path leaves errorMessage unchanged, so onError receives the last stored
            // message, or null.
            state = Status.STATE_ERROR;
            notifyState();
        }
    };

    // 数据传输回调
    private BleWriteCallback dataCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] bytes) {
            // offset advances by packLength even after a padded tail packet, which pushes it past
            // the end and ends the transfer. Example: a 500-byte file with packLength 244 sends
            // bytes 0-243, then 244-487, then a 12-byte tail at 488; the next offset, 732, leads
            // to finishTransfer.
            offset = offset + packLength;
            if (offset <= firmwareData.length - 1) {
                writeNextPacket();
            } else {
                finishTransfer();
            }
        }

        @Override
        public void onWriteFailure(BleException e) {
            state = Status.STATE_ERROR;
            notifyState();
            Debug.log(TAG,"onWriteFailure" + e.getDescription());
        }
    };

    /**
     * Registers bleStateListener with HardwareGaldeRel; release or finishTransfer removes it.
     */
    public OtaTransfer() {
        HardwareGaldeRel.getInstance().addStateListener(bleStateListener);
    }

    public void setListener(OtaStatusListener listener) {
        this.listener = listener;
    }

    public void release() {
        HardwareGaldeRel.getInstance().removeStateListener(bleStateListener);
    }

    public void startUpdate(String otaFilePath) {
        // An empty path or a missing file is reported as an error through notifyState straight
        // away, so the listener has to be set before this call.
        if (TextUtils.isEmpty(otaFilePath)) {
            errorMessage = "ota file error";
            state = Status.STATE_ERROR;
            notifyState();
            return;
        }
        firmwareFile = new File(otaFilePath);
        if (!firmwareFile.exists()) {
            errorMessage = "ota file error";
            state = Status.STATE_ERROR;
            notifyState();
        } else {
            beginOta();
        }
    }

    private void sendControlCommand(byte command) {
        byte[] data = new byte[1];
        data[0] = command;
        BleManager.getInstance().write(HardwareGaldeRel.getInstance().getConnectedDevice(), OTA_SERVICE_UUID, OTA_CONTROL_UUID, data, controlCallback);
    }

    private void scheduleReboot(long delay) {
        // Disconnects every device and refreshes the GATT, then after delay milliseconds
        // reconnects to whatever HardwareGaldeRel reports as the connected device at that moment.
        BleManager.getInstance().disconnectAll();
        HardwareGaldeRel.getInstance().refreshGatt();
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                HardwareGaldeRel.getInstance().connectDevice(HardwareGaldeRel.getInstance().getConnectedDevice());
            }
        }, delay);
    }

    // 开始ota 命令
    private void beginOta() {
        isOtaMode = OtaManager.getInstance().isInOtaMode();
        // STATE_ENTER_OTA_MODE is reported only when the device still has to be switched into OTA
        // mode. isTransferring is set before the command goes out so that controlCallback acts on
        // its success.
        if (!isOtaMode) {
            state = Status.STATE_ENTER_OTA_MODE;
            notifyState();
        }
        isTransferring = true;
        sendControlCommand((byte) CMD_START);
    }

    // 重启命令
    private void requestReboot() {
        state = Status.STATE_REBOOTING;
        notifyState();
        // The reboot command goes out 2 s after STATE_REBOOTING is reported.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendControlCommand((byte) CMD_REBOOT);
            }
        }, 2000);
    }

    private void requestMtu() {
        BleManager.getInstance().setMtu(HardwareGaldeRel.getInstance().getConnectedDevice(), mtu, new BleMtuChangedCallback() {

            @Override
            public void onSetMtuFailure(BleException exception) {
                errorMessage = "Set MTU Failed " + exception.getDescription();
                state = Status.STATE_ERROR;
                notifyState();
            }

            @Override
            public void onMtuChanged(int mtuValue) {
                state = Status.STATE_OTA_STARTED;
                // The granted MTU sets the packet size, so loadFirmware has to run after it and
                // before the first writeNextPacket.
                mtu = mtuValue;
                notifyState();
                loadFirmware();
                writeNextPacket();
            }
        });
    }

    private void loadFirmware() {
        offset = 0;
        int delta = 0;
        do {
            // packLength becomes the largest multiple of 4 not above mtu - 3, leaving 3 bytes for
            // the ATT write header. Example: mtu 247 gives 244; mtu 185 tries 182 and 181, then
            // settles on 180.
            packLength = mtu - 3 - delta;
            delta++;
        } while (packLength % 4 != 0);
        FileInputStream fin;
        byte[] packData = null;
        try {
            fin = new FileInputStream(firmwareFile);
            // Reads the whole file into one buffer sized by available(). If reading throws,
            // firmwareData is set to null.
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            fin.close();
            packData = buffer;
        } catch (Exception e) {
            Debug.logException(e);
        }
        firmwareData = packData;
    }


    public void finishTransfer() {
        // 移除监听器
        HardwareGaldeRel.getInstance().removeStateListener(bleStateListener);
        requestReboot();
        state = Status.STATE_TRANSFER_DONE;
        notifyState();
    }


    private void notifyError(String errorMessage) {
        if (listener != null) {
            listener.onError(errorMessage);
        }
    }

    private Runnable stateNotifier = new Runnable() {
        @Override
        public void run() {
            dispatchState();
        }
    };

    /**
     * 同步或异步的触发进度变换
     */
    private void notifyState() {
        // dispatchState reads the state field when it runs, so a notification posted from a
        // background thread reports whatever state holds at that point, not the value set before
        // posting.
        if (!ThreadUtils.isMainThread()) {
            ThreadUtils.postToMain(stateNotifier);
        } else {
            dispatchState();
        }
    }

    private synchronized void writeNextPacket() {
        byte[] packData;
        // Once a full packet would reach past the last index, the padded tail is sent instead.
        if ((offset + packLength) > (firmwareData.length - 1)) {
            packData = buildTailPacket();
        } else {
            packData = new byte[packLength];
            for (int i = offset, index = 0; i < (offset + packLength); i++, index++) {
                packData[index] = firmwareData[i];
            }
            // Example: a 1000-byte file at offset 244 with packLength 244 gives 488 × 100 / 999 =
            // 48.
            progress = (int) ((offset + packLength) * 100.0F / (firmwareData.length - 1));
        }
        Debug.log(TAG,"writeOtaData + pack " + offset);
        BleManager.getInstance().writeData(HardwareGaldeRel.getInstance().getConnectedDevice(), OTA_SERVICE_UUID, OTA_DATA_UUID, packData, false, dataCallback);
        long currentTime = DateUtils.currentMillis();
        long delta = currentTime - lastTimestamp;
        // Average speed since the first packet: bytes sent so far × 8 over elapsed milliseconds
        // gives bits per millisecond, which equals kbit/s. Example: 48800 bytes in 4000 ms reads
        // 97.60kbit/s. The first packet only sets the start time and reports nothing.
        float speed = offset * 8.0f / delta;
        if (offset == 0) {
            lastTimestamp = DateUtils.currentMillis();
        } else {
            speedText = String.format(Locale.CHINA, "%.2fkbit/s", speed);
            // 汇报进度
            state = Status.STATE_PROGRESS;
            notifyState();
        }
    }

    private byte[] buildTailPacket() {
        int tailLength = firmwareData.length - offset;
        int delta = 0;
        // Pads the remaining bytes with 0xff up to a multiple of 4. Example: with 10 bytes left,
        // the loop tries 10 and 11, then uses 12, so the last two bytes are 0xff.
        do {
            tailLength = firmwareData.length - offset + delta;
            delta++;
        } while (tailLength % 4 != 0);
        // 按4字节对齐
        byte[] tailData = new byte[tailLength];
        for (int i = offset, index = 0; i < (offset + tailLength); i++, index++) {
            if ((firmwareData.length - 1) < i) {
                // 此处是填充0xff
                tailData[index] = (byte) 0xff;
            } else {
                tailData[index] = firmwareData[i];
            }
        }
        progress = (int) ((offset + tailLength) * 100.0F / (firmwareData.length - 1));
        return tailData;
    }

    private void dispatchState() {
        // Runs on the main thread through notifyState and does nothing once the listener has been
        // cleared.
        if (listener == null) {
            return;
        }
        switch (state) {
            case Status.STATE_ERROR:
                notifyError(errorMessage);
                break;

            case Status.STATE_TRANSFER_DONE:
                listener.onComplete();
                break;
            case Status.STATE_REBOOTING:
                listener.onRebooting();
                break;
            case Status.STATE_RECONNECTING:
                listener.onReconnecting();
                break;
            case Status.STATE_CONNECTED:
                listener.onConnected();
                break;
            case Status.STATE_OTA_STARTED:
                listener.onOtaStarted();
                break;
            case Status.STATE_PROGRESS:
                listener.onProgress(progress, speedText);
                break;
            case Status.STATE_ENTER_OTA_MODE:
                listener.onEnterOtaMode();
                break;
        }
    }
}
