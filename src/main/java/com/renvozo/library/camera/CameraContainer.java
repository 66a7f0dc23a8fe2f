/*
 * Wraps one Activity, platform Fragment or support Fragment so camera code can find views, get the
 * activity or context, check teardown and request runtime permissions without knowing which host
 * it has. The constructor rejects any other type. Each method then branches on the stored type,
 * resolving Fragment calls through the fragment's view or its host activity.
 */
package com.renvozo.library.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 相机容器<br>
 * 可作为相机容器的只有 Activity, android.app.Fragment 和 android.support.v4.app.Fragment<br>
 */
public class CameraContainer {

    /**
     * Always an instance of one of the three accepted types, fixed after construction.
     */
    private Object container;

    /**
     * 实例化相机容器
     *
     * 此方法可接受的类型有
     * <p>
     * {@link android.app.Activity}<br>
     * {@link android.app.Fragment}<br>
     * {@link android.support.v4.app.Fragment}
     * </p>
     * 其他任何类型均无效, 会抛出错误
     * @param obj 相机容器
     */
    public CameraContainer(Object obj) {
        // A null argument is rejected too, because instanceof is false for null.
        if (obj instanceof Activity ||
                obj instanceof Fragment ||
                obj instanceof android.support.v4.app.Fragment) {
            container = obj;
        }
        else {
            throw new IllegalArgumentException("Only [android.app.Activity], " +
                    "[android.app.Fragment] or [android.support.v4.app.Fragment] " +
                    "can be set as camera container.");
        }
    }

    boolean isActivityContainer() {
        return container instanceof Activity;
    }

    /**
     * Fragments search only within getView(), so the result is null before the fragment's view is
     * created or after it is torn down, even if the id exists in the activity.
     */
    public View findViewById(int id) {
        if (container instanceof Activity) {
            return ((Activity) container).findViewById(id);
        }
        else {
            View view = null;
            if (container instanceof Fragment) {
                view = ((Fragment) container).getView();
            } else if (container instanceof android.support.v4.app.Fragment) {
                view = ((android.support.v4.app.Fragment) container).getView();
            }
            if (view != null) {
                return view.findViewById(id);
            }
            return null;
        }
    }

    /**
     * An activity counts once it is finishing, a fragment once it is being removed; both can be
     * true before the real destroy callback arrives.
     */
    public boolean isContainerDestroyed() {
        if (container instanceof Activity) {
            return ((Activity) container).isFinishing();
        } else if (container instanceof Fragment) {
            return ((Fragment) container).isRemoving();
        } else if (container instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) container).isRemoving();
        }
        return false;
    }

    @Nullable
    public Activity getActivity() {
        if (container instanceof Activity) {
            return (Activity) container;
        }
        if (container instanceof Fragment) {
            // A fragment returns its current host activity, which is null while it is detached,
            // hence the Nullable result.
            return ((Fragment) container).getActivity();
        }
        if (container instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) container).getActivity();
        }
        // Not reached for an instance built through the constructor, which admits only these three
        // types.
        throw new IllegalArgumentException("Only [android.app.Activity], " +
                "[android.app.Fragment] or [android.support.v4.app.Fragment] " +
                "can be set as camera container.");
    }

    /**
     * A platform Fragment yields its activity as the context while a support Fragment yields
     * getContext(); either can be null while detached.
     */
    @Nullable
    public Context getContext() {
        if (container instanceof Activity) {
            return (Activity) container;
        }
        if (container instanceof Fragment) {
            return ((Fragment) container).getActivity();
        }
        if (container instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) container).getContext();
        }
        throw new IllegalArgumentException("Only [android.app.Activity], " +
                "[android.app.Fragment] or [android.support.v4.app.Fragment] " +
                "can be set as camera container.");
    }

    /**
     * TargetApi only silences lint for the API 23 permission calls; callers must check the running
     * API level themselves. Fragments ask their host activity rather than the fragment.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean shouldShowRationale(@NonNull String permission) {
        if (container instanceof Activity) {
            return ((Activity) container).shouldShowRequestPermissionRationale(permission);
        }
        if (container instanceof Fragment) {
            return ((Fragment) container).getActivity().shouldShowRequestPermissionRationale(permission);
        }
        if (container instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) container).getActivity().
                    shouldShowRequestPermissionRationale(permission);
        }
        throw new IllegalArgumentException("Only [android.app.Activity], " +
                "[android.app.Fragment] or [android.support.v4.app.Fragment] " +
                "can be set as camera container.");
    }

    /**
     * Fragments request through themselves, so the platform delivers the result to the fragment's
     * onRequestPermissionsResult instead of the activity's.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
        if (container instanceof Activity) {
            ((Activity) container).requestPermissions(permissions, requestCode);
        }
        else if (container instanceof Fragment) {
            ((Fragment) container).requestPermissions(permissions, requestCode);
        }
        else if (container instanceof android.support.v4.app.Fragment) {
            ((android.support.v4.app.Fragment) container).requestPermissions(permissions, requestCode);
        }
        else {
            throw new IllegalArgumentException("Only [android.app.Activity], " +
                    "[android.app.Fragment] or [android.support.v4.app.Fragment] " +
                    "can be set as camera container.");
        }
    }

}
