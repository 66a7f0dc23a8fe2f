/*
 * Registers itself on the given list when constructed. Each time scrolling comes to rest,
 * playVisible walks the list's attached children in child order and finds the first
 * NortaDexVideoPlayer inside each one. The first player that is at least half shown is started,
 * and every other player is paused.
 */
package com.renvozo.nortadex.video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plays the video of a feed as it settles in view: when the list stops scrolling, the first
 * player shown at least half is started and every other player of the list is paused.
 */
public class VideoScrollHelper extends RecyclerView.OnScrollListener {

    private final RecyclerView recyclerView;

    public VideoScrollHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVisible();
        }
    }

    public void playVisible() {
        // The first player in child order that is half shown wins, even if a later one is more
        // fully shown.
        NortaDexVideoPlayer chosen = null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            NortaDexVideoPlayer player = findPlayer(recyclerView.getChildAt(i));
            if (player == null) {
                continue;
            }
            if (chosen == null && mostlyVisible(player)) {
                chosen = player;
            } else {
                // This branch also pauses players that come after the chosen one, even if they are
                // fully shown.
                player.pauseIfPlaying();
            }
        }
        // A chosen player that is already playing is left alone rather than restarted.
        if (chosen != null && !chosen.isPlaying()) {
            chosen.startVideo();
        }
    }

    private static boolean mostlyVisible(View view) {
        Rect rect = new Rect();
        // getLocalVisibleRect gives the shown part in the view's own coordinates; a 400-pixel
        // player with 200 pixels shown passes (400 >= 400), and a view with zero height never
        // passes.
        return view.getHeight() > 0 && view.getLocalVisibleRect(rect) && rect.height() * 2 >= view.getHeight();
    }

    /**
     * Searches depth first and returns the first player found, so only one player per list item is
     * considered.
     */
    private static NortaDexVideoPlayer findPlayer(View view) {
        if (view instanceof NortaDexVideoPlayer) {
            return (NortaDexVideoPlayer) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                NortaDexVideoPlayer player = findPlayer(group.getChildAt(i));
                if (player != null) {
                    return player;
                }
            }
        }
        return null;
    }
}
