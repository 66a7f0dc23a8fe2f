/*
 * Keeps a server-issued device identifier (gid) current and hands out the last stored copy.
 * Callers use the provider or fetchGidInfo, which return the cached GidInfo and may call
 * refreshGid. refreshGid passes several gates, then posts a fresh instance's updateTask to
 * TaskExecutor. On that task, runUpdate loads the stored record and a new device snapshot, checks
 * needsUpdate, and posts a request whose reply is saved, retried or cleared. The static
 * isUpdating, lastActiveTime, cachedInfo and adsId are shared by all instances and calls.
 */
package app.gid;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import api.GidCallbacks;
import check.RequestChecker;
import com.renvozo.mtaigid.gidlogic.content.GidConfig;
import report.ErrorReporter;
import http.HttpClient;
import http.HttpClientFactory;
import log.Logger;
import storage.StorageKeys;
import task.TaskExecutor;

public class GidHelper {
    private static final String TAG = "GidHelper";
    /**
     * The record version this code understands; refreshGid refuses to replace a stored record
     * whose version is higher.
     */
    private static final int CURRENT_VERSION = GidBuildConfig.SCHEMA_VERSION;

    /**
     * Set through setAdsId and copied into each device snapshot that GidInfo builds; a null value
     * is copied as null.
     */
    private static String adsId;
    private final GidConfig params;

    /**
     * Filled by prepare and null before it runs; needsUpdate and postRequest read these two
     * fields.
     */
    private GidInfo storedInfo;
    private GidInfo deviceInfo;
    /**
     * Server-error retries left in the current update; prepare resets it to 1, which allows one
     * extra post.
     */
    private int retryCount = 1;
    /**
     * Set after the first reset reply, so one instance repeats the whole update at most once.
     */
    private boolean resetRetried;

    private static final GidCallbacks.GidProvider provider = new GidCallbacks.GidProvider() {
        @Override
        public GidCallbacks.GidResult getGidInfo(GidConfig params, boolean init) {
            // A refresh is forced only when the caller passes init and the config allows
            // refreshing; otherwise only the cached record is returned.
            return GidHelper.fetchGidInfo(params, init && params.isRefreshAllowed());
        }
    };

    public static GidCallbacks.GidProvider getProvider() {
        return provider;
    }

    public static void setAdsId(String adsId) {
        GidHelper.adsId = adsId;
    }

    static String getAdsId() {
        return adsId;
    }

    private static boolean isUpdating;
    /**
     * Minimum gap in milliseconds between refresh starts, measured from lastActiveTime.
     */
    private static final int REFRESH_INTERVAL_MS = 10000;
    private static long lastActiveTime;

    /**
     * Returns the record loaded before any refresh starts. The refresh runs later on TaskExecutor,
     * so new values reach a later call or the config's listener.
     */
    public static GidInfo fetchGidInfo(GidConfig params, boolean force) {
        GidInfo info = loadCachedInfo(params);

        if (force) refreshGid(params);
        return info;
    }

    public static void refreshGid(GidConfig params) {
        // Returns at the first gate that fails: updates disabled, RequestChecker refusing, a newer
        // stored record, an update running, or under 10 s since lastActiveTime.
        if (params.isUpdateDisabled() || !RequestChecker.canRun(params, "GidHelper")) {
            return;
        }

        GidInfo info = loadCachedInfo(params);
        if (info.getVersion() > CURRENT_VERSION) {
            Logger.info(TAG, "Cancel refresh current version(%s) less than local(%s).",
                    CURRENT_VERSION, info.getVersion());
            return;
        }
        if (isUpdating) {
            return;
        }

        // If the last update ended at t = 100000 ms, every call before t = 110000 returns here.
        if (System.currentTimeMillis() - lastActiveTime < REFRESH_INTERVAL_MS) {
            return;
        }
        // Stamping the time before posting blocks duplicate posts in the gap before the task sets
        // isUpdating.
        lastActiveTime = System.currentTimeMillis();
        TaskExecutor.getInstance().post(new GidHelper(params).updateTask);
    }

    private GidHelper(@NonNull GidConfig params) {
        this.params = params;
    }

    /**
     * lastActiveTime is stamped before and after runUpdate, so the 10 s window also counts from
     * the end of a long update. The reset retry in runUpdate calls run again on the same thread,
     * nesting a second run.
     */
    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            Logger.debug(TAG, "Gid updater started with LAST_ACTIVE_TIME:" + lastActiveTime);
            isUpdating = true;

