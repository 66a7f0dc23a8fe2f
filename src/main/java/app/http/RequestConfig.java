package app.http;

import okhttp3.Dns;

/**
 * How HttpManager sends its requests: the name lookup to use (null for the system's).
 */
public class RequestConfig {
    private Dns dns;

    public Dns getDns() {
        return dns;
    }

    public void setDns(Dns dns) {
        this.dns = dns;
    }
}
