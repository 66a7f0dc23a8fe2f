/*
 * Builds a request for two permissions whose callback records each answer, grants one of them, and
 * reports the request denied. Plain JUnit is enough, since no Robolectric runner is used.
 */
package com.renvozo.nortadex.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A permission request's answer to its caller: a request reported as denied answers "not permitted".
 */
public class PermissionRequestTest {

    @Test
    public void aDeniedRequestAnswersNotPermitted() {
        final List<Boolean> answers = new ArrayList<>();
        PermissionRequest request = new PermissionRequest.PermissionRequestBuilder()
                .setRequestCode(7)
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .setCallback((requestCode, isPermitted) -> answers.add(isPermitted))
                .build();
        // Only CAMERA is granted and RECORD_AUDIO is not, so one grant does not make the request
        // permitted.
        request.updatePermissionState(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

        request.notifyDenied();

        // The callback runs exactly once per denial.
        assertEquals(1, answers.size());
        assertEquals(false, answers.get(0));
    }
}
