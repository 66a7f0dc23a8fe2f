/*
 * Starts optional debug tools in debuggable builds: the class named un.a, Stetho, BlockCanaryEx
 * and StrictMode. Each tool is reached by reflection, so the app builds and runs without it on the
 * classpath. Every reflective call catches any exception and passes it to Debug.b, so a missing
 * library only skips that tool. initDebugTools runs them in a fixed order. enableShakeSensor is a
 * separate entry point.
 */
package app.debug;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import app.device.DeviceInfo;

import com.renvozo.apputils.test.TestUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class DebugToolsInitializer {

    public static void applyStrictMode() {
        if (!DeviceInfo.isDebuggable(BaseApplication.getApplication())) {
            return;
        }

        // The thread policy covers only the calling thread; penaltyLog means violations are
        // written to the log and nothing is thrown.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .detectCustomSlowCalls()
                .penaltyLog()
                .build());

        // The VM policy covers the whole process: leaked SQLite objects and closeables, leaked
        // activities and file URIs exposed to other apps.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .detectActivityLeaks()
                .detectFileUriExposure()
                .build());
    }

    /**
     * 调试工具初始化，stetho/BlockCanary/StrictMode 等
     */
    public static void initDebugTools() {
        Application application = BaseApplication.getApplication();
        // StrictMode is applied last, so disk or network access done while the tools install on
        // this thread is not reported.
        if (DeviceInfo.isDebuggable(BaseApplication.getApplication())) {
            installTool(application);
            initStetho(application);
            initBlockCanary(application);
            applyStrictMode();
        }
    }

    private static void installTool(Application application) {
        try {
            // Calls a static install(Application) on the class named un.a; invoke with a null
            // receiver only works for a static method.
            Class<?> clazz = Class.forName("un.a");
            Method method = clazz.getMethod("install", Application.class);
            method.invoke(null, application);
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    private static void initStetho(Application application) {
        try {
            Class<?> clazz = Class.forName("com.facebook.stetho.Stetho");
            Method method = clazz.getMethod("initializeWithDefaults", Context.class);
            method.invoke(null, application);
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void initBlockCanary(Application application) {
        // The switch is read before any reflection, so a disabled BlockCanaryEx costs no class
        // lookup.
        boolean isBlockCanaryRunning = TestUtil.getBlockCanarySwitch();
        if (!isBlockCanaryRunning) return;
        try {
            Class clazz = Class.forName("com.letv.sarrsdesktop.blockcanaryex.jrt.BlockCanaryEx");
            Method method = clazz.getMethod("isInSamplerProcess", Context.class);
            boolean isInSamplerProcess = (boolean) method.invoke(null, application);
            // Installs only when isInSamplerProcess returns false, so the process it reports as
            // its sampler does not install again.
            if (!isInSamplerProcess) {

                Class configClass = Class.forName("com.letv.sarrsdesktop.blockcanaryex.jrt.Config");
                Constructor constructor = configClass.getConstructor(Context.class);

                method = clazz.getMethod("install", configClass);
                // The Config is built reflectively from the application context and handed to the
                // static install(Config).
                method.invoke(null, constructor.newInstance(application));
            }
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    /**
     * Not gated on a debuggable build, unlike initDebugTools; it calls the static no-argument
     * method spelled intShakeSensor.
     */
    public static void enableShakeSensor(){
        try {
            Class clazz = Class.forName("com.nortadex.appdebug.utils.AppDebugUtil");
            Method method = clazz.getMethod("intShakeSensor");
            method.invoke(null);
        } catch (Exception e) {
            Debug.b(e);
        }
    }
}