            lastActiveTime = System.currentTimeMillis();
            runUpdate();
            isUpdating = false;
            lastActiveTime = System.currentTimeMillis();
        }
    };

    private static WeakReference<GidInfo> cachedInfo;

    /**
     * Returns the weakly held record while it is still reachable; otherwise it decodes the stored
     * string again and caches the result. Missing or empty storage gives a GidInfo with null id,
     * status 0 and the current version.
     */
    @NonNull
    private static GidInfo loadCachedInfo(GidConfig params) {
        if (cachedInfo != null) {
            GidInfo info = cachedInfo.get();
            if (info != null) {
                return info;
            }
        }
        String data = params.getStorage().get(StorageKeys.GID_INFO);
        GidInfo info = new GidInfo(data);
        cachedInfo = new WeakReference<>(info);
        return info;
    }

    /**
     * Always returns true. It reloads the stored record, which re-reads storage after saveInfo has
     * dropped the cache. It takes a fresh device snapshot and resets retryCount for this run.
     */
    private boolean prepare() {
        this.storedInfo = loadCachedInfo(params);
        this.deviceInfo = new GidInfo(params);
        this.retryCount = 1;
        return true;
    }

    boolean needsUpdate() {
        final GidConfig params = getParams();
        Logger.info(TAG, "Check: started with ads:" + getAdsId());

        final GidInfo info = getStoredInfo();
        if (TextUtils.isEmpty(info.getId())) {
            Logger.info(TAG, "Check: not find!");
            return true;
        }

        // five minutes in debug mode, one day otherwise
        long expire = params.isDebug() ? 300000L : 86400000L;
        // A decoded record with no UpdateAt reads 0, so current - 0 exceeds either limit and the
        // record counts as expired.
        long refreshAt = info.getUpdateAt();
        long current = System.currentTimeMillis();
        if (current - refreshAt > expire) {
            Logger.info(TAG, "Check: timed out!");
            return true;
        }

        // Compares the fresh snapshot from prepare with the identifiers saved in the stored
        // record.
        if (GidRequest.isDeviceChanged(getDeviceInfo(), info)) {
            Logger.info(TAG, "Check: device changed!");
            return true;
        }
        return false;
    }

    GidConfig getParams() {
        return params;
    }

    GidInfo getDeviceInfo() {
        return deviceInfo;
    }

    GidInfo getStoredInfo() {
        return storedInfo;
    }

    /**
     * @return result for keep going
     */
    private boolean postRequest() {
        // Returns false only for a reset reply, which runUpdate answers with one more full run.
        // Every other outcome returns true and ends the update, including failures to build, send
        // or parse. Only the created and updated statuses save anything.
        Logger.info(TAG, "Post: started.");
        final GidRequest request = new GidRequest(params, deviceInfo, storedInfo);
        byte[] data = request.build();
        if (data == null || data.length == 0) {
            Logger.error(TAG, "Post: failed build request data.");
            return true;
        }

        Logger.debug(TAG, "Post: request data len:" + data.length);
        final String svcUrl = params.getGidUrl();
        final HttpClient.Response response = HttpClientFactory.create(svcUrl).post(svcUrl, data);
        byte[] respData = response.getBody();
        if (respData == null) {
            Logger.error(TAG, "Post: http response data is null. code:" + response.getCode());
            return true;
        }

        Logger.debug(TAG, "Post: http response code:" + response.getCode());
        GidInfo newInfo = null;
        try {
            newInfo = request.parse(respData);
        } catch (Exception e) {
            // A parse exception is reported, and the reply is then treated like any other that
            // could not be parsed.
            ErrorReporter.report(e);
        }

        if (newInfo == null) {
            Logger.error(TAG, "Post: http response data parse error, length=" + respData.length);
            return true;
        }

        int status = newInfo.getStatus();
        Logger.debug(TAG, "Post: http response gid status:" + status);
        switch (status) {
            case GidInfo.STATUS_CREATED:
            case GidInfo.STATUS_UPDATED:
                saveInfo(newInfo);
                Logger.debug(TAG, "Post: updated local info:" + newInfo.toString());
                break;

            // saveInfo(null) writes null in place of the record and drops the cache, so the
            // repeated run re-reads storage and finds no id.
            case GidInfo.STATUS_RESET:
                saveInfo(null);
                Logger.info(TAG, "Post: cleared local info and try again.");
                return false;

            case GidInfo.STATUS_SERVER_ERROR:
                // retryCount starts at 1. A first server error drops it to 0 and posts again; a
                // second drops it to -1 and stops, so one run makes at most two posts.
                --retryCount;
                if (retryCount >= 0) {
                    Logger.info(TAG, "Post: server error, try again with count:" + retryCount);
                    return postRequest();
                }
                Logger.info(TAG, "Post: server error, do stop.");
                break;

            // Any other status is logged and nothing is saved.
            default:
                Logger.error(TAG, "Post: other error, do self~~");
                break;
        }

        return true;
    }

    /**
     * Writes the encoded record, or null, under GID_INFO. It then clears cachedInfo so the next
     * loadCachedInfo decodes storage instead of returning an older object. Last, it passes the
     * record to the config's listener if one is set.
     */
    private void saveInfo(@Nullable GidInfo info) {
        String data = info == null ? null : info.encode();

        params.getStorage().put(StorageKeys.GID_INFO, data);

        cachedInfo = null;

        GidCallbacks.GidListener listener = params.getGidListener();
        if (listener != null)
            listener.onGidUpdated(info);
    }

    private void runUpdate() {
        if (!prepare()) {
            Logger.error(TAG, "Gid prepare Failed.");
            return;
        }

        if (!needsUpdate()) {
            Logger.info(TAG, "Gid need not update on check.");
            return;
        }

        if (postRequest()) {
            Logger.info(TAG, "Gid update completed.");
            return;
        }

        // resetRetried belongs to this instance and is never cleared, so a second reset reply on
        // the repeated run stops here.
        if (resetRetried) {
            Logger.error(TAG, "Gid update Failed! second refresh also reset.");
            return;
        }
        resetRetried = true;
        Logger.error(TAG, "Gid update Failed! try the second refresh.");
        // Runs the task again on the current thread; it sets isUpdating again and re-enters
        // runUpdate through prepare with a fresh retryCount.
        updateTask.run();
    }
}
