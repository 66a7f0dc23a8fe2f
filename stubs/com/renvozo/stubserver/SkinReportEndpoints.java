/*
 * Registers skin-detection routes on the BackendServer, each handler reading or writing JSON rows
 * in the Store tables skinReports, skinSchemes, skinProblemKinds, skinIngredients, users, topics
 * and items. createReport builds a report from the posted analysis and inserts it into
 * skinReports. Its reportNo is derived from the id that the Store assigns on insert, so it can
 * only be set after that call. The later report, scheme-tab, feedback and scheme routes all look a
 * report up again by that id. The feedback/add route and withActualAge write their fields
 * (feedback, realAge) straight onto the report object returned by the Store rather than onto a
 * copy.
 */
package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Part of the backend stand-in: skin detection's face picture upload and reports (GaldeRelApi).
 * A report is made from the analysis the app sends: each question it found becomes an existing
 * problem (its count from its locations, its deduction from the problem catalogue's weight and
 * the question's levels), every catalogued problem it didn't find a problem that is absent, and
 * the score is 100 less the deductions. A problem's level is the worst level of its areas; found at
 * level 2 or more it is a high risk, found at level 1 a potential one, not found safe. Skin age, colour
 * (from the skin's grey value) and type (from the shiny area) come with the report, the actual age
 * from the birthday the user saved in their skin archive.
 */
public class SkinReportEndpoints implements BackendServer.Endpoints {

    @Override
    public void register(BackendServer server) {
        server.post("d/c1", (r, s) -> upload(r, s));
        server.post("skin/report/upload", (r, s) -> createReport(r.user(s), r.body(), s));
        server.get("skin/report", (r, s) -> withActualAge(s.require("skinReports", r.longParam("id", 0)), s));
        server.post("skin/user/archive", (r, s) -> saveArchive(r.requireUser(s), r.body()));
        server.get("skin/report/list", (r, s) -> records(r, s));
        server.get("skin/report/trend/list", (r, s) -> trend(r.requireUser(s), s));
        server.get("community/skin/steward/scheme/tab", (r, s) -> schemeTabs(s.require("skinReports", r.longParam("reportId", 0)), s));
        server.get("community/skin/steward/scheme/item", (r, s) -> schemeGoods(r, s));
        server.get("community/skin/steward/scheme", (r, s) -> {
            s.require("skinReports", r.longParam("reportId", 0));
            return scheme(schemeOf(s, r.param("code")), s);
        });
        server.get("community/skin/steward/scheme/feeds", (r, s) -> SkinCareEndpoints.feedPage(r, schemeFeeds(schemeOf(s, r.param("code")), s, r.user(s))));
        server.get("skin/feedback/get", (r, s) -> feedbackItems(s.require("skinReports", r.longParam("reportId", 0)), s));
        server.post("skin/feedback/add", (r, s) -> {
            s.require("skinReports", r.body().get("reportId").getAsLong()).addProperty("feedback", true);
            return new JsonObject();
        });
        server.get("community/skin/steward/ingredient/page", (r, s) -> ingredientPage(s.require("skinIngredients", r.longParam("id", 0))));
    }

    /**
     * A report's care schemes (seed skinSchemes): one for each problem found that has a scheme, in
     * the report's order; every scheme when it found none.
     */
    private static JsonArray schemeTabs(JsonObject report, Store s) {
        JsonArray tabs = new JsonArray();
        for (JsonElement problem : report.getAsJsonArray("existProblems")) {
            for (JsonObject scheme : s.table("skinSchemes")) {
                if (scheme.get("code").getAsString().equals(problem.getAsJsonObject().get("code").getAsString())) {
                    tabs.add(tab(scheme));
                }
            }
        }
        if (tabs.size() == 0) {
            for (JsonObject scheme : s.table("skinSchemes")) {
                tabs.add(tab(scheme));
            }
        }
        return tabs;
    }

    private static JsonObject tab(JsonObject scheme) {
        JsonObject tab = new JsonObject();
        tab.add("code", scheme.get("code"));
        tab.add("name", scheme.get("name"));
        return tab;
    }

    private static JsonObject schemeOf(Store s, String code) throws BackendServer.ApiError {
        for (JsonObject scheme : s.table("skinSchemes")) {
            if (scheme.get("code").getAsString().equals(code)) {
                return scheme;
            }
        }
        throw new BackendServer.ApiError("NOT_EXIST", "scheme " + code + " does not exist");
    }

    /**
     * A scheme as its page shows it (PridaZoSchemeDetailVO): the skin abilities it works on, with
     * the share of all reports that found its problem as the people like the viewer; its care
     * categories, each with its icons and ingredients; and its discussion: the topics it follows,
     * their posters and how many they are.
     */
    private static JsonObject scheme(JsonObject scheme, Store s) throws BackendServer.ApiError {
        JsonObject detail = new JsonObject();
        String code = scheme.get("code").getAsString();
        detail.addProperty("code", code);
        for (String field : new String[]{"categoryTitle", "relatedCapacityTitle", "feedTitle"}) {
            detail.add(field, scheme.get(field));
        }
        int found = 0;
        for (JsonObject other : s.table("skinReports")) {
            for (JsonElement problem : other.getAsJsonArray("existProblems")) {
                found += code.equals(problem.getAsJsonObject().get("code").getAsString()) ? 1 : 0;
            }
        }
        JsonArray capacities = new JsonArray();
        for (JsonElement capacity : scheme.getAsJsonArray("relatedCapacities")) {
            JsonObject view = capacity.getAsJsonObject().deepCopy();
            view.addProperty("sameRatio", (float) found / s.table("skinReports").size());
            capacities.add(view);
        }
        detail.add("relatedCapacities", capacities);
        JsonArray categories = new JsonArray();
        for (JsonElement category : scheme.getAsJsonArray("categories")) {
            JsonObject view = new JsonObject();
            long id = category.getAsJsonObject().get("id").getAsLong();
            view.addProperty("id", id);
            view.addProperty("beforeClickIcon", s.url("img/skin/category_" + id + ".png"));
            view.addProperty("afterClickIcon", s.url("img/skin/category_" + id + "_on.png"));
            view.add("categoryIngredientInfo", category.getAsJsonObject().get("ingredients"));
            categories.add(view);
        }
        detail.add("categories", categories);
        JsonArray topics = new JsonArray();
        JsonArray heads = new JsonArray();
        for (JsonElement topicId : scheme.getAsJsonArray("topicIds")) {
            JsonObject topic = SkinCareEndpoints.feedTopic(s, s.require("topics", topicId.getAsLong()), null);
            topics.add(topic);
            for (JsonElement user : topic.getAsJsonArray("userBriefs")) {
                JsonElement head = user.getAsJsonObject().get("headPic");
                if (!heads.contains(head)) {
                    heads.add(head);
                }
            }
        }
        detail.add("topicContents", topics);
        detail.add("userHeadPics", heads);
        detail.addProperty("participateNumber", heads.size());
        return detail;
    }

    /** The discussion under a scheme: the posts of the topics it follows, newest first. */
    private static JsonArray schemeFeeds(JsonObject scheme, Store s, JsonObject viewer) throws BackendServer.ApiError {
        java.util.List<JsonObject> posts = new java.util.ArrayList<>();
        for (JsonObject post : CoreEndpoints.newestPosts(s)) {
            for (JsonElement topicId : scheme.getAsJsonArray("topicIds")) {
                if (post.getAsJsonArray("topicIds").contains(topicId) && !posts.contains(post)) {
                    posts.add(post);
                }
            }
        }
        JsonArray flows = new JsonArray();
        for (JsonElement post : CoreEndpoints.postViews(s, posts, viewer)) {
            flows.add(SkinCareEndpoints.flow(0, "product", post));
        }
        return flows;
    }

    /** A page of the goods a scheme's category recommends, each with its match and functions. */
    private static JsonObject schemeGoods(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        long categoryId = r.longParam("categoryId", 0);
        JsonArray goods = new JsonArray();
        for (JsonObject scheme : s.table("skinSchemes")) {
            for (JsonElement category : scheme.getAsJsonArray("categories")) {
                if (category.getAsJsonObject().get("id").getAsLong() != categoryId) {
                    continue;
                }
                int rank = 0;
                for (JsonElement id : category.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject detail = new JsonObject();
                    detail.add("itemBriefVO", CoreEndpoints.itemBrief(s, s.require("items", id.getAsLong())));
                    detail.addProperty("matchRate", 95 - 5 * rank++);
                    JsonArray functions = new JsonArray();
                    functions.add(category.getAsJsonObject().get("name"));
                    detail.add("functionList", functions);
                    goods.add(detail);
                }
            }
        }
        java.util.List<JsonElement> all = new java.util.ArrayList<>();
        goods.forEach(all::add);
        java.util.List<JsonElement> page = Store.slice(all, r.longParam("offset", 0), r.intParam("pageSize", 20));
        JsonObject answer = new JsonObject();
        answer.add("list", Store.array(page));
        answer.addProperty("offset", r.longParam("offset", 0) + page.size());
        return answer;
    }

    /**
     * What the user may say is inaccurate in a report: the skin age (the actual age asked), the skin
     * type (one of the types) and the problems found (any of the catalogue's, or none).
     */
    private static JsonArray feedbackItems(JsonObject report, Store s) {
        JsonArray items = new JsonArray();
        items.add(feedbackItem("肤龄", 1, report.getAsJsonObject("skinAge").get("age").getAsString() + "岁", null, null));
        JsonArray types = new JsonArray();
        String[] typeNames = {"干性", "中性", "混合性", "油性"};
        for (int i = 0; i < typeNames.length; i++) {
            types.add(option("fz00" + (i + 1), typeNames[i]));
        }
        JsonObject type = report.getAsJsonObject("skinType");
        items.add(feedbackItem("肤质", 2, type.get("name").getAsString(), types, type.get("code").getAsString()));
        JsonArray problems = new JsonArray();
        for (JsonObject kind : s.table("skinProblemKinds")) {
            problems.add(option(kind.get("code").getAsString(), kind.get("name").getAsString()));
        }
        problems.add(option("empty", "都没有"));
        StringBuilder found = new StringBuilder();
        JsonObject item = feedbackItem("皮肤问题", 3, null, problems, null);
        JsonArray result = new JsonArray();
        for (JsonElement problem : report.getAsJsonArray("existProblems")) {
            found.append(found.length() == 0 ? "" : "、").append(problem.getAsJsonObject().get("name").getAsString());
            result.add(option(problem.getAsJsonObject().get("code").getAsString(), null));
        }
        item.getAsJsonArray("resultTexts").add(found.length() == 0 ? "无" : found.toString());
        item.add("result", result);
        items.add(item);
        return items;
    }

    private static JsonObject feedbackItem(String name, int fillType, String found, JsonArray options, String current) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("fillType", fillType);
        item.addProperty("enable", true);
        item.addProperty("exact", true);
        item.addProperty("resultTip", "检测结果");
        JsonArray texts = new JsonArray();
        if (found != null) {
            texts.add(found);
        }
        item.add("resultTexts", texts);
        item.add("actualSelectModels", options == null ? new JsonArray() : options);
        JsonArray result = new JsonArray();
        if (current != null) {
            result.add(option(current, null));
        }
        item.add("result", result);
        return item;
    }

    private static JsonObject option(String code, String name) {
        JsonObject option = new JsonObject();
        option.addProperty("code", code);
        if (name != null) {
            option.addProperty("name", name);
        }
        return option;
    }

    /** An ingredient's page: its name and what it does. */
    private static BackendServer.RawFile ingredientPage(JsonObject ingredient) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + ingredient.get("name").getAsString() + "</title></head><body><h1>"
                + ingredient.get("name").getAsString() + "</h1><p>" + ingredient.get("effect").getAsString() + "</p></body></html>";
        return new BackendServer.RawFile(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /**
     * The score's trend: the user's reports of the last 30 days, newest first, each with its score,
     * skin age, type, colour and problems found, and the days it spans (yyyyMMdd, to today).
     */
    private static JsonObject trend(JsonObject user, Store s) {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA);
        long now = System.currentTimeMillis();
        long first = now;
        JsonArray reports = new JsonArray();
        java.util.List<JsonObject> own = new java.util.ArrayList<>(s.where("skinReports", "userId", user.get("id").getAsLong()));
        java.util.Collections.reverse(own);
        for (JsonObject report : own) {
            long created = report.get("createdTime").getAsLong();
            if (now - created > 30L * 24 * 3600 * 1000) {
                break;
            }
            first = Math.min(first, created);
            JsonObject point = new JsonObject();
            point.add("id", report.get("id"));
            point.addProperty("gmtCreate", created);
            point.add("score", report.get("totalScore"));
            point.add("skinAge", report.getAsJsonObject("skinAge").get("age"));
            point.add("skinName", report.getAsJsonObject("skinType").get("name"));
            point.add("skinColorName", report.getAsJsonObject("skinColor").get("name"));
            JsonArray names = new JsonArray();
            for (JsonElement problem : report.getAsJsonArray("existProblems")) {
                names.add(problem.getAsJsonObject().get("name"));
            }
            point.add("skinQuestionNames", names);
            reports.add(point);
        }
        JsonObject answer = new JsonObject();
        answer.add("reports", reports);
        answer.addProperty("startDate", Long.parseLong(day.format(new java.util.Date(first))));
        answer.addProperty("endDate", Long.parseLong(day.format(new java.util.Date(now))));
        return answer;
    }

    /** The user's reports, newest first, a page from the offset given. */
    private static JsonObject records(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        java.util.List<JsonObject> own = new java.util.ArrayList<>(s.where("skinReports", "userId", r.requireUser(s).get("id").getAsLong()));
        java.util.Collections.reverse(own);
        java.util.List<JsonObject> page = r.offsetPage(own);
        JsonObject answer = new JsonObject();
        answer.add("list", Store.array(page));
        answer.addProperty("offset", r.longParam("offset", 0) + page.size());
        return answer;
    }

    static final String[] LEVEL_NAMES = {"轻度", "中度", "重度"};
    static final String[] COLOR_NAMES = {"透白", "白皙", "自然", "小麦", "暗沉", "黝黑"};

    /** The birthday of the user's skin archive. */
    private static Boolean saveArchive(JsonObject user, JsonObject param) throws BackendServer.ApiError {
        if (!param.has("birthday") || !param.get("birthday").isJsonObject()) {
            throw new BackendServer.ApiError("PARAM_ERROR", "birthday");
        }
        user.add("birthday", param.get("birthday"));
        return true;
    }

    /** The report as its owner sees it now: the actual age from the owner's archive, if saved. */
    private static JsonObject withActualAge(JsonObject report, Store s) {
        JsonObject owner = s.find("users", report.get("userId").getAsLong());
        if (owner != null && owner.has("birthday") && report.has("skinAge")) {
            int year = owner.getAsJsonObject("birthday").get("year").getAsInt();
            report.getAsJsonObject("skinAge").addProperty("realAge",
                    java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - year);
        }
        return report;
    }

    private static JsonObject risk(String code) {
        JsonObject risk = new JsonObject();
        risk.addProperty("riskLevelCode", code);
        risk.addProperty("riskLevel", "2".equals(code) ? "高风险" : "1".equals(code) ? "潜在风险" : "安全项");
        risk.addProperty("riskTips", "2".equals(code) ? "问题明显，建议尽快护理" : "1".equals(code) ? "有轻微迹象，注意日常护理" : null);
        return risk;
    }

    /** A level of 1..3 as the 0-1 ratio over the three level names. */
    private static JsonObject level(int level) {
        JsonObject value = new JsonObject();
        value.addProperty("ratio", (level - 1) / 3f + 0.1f);
        JsonArray levels = new JsonArray();
        for (int i = 0; i < LEVEL_NAMES.length; i++) {
            JsonObject detail = new JsonObject();
            detail.addProperty("code", String.valueOf(i + 1));
            detail.addProperty("name", LEVEL_NAMES[i]);
            levels.add(detail);
        }
        value.add("levels", levels);
        return value;
    }

    private static JsonObject feature(String code, String name, String riskCode) {
        JsonObject feature = new JsonObject();
        feature.addProperty("code", code);
        feature.addProperty("name", name);
        feature.add("relatedRisk", risk(riskCode));
        return feature;
    }

    /** The face picture: kept as a placeholder picture address of its own. */
    private static JsonObject upload(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        if (r.raw().length == 0) {
            throw new BackendServer.ApiError("PARAM_ERROR", "no file");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("img", s.url("img/skin/" + UUID.randomUUID() + ".jpg"));
        return answer;
    }

    static JsonObject createReport(JsonObject user, JsonObject param, Store s) throws BackendServer.ApiError {
        if (!param.has("faceUrl") || param.get("faceUrl").isJsonNull()) {
            throw new BackendServer.ApiError("PARAM_ERROR", "faceUrl");
        }
        JsonArray questions = param.has("skinQuestions") && param.get("skinQuestions").isJsonArray()
                ? param.getAsJsonArray("skinQuestions") : new JsonArray();
        JsonArray existing = new JsonArray();
        JsonArray absent = new JsonArray();
        int deducted = 0;
        for (JsonObject kind : s.table("skinProblemKinds")) {
            String code = kind.get("code").getAsString();
            JsonObject question = find(questions, code);
            JsonObject problem = new JsonObject();
            problem.addProperty("code", code);
            problem.add("name", kind.get("name"));
            if (question == null) {
                problem.addProperty("exist", false);
                problem.addProperty("quantity", 0);
                problem.addProperty("deductedScore", 0);
                problem.add("relatedRisk", risk("0"));
                absent.add(problem);
                continue;
            }
            int quantity = question.has("locations") && question.get("locations").isJsonArray()
                    ? question.getAsJsonArray("locations").size() : 0;
            int level = 1;
            JsonArray areaLevels = new JsonArray();
            if (question.has("areaLevels") && question.get("areaLevels").isJsonArray()) {
                for (JsonElement area : question.getAsJsonArray("areaLevels")) {
                    int areaLevel = area.getAsJsonObject().has("level") ? area.getAsJsonObject().get("level").getAsInt() : 1;
                    level = Math.max(level, areaLevel);
                    JsonObject areaLevelVO = level(Math.max(1, areaLevel));
                    areaLevelVO.add("area", area.getAsJsonObject().get("area"));
                    areaLevels.add(areaLevelVO);
                }
            }
            int score = Math.min(kind.get("weight").getAsInt() * level, kind.get("weight").getAsInt() * 3);
            deducted += score;
            problem.addProperty("exist", true);
            problem.addProperty("quantity", Math.max(quantity, question.has("number") ? question.get("number").getAsInt() : 0));
            problem.addProperty("deductedScore", score);
            if (question.has("locations")) {
                problem.add("locations", question.get("locations"));
            }
            if (question.has("scope")) {
                problem.add("scope", question.get("scope"));
            }
            problem.add("level", level(level));
            problem.add("areaLevels", areaLevels);
            problem.add("relatedRisk", risk(level >= 2 ? "2" : "1"));
            if (question.has("subQuestions") && question.get("subQuestions").isJsonArray()) {
                JsonArray subProblems = new JsonArray();
                for (JsonElement sub : question.getAsJsonArray("subQuestions")) {
                    JsonObject subProblem = new JsonObject();
                    subProblem.add("code", sub.getAsJsonObject().get("code"));
                    subProblem.addProperty("exist", true);
                    subProblem.addProperty("quantity", sub.getAsJsonObject().has("number") ? sub.getAsJsonObject().get("number").getAsInt() : 0);
                    if (sub.getAsJsonObject().has("locations")) {
                        subProblem.add("locations", sub.getAsJsonObject().get("locations"));
                    }
                    subProblems.add(subProblem);
                }
                problem.add("subProblems", subProblems);
            }
            existing.add(problem);
        }
        JsonObject report = new JsonObject();
        report.addProperty("createdTime", System.currentTimeMillis());
        report.add("faceUrl", param.get("faceUrl"));
        report.addProperty("userId", user != null ? user.get("id").getAsLong() : 0L);
        report.addProperty("own", user != null);
        report.addProperty("uuid", UUID.randomUUID().toString());
        report.addProperty("gender", param.has("sex") ? param.get("sex").getAsInt() : 0);
        int score = Math.max(0, 100 - deducted);
        report.addProperty("totalScore", score);
        report.addProperty("scoreDesc", score > 90 ? "肌肤状态很棒" : score > 80 ? "肌肤状态不错" : score >= 60 ? "肌肤有些小问题" : "肌肤需要好好护理");
        report.addProperty("feedback", false);
        JsonObject age = feature("fl", "肤龄", "0");
        age.add("age", param.has("skinAge") ? param.get("skinAge") : null);
        report.add("skinAge", age);
        // the grey value (0-255) in six bands, light to dark
        int grey = param.has("skinColorR") ? param.get("skinColorR").getAsInt() : 128;
        int band = Math.min(5, Math.max(0, (255 - grey) * 6 / 256));
        JsonObject color = feature("fs00" + (band + 1), COLOR_NAMES[band], band >= 4 ? "1" : "0");
        color.addProperty("skinColorR", grey);
        JsonObject colorLevel = new JsonObject();
        JsonArray colorLevels = new JsonArray();
        for (int i = 0; i < COLOR_NAMES.length; i++) {
            JsonObject detail = new JsonObject();
            detail.addProperty("code", "fs00" + (i + 1));
            detail.addProperty("name", COLOR_NAMES[i]);
            colorLevels.add(detail);
        }
        colorLevel.add("levels", colorLevels);
        color.add("level", colorLevel);
        report.add("skinColor", color);
        // the shiny share of the face (0-1): dry, normal, combination, oily
        float shiny = param.has("skinValue") ? param.get("skinValue").getAsFloat() : 0f;
        int type = shiny < 0.1f ? 1 : shiny < 0.25f ? 2 : shiny < 0.45f ? 3 : 4;
        report.add("skinType", feature("fz00" + type, new String[]{"干性", "中性", "混合性", "油性"}[type - 1], type == 4 ? "1" : "0"));
        JsonArray all = new JsonArray();
        all.addAll(existing);
        all.addAll(absent);
        report.add("skinProblems", all);
        report.add("existProblems", existing);
        report.add("noExistProblems", absent);
        s.insert("skinReports", report);
        report.addProperty("reportNo", "R" + report.get("id").getAsLong());
        return report;
    }

    private static JsonObject find(JsonArray questions, String code) {
        for (JsonElement question : questions) {
            if (question.isJsonObject() && code.equals(question.getAsJsonObject().get("code").getAsString())) {
                return question.getAsJsonObject();
            }
        }
        return null;
    }
}
