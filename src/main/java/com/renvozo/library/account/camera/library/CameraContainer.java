/*
 * Wraps one host, which must be an Activity, a framework Fragment or a support Fragment, and
 * routes view lookup, finishing checks, activity and context access, and permission calls to the
 * matching API of that host. Each method checks the host's type in the same order and casts before
 * forwarding. Because the constructor admits only these three types and the field is never
 * reassigned, the trailing null, false and exception fallbacks in the methods are not reached.
 */
package com.renvozo.library.account.camera.library;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The container for the camera components to work with.
 */
public class CameraContainer {

    /**
     * the container of the camera components.
     */
    private Object container;

    public CameraContainer(Object container) {
        // A null argument fails all three instanceof checks, so it is rejected with
        // IllegalArgumentException as well.
        if (!(container instanceof Activity) && !(container instanceof android.app.Fragment) && !(container instanceof Fragment)) {
            throw new IllegalArgumentException("Only [android.app.Activity], [android.app.Fragment] or [android.support.v4.app.Fragment] can be set as camera container.");
        }
        this.container = container;
    }

    /**
     * False for both Fragment kinds, so callers can tell a hosting Activity apart from a fragment
     * host.
     */
    boolean isActivityContainer() {
        return container instanceof Activity;
    }

    /**
     * Same as the method in Fragment or Activity.
     */
    public View findViewById2(int id) {
        if (container instanceof Activity) {
            return ((Activity) container).findViewById(id);
        } else if (container instanceof android.app.Fragment) {
            // A fragment without a view, before its view is created or after it is destroyed,
            // yields null rather than an exception.
            View containerView = ((android.app.Fragment) container).getView();
            return containerView == null ? null : containerView.findViewById(id);
        } else if (container instanceof Fragment) {
            View containerView = ((Fragment) container).getView();
            return containerView == null ? null : containerView.findViewById(id);
        }
        return null;
    }

    /**
     * Same as the method in Fragment or Activity.
     */
    public boolean isContainerFinishing() {
        if (container instanceof Activity) {
            // An Activity counts as finishing when isFinishing is true, a fragment when isRemoving
            // is true.
            return ((Activity) container).isFinishing();
        } else if (container instanceof android.app.Fragment) {
            return ((android.app.Fragment) container).isRemoving();
        } else if (container instanceof Fragment) {
            return ((Fragment) container).isRemoving();
        }
        return false;
    }

    /**
     * Same as the method in Fragment or Activity.
     */
    @Nullable
    public Activity getActivity2() {
        if (container instanceof Activity) {
            return (Activity) container;
        } else if (container instanceof android.app.Fragment) {
            // Fragment hosts return their activity, which is null while the fragment is detached,
            // hence the Nullable result.
            return ((android.app.Fragment) container).getActivity();
        } else if (container instanceof Fragment) {
            return ((Fragment) container).getActivity();
        }
        throw new IllegalArgumentException("Only [android.app.Activity], [android.app.Fragment] or [android.support.v4.app.Fragment] can be set as camera container.");
    }

    /**
     * Same as the method in Fragment or Activity.
     */
    @Nullable
    public Context getContext2() {
        if (container instanceof Activity) {
            return (Activity) container;
        } else if (container instanceof android.app.Fragment) {
            // The framework Fragment uses its activity as context, while the support Fragment asks
            // for its context; both give null when detached.
            return ((android.app.Fragment) container).getActivity();
        } else if (container instanceof Fragment) {
            return ((Fragment) container).getContext();
        }
        throw new IllegalArgumentException("Only [android.app.Activity], [android.app.Fragment] or [android.support.v4.app.Fragment] can be set as camera container.");
    }

    /**
     * Same as the method in Fragment or Activity.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean shouldShowRequestPermissionRationale2(@NonNull String permission) {
        // Requires API 23 for the Activity call; for fragment hosts the fragment must be attached,
        // since the result of getActivity is dereferenced without a null check.
        if (container instanceof Activity) {
            return ((Activity) container).shouldShowRequestPermissionRationale(permission);
        } else if (container instanceof android.app.Fragment) {
            return ((android.app.Fragment) container).getActivity().shouldShowRequestPermissionRationale(permission);
        } else if (container instanceof Fragment) {
            return ((Fragment) container).getActivity().shouldShowRequestPermissionRationale(permission);
        }
        throw new IllegalArgumentException("Only [android.app.Activity], [android.app.Fragment] or [android.support.v4.app.Fragment] can be set as camera container.");
    }

    /***
     * Same as the method in Fragment or Activity.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions2(@NonNull String[] permissions, int requestCode) {
        // Needs API 23; results are delivered to the host's own permission callback, not to this
        // object.
        if (container instanceof Activity) {
            ((Activity) container).requestPermissions(permissions, requestCode);
        } else if (container instanceof android.app.Fragment) {
            ((android.app.Fragment) container).requestPermissions(permissions, requestCode);
        } else if (container instanceof Fragment) {
            ((Fragment) container).requestPermissions(permissions, requestCode);
        } else {
            throw new IllegalArgumentException("Only [android.app.Activity], [android.app.Fragment] or [android.support.v4.app.Fragment] can be set as camera container.");
        }
    }
}
