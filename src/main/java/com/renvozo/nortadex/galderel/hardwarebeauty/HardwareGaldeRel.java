/*
 * Singleton that manages one BLE instrument through BleClient. It restores a saved device, then
 * either scans for a device or reconnects to the saved one. After connecting it requests an MTU of
 * 100 and then enables indications. Each indication starts a new upload parameter set and a chain
 * of callbacks: first the config values, taken from preferences or read from the device in
 * write-then-read steps, then temperature, humidity and PS data reads. Each step adds a key/value
 * model before starting the next, and the chain ends in notifyUploadSuccess, or in
 * notifyUploadFailure if any of its reads or writes fails. Connection state, found devices and
 * upload results go out to three listener lists, and release tears down scanning, indications,
 * listeners, connections and the client.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.bluetooth.BluetoothGatt;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.data.BleDevice;
import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.exception.BleException;
import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.utils.HexUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentUploadParam;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ble.BleClient;
import blecallback.ConnectCallback;
import blecallback.IndicateCallback;
import blecallback.MtuCallback;
import blecallback.ReadCallback;
import blecallback.ScanCallback;
import blecallback.WriteCallback;
import blescan.ScanRuleConfig;
import parcel.ParcelableUtils;
import app.util.PreferenceUtils;
import app.thread.ThreadUtils;

public class HardwareGaldeRel {
    private final static String EMPTY = "";

    /**
     * Last connected or restored device, set by saveDevice, restoreDevice and onConnectSuccess; it
     * is the target of every read, write, indicate and stop-indicate call.
     */
    private BleDevice device;

    /**
     * GATT from the latest connect call or connect success; refreshGatt disconnects and closes it.
     */
    private BluetoothGatt gatt;

    private String deviceAddress;

    private boolean connecting;

    /**
     * Becomes true once indications are enabled; isIndicating reports it.
     */
    private boolean indicating;

    /**
     * Decides what a newly scanned device triggers: true cancels the scan and connects to the
     * device, false only reports it to the device listeners.
     */
    private boolean scanning;

    private List<ReportUploadListener> reportListeners = new ArrayList<>();

    private List<ConnectStateListener> stateListeners = new ArrayList<>();

    private List<OnDeviceFoundListener> deviceListeners = new ArrayList<>();

    /**
     * Devices seen in the current scan, matched by MAC to drop repeats; cleared when a scan starts
     * and on release.
     */
    private List<BleDevice> scannedDevices = new ArrayList<>();

    /**
     * Upload data under construction, replaced on each indication and filled by the read chain.
     * The callbacks read this field rather than a captured object, so later steps add to whatever
     * object the field holds at that moment.
     */
    private InstrumentUploadParam instrumentParam;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * guarantees it is constructed only once.
     */
    private static class SingletonHolder {
        private static final HardwareGaldeRel instance = new HardwareGaldeRel();
    }

    private HardwareGaldeRel() {
        // The saved device is restored before init, so reconnect can connect to it directly
        // without a scan.
        restoreDevice();
        init();
    }

    public static HardwareGaldeRel getInstance() {
        return HardwareGaldeRel.SingletonHolder.instance;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public BleDevice getConnectedDevice() {
        return device;
    }

    private void init() {
        // 组件初始化
        BleClient.getInstance().init(
                BaseApplication.getApplication());
        BleClient.getInstance()
                .enableLog(false)
                .setMaxConnectCount(7)
                .setConnectTimeout(15000);//连接超时时间

        // 扫描配置
        // The instrument's service id is blank here (EMPTY), and UUID.fromString("") throws: with
        // no id the scan looks for every device.
        UUID[] serviceUuids = new UUID[1];
        serviceUuids[0] = EMPTY.isEmpty() ? null : UUID.fromString(EMPTY.toLowerCase());
        // The scan timeout of 200000 ms is 200 seconds; the connect timeout above is 15 seconds,
        // with at most seven connections.
        ScanRuleConfig scanRuleConfig = new ScanRuleConfig.Builder()
                .setServiceUuids(serviceUuids)
                .setScanTimeout(200000L)      // 扫描超时时间
                .build();
        BleClient.getInstance().setScanRuleConfig(scanRuleConfig);
    }

    public boolean isBluetoothAvailable() {
        return BleClient.getInstance().isBluetoothEnabled();
    }

    public boolean isDeviceConnected(BleDevice device) {
        // A null device counts as not connected and never reaches BleClient.
        if (device == null) return false;
        return BleClient.getInstance().isConnected(device);
    }

    /**
     * 连接已经扫描到的设备
     */
    public void reconnect() {
        // Without a saved or connected device, the scan runs with scanning set to true and
        // connects to the first device with a MAC that it reports.
        if (device == null) {
            startScan();
        } else {
            connectDevice(device);
        }
    }

    public boolean isIndicating() {
        return indicating;
    }

    /**
     * 连接  设备
     *
     * @param device 设备
     */
    public void connectDevice(final BleDevice device) {
        Debug.a("", "startAutoConnect");
        // Connects after a 1500 ms delay. deviceAddress, connecting and gatt are set inside the
        // delayed task, so right after this call they still hold their old values.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                deviceAddress = device.getMac();
                connecting = true;
                gatt = BleClient.getInstance().connect(device, connectCallback);
            }
        }, 1500L);
    }

    private void requestMtu(BleDevice device, int mtu) {
        Debug.a("", "");
        // Indications are enabled only after the MTU change succeeds. A failure is only logged, so
        // the device stays connected without indications and no upload listener is told.
        BleClient.getInstance().setMtu(device, mtu, new MtuCallback() {
            @Override
            public void onMtuChanged(final int mtu) {
                //MTU设置成功后、打开通知
                startIndicate();
            }

            @Override
            public void onSetMtuFailure(BleException exception) {
                Debug.a("", "onSetMTUFailure" + exception.getDescription());
            }
        });
    }

    private void startIndicate() {
        Debug.a("", "startIndicate");
        // Uses the device field, which onConnectSuccess sets before it requests the MTU.
        enableIndicate(device, "", "");
    }

    private void cancelIndicate() {
        // Stops indications on the device field; called on disconnect and on release.
        BleClient.getInstance().stopIndicate(device,
                "", "");
    }

    private void enableIndicate(BleDevice device, String serviceUuid, String characterUuid) {
        BleClient.getInstance().indicate(device,
                serviceUuid,
                characterUuid,
                indicateCallback);
    }

    /**
     * Config values read from the device as hex strings and cached by saveConfigToPrefs under the
     * same key names.
     */
    private String configIndex0B;

    private String configIndex0C;

    private String configIndex0E;

    private void readConfig() {
        String cachedIndex0B = PreferenceUtils.getString("CONFIG_INDEX_0B", null);
        String cachedIndex0C = PreferenceUtils.getString("CONFIG_INDEX_0C", null);
        String cachedIndex0E = PreferenceUtils.getString("CONFIG_INDEX_0E", null);
        // The cache is used only when all three keys are present; if any one is missing, all three
        // are read from the device again. Both paths then continue through buildConfigParams.
        if (cachedIndex0B != null && cachedIndex0C != null && cachedIndex0E != null) {
            buildConfigParams(cachedIndex0B, cachedIndex0C, cachedIndex0E);
        } else {
            readConfigFromDevice();
        }
    }

    private void readTemperature() {
        // Each read in this chain stores its data as a hex string under a fixed key and then
        // starts the next read, in the order temperature, humidity, PS data.
        BleClient.getInstance().read(device,
                "",
                "",
                new ReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        InstrumentUploadParam.Model model = new InstrumentUploadParam.Model();
                        model.setKey("TEMPERATURE");
                        model.setValue(HexUtils.formatHexString(data));
                        // instrumentParam must already exist at this point; only
                        // onCharacteristicChanged creates it.
                        instrumentParam.getKeyValueModels().add(model);
                        readHumidity();
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        notifyUploadFailure();
                    }
                });
    }

    private void readHumidity() {
        BleClient.getInstance().read(device,
                "",
                "",
                new ReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {

                        InstrumentUploadParam.Model model = new InstrumentUploadParam.Model();
                        model.setKey("HUMIDITY");
                        model.setValue(HexUtils.formatHexString(data));
                        instrumentParam.getKeyValueModels().add(model);
                        readPsData();
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        notifyUploadFailure();
                    }
                });
    }

    private void readPsData() {
        BleClient.getInstance().read(device,
                "",
                "",
                new ReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        InstrumentUploadParam.Model model = new InstrumentUploadParam.Model();
                        model.setKey("PS_DATA");
                        model.setValue(HexUtils.formatHexString(data));
                        instrumentParam.getKeyValueModels().add(model);
                        // Final step: the parameter now holds seven models in order:
                        // NOTIFY_FROM_SERVER, the three config keys, TEMPERATURE, HUMIDITY and
                        // PS_DATA.
                        notifyUploadSuccess(instrumentParam);
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        notifyUploadFailure();
                    }
                });
    }

    /**
     * Adds the three config values in 0B, 0C, 0E order and then starts the sensor reads; both the
     * cached path and the freshly read path pass through here.
     */
    private void buildConfigParams(String configIndex0B, String configIndex0C, String configIndex0E) {
        InstrumentUploadParam.Model model = new InstrumentUploadParam.Model();
        model.setKey("CONFIG_INDEX_0B");
        model.setValue(configIndex0B);

        InstrumentUploadParam.Model model1 = new InstrumentUploadParam.Model();
        model1.setKey("CONFIG_INDEX_0C");
        model1.setValue(configIndex0C);

        InstrumentUploadParam.Model model2 = new InstrumentUploadParam.Model();
        model2.setKey("CONFIG_INDEX_0E");
        model2.setValue(configIndex0E);

        instrumentParam.getKeyValueModels().add(model);
        instrumentParam.getKeyValueModels().add(model1);
        instrumentParam.getKeyValueModels().add(model2);

        readTemperature();
    }

    /**
     * 读取最新设备配置
     */
    private void readConfigFromDevice() {
        // Device config is fetched in the order 0B, 0C, 0E, each step started from the success
        // callback of the previous one.
        readFirstConfig();
    }

    /**
     * 读取 Index 0B
     */
    private void readFirstConfig() {
        // Sends a command and reads the reply only after the write succeeds; the reply is kept as
        // 0B and the chain moves on to 0C.
        BleClient.getInstance().write(device,
                "",
                "",
                HexUtils.hexStringToBytes(""),
                new WriteCallback() {
                    @Override
                    public void onWriteSuccess(int type, int model, byte[] data) {
                        BleClient.getInstance().read(device,
                                "",
                                "",
                                new ReadCallback() {
                                    @Override
                                    public void onReadSuccess(byte[] data) {
                                        configIndex0B = HexUtils.formatHexString(data);
                                        readSecondConfig();
                                    }

                                    @Override
                                    public void onReadFailure(BleException exception) {
                                        notifyUploadFailure();
                                    }
                                });
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        notifyUploadFailure();
                    }
                });
    }

    /**
     * 读取 Index 0C
     */
    private void readSecondConfig() {
        // Same write-then-read pattern for 0C; success continues with readConfigWithMode.
        BleClient.getInstance().write(device,
                "",
                "",
                HexUtils.hexStringToBytes(""),
                new WriteCallback() {
                    @Override
                    public void onWriteSuccess(int type,
                                                  int model,
                                                  byte[] data) {
                        BleClient.getInstance().read(device,
                                "",
                                "",
                                new ReadCallback() {
                                    @Override
                                    public void onReadSuccess(byte[] data) {
                                        configIndex0C = HexUtils.formatHexString(data);
                                        readConfigWithMode();
                                    }

                                    @Override
                                    public void onReadFailure(BleException exception) {
                                        notifyUploadFailure();
                                    }
                                });
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        notifyUploadFailure();
                    }
                });
    }

    private void saveConfigToPrefs() {
        // Runs only after the 0E read succeeds, when 0B and 0C have already been read earlier in
        // the same chain.
        PreferenceUtils.putString("CONFIG_INDEX_0B", configIndex0B);
        PreferenceUtils.putString("CONFIG_INDEX_0C", configIndex0C);
        PreferenceUtils.putString("CONFIG_INDEX_0E", configIndex0E);
    }

    /**
     * 读取 Index 0E
     */
    private void readThirdConfig() {
        // Reads 0E with no write of its own; the two writes in readConfigWithMode come first.
        BleClient.getInstance().read(device,
                "",
                "",
                new ReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        configIndex0E = HexUtils.formatHexString(data);
                        saveConfigToPrefs();
                        buildConfigParams(configIndex0B, configIndex0C, configIndex0E);
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        notifyUploadFailure();
                    }
                });
    }

    /**
     * 写入两条指令后读取 Index 0E
     */
    private void readConfigWithMode() {
        // Two writes run back to back, and 0E is read only after both succeed; if either write
        // fails, the chain ends with notifyUploadFailure.
        BleClient.getInstance().write(device,
                "",
                "",
                HexUtils.hexStringToBytes(""),
                new WriteCallback() {
                    @Override
                    public void onWriteSuccess(int type, int model, byte[] data) {
                        BleClient.getInstance().write(device,
                                "",
                                "",
                                HexUtils.hexStringToBytes("10"),
                                new WriteCallback() {
                                    @Override
                                    public void onWriteSuccess(int type,
                                                                  int model,
                                                                  byte[] modeContent) {
                                        readThirdConfig();
                                    }

                                    @Override
                                    public void onWriteFailure(BleException exception) {
                                        notifyUploadFailure();
                                    }
                                });
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        notifyUploadFailure();
                    }
                });
    }

    // 开始扫描，扫描到设备后自动连接
    private void startScan() {
        // Sets scanning to true so that the first new device is connected, then starts the scan
        // through ThreadUtils.execute; stopScanInternal is what calls BleClient.scan.
        scanning = true;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                stopScanInternal();
            }
        });
    }

    // 开始扫描，扫描到设备后只通知监听者
    private void stopScan() {
        scanning = false;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                stopScanInternal();
            }
        });
    }

    public void delayStopScan(long delay) {
        // After delay milliseconds it runs stopScan, which clears the scanning flag and calls
        // BleClient.scan again.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan();
            }
        }, delay);
    }

    // 发起扫描
    private void stopScanInternal() {
        BleClient.getInstance().scan(scanCallback);
    }

    private ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onScanStarted(boolean success) {
            // The seen-device list is reset at each scan start, so repeats are filtered per scan.
            // onScanFinished does nothing, so the end of a scan is not reported to anyone.
            scannedDevices.clear();
        }

        /**
         * 扫描回调，扫描每一个设备回调一次
         * @param bleDevice 扫描到的设备
         */
        @Override
        public void onScanning(BleDevice bleDevice) {
            onDeviceScanned(bleDevice);
        }

        @Override
        public void onLeScan(BleDevice bleDevice) {
            super.onLeScan(bleDevice);
        }

        @Override
        public void onScanFinished(final List<BleDevice> scanResultList) {

        }
    };

    /**
     * Drops devices without a MAC, and MACs already seen in this scan. Example in connect mode:
     * the first new device X is stored, the scan is cancelled and X is connected 1500 ms later. In
     * listener mode, X goes to every OnDeviceFoundListener, and a second report of X is ignored.
     */
    private void onDeviceScanned(BleDevice bleDevice) {
        if (bleDevice == null || bleDevice.getMac() == null) {
            return;
        } else if (isDuplicateDevice(bleDevice)) {
            return;
        }

        scannedDevices.add(bleDevice);

        if (scanning) {
            // The scanning flag stays true after the scan is cancelled; only stopScan clears it.
            stopScanning();
            // 扫描到设备后停止扫描再连接
            connectDevice(bleDevice);
        } else {
            notifyDeviceFound(bleDevice);
        }
    }

    private boolean isDuplicateDevice(BleDevice bleDevice) {
        for (int i = 0; i < scannedDevices.size(); i ++) {
            // This MAC comparison is case-sensitive, unlike the equalsIgnoreCase check in
            // onConnectSuccess.
            if (bleDevice.getMac().equals(scannedDevices.get(i).getMac())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 停止扫描
     */
    public void stopScanning() {
        BleClient.getInstance().cancelScan();
    }

    private ConnectCallback connectCallback = new ConnectCallback() {
        @Override
        public void onStartConnect() {
            notifyConnected();
        }

        @Override
        public void onConnectFail(BleException exception) {
            notifyConnectFailed();
            // connecting is reset only here, on a failed connect.
            connecting = false;
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt g, int status) {
            notifyConnecting();
            // The device is written to preferences only when its MAC differs, ignoring case, from
            // the current device, so reconnecting to the same device skips that write.
            if (device == null || !device.getMac().equalsIgnoreCase(bleDevice.getMac())) {
                saveDevice(bleDevice);
            }
            device = bleDevice;
            gatt = g;
            // Requests an MTU of 100; indications follow from its success callback.
            requestMtu(bleDevice, 100);
        }

        @Override
        public void onDisconnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            // A disconnect reaches state listeners the same way as a failed connect, through
            // onConnectFailed.
            notifyConnectFailed();
            cancelIndicate();
        }
    };

    private IndicateCallback indicateCallback = new IndicateCallback() {

        @Override
        public void onIndicateSuccess() {
            indicating = true;
        }

        @Override
        public void onIndicateFailure(BleException exception) {
            Debug.a("", "onIndicateFailure");
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            Debug.a("", "onCharacteristicChanged");
            // Each indication starts a fresh InstrumentUploadParam holding the payload as hex
            // under NOTIFY_FROM_SERVER. It then calls readConfig, which runs through the config
            // and sensor reads to an upload result.
            instrumentParam = new InstrumentUploadParam();
            InstrumentUploadParam.Model model = new InstrumentUploadParam.Model();
            model.setKey("NOTIFY_FROM_SERVER");
            model.setValue(HexUtils.formatHexString(data));

            instrumentParam.getKeyValueModels().add(model);

            readConfig();
        }
    };

    public interface ReportUploadListener {
        void onUploadSuccess(InstrumentUploadParam param);
        void onUploadFailed();
    }

    public interface ConnectStateListener {
        void onConnecting();
        void onConnected();
        void onConnectFailed();
    }

    public interface OnDeviceFoundListener {
        void onDeviceFound(BleDevice device);
    }

    private void notifyUploadSuccess(InstrumentUploadParam param) {
        // Listeners are called by index in the order they were registered.
        for (int i = 0; i < reportListeners.size(); i ++) {
            reportListeners.get(i).onUploadSuccess(param);
        }
    }

    private void notifyUploadFailure() {
        for (int i = 0; i < reportListeners.size(); i ++) {
            reportListeners.get(i).onUploadFailed();
        }
    }

    private void notifyConnecting() {
        for (int i = 0; i < stateListeners.size(); i ++) {
            stateListeners.get(i).onConnecting();
        }
    }

    private void notifyConnected() {
        for (int i = 0; i < stateListeners.size(); i ++) {
            stateListeners.get(i).onConnected();
        }
    }

    private void notifyConnectFailed() {
        for (int i = 0; i < stateListeners.size(); i ++) {
            stateListeners.get(i).onConnectFailed();
        }
    }

    private void notifyDeviceFound(BleDevice device) {
        for (int i = 0; i < deviceListeners.size(); i ++) {
            deviceListeners.get(i).onDeviceFound(device);
        }
    }

    public boolean hasCachedDevice() {
        // Reads preferences again when no device is held, so a device saved after construction is
        // still found.
        if (device == null) {
            restoreDevice();
        }

        return device != null;
    }

    public void addReportListener(@NonNull ReportUploadListener callback) {
        // A listener already in the list, by equals, is not added again, so it gets one callback
        // per event.
        if (reportListeners.contains(callback)) {
            return;
        }
        reportListeners.add(callback);
    }

    public void removeReportListener(@NonNull ReportUploadListener callback) {
        reportListeners.remove(callback);
    }

    public void addStateListener(@NonNull ConnectStateListener listener) {
        if (stateListeners.contains(listener)) {
            return;
        }
        stateListeners.add(listener);
    }

    public void removeStateListener(@NonNull ConnectStateListener listener) {
        stateListeners.remove(listener);
    }

    public void addDeviceListener(@NonNull OnDeviceFoundListener listener) {
        if (deviceListeners.contains(listener)) {
            return;
        }
        deviceListeners.add(listener);
    }

    public void removeDeviceListener(@NonNull OnDeviceFoundListener listener) {
        deviceListeners.remove(listener);
    }

    public void release() {
        // Stops scanning and indications, clears all listener and device lists, disconnects and
        // destroys the client, then refreshes the stored gatt. The device field and its saved copy
        // are kept, so hasCachedDevice still returns true afterwards.
        stopScanning();
        cancelIndicate();
        reportListeners.clear();
        stateListeners.clear();
        deviceListeners.clear();
        scannedDevices.clear();
        BleClient.getInstance().disconnectAllDevices();
        BleClient.getInstance().destroy();
        refreshGatt();
    }

    private static final String DEVICE_INFO_KEY = "ble_deviceInfo";

    private void saveDevice(BleDevice device) {
        // Stores the device as Base64 text of its Parcel bytes under DEVICE_INFO_KEY;
        // restoreDevice reverses this.
        this.device = device;
        PreferenceUtils.putString(DEVICE_INFO_KEY,
                Base64.encodeToString(ParcelableUtils.marshall(this.device), Base64.DEFAULT));
    }

    private BleDevice restoreDevice() {
        // With nothing saved, it returns null and leaves the device field unchanged. Otherwise it
        // decodes the Base64 text, unmarshalls a Parcel and rebuilds the device through
        // BleDevice.CREATOR.
        final String deviceStr = PreferenceUtils.getString(DEVICE_INFO_KEY, null);
        if (deviceStr == null) {
            return null;
        }

        byte[] decode = Base64.decode(deviceStr, Base64.DEFAULT);
        Parcel parcel = ParcelableUtils.unmarshall(decode);
        device = BleDevice.CREATOR.createFromParcel(parcel);
        return device;
    }

    /**
     * Disconnects and closes the GATT, then tries to refresh the Bluetooth device's internal services
     *
     * @return If the internal service could be refreshed externally internal
     *         to the framework.
     */
    public boolean refreshGatt() {
        if (gatt == null) {
            return false;
        }

        try {
            gatt.disconnect();
            gatt.close();
            // refresh is not part of the public BluetoothGatt API, so it is looked up by
            // reflection; any exception from the lookup or the call is logged and gives false.
            Method refreshMethod = gatt.getClass().getMethod("refresh");
            if (refreshMethod != null) {
                boolean refreshed = ((Boolean) refreshMethod.invoke(gatt)).booleanValue();

                Log.d("refreshDevice", "bool: " + refreshed);

                return refreshed;
            }
        } catch (Exception e) {
            Debug.c("ConnectorHelper",
                    "refreshServices() " + "An exception occured while refreshing device");
        }
        return false;
    }
}
