package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the backend stand-in: the account (sign-in) server that the account SDK talks to, which
 * can't be had here. Form posts answered in the account server's own format
 * {"meta":{"code","msg","sid"},"response":{...}}; code 0 is success.
 * <p>
 * The seed's "accounts" rows tie a phone (and an email with its password) to a seeded user. A
 * verify code sent to a phone is kept for the run (table "verifyCodes", where a test reads what
 * the SMS would have said); signing in with it, or with email and password, opens a session
 * (table "sessions": access and refresh token of one user), whose access token the app's backend
 * then takes as that user's (Store.userByToken).
 */
public class AccountEndpoints implements BackendServer.Endpoints {

    static final int CODE_BAD_PHONE = 20101;
    static final int CODE_NO_ACCOUNT = 20102;
    static final int CODE_WRONG_VERIFY_CODE = 20103;
    static final int CODE_WRONG_PASSWORD = 20104;
    static final int CODE_BAD_GRANT = 20105;
    /** The refresh token is unknown or expired: the SDK drops the stored token on this code. */
    static final int CODE_REFRESH_TOKEN_INVALID = 10109;

    /** Access tokens live 30 days, refresh tokens 60. */
    private static final long ACCESS_SECONDS = 30L * 24 * 3600;
    private static final long REFRESH_SECONDS = 60L * 24 * 3600;

    private final Random random = new Random();

    @Override
    public void register(BackendServer server) {
        server.post("common/login_verify_code.json", (r, s) -> sendVerifyCode(r, s));
        server.post("oauth/access_token.json", (r, s) -> accessToken(r, s));
        server.post("oauth/refresh_token.json", (r, s) -> refreshToken(r, s));
        server.post("users/logout.json", (r, s) -> logout(r, s));
        server.post("api/web_view_auth/auth_list.json", (r, s) -> authList(r, s));
        server.post("api/oauth/access_token.json", (r, s) -> webViewToken(r, s));
    }

    /** The web pages' token of the session whose access token the request carries. */
    private Object webViewToken(BackendServer.Request r, Store s) {
        String token = r.header("Access-Token");
        JsonObject session = token == null || token.isEmpty() ? null : session(s, "token", token);
        if (session == null) {
            return fail(CODE_REFRESH_TOKEN_INVALID, "登录已失效，请重新登录");
        }
        JsonObject response = new JsonObject();
        response.addProperty("access_token", "wt-" + token);
        return ok(response);
    }

    /** The web hosts that get the signed-in account's cookies: this server's own. */
    private Object authList(BackendServer.Request r, Store s) {
        JsonObject host = new JsonObject();
        host.addProperty("host", s.url(""));
        host.addProperty("domain", "127.0.0.1");
        host.addProperty("client_id", r.param("client_id"));
        JsonArray cookies = new JsonArray();
        cookies.add(host);
        JsonObject group = new JsonObject();
        group.add("cookies", cookies);
        JsonArray data = new JsonArray();
        data.add(group);
        JsonObject response = new JsonObject();
        response.add("data", data);
        return ok(response);
    }

    /** The live session whose field (token or refreshToken) holds the value, or null. */
    static JsonObject session(Store store, String field, String value) {
        long now = System.currentTimeMillis() / 1000;
        String expiry = "token".equals(field) ? "expiresAt" : "refreshExpiresAt";
        for (JsonObject session : store.table("sessions")) {
            if (value.equals(session.get(field).getAsString()) && session.get(expiry).getAsLong() > now) {
                return session;
            }
        }
        return null;
    }

