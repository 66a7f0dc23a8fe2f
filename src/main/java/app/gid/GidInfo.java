/*
 * Holds one gid record: the server-given id, its status and last update time, the device
 * identifiers sent with it, and a format version. One constructor takes a snapshot of identifiers
 * from the config's storage and GidHelper's ads id. The other rebuilds a record from the Base64
 * JSON string that encode produces and GidHelper stores. update sets a new id and status, stamps
 * the current time and marks the current version.
 */
package app.gid;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import api.GidCallbacks;
import com.renvozo.mtaigid.gidlogic.content.GidConfig;
import json.JsonUtil;
import storage.GlResources;
import storage.StorageKeys;

public class GidInfo implements GidCallbacks.GidResult {
    public static final int VERSION = GidBuildConfig.SCHEMA_VERSION;
    /**
     * GidHelper.postRequest acts on these status values: created and updated are saved, server
     * error is retried, and reset clears the stored record. Any other value is only logged.
     */
    public static final short STATUS_CREATED = 1;
    public static final short STATUS_UPDATED = 2;
    public static final short STATUS_SERVER_ERROR = 100;
    public static final short STATUS_RESET = 202;

    /**
     * encode and the string constructor share these JSON field names; renaming one leaves records
     * already in storage unreadable under the new name.
     */
    static final String KEY_ID = "Id";
    static final String KEY_STATUS = "Status";
    static final String KEY_UPDATE_AT = "UpdateAt";
    static final String KEY_IMEI = "Imei";
    static final String KEY_ICC_ID = "IccId";
    static final String KEY_MAC = "Mac";
    static final String KEY_ANDROID_ID = "AndroidId";
    static final String KEY_ADS_ID = "AdsId";
    static final String KEY_VERSION = "Ver";

    /**
     * Defaults to the current version; the string constructor overwrites it with the stored value,
     * or with 0 when the key is absent.
     */
    private int version = VERSION;

    final String imei;
    final String iccId;
    final String mac;
    final String androidId;
    final String adsId;

    private String id;
    private int status;
    private long updateAt;

    /**
     * A snapshot used for comparison and requests: id stays null, while status and updateAt stay
     * 0.
     */
    GidInfo(GidConfig params) {
        GlResources res = params.getStorage();
        this.imei = res.get(StorageKeys.IMEI);
        this.iccId = res.get(StorageKeys.ICC_ID);
        this.mac = res.get(StorageKeys.MAC);
        this.androidId = res.get(StorageKeys.ANDROID_ID);
        this.adsId = GidHelper.getAdsId();
    }

    GidInfo(String encoded) {
        // Null or empty input, as when nothing is stored yet, gives an empty record whose version
        // keeps its default.
        if (TextUtils.isEmpty(encoded)) {
            imei = null;
            iccId = null;
            mac = null;
            androidId = null;
            this.adsId = null;
            return;
        }
        // Decodes with Base64.DEFAULT and builds the text with the platform default charset, which
        // matches what encode writes.
        JsonUtil.Wrapper map = JsonUtil.parse(new String(Base64.decode(encoded, Base64.DEFAULT)));

        this.id = map.get(KEY_ID, null);
        this.status = map.get(KEY_STATUS, 0);
        // Missing keys take the given defaults; for example, a record without UpdateAt reads as 0,
        // and GidHelper.needsUpdate treats it as expired.
        this.updateAt = map.get(KEY_UPDATE_AT, 0L);

        this.imei = map.get(KEY_IMEI, null);
        this.iccId = map.get(KEY_ICC_ID, null);
        this.mac = map.get(KEY_MAC, null);
        this.androidId = map.get(KEY_ANDROID_ID, null);
        this.adsId = map.get(KEY_ADS_ID, null);

        this.version = map.get(KEY_VERSION, 0);
    }

    public void update(String id, int status) {
        this.id = id;
        this.status = status;
        this.updateAt = System.currentTimeMillis();
        this.version = VERSION;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public int getVersion() {
        return version;
    }

    public String encode() {
        JSONObject json = new JSONObject();
        JsonUtil.Wrapper factory = JsonUtil.wrap(json);
        factory.put(KEY_ID, id)
                .put(KEY_STATUS, status)
                .put(KEY_UPDATE_AT, updateAt)

                .put(KEY_IMEI, imei)
                .put(KEY_ICC_ID, iccId)
                .put(KEY_MAC, mac)
                .put(KEY_ANDROID_ID, androidId)
                .put(KEY_ADS_ID, adsId)

                .put(KEY_VERSION, version);

        String data = factory.toJson().toString();
        // getBytes uses the platform default charset, and Base64.DEFAULT wraps long output across
        // lines; the string constructor decodes both back.
        return Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
    }

    @Override
    public String toString() {
        return "GidInfo{" +
                "mId='" + id + '\'' +
                ", mStatus=" + status +
                ", mUpdateAt=" + updateAt +
                ", mVersion=" + version +
                ", mImei='" + imei + '\'' +
                ", mIccId='" + iccId + '\'' +
                ", mMac='" + mac + '\'' +
                ", mAndroidId='" + androidId + '\'' +
                ", mAdsId='" + adsId + '\'' +
                '}';
    }
}
