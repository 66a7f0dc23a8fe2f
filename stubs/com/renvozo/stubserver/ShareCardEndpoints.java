package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the backend stand-in: the share cards of the skin-care area. The dresser card's title
 * and tags come from "dresserShareTags" (the title is the highest "title" tag the dresser's value
 * reaches, the rest the "tag" rows); a skin report's cards, built from the report ("skinReports"),
 * are a fortune card of the day and a professional card; shares the app reports ("shares") and the prize
 * draw after a share (shown once a user) change the state.
 */
public class ShareCardEndpoints implements BackendServer.Endpoints {

    @Override
    public void register(BackendServer server) {
        server.get("community/dresser/share/config", (r, s) -> {
            long value = r.longParam("dresserValue", 0);
            JsonObject title = null;
            JsonArray tags = new JsonArray();
            for (JsonObject row : s.table("dresserShareTags")) {
                if (row.get("kind").getAsString().equals("title")) {
                    if (row.get("minValue").getAsLong() <= value
                            && (title == null || row.get("minValue").getAsLong() > title.get("minValue").getAsLong())) {
                        title = row;
                    }
                } else {
                    tags.add(tag(row));
                }
            }
            JsonArray titled = new JsonArray();
            if (title != null) {
                titled.add(tag(title));
            }
            titled.addAll(tags);
            JsonObject info = new JsonObject();
            info.add("dresserShareTags", titled);
            info.addProperty("illustrationUrl", s.url("img/dresser_illustration.png"));
            info.addProperty("backgroundUrl", s.url("img/dresser_background.png"));
            info.addProperty("qrCodeString", s.url("share/dresser?value=" + value));
            return info;
        });
        server.get("skin/report/prepare/share", (r, s) -> reportCard(s, s.require("skinReports", r.longParam("id", 0))));
        server.get("skin/report/dynamic/query", (r, s) -> {
            JsonObject info = new JsonObject();
            info.addProperty("display", true);
            info.addProperty("hasActivity", true);
            info.addProperty("h5Url", s.url("share/skin_dynamic.html"));
            info.addProperty("shareIconUrl", s.url("img/skin_dynamic_icon.png"));
            return info;
        });
        server.post("community/data/share", (r, s) -> {
            JsonObject share = r.body().deepCopy();
            JsonObject user = r.user(s);
            if (user != null) {
                share.add("userId", user.get("id"));
            }
            s.insert("shares", share);
            return true;
        });
        server.get("community/game/incr", (r, s) -> {
            JsonObject user = r.user(s);
            long userId = user == null ? 0 : user.get("id").getAsLong();
            JsonObject prize = new JsonObject();
            prize.addProperty("showed", !s.related("prizeDraws", userId, r.intParam("type", 0)));
            s.relate("prizeDraws", userId, r.intParam("type", 0), true);
            prize.addProperty("activityUrl", s.url("share/prize.html"));
            return prize;
        });
    }

    private static JsonObject tag(JsonObject row) {
        JsonObject tag = new JsonObject();
        tag.add("groupName", row.get("groupName"));
        tag.add("tag", row.get("tag"));
        return tag;
    }

    /**
     * A skin report's cards, built from the report: the fortune of the day by its score, and the
     * professional card (its score, the share of all reports it beats, skin age, colour and type, the
     * problems found and the care categories of their schemes, "skinSchemes").
     */
    private static JsonObject reportCard(Store s, JsonObject report) {
        JsonObject user = s.find("users", report.get("userId").getAsLong());
        int score = report.get("totalScore").getAsInt();
        List<JsonObject> reports = s.table("skinReports");
        int beaten = 0;
        for (JsonObject other : reports) {
            beaten += other.get("totalScore").getAsInt() < score ? 1 : 0;
        }
        JsonObject share = new JsonObject();
        share.addProperty("useNick", user == null ? "我" : user.get("nick").getAsString());
        share.addProperty("score", score);
        share.addProperty("scoreRatio", 100f * beaten / reports.size());
        share.add("skinAge", report.getAsJsonObject("skinAge").get("age"));
        share.add("skinColor", report.getAsJsonObject("skinColor").get("name"));
        share.add("skinName", report.getAsJsonObject("skinType").get("name"));
        StringBuilder found = new StringBuilder();
        JsonArray appropriates = new JsonArray();
        for (JsonElement problem : report.getAsJsonArray("existProblems")) {
            String code = problem.getAsJsonObject().get("code").getAsString();
            found.append(found.length() == 0 ? "" : "、").append(problem.getAsJsonObject().get("name").getAsString());
            for (JsonObject scheme : s.table("skinSchemes")) {
                if (code.equals(scheme.get("code").getAsString())) {
                    for (JsonElement category : scheme.getAsJsonArray("categories")) {
                        if (!appropriates.contains(category.getAsJsonObject().get("name"))) {
                            appropriates.add(category.getAsJsonObject().get("name"));
                        }
                    }
                }
            }
        }
        share.addProperty("skinQuestionNum", report.getAsJsonArray("existProblems").size());
        share.addProperty("skinQuestionDesc", found.length() == 0 ? report.get("scoreDesc").getAsString() : found.toString());
        share.add("appropriates", appropriates);
        JsonObject seal = new JsonObject();
        seal.addProperty("sealContent", "人工智能认证");
        JsonObject specialty = new JsonObject();
        specialty.add("userShareVO", share);
        specialty.add("skinAgeShareBaseVO", seal);
        JsonObject card = new JsonObject();
        card.add("reportId", report.get("id"));
        card.addProperty("title", share.get("useNick").getAsString() + "的测肤报告");
        card.add("luckReport", fortune(s, report.get("id").getAsLong(), card.get("title").getAsString(), score));
        card.add("specialtyReportVO", specialty);
        return card;
    }

    /** The report's fortune of today: its keyword by the report's score. */
    private static JsonObject fortune(Store s, long reportId, String title, int score) {
        JsonObject luck = new JsonObject();
        luck.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        luck.addProperty("keyword", score >= 80 ? "容光焕发" : score >= 60 ? "稳中向好" : "静待花开");
        luck.addProperty("analysisTitle", "AI解读");
        luck.addProperty("keywordContent", title + "：今日宜早睡、多补水");
        luck.addProperty("luckContent", "补水面膜");
        luck.addProperty("qrCodeUrl", s.url("share/skin_fortune?report=" + reportId));
        return luck;
    }
}
