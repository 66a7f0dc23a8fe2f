/*
 * Keeps one shared Bluetooth LE client that scans, opens a GATT link for each device MAC and runs
 * reads, packet-split writes, indications and MTU requests over it. A Connection object is both
 * the system's GATT callback and the record of that link's pending operations, keyed by
 * characteristic UUID. Each system callback is handed to the main-looper handler, where it first
 * checks that its Connection is still the map's entry for the MAC, so events from a closed or
 * replaced link are ignored. Operations need a connection whose services were discovered, and init
 * must run before connect because its context is what connectGatt receives.
 */
package ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import blecallback.ConnectCallback;
import blecallback.IndicateCallback;
import blecallback.ScanCallback;
import blescan.ScanRuleConfig;
import callback.BleMtuChangedCallback;
import callback.BleReadCallback;
import callback.BleWriteCallback;

import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.data.BleDevice;
import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.exception.BleException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The Bluetooth LE connector the instrument code talks to, over android.bluetooth: a scan for
 * devices, one GATT connection a device, and reads, writes, indications and MTU requests on it.
 * Every answer comes on the main thread. Services and characteristics are named by their UUID
 * text; one that the connected device doesn't offer fails the operation.
 */
public class BleClient {

    private static final String TAG = "BleClient";
    /** Client Characteristic Configuration, the descriptor that switches indications on. */
    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** What one write carries when the data is split. */
    private static final int SPLIT_PACKET = 20;

    /**
     * The one shared client, created lazily by getInstance and kept for the life of the process.
     */
    private static BleClient instance;

    /**
     * Caller callbacks, the connect timeout and the scan timeout all run through this handler on
     * the main looper, which is how the GATT and scan callbacks from system threads hand their
     * work over in order.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Connections keyed by device MAC, present from connect until close, including while still
     * connecting; its size is what maxConnectCount is checked against.
     */
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    private Context context;
    private boolean logEnabled = true;
    /**
     * Upper bound on entries in connections, checked at connect time: with 7 and seven entries
     * present, an eighth device fails at once.
     */
    private int maxConnectCount = 7;
    /**
     * Milliseconds from connect until a connection still without discovered services is closed and
     * failed.
     */
    private long connectTimeout = 10000L;
    private ScanRuleConfig scanRuleConfig = new ScanRuleConfig.Builder().build();
    /**
     * The scan in progress, or null; Scan callbacks compare themselves against it to drop results
     * that arrive after their scan ended or was replaced.
     */
    private Scan scan;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized BleClient getInstance() {
        if (instance == null) {
            instance = new BleClient();
        }
        return instance;
    }

    /**
     * Stores the application context that connect passes to connectGatt; until this runs that
     * context is null.
     */
    public void init(Application application) {
        context = application;
    }

    public BleClient enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /**
     * Read by the next connect call; connections already open are left as they are when the limit
     * is lowered.
     */
    public BleClient setMaxConnectCount(int count) {
        maxConnectCount = count;
        return this;
    }

    public BleClient setConnectTimeout(long timeout) {
        connectTimeout = timeout;
        return this;
    }

