/*
 * Handles runtime permission requests for the app through one shared instance. A request whose
 * permissions are all granted has its callback notified at once on the caller's thread; otherwise
 * it is queued and PermissionHandlerActivity is started, which takes requests off the queue with
 * getCurrentRequest. Each request first has the grant state of each of its permissions recorded by
 * refreshRequest.
 */
package com.renvozo.nortadex.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.LinkedList;

/**
 * Runtime permission requests. A request whose permissions are all granted is answered at once;
 * the others queue up and PermissionHandlerActivity asks for them one request at a time.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    /**
     * Requests waiting for PermissionHandlerActivity, oldest first; every access is synchronized
     * on the list.
     */
    private final LinkedList<PermissionRequest> requests = new LinkedList<>();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(Context context, int requestCode, String[] permissions, String[] rationales,
            PermissionCallback callback) {
        // Requests made this way have needRationale false.
        requestPermissions(context, requestCode, permissions, rationales, false, callback);
    }

    public void requestPermissions(Context context, int requestCode, String[] permissions, String[] rationales,
            boolean needRationale, PermissionCallback callback) {
        PermissionRequest request = new PermissionRequest.PermissionRequestBuilder()
                .setRequestCode(requestCode)
                .setPermissions(permissions)
                .setRationales(rationales)
                .setNeedRationale(needRationale)
                .setCallback(callback)
                .build();
        // States are recorded before the check, so a request answered at once carries the current
        // states too.
        refreshRequest(context, request);
        boolean granted = true;
        // All permissions are checked; an empty array leaves granted true and the callback is
        // notified at once.
        for (String permission : permissions) {
            granted &= hasPermission(context, permission);
        }
        if (granted) {
            request.notifyCallback();
            return;
        }
        synchronized (requests) {
            requests.add(request);
        }
        Intent intent = new Intent(context, PermissionHandlerActivity.class);
        // A new task flag lets a context that is not an activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Takes the next waiting request, or null when none is left. */
    public PermissionRequest getCurrentRequest(Context context) {
        synchronized (requests) {
            // Each call removes the request it returns, so one request is handed out only once.
            return requests.poll();
        }
    }

    /** Records the current grant state of each of the request's permissions. */
    public PermissionRequest refreshRequest(Context context, PermissionRequest request) {
        // A null request, or one without permissions, is returned unchanged.
        if (request != null && request.getPermissions() != null) {
            for (String permission : request.getPermissions()) {
                request.updatePermissionState(permission, ContextCompat.checkSelfPermission(context, permission));
            }
        }
        return request;
    }
}
