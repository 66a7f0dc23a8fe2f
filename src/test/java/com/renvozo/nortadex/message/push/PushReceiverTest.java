/*
 * Drives pushes end to end through broadcasts. deliver sends a payload with cmd 200 to
 * DispatchReceiver and drains the main looper. Each test then reads the outcome from the local
 * database, the NotificationManager shadow, the activities started and the events Heard collects.
 * Heard is registered on the default EventBus before each test and unregistered after, so its list
 * holds one test's events only. The background tests follow a tapped notification through
 * MainActivity to StartupActivity. The in-use test opens the message tab, then switches to home,
 * and checks what each delivery produces.
 */
package com.renvozo.nortadex.message.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.renvozo.nortadex.data.db.DaoMaster;
import com.renvozo.nortadex.data.db.LocalSystemMessageEntity;
import com.renvozo.nortadex.message.fragment.MessageFragmentTest;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mpwebview.WebviewActivity;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.nortadex.startup.StartupActivity;
import com.renvozo.pushkit.DispatchReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import events.MessageCountEvent;
import events.PushMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes as the push SDK's stand-in hands them on: a channel's payload broadcast to
 * DispatchReceiver, then the SDK's broadcast to PushReceiver, both as the manifest registers them.
 * In the background a push is kept, counted and notified, and its tapped notification opens its
 * link in the launcher (a push with only a web address, in the app's web page); in use, a popup
 * is asked for unless the user reads messages already.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /** What the pushes post. */
    public static class Heard {
        /**
         * Both event types go into one list in arrival order, so the tests check counts and
         * positions across the two.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageCountEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onEvent(PushMessage event) {
            events.add(event);
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh Heard with an empty
     * list.
     */
    private final Heard heard = new Heard();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void listen() {
        // Registered before the test body, so the events posted by the first delivery are caught.
        EventBus.getDefault().register(heard);
    }

    @After
    public void stopListening() {
        // Unregistering stops this Heard from collecting later tests' events on the shared default
        // bus.
        EventBus.getDefault().unregister(heard);
    }

    /** A push channel delivers a payload, as the SDK's channels do (cmd 200). */
    private void deliver(String payload) {
        // An explicit intent to DispatchReceiver reaches the receiver registered in the manifest,
        // and cmd 200 marks the broadcast as a payload delivery.
        app.sendBroadcast(new Intent(app, DispatchReceiver.class).putExtra("cmd", 200).putExtra("payload", payload));
        // The receivers, and the work they post, run on the main looper, so it is drained here
        // before the caller asserts.
        MineTestSupport.idle();
    }

    /** A push id carries the time it was sent above its low 22 bits. */
    private static long pushId() {
        // Shifting the current millisecond left by 22 places it above the low 22 bits: a time of 1
        // ms would give 4194304.
        return System.currentTimeMillis() << 22;
    }

    @Test
    public void inTheBackgroundAPushIsKeptCountedAndNotifiedAndItsTapOpensItsLink() throws Exception {
        String link = "mallapp://wap.mall.example/item/11";
        deliver("{\"id\": \"" + pushId() + "\", \"title\": \"Winter sale\", \"desc\": \"Serums at half price\", \"uri\": \"" + link + "\", \"taskType\": \"1\"}");

        // The kept message is read straight from the app's database file, nortadex.db, through a
        // separate helper that is closed once the rows are loaded.
        DaoMaster.OpenHelper database = new DaoMaster.OpenHelper(app, "nortadex.db", null);
        List<LocalSystemMessageEntity> kept = new DaoMaster(database.getWritableDatabase()).newSession().getLocalSystemMessageEntityDao().loadAll();
        database.close();
        assertEquals(1, kept.size());
        assertEquals("Winter sale", kept.get(0).getTitle());
        assertEquals(link, kept.get(0).getUri());
        // In the background only a MessageCountEvent is posted, for channel 0, and no PushMessage
        // popup.
        assertEquals(1, heard.events.size());
        assertEquals(0, ((MessageCountEvent) heard.events.get(0)).channel);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Winter sale", shadowOf(notification).getContentTitle().toString());
        assertEquals("Serums at half price", shadowOf(notification).getContentText().toString());

        // Sending the content intent acts as the user's tap. The looper is then idled so that the
        // activity start it causes is recorded on the application.
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        // The tap reaches MainActivity first, which on setup passes the link on to StartupActivity
        // as the intent's data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        Intent launcher = shadowOf(main).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(link, launcher.getDataString());
    }

    @Test
    public void aTappedPushThatCarriesOnlyAWebAddressOpensItsWebPage() throws Exception {
        // an address with its own parameters, kept whole
        String url = "https://mall.example/sale?from=push&id=7";
        // This payload has a url field and no uri, which is the case the test is about.
        deliver("{\"id\": \"" + pushId() + "\", \"title\": \"Winter sale\", \"desc\": \"Read the guide\", \"url\": \"" + url + "\"}");

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).getNotification(0).contentIntent.send();
        ShadowLooper.idleMainLooper();
        // The tap takes the same route as before: MainActivity first, then StartupActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent launcher = shadowOf(main).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), launcher.getComponent().getClassName());
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, launcher).setup().get();
        // the web page over the main screen
        Intent page = shadowOf(startup).getNextStartedActivity();
        // The url reaches WebviewActivity unchanged, query parameters included, in its url extra.
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
    }

    @Test
    public void inUseAPushPopsUpUnlessTheMessageTabShowsAndAPayloadOfAnotherSchemaIsDropped() throws Exception {
        // Signing in comes before opening the message tab for the in-use case.
        MineTestSupport.signIn(1, "token-lina");
        // The message tab is showing, so the first delivery is expected to post a count event and
        // no popup.
        ActivityController<MainActivity> screen = MessageFragmentTest.openMessageTab();
        // a trade push (channel 2, named by its link)
        String trade = "{\"id\": \"" + pushId() + "\", \"title\": \"Order\", \"desc\": \"Your parcel is on its way\", "
                + "\"uri\": \"mallapp://wap.mall.example/message?channel=2\", \"extra\": {\"channel\": 1}}";
        // The uri names channel 2 while extra says channel 1; the channel asserted next is 2.
        deliver(trade);
        assertEquals(1, heard.events.size());
        assertEquals(2, ((MessageCountEvent) heard.events.get(0)).channel);

        // With the home tab showing, the same payload yields two more events: a count event, and
        // then the PushMessage popup at index 2.
        screen.get().selectTab(MainActivity.TAB_HOME);
        deliver(trade);
        assertEquals(3, heard.events.size());
        PushMessage popup = (PushMessage) heard.events.get(2);
        assertEquals("Your parcel is on its way", popup.desc);
        assertEquals(2, popup.channel);
        // in use, nothing goes to the notification bar
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // A payload with no id does not fit the push schema: the event count stays at 3 and no
        // notification exists.
        deliver("{\"title\": \"no id\", \"desc\": \"not the push schema\", \"uri\": \"mallapp://wap.mall.example/item/11\"}");
        assertEquals(3, heard.events.size());
        assertNull(shadowOf(notifications).getNotification(0));
        // Destroying the controller ends the main screen before the next test.
        screen.destroy();
    }
}
