package com.renvozo.nortadex.common.activity;

import com.renvozo.businessbase.activity.LifecycleListener;

/**
 * The lifecycle callback that item views register with NortadexActivity.registerLifeCallabck.
 */
public interface ActivityLifeCallback extends LifecycleListener {
}
