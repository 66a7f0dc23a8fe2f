package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the backend stand-in: the signed-in user's messages ("messages" rows: userId, type 1
 * system .. 5 comment, subType, bizTime, status 0 unread / 1 read, content as an object). The app
 * gets each message's content as JSON text; the message tab gets a row per kind with its latest
 * message's text and unread count.
 */
public class MessageEndpoints implements BackendServer.Endpoints {

    /** The field of each kind's content (by type) that the message tab shows of its latest message. */
    private static final String[] SUMMARY = {"content", "desc", "content", "content", "content", "commentDesc"};

    @Override
    public void register(BackendServer server) {
        server.get("v3/community/app/message/index", (r, s) -> index(own(s, r.requireUser(s))));
        server.get("v3/community/app/message/unread", (r, s) -> unread(own(s, r.requireUser(s))).size());
        server.get("v3/community/app/message", (r, s) -> {
            List<JsonObject> kind = new ArrayList<>();
            for (JsonObject message : own(s, r.requireUser(s))) {
                if (message.get("type").getAsInt() == r.intParam("type", 0)) {
                    kind.add(message);
                }
            }
            long offset = r.longParam("offset", 0);
            JsonArray list = new JsonArray();
            for (JsonObject message : r.offsetPage(kind)) {
                list.add(view(message));
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("offset", offset + list.size());
            page.addProperty("pageSize", r.intParam("pageSize", 20));
            return page;
        });
        server.post("v3/community/app/message/read", (r, s) -> {
            JsonObject user = r.requireUser(s);
            JsonObject message = s.require("messages", r.longParam("messageId", 0));
            if (message.get("userId").getAsLong() != user.get("id").getAsLong()) {
                throw new BackendServer.ApiError("NOT_EXIST", "消息不存在");
            }
            message.addProperty("status", 1);
            return new JsonObject();
        });
    }

    /** The user's messages, newest first. */
    private static List<JsonObject> own(Store s, JsonObject user) {
        List<JsonObject> messages = s.where("messages", "userId", user.get("id").getAsLong());
        Collections.sort(messages, (a, b) -> Long.compare(b.get("bizTime").getAsLong(), a.get("bizTime").getAsLong()));
        return messages;
    }

    private static List<JsonObject> unread(List<JsonObject> messages) {
        List<JsonObject> unread = new ArrayList<>();
        for (JsonObject message : messages) {
            if (message.get("status").getAsInt() == 0) {
                unread.add(message);
            }
        }
        return unread;
    }

    /** A row for each kind the user has messages of: its latest message's text and time, its unread count. */
    private static JsonArray index(List<JsonObject> messages) {
        JsonArray rows = new JsonArray();
        for (int type = 1; type < SUMMARY.length; type++) {
            List<JsonObject> kind = new ArrayList<>();
            for (JsonObject message : messages) {
                if (message.get("type").getAsInt() == type) {
                    kind.add(message);
                }
            }
            if (kind.isEmpty()) {
                continue;
            }
            JsonObject latest = kind.get(0);
            JsonObject content = latest.getAsJsonObject("content");
            JsonObject row = new JsonObject();
            row.addProperty("type", type);
            row.add("subType", latest.get("subType"));
            row.add("content", content.get(SUMMARY[type]));
            row.add("bizTime", latest.get("bizTime"));
            row.addProperty("unRead", unread(kind).size());
            rows.add(row);
        }
        return rows;
    }

    /** A message as the app reads it: its content as JSON text. */
    private static JsonObject view(JsonObject message) {
        JsonObject view = message.deepCopy();
        view.addProperty("content", message.get("content").toString());
        return view;
    }
}