    /**
     * Read at each scan start for the service filter and the scan duration, so a change applies
     * from the next scan.
     */
    public void setScanRuleConfig(ScanRuleConfig config) {
        scanRuleConfig = config;
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * True only after services were discovered, not merely while the link is up.
     */
    public boolean isConnected(BleDevice device) {
        Connection connection = device == null ? null : connections.get(device.getMac());
        return connection != null && connection.connected;
    }

    // ------------------------------------------------------------------ scan

    /**
     * Scans for the scan rule's time (devices advertising its services; all devices when it names
     * none): onScanning once for each device, onScanFinished with them all at the end.
     */
    public void scan(final ScanCallback callback) {
        // A missing or disabled adapter answers onScanStarted(false) without touching a scan
        // already running.
        final BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            post(() -> callback.onScanStarted(false));
            return;
        }
        // Ending an earlier scan first hands that scan's devices to its own onScanFinished, so
        // only one Scan is current at a time.
        cancelScan();
        final Scan current = new Scan(callback);
        // Null entries in the rule's service list are dropped; when none remain the scan runs
        // unfiltered rather than matching nothing.
        List<UUID> services = new ArrayList<>();
        if (scanRuleConfig.getServiceUuids() != null) {
            for (UUID uuid : scanRuleConfig.getServiceUuids()) {
                if (uuid != null) {
                    services.add(uuid);
                }
            }
        }
        boolean started = services.isEmpty() ? adapter.startLeScan(current)
                : adapter.startLeScan(services.toArray(new UUID[0]), current);
        // When the adapter refuses to start, scan stays null, so no later finish reports anything
        // for this attempt.
        if (!started) {
            post(() -> callback.onScanStarted(false));
            return;
        }
        // scan is set before the timeout is posted so that the timeout's finish sees itself as the
        // current scan.
        scan = current;
        post(() -> callback.onScanStarted(true));
        // The timeout runs this Scan's finish, stopping the scan after getScanTimeout milliseconds
        // unless cancelScan ends it first.
        mainHandler.postDelayed(current.timeout, scanRuleConfig.getScanTimeout());
    }

    public void cancelScan() {
        // Read once into a local because finish clears the field; with no scan running nothing
        // happens.
        Scan current = scan;
        if (current != null) {
            current.finish();
        }
    }

    /**
     * One scan attempt: it is the adapter's LE callback, collects devices by MAC, and holds the
     * exact Runnable used as its timeout so finish can remove it.
     */
    private final class Scan implements BluetoothAdapter.LeScanCallback {
        final ScanCallback callback;
        /**
         * Devices by MAC in the order first seen, which sets the order of the list given to
         * onScanFinished.
         */
        final Map<String, BleDevice> found = new LinkedHashMap<>();
        final Runnable timeout = this::finish;

        Scan(ScanCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Results arrive on a system thread and are moved to the main thread, where the
            // current-scan check and the found map are used.
            post(() -> {
                if (scan != this) {
                    return;
                }
                BleDevice bleDevice = new BleDevice(device, rssi, scanRecord);
                // onLeScan is told of every advertisement, onScanning only of the first for each
                // MAC: three adverts from one device give three onLeScan calls and one onScanning.
                callback.onLeScan(bleDevice);
                if (!found.containsKey(bleDevice.getMac())) {
                    found.put(bleDevice.getMac(), bleDevice);
                    callback.onScanning(bleDevice);
                }
            });
        }

        /**
         * Runs at most once per scan: the current-scan check makes a second call, such as the
         * timeout after cancelScan, do nothing. It clears scan, removes the pending timeout, stops
         * the adapter callback and reports the devices gathered so far.
         */
        void finish() {
            if (scan != this) {
                return;
            }
            scan = null;
            mainHandler.removeCallbacks(timeout);
            BluetoothAdapter adapter = adapter();
            if (adapter != null) {
                adapter.stopLeScan(this);
            }
            final List<BleDevice> devices = new ArrayList<>(found.values());
            post(() -> callback.onScanFinished(devices));
        }
    }

    // ------------------------------------------------------------------ connection

