/*
 * Reads a list of security programs from an XML resource and keeps those that match this device
 * and the installed apps. findSecurityPrograms walks the XML once. For each SecurityProgram
 * element, it calls readProgram with an AttributeSet that reads the parser's current element. Each
 * entry can require a board, a manufacturer, and an installed package. Matching entries carry an
 * Intent that opens the app, or the system app-details settings page. Any failure is reported and
 * logged, and the result is then null.
 */
package security;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.XmlRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

import org.xmlpull.v1.XmlPullParser;

import report.ErrorReporter;

import res.ResIds.StyleableRes;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class SecurityProgramFinder {
    private static final String TAG = "SecurityProgramsFinder";

    private static final String ROOT_TAG = "SecurityPrograms";
    private static final String ITEM_TAG = "SecurityProgram";

    private Context context;

    public SecurityProgramFinder(Context context) {
        // The application context is kept, so the finder does not hold a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    @Nullable
    public List<MTCamera.SecurityProgram> findSecurityPrograms(@XmlRes int resId) {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(resId);
            // This view follows the parser, so readProgram must run while the parser sits on the
            // item's start tag.
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            // Advances to the first start tag or to the end of the document.
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                // Empty loop
            }

            String nodeName = parser.getName();
            // A document whose first element is not SecurityPrograms, or which has no element at
            // all, yields null rather than an empty list.
            if (!ROOT_TAG.equals(nodeName)) return null;

            List<MTCamera.SecurityProgram> programs = new ArrayList<>();
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // End tags and text are skipped; elements with other names are ignored.
                if (type != XmlPullParser.START_TAG) continue;

                nodeName = parser.getName();
                if (nodeName.equals(ITEM_TAG)) {
                    MTCamera.SecurityProgram program = readProgram(attrs);
                    // Entries that do not match this device, or whose package is not installed,
                    // are dropped.
                    if (program != null) programs.add(program);
                }
            }
            return programs;
        } catch (Exception e) {
            ErrorReporter.report(e);
            AccountSdkLog.error("Failed to find doubtful security guards: " + e.getMessage());
        } finally {
            if (parser != null) parser.close();
        }

        return null;
    }

    @Nullable
    private MTCamera.SecurityProgram readProgram(@NonNull AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.AccountSdkMTCameraSecurityProgram);
        String name = a.getString(StyleableRes.AccountSdkMTCameraSecurityProgram_name);
        String packageName = a.getString(StyleableRes.AccountSdkMTCameraSecurityProgram_packageName);
        String brand = a.getString(StyleableRes.AccountSdkMTCameraSecurityProgram_brand);
        String manufacturer = a.getString(StyleableRes.AccountSdkMTCameraSecurityProgram_manufacturer);
        String type = a.getString(StyleableRes.AccountSdkMTCameraSecurityProgram_type);
        String value = a.getString(StyleableRes.AccountSdkMTCameraSecurityProgram_value);

        // An empty brand or manufacturer places no constraint. Example: brand empty and a
        // manufacturer set means a match only when Build.MANUFACTURER equals it, ignoring case.
        boolean match = TextUtils.isEmpty(brand) || Build.BOARD.equalsIgnoreCase(brand);
        if (!TextUtils.isEmpty(manufacturer)) {
            match = match && Build.MANUFACTURER.equalsIgnoreCase(manufacturer);
        }

        MTCamera.SecurityProgram doubtful = null;
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> apps = pm.getInstalledPackages(0);
            for (PackageInfo app : apps) {
                // Only the first installed package whose name equals packageName can match, and
                // only when the device check passed.
                if (!packageName.equals(app.packageName) || !match) continue;

                if (TextUtils.isEmpty(name)) {
                    // Without a configured name, the installed app's label is used.
                    name = app.applicationInfo.loadLabel(pm).toString();
                }
                int code = app.versionCode;
                String versionName = app.versionName;

                Intent intent = pm.getLaunchIntentForPackage(app.packageName);
                // If the app has no launch intent, the entry instead opens the details settings
                // page for this app's own package.
                if (intent == null) {
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                }

                doubtful = new MTCamera.SecurityProgram(name, intent, code, versionName,
                        packageName, brand, manufacturer, type, value);
                break;
            }
        } else if (match) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            doubtful = new MTCamera.SecurityProgram(name, intent, 0, null,
                    packageName, brand, manufacturer, type, value);
        }

        // The styled attributes are released before returning.
        a.recycle();
        return doubtful;
    }
}