    private Object sendVerifyCode(BackendServer.Request r, Store s) {
        String phone = r.param("phone");
        if (!isPhone(phone)) {
            return fail(CODE_BAD_PHONE, "手机号格式不正确");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        for (JsonObject row : s.table("verifyCodes")) {
            if (phone.equals(row.get("phone").getAsString())) {
                row.addProperty("code", code);
                return ok(new JsonObject());
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", code);
        s.insert("verifyCodes", row);
        return ok(new JsonObject());
    }

    private Object accessToken(BackendServer.Request r, Store s) {
        String grant = String.valueOf(r.param("grant_type"));
        JsonObject account;
        if ("phone_login_by_login_verify_code".equals(grant)) {
            String phone = r.param("phone");
            if (!isPhone(phone)) {
                return fail(CODE_BAD_PHONE, "手机号格式不正确");
            }
            JsonObject kept = null;
            for (JsonObject row : s.table("verifyCodes")) {
                if (phone.equals(row.get("phone").getAsString())) {
                    kept = row;
                }
            }
            if (kept == null || !kept.get("code").getAsString().equals(r.param("verify_code"))) {
                return fail(CODE_WRONG_VERIFY_CODE, "验证码错误");
            }
            account = account(s, "phone", phone);
            if (account == null) {
                return fail(CODE_NO_ACCOUNT, "该手机号未注册");
            }
            s.table("verifyCodes").remove(kept);
        } else if ("email".equals(grant)) {
            account = account(s, "email", r.param("email"));
            if (account == null) {
                return fail(CODE_NO_ACCOUNT, "该邮箱未注册");
            }
            if (!account.get("password").getAsString().equals(r.param("password"))) {
                return fail(CODE_WRONG_PASSWORD, "密码错误");
            }
        } else {
            return fail(CODE_BAD_GRANT, "不支持的登录方式");
        }
        return ok(openSession(s, account, r.param("client_id")));
    }

    private Object refreshToken(BackendServer.Request r, Store s) {
        String refresh = r.param("refresh_token");
        JsonObject session = refresh == null ? null : session(s, "refreshToken", refresh);
        if (session == null) {
            return fail(CODE_REFRESH_TOKEN_INVALID, "登录已失效，请重新登录");
        }
        s.table("sessions").remove(session);
        JsonObject account = account(s, "userId", session.get("userId").getAsString());
        return ok(openSession(s, account, r.param("client_id")));
    }

    private Object logout(BackendServer.Request r, Store s) {
        String token = r.header("Access-Token");
        JsonObject session = token == null || token.isEmpty() ? null : session(s, "token", token);
        if (session != null) {
            s.table("sessions").remove(session);
        }
        return ok(new JsonObject());
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static JsonObject account(Store s, String field, String value) {
        for (JsonObject row : s.table("accounts")) {
            if (value != null && row.has(field) && value.equalsIgnoreCase(row.get(field).getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** A new session of the account's user, answered as the login response. */
    private static JsonObject openSession(Store s, JsonObject account, String clientId) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject session = new JsonObject();
        session.addProperty("token", "at-" + UUID.randomUUID());
        session.addProperty("refreshToken", "rt-" + UUID.randomUUID());
        session.add("userId", account.get("userId"));
        session.addProperty("expiresAt", now + ACCESS_SECONDS);
        session.addProperty("refreshExpiresAt", now + REFRESH_SECONDS);
        s.insert("sessions", session);

        JsonObject seeded = s.find("users", account.get("userId").getAsLong());
        JsonObject user = new JsonObject();
        user.add("id", account.get("userId"));
        user.add("screen_name", seeded.get("nick"));
        user.addProperty("avatar", s.url(seeded.get("headPic").getAsString()));
        user.addProperty("phone_cc", "86");
        user.add("phone", account.get("phone"));
        user.add("email", account.get("email"));

        JsonObject response = new JsonObject();
        response.add("access_token", session.get("token"));
        response.add("expires_at", session.get("expiresAt"));
        response.add("refresh_token", session.get("refreshToken"));
        response.add("refresh_expires_at", session.get("refreshExpiresAt"));
        response.addProperty("webview_token", "wt-" + session.get("token").getAsString());
        response.addProperty("client_id", clientId);
        response.add("user", user);
        return response;
    }

    private static BackendServer.OwnEnvelope ok(JsonObject response) {
        JsonObject body = answer(0, "");
        body.add("response", response);
        return new BackendServer.OwnEnvelope(body);
    }

    private static BackendServer.OwnEnvelope fail(int code, String msg) {
        return new BackendServer.OwnEnvelope(answer(code, msg));
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("msg", msg);
        if (code != 0) {
            meta.addProperty("error", msg);
        }
        meta.addProperty("sid", UUID.randomUUID().toString());
        JsonObject body = new JsonObject();
        body.add("meta", meta);
        return body;
    }
}
