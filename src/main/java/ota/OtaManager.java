/*
 * Decides when a firmware update should be offered and prepares its files. checkUpdate fetches the
 * update description from the server. handleVersion then either downloads and unpacks the package
 * into the external cache or, once it is unpacked, reads the device's firmware revision over BLE
 * and calls the OtaInfoCallback when the server version is newer or the device already exposes the
 * OTA service. The download, unzip and BLE read are asynchronous and a check never offers the
 * package it has just fetched, so a fresh download is offered only on a later check. It also keeps
 * the daily refusal time in preferences and provides the OTA-mode test that OtaTransfer uses.
 */
package ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import ble.BleManager;
import callback.BleReadCallback;
import app.datetime.DateUtils;
import app.util.FileUtils;
import app.util.PreferenceUtils;
import app.util.ZipUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.hardwarebeauty.HardwareGaldeRel;
import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.data.BleDevice;
import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.exception.BleException;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.OtaVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.mpdownloader.DownloadCallback;
import com.renvozo.nortadex.mpdownloader.DownloadException;
import com.renvozo.nortadex.mpdownloader.DownloadManager;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * <p> 对外的OTA接口
 */
public class OtaManager {
    private static final String TAG = "OtaFlowDialog";
    private static final String KEY_LAST_REFUSE_TIME = "last_refuse_time";
    /**
     * Standard Bluetooth Device Information service with its Firmware Revision String
     * characteristic, and Battery service with its Battery Level characteristic.
     */
    private static final String DEVICE_INFO_SERVICE = "0000180a-0000-1000-8000-00805f9b34fb";
    private static final String FIRMWARE_REVISION_CHAR = "00002a26-0000-1000-8000-00805f9b34fb";
    private static final String BATTERY_SERVICE = "0000180f-0000-1000-8000-00805f9b34fb";
    private static final String BATTERY_LEVEL_CHAR = "00002a19-0000-1000-8000-00805f9b34fb";


    /**
     * Set by the singleton's constructor to the ota folder under the external cache; every
     * download and unpack path is built from it.
     */
    private static String otaDir;

    private OtaManager() {
        otaDir = FileUtils.getExternalCacheDirPath()
                + File.separator
                + "ota";
    }

    /**
     * The instance is created on the first getInstance call, with thread safety coming from Java
     * class initialisation.
     */
    private static class SingletonHolder {
        private static final OtaManager INSTANCE = new OtaManager();
    }

    public static OtaManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns at once. A network error or empty body ends the check silently, and the callback is
     * never called.
     */
    public void checkUpdate(final OtaInfoCallback callback, final BleDevice device) {
        Debug.log(TAG, "开始检测升级");
        requestOtaInfo(new ApiCallback<OtaVO>() {
            @Override
            public void onResult(final OtaVO body, RetrofitException error) {
                if (error != null || body == null) {
                    Debug.log(TAG,"远程配置错误 或网络问题");
                    return;
                }
                handleVersion(callback, device, body);
            }
        });
    }

