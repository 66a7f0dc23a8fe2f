/*
 * Sends one request through an OkHttpClient that has two interceptors. The first is
 * RetrofitInterceptor. The second captures the request and answers it without any network. The
 * test then checks the headers RetrofitInterceptor added and the cache header it put on the
 * response. The sign is built from the path, the salt and the request's own timestamp. The other
 * headers hold the app id, the URL-encoded client key, and empty or missing account fields,
 * because no account host is set.
 */
package com.renvozo.nortadex.core.http;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.nortadex.core.http.interceptor.RetrofitInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.crypto.Md5Utils;
import app.user.AccountManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RetrofitInterceptorTest {

    @Test
    public void addsAccountHeadersAndSignsPathWithSaltAndTimestamp() throws Exception {
        if (BaseApplication.getApplication() == null) {
            BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        }
        // With no account host set, the access-token header is expected to be empty and no uid
        // header is expected to be sent.
        AccountManager.getInstance().setAccountHost(null);
        HttpClientConfig config = new HttpClientConfig(RuntimeEnvironment.getApplication()) {
            public String getMTAppClientKey() {
                return "client key";
            }

            public String getAccountAppID() {
                return "app-id";
            }

            public String getHttpApiSignSalt() {
                return "salt";
            }
        };
        final AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RetrofitInterceptor(RuntimeEnvironment.getApplication(), config))
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();

        Response response = client.newCall(new Request.Builder().url("http://localhost/community/user?userId=7").build()).execute();

        Request request = sent.get();
        String timestamp = request.header("timestamp");
        // The query string is left out of the signed path. The check reuses the timestamp header
        // that was actually sent, so it holds whatever time the interceptor used.
        assertEquals(Md5Utils.md5("/community/usersalt" + timestamp), request.header("sign"));
        assertEquals("app-id", request.header("appId"));
        // The space in the client key arrives encoded as a plus sign.
        assertEquals("client+key", request.header("client-id"));
        assertEquals("", request.header("access-token"));
        assertNull(request.header("uid"));
        assertEquals("public, max-age=60", response.header("Cache-Control"));
    }
}
