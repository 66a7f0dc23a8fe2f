package blescan;

import java.util.UUID;

/** What a scan looks for (devices advertising these services) and how long it runs. */
public class ScanRuleConfig {

    private UUID[] serviceUuids;
    private long scanTimeout = 10000L;

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public static class Builder {
        private final ScanRuleConfig config = new ScanRuleConfig();

        public Builder setServiceUuids(UUID[] uuids) {
            config.serviceUuids = uuids;
            return this;
        }

        public Builder setScanTimeout(long timeout) {
            config.scanTimeout = timeout;
            return this;
        }

        public ScanRuleConfig build() {
            return config;
        }
    }
}
