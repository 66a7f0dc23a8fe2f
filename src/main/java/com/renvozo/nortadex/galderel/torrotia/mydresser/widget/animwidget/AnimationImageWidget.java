/*
 * A RoundedImageView set to an oval with centre-crop scaling. setImageUrl keeps the URL (readable
 * back through getImageUrl) and loads the picture, and playAnimation scales the view from nothing
 * to full size about its centre over DURATION milliseconds.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.widget.animwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ImageLoader;

/**
 * A round picture that pops in (scales up from nothing); the dresser's stacked avatars use it for
 * the newest one.
 */
public class AnimationImageWidget extends RoundedImageView {

    private static final long DURATION = 400L;

    private String imageUrl;

    public AnimationImageWidget(Context context) {
        this(context, null);
    }

    public AnimationImageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
        ImageLoader.loadPlain(this, url);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * A new animation is built on each call, so the pop can be replayed at any time.
     */
    public void playAnimation() {
        ScaleAnimation pop = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(DURATION);
        startAnimation(pop);
    }
}
