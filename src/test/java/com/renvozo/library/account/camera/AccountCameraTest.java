package com.renvozo.library.account.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.camera.activity.AccountCameraConfirmActivity;
import com.renvozo.library.account.camera.activity.AccountSdkCameraActivity;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.account.AccountTestSupport;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.mine.activity.AccountIntroActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.renvozo.library.camera.basecamera.CameraTestSupport;

import photocrop.PhotoCropFiles;

/**
 * The ID-card photo the account pages ask for: the account row's page runs its openCamera command,
 * the picture is taken on Robolectric's camera, shown to confirm, and the confirmed crop is
 * written to the camera crop file and handed back to the page. From the camera screen's own start
 * (AccountSdkCameraActivity.start): going back from the confirm screen retakes the picture; a shot
 * that yields no picture closes the camera without one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountCameraTest.JpegCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountCameraTest {

    /** Robolectric's camera, handing back a real JPEG (or, when asked, none) and telling which cameras are open. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /** The cameras opened and not yet released. */
        static final Set<ShadowCamera> open = ConcurrentHashMap.newKeySet();
        static volatile boolean noPicture;
        static volatile int pictures;

        @Implementation
        protected static Camera open(int cameraId) {
            Camera camera = ShadowCamera.open(cameraId);
            open.add(Shadow.extract(camera));
            return camera;
        }

        @Implementation
        protected void release() {
            super.release();
            open.remove(this);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!noPicture) {
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            pictures++;
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    private static final int REQUEST = 368;

    private FragmentActivity page;
    private ActivityController<AccountSdkCameraActivity> camera;
    private ActivityController<AccountCameraConfirmActivity> confirm;
    /** Whether the camera screen is in front (its camera open). */
    private boolean cameraShown;

    @Before
    public void setUp() throws Exception {
        CameraTestSupport.settle();
        JpegCamera.noPicture = false;
        JpegCamera.pictures = 0;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(PhotoCropFiles.getCameraCropPath()).delete();
        forgetLastTap();
        page = Robolectric.setupActivity(FragmentActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        if (confirm != null) {
            confirm.pause().stop().destroy();
        }
        if (cameraShown) {
            leaveCamera();
        }
        camera.destroy();
        ShadowCamera.clearCameraInfo();
        forgetLastTap();
        CameraTestSupport.settle();
    }

    /**
     * The account screens' double-tap guard keeps the last tap's time in a static field, on a clock
     * each test starts again: it is cleared before and after each test.
     */
    private static void forgetLastTap() throws Exception {
        Field lastTap = BaseAccountSdkActivity.class.getDeclaredField("lastActionTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    /** The camera screen goes to the background: it closes the camera (which the next screen waits for). */
    private void leaveCamera() throws Exception {
        camera.pause().stop();
        cameraShown = false;
        await(() -> JpegCamera.open.isEmpty());
    }

    private static boolean await(Callable<Boolean> condition, int tries) throws Exception {
        for (int i = 0; i < tries && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.call();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        assertTrue(await(condition, 400));
    }

    /**
     * Taps the shutter as a user does until a picture is taken: the screen ignores the tap while
     * the camera is still settling its preview.
     */
    private static void shoot(AccountSdkCameraActivity activity) throws Exception {
        int taken = JpegCamera.pictures;
        for (int i = 0; i < 40 && JpegCamera.pictures == taken; i++) {
            activity.findViewById(R.id.account_camera_take_iv).performClick();
            await(() -> JpegCamera.pictures > taken, 4);
        }
    }

    /** The ID-card front (type 1) through the screen's own start, as the web page asks for it. */
    private AccountSdkCameraActivity openCamera() throws Exception {
        AccountSdkCameraActivity.start(page, AccountSdkCameraActivity.ACTION_TYPE_1, REQUEST);
        return openCamera(shadowOf(page).getNextStartedActivityForResult().intent);
    }

    /** The camera screen that intent opens, with its preview surface up. */
    private AccountSdkCameraActivity openCamera(Intent started) {
        camera = Robolectric.buildActivity(AccountSdkCameraActivity.class, started).setup();
        cameraShown = true;
        ViewGroup layout = camera.get().findViewById(R.id.account_camera_layout);
        SurfaceView preview = (SurfaceView) layout.getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
            callback.surfaceChanged(preview.getHolder(), 0, 720, 1280);
        }
        return camera.get();
    }

    /** Takes the picture; the confirm screen it opens, shown. */
    private AccountCameraConfirmActivity takePicture(final AccountSdkCameraActivity activity) throws Exception {
        shoot(activity);
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        // the confirm screen covers the camera screen
        leaveCamera();
        confirm = Robolectric.buildActivity(AccountCameraConfirmActivity.class, next).setup();
        return confirm.get();
    }

    /** The confirm screen's answer: the camera screen comes back (its camera reopens) with it. */
    private void answer(int resultCode) {
        Intent asked = shadowOf(camera.get()).getNextStartedActivity();
        confirm.pause().stop().destroy();
        confirm = null;
        camera.restart();
        cameraShown = true;
        shadowOf(camera.get()).receiveResult(asked, resultCode, null);
        if (!camera.get().isFinishing()) {
            camera.resume();
        }
    }

    @Test
    public void theAccountPageGetsTheConfirmedIdCardPhoto() throws Exception {
        // the account row's page, signed in
        BackendServer.start();
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        AccountTestSupport.keepSdkSession("token-lina", null);
        account.AccountManager.getInstance().setUserId(1);
        AccountIntroActivity.startSdkWebLogin(page);
        ActivityController<AccountIntroActivity> intro =
                Robolectric.buildActivity(AccountIntroActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        ActivityController<AccountSdkWebViewActivity> screen =
                Robolectric.buildActivity(AccountSdkWebViewActivity.class, shadowOf(intro.get()).getNextStartedActivity()).setup();
        AccountSdkWebViewActivity web = screen.get();
        WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.accountsdk_webview)).getView();

        // the page asks for the ID card's front
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "mtcommand://openCamera?data=" + Uri.encode("{\"type\":\"idcard-front\"}"));
        ShadowActivity.IntentForResult asked = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(AccountSdkCameraActivity.ACTION_TYPE_1, asked.intent.getIntExtra(AccountSdkCameraActivity.EXTRA_CARD_ACTION, 0));
        AccountSdkCameraActivity activity = openCamera(asked.intent);

        AccountCameraConfirmActivity confirming = takePicture(activity);
        assertTrue(activity.findViewById(R.id.account_camera_card_v).isShown());
        confirming.findViewById(R.id.accountsdk_camera_confirm_complete).performClick();
        await(confirming::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirming).getResultCode());

        // the confirm screen answers the camera screen, which answers the page with the photo
        answer(Activity.RESULT_OK);
        assertTrue(activity.isFinishing());
        shadowOf(web).receiveResult(asked.intent, shadowOf(activity).getResultCode(), null);
        byte[] jpeg = Files.readAllBytes(new File(PhotoCropFiles.getCameraCropPath()).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertTrue(saved.getWidth() > 0 && saved.getHeight() > 0);
        String sent = shadowOf(view).getLastEvaluatedJavascript().replace("\\/", "/");
        assertTrue(sent, sent.contains("onImage") && sent.contains(Base64.encodeToString(jpeg, Base64.NO_WRAP)));
        screen.destroy();
        intro.destroy();
    }

    @Test
    public void goingBackFromTheConfirmScreenRetakesThePicture() throws Exception {
        AccountSdkCameraActivity activity = openCamera();
        AccountCameraConfirmActivity confirming = takePicture(activity);
        confirming.findViewById(R.id.accountsdk_camera_confirm_back).performClick();
        assertTrue(confirming.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirming).getResultCode());
        assertFalse(new File(PhotoCropFiles.getCameraCropPath()).exists());

        answer(Activity.RESULT_CANCELED);
        assertFalse(activity.isFinishing());
        takePicture(activity);
    }

    @Test
    public void theCardFrameComesBackWhenTheScreenTurns() throws Exception {
        openCamera();
        camera.recreate();
        final AccountSdkCameraActivity turned = camera.get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) turned.findViewById(R.id.account_camera_layout)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
            callback.surfaceChanged(preview.getHolder(), 0, 720, 1280);
        }
        await(() -> turned.findViewById(R.id.account_camera_card_v).isShown());
    }

    @Test
    public void theTorchGoesOffAtTheSecondTap() throws Exception {
        final AccountSdkCameraActivity activity = openCamera();
        await(() -> activity.findViewById(R.id.account_camera_card_v).isShown());
        View torch = activity.findViewById(R.id.account_camera_torch_btn);
        torch.performClick();
        assertTrue(torch.isSelected());
        torch.performClick();
        assertFalse(torch.isSelected());
    }

    @Test
    public void theBackCameraFocusesWhenItsPreviewStarts() throws Exception {
        openCamera();
        await(() -> JpegCamera.open.stream().anyMatch(ShadowCamera::hasRequestedAutoFocus));
    }

    @Test
    public void aShotWithoutAPictureClosesTheCamera() throws Exception {
        JpegCamera.noPicture = true;
        final AccountSdkCameraActivity activity = openCamera();
        shoot(activity);
        await(activity::isFinishing);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
