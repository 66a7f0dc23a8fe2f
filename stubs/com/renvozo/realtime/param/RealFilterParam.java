package com.renvozo.realtime.param;

/**
 * Stand-in for the real-time GL filter engine's filter parameters: one filter of the plist, by its id and config file.
 * Nothing renders it here (no GL engine); the camera screen only selects it.
 */
public class RealFilterParam {
    private final int id;
    private final String configPath;

    public RealFilterParam(int id, String configPath) {
        this.id = id;
        this.configPath = configPath;
    }

    public int getId() {
        return id;
    }

    public String getConfigPath() {
        return configPath;
    }
}
