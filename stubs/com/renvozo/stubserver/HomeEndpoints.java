package com.renvozo.stubserver;

import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (see BackendServer): the paths the home and post screens call that
 * the core endpoints don't serve. A report is kept with who made it.
 */
public class HomeEndpoints implements BackendServer.Endpoints {

    /** What may be reported: 0 a post, 1 a user, 2 a comment. */
    private static final String[] REPORTED = {"posts", "users", "comments"};

    @Override
    public void register(BackendServer server) {
        server.post("community/report", (r, s) -> {
            JsonObject user = r.requireUser(s);
            int type = r.intParam("type", -1);
            if (type < 0 || type >= REPORTED.length) {
                throw new BackendServer.ApiError("REPORT_TYPE", "举报类型错误");
            }
            long id = s.require(REPORTED[type], r.longParam("id", 0)).get("id").getAsLong();
            String reason = r.param("reason");
            if (reason == null || reason.isEmpty()) {
                throw new BackendServer.ApiError("REPORT_REASON", "请选择举报原因");
            }
            JsonObject report = new JsonObject();
            report.addProperty("userId", user.get("id").getAsLong());
            report.addProperty("type", type);
            report.addProperty("targetId", id);
            report.addProperty("reason", reason);
            s.insert("reports", report);
            return null;
        });
    }
}
