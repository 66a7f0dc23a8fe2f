package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in: the dresser (my cosmetics and my wish list, their opening and
 * use, adding by search, the main page's analysis, peep and banners).
 *
 * Seed: "cosmetics" (the catalogue the dresser adds from: name, brand, picture, price, shelf
 * life in days, match score, category and group with their orders, the skin problems it works
 * on as codes sb/ht/dd/xw/hyq), "dresserEntries" (a user's cosmetic: type 1 the dresser, 2 the
 * wish list; status 0 unopened, 1 opened, 2 in use; opened beginDaysAgo days ago),
 * "boughtCosmetics" (what a user bought, offered first on the add page), "dresserHotWords",
 * "dresserBanners" (the main page's banners, type 6). A cosmetic opened d days ago with a shelf
 * life of n days has n - d days left (0 when past): expireStatus 1 (about to expire) within 30
 * days, 2 when none are left.
 */
public class DresserEndpoints implements BackendServer.Endpoints {

    static final int TYPE_DRESSER = 1;
    static final int TYPE_WISH = 2;
    private static final int EXPIRE_WARN_DAYS = 30;
    private static final String[] PROBLEM_CODES = {"sb", "ht", "dd", "xw", "hyq"};
    private static final String[] PROBLEM_NAMES = {"色斑", "黑头", "痘痘", "皱纹", "黑眼圈"};

    @Override
    public void register(BackendServer server) {
        server.get("community/dresser/cosmetic/list", (r, s) -> cosmeticList(s, r.requireUser(s), r.intParam("type", TYPE_DRESSER)));
        server.get("community/dresser/cosmetic/add", (r, s) -> {
            add(s, r.requireUser(s), s.require("cosmetics", r.longParam("itemId", 0)), r.intParam("type", TYPE_DRESSER));
            return true;
        });
        server.post("community/dresser/cosmetic/batch/add/v2", (r, s) -> {
            JsonObject user = r.requireUser(s);
            int added = 0;
            if (r.body().has("itemIds")) {
                for (JsonElement id : r.body().getAsJsonArray("itemIds")) {
                    JsonObject cosmetic = s.require("cosmetics", id.getAsLong());
                    JsonObject entry = entry(s, user, cosmetic.get("id").getAsLong());
                    if (entry == null || entry.get("type").getAsInt() != TYPE_DRESSER) {
                        add(s, user, cosmetic, TYPE_DRESSER);
                        added++;
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("result", true);
            result.addProperty("msg", "成功添加" + added + "件妆品到化妆台");
            return result;
        });
        server.get("community/dresser/cosmetic/del", (r, s) -> {
            JsonObject entry = entry(s, r.requireUser(s), r.longParam("itemId", 0));
            if (entry == null) {
                throw new BackendServer.ApiError("COSMETIC_NOT_EXIST", "妆品不存在");
            }
            s.table("dresserEntries").remove(entry);
            return true;
        });
        server.post("community/dresser/cosmetic/decap", (r, s) -> {
            JsonObject user = r.requireUser(s);
            JsonObject entry = entry(s, user, r.longParam("itemId", 0));
            if (entry == null || entry.get("type").getAsInt() != TYPE_DRESSER) {
                throw new BackendServer.ApiError("COSMETIC_NOT_EXIST", "妆品不在化妆台中");
            }
            int status = r.intParam("status", 1);
            entry.addProperty("status", status);
            long begin = r.longParam("beginTime", 0);
            entry.remove("beginDaysAgo");
            entry.addProperty("beginTime", status == 0 ? 0 : (begin > 0 ? begin : System.currentTimeMillis()));
            return cosmeticView(s, entry);
        });
        server.get("community/dresser/cosmetic/buyed/list", (r, s) -> {
            JsonObject user = r.requireUser(s);
            JsonArray list = new JsonArray();
            for (JsonObject row : s.where("boughtCosmetics", "userId", user.get("id").getAsLong())) {
                JsonObject cosmetic = s.require("cosmetics", row.get("cosmeticId").getAsLong());
                JsonObject entry = entry(s, user, cosmetic.get("id").getAsLong());
                JsonObject vo = new JsonObject();
                vo.add("itemId", cosmetic.get("id"));
                vo.add("itemName", cosmetic.get("name"));
                vo.addProperty("itemPic", s.url(cosmetic.get("pic").getAsString()));
                vo.addProperty("added", entry != null && entry.get("type").getAsInt() == TYPE_DRESSER);
                list.add(vo);
            }
            return list;
        });
        server.get("community/dresser/hot/tags", (r, s) -> {
            JsonArray words = new JsonArray();
            for (JsonObject row : s.table("dresserHotWords")) {
                words.add(row.get("word"));
            }
            return words;
        });
        server.post("item/brand/popularity", (r, s) -> {
            JsonArray brands = new JsonArray();
            int top = r.intParam("top", 12);
            for (JsonObject brand : s.table("brands")) {
                if (brands.size() >= top) {
                    break;
                }
                JsonObject vo = new JsonObject();
                vo.add("id", brand.get("id"));
                vo.add("brandNameZh", brand.get("brandNameZh"));
                vo.add("brandNameEn", brand.get("brandNameEn"));
                vo.addProperty("logo", s.url(brand.get("logo").getAsString()));
                brands.add(vo);
            }
            JsonObject group = new JsonObject();
            group.add("brands", brands);
            JsonArray groups = new JsonArray();
            groups.add(group);
            return groups;
        });
        // a cosmetic's page (its static detail): picture, name, brand, category and price
        server.get("darwin/makeup/static", (r, s) -> {
            JsonObject cosmetic = s.require("cosmetics", r.longParam("makeupId", 0));
            JsonObject brand = s.require("brands", cosmetic.get("brandId").getAsLong());
            JsonObject vo = new JsonObject();
            vo.add("cosmeticId", cosmetic.get("id"));
            vo.add("title", cosmetic.get("name"));
            vo.addProperty("picture", s.url(cosmetic.get("pic").getAsString()));
            vo.add("price", cosmetic.get("price"));
            vo.add("brandId", brand.get("id"));
            vo.add("brandName", brand.get("brandNameZh"));
            vo.add("brandEnName", brand.get("brandNameEn"));
            vo.add("category", cosmetic.get("categoryName"));
            return vo;
        });
        server.get("item/search/suggest", (r, s) -> {
            JsonArray suggestions = new JsonArray();
            for (JsonObject cosmetic : searchCosmetics(s, r.param("q"))) {
                JsonObject vo = new JsonObject();
                vo.add("suggest", cosmetic.get("name"));
                vo.addProperty("type", 0);
                vo.add("bizId", cosmetic.get("id"));
                suggestions.add(vo);
            }
            return suggestions;
        });
        server.post("item/search", (r, s) -> {
            List<JsonObject> found = searchCosmetics(s, r.param("query"));
            int page = Math.max(1, r.intParam("page", 1));
            int size = r.intParam("size", 20);
            JsonArray high = new JsonArray();
            for (JsonObject cosmetic : Store.page(found, page, size)) {
                high.add(itemBrief(s, cosmetic));
            }
            JsonObject result = new JsonObject();
            result.add("highItemVOs", high);
            result.add("lowItemVOs", new JsonArray());
            return result;
        });
        server.get("doraemon/match/cosmetic/analysis", (r, s) -> analysis(s, r.requireUser(s)));
        server.get("doraemon/match/cosmetic/collocation", (r, s) -> {
            JsonObject user = r.requireUser(s);
            long category = r.longParam("categoryId", 0);
            for (JsonObject cosmetic : s.table("cosmetics")) {
                if (cosmetic.get("categoryType").getAsLong() == category && entry(s, user, cosmetic.get("id").getAsLong()) == null) {
                    JsonObject vo = new JsonObject();
                    vo.add("itemId", cosmetic.get("id"));
                    vo.add("itemName", cosmetic.get("name"));
                    vo.addProperty("itemPic", s.url(cosmetic.get("pic").getAsString()));
                    vo.add("score", cosmetic.get("score"));
                    return vo;
                }
            }
            throw new BackendServer.ApiError("NO_RECOMMEND", "暂无推荐");
        });
        server.get("community/dresser/table/peep", (r, s) -> peep(s, r.requireUser(s)));
        server.get("community/dresser/table/peep/flag", (r, s) -> true);
        server.get("community/dresser/unread", (r, s) -> {
            r.requireUser(s);
            JsonObject vo = new JsonObject();
            vo.addProperty("hasUnread", false);
            return vo;
        });
        server.get("community/common/banner", (r, s) -> {
            JsonArray banners = new JsonArray();
            int type = r.intParam("type", 0);
            for (JsonObject row : s.table("dresserBanners")) {
                if (row.get("type").getAsInt() == type) {
                    JsonObject vo = row.deepCopy();
                    vo.addProperty("pic", s.url(row.get("pic").getAsString()));
                    banners.add(vo);
                }
            }
            return banners;
        });
    }

    /** The user's entry of a cosmetic (in the dresser or the wish list), or null. */
    static JsonObject entry(Store s, JsonObject user, long cosmeticId) {
        for (JsonObject row : s.where("dresserEntries", "userId", user.get("id").getAsLong())) {
            if (row.get("cosmeticId").getAsLong() == cosmeticId) {
                return row;
            }
        }
        return null;
    }

    /**
     * Adds a cosmetic to the dresser or the wish list. A wish added to the dresser moves there; a
     * cosmetic already in that list, or a wish of one already in the dresser, is refused.
     */
    static void add(Store s, JsonObject user, JsonObject cosmetic, int type) throws BackendServer.ApiError {
        JsonObject entry = entry(s, user, cosmetic.get("id").getAsLong());
        if (entry != null) {
            int current = entry.get("type").getAsInt();
            if (current == type) {
                throw new BackendServer.ApiError("COSMETIC_EXIST", type == TYPE_WISH ? "已经种草过啦" : "已经在化妆台中啦");
            }
            if (current == TYPE_DRESSER) {
                throw new BackendServer.ApiError("COSMETIC_EXIST", "已经在化妆台中啦");
            }
            entry.addProperty("type", TYPE_DRESSER);
            return;
        }
        JsonObject row = new JsonObject();
        row.add("userId", user.get("id"));
        row.add("cosmeticId", cosmetic.get("id"));
        row.addProperty("type", type);
        row.addProperty("status", 0);
        row.addProperty("beginTime", 0);
        row.addProperty("addedAt", System.currentTimeMillis());
        s.insert("dresserEntries", row);
    }

    /** The user's entries of one list, by group order, then category order, then when added. */
    static List<JsonObject> entries(Store s, JsonObject user, int type) throws BackendServer.ApiError {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.where("dresserEntries", "userId", user.get("id").getAsLong())) {
            if (row.get("type").getAsInt() == type) {
                rows.add(row);
            }
        }
        final Store store = s;
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                JsonObject ca = store.find("cosmetics", a.get("cosmeticId").getAsLong());
                JsonObject cb = store.find("cosmetics", b.get("cosmeticId").getAsLong());
                int g = Integer.compare(ca.get("groupOrder").getAsInt(), cb.get("groupOrder").getAsInt());
                return g != 0 ? g : Integer.compare(ca.get("categoryOrder").getAsInt(), cb.get("categoryOrder").getAsInt());
            }
        });
        return rows;
    }

    /** When the entry was opened (ms), or 0. */
    static long beginTime(JsonObject entry) {
        if (entry.has("beginDaysAgo")) {
            return System.currentTimeMillis() - entry.get("beginDaysAgo").getAsLong() * PlanEndpoints.DAY_MS;
        }
        return entry.has("beginTime") ? entry.get("beginTime").getAsLong() : 0;
    }

    /** A CosmeticItemVO: the cosmetic with the entry's open state, days left and expiry. */
    static JsonObject cosmeticView(Store s, JsonObject entry) throws BackendServer.ApiError {
        JsonObject cosmetic = s.require("cosmetics", entry.get("cosmeticId").getAsLong());
        JsonObject vo = new JsonObject();
        vo.add("itemId", cosmetic.get("id"));
        vo.addProperty("relItemId", cosmetic.has("relItemId") ? cosmetic.get("relItemId").getAsLong() : 0);
        vo.add("itemName", cosmetic.get("name"));
        vo.addProperty("itemPic", s.url(cosmetic.get("pic").getAsString()));
        vo.add("referPrice", cosmetic.get("price"));
        vo.add("score", cosmetic.get("score"));
        for (String field : new String[]{"categoryName", "categoryType", "categoryOrder", "groupName", "groupType", "groupOrder"}) {
            vo.add(field, cosmetic.get(field));
        }
        vo.addProperty("categoryIcon", s.url("img/category" + cosmetic.get("categoryType").getAsInt() + ".png"));
        int status = entry.get("status").getAsInt();
        long begin = beginTime(entry);
        vo.addProperty("status", status);
        vo.addProperty("beginTime", begin);
        int residue = -1;
        int expireStatus = 0;
        if (status > 0 && begin > 0) {
            long days = (System.currentTimeMillis() - begin) / PlanEndpoints.DAY_MS;
            residue = (int) Math.max(0, cosmetic.get("shelfDays").getAsLong() - days);
            expireStatus = residue == 0 ? 2 : (residue <= EXPIRE_WARN_DAYS ? 1 : 0);
        }
        vo.addProperty("residueDays", residue);
        vo.addProperty("expireStatus", expireStatus);
        vo.addProperty("makeUpType", status);
        return vo;
    }

    static JsonObject cosmeticList(Store s, JsonObject user, int type) throws BackendServer.ApiError {
        JsonArray cosmetics = new JsonArray();
        int expiring = 0;
        for (JsonObject entry : entries(s, user, type)) {
            JsonObject vo = cosmeticView(s, entry);
            if (vo.get("expireStatus").getAsInt() == 1) {
                expiring++;
            }
            cosmetics.add(vo);
        }
        JsonObject vo = new JsonObject();
        vo.add("cosmetics", cosmetics);
        vo.addProperty("dresserIntroducePic", s.url("img/dresser_intro.png"));
        vo.addProperty("tip", type == TYPE_WISH ? "在妆品详情页种草的妆品在这里都会进行展示" : "长按妆品可以删除哦");
        vo.addProperty("tipTwo", expiring > 0 ? expiring + "件妆品即将过期，请尽快使用" : "");
        JsonArray peepUsers = new JsonArray();
        for (JsonObject other : s.table("users")) {
            if (other.get("id").getAsLong() != user.get("id").getAsLong() && !entries(s, other, TYPE_DRESSER).isEmpty()) {
                JsonObject u = new JsonObject();
                u.addProperty("headPic", s.url(other.get("headPic").getAsString()));
                peepUsers.add(u);
            }
        }
        vo.add("peepUsers", peepUsers);
        return vo;
    }

    /** The cosmetics whose name or brand holds the term (all for an empty term). */
    static List<JsonObject> searchCosmetics(Store s, String term) throws BackendServer.ApiError {
        List<JsonObject> found = new ArrayList<>();
        String t = term == null ? "" : term.trim().toLowerCase();
        for (JsonObject cosmetic : s.table("cosmetics")) {
            JsonObject brand = s.require("brands", cosmetic.get("brandId").getAsLong());
            String text = (cosmetic.get("name").getAsString() + " " + brand.get("brandNameZh").getAsString() + " "
                    + brand.get("brandNameEn").getAsString() + " " + cosmetic.get("categoryName").getAsString()).toLowerCase();
            if (text.contains(t)) {
                found.add(cosmetic);
            }
        }
        return found;
    }

    /** A cosmetic as the search lists it (an ItemBriefVO whose itemId is the cosmetic's). */
    static JsonObject itemBrief(Store s, JsonObject cosmetic) throws BackendServer.ApiError {
        JsonObject brand = s.require("brands", cosmetic.get("brandId").getAsLong());
        JsonObject vo = new JsonObject();
        vo.add("itemId", cosmetic.get("id"));
        vo.add("productNameZH", cosmetic.get("name"));
        vo.add("brandId", cosmetic.get("brandId"));
        vo.add("brandNameZh", brand.get("brandNameZh"));
        vo.addProperty("showPicPath", s.url(cosmetic.get("pic").getAsString()));
        vo.add("marketPriceMin", cosmetic.get("price"));
        vo.addProperty("markType", 2);
        return vo;
    }

    /**
     * How well the dresser covers each skin problem: 30 plus 30 per cosmetic in the dresser that
     * works on it (at most 100). The weakest is the problem code; the cosmetics not yet in the
     * dresser that work on it are recommended.
     */
    static JsonObject analysis(Store s, JsonObject user) throws BackendServer.ApiError {
        List<JsonObject> dresser = entries(s, user, TYPE_DRESSER);
        JsonObject vo = new JsonObject();
        JsonArray dims = new JsonArray();
        JsonArray items = new JsonArray();
        vo.add("matchInfoList", dims);
        vo.add("items", items);
        if (dresser.isEmpty()) {
            return vo;
        }
        int weakest = 0;
        int[] scores = new int[PROBLEM_CODES.length];
        for (int i = 0; i < PROBLEM_CODES.length; i++) {
            int count = 0;
            for (JsonObject entry : dresser) {
                if (worksOn(s.require("cosmetics", entry.get("cosmeticId").getAsLong()), PROBLEM_CODES[i])) {
                    count++;
                }
            }
            scores[i] = Math.min(100, 30 + 30 * count);
            if (scores[i] < scores[weakest]) {
                weakest = i;
            }
            JsonObject dim = new JsonObject();
            dim.addProperty("code", PROBLEM_CODES[i]);
            dim.addProperty("name", PROBLEM_NAMES[i]);
            dim.addProperty("score", scores[i]);
            dims.add(dim);
        }
        vo.addProperty("problemCode", PROBLEM_CODES[weakest]);
        for (JsonObject cosmetic : s.table("cosmetics")) {
            if (worksOn(cosmetic, PROBLEM_CODES[weakest]) && entry(s, user, cosmetic.get("id").getAsLong()) == null) {
                JsonObject item = new JsonObject();
                item.add("thirdCategoryName", cosmetic.get("categoryName"));
                item.add("thirdCategoryId", cosmetic.get("categoryType"));
                item.add("itemId", cosmetic.get("id"));
                item.add("score", cosmetic.get("score"));
                item.addProperty("recommendStatus", 1);
                JsonObject makeup = new JsonObject();
                makeup.add("id", cosmetic.get("id"));
                makeup.add("makeupId", cosmetic.get("id"));
                makeup.add("makeupName", cosmetic.get("name"));
                makeup.addProperty("sellPicture", s.url(cosmetic.get("pic").getAsString()));
                makeup.add("makeupScore", cosmetic.get("score"));
                item.add("makeupDTO", makeup);
                items.add(item);
            }
        }
        return vo;
    }

    private static boolean worksOn(JsonObject cosmetic, String code) {
        if (!cosmetic.has("effects")) {
            return false;
        }
        for (JsonElement e : cosmetic.getAsJsonArray("effects")) {
            if (code.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Another user's dresser to peep at: the users with a dresser in turn, each call the next
     * (the turn is kept per viewer in "dresserPeeps").
     */
    static JsonObject peep(Store s, JsonObject user) throws BackendServer.ApiError {
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject other : s.table("users")) {
            if (other.get("id").getAsLong() != user.get("id").getAsLong() && !entries(s, other, TYPE_DRESSER).isEmpty()) {
                others.add(other);
            }
        }
        if (others.isEmpty()) {
            throw new BackendServer.ApiError("NO_PEEP", "暂时没有可以偷看的化妆台");
        }
        List<JsonObject> turns = s.where("dresserPeeps", "userId", user.get("id").getAsLong());
        JsonObject turn;
        if (turns.isEmpty()) {
            turn = new JsonObject();
            turn.add("userId", user.get("id"));
            turn.addProperty("next", 0);
            s.insert("dresserPeeps", turn);
        } else {
            turn = turns.get(0);
        }
        int index = turn.get("next").getAsInt() % others.size();
        turn.addProperty("next", index + 1);
        JsonObject other = others.get(index);
        List<JsonObject> dresser = entries(s, other, TYPE_DRESSER);
        JsonObject vo = new JsonObject();
        vo.addProperty("tips1", other.get("nick").getAsString() + "的化妆台有" + dresser.size() + "件妆品");
        vo.addProperty("tips2", "看看TA都在用什么");
        JsonObject base = new JsonObject();
        base.add("userId", other.get("id"));
        base.addProperty("userIdStr", other.get("id").getAsString());
        base.add("userNick", other.get("nick"));
        base.addProperty("headPic", s.url(other.get("headPic").getAsString()));
        vo.add("userBase", base);
        JsonArray cosmetics = new JsonArray();
        for (JsonObject entry : dresser) {
            JsonObject cosmetic = s.require("cosmetics", entry.get("cosmeticId").getAsLong());
            JsonObject c = new JsonObject();
            c.add("itemId", cosmetic.get("id"));
            c.add("score", cosmetic.get("score"));
            c.addProperty("itemPic", s.url(cosmetic.get("pic").getAsString()));
            cosmetics.add(c);
        }
        vo.add("cosmetics", cosmetics);
        vo.add("peepUsers", new JsonArray());
        return vo;
    }
}
