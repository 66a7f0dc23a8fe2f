/*
 * Robolectric tests of BaseActivity, the shell that puts a page's layout under a top bar with
 * loading, empty and error overlays and passes account events from EventBus to pages. Page records
 * which hooks the shell calls. The tests check overlay visibility, that a login answer reaches
 * only the page that asked and only once, and that a logout reaches every open page. The answer is
 * matched through BaseFragment.pairKey of the page's hash code and request code, and delivery is
 * awaited by idling the main looper for BaseFragment.DELAY_MS.
 */
package com.renvozo.nortadex.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvozo.businessbase.fragment.BaseFragment;
import com.renvozo.businessbase.moduleservice.IAccountProvider;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A page as the app writes one: its layout goes under the shell's top bar. */
    public static class Page extends BaseActivity {
        /**
         * MIN_VALUE marks "onLogin never called", apart from any request code the tests use.
         */
        int loginCode = Integer.MIN_VALUE;
        int reloads;
        int logouts;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.test_config_activity);
            setTopBarTitle("Page");
        }

        @Override
        protected void onLogin(int requestCode) {
            loginCode = requestCode;
        }

        @Override
        protected void onReloadClick() {
            reloads++;
        }

        @Override
        protected void onLogout() {
            logouts++;
        }
    }

    private Page start() {
        return Robolectric.buildActivity(Page.class).setup().get();
    }

    @Test
    public void statesShowOverTheContentAndReloadHidesTheError() {
        Page page = start();
        assertEquals("Page", ((TextView) page.findViewById(R.id.tv_common_topbar_title)).getText().toString());
        View loading = page.findViewById(R.id.view_common_loading_layout);
        page.showLayoutLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        page.hideLayoutLoading();
        assertEquals(View.GONE, loading.getVisibility());

        page.setEmptyHint("Nothing yet");
        page.showEmptyView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.common_page_empty_view).getVisibility());
        assertEquals("Nothing yet", ((TextView) page.findViewById(R.id.common_empty_hint)).getText().toString());

        // The exception's message, not its code, is what the error view is expected to show.
        page.showError(new RetrofitException("500", "Server busy"));
        View error = page.findViewById(R.id.err_common_page_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Server busy", ((TextView) page.findViewById(R.id.tv_common_net_error)).getText().toString());
        // The reload button must both hide the error overlay and call onReloadClick exactly once.
        page.findViewById(R.id.btn_common_data_err_reload).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, page.reloads);
    }

    @Test
    public void loginResultReachesOnlyTheRequester() {
        Page page = start();
        // A second page open at the same time, which must not receive the first page's login
        // answer.
        Page other = start();
        page.requestLogin(7);
        // The key is built from the requesting page's hashCode and its request code, so it matches
        // page and not other.
        EventBus.getDefault().post(new IAccountProvider.AccountLongHolder(BaseFragment.pairKey(page.hashCode(), 7)));
        // Delivery is delayed by DELAY_MS, so idling the main looper for that long runs it before
        // the assertions.
        ShadowLooper.idleMainLooper(BaseFragment.DELAY_MS, TimeUnit.MILLISECONDS);
        assertEquals(7, page.loginCode);
        assertEquals(Integer.MIN_VALUE, other.loginCode);
        // the request is used up: the same answer again reaches nobody
        page.loginCode = Integer.MIN_VALUE;
        // Posting the identical key again checks that the first delivery consumed the request.
        EventBus.getDefault().post(new IAccountProvider.AccountLongHolder(BaseFragment.pairKey(page.hashCode(), 7)));
        ShadowLooper.idleMainLooper(BaseFragment.DELAY_MS, TimeUnit.MILLISECONDS);
        assertEquals(Integer.MIN_VALUE, page.loginCode);
    }

    @Test
    public void signingOutReachesEveryOpenPage() {
        Page page = start();
        Page other = start();
        // A LogoutEvent carries no key, so every open page is expected to get it.
        EventBus.getDefault().post(new IAccountProvider.LogoutEvent());
        ShadowLooper.idleMainLooper(BaseFragment.DELAY_MS, TimeUnit.MILLISECONDS);
        assertEquals(1, page.logouts);
        assertEquals(1, other.logouts);
    }

    @Test
    public void pairKeyKeepsRequestersApart() {
        // Fixed expected values pin the key formula, and swapping the arguments must give a
        // different key, so a requester's hash and a request code are never interchangeable.
        assertEquals(52, BaseFragment.pairKey(2, 5));
        assertEquals(-22, BaseFragment.pairKey(3, -1));
        assertTrue(BaseFragment.pairKey(5, 2) != BaseFragment.pairKey(2, 5));
    }
}
