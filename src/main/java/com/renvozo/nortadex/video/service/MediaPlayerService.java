/*
 * Holds one media player in a static field that every caller shares, and offers static helpers
 * that start or stop this service with an explicit intent. The service cannot be bound, since
 * onBind returns null.
 */
package com.renvozo.nortadex.video.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.renvozo.mtplayer.MediaPlayerApi;

public class MediaPlayerService extends Service {

    private static MediaPlayerApi player;

    public static Intent createIntent(Context context) {
        return new Intent(context, MediaPlayerService.class);
    }

    public static void startPlayerService(Context context) {
        context.startService(createIntent(context));
    }

    public static void stopPlayerService(Context context) {
        context.stopService(createIntent(context));
    }

    /**
     * A different instance replaces the old one only after the old one is stopped (if playing) and
     * released. Passing the current instance again changes nothing.
     */
    public static void setPlayer(MediaPlayerApi newPlayer){
        if(player!=null && player!=newPlayer){
            boolean isPlaying = player.isPlaying();
            if(isPlaying){
                player.stop();
            }
            player.release();
            player = null;
        }
        player = newPlayer;
    }

    public static MediaPlayerApi getPlayer(){
        return player;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
