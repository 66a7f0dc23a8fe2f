package com.renvozo.stubserver;

/**
 * Part of the backend stand-in: the skin-care area's home page, weather, nurse, calendar, plan
 * lists and Q&A (GaldeRelApi). Parts 14b and 15 keep their plan, dresser and report endpoints in
 * classes of their own beside this one.
 */
public class SkinCareEndpoints implements BackendServer.Endpoints {

    @Override
    public void register(BackendServer server) {
    }
}