    /**
     * Connects to the device: onStartConnect at once, onConnectSuccess once its services are
     * discovered, onConnectFail when Bluetooth is off, too many devices are connected, the link
     * fails or the connect timeout passes first. Answers the GATT client (null when none was made).
     */
    public BluetoothGatt connect(final BleDevice device, final ConnectCallback callback) {
        // Queued before any check, so onStartConnect precedes onConnectFail even on the early
        // failures below.
        post(callback::onStartConnect);
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            fail(callback, BleException.ERROR_CODE_OTHER, "Bluetooth not enabled!");
            return null;
        }
        if (device == null || device.getDevice() == null) {
            fail(callback, BleException.ERROR_CODE_OTHER, "Not found device!");
            return null;
        }
        // A second connect to the same MAC closes the earlier link first; close takes it out of
        // the map, so it no longer counts towards the limit and its late callbacks are ignored.
        Connection old = connections.get(device.getMac());
        if (old != null) {
            old.close();
        }
        // Checked after the old entry is gone: reconnecting a device while the limit is reached
        // still works, while a new device is refused.
        if (connections.size() >= maxConnectCount) {
            fail(callback, BleException.ERROR_CODE_OTHER, "Max connect count " + maxConnectCount + " reached");
            return null;
        }
        // The Connection is registered and its timeout scheduled before connectGatt, so any
        // callback from the system already finds it as the current entry.
        Connection connection = new Connection(device, callback);
        connections.put(device.getMac(), connection);
        mainHandler.postDelayed(connection.timeout, connectTimeout);
        // autoConnect is false, so a direct connection attempt is made; connectGatt's answer is
        // stored as is and returned to the caller.
        connection.gatt = device.getDevice().connectGatt(context, false, connection);
        log("connect " + device.getMac());
        return connection.gatt;
    }

    /**
     * Posting keeps connect failures on the main thread, after the onStartConnect queued earlier.
     */
    private void fail(final ConnectCallback callback, int code, String description) {
        final BleException exception = new BleException(code, description);
        post(() -> callback.onConnectFail(exception));
    }

    /** Disconnects every device; each answers onDisconnected as an active disconnect. */
    public void disconnectAllDevices() {
        // disconnect only marks each link as caller-ended and asks GATT to drop it; each
        // Connection leaves the map when its disconnected state is handled.
        for (Connection connection : new ArrayList<>(connections.values())) {
            connection.disconnect();
        }
    }

    public void disconnectAll() {
        disconnectAllDevices();
    }

    /** Stops the scan and drops every connection. The client can be used again afterwards. */
    public void destroy() {
        // Each connection is asked to disconnect and then closed right away; close takes it out of
        // connections, so disconnected states arriving afterwards find no current entry and
        // deliver no onDisconnected.
        cancelScan();
        disconnectAllDevices();
        for (Connection connection : new ArrayList<>(connections.values())) {
            connection.close();
        }
    }

    // ------------------------------------------------------------------ operations

    public void read(BleDevice device, String serviceUuid, String characteristicUuid, BleReadCallback callback) {
        // connection and characteristic both answer null for an unknown or not yet discovered
        // device, so one null check covers all cases; notSupported then picks the message from the
        // connection's state.
        Connection connection = connection(device);
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUuid, characteristicUuid);
        if (characteristic == null) {
            readFailed(callback, notSupported(connection));
            return;
        }
        // One pending read per characteristic UUID: a second read of the same characteristic
        // replaces the first callback, and readDone answers whichever is stored when the value
        // comes. If the request is refused, the previous callback is put back so a read still in
        // flight keeps its answer.
        BleReadCallback pending = connection.reads.put(characteristic.getUuid(), callback);
        if (!connection.gatt.readCharacteristic(characteristic)) {
            connection.reads.remove(characteristic.getUuid());
            if (pending != null) {
                connection.reads.put(characteristic.getUuid(), pending);
            }
            readFailed(callback, new BleException(BleException.ERROR_CODE_OTHER, "gatt readCharacteristic fail"));
        }
    }

    /**
     * A null callback is accepted for reads and simply gets no answer; writeFailed below does the
     * same for writes.
     */
    private void readFailed(final BleReadCallback callback, final BleException exception) {
        if (callback != null) {
            post(() -> callback.onReadFailure(exception));
        }
    }

    /** Writes the data split into packets of 20 bytes, one after another. */
    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        writeData(device, serviceUuid, characteristicUuid, data, true, callback);
    }

    /**
     * Writes the data, split into packets of 20 bytes when split is set and it is longer, else in
     * one write; onWriteSuccess follows each packet, the next being written after it.
     */
    public void writeData(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data,
                          boolean split, final BleWriteCallback callback) {
        // Null or empty data fails before the connection is looked at.
        if (data == null || data.length == 0) {
            writeFailed(callback, new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty"));
            return;
        }
        Connection connection = connection(device);
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUuid, characteristicUuid);
        if (characteristic == null) {
            writeFailed(callback, notSupported(connection));
            return;
        }
        // Slices data into packets of size bytes, the last one shorter: 45 bytes with split give
        // 20, 20 and 5; without split size is the whole length, giving one packet of 45.
        List<byte[]> packets = new ArrayList<>();
        int size = split ? SPLIT_PACKET : data.length;
        for (int from = 0; from < data.length; from += size) {
            packets.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + size)));
        }
        Write write = new Write(characteristic, packets, callback);
        // Only one write per characteristic is tracked: a newer one replaces the entry, the older
        // caller gets a failure at once, and the next write result for this UUID advances the
        // newer write.
        Write earlier = connection.writes.put(characteristic.getUuid(), write);
        if (earlier != null) {
            writeFailed(earlier.callback, new BleException(BleException.ERROR_CODE_OTHER, "replaced by a later write to this characteristic"));
        }
        // Only the first packet goes out here; each following one is sent from
        // onCharacteristicWrite after the previous one is acknowledged.
        connection.writeNext(write);
    }

    private void writeFailed(final BleWriteCallback callback, final BleException exception) {
        if (callback != null) {
            post(() -> callback.onWriteFailure(exception));
        }
    }

    public void setMtu(BleDevice device, int mtu, final BleMtuChangedCallback callback) {
        // Needs a connection with discovered services; otherwise notSupported(null) gives the
        // not-connected message. The callback is queued before requestMtu so that the answer finds
        // it, and it is taken out again when the request is refused.
        final Connection connection = connection(device);
        if (connection == null || !connection.connected) {
            post(() -> callback.onSetMtuFailure(notSupported(null)));
            return;
        }
        connection.mtuCallbacks.add(callback);
        if (!connection.gatt.requestMtu(mtu)) {
            connection.mtuCallbacks.remove(callback);
            post(() -> callback.onSetMtuFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt requestMtu fail")));
        }
    }

    /** Switches the characteristic's indications on; each value it then sends reaches the callback. */
    public void indicate(BleDevice device, String serviceUuid, String characteristicUuid, final IndicateCallback callback) {
        // Before anything is registered, the characteristic must exist, carry the configuration
        // descriptor, and have local notification delivery switched on; only a missing
        // characteristic gets the not-supported message, the other two the
        // setCharacteristicNotification one.
        Connection connection = connection(device);
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUuid, characteristicUuid);
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CCC_DESCRIPTOR);
        if (descriptor == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            final BleException exception = characteristic == null ? notSupported(connection)
                    : new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail");
            post(() -> callback.onIndicateFailure(exception));
            return;
        }
        // Registered before the descriptor write so that onDescriptorWrite finds it; it stays
        // after success, and each later value reaches onCharacteristicChanged until stopIndicate
        // or a failed enable removes it.
        connection.indications.put(characteristic.getUuid(), callback);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        if (!connection.gatt.writeDescriptor(descriptor)) {
            connection.indications.remove(characteristic.getUuid());
            post(() -> callback.onIndicateFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail")));
        }
    }

    public void stopIndicate(BleDevice device, String serviceUuid, String characteristicUuid) {
        // Does nothing for an unknown device or characteristic. The callback is removed first, so
        // values still arriving are dropped and the descriptor write below reaches no callback.
        Connection connection = connection(device);
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUuid, characteristicUuid);
        if (characteristic == null) {
            return;
        }
        connection.indications.remove(characteristic.getUuid());
        connection.gatt.setCharacteristicNotification(characteristic, false);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            connection.gatt.writeDescriptor(descriptor);
        }
    }

    /**
     * MAC lookup shared by the operations; a null device gives null.
     */
    private Connection connection(BleDevice device) {
        return device == null ? null : connections.get(device.getMac());
    }

    /** The connected device's characteristic of that service, or null. */
    private static BluetoothGattCharacteristic characteristic(Connection connection, String serviceUuid, String characteristicUuid) {
        // Null for a missing or not yet discovered connection, empty UUID text, or a service or
        // characteristic the device lacks; text that doesn't parse as a UUID makes UUID.fromString
        // throw IllegalArgumentException instead.
        if (connection == null || !connection.connected || TextUtils.isEmpty(serviceUuid) || TextUtils.isEmpty(characteristicUuid)) {
            return null;
        }
        BluetoothGattService service = connection.gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    /**
     * The message tells the caller whether the device or the characteristic was the problem.
     */
    private static BleException notSupported(Connection connection) {
        return new BleException(BleException.ERROR_CODE_OTHER,
                connection == null || !connection.connected ? "This device not connect!" : "this characteristic not support");
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }

    /**
     * A packetised write in progress: written counts acknowledged packets and is also the index of
     * the packet to send next.
     */
    private static final class Write {
        final BluetoothGattCharacteristic characteristic;
        final List<byte[]> packets;
        final BleWriteCallback callback;
        int written;

        Write(BluetoothGattCharacteristic characteristic, List<byte[]> packets, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.packets = packets;
            this.callback = callback;
        }
    }

    /** One device's GATT link; the system calls it back on its own thread. */
    private final class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final ConnectCallback callback;
        /**
         * Pending requests keyed by characteristic UUID, so each characteristic has at most one
         * read, one write and one indication callback at a time.
         */
        final Map<UUID, BleReadCallback> reads = new HashMap<>();
        final Map<UUID, Write> writes = new HashMap<>();
        final Map<UUID, IndicateCallback> indications = new HashMap<>();
        /**
         * Posted by connect with connectTimeout; close and a successful discovery remove it.
         */
        final Runnable timeout = this::timedOut;
        /** The MTU requests waiting for their answer, which come in the order they were made. */
        final java.util.LinkedList<BleMtuChangedCallback> mtuCallbacks = new java.util.LinkedList<>();
        /**
         * Set from connectGatt's answer right after this object is built and registered.
         */
        BluetoothGatt gatt;
        /**
         * True only from successful service discovery until close; operations and the timeout test
         * it, so a link that is up but still discovering counts as not connected.
         */
        boolean connected;
        /**
         * Set by disconnect and passed to onDisconnected, telling a caller-ended drop from any
         * other.
         */
        boolean activeDisconnect;

        Connection(BleDevice device, ConnectCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        /**
         * Runs on the main handler and does nothing once this connection was replaced or has
         * finished discovery; otherwise it closes the link and fails the connect with the timeout
         * code, calling the callback directly since it is already on the main thread.
         */
        private void timedOut() {
            if (connections.get(device.getMac()) != this || connected) {
                return;
            }
            close();
            callback.onConnectFail(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
        }

        void disconnect() {
            activeDisconnect = true;
            if (gatt != null) {
                gatt.disconnect();
            }
        }

        /**
         * Can run more than once: it cancels the timeout, removes the map entry only while it
         * still points here, so closing a replaced connection leaves the newer one in place, and
         * closes the GATT client.
         */
        void close() {
            mainHandler.removeCallbacks(timeout);
            if (connections.get(device.getMac()) == this) {
                connections.remove(device.getMac());
            }
            connected = false;
            if (gatt != null) {
                gatt.close();
            }
        }

        /**
         * Loads the packet at index written into the characteristic and asks GATT to send it; a
         * refusal ends the whole write, dropping its entry and failing the caller.
         */
        void writeNext(final Write write) {
            BluetoothGattCharacteristic characteristic = write.characteristic;
            characteristic.setValue(write.packets.get(write.written));
            if (!gatt.writeCharacteristic(characteristic)) {
                writes.remove(characteristic.getUuid());
                writeFailed(write.callback, new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            post(() -> {
                if (connections.get(device.getMac()) != this) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // A link that is up is not yet success; services are discovered next and
                    // onServicesDiscovered reports the outcome.
                    if (!g.discoverServices()) {
                        close();
                        callback.onConnectFail(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred!"));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // connected is read before close clears it: a drop after discovery is reported
                    // as a disconnect, one before it as a connect failure carrying the GATT
                    // status.
                    boolean wasConnected = connected;
                    close();
                    if (wasConnected) {
                        callback.onDisconnected(activeDisconnect, device, g, status);
                    } else {
                        callback.onConnectFail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            post(() -> {
                // The connected check stops a second discovery result from reporting success
                // twice.
                if (connections.get(device.getMac()) != this || connected) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mainHandler.removeCallbacks(timeout);
                    connected = true;
                    callback.onConnectSuccess(device, g, status);
                } else {
                    close();
                    callback.onConnectFail(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred!"));
                }
            });
        }

        /**
         * The system gives the read value either on the characteristic or as an argument; both
         * forms end in readDone.
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            readDone(characteristic.getUuid(), characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            readDone(characteristic.getUuid(), value, status);
        }

        /**
         * Removing the callback means each read is answered once; a result with no callback
         * waiting is dropped.
         */
        private void readDone(final UUID uuid, final byte[] value, final int status) {
            post(() -> {
                BleReadCallback read = reads.remove(uuid);
                if (read == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    read.onReadSuccess(value);
                } else {
                    read.onReadFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
            post(() -> {
                // Looked up by UUID, so the result is applied to whichever write is currently
                // stored for the characteristic.
                Write write = writes.get(characteristic.getUuid());
                if (write == null) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writes.remove(characteristic.getUuid());
                    if (write.callback != null) {
                        write.callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                    }
                    return;
                }
                // The count advances before reporting, so onWriteSuccess gets a 1-based packet
                // number: three packets give (1,3), (2,3) and (3,3), and the entry is removed with
                // the last.
                byte[] packet = write.packets.get(write.written);
                write.written++;
                boolean last = write.written == write.packets.size();
                if (last) {
                    writes.remove(characteristic.getUuid());
                }
                if (write.callback != null) {
                    write.callback.onWriteSuccess(write.written, write.packets.size(), packet);
                }
                // The next packet is sent only while still connected; after close the write stops
                // without a further answer.
                if (!last && connected) {
                    writeNext(write);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            post(() -> {
                // Only an enable write from indicate counts; a descriptor write with another value
                // or without a registered callback is ignored, and a failed enable unregisters the
                // callback.
                IndicateCallback indicate = indications.get(descriptor.getCharacteristic().getUuid());
                if (indicate == null || !Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    indicate.onIndicateSuccess();
                } else {
                    indications.remove(descriptor.getCharacteristic().getUuid());
                    indicate.onIndicateFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            changed(characteristic.getUuid(), characteristic.getValue());
        }

        /**
         * As with reads, both forms of the changed callback end in changed.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(characteristic.getUuid(), value);
        }

        /**
         * Values for a characteristic with no indicate callback are dropped.
         */
        private void changed(final UUID uuid, final byte[] value) {
            post(() -> {
                IndicateCallback indicate = indications.get(uuid);
                if (indicate != null) {
                    indicate.onCharacteristicChanged(value);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, final int mtu, final int status) {
            post(() -> {
                // Answers go to the oldest waiting request: two setMtu calls get the first and
                // second onMtuChanged in turn, and an MTU change with nobody waiting is dropped.
                BleMtuChangedCallback mtuChanged = mtuCallbacks.poll();
                if (mtuChanged == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mtuChanged.onMtuChanged(mtu);
                } else {
                    mtuChanged.onSetMtuFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            });
        }
    }
}
