/*
 * Signs user 1 in, takes a Runnable from MineTestSupport.keepUser(1) and runs it after each test.
 * It registers Page on the default EventBus and loads the profile once, so every test starts with
 * one recorded call. Page.calls records view callbacks in the order they arrive; tests wait on its
 * size and read entries by index. Page.events collects each UserInfoUpdateEvent. Each test checks
 * the result in up to three places: the callback, AccountManager's cached user and the users
 * record in BackendServer's store.
 */
package profile;

import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.stubserver.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import events.UserInfoUpdateEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Editing one's profile: each saved field reaches the backend, is written over the cached profile
 * and announced; a refused change leaves the profile as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataPresenterTest {

    /**
     * Successes and failures go into the same calls list, so a test tells them apart by casting
     * the entry at the index it expects.
     */
    public static class Page implements PersonalDataPresenter.PersonalDataView {
        final List<Object> calls = new ArrayList<>();
        final List<Object> events = new ArrayList<>();

        public void onUserInfoLoaded(UserInfo userInfo) {
            calls.add(userInfo);
        }

        public void onLoadFailed(RetrofitException e) {
            calls.add(e);
        }

        public void onUserInfoUpdated(UserInfo userInfo) {
            calls.add(userInfo);
        }

        public void onUpdateFailed(RetrofitException e) {
            calls.add(e);
        }

        /**
         * Receives events only while registered on the default bus, which setUp does.
         */
        @Subscribe
        public void onEvent(UserInfoUpdateEvent event) {
            events.add(event);
        }
    }

    private Page page;
    private PersonalDataPresenter presenter;

    private Runnable restoreUser;

    @After
    public void putTheUserBack() {
        // JUnit runs this even when the test failed, so the Runnable from keepUser is applied
        // after every test.
        restoreUser.run();
    }

    @Before
    public void setUp() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        restoreUser = MineTestSupport.keepUser(1);
        page = new Page();
        // Registered before any call, so the events from the updates in the tests are caught.
        EventBus.getDefault().register(page);
        presenter = new PersonalDataPresenter(page);
        presenter.loadUserInfo();
        // setUp leaves exactly one entry in calls; the tests' awaits count on from there.
        MineTestSupport.await(() -> page.calls.size() == 1);
        assertEquals("Lina", ((UserInfo) page.calls.get(0)).getUserNick());
    }

    @Test
    public void savedFieldsReachTheBackendAndTheCachedProfile() throws Exception {
        // Each update waits for its own callback before the next starts, so the two never overlap
        // and the second answer is entry 2.
        presenter.updateDistrict("广东", "深圳市", "440305");
        MineTestSupport.await(() -> page.calls.size() == 2);
        presenter.updateHeight(172);
        MineTestSupport.await(() -> page.calls.size() == 3);

        // The answer to the height update still carries the city from the district update, so
        // saved fields add up rather than replace one another.
        UserInfo updated = (UserInfo) page.calls.get(2);
        assertEquals("深圳市", updated.getCity());
        assertEquals(Integer.valueOf(172), updated.getHeight());
        // The area code is checked in the cached user, the province in the server's stored record.
        assertEquals("440305", AccountManager.getInstance().getCachedUser().getAreaCode());
        assertEquals("广东", BackendServer.store().find("users", 1).get("province").getAsString());
        // One event per saved field: one for the district, one for the height.
        assertEquals(2, page.events.size());
    }

    @Test
    public void aFieldSavedBeforeTheProfileHasLoadedKeepsTheOtherFields() throws Exception {
        // A second presenter that never called loadUserInfo but reports to the same page; its
        // callback is entry 1 because setUp's load is entry 0.
        PersonalDataPresenter notLoaded = new PersonalDataPresenter(page);
        notLoaded.updateHeight(172);
        MineTestSupport.await(() -> page.calls.size() == 2);

        UserInfo updated = (UserInfo) page.calls.get(1);
        assertEquals(Integer.valueOf(172), updated.getHeight());
        // The nick must survive even though this presenter never loaded the profile it writes to.
        assertEquals("Lina", updated.getUserNick());
        assertEquals("Lina", AccountManager.getInstance().getCachedUser().getUserNick());
        assertEquals(1, page.events.size());
    }

    @Test
    public void aBlankNickIsRefusedAndChangesNothing() throws Exception {
        // A nick made only of spaces, which is expected to be refused.
        presenter.updateNick("  ");
        MineTestSupport.await(() -> page.calls.size() == 2);

        // The cast throws ClassCastException if entry 1 is a UserInfo, so this line proves the
        // callback was the failure.
        assertNotNull((RetrofitException) page.calls.get(1));
        assertEquals("Lina", AccountManager.getInstance().getCachedUser().getUserNick());
        assertEquals("Lina", BackendServer.store().find("users", 1).get("nick").getAsString());
        assertEquals(0, page.events.size());
        // City is null here, so no district saved elsewhere is left in the cached user.
        assertNull(AccountManager.getInstance().getCachedUser().getCity());
    }
}
