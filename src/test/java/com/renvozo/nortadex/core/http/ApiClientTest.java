/*
 * Sets up ApiClient against BackendServer with fixed client settings and ExpiredTokenHandler as
 * the error handler. It then sends requests through the client and waits for the callback while
 * idling the main looper. One request, with a valid token, fetches a page of a user's posts and
 * checks the decoded post. The other uses a token the backend rejects. It must deliver a null
 * result and a RetrofitException with the expired-token code, and it must leave the account logged
 * out. Each test sets the user id and account host before it sends its request.
 */
package com.renvozo.nortadex.core.http;

import android.content.Context;
import android.os.Looper;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.user.UserIndexInfoVO;
import com.renvozo.nortadex.core.http.error.ErrorCallback;
import com.renvozo.nortadex.core.http.error.ExpiredTokenHandler;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.user.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Requests through the app's ApiClient reach the backend stand-in, and an error code in the
 * result reaches the error handler and onResult.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** The account module's part, answered by the test: a session with a given token. */
    static class Session implements AccountManager.AccountHost {
        /**
         * Returned as the access token for every request made while this session is the account
         * host.
         */
        final String token;

        Session(String token) {
            this.token = token;
        }

        /**
         * Always reports a valid account; whether the token is accepted is decided by the
         * backend's answer.
         */
        public boolean isAccountValid() {
            return true;
        }

        public String getAccessToken() {
            return token;
        }

        public void onRequireLogin() {
        }

        public void onAccountUpdated(long userId, String name, String picUrl, String phone) {
        }
    }

    static class Result<T> {
        /**
         * Holds the pair {result, error} once onResult runs and stays null until then. An
         * AtomicReference lets the polling loop see a value set on another thread.
         */
        final AtomicReference<Object[]> value = new AtomicReference<>();

        ApiCallback<T> callback() {
            return new ApiCallback<T>() {
                @Override
                public void onResult(T rsp, RetrofitException error) {
                    value.set(new Object[]{rsp, error});
                }
            };
        }

        /**
         * Polls up to 500 times, 10 ms apart, which is about 5 seconds in all. Each pass idles the
         * main looper so that callbacks posted to it can run. It fails with "no answer" if nothing
         * arrived.
         */
        Object[] await() throws InterruptedException {
            for (int i = 0; i < 500 && value.get() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no answer", value.get());
            return value.get();
        }
    }

    static void init(Context context) {
        // The application is set only when none is set yet, so the setUp of later tests keeps the
        // first one.
        if (BaseApplication.getApplication() == null) {
            BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        }
        BackendServer.start();
        ApiClient.init(new HttpClientConfig(context) {
            public String getMTAppClientKey() {
                return "client-key";
            }

            public String getAccountAppID() {
                return "app-id";
            }

            public String getHttpApiSignSalt() {
                return "salt";
            }

            // Errors are passed to ExpiredTokenHandler; the second test expects this to leave the
            // account logged out.
            @Override
            public ErrorCallback getRetrofitErrorHandler() {
                return new ExpiredTokenHandler();
            }
        });
    }

    @Before
    public void setUp() {
        init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void feedPageComesFromTheStandIn() throws Exception {
        account.AccountManager.getInstance().setUserId(1);
        AccountManager.getInstance().setAccountHost(new Session("token-lina"));
        Result<PageListVO<FeedProductVO>> result = new Result<>();
        // The backend is expected to answer with a page of one post, id 101, which the signed-in
        // user has liked and whose author is set.
        ApiClient.getFeedApi().listUserProducts(1, 1, 2L).enqueue(result.callback());
        Object[] answer = result.await();

        assertNull(answer[1]);
        PageListVO<?> page = (PageListVO<?>) answer[0];
        assertEquals(1, page.getList().size());
        FeedProductVO post = (FeedProductVO) page.getList().get(0);
        assertEquals(101, post.getId());
        assertTrue(post.isLiked());
        assertEquals("Marek", post.getUserBrief().getUserNick());
    }

    @Test
    public void expiredTokenErrorLogsOutAndReachesOnResult() throws Exception {
        account.AccountManager.getInstance().setUserId(1);
        AccountManager.getInstance().setAccountHost(new Session("token-stale"));
        Result<UserIndexInfoVO> result = new Result<>();
        // The token-stale session makes the backend answer this request with the expired-token
        // error code instead of data.
        ApiClient.getCommunityApi().getUserIndexInfo().enqueue(result.callback());
        Object[] answer = result.await();

        assertNull(answer[0]);
        assertEquals("ACCOUNT_TOKEN_EXPIRE", ((RetrofitException) answer[1]).getCode());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }
}
