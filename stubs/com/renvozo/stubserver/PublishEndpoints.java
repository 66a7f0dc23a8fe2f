package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in: sending a post (pictures, a video or an item) as the signed-in
 * user. The post joins the posts table with its pictures (each with the tags placed on it), topics
 * (by name) and item.
 */
public class PublishEndpoints implements BackendServer.Endpoints {

    @Override
    public void register(BackendServer server) {
        server.post("community/product/add", (r, s) -> addPost(r.requireUser(s), r.body(), s));
    }

    static long addPost(JsonObject user, JsonObject body, Store s) throws BackendServer.ApiError {
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        if (type < 1 || type > 3) {
            throw new BackendServer.ApiError("PARAM_ERROR", "type=" + type);
        }
        JsonObject post = new JsonObject();
        post.add("userId", user.get("id"));
        post.addProperty("type", type);
        post.addProperty("description", body.has("description") && !body.get("description").isJsonNull()
                ? body.get("description").getAsString() : "");
        post.addProperty("gmtCreate", System.currentTimeMillis());
        JsonArray topicIds = new JsonArray();
        if (body.has("topics") && body.get("topics").isJsonArray()) {
            for (JsonElement name : body.getAsJsonArray("topics")) {
                for (JsonObject topic : s.table("topics")) {
                    if (topic.get("title").getAsString().equals(name.getAsString())) {
                        topicIds.add(topic.get("id"));
                    }
                }
            }
        }
        post.add("topicIds", topicIds);
        JsonArray itemIds = new JsonArray();
        if (body.has("itemId") && body.get("itemId").getAsLong() > 0) {
            itemIds.add(body.get("itemId"));
        }
        post.add("itemIds", itemIds);
        JsonArray images = new JsonArray();
        if (body.has("detailRequestList") && body.get("detailRequestList").isJsonArray()) {
            for (JsonElement detail : body.getAsJsonArray("detailRequestList")) {
                JsonObject d = detail.getAsJsonObject();
                JsonObject image = new JsonObject();
                image.add("url", type == 2 && body.has("coverPic") ? body.get("coverPic") : d.get("url"));
                image.add("width", d.get("width"));
                image.add("height", d.get("height"));
                image.add("tagsList", CoreEndpoints.tagsOf(d));
                images.add(image);
            }
        } else if (body.has("coverPic") && !body.get("coverPic").isJsonNull()) {
            JsonObject image = new JsonObject();
            image.add("url", body.get("coverPic"));
            image.addProperty("width", 0);
            image.addProperty("height", 0);
            images.add(image);
        }
        post.add("images", images);
        return s.insert("posts", post).get("id").getAsLong();
    }
}
