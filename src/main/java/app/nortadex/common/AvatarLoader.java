/*
 * Loads a user's avatar image into an ImageView through ImageLoader at one fixed size, with the
 * default user avatar drawable passed twice to ImageLoader.buildOptions. setUserAvatar,
 * loadAvatarUrlWithType and loadAvatarUrl all end in loadAvatarWithPlaceholder, which reads the
 * shared AVATAR_SIZE.
 */
package app.nortadex.common;

import android.widget.ImageView;

import app.device.ScreenUtils;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

public class AvatarLoader {

    public static void setUserAvatar(ImageView imageView, UserInfoVO user) {
        // A null user leaves the view exactly as it was.
        if (user == null) {
            return;
        }
        loadAvatarUrlWithType(imageView, user.getHeadPic(), user.getType());
    }

    /**
     * Set once, when the class is first loaded, so later screen changes do not alter it.
     */
    private static final int AVATAR_SIZE = computeAvatarSize();

    private static int computeAvatarSize() {
        // ScreenUtils turns 50 into pixels, then the result is capped at 240. A result of 150
        // stays 150, and 300 becomes 240.
        int size = ScreenUtils.toPixels(50);
        size = Math.min(size, 240);
        return size;
    }

    public static void loadAvatarUrl(ImageView imageView, String avatarUrl) {
        loadAvatarWithPlaceholder(ResourceIds.drawable.user_default_avatar, imageView, avatarUrl);
    }

    public static void loadAvatarUrlWithType(final ImageView imageView, final String avatarUrl, int type) {
        loadAvatarUrl(imageView, avatarUrl);
    }

    public static void loadAvatarWithPlaceholder(int placeHolderId, ImageView imageView, String avatarUrl) {
        ImageLoader.loadImage(imageView, avatarUrl, ImageLoader.buildOptions(placeHolderId, placeHolderId), AVATAR_SIZE, AVATAR_SIZE);
    }

}
