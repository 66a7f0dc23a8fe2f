/*
 * Background service whose only work for each intent is to sleep for one second on its worker
 * thread.
 */
package com.renvozo.nortadex.mpwebview;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.renvozo.library.util.Debug.Debug;

public class ToolsPlaceHolderService extends IntentService {

    public ToolsPlaceHolderService() {
        super("PlaceHolderService-Thread");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            // IntentService handles intents one by one on a single worker thread, so each queued
            // intent holds that thread for about a second; an interrupt is only logged.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Debug.c(e);
        }
    }
}
