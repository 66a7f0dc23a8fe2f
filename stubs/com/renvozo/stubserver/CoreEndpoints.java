package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the backend stand-in: the endpoints the start and the home feed call (server time,
 * upgrade info, promotion frame, users and follows, the feed of posts, a user's posts and frequent
 * brands, post likes, topics and subjects), with the JSON views other parts' endpoints may reuse.
 */
public class CoreEndpoints implements BackendServer.Endpoints {

    @Override
    public void register(BackendServer server) {
        server.get("promotion/getAppSystemCurrentTime", (r, s) -> System.currentTimeMillis());
        server.get("community/app/versions", (r, s) -> latestVersion(s, r.intParam("versionType", 0)));
        server.get("promotion/onGoingPromotionFrame", (r, s) -> ongoing(s.table("promotions")));

        server.get("community/user", (r, s) -> userView(s, userOf(r, s), r.user(s)));
        server.get("community/user/home", (r, s) -> userView(s, userOf(r, s), r.user(s)));
        server.get("community/user/follow/info", (r, s) -> followInfo(s, userOf(r, s).get("id").getAsLong()));
        server.post("community/user/follow", (r, s) -> follow(r, s, true));
        server.post("community/user/follow/cancel", (r, s) -> follow(r, s, false));
        server.get("community/user/index/info/new", (r, s) -> indexInfo(s, r.requireUser(s)));

        server.get("community/index/hot_recommends_contents", (r, s) -> {
            JsonArray cards = new JsonArray();
            for (JsonObject post : r.page(homeFeed(s))) {
                cards.add(homeCard(r, s, post));
            }
            return cards;
        });
        server.get("community/recomment/config", (r, s) -> Store.array(s.table("recommendConfigs")));
        server.post("item/listbyids", (r, s) -> {
            JsonArray items = new JsonArray();
            for (JsonElement id : r.body().getAsJsonArray("itemIdList")) {
                JsonObject item = s.find("items", id.getAsLong());
                if (item != null) {
                    items.add(itemBrief(s, item));
                }
            }
            return items;
        });
        server.get("community/user/products", (r, s) -> {
            List<JsonObject> posts = newestPosts(s);
            posts.retainAll(s.where("posts", "userId", userOf(r, s).get("id").getAsLong()));
            JsonObject page = pageList(postViews(s, r.page(posts), r.user(s)), 0);
            page.addProperty("count", posts.size());
            return page;
        });
        // a user's frequent brands: the brands of the items that the user's posts link, each once
        server.get("community/user/commons/brands", (r, s) -> {
            Set<JsonObject> brands = new LinkedHashSet<>();
            for (JsonObject post : s.where("posts", "userId", userOf(r, s).get("id").getAsLong())) {
                if (post.has("itemIds")) {
                    for (JsonElement id : post.getAsJsonArray("itemIds")) {
                        brands.add(s.require("brands", s.require("items", id.getAsLong()).get("brandId").getAsLong()));
                    }
                }
            }
            return Store.array(brands);
        });
        server.get("community/product/detail", (r, s) -> {
            JsonObject post = s.require("posts", r.longParam("productId", 0));
            JsonObject view = postView(s, post, r.user(s));
            // the home post screen reads it as a ProductVO: its fields are added under their names
            for (java.util.Map.Entry<String, JsonElement> field : productVO(s, post, r.user(s)).entrySet()) {
                if (!view.has(field.getKey())) {
                    view.add(field.getKey(), field.getValue());
                }
            }
            return view;
        });
        server.post("community/product/likes/add", (r, s) -> like(r, s, true));
        server.post("community/product/likes/cancel", (r, s) -> like(r, s, false));
        server.get("community/product/likes", (r, s) -> {
            long postId = s.require("posts", r.longParam("productId", 0)).get("id").getAsLong();
            List<JsonObject> likers = new ArrayList<>();
            for (JsonObject like : s.where("likes", "targetId", postId)) {
                likers.add(s.require("users", like.get("userId").getAsLong()));
            }
            List<JsonObject> page = r.offsetPage(likers);
            JsonArray users = new JsonArray();
            for (JsonObject u : page) {
                users.add(userView(s, u, r.user(s)));
            }
            return pageList(users, r.longParam("offset", 0) + page.size());
        });

        server.get("community/index/recommends", (r, s) -> {
            JsonArray banners = new JsonArray();
            for (JsonObject topic : s.table("topics")) {
                JsonObject banner = new JsonObject();
                banner.add("id", topic.get("id"));
                banner.add("title", topic.get("title"));
                banner.addProperty("pic", s.url(topic.get("pic").getAsString()));
                banners.add(banner);
            }
            return banners;
        });
        server.get("community/hot/topics", (r, s) -> {
            JsonArray conversations = new JsonArray();
            for (JsonObject topic : s.table("topics")) {
                conversations.add(conversationView(s, topic));
            }
            return conversations;
        });
        server.get("community/single/topic", (r, s) -> {
            JsonObject topic = topicView(s, s.require("topics", r.longParam("topicId", 0)));
            topic.add("products", postViews(s, r.page(postsOfTopic(s, topic.get("id").getAsLong())), r.user(s)));
            HomeEndpoints.topicDetail(r, s, topic);
            return topic;
        });
        server.get("community/subjects", (r, s) -> HomeEndpoints.subjectList(r, s, r.page(s.table("subjects"))));
        server.get("community/single/subject", (r, s) -> HomeEndpoints.subjectView(s, s.require("subjects", r.longParam("subjectId", 0)), r.user(s)));
    }

