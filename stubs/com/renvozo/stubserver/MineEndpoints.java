package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the endpoints of the "mine" pages (profile update, follow lists,
 * feedback, the about pages, account init, real-name certification, one's own and collected posts,
 * the shopcart count, picture uploads).
 */
public class MineEndpoints implements BackendServer.Endpoints {

    /** FollowListActivity's list types. */
    private static final int TYPE_FOLLOWER = 0;
    private static final int TYPE_FOLLOWING = 1;
    /** The weights of the 17 first digits of an ID number, and the check characters by sum % 11. */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    @Override
    public void register(BackendServer server) {
        registerShop(server);
        registerKolInvitations(server);
        server.post("community/user", (r, s) -> updateUser(r.requireUser(s), r.body()));
        server.get("community/user/follows", (r, s) -> follows(r, s));
        server.get("community/user_opinion", (r, s) ->
                Store.array(r.page(s.table("feedbackTypes"))));
        server.post("community/user_opinion/add", (r, s) -> addFeedback(r, s));
        server.get("community/about/urls", (r, s) -> aboutUrls(s));
        server.get("community/account/init", (r, s) -> accountInit(r.requireUser(s)));
        server.post("community/id/validate", (r, s) -> validateId(r.requireUser(s), r.body()));
        server.get("community/user_show", (r, s) -> {
            JsonObject user = r.requireUser(s);
            List<JsonObject> posts = CoreEndpoints.newestPosts(s);
            posts.retainAll(s.where("posts", "userId", user.get("id").getAsLong()));
            return productVOs(s, r.page(posts), user);
        });
        server.get("community/user_collection", (r, s) -> {
            JsonObject user = r.requireUser(s);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject row : s.where("collections", "userId", user.get("id").getAsLong())) {
                posts.add(s.require("posts", row.get("targetId").getAsLong()));
            }
            return productVOs(s, r.page(posts), user);
        });
        // the collections tabs (mineposts): collected items and subjects, from an offset
        server.get("community/user/collect/items", (r, s) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject row : s.where("itemCollections", "userId", r.requireUser(s).get("id").getAsLong())) {
                items.add(CoreEndpoints.itemBrief(s, s.require("items", row.get("targetId").getAsLong())));
            }
            return offsetPage(items, r);
        });
        server.get("community/user/collect/subjects", (r, s) -> {
            List<JsonObject> subjects = new ArrayList<>();
            for (JsonObject row : s.where("subjectCollections", "userId", r.requireUser(s).get("id").getAsLong())) {
                JsonObject subject = s.require("subjects", row.get("targetId").getAsLong());
                JsonObject vo = new JsonObject();
                vo.add("id", subject.get("id"));
                vo.add("converTitle", subject.get("title"));
                vo.addProperty("subjectPic", s.url(subject.get("subjectPic").getAsString()));
                subjects.add(vo);
            }
            return offsetPage(subjects, r);
        });
        server.get("finance/kol/commission/list", (r, s) -> offsetPage(commissions(s, r.requireUser(s)), r));
        server.get("finance/kol/commission/overview", (r, s) -> profitOverview(commissions(s, r.requireUser(s))));
        server.get("finance/kol/commission/count", (r, s) -> commissionCount(commissions(s, r.requireUser(s))));
        server.get("community/upload/address", (r, s) -> uploadAddress(s, r.requireUser(s)));
        // qiniu's form upload, sent to the upload host named above, that is to this server's root
        server.post("", (r, s) -> upload(r, s));
        server.get("trade/shopcart/count", (r, s) -> {
            int count = 0;
            for (JsonObject row : s.where("cart", "userId", r.requireUser(s).get("id").getAsLong())) {
                count += row.has("quantity") ? row.get("quantity").getAsInt() : 1;
            }
            return count;
        });
    }

    /** pageSize rows from the request's offset, with the offset of the next page. */
    static JsonObject offsetPage(List<JsonObject> rows, BackendServer.Request r) throws BackendServer.ApiError {
        List<JsonObject> page = r.offsetPage(rows);
        return CoreEndpoints.pageList(Store.array(page), r.longParam("offset", 0) + page.size());
    }

    /** The signed-in user's profile with the sent fields written over it; userNick is kept as nick. */
    static Object updateUser(JsonObject user, JsonObject changes) throws BackendServer.ApiError {
        for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
            String field = change.getKey();
            if ("userNick".equals(field)) {
                String nick = change.getValue().getAsString().trim();
                if (nick.isEmpty()) {
                    throw new BackendServer.ApiError("PARAM_ERROR", "昵称不能为空");
                }
                user.addProperty("nick", nick);
            } else if (!"id".equals(field) && !"token".equals(field) && !"type".equals(field)) {
                user.add(field, change.getValue());
            }
        }
        return null;
    }

    /** A page of the user's follows (type 1) or fans (type 0), as user views. */
    static JsonArray follows(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonObject owner = CoreEndpoints.userOf(r, s);
        long ownerId = owner.get("id").getAsLong();
        boolean fans = r.intParam("type", TYPE_FOLLOWING) == TYPE_FOLLOWER;
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject row : s.where("follows", fans ? "targetId" : "userId", ownerId)) {
            users.add(s.require("users", row.get(fans ? "userId" : "targetId").getAsLong()));
        }
        JsonArray views = new JsonArray();
        for (JsonObject user : r.page(users)) {
            views.add(CoreEndpoints.userView(s, user, r.user(s)));
        }
        return views;
    }

    static Object addFeedback(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonObject body = r.body();
        if (!body.has("content") || body.get("content").getAsString().trim().isEmpty()) {
            throw new BackendServer.ApiError("PARAM_ERROR", "反馈内容不能为空");
        }
        s.require("feedbackTypes", r.longParam("typeId", 0));
        JsonObject feedback = body.deepCopy();
        JsonObject user = r.user(s);
        feedback.addProperty("userId", user == null ? 0 : user.get("id").getAsLong());
        feedback.addProperty("network", r.header("network"));
        s.insert("feedbacks", feedback);
        return null;
    }

    /** The text-link pages, with absolute URLs on this server. */
    static JsonArray aboutUrls(Store s) {
        JsonArray urls = new JsonArray();
        for (JsonObject row : s.table("aboutUrls")) {
            JsonObject url = row.deepCopy();
            url.addProperty("url", s.url(row.get("url").getAsString()));
            urls.add(url);
        }
        return urls;
    }

    static JsonObject accountInit(JsonObject user) {
        JsonObject result = new JsonObject();
        result.add("userId", user.get("id"));
        result.addProperty("firstLogin", false);
        return result;
    }

    /**
     * err -1 for a malformed name or number; else validateResult "1" when the number's check
     * character is right (the name and number are then saved), "2" when it is wrong.
     */
    static JsonObject validateId(JsonObject user, JsonObject body) {
        JsonObject result = new JsonObject();
        String name = body.has("name") ? body.get("name").getAsString() : "";
        String idNo = body.has("idNo") ? body.get("idNo").getAsString().toUpperCase() : "";
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}") || !idNo.matches("\\d{17}[\\dX]")) {
            result.addProperty("err", -1);
            return result;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        boolean valid = ID_CHECKS.charAt(sum % 11) == idNo.charAt(17);
        result.addProperty("err", 0);
        result.addProperty("validateResult", valid ? "1" : "2");
        if (valid) {
            user.addProperty("realName", name);
            user.addProperty("idCart", idNo);
        }
        return result;
    }

    /** The user's earnings records, newest first. */
    static List<JsonObject> commissions(Store s, JsonObject user) {
        List<JsonObject> rows = s.where("commissions", "userId", user.get("id").getAsLong());
        rows.sort((a, b) -> Long.compare(b.get("gmtCreate").getAsLong(), a.get("gmtCreate").getAsLong()));
        return rows;
    }

    private static boolean today(JsonObject row) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(row.get("gmtCreate").getAsLong());
        return now.get(java.util.Calendar.YEAR) == at.get(java.util.Calendar.YEAR)
                && now.get(java.util.Calendar.DAY_OF_YEAR) == at.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /** Balance after the newest record, all income and today's income. */
    static JsonObject profitOverview(List<JsonObject> rows) {
        double total = 0;
        double todayIncome = 0;
        for (JsonObject row : rows) {
            double amount = row.get("applyAmount").getAsDouble();
            total += amount;
            if (today(row)) {
                todayIncome += amount;
            }
        }
        JsonObject overview = new JsonObject();
        overview.addProperty("serverDateTime", System.currentTimeMillis());
        overview.addProperty("balance", rows.isEmpty() ? 0 : rows.get(0).get("balance").getAsDouble());
        overview.addProperty("totalIncome", total);
        overview.addProperty("todayIncome", todayIncome);
        overview.addProperty("incomeBeCash", rows.isEmpty() ? 0 : rows.get(0).get("balance").getAsDouble());
        return overview;
    }

    /** The confirmed trades that earned a commission, all and today's. */
    static JsonObject commissionCount(List<JsonObject> rows) {
        int todayCount = 0;
        for (JsonObject row : rows) {
            if (today(row)) {
                todayCount++;
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("serverDateTime", System.currentTimeMillis());
        count.addProperty("confirmNumber", rows.size());
        count.addProperty("todayConfirmNumber", todayCount);
        return count;
    }

    /**
     * Where pictures go: an upload token of qiniu's form ("accessKey:sign:policy", the policy
     * naming the bucket and a deadline), this server as upload host, and the address files are
     * read back from.
     */
    static JsonArray uploadAddress(Store s, JsonObject user) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "nortadex");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject address = new JsonObject();
        // Qiniu signs an upload token with HMAC-SHA1 of the encoded policy under the account's
        // secret key, written in URL-safe Base64. This stub puts the MD5 hex of the encoded policy
        // in that place instead, so a token made here would not pass at qiniu.
        address.addProperty("accessToken", "stub-" + user.get("id").getAsLong() + ":" + md5(encoded) + ":" + encoded);
        address.addProperty("uploadAddress", s.url("").replaceFirst("^https?://", "").replaceFirst("/$", ""));
        address.addProperty("address", s.url("files"));
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        return addresses;
    }

    /** Keeps a multipart form upload's file under its key; answers its key and hash. */
    static JsonObject upload(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new BackendServer.ApiError("PARAM_ERROR", "not a multipart upload");
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 maps every byte to one char, so the file's bytes survive the split.
        String body = new String(r.raw(), StandardCharsets.ISO_8859_1);
        String key = null;
        String token = null;
        String file = null;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            if (headers.contains("name=\"key\"")) {
                key = value;
            } else if (headers.contains("name=\"token\"")) {
                token = value;
            } else if (headers.contains("name=\"file\"")) {
                file = value;
            }
        }
        // Qiniu's upload host checks the token's signature, and rejects it once the policy's
        // deadline has passed or when the scope does not match. This stub only checks that the
        // token has three colon-separated parts, and it never reads the policy.
        if (token == null || token.split(":").length != 3 || file == null) {
            throw new BackendServer.ApiError("PARAM_ERROR", "token and file are needed");
        }
        JsonObject row = new JsonObject();
        // When the form has no key and the policy has no saveKey, qiniu names the file by its
        // hash. This stub keeps the key as sent, which is null when the form has none.
        row.addProperty("key", key);
        row.addProperty("size", file.length());
        // Qiniu answers the hash as its own etag, a SHA-1 based value in URL-safe Base64. This
        // stub gives the MD5 hex of the file's bytes instead.
        row.addProperty("hash", md5(file));
        s.insert("uploads", row);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", row.get("hash").getAsString());
        return answer;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.ISO_8859_1));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray productVOs(Store s, List<JsonObject> posts, JsonObject viewer) throws BackendServer.ApiError {
        JsonArray list = new JsonArray();
        for (JsonObject post : posts) {
            list.add(CoreEndpoints.productVO(s, post, viewer));
        }
        return list;
    }

    // ----- own shop and hired KOLs (mineshop): item lists and categories, a KOL's shop items, a brand's KOLs -----

    static void registerShop(BackendServer server) {
        server.post("item/list", (r, s) -> {
            JsonObject body = r.body();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : s.table("items")) {
                if (listed(s, item, body)) {
                    items.add(item);
                }
            }
            HomeEndpoints.sortItems(items, body.has("sortMode") ? body.get("sortMode").getAsString() : null);
            JsonObject vo = new JsonObject();
            vo.add("list", shopBriefs(s, Store.page(items, intField(body, "pageNo", 1), intField(body, "pageSize", 20)), r.user(s)));
            return vo;
        });
        server.get("item/category/list", (r, s) -> category(s, 0, r.longParam("id", 0)));
        server.get("item/brand/list", (r, s) -> {
            String name = r.param("name");
            JsonArray brands = new JsonArray();
            for (JsonObject brand : name == null ? s.table("brands") : Store.search(s.table("brands"), name, "brandNameZh", "brandNameEn")) {
                JsonObject vo = brand.deepCopy();
                vo.addProperty("logo", s.url(brand.get("logo").getAsString()));
                brands.add(vo);
            }
            return brands;
        });
        server.get("item/kol/itemlist", (r, s) -> {
            JsonObject user = r.requireUser(s);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject row : s.where("kolItems", "userId", user.get("id").getAsLong())) {
                items.add(s.require("items", row.get("targetId").getAsLong()));
            }
            JsonObject vo = new JsonObject();
            vo.add("list", shopBriefs(s, Store.page(items, r.intParam("pageNo", 1), r.intParam("pageSize", 20)), user));
            return vo;
        });
        server.post("item/kol/additem", (r, s) -> {
            long userId = r.requireUser(s).get("id").getAsLong();
            for (JsonElement id : r.body().getAsJsonArray("itemIdList")) {
                s.relate("kolItems", userId, s.require("items", id.getAsLong()).get("id").getAsLong(), true);
            }
            return null;
        });
        server.post("item/kol/batchdeleteitem", (r, s) -> {
            long userId = r.requireUser(s).get("id").getAsLong();
            for (JsonElement id : r.body().getAsJsonArray("itemIdList")) {
                s.relate("kolItems", userId, id.getAsLong(), false);
            }
            return null;
        });
        server.get("community/user_kol", (r, s) -> {
            JsonObject brand = r.requireUser(s);
            JsonArray kols = new JsonArray();
            for (JsonObject row : r.page(s.where("userKols", "userId", brand.get("id").getAsLong()))) {
                JsonObject kol = s.require("users", row.get("targetId").getAsLong());
                JsonObject vo = row.deepCopy();
                vo.add("brandUserid", brand.get("id"));
                vo.add("kolUserId", kol.get("id"));
                vo.add("kolUserNick", kol.get("nick"));
                vo.addProperty("kolPic", s.url(kol.get("headPic").getAsString()));
                kols.add(vo);
            }
            return kols;
        });
        server.post("community/user_kol/delete", (r, s) -> {
            long brandId = r.requireUser(s).get("id").getAsLong();
            for (JsonElement id : r.body().getAsJsonArray("kolUserList")) {
                s.relate("userKols", brandId, id.getAsLong(), false);
            }
            return null;
        });
    }

    /** The KOL invitation endpoints: a brand searches KOLs and invites them, a KOL agrees or declines. */
    static void registerKolInvitations(BackendServer server) {
        server.get("community/kols", (r, s) -> {
            long brandId = r.requireUser(s).get("id").getAsLong();
            List<JsonObject> kols = new ArrayList<>();
            for (JsonObject user : s.where("users", "type", KOL_TYPE)) {
                JsonObject apply = latestApply(s, brandId, user.get("id").getAsLong());
                JsonObject vo = person(s, user);
                vo.add("kolUserId", user.get("id"));
                // the search list's reading: 0 not invited yet, else the invitation's status
                vo.addProperty("auditStatus", apply == null ? 0 : apply.get("auditStatus").getAsInt());
                kols.add(vo);
            }
            return Store.array(r.page(kols));
        });
        server.get("community/kols/apply", (r, s) -> {
            long me = r.requireUser(s).get("id").getAsLong();
            boolean received = r.intParam("type", 0) == 1;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject apply : s.where("kolApplies", received ? "kolUserId" : "userId", me)) {
                JsonObject vo = person(s, s.require("users", apply.get(received ? "userId" : "kolUserId").getAsLong()));
                for (String field : new String[]{"userId", "kolUserId", "applyReason", "auditStatus", "gmtCreate"}) {
                    vo.add(field, apply.get(field));
                }
                vo.add("applyId", apply.get("id"));
                list.add(vo);
            }
            return Store.array(r.page(list));
        });
        server.post("community/kols/apply", (r, s) -> {
            long brandId = r.requireUser(s).get("id").getAsLong();
            long kolId = s.require("users", r.body().get("kolUserId").getAsLong()).get("id").getAsLong();
            JsonObject last = latestApply(s, brandId, kolId);
            if (last != null && last.get("auditStatus").getAsInt() != APPLY_DECLINED) {
                throw new BackendServer.ApiError("APPLY_EXISTS", "already invited");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("userId", brandId);
            apply.addProperty("kolUserId", kolId);
            apply.add("applyReason", r.body().get("reason"));
            apply.addProperty("auditStatus", APPLY_PENDING);
            apply.addProperty("gmtCreate", System.currentTimeMillis());
            return s.insert("kolApplies", apply).get("id");
        });
        server.post("community/kols/apply/agree", (r, s) -> {
            JsonObject apply = pendingApply(r, s);
            apply.addProperty("auditStatus", APPLY_APPROVED);
            JsonObject hired = new JsonObject();
            hired.add("userId", apply.get("userId"));
            hired.add("targetId", apply.get("kolUserId"));
            hired.addProperty("tradeSuccess", 0);
            // a KOL the brand already works with stays hired once
            return s.related("userKols", apply.get("userId").getAsLong(), apply.get("kolUserId").getAsLong())
                    ? null : s.insert("userKols", hired).get("id");
        });
        server.post("community/kols/apply/reject", (r, s) -> {
            pendingApply(r, s).addProperty("auditStatus", APPLY_DECLINED);
            return null;
        });
    }

    /** UserInfo.TYPE_KOL; the invitation statuses as the KOL lists read them. */
    private static final long KOL_TYPE = 2;
    private static final int APPLY_PENDING = 1;
    private static final int APPLY_APPROVED = 2;
    private static final int APPLY_DECLINED = -1;

    private static JsonObject person(Store s, JsonObject user) {
        JsonObject vo = new JsonObject();
        vo.add("nick", user.get("nick"));
        vo.addProperty("headPic", s.url(user.get("headPic").getAsString()));
        return vo;
    }

    private static JsonObject latestApply(Store s, long brandId, long kolId) {
        JsonObject latest = null;
        for (JsonObject apply : s.where("kolApplies", "userId", brandId)) {
            if (apply.get("kolUserId").getAsLong() == kolId) {
                latest = apply;
            }
        }
        return latest;
    }

    /** The signed-in KOL's pending invitation named by the body's applyId. */
    private static JsonObject pendingApply(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonObject apply = s.require("kolApplies", r.body().get("applyId").getAsLong());
        if (apply.get("kolUserId").getAsLong() != r.requireUser(s).get("id").getAsLong()
                || apply.get("auditStatus").getAsInt() != APPLY_PENDING) {
            throw new BackendServer.ApiError("APPLY_CLOSED", "no such pending invitation");
        }
        return apply;
    }

    private static int intField(JsonObject body, String name, int defValue) {
        return body.has(name) ? body.get(name).getAsInt() : defValue;
    }

    /** Whether the item passes item/list's filters: keyword (item or brand name), brand, brand's shop, categories, a KOL's shop. */
    private static boolean listed(Store s, JsonObject item, JsonObject body) throws BackendServer.ApiError {
        JsonObject brand = s.require("brands", item.get("brandId").getAsLong());
        if (body.has("itemOrBrand") && Store.search(java.util.Arrays.asList(item, brand), body.get("itemOrBrand").getAsString(),
                "name", "brandNameZh", "brandNameEn").isEmpty()) {
            return false;
        }
        if (body.has("brandId") && body.get("brandId").getAsLong() != brand.get("id").getAsLong()) {
            return false;
        }
        // a brand's shop id is its brand id, as trade/shop/home reads it
        if (body.has("shopId") && body.get("shopId").getAsLong() != brand.get("id").getAsLong()) {
            return false;
        }
        if (body.has("categoryId2") && !inCategory(s.find("categories", body.get("categoryId2").getAsLong()), item)) {
            return false;
        }
        if (body.has("categoryId1")) {
            boolean found = false;
            for (JsonObject sub : s.where("categories", "superCategoryId", body.get("categoryId1").getAsLong())) {
                found |= inCategory(sub, item);
            }
            if (!found) {
                return false;
            }
        }
        return !body.has("kolUserId") || s.related("kolItems", body.get("kolUserId").getAsLong(), item.get("id").getAsLong());
    }

    private static boolean inCategory(JsonObject category, JsonObject item) {
        return category != null && category.has("itemIds") && category.getAsJsonArray("itemIds").contains(item.get("id"));
    }

    /**
     * A category with its sub-categories down the tree; id 0 is the tree's root. Given a brand (the
     * id item/category/list takes, as ItemApi.getItemCategories names it; 0 for every brand), only
     * the categories that hold an item of the brand.
     */
    private static JsonObject category(Store s, long id, long brandId) throws BackendServer.ApiError {
        JsonObject vo = id == 0 ? new JsonObject() : s.require("categories", id).deepCopy();
        vo.addProperty("id", id);
        vo.remove("itemIds");
        JsonArray children = new JsonArray();
        for (JsonObject child : s.where("categories", "superCategoryId", id)) {
            JsonObject sub = category(s, child.get("id").getAsLong(), brandId);
            boolean held = brandId == 0 || sub.getAsJsonArray("categoryVOList").size() > 0;
            for (JsonObject item : s.where("items", "brandId", brandId)) {
                held |= inCategory(child, item);
            }
            if (held) {
                children.add(sub);
            }
        }
        vo.add("categoryVOList", children);
        return vo;
    }

    /** Item briefs, each marked as in the viewer's own shop (kolShopStatus 1) or not. */
    private static JsonArray shopBriefs(Store s, List<JsonObject> items, JsonObject viewer) throws BackendServer.ApiError {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            JsonObject brief = CoreEndpoints.itemBrief(s, item);
            boolean inShop = viewer != null && s.related("kolItems", viewer.get("id").getAsLong(), item.get("id").getAsLong());
            brief.addProperty("kolShopStatus", inShop ? 1 : 0);
            list.add(brief);
        }
        return list;
    }
}
