package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the backend stand-in: the skin-measuring instrument's side of the skin-care API.
 * "instrumentFirmware" (one row: versionCode, fileName, content) is the newest firmware, served
 * as a zip holding the file; "instrumentRecords" rows (itemId = the bind id, createTime,
 * createStr, values: result code to measured value 0..100) are the measurements. An uploaded
 * measurement becomes a record whose values come from the instrument's readings; a record's
 * report rates each value against its levels and compares it with the record before it.
 */
public class InstrumentEndpoints implements BackendServer.Endpoints {

    /** The results a record holds: code, name, and the reading of the upload that gives it. */
    private static final String[][] RESULTS = {
            {"MOISTURE", "水分", "PS_DATA"},
            {"OIL", "油分", "NOTIFY_FROM_SERVER"},
            {"ELASTIC", "弹性", "CONFIG_INDEX_0E"},
    };
    /** Each result's three levels: name, colour, share of the bar (percent), the first one a risk. */
    private static final String[][] LEVELS = {
            {"偏低", "#f3b0b0", "30"},
            {"正常", "#b0e3be", "40"},
            {"充足", "#b0c8f3", "30"},
    };
    private static final String PACKAGE = "community/detect/ota/firmware.zip";

    @Override
    public void register(BackendServer server) {
        server.get("community/detect/ota/file", (r, s) -> {
            JsonObject firmware = s.table("instrumentFirmware").get(0);
            JsonObject info = new JsonObject();
            info.addProperty("address", s.url(PACKAGE));
            info.add("fileName", firmware.get("fileName"));
            info.add("versionCode", firmware.get("versionCode"));
            return info;
        });
        server.get(PACKAGE, (r, s) -> new BackendServer.RawFile(zip(s.table("instrumentFirmware").get(0)), "application/zip"));
        server.get("community/detect/record/list", (r, s) -> {
            List<JsonObject> records = records(s, r.param("itemId"));
            long offset = r.longParam("offset", 0);
            List<JsonObject> page = Store.slice(records, offset, r.intParam("size", 20));
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject record : page) {
                String day = record.get("createStr").getAsString().split(" ")[0];
                if (!days.containsKey(day)) {
                    days.put(day, new JsonArray());
                }
                JsonObject row = new JsonObject();
                row.add("id", record.get("id"));
                row.add("createStr", record.get("createStr"));
                days.get(day).add(row);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> day : days.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("groupStr", day.getKey());
                group.add("detectRecords", day.getValue());
                list.add(group);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("offset", offset + page.size());
            answer.add("list", list);
            return answer;
        });
        server.get("community/detect/record/detail", (r, s) -> report(s, s.require("instrumentRecords", r.longParam("id", 0))));
        server.get("community/detect/record/del", (r, s) -> s.table("instrumentRecords").remove(s.find("instrumentRecords", r.longParam("id", 0))));
        server.post("community/detect/report/add", (r, s) -> {
            Map<String, String> readings = new LinkedHashMap<>();
            for (JsonElement model : r.body().has("keyValueModels") ? r.body().getAsJsonArray("keyValueModels") : new JsonArray()) {
                JsonObject pair = model.getAsJsonObject();
                readings.put(pair.get("key").getAsString(), pair.has("value") ? pair.get("value").getAsString() : "");
            }
            JsonObject values = new JsonObject();
            for (String[] result : RESULTS) {
                String hex = readings.get(result[2]);
                if (hex == null || hex.length() < 2) {
                    throw new BackendServer.ApiError("PARAM_ERROR", "missing reading " + result[2]);
                }
                values.addProperty(result[0], Math.round(Integer.parseInt(hex.substring(0, 2), 16) * 100f / 255f));
            }
            long now = System.currentTimeMillis();
            JsonObject record = new JsonObject();
            if (r.param("bindId") != null) {
                record.addProperty("itemId", r.longParam("bindId", 0));
            }
            record.addProperty("createTime", now);
            record.addProperty("createStr", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(now)));
            record.add("values", values);
            return s.insert("instrumentRecords", record).get("id").getAsLong();
        });
        server.get("community/detect/qa/pic", (r, s) -> {
            JsonObject picture = new JsonObject();
            picture.addProperty("url", s.url("img/instrument_qa.png"));
            picture.addProperty("width", 750);
            picture.addProperty("height", 1500);
            return picture;
        });
    }

    /** The records of that bind id (every record without one), newest first. */
    private static List<JsonObject> records(Store s, String itemId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : s.table("instrumentRecords")) {
            if (itemId == null || (record.has("itemId") && record.get("itemId").getAsString().equals(itemId))) {
                records.add(record);
            }
        }
        Collections.sort(records, (a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return records;
    }

    /** A record's report: each result rated by its levels and compared with the record before it. */
    private static JsonObject report(Store s, JsonObject record) {
        String itemId = record.has("itemId") ? record.get("itemId").getAsString() : null;
        JsonObject previous = null;
        for (JsonObject other : records(s, itemId)) {
            if (other.get("createTime").getAsLong() < record.get("createTime").getAsLong()) {
                previous = other;
                break;
            }
        }
        JsonObject report = new JsonObject();
        report.add("id", record.get("id"));
        if (record.has("itemId")) {
            report.add("itemId", record.get("itemId"));
        }
        report.add("createTime", record.get("createTime"));
        if (previous != null) {
            report.add("lastTime", previous.get("createTime"));
        }
        JsonArray questions = new JsonArray();
        for (String[] result : RESULTS) {
            float value = record.getAsJsonObject("values").get(result[0]).getAsFloat();
            float last = previous == null ? 0 : previous.getAsJsonObject("values").get(result[0]).getAsFloat();
            JsonObject question = new JsonObject();
            question.addProperty("code", result[0]);
            question.addProperty("name", result[1]);
            question.addProperty("progressVal", value);
            question.addProperty("lastProgressVal", last);
            question.addProperty("score", Math.round(value));
            int level = level(value);
            question.addProperty("levelName", LEVELS[level][0]);
            question.addProperty("riskType", level == 0 ? -1 : 0);
            int vs = previous == null ? 0 : (int) Math.signum(value - last);
            question.addProperty("vsTarget", vs);
            question.addProperty("vsEffect", vs);
            JsonArray levels = new JsonArray();
            for (int i = 0; i < LEVELS.length; i++) {
                JsonObject band = new JsonObject();
                band.addProperty("name", LEVELS[i][0]);
                band.addProperty("color", LEVELS[i][1]);
                band.addProperty("ratio", Float.parseFloat(LEVELS[i][2]));
                band.addProperty("showDiv", i > 0);
                levels.add(band);
            }
            question.add("allSubTargets", levels);
            questions.add(question);
        }
        report.add("detectQuestionModels", questions);
        return report;
    }

    /** The level (index into LEVELS) a value 0..100 falls in. */
    private static int level(float value) {
        float upper = 0;
        for (int i = 0; i < LEVELS.length; i++) {
            upper += Float.parseFloat(LEVELS[i][2]);
            if (value < upper) {
                return i;
            }
        }
        return LEVELS.length - 1;
    }

    /** The firmware package: a zip holding the firmware file. */
    private static byte[] zip(JsonObject firmware) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(firmware.get("fileName").getAsString()));
                zip.write(firmware.get("content").getAsString().getBytes(Charset.forName("UTF-8")));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