    /** The user named by the userId parameter, or the signed-in user when it is 0 or absent. */
    static JsonObject userOf(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        long userId = r.longParam("userId", 0);
        return userId > 0 ? s.require("users", userId) : r.requireUser(s);
    }

    static JsonObject latestVersion(Store s, int versionType) {
        JsonObject latest = null;
        for (JsonObject v : s.table("versions")) {
            if (v.get("versionType").getAsInt() == versionType
                    && (latest == null || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt())) {
                latest = v;
            }
        }
        return latest;
    }

    /** The first row whose [startTime, endTime] holds the current time, or null. */
    static JsonObject ongoing(List<JsonObject> rows) {
        long now = System.currentTimeMillis();
        for (JsonObject row : rows) {
            if (row.get("startTime").getAsLong() <= now && now <= row.get("endTime").getAsLong()) {
                return row;
            }
        }
        return null;
    }

    /** Profile fields a users row may hold, shown as they are. */
    static final String[] PROFILE_FIELDS = {"remark", "recomRemark", "tags", "sex", "birthday", "skin", "province", "city",
            "areaCode", "height", "weight", "backgroundPic", "auth", "realName", "idCart"};

    public static JsonObject userView(Store s, JsonObject user, JsonObject viewer) {
        long id = user.get("id").getAsLong();
        JsonObject view = new JsonObject();
        view.addProperty("userId", id);
        view.addProperty("userNick", user.get("nick").getAsString());
        String headPic = user.get("headPic").getAsString();
        view.addProperty("headPic", headPic.startsWith("http") ? headPic : s.url(headPic));
        for (String field : PROFILE_FIELDS) {
            if (user.has(field)) {
                view.add(field, user.get(field));
            }
        }
        view.addProperty("type", user.get("type").getAsInt());
        view.addProperty("kolUser", user.get("type").getAsInt() == 2);
        view.addProperty("followed", viewer != null && s.related("follows", viewer.get("id").getAsLong(), id));
        return view;
    }

    static JsonObject followInfo(Store s, long userId) {
        JsonObject info = new JsonObject();
        info.addProperty("countFollowers", s.countRelated("follows", "targetId", userId));
        info.addProperty("countfollows", s.countRelated("follows", "userId", userId));
        return info;
    }

