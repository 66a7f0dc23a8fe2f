/*
 * Checks the message provider that ModuleServiceManager hands out. Binding user 1 to push sets
 * PushManager's bound user to the string "1", and unbinding clears it. Signed in as user 1, the
 * test then opens the system message list, waits for its two messages, and taps the newest. That
 * tap starts StartupActivity with the message's link as its data. StartupActivity in turn starts
 * the link's page first and MainActivity second, and MainActivity carries the same link. The
 * finally block puts message 2's status back, because the backend store is shared by the tests of
 * a run.
 */
package com.renvozo.nortadex.message.provider;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.businessbase.moduleservice.IMessageProvider;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.message.activity.BaseMessageActivity;
import com.renvozo.nortadex.message.bean.BaseMessage;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.activity.MyProfitActivity;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.nortadex.startup.StartupActivity;
import com.renvozo.pushkit.sdk.PushManager;
import com.renvozo.stubserver.BackendServer;

import adapters.MessageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message module's provider as the other modules find it (ModuleServiceManager): it binds the
 * pushes to a user and unbinds them, and a system message's link opens through it in the launcher,
 * which hands it to the main screen and opens the link's page over it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageProviderTest {

    @Test
    public void theProviderBindsPushesAndOpensASystemMessagesLinkInTheLauncher() throws Exception {
        // Fails at once if the lookup returns anything other than MessageProvider, before the push
        // and link checks rely on it.
        IMessageProvider provider = ModuleServiceManager.getMessageProvider();
        assertTrue(provider instanceof MessageProvider);
        provider.bindUserForMeituPush(1);
        assertEquals("1", PushManager.getBoundUser());
        provider.unbindUserForMeituPush();
        assertNull(PushManager.getBoundUser());

        MineTestSupport.signIn(1, "token-lina");
        // The expected link is read from the store's row for message 2 (its content's uri) instead
        // of being written out, so the assertions follow whatever the store holds.
        String link = BackendServer.store().find("messages", 2).getAsJsonObject("content").get("uri").getAsString();
        try {
            // The screen is opened through BaseMessageActivity.start from a plain host activity,
            // so it gets the intent for the SYSTEM type that the app itself builds.
            BaseMessageActivity system = MineTestSupport.start(BaseMessageActivity.class,
                    from -> BaseMessageActivity.start(from, BaseMessage.MESSAGE_TYPE_SYSTEM));
            final RecyclerView list = (RecyclerView) ((PullRefreshRecyclerView) system.findViewById(R.id.ptr_message_list)).getContainerView();
            // Robolectric does no layout pass on its own, so each poll measures and lays out the
            // list at 1080 by 1920 to bind view holders. The wait ends once the adapter holds both
            // messages.
            MineTestSupport.await(() -> {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return ((MessageAdapter) list.getAdapter()).getDataList().size() == 2;
            });
            // the newest: the subsidy notice
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The tap does not open the page itself: it starts the launcher, with the link as the
            // intent's data.
            Intent launcher = shadowOf(system).getNextStartedActivity();
            assertEquals(StartupActivity.class.getName(), launcher.getComponent().getClassName());
            assertEquals(link, launcher.getDataString());
            // Setting up the launcher with that intent runs its routing: its first started
            // activity is the link's page and its second is MainActivity.
            StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, launcher).setup().get();
            // the link's page (the /income link: my earnings) opens over the main screen
            assertEquals(MyProfitActivity.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
            // MainActivity is started after the page and gets the same link as its data.
            Intent main = shadowOf(startup).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(link, main.getDataString());
        } finally {
            // Message 2's status is reset to 0 even when an assertion fails, since the store's
            // rows last across the tests of a run.
            BackendServer.store().find("messages", 2).addProperty("status", 0);
        }
    }
}
