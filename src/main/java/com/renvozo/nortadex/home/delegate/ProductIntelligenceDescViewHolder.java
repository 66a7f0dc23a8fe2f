package com.renvozo.nortadex.home.delegate;

import android.view.View;

import com.renvozo.nortadex.video.NortaDexVideoPlayer;

/**
 * The description block of a video post; its description is bound with the post's player.
 */
public class ProductIntelligenceDescViewHolder extends ProductDescInfoViewHolder {

    private final NortaDexVideoPlayer player;

    public ProductIntelligenceDescViewHolder(View itemView, NortaDexVideoPlayer player) {
        super(itemView);
        this.player = player;
    }
}
