/*
 * Callback interface that receives a single string result through onResult.
 */
package com.renvozo.nortadex.mpwebview;

public interface StringCallback {
    void onResult(String javascript);
}
