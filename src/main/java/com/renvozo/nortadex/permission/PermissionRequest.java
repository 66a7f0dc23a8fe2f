/*
 * Holds one permission request: the permissions, a rationale text for each one, a request code and
 * the callback to notify. The builder rejects an empty permission list and pads or trims the
 * rationales to the permission count. The constructor records every distinct permission as denied.
 * Callers record results with updatePermissionState, then notifyCallback reports true only if no
 * recorded state is denied, while notifyDenied reports denial whatever was recorded.
 */
package com.renvozo.nortadex.permission;

import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 权限请求
 */
public class PermissionRequest {
    private int requestCode;
    private PermissionCallback callback;

    private String[] rationales;
    private String[] permissions;

    /**
     * Maps each permission name to its latest PackageManager state; each starts as DENIED, so an
     * unanswered permission counts as denied.
     */
    private Map<String, Integer> permissionStates;
    /**
     * Counts the distinct permissions put into permissionStates. A repeated permission is counted
     * once, matching the single key the map keeps for it.
     */
    private int permissionCount = 0;
    private boolean needRationale;

    private PermissionRequest(PermissionCallback callback,
                             int requestCode,
                             String[] permissions,
                             String[] rationales,
                             boolean needRationale
    ) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.rationales = rationales;
        this.needRationale = needRationale;

        // init
        initPermissionStates();
    }

    private void initPermissionStates() {
        // The map is created before the empty check, so later methods find an empty map rather
        // than null.
        permissionStates = new HashMap<>(16);
        if (permissions == null || permissions.length == 0) {
            return;
        }

        for (String permission : permissions) {
            if (permissionStates.put(permission, PackageManager.PERMISSION_DENIED) == null) {
                permissionCount++;
            }
        }
    }

    public boolean isNeedRationale() {
        return needRationale;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public String[] getRationales() {
        return rationales;
    }

    public void setRationales(String[] rationales) {
        this.rationales = rationales;
    }

    public void updatePermissionState(String permission, int permissionState) {
        if (permissionStates != null) {
            // Overwrites the stored state; a name that was not in the original list is added as a
            // new key.
            permissionStates.put(permission, permissionState);
        }
    }

    /**
     * Names come in the map's iteration order, not the order given to the builder. Repeated
     * permissions appear only once.
     */
    public String[] getPermissionNames() {
        String[] names = new String[permissionCount];
        // With no permissions, an empty array is returned.
        if (permissionStates != null && permissionCount > 0) {
            return permissionStates.keySet().toArray(new String[permissionCount]);
        }

        return names;
    }

    public int[] getPermissionStates() {
        // Values come in the same HashMap iteration order as getPermissionNames, so states[i]
        // pairs with names[i] while the map is unchanged. For example, permissions {A, B} with
        // only B granted give DENIED and GRANTED in the map's key order.
        int[] states = new int[permissionCount];
        if (permissionStates != null && permissionCount > 0) {
            Collection<Integer> collection = permissionStates.values();
            Integer[] values = collection.toArray(new Integer[permissionCount]);
            for (int i = 0; i < permissionCount; i++) {
                states[i] = values[i];
            }
        }

        return states;
    }

    /**
     * 通知监听者
     */
    public void notifyCallback() {
        if (callback == null) {
            return;
        }

        // Reports false when there are no permissions or no states, or as soon as any state equals
        // PERMISSION_DENIED; true only when no recorded state is DENIED. For example, states
        // [GRANTED, DENIED] stop at the second entry and report false.
        int[] states = getPermissionStates();
        if (permissions == null || permissions.length == 0 || states == null || states.length == 0) {
            callback.onPermissionResult(requestCode, false);
            return;
        }

        for (int state : states) {
            if (state == PackageManager.PERMISSION_DENIED) {
                callback.onPermissionResult(requestCode, false);
                return;
            }
        }

        callback.onPermissionResult(requestCode, true);
    }

    /**
     * 按全部权限被拒绝的状态通知监听者
     */
    public void notifyDenied() {
        // States are filled as denied, so the callback always receives false, whatever was
        // recorded.
        if (callback == null) {
            return;
        }

        int[] states = new int[permissionCount];
        Arrays.fill(states, PackageManager.PERMISSION_DENIED);
        if (permissions == null || permissions.length == 0 || states == null || states.length == 0) {
            callback.onPermissionResult(requestCode, false);
            return;
        }

        for (int state : states) {
            if (state == PackageManager.PERMISSION_DENIED) {
                callback.onPermissionResult(requestCode, false);
                return;
            }
        }

        callback.onPermissionResult(requestCode, true);
    }

    /**
     * Collects the request settings; each field stays zero, null or false until it is set.
     */
    public static class PermissionRequestBuilder {
        private int requestCode;
        private String[] rationales;
        private String[] permissions;
        private PermissionCallback callback;
        private boolean needRationale;

        public PermissionRequestBuilder setNeedRationale(boolean needRationale) {
            this.needRationale = needRationale;
            return this;
        }

        public PermissionRequestBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public PermissionRequestBuilder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequestBuilder setRationales(String... rationales) {
            this.rationales = rationales;
            return this;
        }

        public PermissionRequestBuilder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public PermissionRequest build() {
            // Throws IllegalArgumentException for a null or empty permission list. Rationales are
            // resized to the permission count: none gives all nulls, and Arrays.copyOf pads with
            // null or truncates. For example, three permissions with one rationale give [r0, null,
            // null], so rationale i always lines up with permission i.
            if (permissions == null || permissions.length == 0) {
                throw new IllegalArgumentException("permission request build failed: params error");
            }
            if (rationales == null) {
                rationales = new String[permissions.length];
            } else if (permissions.length != rationales.length) {
                rationales = Arrays.copyOf(rationales, permissions.length);
            }

            return new PermissionRequest(callback, requestCode, permissions, rationales, needRationale);
        }
    }
}
