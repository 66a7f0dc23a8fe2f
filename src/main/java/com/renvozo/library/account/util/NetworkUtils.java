package com.renvozo.library.account.util;

import com.renvozo.apputils.network.NetworkUtil;

/**
 * The account SDK's network checks: the app's own (NetworkUtil).
 */
public class NetworkUtils extends NetworkUtil {
}
