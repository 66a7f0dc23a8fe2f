/*
 * Detects the Xposed hooking framework and ends the process when it is found.
 * BaseNortadexApplication.onCreate calls exitIfXposedDetected in the main process. That method
 * first honours a test switch. It then checks the current thread's stack for XposedBridge entry or
 * hook frames, and the device for the framework jar, and kills its own process on either hit.
 */
package com.renvozo.appbase;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renvozo.apputils.test.TestUtil;
import com.renvozo.library.util.Debug.Debug;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * xposed 检测
 */
public class XposedDetector {
    private static final String TAG = "com.renvozo.appbase.e";
    private static final String XPOSED_BRIDGE_CLASS = "de.robv.android.xposed.XposedBridge";
    private static final String ENTRY_METHOD_MAIN = "main"; // 进程入口
    private static final String HOOK_METHOD_NAME = "handleHookedMethod"; // 被xposed勾了

    private static final String XPOSED_INSTALLER_PACKAGE =
            "de.robv.android.xposed.installer";

    /**
     * 如果开启了 防XPSOED检测，那么就禁止防检测
     */
    private static boolean isDetectionDisabled() {
        // Detection can be turned off only when verboseLogging, which follows debuggable, is on
        // and TestUtil reports the switch as set. Non-debuggable builds therefore always run the
        // checks.
        if (AppConfig.verboseLogging && TestUtil.isXposedDetectDisable()) {
            Debug.j(TAG, "xposed detect has been forbiddened!");
            return true;
        }

        return false;

    }

    /**
     * 如果xposed被检测到，那么就直接退出
     */
    public static void exitIfXposedDetected() {
        if (isDetectionDisabled()) return;

        // Short-circuit: the jar check runs only when no stack frame matched.
        boolean xposedDetected = hasXposedStackFrame() || hasXposedJar();
        if (xposedDetected) {
            Debug.j(TAG, "xposed been detected");
            // Killing its own pid ends the process here, so the rest of onCreate, including
            // initApplication, is not reached.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 检测在当前进程的栈针中是否存在xposed的方法
     *
     * @return 存在xposed的方法， 返回true, 否则返回false;
     */
    private static boolean hasXposedStackFrame() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements != null && elements.length > 1) {
            // Scans every frame, oldest first. A match needs both the class name
            // XPOSED_BRIDGE_CLASS and a method named main or handleHookedMethod, so other methods
            // of that class do not count. Stacks of one frame or fewer are not checked.
            for (int i = elements.length - 1; i >= 0; --i) {
                final StackTraceElement element = elements[i];
                if (XPOSED_BRIDGE_CLASS.equals(element.getClassName())) {
                    // 直接判断这两个方法
                    String methodName = element.getMethodName();
                    if (ENTRY_METHOD_MAIN.equals(methodName)
                            || HOOK_METHOD_NAME.equals(methodName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检测系统中是否存在xposed jar
     *
     * @return 存在xposed jar返回true， 否则false;
     */
    private static boolean hasXposedJar() {
        try {
            // Only this fixed path is checked; an exception while checking, such as a
            // SecurityException, is treated as not found.
            File xposedJar = new File("/system/framework/XposedBridge.jar");
            if (xposedJar.exists()) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    private static boolean isBindApplicationHooked() {
        try {
            final Class<?> cls = Class.forName("android.app.ActivityThread");
            final Method handleBindAppMethod = cls.getDeclaredMethod("handleBindApplication");
            final int methodModifiers = handleBindAppMethod.getModifiers();
            return Modifier.isNative(methodModifiers);
        } catch (ClassNotFoundException e) {
            Debug.c(e);
        } catch (NoSuchMethodException e) {
            Debug.c(e);
        }

        return false;
    }

    private boolean isXposedInstallerInstalled(Context context) {
        // installer install state
        return XposedDetector.isPackageInstalled(context, XPOSED_INSTALLER_PACKAGE);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // that exception, or any other, gives false.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch(Exception ignored) {}

        return false;
    }
    private static Integer getXposedVersion(Context context) {
        try {
            File xposedJar = new File("/system/framework/XposedBridge.jar");
            if (xposedJar.exists()) {
                File tmpDir = context.getDir("dex", Context.MODE_PRIVATE);
                DexClassLoader loader = new DexClassLoader(xposedJar.getPath(), tmpDir.getPath(),
                        null, ClassLoader.getSystemClassLoader());

                Class<?> xpBridge = loader.loadClass(XPOSED_BRIDGE_CLASS);
                Method xpGetVersion = xpBridge.getDeclaredMethod("getXPosedVersion");

                if (!xpGetVersion.isAccessible()) {
                    xpGetVersion.setAccessible(true);
                }
                return (Integer) xpGetVersion.invoke(null);
            }
        } catch (Exception e) {
            // do nothing
        }

        return null;
    }

}
