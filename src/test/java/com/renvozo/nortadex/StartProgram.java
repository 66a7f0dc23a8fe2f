package com.renvozo.nortadex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.galderel.retrofit.RetrofitManager;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.nortadex.startup.StartupActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the program in Robolectric as the manifest sets it up
 * (its Application, then the launcher activity, which opens the main screen) and writes the screen
 * to target/screen.png once its data has come. The backend's stand-in is started first and made
 * the app's host, as the test environment setting does; the app's API clients (ApiClient, and RetrofitManager for the skin-care area) are then set up again, as at its start.
 * -Dtab=N opens that tab of the main screen; -Dscreen=CLASS opens that
 * activity instead, with each -Dextra.NAME=VALUE as a string extra of its intent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        NortadexRetrofitDelegate config = new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication());
        ApiClient.init(config);
        RetrofitManager.init(config);
        Activity shown;
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            Class<? extends Activity> cls = Class.forName(screen).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
            for (String name : System.getProperties().stringPropertyNames()) {
                if (name.startsWith("extra.")) {
                    intent.putExtra(name.substring(6), System.getProperty(name));
                }
            }
            shown = Robolectric.buildActivity(cls, intent).setup().get();
        } else {
            Activity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
            Intent next = shadowOf(startup).getNextStartedActivity();
            next.putExtra(MainActivity.INTENT_TARGET_INDEX, Integer.getInteger("tab", MainActivity.TAB_HOME));
            shown = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        }
        awaitData();
        View decor = shown.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen of " + shown.getClass().getName() + " written to " + out.getAbsolutePath());
    }

    /**
     * Runs the main looper frame by frame (16 ms of its clock each, so that animations end) until
     * the screen's requests have been answered: for 20 frames running, the app's client has had
     * none running or waiting and the looper nothing due (or 2000 frames have passed).
     */
    private static void awaitData() throws InterruptedException {
        Dispatcher requests = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int frame = 0; frame < 2000 && quiet < 20; frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int task = 0; task < 100 && !main.isIdle(); task++) {
                main.runOneTask();
            }
            Thread.sleep(5);
            quiet = requests.runningCallsCount() + requests.queuedCallsCount() == 0 && main.isIdle() ? quiet + 1 : 0;
        }
    }
}
