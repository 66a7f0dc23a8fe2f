package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /** Android 7.0+ refuses a file:// uri leaving the app, so the downloaded package goes out as content://. */
    @Test
    public void aDownloadedPackageIsOpenedThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FileProvider caches each authority's folders statically, beyond the sandbox that made them
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/other.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        AppUtils.openApkFile(app, apk.getPath());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("content", opened.getData().getScheme());
        assertTrue((opened.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
