package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): the paths the search screens call. The search
 * matches the term against the posts' descriptions, the items' names or the users' nicks,
 * by the body's type (1 items, 2 brands, 3 posts, 4 users), a page at a time.
 */
public class SearchEndpoints implements BackendServer.Endpoints {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_BRAND = 2;
    private static final int TYPE_POST = 3;
    private static final int TYPE_USER = 4;

    /** Items whose name or brand name holds the term, of one brand when brandId is not 0 (the tag screens). */
    private static List<JsonObject> searchItems(Store s, String key, long brandId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : s.table("items")) {
            long itemBrand = item.has("brandId") ? item.get("brandId").getAsLong() : 0;
            if ((brandId == 0 || itemBrand == brandId) && (!Store.search(Collections.singletonList(item), key, "name").isEmpty()
                    || !Store.search(s.where("brands", "id", itemBrand), key, "brandNameZh", "brandNameEn").isEmpty())) {
                found.add(item);
            }
        }
        return found;
    }

    @Override
    public void register(BackendServer server) {
        server.post("search", (r, s) -> {
            String key = r.param("key");
            JsonArray found = new JsonArray();
            switch (r.intParam("type", 0)) {
                case TYPE_POST:
                    for (JsonObject post : r.page(Store.search(CoreEndpoints.newestPosts(s), key, "description"))) {
                        found.add(CoreEndpoints.productVO(s, post, r.user(s)));
                    }
                    return found;
                case TYPE_ITEM:
                    for (JsonObject item : r.page(searchItems(s, key, r.longParam("brandId", 0)))) {
                        found.add(CoreEndpoints.itemBrief(s, item));
                    }
                    return found;
                case TYPE_BRAND:
                    for (JsonObject brand : r.page(Store.search(s.table("brands"), key, "brandNameZh", "brandNameEn"))) {
                        JsonObject vo = brand.deepCopy();
                        vo.addProperty("logo", s.url(brand.get("logo").getAsString()));
                        found.add(vo);
                    }
                    return found;
                case TYPE_USER:
                    for (JsonObject user : r.page(Store.search(s.table("users"), key, "nick"))) {
                        found.add(CoreEndpoints.userView(s, user, r.user(s)));
                    }
                    return found;
                default:
                    throw new BackendServer.ApiError("SEARCH_TYPE", "搜索类型错误");
            }
        });
        // the ingredient search: the seed's skin ingredients whose name holds the words, a page at a time
        server.get("item/ingredient/search", (r, s) -> {
            JsonArray found = new JsonArray();
            for (JsonObject ingredient : Store.page(Store.search(s.table("skinIngredients"), r.param("query"), "name"),
                    r.intParam("page", 1), r.intParam("size", 20))) {
                JsonObject vo = new JsonObject();
                vo.add("id", ingredient.get("id"));
                vo.add("name", ingredient.get("name"));
                found.add(vo);
            }
            return found;
        });
        server.get("community/search/keyword", (r, s) -> {
            JsonArray words = new JsonArray();
            for (JsonObject topic : s.table("topics")) {
                JsonObject word = new JsonObject();
                word.add("content", topic.get("title"));
                words.add(word);
            }
            return words;
        });
        server.get("community/recommend/topics", (r, s) -> {
            JsonArray topics = new JsonArray();
            List<JsonObject> page = r.page(s.table("topics"));
            for (JsonObject topic : page) {
                JsonObject vo = CoreEndpoints.conversationView(s, topic);
                vo.add("coverDescription", topic.get("description"));
                topics.add(vo);
            }
            return topics;
        });
        server.post("item/recommend", (r, s) -> {
            JsonArray items = new JsonArray();
            for (JsonObject item : s.table("items")) {
                items.add(CoreEndpoints.itemBrief(s, item));
            }
            return items;
        });
        server.get("community/user/recommend", (r, s) -> {
            JsonArray users = new JsonArray();
            JsonObject viewer = r.user(s);
            for (JsonObject user : s.table("users")) {
                if (viewer != null && viewer.get("id").getAsLong() == user.get("id").getAsLong()) {
                    continue;
                }
                JsonObject vo = new JsonObject();
                vo.add("user", CoreEndpoints.userView(s, user, viewer));
                JsonArray products = new JsonArray();
                for (JsonObject post : s.where("posts", "userId", user.get("id").getAsLong())) {
                    products.add(CoreEndpoints.productVO(s, post, viewer));
                }
                vo.add("products", products);
                users.add(vo);
            }
            return users;
        });
    }
}
