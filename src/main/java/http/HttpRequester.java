/*
 * Builds GET requests against the sns OAuth endpoints and runs them on one shared OkHttpClient.
 * Both public methods only assemble the query string and pass the url to get(). get() reports back
 * through the share SDK's RequestCallback, using the request's path as the tag and its start time.
 * A successful reply yields the body text; any other status, or a network failure, yields onError.
 */
package http;

import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.libmtsns.net.i.RequestCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat's OAuth calls of the share SDK (code -> access token, token -> user info), answered on
 * okhttp's thread through the RequestCallback.
 */
public class HttpRequester {

    private static final String API = "https://api.weixin.qq.com/sns/";
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Exchanges an authorization code for a token with grant_type authorization_code; HttpUrl's
     * builder encodes each value.
     */
    public static void requestAccessToken(String appId, String secret, String code, RequestCallback callback) {
        HttpUrl url = HttpUrl.parse(API + "oauth2/access_token").newBuilder()
                .addQueryParameter("appid", appId).addQueryParameter("secret", secret)
                .addQueryParameter("code", code).addQueryParameter("grant_type", "authorization_code").build();
        get(url, callback);
    }

    public static void requestUserInfo(String accessToken, String openId, SnsPlatform.ShareParams request, RequestCallback callback) {
        HttpUrl url = HttpUrl.parse(API + "userinfo").newBuilder()
                .addQueryParameter("access_token", accessToken).addQueryParameter("openid", openId).build();
        get(url, callback);
    }

    private static void get(HttpUrl url, final RequestCallback callback) {
        // The encoded path, e.g. /sns/userinfo, tags the answer so one callback can tell the two
        // calls apart.
        final String tag = url.encodedPath();
        final long time = System.currentTimeMillis();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure has no HTTP status, so 0 is passed as the code.
                callback.onError(tag, time, 0, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so an error reply's body is consumed
                // but not passed on.
                String body = response.body() == null ? null : response.body().string();
                if (response.isSuccessful()) {
                    callback.onResult(tag, time, body);
                } else {
                    callback.onError(tag, time, response.code(), new IOException(response.message()));
                }
            }
        });
    }
}
