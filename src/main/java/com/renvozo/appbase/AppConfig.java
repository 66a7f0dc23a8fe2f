/*
 * Holds process-wide settings as static fields and fills them from XML files. loadConfigs parses
 * the bundled assets file first. In debuggable builds it then parses a test file in the app's
 * external package directory, so a key present in both ends with the test file's value. Both
 * loaders feed parseConfigXml, which writes straight into the static fields, and keys absent from
 * a file leave earlier values untouched. The initialized flag makes loading happen once per
 * process.
 */
package com.renvozo.appbase;

import android.text.TextUtils;
import android.util.Xml;

import com.renvozo.apputils.test.TestUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import app.device.DeviceInfo;
import app.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Static app settings. Field defaults are overwritten first by the bundled assets config, then by
 * an optional test config on external storage in debuggable builds.
 */
public class AppConfig {
    static final String TAG = "a";

    // 是否调试模式
    public static final boolean debuggable = checkDebuggable();

    // 是否打开调试输出
    public static final boolean verboseLogging = initVerboseLogging();

    public static final String channelKey = "channel";

    public static long configTime;

    public static String environment = "";

    public static String channelId = "setup";

    public static String productId = "exampleos";

    /**
     * The default of 60 stays when the config has no push_time_distance entry or when its text
     * does not parse as an int.
     */
    public static int pushTimeDistance = 60;

    public static boolean isBeta;   // 是否灰度用户

    public static boolean isOpenHdSave;

    private static String host = "";    //测试域名

    private static final String configFileName = "ConfigForTest_NortaDex.xml";

    public static final String configPath = "channel" + File.separator + "appconfig.xml";

    public static final String startupBgPath = "channel" + File.separator + "startup_bg.png";

    /**
     * Set after the first loadConfigs attempt even if parsing failed, so a failed load is not
     * retried later in the same process.
     */
    private static boolean initialized;

    private static boolean checkDebuggable() {
        return DeviceInfo.isDebuggable(
                BaseApplication.getApplication());
    }

    private static boolean initVerboseLogging(){
        if (debuggable) {
            Debug.a(Debug.DebugLevel.VERBOSE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回是否为Other2渠道
     */
    public static boolean isOther2Channel() {
      // This is a suffix match: a channel id such as "store_other2" returns true, while the
      // default "setup" returns false.
      return AppConfig.channelId.endsWith("other2");
    }

    /**
     * 返回域名，通常情况下用返回为空
     */
    public static String getHostOverride() {
        // A value selected through TestUtil takes precedence. TextUtils.isEmpty treats both null
        // and "" as unset, and in that case the host read from the config files is used.
        String host = TestUtil.getSelectedEvn();
        if (TextUtils.isEmpty(host)) {
            host = AppConfig.host;
        }
        return host;
    }

    public static void loadConfigs() {
        if (!AppConfig.initialized) {
            loadAppConfigFromAssets();
            if (debuggable) {
                loadTestConfig();
            }
            AppConfig.initialized = true;
        }
    }

    private static void loadTestConfig() {
        File configFile = null;
        try {
            // Any failure while resolving the directory leaves configFile null, and the existence
            // check below then skips loading without an error.
            File sdWorkDirectory = FileUtils.getExternalPackageDir(BaseApplication.getApplication());
            configFile = new File(sdWorkDirectory, configFileName);
        } catch (Exception e) {
            Debug.a(e);
        }

        if (configFile != null && configFile.exists()) {
            BufferedInputStream buffInputStream = null;
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(configFile);
                try {
                    // The buffer holds 10 * 8 * 1024 = 81920 bytes. Parse errors are caught here
                    // so the finally block still closes both streams.
                    buffInputStream = new BufferedInputStream(inputStream, 10 * 8 * 1024);
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(buffInputStream, "UTF-8");
                    parseConfigXml(parser);
                } catch (Exception ex) {
                    Debug.a(TAG, ex.getMessage());
                }
            } catch (Exception e) {
                Debug.a(TAG, e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        Debug.a(e);
                    }
                }
                if (buffInputStream != null) {
                    try {
                        buffInputStream.close();
                    } catch (IOException e) {
                        Debug.a(e);
                    }
                }
            }
        }
    }

    private static void loadAppConfigFromAssets() {
        InputStream inputStream = null;
        BufferedInputStream buffInputStream = null;
        try {
            // Throws if the asset is missing; the outer catch handles it and no field changes.
            inputStream = BaseApplication.getBaseApplication().getAssets().open(configPath);

            try {
                buffInputStream = new BufferedInputStream(inputStream, 10 * 8 * 1024);
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(buffInputStream, "UTF-8");
                parseConfigXml(parser);
            } catch (Exception ex) {
                Debug.a(ex);
            }
        } catch (Exception ex) {
            Debug.a(ex);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    Debug.a(ex);
                }
            }
            if (buffInputStream != null) {
                try {
                    buffInputStream.close();
                } catch (IOException ex) {
                    Debug.a(ex);
                }
            }
        }
    }

    /**
     * Walks every event up to END_DOCUMENT and acts only on start tags. The key is the value of
     * the tag's first attribute, whatever that attribute is named, and the value is the element's
     * text. For example, <item name="push_time_distance">30</item> sets pushTimeDistance to 30.
     * Unknown keys and tags without attributes are passed over.
     */
    private static void parseConfigXml(XmlPullParser parser) {
        try {
            int type = parser.getEventType();

            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:

                        //只读属性
                        if (parser.getAttributeCount() > 0) {
                            String name = parser.getAttributeValue(0);
                            if ("channel_id".equals(name)) {
                                // nextText moves the parser to the matching end tag, so the
                                // parser.next() at the bottom of the loop continues after this
                                // element.
                                channelId = parser.nextText();

                            }
                            else  if ("push_time_distance".equals(name)) {
                                String val = parser.nextText();
                                try {
                                    // Text that is not a number, such as "abc", throws
                                    // NumberFormatException, which is caught, and the previous
                                    // value stays.
                                    pushTimeDistance = Integer.parseInt(val);
                                } catch (Exception e) {
                                    Debug.b("push_time_distance: " + val);
                                }
                            }
                            else if ("is_beta".equals(name)) {
                                String val = parser.nextText();
                                try {
                                    // Boolean.parseBoolean does not throw; any text other than a
                                    // case-insensitive "true" gives false.
                                    isBeta = Boolean.parseBoolean(val);
                                } catch (Exception e) {
                                    Debug.b("isBeta: " + val);
                                }
                            } else if ("is_open_hd_save".equals(name)) {
                                String val = parser.nextText();
                                try {
                                    isOpenHdSave = Boolean.parseBoolean(val);
                                } catch (Exception e) {
                                    Debug.b("isOpenHDSave: " + val);
                                }
                            } else if ("host".equals(name)) {
                                host = parser.nextText();
                            }
                        }
                        break;
                }

                type = parser.next();
            }
        } catch (Exception e) {
            // An exception anywhere in the walk ends parsing for this file, but fields assigned
            // before it keep their new values.
            Debug.a(e);
        }
    }
}
