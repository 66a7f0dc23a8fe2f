/*
 * Catches uncaught exceptions in debuggable builds and writes each one to two files in the crash
 * log directory. One report is appended to a history file named per version and build, and the
 * other file is overwritten so it holds only the latest crash. After both writes the handler runs
 * its callback, which install sets up to kill the process. install must run before a crash to make
 * this the JVM-wide default handler; the previous default handler is neither kept nor called.
 */
package app.debug;

import android.content.Context;
import android.text.format.DateFormat;

import app.device.DeviceInfo;
import report.ErrorReporter;
import app.storage.StoragePaths;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler{

    public interface CrashCallback{
        void onCrash(Throwable throwable);
    }

    private File crashFile;
    private File lastCrashFile;
    /**
     * Taken once when the handler is built, so every report shows the build information from that
     * moment.
     */
    private DeviceInfo.BuildInfo buildInfo = DeviceInfo.getBuildInfo(null);
    private CrashCallback callback;

    public CrashHandler(File crashDir, String fileName, CrashCallback crashCallback){
        // A missing directory leaves both files and the callback null, so a crash is then only
        // passed to Debug.b: nothing is written and the process is not killed here.
        if(!crashDir.exists()) {
            return;
        }
        crashFile = new File(crashDir, fileName);
        lastCrashFile = new File(crashDir, "last_crash_log");
        callback = crashCallback;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Debug.b("NortadexCrash", "", ex);
        // Both writes come before the callback because install's callback kills the process, which
        // would stop any later write.
        writeCrashLog(thread, ex, crashFile, true);
        writeCrashLog(thread, ex, lastCrashFile, false);
        if (callback != null){
            callback.onCrash(ex);
        }
    }

    private void writeCrashLog(Thread thread, Throwable ex, File file, boolean isAppend){
        if (file == null) {
            return;
        }
        PrintWriter writer = null;
        // Any failure while creating or writing the file is swallowed, so the handler does not
        // throw from inside crash handling.
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            CharSequence dateStr = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
            // Append mode adds this report below earlier ones; otherwise the file is truncated
            // first.
            writer = new PrintWriter(new FileOutputStream(file, isAppend));

            writer.append(buildInfo.toString()).append("\n");
            writer.append("------").append(dateStr).append("\n");
            writer.append("Thread: id=").append(String.valueOf(thread.getId())).append(", name=")
                    .append(thread.getName()).append("\n");
            ErrorReporter.printStackTrace(ex, writer);
            writer.append("\n");
            writer.flush();
        } catch (Exception e1) {
        } finally {
            if (writer != null) {
                writer.flush();
                writer.close();
            }
        }
    }

    public static void install(Context context, long buildTimestamp) {
        if (!DeviceInfo.isDebuggable(BaseApplication.getApplication())){
            return;
        }
        try {
            File crashDir = new File(StoragePaths.getCrashLogDir(context));
            DeviceInfo.AppInfo appInfo = DeviceInfo.getAppInfo(context);
            // versionName x, versionCode 7 and buildTimestamp 42 give crash_x_7_buildTime_42.log,
            // so each build gets its own history file.
            String fileName = String.format("crash_%s_%d_buildTime_%d.log", appInfo.versionName,
                    appInfo.versionCode, buildTimestamp);
            CrashCallback crashCallback = new CrashCallback() {
                @Override
                public void onCrash(Throwable throwable) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            };
            CrashHandler crashHandler = new CrashHandler(crashDir, fileName, crashCallback);
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        } catch (Exception e) {
            Debug.e("", e);
        }
    }
}
