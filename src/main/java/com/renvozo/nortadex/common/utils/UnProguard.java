package com.renvozo.nortadex.common.utils;

/**
 * 实现该接口，不混淆
 */
public interface UnProguard {
}
