package com.renvozo.nortadex.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import deeplink.DeepLinkRouter;

/**
 * The launcher: opens the main screen, handing on the link it was started with, then that link's
 * page, and closes.
 */
public class StartupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setData(getIntent().getData());
        startActivity(intent);
        if (getIntent().getData() != null) {
            // an app link (mallapp://<host>/<page>) opens its page over the main screen
            new DeepLinkRouter().routeIntent(getIntent().getData(), this);
        }
        finish();
    }
}
