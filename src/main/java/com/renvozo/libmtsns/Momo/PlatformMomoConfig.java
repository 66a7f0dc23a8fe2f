package com.renvozo.libmtsns.Momo;

import com.renvozo.libmtsns.framwork.core.PlatformConfig;

/**
 * Momo's settings: only the app key, which the share calls hand to the Momo SDK.
 */
public class PlatformMomoConfig extends PlatformConfig {
}
