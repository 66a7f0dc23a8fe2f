package com.renvozo.nortadex.galderel.renrozo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.galderel.renrozo.activity.RenroZoActivity;
import com.renvozo.nortadex.galderel.renrozo.model.RenroZoConstants;
import com.renvozo.nortadex.galderel.retrofit.RetrofitManager;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.BeautyAnalysisParam;
import com.renvozo.nortadex.publish.video.activity.VideoFilterActivityTest;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.util.FileUtils;
import renrozo.DresserShareController;
import renrozo.SkinShareController;
import resources.AppResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share cards. The dresser's card, as the skin-care provider's dresser share starts it
 * (DresserShareController with the dresser's level and value): the share screen draws it from the
 * stand-in's share config (title tag, pictures, QR code of the share link) into the image it
 * shares. A skin report's cards (SkinShareController, as the report screen shares): the fortune
 * and the professional card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareCardTest {

    @Before
    public void setUp() {
        // The phone's shared storage, where the card's image is kept, is there.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        BackendServer.start();
        NortadexRetrofitDelegate config = new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication());
        ApiClient.init(config);
        RetrofitManager.init(config);
    }

    @Test
    public void theDresserCardIsDrawnWithItsQrCode() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new DresserShareController(host).updateTotal(1, 500);
        runUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent share = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(RenroZoActivity.class.getName(), share.getComponent().getClassName());

        RenroZoActivity screen = Robolectric.buildActivity(RenroZoActivity.class, share).setup().get();
        TextView title = screen.findViewById(AppResources.IdRes.tv_beauty_dresser_share_title);
        // A value of 500 reaches the seeded 300 title.
        assertEquals("本宫有张超级富婆脸", title.getText().toString());

        ImageView preview = screen.findViewById(R.id.iv_beauty_dresser_share_image_preview);
        runUntil(() -> preview.getVisibility() == View.VISIBLE);
        Bitmap card = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertTrue(card.getWidth() > 0 && card.getHeight() > 0);

        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(AppResources.IdRes.iv_beauty_dresser_share_qrcode)).getDrawable()).getBitmap();
        assertEquals(BackendServer.start() + "share/dresser?value=500", decode(qr));
    }

    @Test
    public void aSkinReportSharesItsFortuneAndProfessionalCards() throws Exception {
        final long id = uploadReport();
        RenroZoActivity screen = openShare(id);

        ViewPager pages = screen.findViewById(R.id.vp_skin_share_content_container);
        assertEquals(2, pages.getAdapter().getCount());
        // The fortune card of the report's score and its QR code of the report's link.
        ImageView preview = screen.findViewById(AppResources.IdRes.iv_share_image_fortune_preview);
        runUntil(() -> preview.getVisibility() == View.VISIBLE);
        assertEquals("容光焕发", ((TextView) screen.findViewById(R.id.tv_share_fortune_label_key_word)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_share_fortune_qr_image)).getDrawable()).getBitmap();
        assertEquals(BackendServer.start() + "share/skin_fortune?report=" + id, decode(qr));
        // The professional card draws its score and the seal's QR code of the default link.
        pages.setCurrentItem(1);
        ImageView professional = screen.findViewById(AppResources.IdRes.iv_share_image_preview);
        runUntil(() -> professional.getVisibility() == View.VISIBLE);
        assertEquals("100", ((TextView) screen.findViewById(AppResources.IdRes.tv_skin_score)).getText().toString());
    }

    @Test
    public void sharingTheProfessionalCardAfterAFailedSaveSavesThatCard() throws Exception {
        // Storage is away while the cards are drawn, so neither is saved; the app holds the
        // storage permission.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final long id = uploadReport();
        RenroZoActivity screen = openShare(id);
        ViewPager pages = screen.findViewById(R.id.vp_skin_share_content_container);
        runUntil(() -> pages.getChildAt(0).findViewById(R.id.aiv_generate_share_image_indicator_view).getVisibility() == View.GONE
                && pages.getChildAt(1).findViewById(R.id.aiv_generate_share_image_indicator_view).getVisibility() == View.GONE);

        // On the professional card, with storage back, the user shares it to WeChat (the first channel).
        pages.setCurrentItem(1);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        VideoFilterActivityTest.layOut(screen);
        ViewGroup channels = screen.findViewById(R.id.isbv_share_image_all_channel_bottom_view);
        channels.getChildAt(0).performClick();
        // The professional card is saved again and its share goes on.
        runUntil(() -> ShadowToast.shownToastCount() > 0);
        View sharing = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(0).getView();
        assertEquals("正在分享…", ((TextView) sharing.findViewById(R.id.toast_text)).getText().toString());
        assertTrue(new File(FileUtils.getExternalImageDir(screen).getAbsolutePath()
                + RenroZoConstants.ShareImagePrefix.PRO_PREFIX + id + ".jpeg").exists());
    }

    /** The text of the QR code in the picture, read with zxing. */
    private static String decode(Bitmap bitmap) throws Exception {
        Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        opaque.eraseColor(0xffffffff);
        new android.graphics.Canvas(opaque).drawBitmap(bitmap, 0, 0, null);
        int[] pixels = new int[opaque.getWidth() * opaque.getHeight()];
        opaque.getPixels(pixels, 0, opaque.getWidth(), 0, 0, opaque.getWidth(), opaque.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(opaque.getWidth(), opaque.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static void runUntil(Callable<Boolean> condition) throws Exception {
        // The card is drawn on a worker thread that waits two seconds of real time.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertNotNull(condition.call() ? "" : null);
    }

    /** A report of the analysis the app sends: no problem found, score 100. */
    private static long uploadReport() throws Exception {
        BeautyAnalysisParam analysis = new BeautyAnalysisParam();
        analysis.faceUrl = "http://127.0.0.1/img/skin/share.jpg";
        analysis.skinAge = 24;
        return RetrofitServices.getPrimaryService().uploadSkinReport(analysis).execute().body().getData().getId();
    }

    /** The share screen the report's share opens. */
    private static RenroZoActivity openShare(long id) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SkinShareController(host).share(id, null);
        runUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        return Robolectric.buildActivity(RenroZoActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
    }
}
