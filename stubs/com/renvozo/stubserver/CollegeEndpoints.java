package com.renvozo.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the backend stand-in: the college's article list, answered in the article service's own
 * envelope {"code" (0 is success), "msg", "data"} from the "articles" table (rows with id,
 * categoryId, title).
 */
final class CollegeEndpoints implements BackendServer.Endpoints {

    @Override
    public void register(BackendServer server) {
        // data: {"rows": page size, "page": page index from 0, "categoryIds": "id,id" or "" for all}
        server.get("articles/list_v2", (request, store) -> {
            JsonObject query = new JsonParser().parse(request.param("data")).getAsJsonObject();
            int rows = query.get("rows").getAsInt();
            String categoryIds = query.get("categoryIds").getAsString();
            List<String> categories = Arrays.asList(categoryIds.split(","));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject article : store.table("articles")) {
                if (categoryIds.isEmpty() || categories.contains(article.get("categoryId").getAsString())) {
                    found.add(article);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", found.size());
            data.add("rows", Store.array(Store.slice(found, (long) query.get("page").getAsInt() * rows, rows)));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
            answer.add("data", data);
            return new BackendServer.OwnEnvelope(answer);
        });
    }
}
