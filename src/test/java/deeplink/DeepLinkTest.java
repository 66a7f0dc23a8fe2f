/*
 * Follows app links the way the system would deliver them, with user 1 signed in before each test.
 * The open helper resolves each link through the package manager and checks that it reaches the
 * startup package. It clears recorded starts, builds StartupActivity with the link, and sorts the
 * recorded starts into the main screen and the link's page, returning null when there is no page.
 * Tests then build that page from the returned intent, or assert that nothing opened. Where a page
 * shows data, it is read from BackendServer's store after an await.
 */
package deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.content.show.activity.ContentDetailActivity;
import com.renvozo.nortadex.cosmetic.CosmeticDetailActivity;
import com.renvozo.nortadex.galderel.beautyfunction.SkinDetectorActivity;
import com.renvozo.nortadex.market.MyCouponActivity;
import com.renvozo.nortadex.market.MyRedPacketActivity;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.torrotia.activity.TorroTiaActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.activity.MyDresserMainContentPageActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.activity.TorroTiaQustionDetailActivity;
import com.renvozo.nortadex.home.activity.SubjectDetailActivity;
import com.renvozo.nortadex.home.item.activity.BrandHomePageActivity;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.topic.TopicDetailActivity;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.activity.AboutUrlActivity;
import com.renvozo.nortadex.mine.activity.MyProfitActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.mine.shopcart.activity.ShopcartActivity;
import com.renvozo.nortadex.mpwebview.NortaDexWebView;
import com.renvozo.nortadex.mpwebview.WebviewActivity;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.nortadex.startup.StartupActivity;
import com.renvozo.stubserver.BackendServer;
import com.renvozo.stubserver.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import account.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's links (mallapp://&lt;host&gt;/&lt;page&gt;) as the system hands them to the app: the
 * manifest sends them to the launcher, which opens the main screen and then the link's page
 * (DeepLinkRouter and its handlers; the skin-care ones through LanvaVoProvider); a link on a host
 * the app doesn't own, a malformed one, or one whose provider member has no page opens nothing; a web page on an untrusted host asks first.
 * The cart, earnings, cosmetic, coupon and red-envelope links open those pages with their data.
 * A page's own link to the app goes the same way from the H5 page.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * Every test starts signed in as user 1; the earnings test signs in as user 2 itself.
     */
    @Before
    public void setUp() {
        MineTestSupport.signIn(1, "token-lina");
    }

    /** The page the link opens over the main screen; null for none. */
    private static Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving against the manifest proves that the link reaches an activity in the startup
        // package before any app code runs.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertTrue(link, target != null && target.activityInfo.name.startsWith("com.renvozo.nortadex.startup."));
        // Starts recorded by earlier calls are cleared, so the reads below see only this link's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity startup = Robolectric.buildActivity(StartupActivity.class, view).setup().get();
        // the latest start comes first: the link's page, if any, then the main screen
        Intent page = shadowOf(startup).getNextStartedActivity();
        // A first start carrying a data URI is itself taken as the main screen, which means no
        // page opened. Otherwise the main screen is the next recorded start.
        Intent main = page != null && page.getData() != null ? page : shadowOf(startup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return page == main ? null : page;
    }

    private static void assertOpens(Class<?> page, String link) {
        Intent opened = open(link);
        // The link is the failure message, so a failing route names itself.
        assertTrue(link, opened != null && page.getName().equals(opened.getComponent().getClassName()));
    }

    @Test
    public void eachKindOfLinkLandsOnItsPage() {
        // Both the item path and the intent/detail path with a share token lead to the same item
        // page.
        assertOpens(ItemDetailActivity.class, "mallapp://wap.mall.example/item/11");
        assertOpens(ItemDetailActivity.class, "mallapp://wap.mall.example/intent/detail/11?share_token=t");
        assertOpens(BrandHomePageActivity.class, "mallapp://wap.mall.example/brand/3");
        assertOpens(TopicDetailActivity.class, "mallapp://mallapp.example/topic/2");
        assertOpens(ContentDetailActivity.class, "mallapp://wap.mall.example/product/101");
        assertOpens(HomePageActivity.class, "mallapp://wap.mall.example/user/2");
        assertOpens(SubjectDetailActivity.class, "mallapp://wap.mall.example/subject/spring");
        assertOpens(AboutUrlActivity.class, "mallapp://wap.mall.example/support");
        // Here the link's page is MainActivity itself, a second start besides the main screen.
        assertOpens(MainActivity.class, "mallapp://wap.mall.example/mall");
        // the skin-care routes, through the skin-care area's provider
        assertOpens(PlanDetailActivityV2.class, "mallapp://wap.mall.example/plan_detail/1");
        assertOpens(TorroTiaQustionDetailActivity.class, "mallapp://wap.mall.example/qa/detail/1");
        assertOpens(MyDresserMainContentPageActivity.class, "mallapp://wap.mall.example/dresser");
        assertOpens(TorroTiaActivity.class, "mallapp://wap.mall.example/dresser/list");
        assertOpens(SkinDetectorActivity.class, "mallapp://wap.mall.example/skindetect");
        // The redirect query parameter becomes the web page's url extra unchanged.
        Intent web = open("mallapp://wap.mall.example/launch-webview?redirect=https://m.mall.example/sale");
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.mall.example/sale", web.getStringExtra("url"));
        // a route whose provider member has no page in this program does nothing (the super-vip page)
        assertNull(open("mallapp://wap.mall.example/apply-vip"));
    }

    @Test
    public void theCartLinkOpensTheCartWithItsSkus() throws Exception {
        Store store = BackendServer.store();
        // User 1's cart rows are replaced by a single row (item 11, sku 111, quantity 2), and the
        // finally block removes that row again.
        store.table("cart").removeAll(store.where("cart", "userId", 1));
        JsonObject row = new JsonParser().parse("{\"userId\":1,\"itemId\":11,\"skuId\":111,\"quantity\":2}").getAsJsonObject();
        store.insert("cart", row);
        try {
            ShopcartActivity cart = Robolectric.buildActivity(ShopcartActivity.class,
                    open("mallapp://wap.mall.example/shoppingcart")).setup().get();
            // The item's name may appear anywhere in the cart window once it has loaded.
            MineTestSupport.await(() -> MineTestSupport.withText(cart.getWindow().getDecorView(), "Aurel Hydra Serum") != null);
        } finally {
            store.table("cart").remove(row);
        }
    }

    @Test
    public void theCosmeticLinkOpensTheCosmeticsPage() throws Exception {
        CosmeticDetailActivity page = Robolectric.buildActivity(CosmeticDetailActivity.class,
                open("mallapp://wap.mall.example/cosmetic_detail/501")).setup().get();
        TextView title = page.findViewById(R.id.tv_cosmetic_title);
        // Brand and price are checked only after the loaded title appears.
        MineTestSupport.await(() -> "奥瑞水光精华".equals(title.getText().toString()));
        assertEquals("奥瑞 Aurel", ((TextView) page.findViewById(R.id.tv_cosmetic_brand)).getText().toString());
        assertEquals("¥199.00", ((TextView) page.findViewById(R.id.tv_cosmetic_price)).getText().toString());
    }

    @Test
    public void theCouponLinkListsMyCouponsOnTheirStatusTabs() throws Exception {
        MyCouponActivity page = Robolectric.buildActivity(MyCouponActivity.class,
                open("mallapp://wap.mall.example/coupon")).setup().get();
        ListView list = page.findViewById(R.id.lv_market_list);
        MineTestSupport.await(() -> list.getAdapter().getCount() == 2);
        // Only each line's start is compared; whatever follows the separator is not checked.
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith("新人专享券 ¥20.00\n满199可用 · "));
        assertTrue(((String) list.getAdapter().getItem(1)).startsWith("护肤品类券 ¥10.00\n满99可用 · "));
        // The tab labels carry counts and fill in asynchronously, so the test waits for them
        // before clicking the used tab.
        MineTestSupport.await(() -> MineTestSupport.withText(page.getWindow().getDecorView(), "已过期(1)") != null);
        MineTestSupport.withText(page.getWindow().getDecorView(), "已使用(1)").performClick();
        MineTestSupport.await(() -> list.getAdapter().getCount() == 1
                && ((String) list.getAdapter().getItem(0)).startsWith("周年庆券 ¥30.00"));
    }

    @Test
    public void theRedEnvelopeLinkListsMyRedPackets() throws Exception {
        MyRedPacketActivity page = Robolectric.buildActivity(MyRedPacketActivity.class,
                open("mallapp://wap.mall.example/red-envelope")).setup().get();
        ListView list = page.findViewById(R.id.lv_market_list);
        MineTestSupport.await(() -> list.getAdapter().getCount() == 2);
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith("下单红包 ¥5.50\n未使用 · "));
        // The summary shows the total for the available red packets.
        assertEquals("可用红包共 ¥8.50", ((TextView) page.findViewById(R.id.tv_market_summary)).getText().toString());
        // the link's status segment opens that tab
        MyRedPacketActivity used = Robolectric.buildActivity(MyRedPacketActivity.class,
                open("mallapp://wap.mall.example/red-envelope/1")).setup().get();
        ListView usedList = used.findViewById(R.id.lv_market_list);
        // The link's status segment 1 opens the tab that lists the one used packet.
        MineTestSupport.await(() -> usedList.getAdapter().getCount() == 1
                && ((String) usedList.getAdapter().getItem(0)).startsWith("签到红包 ¥2.00\n已使用 · "));
    }

    @Test
    public void theIncomeLinkOpensMyEarnings() throws Exception {
        MineTestSupport.signIn(2, "token-marek");
        // An empty UserInfo is saved for user 2, and the finally block clears it again.
        AccountManager.getInstance().saveUserInfo(new UserInfo());
        try {
            MyProfitActivity page = Robolectric.buildActivity(MyProfitActivity.class,
                    open("mallapp://wap.mall.example/income")).setup().get();
            RecyclerView list = page.findViewById(R.id.rv_mine_profit);
            // The earnings list must reach five rows.
            MineTestSupport.await(() -> list.getAdapter().getItemCount() == 5);
        } finally {
            AccountManager.getInstance().saveUserInfo(null);
        }
    }

    @Test
    public void linksOfOtherHostsAndMalformedLinksOpenNothing() {
        // Three links that must open nothing: a host the app doesn't own, a non-numeric item id,
        // and an empty brand id.
        assertNull(open("mallapp://evil.example/item/11"));
        assertNull(open("mallapp://wap.mall.example/item/eleven"));
        assertNull(open("mallapp://wap.mall.example/brand/"));
        // a web page of a host the app doesn't trust is not opened in the app without asking
        assertNull(open("mallapp://wap.mall.example/launch-webview?redirect=https://evil.example/sale"));
        // The untrusted web link opens no page but shows a CommonDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }

    @Test
    public void aPagesLinkToTheAppOpensItsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The web page is opened through the webview provider, and its WebviewActivity is built
        // from the recorded start.
        ModuleServiceManager.getWebviewProvider().launchPageOfWebview(host, "https://mall.example/h5");
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView view = (WebView) ((NortaDexWebView) page.findViewById(R.id.wv_common)).getView();
        // true means the WebView does not load the app link itself; the page handles it by
        // starting the item page.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mallapp://wap.mall.example/item/11"));
        assertEquals(ItemDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
