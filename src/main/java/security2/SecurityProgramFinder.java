/*
 * Reads an XML resource listing security programs and keeps those that apply to this device and
 * are installed. findSecurityPrograms walks the parser. For each item element,
 * parseSecurityProgram reads its attributes through the same parser, checks the element's brand
 * and manufacturer against Build, and looks up the package. It builds a MTCamera.SecurityProgram
 * with an intent that opens the app or its settings screen. Any failure is reported and logged,
 * and null is returned.
 */
package security2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.XmlRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.nortadex.R;
import com.renvozo.library.camera.util.CameraLog;

import report.ErrorReporter;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class SecurityProgramFinder {

    private Context context;

    private static final String ROOT_TAG = "SecurityPrograms";
    private static final String ITEM_TAG = "SecurityProgram";
    private static final String TAG = "SecurityProgramsFinder";

    public SecurityProgramFinder(Context context) {
        // Keeps the application context so that a finder held for a long time does not hold an
        // Activity.
        this.context = context.getApplicationContext();
    }

    @Nullable
    public List<MTCamera.SecurityProgram> findSecurityPrograms(@XmlRes int securityProgramsXmlRes) {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(securityProgramsXmlRes);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int event = 0;
            // Skips the prolog to the first element, or stops at the end of an empty document.
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT
                    ) {
                event = parser.next();
            }
            // If the first element is not the SecurityPrograms root, the resource is rejected with
            // null, not an empty list.
            if (!ROOT_TAG.equals(parser.getName())) {
                return null;
            }
            List<MTCamera.SecurityProgram> list = new ArrayList<>();
            while (true) {
                event = parser.next();
                if (event == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                // attrs is a view over the parser itself, so it shows this element's attributes
                // only while the parser still sits on this start tag. Parsing must therefore
                // happen here, before the next call to next().
                if (event == XmlPullParser.START_TAG && parser.getName().equals(ITEM_TAG)) {
                    MTCamera.SecurityProgram program = parseSecurityProgram(attrs);
                    if (program != null) {
                        list.add(program);
                    }
                }
            }
            return list;
        } catch (Exception e) {
            ErrorReporter.report(e);
            CameraLog.error(TAG, "Failed to find doubtful security guards: " + e.getMessage());
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        return null;
    }

    @Nullable
    private MTCamera.SecurityProgram parseSecurityProgram(@NonNull AttributeSet attrs) {
        // Each return path below recycles this TypedArray before returning.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MTCameraSecurityProgram);
        String name = array.getString(R.styleable.MTCameraSecurityProgram_name);
        String packageName = array.getString(R.styleable.MTCameraSecurityProgram_packageName);
        String board = array.getString(R.styleable.MTCameraSecurityProgram_brand);
        String manufacturer = array.getString(R.styleable.MTCameraSecurityProgram_manufacturer);
        String type = array.getString(R.styleable.MTCameraSecurityProgram_type);
        String value = array.getString(R.styleable.MTCameraSecurityProgram_value);
        boolean correctDevice = true;
        // A non-empty brand attribute is compared with Build.BOARD, ignoring case; an empty one
        // matches any device.
        if (!TextUtils.isEmpty(board) && !Build.BOARD.equalsIgnoreCase(board)) {
            correctDevice = false;
        }
        // A non-empty manufacturer must also match Build.MANUFACTURER, ignoring case. For example,
        // manufacturer "acme" matches a device reporting "ACME" only if the board check above also
        // passed.
        if (!TextUtils.isEmpty(manufacturer)) {
            if (correctDevice && Build.MANUFACTURER.equalsIgnoreCase(manufacturer)) {
                correctDevice = true;
            } else {
                correctDevice = false;
            }
        }
        // With a package name, a program is returned only if that package is installed and the
        // device matched. Otherwise the loop ends and null is returned.
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);

            for (PackageInfo packageInfo : packages) {
                if (packageName.equals(packageInfo.packageName) && correctDevice) {
                    // A missing name attribute falls back to the installed app's label.
                    if (TextUtils.isEmpty(name)) {
                        name = packageInfo.applicationInfo.loadLabel(pm).toString();
                    }
                    int versionCode = packageInfo.versionCode;
                    String versionName = packageInfo.versionName;
                    Intent intent = pm.getLaunchIntentForPackage(packageInfo.packageName);
                    // Packages without a launchable activity get an application-details settings
                    // intent instead.
                    if (intent == null) {
                        intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                    }
                    MTCamera.SecurityProgram program = new MTCamera.SecurityProgram(name, intent, versionCode, versionName, packageName, board, manufacturer, type, value);
                    array.recycle();
                    return program;
                }
            }
        } else if (correctDevice) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            MTCamera.SecurityProgram program = new MTCamera.SecurityProgram(name, intent, 0, null, packageName, board, manufacturer, type, value);
            array.recycle();
            return program;
        }
        array.recycle();
        return null;
    }
}
