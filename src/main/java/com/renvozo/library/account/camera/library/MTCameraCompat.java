/*
 * Builds a permission-guide address from a scene and a SecurityProgram's setting key, brand key
 * and version code.
 */
package com.renvozo.library.account.camera.library;

import android.support.annotation.Keep;

@Keep
public class MTCameraCompat {

    public static String getPermissionGuideUrl(String scene, MTCamera.SecurityProgram securityProgram) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://api.permission-guide.example/")
                .append(scene)
                .append("/setting/")
                .append(securityProgram.getSettingKey())
                .append("/")
                .append(securityProgram.getBrandKey());

        // A zero version code adds no suffix; code 5 appends "#5". A null key or brand appends the
        // text "null".
        if (securityProgram.getVersionCode() != 0) {
            builder.append("#").append(securityProgram.getVersionCode());
        }
        return builder.toString();
    }
}