    private void handleVersion(final OtaInfoCallback callback, final BleDevice device, final OtaVO body) {
        // getUnzipDir ignores its argument, so every version shares one unpack directory.
        String unzipFileDir = getUnzipDir(body.getAddress());
        // Ready only once this version's firmware file is unpacked; an older package's files don't count.
        if (isUnzipDirReady(unzipFileDir) && new File(getOtaFilePath(body)).isFile()) {
            Debug.log(TAG,"文件已下载，开始进入升级流程检测 ");
            // A device that already exposes the OTA service gets the update offered with no
            // refusal check and no version comparison.
            if (isInOtaMode()) {
                Debug.log(TAG,"已经在ota模式 开始ota ");
                if (callback != null) {
                    callback.onUpdateReady(body);
                }
            } else {
                Debug.log(TAG,"读取远程固件版本 ");
                readFirmwareVersion(device, new BleReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        if (isRefusedToday()) {
                            Debug.log(TAG,"被用户拒绝 今日不再提示 ");
                            return;
                        } else {
                            try {
                                String versionCode = new String(data);
                                // The revision string is split on 'v' and its last part is kept,
                                // so a revision reading fw v1.4.2 yields 1.4.2.
                                // compareVersion(server, device) above 0 means the server version
                                // is newer.
                                String[] versionParts = versionCode.split("v");
                                String remoteVersion = versionParts[versionParts.length - 1];
                                int versionCompare = VersionUtils.compareVersion(body.getVersionCode(), remoteVersion);
                                if (versionCompare > 0) {
                                    if (callback != null) {
                                        callback.onUpdateReady(body);
                                    }
                                }
                            } catch (Exception e) {
                                // A parse failure, such as a non-numeric segment, is only logged,
                                // and no update is offered.
                                Debug.logException(e);
                            }
                        }
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        Debug.log(TAG,"读取固件版本失败 ");
                    }
                });
            }
        } else {
            if (isUnzipDirReady(unzipFileDir)) {
                // An older package: it goes, with its download, so that this version's is fetched.
                deletePackage(body.getAddress());
            }
            // An archive that is already downloaded is only unpacked here; otherwise it is
            // downloaded and then unpacked on completion. Either way, the callback waits for a
            // later check.
            if (isDownloaded(body.getAddress())) {
                unzipFile(body.getAddress());
            } else {
                downloadFile(body.getAddress());
            }
        }
    }

    private void requestOtaInfo(ApiCallback<OtaVO> callback) {
        RetrofitServices.getPrimaryService().getOtaFile().enqueue(callback);
    }

    public void readFirmwareVersion(BleDevice device, BleReadCallback callback) {
        BleManager.getInstance().read(device, DEVICE_INFO_SERVICE, FIRMWARE_REVISION_CHAR, callback);
    }

    public void readBatteryLevel(BleDevice device, BleReadCallback callback) {
        BleManager.getInstance().read(device, BATTERY_SERVICE, BATTERY_LEVEL_CHAR, callback);
    }

    private boolean isRefusedToday() {
        // A value of -1 means no refusal has been recorded. Otherwise a refusal counts only on the
        // same day as the stored time.
        long hitTime = PreferenceUtils.getLong(KEY_LAST_REFUSE_TIME, -1);
        if (hitTime < 0) {
            return false;
        }
        return DateUtils.isSameDayMillis(hitTime);
    }

    public void markRefuseToday() {
        PreferenceUtils.putLong(KEY_LAST_REFUSE_TIME, DateUtils.currentMillis());
    }

    public String getOtaFilePath(OtaVO otaInfo) {
        // The firmware file sits inside the shared unpack directory under the server's file name.
        return getUnzipDir(otaInfo.getAddress()) + File.separator + otaInfo.getFileName();
    }

    private boolean isDownloaded(String url) {
        String filePath = getDownloadPath(url);
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File unzipFile = new File(filePath);
        return unzipFile.exists() && unzipFile.isFile();
    }

    private boolean isUnzipDirReady(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            File unzipFile = new File(filePath);
            // Ready means an existing directory with at least one entry.
            return unzipFile.exists() && unzipFile.isDirectory() && unzipFile.listFiles().length > 0;
        }
    }

    private void downloadFile(final String url) {
        String localPath = getDownloadPath(url);
        // Only completion is acted on, by unpacking the archive. Errors and cancellations are not
        // handled.
        DownloadManager.getInstance().downloadToPath(url, localPath, new DownloadCallback() {
            @Override
            public void onStart(String path) {
            }

            @Override
            public void onComplete(String path) {
                unzipFile(url);
            }

            @Override
            public void onProgress(String path, long progress, long total) {

            }

            @Override
            public void onError(String path, DownloadException ex) {

            }

            @Override
            public void onCancel(String path) {

            }
        });
    }

    private void unzipFile(String url) {
        // Creates the unpack directory if needed and extracts the archive into it. Any failure
        // deletes both the archive and the unpacked files, so the next check starts with a fresh
        // download.
        try {
            String downloadPath = getDownloadPath(url);
            String unzipDir = getUnzipDir(url);
            File unzipFile = new File(unzipDir);
            if (!unzipFile.exists()) {
                unzipFile.mkdirs();
            }
            ZipUtils.unzip(downloadPath, unzipDir);
        } catch (Exception e) {
            Debug.printException(e);
            deletePackage(url);
        }
    }

    /** Drops the unpacked files and the downloaded package, so that the next check downloads it again. */
    private void deletePackage(String url) {
        deleteRecursively(new File(getUnzipDir(url)));
        String downloadPath = getDownloadPath(url);
        if (downloadPath != null) {
            new File(downloadPath).delete();
        }
    }

    private void deleteRecursively(File file) {
        // Children are deleted before their directory, because File.delete fails on a non-empty
        // directory. A plain file has no children (listFiles returns null) and is deleted
        // directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private String getUnzipDir(String url) {
        return otaDir + File.separator + "unzip";
    }

    private String getDownloadPath(String url) {
        // The url must contain the path separator, and its last segment names the archive: a url
        // ending in /fw/pkg.zip gives otaDir/pkg.zip. Without a separator the method returns null.
        if (!url.contains(File.separator)) {
            return null;
        }
        String[] urlArray = url.split(File.separator);
        return otaDir + File.separator + urlArray[urlArray.length - 1];
    }

    public boolean isInOtaMode() {
        // True only when HardwareGaldeRel holds a GATT whose services include the OTA service
        // together with its data characteristic.
        if (HardwareGaldeRel.getInstance().getGatt() != null) {
            return hasOtaService(HardwareGaldeRel.getInstance().getGatt());
        }
        return false;
    }

    private boolean hasOtaService(BluetoothGatt gatt) {
        List<BluetoothGattService> serviceList = gatt.getServices();
        if (serviceList == null) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            BluetoothGattService ser = serviceList.get(i);
            // UUID.toString gives lowercase text, compared exactly with the lowercase constant.
            // The loop stops at the first matching service.
            String uuidStr = ser.getUuid().toString();
            if (uuidStr.equals(OtaTransfer.OTA_SERVICE_UUID)) {
                BluetoothGattCharacteristic dataCharacter = ser.getCharacteristic(UUID.fromString(OtaTransfer.OTA_DATA_UUID));
                return dataCharacter != null;
            }
        }

        return false;
    }
}
