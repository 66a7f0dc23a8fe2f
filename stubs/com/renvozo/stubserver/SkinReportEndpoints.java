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
 * the score is 100 less the deductions.
 */
public class SkinReportEndpoints implements BackendServer.Endpoints {

    @Override
    public void register(BackendServer server) {
        server.post("d/c1", (r, s) -> upload(r, s));
        server.post("skin/report/upload", (r, s) -> createReport(r.user(s), r.body(), s));
        server.get("skin/report", (r, s) -> s.require("skinReports", r.longParam("id", 0)));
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
                absent.add(problem);
                continue;
            }
            int quantity = question.has("locations") && question.get("locations").isJsonArray()
                    ? question.getAsJsonArray("locations").size() : 0;
            int level = 1;
            if (question.has("areaLevels") && question.get("areaLevels").isJsonArray()) {
                for (JsonElement area : question.getAsJsonArray("areaLevels")) {
                    level = Math.max(level, area.getAsJsonObject().get("level").getAsInt());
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
            existing.add(problem);
        }
        JsonObject report = new JsonObject();
        report.addProperty("createdTime", System.currentTimeMillis());
        report.add("faceUrl", param.get("faceUrl"));
        report.addProperty("userId", user != null ? user.get("id").getAsLong() : 0L);
        report.addProperty("own", user != null);
        report.addProperty("uuid", UUID.randomUUID().toString());
        report.addProperty("gender", param.has("sex") ? param.get("sex").getAsInt() : 0);
        report.addProperty("totalScore", Math.max(0, 100 - deducted));
        JsonObject age = new JsonObject();
        age.add("age", param.has("skinAge") ? param.get("skinAge") : null);
        report.add("skinAge", age);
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
