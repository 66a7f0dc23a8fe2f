package com.renvozo.webview.mtscript;

import java.util.HashMap;

import okhttp3.Dns;

/**
 * What a web page hands along with a request it asks the app to send: the name lookup to send it
 * with (null for the system's) and the client data to sign it with.
 */
public class JsBridge {
    public Dns dns;
    public HashMap<String, String> exClientData;
}
