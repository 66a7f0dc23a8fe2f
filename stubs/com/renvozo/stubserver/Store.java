package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the backend's state for one run, as tables of JSON rows keyed by
 * "id". Seeded from the class-path file stubserver/seed.json (one array per table); the tables
 * that requests change (likes, follows, cart, addresses, orders, ...) start from the seed or empty.
 */
public final class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    String baseUrl = "";

    static Store fromSeed() {
        InputStream in = Store.class.getClassLoader().getResourceAsStream("stubserver/seed.json");
        if (in == null) {
            throw new IllegalStateException("stubserver/seed.json is not on the class path");
        }
        JsonObject seed = new JsonParser().parse(new InputStreamReader(in, java.nio.charset.Charset.forName("UTF-8"))).getAsJsonObject();
        Store store = new Store();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            for (JsonElement row : entry.getValue().getAsJsonArray()) {
                store.insert(entry.getKey(), row.getAsJsonObject());
            }
        }
        return store;
    }

    /** An absolute URL on the server for a path of the seed, e.g. "img/p1.png". */
    public String url(String path) {
        return baseUrl + path;
    }

    /** The rows of a table, in insertion order; an unknown table is empty. */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** Adds a row, giving it the next id when it has none. */
    public JsonObject insert(String table, JsonObject row) {
        long last = lastIds.containsKey(table) ? lastIds.get(table) : 0;
        if (!row.has("id")) {
            row.addProperty("id", last + 1);
        }
        lastIds.put(table, Math.max(last, row.get("id").getAsLong()));
        table(table).add(row);
        return row;
    }

    public JsonObject find(String table, long id) {
        for (JsonObject row : table(table)) {
            if (row.get("id").getAsLong() == id) {
                return row;
            }
        }
        return null;
    }

    public JsonObject require(String table, long id) throws BackendServer.ApiError {
        JsonObject row = find(table, id);
        if (row == null) {
            throw new BackendServer.ApiError("NOT_EXIST", table + " " + id + " does not exist");
        }
        return row;
    }

    /** The rows whose field equals the value. */
    public List<JsonObject> where(String table, String field, long value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && row.get(field).getAsLong() == value) {
                rows.add(row);
            }
        }
        return rows;
    }

    public JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonObject user : table("users")) {
            if (user.has("token") && token.equals(user.get("token").getAsString())) {
                return user;
            }
        }
        JsonObject session = AccountEndpoints.session(this, "token", token);
        return session == null ? null : find("users", session.get("userId").getAsLong());
    }

    /** Whether the relation table holds the pair, e.g. likes (userId, targetId). */
    public boolean related(String table, long userId, long targetId) {
        return findRelation(table, userId, targetId) != null;
    }

    private JsonObject findRelation(String table, long userId, long targetId) {
        for (JsonObject row : table(table)) {
            if (row.get("userId").getAsLong() == userId && row.get("targetId").getAsLong() == targetId) {
                return row;
            }
        }
        return null;
    }

    /** Adds or removes the pair; returns whether the table changed. */
    public boolean relate(String table, long userId, long targetId, boolean on) {
        JsonObject row = findRelation(table, userId, targetId);
        if (on && row == null) {
            JsonObject added = new JsonObject();
            added.addProperty("userId", userId);
            added.addProperty("targetId", targetId);
            insert(table, added);
            return true;
        }
        return !on && row != null && table(table).remove(row);
    }

    public int countRelated(String table, String side, long id) {
        int n = 0;
        for (JsonObject row : table(table)) {
            if (row.get(side).getAsLong() == id) {
                n++;
            }
        }
        return n;
    }

    /** Page pageIndex (from 1) of pageSize rows. */
    public static <T> List<T> page(List<T> rows, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        return slice(rows, from, pageSize);
    }

    /** pageSize rows starting at offset. */
    public static <T> List<T> slice(List<T> rows, long offset, int pageSize) {
        int from = (int) Math.min(rows.size(), Math.max(0, offset));
        int to = (int) Math.min(rows.size(), from + (long) Math.max(0, pageSize));
        return new ArrayList<>(rows.subList(from, to));
    }

    /** The rows whose text fields contain the term, ignoring case. */
    public static List<JsonObject> search(List<JsonObject> rows, String term, String... fields) {
        List<JsonObject> found = new ArrayList<>();
        String t = term == null ? "" : term.toLowerCase();
        for (JsonObject row : rows) {
            for (String field : fields) {
                if (row.has(field) && row.get(field).getAsString().toLowerCase().contains(t)) {
                    found.add(row);
                    break;
                }
            }
        }
        return found;
    }

    public static JsonArray array(Iterable<? extends JsonElement> rows) {
        JsonArray array = new JsonArray();
        Iterator<? extends JsonElement> it = rows.iterator();
        while (it.hasNext()) {
            array.add(it.next());
        }
        return array;
    }
}
