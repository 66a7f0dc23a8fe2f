/*
 * Activity platform that hands work to another installed app. The context check also requires that
 * package, sendIntent starts an intent and reports the outcome, and static helpers build
 * ACTION_SEND intents for one file.
 */
package com.renvozo.libmtsns.framwork.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.renvozo.libmtsns.framwork.util.SnsUtil;

import java.io.File;

import report.ErrorReporter;
import response.PlatformResponse;

public abstract class SnsPackagePlatform extends SnsActivityPlatform {

    protected final String packageName;

    protected SnsPackagePlatform(Activity activity, @NonNull String packageName, @StringRes int resourceId) {
        super(activity, resourceId);
        this.packageName = packageName;
    }

    @Override
    protected boolean checkContext(Context context) {
       // When packageName is not installed, doExecute goes to handleError instead of
       // performAction.
       return super.checkContext(context) && SnsUtil.isPackageInstalled(context, packageName);
    }

    protected void sendIntent(Intent intent, @NonNull ActivityParams params) {
        Context context = getActivity();
        try {
            context.startActivity(intent);
            // -1001 is sent as soon as startActivity returns, before the other app has done
            // anything with the intent.
            PlatformResponse response = new PlatformResponse(-1001, "");
            notifyListener(params.getType(), response, params.listener);
        } catch (Exception e1) {
            // Any launch failure is reported, then handleError shows a toast or sends -1006,
            // depending on showToast.
            ErrorReporter.report(e1);
            handleError(context, params);
        }
    }


    public static Intent createVideoIntent(Context context, String packageName, String videoPath) {
        //分享
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.setPackage(packageName);
        SnsUtil.attachFileToIntent(context, intent, new File(videoPath));
        return intent;
    }

    public static Intent createImageIntent(Context context, String packageName, String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage(packageName);
        SnsUtil.attachFileToIntent(context, intent, new File(filePath));
        return intent;
    }

}
