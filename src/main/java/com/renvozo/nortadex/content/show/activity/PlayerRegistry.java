/*
 * Singleton map from int ids to MpVideoBinding players, so a player can be passed around as a
 * plain int and later looked up or taken back.
 */
package com.renvozo.nortadex.content.show.activity;

import android.util.SparseArray;

import com.renvozo.nortadex.video.MpVideoBinding;

public class PlayerRegistry {
    private static PlayerRegistry instance;
    private int lastId = 0;
    private SparseArray<MpVideoBinding> players = new SparseArray<>();

    public static synchronized PlayerRegistry getInstance() {
        if (instance == null) {
            instance = new PlayerRegistry();
        }
        return instance;
    }

    private PlayerRegistry() { }

    /**
     * Each call returns the previous id plus one, starting at 1. get and remove return null for
     * ids that are not stored.
     */
    public int register(MpVideoBinding player) {
        lastId++;
        players.put(lastId, player);
        return lastId;
    }

    public MpVideoBinding get(int id) {
        return players.get(id);
    }

    public MpVideoBinding remove(int id) {
        MpVideoBinding binding = players.get(id);
        players.remove(id);
        return binding;
    }
}
