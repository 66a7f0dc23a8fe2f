/*
 * Callback for platform results: subclasses must implement the response form, while the two
 * lighter overloads do nothing unless overridden.
 */
package com.renvozo.libmtsns.framwork.core;

import response.PlatformResponse;

public abstract class PlatformListener {

    public abstract void onResult(SnsPlatform platform, int type, PlatformResponse response, Object ... others);

    public void onResult(SnsPlatform platform, int type) {

    }

    public void onResult(SnsPlatform platform, int action, int channel){

    }

}