    static Object follow(BackendServer.Request r, Store s, boolean on) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        long target = s.require("users", r.longParam("followUserId", 0)).get("id").getAsLong();
        if (target == user.get("id").getAsLong()) {
            throw new BackendServer.ApiError("FOLLOW_SELF", "不能关注自己");
        }
        s.relate("follows", user.get("id").getAsLong(), target, on);
        return followInfo(s, target);
    }

    static JsonObject indexInfo(Store s, JsonObject user) {
        long userId = user.get("id").getAsLong();
        JsonObject info = new JsonObject();
        info.addProperty("productCount", s.where("posts", "userId", userId).size());
        info.addProperty("collectCount", s.countRelated("collections", "userId", userId));
        info.addProperty("hasReport", !s.where("skinReports", "userId", userId).isEmpty());
        return info;
    }

    /** Posts, newest first. */
    static List<JsonObject> newestPosts(Store s) {
        List<JsonObject> posts = new ArrayList<>(s.table("posts"));
        Collections.sort(posts, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("gmtCreate").getAsLong(), a.get("gmtCreate").getAsLong());
            }
        });
        return posts;
    }

    static List<JsonObject> postsOfTopic(Store s, long topicId) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : newestPosts(s)) {
            for (JsonElement id : post.getAsJsonArray("topicIds")) {
                if (id.getAsLong() == topicId) {
                    posts.add(post);
                }
            }
        }
        return posts;
    }

    public static JsonObject postView(Store s, JsonObject post, JsonObject viewer) throws BackendServer.ApiError {
        long id = post.get("id").getAsLong();
        JsonObject view = new JsonObject();
        for (String field : new String[]{"id", "userId", "type", "description", "gmtCreate"}) {
            view.add(field, post.get(field));
        }
        JsonArray images = new JsonArray();
        for (JsonElement image : post.getAsJsonArray("images")) {
            JsonObject detail = image.getAsJsonObject().deepCopy();
            detail.addProperty("url", s.url(detail.get("url").getAsString()));
            detail.add("tagsList", tagsOf(detail));
            images.add(detail);
        }
        view.add("details", images);
        // a post whose pictures are gone has no cover
        view.add("coverPic", images.size() > 0 ? images.get(0).getAsJsonObject().get("url") : null);
        view.addProperty("likes", s.countRelated("likes", "targetId", id));
        view.addProperty("collectNum", s.countRelated("collections", "targetId", id));
        view.addProperty("commentNum", s.where("comments", "productId", id).size());
        long viewerId = viewer == null ? 0 : viewer.get("id").getAsLong();
        view.addProperty("liked", s.related("likes", viewerId, id));
        view.addProperty("collected", s.related("collections", viewerId, id));
        view.add("userBrief", userView(s, s.require("users", post.get("userId").getAsLong()), viewer));
        JsonArray topics = new JsonArray();
        for (JsonElement topicId : post.getAsJsonArray("topicIds")) {
            topics.add(topicView(s, s.require("topics", topicId.getAsLong())));
        }
        view.add("topics", topics);
        return view;
    }

    /** A picture's tags as the backend serves them: the ones it was sent, or none. */
    static JsonArray tagsOf(JsonObject picture) {
        return picture.has("tagsList") && picture.get("tagsList").isJsonArray() ? picture.getAsJsonArray("tagsList") : new JsonArray();
    }

    static JsonArray postViews(Store s, List<JsonObject> posts, JsonObject viewer) throws BackendServer.ApiError {
        JsonArray views = new JsonArray();
        for (JsonObject post : posts) {
            views.add(postView(s, post, viewer));
        }
        return views;
    }

    static Object like(BackendServer.Request r, Store s, boolean on) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        long postId = s.require("posts", r.longParam("productId", 0)).get("id").getAsLong();
        s.relate("likes", user.get("id").getAsLong(), postId, on);
        return s.countRelated("likes", "targetId", postId);
    }

    static JsonObject topicView(Store s, JsonObject topic) {
        JsonObject view = topic.deepCopy();
        view.add("name", topic.get("title"));
        view.addProperty("productCount", postsOfTopic(s, topic.get("id").getAsLong()).size());
        return view;
    }

    /** A topic as the topic lists show it: its name, cover and number of posts. */
    static JsonObject conversationView(Store s, JsonObject topic) {
        JsonObject conversation = new JsonObject();
        conversation.add("id", topic.get("id"));
        conversation.add("name", topic.get("title"));
        conversation.addProperty("coverPicUrl", s.url(topic.get("pic").getAsString()));
        conversation.addProperty("contentCount", postsOfTopic(s, topic.get("id").getAsLong()).size());
        return conversation;
    }

    static JsonArray topicViews(Store s, List<JsonObject> topics) {
        JsonArray views = new JsonArray();
        for (JsonObject topic : topics) {
            views.add(topicView(s, topic));
        }
        return views;
    }

    /** The home feed: posts, newest first, then the subjects. */
    static List<JsonObject> homeFeed(Store s) {
        List<JsonObject> feed = newestPosts(s);
        feed.addAll(s.table("subjects"));
        return feed;
    }

    /** A card of the home feed (HotRecommendVO): type 0 holds a post, type 1 a subject. */
    static JsonObject homeCard(BackendServer.Request r, Store s, JsonObject row) throws BackendServer.ApiError {
        JsonObject card = new JsonObject();
        card.add("id", row.get("id"));
        if (row.has("images")) {
            card.addProperty("type", 0);
            card.add("productVO", productVO(s, row, r.user(s)));
        } else {
            card.addProperty("type", 1);
            JsonObject subject = new JsonObject();
            subject.add("id", row.get("id"));
            subject.add("converTitle", row.get("title"));
            subject.addProperty("subjectPic", s.url(row.get("subjectPic").getAsString()));
            subject.add("itemIdList", row.get("itemIds"));
            card.add("subjectVO", subject);
        }
        return card;
    }

    /** A post as the home pages read it (ProductVO). */
    public static JsonObject productVO(Store s, JsonObject post, JsonObject viewer) throws BackendServer.ApiError {
        JsonObject feed = postView(s, post, viewer);
        long id = post.get("id").getAsLong();
        JsonObject vo = new JsonObject();
        for (String field : new String[]{"id", "userId", "type", "description", "gmtCreate", "likes", "liked", "collected", "commentNum"}) {
            vo.add(field, feed.get(field));
        }
        vo.add("coverPic", feed.get("coverPic"));
        JsonArray details = new JsonArray();
        for (JsonElement image : post.getAsJsonArray("images")) {
            JsonObject detail = image.getAsJsonObject().deepCopy();
            detail.addProperty("productId", id);
            detail.addProperty("url", s.url(detail.get("url").getAsString()));
            detail.add("tagsList", tagsOf(detail));
            details.add(detail);
        }
        vo.add("productDetailVOs", details);
        vo.add("userBriefVO", feed.getAsJsonObject("userBrief"));
        JsonArray topics = new JsonArray();
        for (JsonElement topic : feed.getAsJsonArray("topics")) {
            JsonObject t = topic.getAsJsonObject();
            topics.add(t.get("id").getAsLong() + "," + t.get("title").getAsString());
        }
        vo.add("topicsList", topics);
        vo.add("itemIdsList", post.has("itemIds") ? post.get("itemIds") : new JsonArray());
        return vo;
    }

    /** An item as lists show it (ItemBrief): prices and stock summed over its SKUs. */
    public static JsonObject itemBrief(Store s, JsonObject item) throws BackendServer.ApiError {
        JsonObject brand = s.require("brands", item.get("brandId").getAsLong());
        double min = Double.MAX_VALUE;
        double max = 0;
        int stock = 0;
        for (JsonElement e : item.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            min = Math.min(min, sku.get("salePrice").getAsDouble());
            max = Math.max(max, sku.get("salePrice").getAsDouble());
            stock += sku.get("stock").getAsInt();
        }
        JsonObject brief = new JsonObject();
        brief.add("id", item.get("id"));
        brief.add("productNameZH", item.get("name"));
        brief.add("brandId", item.get("brandId"));
        brief.add("brandName", brand.get("brandNameZh"));
        brief.addProperty("showPicPath", s.url(item.get("showPicPath").getAsString()));
        brief.addProperty("salePriceMin", min);
        brief.addProperty("salePriceMax", max);
        brief.addProperty("totalQuantity", stock);
        brief.addProperty("salesQuantity", item.has("sold") ? item.get("sold").getAsInt() : 0);
        return brief;
    }

    /** A PageListVO: the page's rows and the offset of the next page. */
    public static JsonObject pageList(JsonArray list, long nextOffset) {
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("offset", nextOffset);
        return page;
    }
}
