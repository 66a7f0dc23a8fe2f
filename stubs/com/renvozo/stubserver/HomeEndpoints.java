package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): the paths the home and post screens call that
 * the core endpoints don't serve. A report is kept with who made it; an item is shown with its
 * SKUs and whether the viewer collected it (items collected are kept apart from posts collected);
 * a post is collected or let go, and its comments listed (oldest first) and added.
 */
public class HomeEndpoints implements BackendServer.Endpoints {

    /** What may be reported: 0 a post, 1 a user, 2 a comment. */
    private static final String[] REPORTED = {"posts", "users", "comments"};

    @Override
    public void register(BackendServer server) {
        server.post("community/report", (r, s) -> {
            JsonObject user = r.requireUser(s);
            int type = r.intParam("type", -1);
            if (type < 0 || type >= REPORTED.length) {
                throw new BackendServer.ApiError("REPORT_TYPE", "举报类型错误");
            }
            long id = s.require(REPORTED[type], r.longParam("id", 0)).get("id").getAsLong();
            String reason = r.param("reason");
            if (reason == null || reason.isEmpty()) {
                throw new BackendServer.ApiError("REPORT_REASON", "请选择举报原因");
            }
            JsonObject report = new JsonObject();
            report.addProperty("userId", user.get("id").getAsLong());
            report.addProperty("type", type);
            report.addProperty("targetId", id);
            report.addProperty("reason", reason);
            s.insert("reports", report);
            return null;
        });
        server.post("community/user_collection/add", (r, s) -> collectPost(r, s, true));
        server.post("community/user_collection/cancel", (r, s) -> collectPost(r, s, false));
        server.get("community/product/comments", (r, s) -> {
            long postId = s.require("posts", r.longParam("productId", 0)).get("id").getAsLong();
            JsonArray rows = new JsonArray();
            for (JsonObject comment : r.page(s.where("comments", "productId", postId))) {
                JsonObject view = comment.deepCopy();
                view.add("userBriefVO", CoreEndpoints.userView(s, s.require("users", comment.get("userId").getAsLong()), r.user(s)));
                rows.add(view);
            }
            return rows;
        });
        server.post("community/product/comments", (r, s) -> {
            JsonObject comment = newComment(r, s, "productId");
            s.insert("comments", comment);
            return comment.get("id");
        });
        server.get("item/detail", (r, s) -> itemDetail(s, s.require("items", r.longParam("id", 0)), r.user(s)));
        server.post("community/user/collect", (r, s) -> collect(r, s, true));
        server.post("community/user/collect/cancel", (r, s) -> collect(r, s, false));
        // a brand and the users following it (brandFollows: userId follows the brand targetId)
        server.get("item/brand", (r, s) -> {
            JsonObject brand = s.require("brands", r.longParam("id", 0)).deepCopy();
            brand.addProperty("logo", s.url(brand.get("logo").getAsString()));
            return brand;
        });
        server.get("business/userlist", (r, s) -> {
            long brandId = s.require("brands", r.longParam("brandId", 0)).get("id").getAsLong();
            JsonArray users = new JsonArray();
            for (JsonObject row : s.where("brandFollows", "targetId", brandId)) {
                users.add(CoreEndpoints.userView(s, s.require("users", row.get("userId").getAsLong()), r.user(s)));
            }
            return users;
        });
        // a brand's KOLs, by the brand's user (the userKols rows MineEndpoints keeps: userId the brand, targetId the KOL)
        server.get("community/brand_kols", (r, s) -> {
            long brandUserId = s.require("users", r.longParam("brandUserId", 0)).get("id").getAsLong();
            JsonArray rows = new JsonArray();
            for (JsonObject row : r.page(s.where("userKols", "userId", brandUserId))) {
                JsonObject kol = CoreEndpoints.userView(s, s.require("users", row.get("targetId").getAsLong()), r.user(s));
                JsonObject view = row.deepCopy();
                view.addProperty("brandUserId", brandUserId);
                view.add("kolUserId", kol.get("userId"));
                view.add("kolUserNick", kol.get("userNick"));
                view.add("kolPic", kol.get("headPic"));
                view.add("followed", kol.get("followed"));
                rows.add(view);
            }
            return rows;
        });
        // brand circles (KOL ranges)
        server.get("community/kol/ranges", (r, s) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject range : r.page(s.table("kolRanges"))) {
                JsonObject view = rangeView(s, range);
                JsonArray kols = new JsonArray();
                for (JsonElement kolId : range.getAsJsonArray("kolUserIds")) {
                    JsonObject kol = new JsonObject();
                    kol.add("rangeId", range.get("id"));
                    kol.add("kolUserId", kolId);
                    kol.add("userBriefVO", CoreEndpoints.userView(s, s.require("users", kolId.getAsLong()), r.user(s)));
                    kols.add(kol);
                }
                view.add("kolRangeContentVOs", kols);
                rows.add(view);
            }
            return rows;
        });
        server.get("community/kol/range/detail", (r, s) -> {
            JsonObject range = s.require("kolRanges", r.longParam("rangeId", 0));
            JsonObject view = rangeView(s, range);
            JsonArray kols = new JsonArray();
            for (JsonElement kolId : range.getAsJsonArray("kolUserIds")) {
                JsonObject kol = new JsonObject();
                kol.add("kolUserId", kolId);
                kol.add("userBriefVO", CoreEndpoints.userView(s, s.require("users", kolId.getAsLong()), r.user(s)));
                List<JsonObject> posts = new ArrayList<>();
                for (JsonObject post : CoreEndpoints.newestPosts(s)) {
                    if (post.get("userId").getAsLong() == kolId.getAsLong()) {
                        posts.add(post);
                    }
                }
                kol.add("latestProducts", MineEndpoints.productVOs(s, Store.slice(posts, 0, 3), r.user(s)));
                kols.add(kol);
            }
            view.add("kolWithLatestProductsVOs", kols);
            return view;
        });
        server.get("community/item/evalution/list", HomeEndpoints::evaluations);
        registerPostScreen(server);
    }

    // The post screen of content/show (contentshow): a post's items and related posts, liking it (with the server's
    // time), its comments as FeedCommentVOs (oldest first, by offset), adding one or a reply, liking
    // a comment, and deleting a comment (its author or the post's) or a post (its author).
    private static void registerPostScreen(BackendServer server) {
        server.get("community/product/item/relation", (r, s) -> {
            JsonArray items = new JsonArray();
            JsonObject post = s.require("posts", r.longParam("productId", 0));
            if (post.has("itemIds")) {
                for (JsonElement id : post.getAsJsonArray("itemIds")) {
                    items.add(CoreEndpoints.itemBrief(s, s.require("items", id.getAsLong())));
                }
            }
            return items;
        });
        server.get("community/product/product/relation", (r, s) -> {
            JsonObject post = s.require("posts", r.longParam("productId", 0));
            List<JsonObject> related = new ArrayList<>();
            for (JsonObject other : CoreEndpoints.newestPosts(s)) {
                if (other != post && sharesTopic(post, other)) {
                    related.add(other);
                }
            }
            return postPage(r, s, related);
        });
        server.post("community/v2/product/likes/add", (r, s) -> {
            CoreEndpoints.like(r, s, true);
            JsonObject answer = new JsonObject();
            answer.addProperty("serverDateTime", System.currentTimeMillis());
            return answer;
        });
        server.get("community/comment/list", (r, s) -> {
            JsonObject viewer = r.user(s);
            long viewerId = viewer == null ? 0 : viewer.get("id").getAsLong();
            List<JsonObject> page = r.offsetPage(s.where("comments", "productId",
                    s.require("posts", r.longParam("targetId", 0)).get("id").getAsLong()));
            JsonArray rows = new JsonArray();
            for (JsonObject comment : page) {
                long id = comment.get("id").getAsLong();
                JsonObject view = new JsonObject();
                view.addProperty("id", id);
                view.add("content", comment.get("content"));
                view.add("createTime", comment.get("gmtCreate"));
                view.addProperty("commentType", comment.has("parentId") ? 1 : 0);
                view.add("userBrief", CoreEndpoints.userView(s, s.require("users", comment.get("userId").getAsLong()), viewer));
                JsonObject parent = comment.has("parentId") ? s.find("comments", comment.get("parentId").getAsLong()) : null;
                if (parent != null) {
                    view.add("relatedUserBrief", CoreEndpoints.userView(s, s.require("users", parent.get("userId").getAsLong()), viewer));
                }
                view.addProperty("likeCount", s.countRelated("commentLikes", "targetId", id));
                view.addProperty("liked", s.related("commentLikes", viewerId, id));
                rows.add(view);
            }
            JsonObject list = CoreEndpoints.pageList(rows, r.longParam("offset", 0) + page.size());
            list.addProperty("pageSize", r.intParam("pageSize", 20));
            return list;
        });
        server.post("community/comment/add_v1", (r, s) -> {
            JsonObject comment = newComment(r, s, "targetId");
            if (r.intParam("commentType", 0) == 1) {
                comment.add("parentId", s.require("comments", r.longParam("parentId", 0)).get("id"));
            }
            s.insert("comments", comment);
            return comment.get("id");
        });
        server.post("community/like/add", (r, s) -> likeComment(r, s, true));
        server.post("community/like/cancel", (r, s) -> likeComment(r, s, false));
        server.post("community/product/comments/delete", (r, s) -> {
            long userId = r.requireUser(s).get("id").getAsLong();
            JsonObject comment = s.require("comments", r.longParam("commentId", 0));
            if (comment.get("userId").getAsLong() != userId && comment.get("productUserId").getAsLong() != userId) {
                throw new BackendServer.ApiError("NO_RIGHT", "无权删除该评论");
            }
            s.table("comments").remove(comment);
            return null;
        });
        server.post("community/product/delete", (r, s) -> {
            JsonObject post = s.require("posts", r.longParam("productId", 0));
            if (post.get("userId").getAsLong() != r.requireUser(s).get("id").getAsLong()) {
                throw new BackendServer.ApiError("NO_RIGHT", "无权删除该内容");
            }
            s.table("posts").remove(post);
            return null;
        });
        // subscribing to the timed activity an item has (tests set one on the item)
        server.post("promotion/subscribeActivity", (r, s) -> {
            long userId = r.requireUser(s).get("id").getAsLong();
            JsonObject item = s.require("items", r.longParam("itemId", 0));
            long activityId = r.longParam("activityInstanceId", 0);
            if (!item.has("activity") || item.getAsJsonObject("activity").get("id").getAsLong() != activityId) {
                throw new BackendServer.ApiError("ACTIVITY_NOT_EXIST", "活动不存在");
            }
            return s.relate("activitySubscriptions", userId, activityId, true);
        });
    }

    /** Related posts share a topic. */
    private static boolean sharesTopic(JsonObject post, JsonObject other) {
        for (JsonElement topic : other.getAsJsonArray("topicIds")) {
            if (post.getAsJsonArray("topicIds").contains(topic)) {
                return true;
            }
        }
        return false;
    }

    /** A comment's like: only comments (target type 6) are liked here. */
    /** A comment on the post named by the request's postParam, by the signed-in user (not yet stored). */
    private static JsonObject newComment(BackendServer.Request r, Store s, String postParam) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        JsonObject post = s.require("posts", r.longParam(postParam, 0));
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new BackendServer.ApiError("COMMENT_EMPTY", "评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.add("productId", post.get("id"));
        comment.add("productUserId", post.get("userId"));
        comment.add("userId", user.get("id"));
        comment.addProperty("content", content.trim());
        comment.addProperty("gmtCreate", System.currentTimeMillis());
        return comment;
    }

    private static Object likeComment(BackendServer.Request r, Store s, boolean on) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        if (r.intParam("targetType", 0) != 6) {
            throw new BackendServer.ApiError("LIKE_TYPE", "点赞类型错误");
        }
        long id = s.require("comments", r.longParam("targetId", 0)).get("id").getAsLong();
        s.relate("commentLikes", user.get("id").getAsLong(), id, on);
        return null;
    }

    private static Object collectPost(BackendServer.Request r, Store s, boolean on) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        long postId = s.require("posts", r.longParam("productId", 0)).get("id").getAsLong();
        s.relate("collections", user.get("id").getAsLong(), postId, on);
        return null;
    }

    /** Collecting: only items (type 2) are served here. */
    private static Object collect(BackendServer.Request r, Store s, boolean on) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        if (r.intParam("type", 0) == 3) {
            long subjectId = s.require("subjects", r.longParam("typeId", 0)).get("id").getAsLong();
            s.relate("subjectCollections", user.get("id").getAsLong(), subjectId, on);
            return on ? (Object) subjectId : (Object) Boolean.TRUE;
        }
        if (r.intParam("type", 0) != 2) {
            throw new BackendServer.ApiError("COLLECT_TYPE", "收藏类型错误");
        }
        long id = s.require("items", r.longParam("typeId", 0)).get("id").getAsLong();
        s.relate("itemCollections", user.get("id").getAsLong(), id, on);
        return on ? (Object) id : (Object) Boolean.TRUE;
    }

    /** An ItemDetailVO: the SKUs with their stock, the lowest price, the stock summed. */
    private static JsonObject itemDetail(Store s, JsonObject item, JsonObject viewer) throws BackendServer.ApiError {
        JsonObject brief = CoreEndpoints.itemBrief(s, item);
        JsonObject detail = new JsonObject();
        detail.add("itemId", item.get("id"));
        detail.add("productNameZH", item.get("name"));
        detail.add("brandId", item.get("brandId"));
        detail.add("brandNameZh", brief.get("brandName"));
        detail.add("showPicPath", brief.get("showPicPath"));
        detail.add("salePriceMin", brief.get("salePriceMin"));
        detail.add("marketPriceMin", brief.get("salePriceMax"));
        detail.add("totalQuantity", brief.get("totalQuantity"));
        detail.add("status", item.has("status") ? item.get("status") : new com.google.gson.JsonPrimitive(1));
        detail.addProperty("collected", viewer != null
                && s.related("itemCollections", viewer.get("id").getAsLong(), item.get("id").getAsLong()));
        // Several SKUs are offered as one choice among them: param 1, an option per SKU, the SKU
        // named "1:<option id>" as the SKU panel matches them.
        boolean choice = item.getAsJsonArray("skus").size() > 1;
        JsonArray skus = new JsonArray();
        JsonArray options = new JsonArray();
        for (JsonElement e : item.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            JsonObject option = new JsonObject();
            option.add("optionId", sku.get("id"));
            option.add("optionValue", sku.get("skuName"));
            options.add(option);
            JsonObject vo = new JsonObject();
            vo.add("id", sku.get("id"));
            vo.add("itemId", item.get("id"));
            vo.addProperty("skuName", choice ? "1:" + sku.get("id").getAsLong() : sku.get("skuName").getAsString());
            vo.add("salePrice", sku.get("salePrice"));
            vo.add("quantity", sku.get("stock"));
            skus.add(vo);
        }
        detail.add("skuVOList", skus);
        if (choice) {
            JsonObject param = new JsonObject();
            param.addProperty("paramId", 1);
            param.addProperty("paramName", "规格");
            param.add("curValue", options);
            JsonArray params = new JsonArray();
            params.add(param);
            detail.add("saleParamList", params);
        }
        // A timed activity set on the item (tests set one), with whether the viewer subscribed to it.
        if (item.has("activity")) {
            JsonObject activity = item.getAsJsonObject("activity").deepCopy();
            activity.addProperty("isSubscribeActivity", viewer != null && s.related("activitySubscriptions",
                    viewer.get("id").getAsLong(), activity.get("id").getAsLong()));
            detail.add("activityInstanceVO", activity);
        }
        return detail;
    }

    // Topic detail and subject list: the fields home.topic.TopicDetailItem, core FeedTopicVO and
    // home.subjects SubjectListItem read.

    /** Adds to a topic (community/single/topic) its cover and count, and its page of posts in both programs' forms. */
    static void topicDetail(BackendServer.Request r, Store s, JsonObject topic) throws BackendServer.ApiError {
        topic.add("coverDescription", topic.get("description"));
        topic.addProperty("coverPicUrl", s.url(topic.get("pic").getAsString()));
        topic.add("contentCount", topic.get("productCount"));
        JsonArray homeRows = new JsonArray();
        JsonArray feedRows = new JsonArray();
        for (JsonElement e : topic.getAsJsonArray("products")) {
            JsonObject post = s.require("posts", e.getAsJsonObject().get("id").getAsLong());
            JsonObject homeRow = new JsonObject();
            homeRow.add("productVO", CoreEndpoints.productVO(s, post, r.user(s)));
            homeRows.add(homeRow);
            JsonObject feedRow = new JsonObject();
            feedRow.add("id", post.get("id"));
            feedRow.add("product", e);
            feedRows.add(feedRow);
        }
        topic.add("topicContentVOs", homeRows);
        topic.add("contents", feedRows);
    }

    /**
     * An item's evaluations (community/item/evalution/list): the posts that tag it, newest first, of
     * the given post type (0: all), from the offset on; the next offset follows the page.
     */
    static Object evaluations(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        long itemId = s.require("items", r.longParam("itemId", 0)).get("id").getAsLong();
        int type = r.intParam("type", 0);
        java.util.List<JsonObject> posts = new java.util.ArrayList<>();
        for (JsonObject post : CoreEndpoints.newestPosts(s)) {
            if (post.has("itemIds") && post.getAsJsonArray("itemIds").contains(new com.google.gson.JsonPrimitive(itemId))
                    && (type == 0 || post.get("type").getAsInt() == type)) {
                posts.add(post);
            }
        }
        return postPage(r, s, posts);
    }

    /** The posts from the request's offset, pageSize of them, as post views with the next offset. */
    private static JsonObject postPage(BackendServer.Request r, Store s, List<JsonObject> posts) throws BackendServer.ApiError {
        List<JsonObject> page = r.offsetPage(posts);
        return CoreEndpoints.pageList(CoreEndpoints.postViews(s, page, r.user(s)), r.longParam("offset", 0) + page.size());
    }

    /** A page of subjects (community/subjects) as SubjectListItem reads them. */
    static JsonArray subjectList(BackendServer.Request r, Store s, java.util.List<JsonObject> rows) {
        JsonArray subjects = new JsonArray();
        for (JsonObject row : rows) {
            subjects.add(subjectView(s, row, r.user(s)));
        }
        return subjects;
    }

    /** A subject (SubjectVO): title, cover, item ids, whether the viewer collected it, its share texts. */
    static JsonObject subjectView(Store s, JsonObject row, JsonObject viewer) {
        JsonObject subject = new JsonObject();
        subject.add("id", row.get("id"));
        subject.add("converTitle", row.get("title"));
        subject.addProperty("subjectPic", s.url(row.get("subjectPic").getAsString()));
        JsonObject content = new JsonObject();
        content.add("itemIdList", row.get("itemIds"));
        subject.add("subjectContentVO", content);
        subject.addProperty("collect", viewer != null
                && s.related("subjectCollections", viewer.get("id").getAsLong(), row.get("id").getAsLong()));
        JsonObject share = new JsonObject();
        share.addProperty("id", row.get("id").getAsString());
        share.add("pic", subject.get("subjectPic"));
        share.add("title", row.get("title"));
        subject.add("shareBean", share);
        return subject;
    }

    /**
     * Item lists in the brand page's sort orders (SalesSortAdapter's keys): "sales" most sold first,
     * "price_asc"/"price_desc" by the lowest SKU price; no key keeps the stored order.
     */
    static void sortItems(List<JsonObject> items, String sortMode) {
        if ("sales".equals(sortMode)) {
            items.sort((a, b) -> Integer.compare(sold(b), sold(a)));
        } else if ("price_asc".equals(sortMode)) {
            items.sort((a, b) -> Double.compare(lowestPrice(a), lowestPrice(b)));
        } else if ("price_desc".equals(sortMode)) {
            items.sort((a, b) -> Double.compare(lowestPrice(b), lowestPrice(a)));
        }
    }

    private static int sold(JsonObject item) {
        return item.has("sold") ? item.get("sold").getAsInt() : 0;
    }

    private static double lowestPrice(JsonObject item) {
        double min = Double.MAX_VALUE;
        for (JsonElement sku : item.getAsJsonArray("skus")) {
            min = Math.min(min, sku.getAsJsonObject().get("salePrice").getAsDouble());
        }
        return min;
    }

    /** A brand circle's head: its title, cover and how many KOLs it holds. */
    private static JsonObject rangeView(Store s, JsonObject range) {
        JsonObject view = new JsonObject();
        view.add("id", range.get("id"));
        view.add("title", range.get("title"));
        view.addProperty("picUrl", s.url(range.get("picUrl").getAsString()));
        view.addProperty("kolNum", range.getAsJsonArray("kolUserIds").size());
        return view;
    }
}
