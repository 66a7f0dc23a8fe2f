package com.renvozo.businessbase.activity;

/**
 * Follows the lifecycle of the NortadexActivity it is added to. Each callback is optional.
 */
public interface LifecycleListener {
    default void onActivityCreate() {
    }

    default void onActivityStart() {
    }

    default void onActivityResume() {
    }

    default void onActivityPause() {
    }

    default void onActivityStop() {
    }

    default void onActivityDestroy() {
    }
}
