package com.renvozo.nortadex.galderel.torrotia;

import com.google.gson.JsonObject;
import com.renvozo.stubserver.BackendServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The dresser tests' stand-in state: the users' dresser and wish-list entries, kept and put back
 * around a test that changes them.
 */
final class DresserTestSupport {

    static List<JsonObject> keepEntries() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject row : BackendServer.store().table("dresserEntries")) {
            copy.add(row.deepCopy());
        }
        return copy;
    }

    static void restoreEntries(List<JsonObject> kept) {
        List<JsonObject> rows = BackendServer.store().table("dresserEntries");
        rows.clear();
        rows.addAll(kept);
    }

    /** The user's entry of the cosmetic (type 1 dresser, 2 wish list), or null. */
    static JsonObject entry(long userId, long cosmeticId) {
        for (JsonObject row : BackendServer.store().where("dresserEntries", "userId", userId)) {
            if (row.get("cosmeticId").getAsLong() == cosmeticId) {
                return row;
            }
        }
        return null;
    }

    private DresserTestSupport() {
    }
}
