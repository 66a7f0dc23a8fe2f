/*
 * Receives URLs from page scripts that should open native pages.
 */
package com.renvozo.nortadex.mpwebview;

interface NativePageListener {
    void onNativePageUrl(String url);
}
