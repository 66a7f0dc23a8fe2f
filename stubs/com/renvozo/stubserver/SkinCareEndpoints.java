package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the backend stand-in: the skin-care area's home page, weather, nurse, calendar, plan
 * lists and Q&A (GaldeRelApi). Parts 14b and 15 keep their plan, dresser and report endpoints in
 * classes of their own beside this one.
 * <p>
 * Q&A: questions (table questions) and the comments on them (qaComments, targetType 4 with the
 * question's id); questions put to a user's dresser are comments of targetType 5 whose targetId is
 * that user. A reply names its parent (commentType 1, parentId). The comment list, comment adding
 * and liking paths are the post comments' too: requests for a post (targetType 2, like type 6) are
 * handed on to HomeEndpoints.
 */
public class SkinCareEndpoints implements BackendServer.Endpoints {

    static final int TARGET_POST = 2;
    static final int TARGET_QUESTION = 4;
    static final int TARGET_DRESSER = 5;
    static final int LIKE_QUESTION = 3;
    static final int LIKE_POST_COMMENT = 6;
    static final int MAX_QA_LENGTH = 100;

    @Override
    public void register(BackendServer server) {
        server.get("community/skin/steward/care", (r, s) -> nurse(r, s));
        // plan lists (the plans and a user's joins are PlanEndpoints' tables)
        server.get("community/skin/plan/category/list", (r, s) -> {
            JsonArray categories = new JsonArray();
            for (JsonObject row : s.table("planCategories")) {
                JsonObject category = new JsonObject();
                category.add("id", row.get("id"));
                category.add("name", row.get("name"));
                categories.add(category);
            }
            return categories;
        });
        server.get("community/skin/plan/list", (r, s) -> categoryPlans(r, s));
        server.get("community/skin/plan/manage", (r, s) -> ownPlans(r, s, r.intParam("status", 1) == 2));
        server.post("community/skin/plan/del", (r, s) -> {
            JsonObject join = PlanEndpoints.requireJoin(s, r.requireUser(s), r.longParam("planId", 0));
            s.table("planJoins").remove(join);
            return true;
        });
        server.get("community/skin/plan/activity/challenge/record", (r, s) -> challengeRecords(r, s));
        // the calendar asks for a day's plans with the day (yyyyMMdd) where plan ids go otherwise
        final BackendServer.Handler plansById = server.route("GET", "community/skin/plan/detail/list");
        server.get("community/skin/plan/detail/list", (r, s) -> String.valueOf(r.param("planId")).matches("\\d{8}")
                ? dayPlans(r, s, LocalDate.parse(r.param("planId"), DateTimeFormatter.BASIC_ISO_DATE))
                : plansById.handle(r, s));
        server.get("community/skin/plan/day/next", (r, s) -> nextPlanDay(r, s));
        // the weather service the SDK (WeatherClient) calls, answering its own JSON
        server.get("sdk/v3/epeius", (r, s) -> weather(r, s, "0UE67M7Oa1", "uid-" + r.param("device_id")));
        server.get("sdk/v3/citycode", (r, s) -> weather(r, s, "city_code", weatherCity(s, "adcode", r.param("adcode")).get("cityCode").getAsString()));
        server.get("sdk/v3/info", (r, s) -> weather(r, s, null, weatherCity(s, "cityCode", r.param("citycode")).getAsJsonObject("info")));
        server.get("sdk/v3/conf", (r, s) -> weather(r, s, null, new JsonObject()));
        server.get("data/collect.php", (r, s) -> weather(r, s, null, new JsonObject()));
        server.get("community/app/district/recommend", (r, s) -> districts(s, null));
        server.get("community/app/district/search", (r, s) -> districts(s, r.param("keywords") == null ? "" : r.param("keywords")));
        server.get("community/app/location", (r, s) -> nearestDistrict(r, s));
        server.get("community/question/list", (r, s) -> questionPage(r, s));
        server.get("community/skin/steward/feed/questions", (r, s) -> questionPage(r, s));
        server.get("community/question/detail", (r, s) -> question(s, s.require("questions", r.longParam("id", 0)), r.user(s)));
        server.post("community/question/add", (r, s) -> ask(r, s));
        server.get("community/comment/dresser/list", (r, s) -> dresserQuestions(r, s));
        final BackendServer.Handler postComments = server.route("GET", "community/comment/list");
        server.get("community/comment/list", (r, s) -> r.intParam("targetType", 0) == TARGET_POST
                ? postComments.handle(r, s) : answerPage(r, s));
        final BackendServer.Handler addPostComment = server.route("POST", "community/comment/add_v1");
        server.post("community/comment/add_v1", (r, s) -> r.intParam("targetType", 0) == TARGET_POST
                ? addPostComment.handle(r, s) : answer(r, s));
        final BackendServer.Handler likePostComment = server.route("POST", "community/like/add");
        server.post("community/like/add", (r, s) -> r.intParam("targetType", 0) == LIKE_POST_COMMENT
                ? likePostComment.handle(r, s) : like(r, s, true));
        final BackendServer.Handler unlikePostComment = server.route("POST", "community/like/cancel");
        server.post("community/like/cancel", (r, s) -> r.intParam("targetType", 0) == LIKE_POST_COMMENT
                ? unlikePostComment.handle(r, s) : like(r, s, false));
        // the home page: the viewer's steward summary, its function icons, tips and plans, the feeds
        server.get("community/skin/steward/basic", (r, s) -> steward(s, r.user(s)));
        server.get("community/steward/icon", (r, s) -> {
            // a cell's page (the hot list) on this server, as the about pages are
            JsonArray icons = new JsonArray();
            for (JsonObject icon : s.table("stewardIcons")) {
                JsonObject view = icon.deepCopy();
                if (icon.has("url")) {
                    view.addProperty("url", s.url(icon.get("url").getAsString()));
                }
                icons.add(view);
            }
            return icons;
        });
        server.get("community/skin/steward/assistant/notify", (r, s) -> tips(r, s));
        server.get("community/skin/plan/recommend", (r, s) -> {
            JsonObject wrap = new JsonObject();
            wrap.add("list", Store.array(viewerPlans(s, r.user(s), false, r.intParam("size", 6))));
            return wrap;
        });
        server.get("community/skin/plan/ongoing", (r, s) -> {
            JsonObject ongoing = new JsonObject();
            ongoing.add("todayPlanList", Store.array(viewerPlans(s, r.requireUser(s), true, 20)));
            ongoing.add("recommendList", Store.array(viewerPlans(s, r.user(s), false, 3)));
            return ongoing;
        });
        server.get("community/skin/steward/feeds", (r, s) -> feedPage(r, feedFlows(s, r.user(s))));
        server.get("community/skin/steward/feed/products", (r, s) -> feedPage(r, CoreEndpoints.postViews(s, CoreEndpoints.newestPosts(s), r.user(s))));
        // a post about a plan (planPosts) names the plan on its page
        final BackendServer.Handler postDetail = server.route("GET", "community/product/detail");
        server.get("community/product/detail", (r, s) -> {
            JsonObject post = (JsonObject) postDetail.handle(r, s);
            post.add("planInfos", PlanEndpoints.planInfos(s, s.where("planPosts", "postId", post.get("id").getAsLong())));
            return post;
        });
        server.get("community/skin/steward/feed/topics", (r, s) -> {
            JsonArray topics = new JsonArray();
            for (JsonObject topic : s.table("topics")) {
                topics.add(feedTopic(s, topic, r.user(s)));
            }
            return feedPage(r, topics);
        });
    }

    /**
     * The steward summary (BeautyStewardVO): how many plans the viewer runs, their latest skin
     * report, how many goods they wish for (dresser entries of type 2); nothing for a guest.
     */
    static JsonObject steward(Store s, JsonObject viewer) {
        JsonObject steward = new JsonObject();
        if (viewer == null) {
            return steward;
        }
        long userId = viewer.get("id").getAsLong();
        steward.addProperty("planCount", s.where("planJoins", "userId", userId).size());
        List<JsonObject> reports = s.where("skinReports", "userId", userId);
        if (!reports.isEmpty()) {
            steward.add("report", reports.get(reports.size() - 1));
        }
        int wishes = 0;
        for (JsonObject entry : s.where("dresserEntries", "userId", userId)) {
            wishes += entry.get("type").getAsInt() == 2 ? 1 : 0;
        }
        steward.addProperty("seedingCount", wishes);
        steward.addProperty("hasUnread", false);
        return steward;
    }

    /**
     * The assistant's tips (seed stewardTips): with the day's UV and humidity levels, the weather
     * tip of those levels (type 2) first; without them, a tip (type -1001) asking for the city.
     * The general tips (other types) follow.
     */
    static JsonArray tips(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonArray tips = new JsonArray();
        if (r.param("uvLevel") == null) {
            JsonObject noCity = new JsonObject();
            noCity.addProperty("type", -1001);
            noCity.addProperty("content", "还不知道你在哪个城市，选择城市看看今天的护肤提醒");
            noCity.addProperty("button", "选择城市");
            tips.add(noCity);
        }
        for (JsonObject tip : s.table("stewardTips")) {
            boolean weather = tip.get("type").getAsInt() == 2;
            if (!weather || (tip.get("uvLevel").getAsInt() == r.intParam("uvLevel", 0)
                    && tip.get("humidityLevel").getAsInt() == r.intParam("humidityLevel", 0))) {
                tips.add(tip);
            }
        }
        return tips;
    }

    /** The plans the viewer runs (joined) or not, up to a number, as the plan page reads them. */
    static List<JsonObject> viewerPlans(Store s, JsonObject viewer, boolean joined, int most) throws BackendServer.ApiError {
        List<JsonObject> plans = new ArrayList<>();
        for (JsonObject plan : s.table("plans")) {
            JsonObject join = PlanEndpoints.joinOf(s, viewer, plan.get("id").getAsLong());
            if ((join != null) == joined && plans.size() < most) {
                plans.add(PlanEndpoints.planView(s, plan, viewer, join == null ? 0 : PlanEndpoints.currentDay(join)));
            }
        }
        return plans;
    }

    /**
     * The recommend feed (FeedFlowVO): the posts, newest first (type 0), the topics (2), the
     * questions (3) and the subjects (1), each in its own field.
     */
    static JsonArray feedFlows(Store s, JsonObject viewer) throws BackendServer.ApiError {
        JsonArray flows = new JsonArray();
        for (JsonElement post : CoreEndpoints.postViews(s, CoreEndpoints.newestPosts(s), viewer)) {
            flows.add(flow(0, "product", post));
        }
        for (JsonObject topic : s.table("topics")) {
            flows.add(flow(2, "topic", feedTopic(s, topic, viewer)));
        }
        for (JsonObject question : newestFirst(s.table("questions"))) {
            flows.add(flow(3, "faq", question(s, question, viewer)));
        }
        for (JsonObject row : s.table("subjects")) {
            JsonObject subject = new JsonObject();
            subject.add("id", row.get("id"));
            subject.addProperty("indexPic", s.url(row.get("subjectPic").getAsString()));
            subject.addProperty("url", "mallapp://mall.example/subject/" + row.get("id").getAsLong());
            flows.add(flow(1, "subject", subject));
        }
        return flows;
    }

    static JsonObject flow(int type, String field, JsonElement content) {
        JsonObject flow = new JsonObject();
        flow.addProperty("type", type);
        flow.add(field, content);
        return flow;
    }

    /** A topic as the steward's feeds show it (FeedTopicVO): its posts' count and their authors. */
    static JsonObject feedTopic(Store s, JsonObject topic, JsonObject viewer) throws BackendServer.ApiError {
        JsonObject view = CoreEndpoints.conversationView(s, topic);
        view.add("coverDescription", topic.get("description"));
        JsonArray users = new JsonArray();
        List<Long> seen = new ArrayList<>();
        for (JsonObject post : CoreEndpoints.postsOfTopic(s, topic.get("id").getAsLong())) {
            long userId = post.get("userId").getAsLong();
            if (!seen.contains(userId)) {
                seen.add(userId);
                users.add(CoreEndpoints.userView(s, s.require("users", userId), viewer));
            }
        }
        view.add("userBriefs", users);
        view.addProperty("userCount", seen.size());
        return view;
    }

    /** A page of a feed from the offset given ("size" rows). */
    static JsonObject feedPage(BackendServer.Request r, JsonArray rows) throws BackendServer.ApiError {
        List<JsonElement> all = new ArrayList<>();
        rows.forEach(all::add);
        List<JsonElement> page = Store.slice(all, r.longParam("offset", 0), r.intParam("size", 20));
        return CoreEndpoints.pageList(Store.array(page), r.longParam("offset", 0) + page.size());
    }

    /** The plans of a category, an offset page of them. */
    static JsonObject categoryPlans(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonObject category = s.require("planCategories", r.longParam("categoryId", 0));
        List<JsonObject> plans = new ArrayList<>();
        for (com.google.gson.JsonElement id : category.getAsJsonArray("planIds")) {
            plans.add(PlanEndpoints.planView(s, s.require("plans", id.getAsLong()), r.user(s), 0));
        }
        List<JsonObject> page = r.offsetPage(plans);
        JsonObject result = CoreEndpoints.pageList(Store.array(page), r.longParam("offset", 0) + page.size());
        result.addProperty("pageSize", r.intParam("pageSize", 20));
        return result;
    }

    /** The plans the signed-in user has joined: those still running, or (finished) those whose days are over. */
    static JsonArray ownPlans(BackendServer.Request r, Store s, boolean finished) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        JsonArray plans = new JsonArray();
        for (JsonObject join : s.where("planJoins", "userId", user.get("id").getAsLong())) {
            JsonObject plan = s.require("plans", join.get("planId").getAsLong());
            if ((PlanEndpoints.currentDay(join) > plan.get("days").getAsInt()) == finished) {
                plans.add(PlanEndpoints.planView(s, plan, user, 0));
            }
        }
        return plans;
    }

    /** The signed-in user's joined plans that run on the day: within their days, on a reminder weekday (1 Monday .. 7 Sunday). */
    static JsonArray dayPlans(BackendServer.Request r, Store s, LocalDate day) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        JsonArray plans = new JsonArray();
        for (JsonObject join : s.where("planJoins", "userId", user.get("id").getAsLong())) {
            JsonObject plan = s.require("plans", join.get("planId").getAsLong());
            LocalDate start = LocalDate.now().minusDays(join.get("daysAgo").getAsLong());
            long dayNo = java.time.temporal.ChronoUnit.DAYS.between(start, day) + 1;
            boolean weekday = java.util.Arrays.asList(join.get("triggerDay").getAsString().split(","))
                    .contains(String.valueOf(day.getDayOfWeek().getValue()));
            if (dayNo >= 1 && dayNo <= plan.get("days").getAsInt() && weekday) {
                plans.add(PlanEndpoints.planView(s, plan, user, (int) dayNo));
            }
        }
        return plans;
    }

    /** The first day after today with plans (within 30 days): how many days on, and how many plans. */
    static JsonObject nextPlanDay(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        for (int after = 1; after <= 30; after++) {
            int count = dayPlans(r, s, LocalDate.now().plusDays(after)).size();
            if (count > 0) {
                JsonObject next = new JsonObject();
                next.addProperty("afterDays", after);
                next.addProperty("planCount", count);
                return next;
            }
        }
        return null;
    }

    /** The challenges the signed-in user paid to enter (PlanEndpoints' challengeTrades), an offset page. */
    static JsonObject challengeRecords(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject trade : s.where("challengeTrades", "userId", user.get("id").getAsLong())) {
            if (!trade.get("paid").getAsBoolean()) {
                continue;
            }
            for (JsonObject plan : s.table("plans")) {
                if (plan.has("activity") && plan.getAsJsonObject("activity").get("id").getAsLong() == trade.get("activityId").getAsLong()) {
                    JsonObject activity = PlanEndpoints.activityView(s, plan, user);
                    JsonObject record = new JsonObject();
                    record.add("planName", plan.get("name"));
                    record.add("activityName", activity.get("name"));
                    record.add("startTime", activity.get("startTime"));
                    record.add("endTime", activity.get("endTime"));
                    record.add("bonusPool", activity.get("challengeBonusPool"));
                    record.add("totalCount", activity.get("challengePeopleNum"));
                    records.add(record);
                }
            }
        }
        List<JsonObject> page = Store.slice(records, r.longParam("offset", 0), r.intParam("size", 20));
        return CoreEndpoints.pageList(Store.array(page), r.longParam("offset", 0) + page.size());
    }

    /** Parameters the weather SDK adds after signing its request. */
    static final java.util.Set<String> WEATHER_UNSIGNED = new java.util.HashSet<>(java.util.Arrays.asList(
            "sign", "sdk_version", "from", "uid", "sv", "device", "timezone"));

    /**
     * A weather service answer (a JSON object of its own, or one field of it), once the request's
     * key is known and its sign is the MD5 of its signed parameters (sorted "k=v") and the key's
     * secret; else HTTP 200 with {"error": ...} as the service answers.
     */
    static Object weather(BackendServer.Request r, Store s, String field, Object value) throws BackendServer.ApiError {
        JsonObject key = null;
        for (JsonObject row : s.table("weatherKeys")) {
            if (row.get("key").getAsString().equals(r.param("api_key"))) {
                key = row;
            }
        }
        java.util.TreeMap<String, String> signed = new java.util.TreeMap<>(r.query());
        signed.keySet().removeAll(WEATHER_UNSIGNED);
        StringBuilder text = new StringBuilder();
        for (java.util.Map.Entry<String, String> param : signed.entrySet()) {
            text.append(param.getKey()).append('=').append(param.getValue());
        }
        JsonObject answer = new JsonObject();
        if (key == null || !md5(text + key.get("secret").getAsString()).equals(r.param("sign"))) {
            answer.addProperty("error", "invalid api_key or sign");
            return new BackendServer.OwnEnvelope(answer);
        }
        if (field == null) {
            return new BackendServer.OwnEnvelope((JsonObject) value);
        }
        answer.addProperty(field, String.valueOf(value));
        return new BackendServer.OwnEnvelope(answer);
    }

    static JsonObject weatherCity(Store s, String field, String value) throws BackendServer.ApiError {
        for (JsonObject row : s.table("weatherCities")) {
            if (row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        throw new BackendServer.ApiError("NOT_EXIST", field + "=" + value);
    }

    static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The hot districts (keywords null), or those whose district, city or province holds the keywords. */
    static JsonArray districts(Store s, String keywords) {
        JsonArray found = new JsonArray();
        List<JsonObject> rows = keywords == null ? new ArrayList<JsonObject>() : Store.search(s.table("districts"), keywords, "district", "city", "province");
        if (keywords == null) {
            for (JsonObject row : s.table("districts")) {
                if (row.get("hot").getAsBoolean()) {
                    rows.add(row);
                }
            }
        }
        for (JsonObject row : rows) {
            found.add(district(row));
        }
        return found;
    }

    static JsonObject district(JsonObject row) {
        JsonObject view = new JsonObject();
        for (String field : new String[]{"province", "provincecode", "city", "district", "adcode"}) {
            view.add(field, row.get(field));
        }
        return view;
    }

    /** The district nearest to "lat,lng". */
    static JsonObject nearestDistrict(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        String[] point = String.valueOf(r.param("location")).split(",");
        if (point.length != 2) {
            throw new BackendServer.ApiError("PARAM_ERROR", "location=" + r.param("location"));
        }
        double lat = Double.parseDouble(point[0]);
        double lng = Double.parseDouble(point[1]);
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject row : s.table("districts")) {
            double d = Math.pow(row.get("lat").getAsDouble() - lat, 2) + Math.pow(row.get("lng").getAsDouble() - lng, 2);
            if (d < best) {
                best = d;
                nearest = row;
            }
        }
        return nearest == null ? null : district(nearest);
    }

    /** The nurse flows of a group (all groups when none is sent), each with its items. */
    static JsonObject nurse(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        long group = r.longParam("group", 0);
        JsonArray flows = new JsonArray();
        for (JsonObject row : s.table("nurseFlows")) {
            if (group != 0 && row.get("group").getAsLong() != group) {
                continue;
            }
            JsonObject flow = new JsonObject();
            flow.add("id", row.get("id"));
            flow.add("type", row.get("type"));
            flow.add("name", row.get("name"));
            flow.addProperty("icon", s.url(row.get("icon").getAsString()));
            JsonObject tips = new JsonObject();
            tips.add("title", row.get("name"));
            tips.add("content", row.get("tip"));
            flow.add("tips", tips);
            JsonArray items = new JsonArray();
            for (com.google.gson.JsonElement id : row.getAsJsonArray("itemIds")) {
                JsonObject item = s.require("items", id.getAsLong());
                JsonObject score = new JsonObject();
                score.add("id", item.get("id"));
                score.add("name", item.get("name"));
                score.addProperty("pic", s.url(item.get("showPicPath").getAsString()));
                items.add(score);
            }
            flow.add("items", items);
            flows.add(flow);
        }
        JsonObject nurse = new JsonObject();
        nurse.add("flows", flows);
        return nurse;
    }

    /** The questions, newest first, an offset page of them with their first two answers. */
    static JsonObject questionPage(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        List<JsonObject> rows = newestFirst(s.table("questions"));
        List<JsonObject> page = Store.slice(rows, r.longParam("offset", 0), r.intParam("pageSize", r.intParam("size", 20)));
        JsonArray list = new JsonArray();
        for (JsonObject question : page) {
            list.add(question(s, question, r.user(s)));
        }
        return CoreEndpoints.pageList(list, r.longParam("offset", 0) + page.size());
    }

    static JsonObject question(Store s, JsonObject question, JsonObject viewer) throws BackendServer.ApiError {
        long id = question.get("id").getAsLong();
        List<JsonObject> answers = answers(s, TARGET_QUESTION, id);
        JsonObject view = new JsonObject();
        view.addProperty("id", id);
        view.add("content", question.get("content"));
        view.addProperty("createTime", question.get("gmtCreate").getAsString());
        view.addProperty("orderType", question.has("orderType") ? question.get("orderType").getAsInt() : 0);
        view.add("userBrief", CoreEndpoints.userView(s, s.require("users", question.get("userId").getAsLong()), viewer));
        view.addProperty("commentCount", answers.size());
        view.addProperty("likeCount", s.countRelated("questionLikes", "targetId", id));
        view.addProperty("liked", viewer != null && s.related("questionLikes", viewer.get("id").getAsLong(), id));
        view.addProperty("commented", viewer != null && answeredBy(answers, viewer.get("id").getAsLong()));
        JsonArray comments = new JsonArray();
        for (JsonObject answer : Store.slice(answers, 0, 2)) {
            comments.add(comment(s, answer, viewer));
        }
        view.add("comments", comments);
        return view;
    }

    private static boolean answeredBy(List<JsonObject> answers, long userId) {
        for (JsonObject answer : answers) {
            if (answer.get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** A new question of the signed-in user; its answer names the activity a first question wins, if one runs. */
    static JsonObject ask(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        String content = text(r);
        boolean first = s.where("questions", "userId", user.get("id").getAsLong()).isEmpty();
        JsonObject question = new JsonObject();
        question.add("userId", user.get("id"));
        question.addProperty("content", content);
        question.addProperty("gmtCreate", System.currentTimeMillis());
        s.insert("questions", question);
        JsonObject prize = new JsonObject();
        prize.add("id", question.get("id"));
        if (first && !s.table("qaActivities").isEmpty()) {
            prize.addProperty("activityUrl", s.url(s.table("qaActivities").get(0).get("page").getAsString()));
            prize.addProperty("showed", true);
        }
        return prize;
    }

    /** The answers of a question (offset page), or the replies under a dresser question. */
    static JsonObject answerPage(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        long questionId = s.require("questions", r.longParam("targetId", 0)).get("id").getAsLong();
        List<JsonObject> page = r.offsetPage(answers(s, TARGET_QUESTION, questionId));
        JsonArray list = new JsonArray();
        for (JsonObject answer : page) {
            list.add(comment(s, answer, r.user(s)));
        }
        JsonObject result = CoreEndpoints.pageList(list, r.longParam("offset", 0) + page.size());
        result.addProperty("pageSize", r.intParam("pageSize", 20));
        return result;
    }

    static List<JsonObject> answers(Store s, int targetType, long targetId) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject comment : s.where("qaComments", "targetId", targetId)) {
            if (comment.get("targetType").getAsInt() == targetType) {
                answers.add(comment);
            }
        }
        return answers;
    }

    static JsonObject comment(Store s, JsonObject comment, JsonObject viewer) throws BackendServer.ApiError {
        long id = comment.get("id").getAsLong();
        long viewerId = viewer == null ? 0 : viewer.get("id").getAsLong();
        JsonObject view = new JsonObject();
        view.addProperty("id", id);
        view.add("targetId", comment.get("targetId"));
        view.add("targetType", comment.get("targetType"));
        view.add("content", comment.get("content"));
        view.addProperty("createTime", comment.get("gmtCreate").getAsString());
        view.addProperty("commentType", comment.has("parentId") ? 1 : 0);
        view.add("userBrief", CoreEndpoints.userView(s, s.require("users", comment.get("userId").getAsLong()), viewer));
        JsonObject related = comment.has("relatedUserId") ? s.find("users", comment.get("relatedUserId").getAsLong()) : null;
        if (related != null) {
            view.add("relatedUserBrief", CoreEndpoints.userView(s, related, viewer));
        }
        view.addProperty("self", comment.get("userId").getAsLong() == viewerId);
        view.addProperty("likeCount", s.countRelated("answerLikes", "targetId", id));
        view.addProperty("liked", s.related("answerLikes", viewerId, id));
        view.addProperty("commentCount", s.where("qaComments", "parentId", id).size());
        return view;
    }

    /** quizType 1: the questions put to the signed-in user's dresser; else the ones they put to others. Each with its replies. */
    static JsonObject dresserQuestions(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        long userId = user.get("id").getAsLong();
        boolean toMe = r.longParam("quizType", 1) == 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : s.table("qaComments")) {
            if (comment.get("targetType").getAsInt() == TARGET_DRESSER && !comment.has("parentId")
                    && (toMe ? comment.get("targetId").getAsLong() : comment.get("userId").getAsLong()) == userId) {
                rows.add(comment);
            }
        }
        List<JsonObject> page = r.offsetPage(newestFirst(rows));
        JsonArray list = new JsonArray();
        for (JsonObject comment : page) {
            JsonObject view = comment(s, comment, user);
            view.addProperty("createTime", comment.get("gmtCreate").getAsLong());
            JsonArray replies = new JsonArray();
            for (JsonObject reply : s.where("qaComments", "parentId", comment.get("id").getAsLong())) {
                JsonObject replyView = comment(s, reply, user);
                replyView.addProperty("createTime", reply.get("gmtCreate").getAsLong());
                replies.add(replyView);
            }
            view.add("subComments", replies);
            list.add(view);
        }
        return CoreEndpoints.pageList(list, r.longParam("offset", 0) + page.size());
    }

    /** An answer to a question, or a reply (commentType 1) under a dresser question. */
    static JsonObject answer(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        int targetType = r.intParam("targetType", 0);
        JsonObject comment = new JsonObject();
        if (r.intParam("commentType", 0) == 1) {
            JsonObject parent = s.require("qaComments", r.longParam("parentId", 0));
            comment.add("parentId", parent.get("id"));
            comment.add("relatedUserId", parent.get("userId"));
        } else if (targetType == TARGET_QUESTION) {
            s.require("questions", r.longParam("targetId", 0));
        } else if (targetType == TARGET_DRESSER) {
            s.require("users", r.longParam("targetId", 0));
            comment.addProperty("relatedUserId", r.longParam("targetId", 0));
        } else {
            throw new BackendServer.ApiError("PARAM_ERROR", "targetType=" + targetType);
        }
        comment.add("userId", user.get("id"));
        comment.addProperty("targetType", targetType);
        comment.addProperty("targetId", r.longParam("targetId", 0));
        comment.addProperty("content", text(r));
        comment.addProperty("gmtCreate", System.currentTimeMillis());
        s.insert("qaComments", comment);
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.add("id", comment.get("id"));
        return result;
    }

    /** Likes of a question (type 3) or an answer (4). */
    static Object like(BackendServer.Request r, Store s, boolean on) throws BackendServer.ApiError {
        long userId = r.requireUser(s).get("id").getAsLong();
        int type = r.intParam("targetType", 0);
        if (type != LIKE_QUESTION && type != TARGET_QUESTION) {
            throw new BackendServer.ApiError("LIKE_TYPE", "点赞类型错误");
        }
        long id = s.require(type == LIKE_QUESTION ? "questions" : "qaComments", r.longParam("targetId", 0)).get("id").getAsLong();
        s.relate(type == LIKE_QUESTION ? "questionLikes" : "answerLikes", userId, id, on);
        if (!on) {
            return Boolean.TRUE;
        }
        JsonObject liked = new JsonObject();
        liked.addProperty("toast", "");
        return liked;
    }

    /** The request's content, trimmed: empty or over 100 characters is refused. */
    private static String text(BackendServer.Request r) throws BackendServer.ApiError {
        String content = r.param("content") == null ? "" : r.param("content").trim();
        if (content.isEmpty()) {
            throw new BackendServer.ApiError("CONTENT_EMPTY", "内容不能为空");
        }
        if (content.length() > MAX_QA_LENGTH) {
            throw new BackendServer.ApiError("CONTENT_TOO_LONG", "字数超过100个字");
        }
        return content;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, (a, b) -> Long.compare(b.get("gmtCreate").getAsLong(), a.get("gmtCreate").getAsLong()));
        return sorted;
    }
}
