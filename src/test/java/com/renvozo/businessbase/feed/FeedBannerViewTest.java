package com.renvozo.businessbase.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.nortadex.content.show.activity.ContentDetailActivity;
import com.renvozo.nortadex.core.bean.recommend.BannerVO;
import com.renvozo.nortadex.home.activity.SubjectDetailActivity;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.topic.TopicDetailActivity;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mpwebview.WebviewActivity;
import com.renvozo.nortadex.startup.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A feed banner tapped routes by its strategy (UrlRouteHelper.routeByType): each type opens its
 * page with the banner's key; a web page gets the banner's picture to share, type 11 is an app
 * link; a key that isn't the id the type needs, or an unlisted type, opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBannerViewTest {
    private Activity host;

    @Before
    public void setUp() {
        MineTestSupport.signIn(1, "token-lina");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The page a banner of this strategy opens when tapped; null for none. */
    private Intent tap(int type, String key) {
        BannerVO banner = new BannerVO();
        banner.setPicUrl("https://img.mall.example/banner.png");
        banner.setStrategyType(type);
        banner.setStrategyKey(key);
        FeedBannerView view = new FeedBannerView(host);
        view.bindData(banner, 0);
        view.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    private static void assertPage(Class<?> page, Intent opened) {
        assertEquals(page.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void eachBannerTypeOpensItsPage() {
        Intent topic = tap(0, "2");
        assertPage(TopicDetailActivity.class, topic);
        assertEquals(2, topic.getLongExtra("topicId", 0));
        assertPage(SubjectDetailActivity.class, tap(1, "spring"));
        Intent web = tap(2, "https://mall.example/sale");
        assertPage(WebviewActivity.class, web);
        assertEquals("https://mall.example/sale", web.getStringExtra("url"));
        assertEquals("https://img.mall.example/banner.png", web.getStringExtra("sharePicUrl"));
        assertPage(WebviewActivity.class, tap(8, "https://mall.example/sale"));
        assertPage(ItemDetailActivity.class, tap(3, "11"));
        assertPage(HomePageActivity.class, tap(4, "2"));
        assertPage(ContentDetailActivity.class, tap(5, "101"));
        assertPage(MainActivity.class, tap(6, ""));
        assertPage(ItemDetailActivity.class, tap(11, "mallapp://wap.mall.example/item/11"));
    }

    @Test
    public void aKeyThatIsNoIdOrAnUnlistedTypeOpensNothing() {
        assertNull(tap(3, "eleven"));
        assertNull(tap(9, "11"));
        assertNull(tap(11, "https://evil.example/item/11"));
    }
}
