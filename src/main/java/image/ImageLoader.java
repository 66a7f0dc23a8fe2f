package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvozo.nortadex.mine.bean.UserInfo;

/**
 * Loads pictures into the community pages' image views with Glide. The callers pass the view and the url in either
 * order; an avatar may also name its user's type (1 user, 2 KOL, 3 brand), which changes nothing
 * in how it loads.
 */
public class ImageLoader {

    public static void load(ImageView view, String url) {
        // An empty url clears the view.
        Glide.with(view).load(url == null || url.isEmpty() ? null : url).into(view);
    }

    public static void load(String url, ImageView view) {
        load(view, url);
    }

    public static void load(ImageView view, String url, int type) {
        load(view, url);
    }

    public static void loadImage(ImageView view, String url) {
        load(view, url);
    }

    public static void loadImage(String url, ImageView view) {
        load(view, url);
    }

    public static void loadImage(ImageView view, String url, int type) {
        load(view, url);
    }

    public static void display(ImageView view, String url) {
        load(view, url);
    }

    public static void display(String url, ImageView view) {
        load(view, url);
    }

    public static void display(ImageView view, String url, int type) {
        load(view, url);
    }

    public static void displayImage(ImageView view, String url) {
        load(view, url);
    }

    public static void loadCover(ImageView view, String url) {
        load(view, url);
    }

    public static void loadInto(ImageView view, String url) {
        load(view, url);
    }

    public static void loadUrlInto(String url, ImageView view) {
        load(view, url);
    }

    public static void loadItemImage(ImageView view, String url) {
        load(view, url);
    }

    public static void loadDetailImage(ImageView view, String url) {
        load(view, url);
    }

    /** The user's avatar; a null user clears the view. */
    public static void loadAvatar(ImageView view, UserInfo user) {
        load(view, user == null ? null : user.getHeadPic());
    }

    public static void loadAvatar(ImageView view, String url, int type) {
        load(view, url);
    }

    public static void displayAvatar(ImageView view, UserInfo user) {
        loadAvatar(view, user);
    }

    /** With Universal-Image-Loader's options (placeholder, caching) as the caller built them. */
    public static void displayImage(String url, ImageView view, com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options);
    }
}
