/*
 * Wraps Glide to put network images, local files and drawable resources into ImageView instances,
 * with shared RequestOptions for placeholder, error image, timeout, decode formats and caching.
 * Many loaders, such as loadPlain and loadWithMaxWidth, end in loadAsync, which posts the request
 * onto the main handler and, through buildResizedUrl, may append resize and webp query parameters
 * to URLs on a fixed host list, capped at MAX_WIDTH. loadScaled and loadSized store the shown URL
 * as a view tag under IMAGE_TAG_KEY and skip reloading the same URL; clearTag resets that. Further
 * helpers preload into the cache, take bitmaps from Glide's pool, clear memory or a view, and turn
 * drawables into bitmaps.
 */
package com.renvozo.apputils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.device.ScreenUtils;
import app.graphics.ImageUtil;
import app.thread.ThreadUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renvozo.nortadex.R;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.lang.ref.WeakReference;

public class ImageLoader {
    private static final String TAG = "g";

    /**
     * Glide request timeout of 30 seconds, used by both buildOptions variants.
     */
    private static final int TIMEOUT_MS = 30000;
    /**
     * View tag key under which loadScaled and loadSized record the URL they last displayed
     * successfully.
     */
    private static final int IMAGE_TAG_KEY = R.id.imageview_url_tag_key;

    /**
     * Fixed once when the class loads: 720 if the screen width known to ViewUtils at that moment
     * is at least 720, else 480; buildResizedUrl scales requests down to this width.
     */
    private static final int MAX_WIDTH = computeMaxWidth();

    /**
     * Exact host names whose URLs buildResizedUrl may rewrite with resize query parameters; URLs
     * on any other host are left as they are.
     */
    private static final String[] TRUSTED_HOSTS = new String[]{"media1.video.example", "stage.imagedata.example"};

    private static int computeMaxWidth() {
        if (ViewUtils.screenWidth >= 720) {
            return 720;
        } else {
            return 480;
        }
    }

    /**
     * The same drawable serves as placeholder, error and fallback image.
     */
    public static RequestOptions defaultOptions() {
        return buildOptions(R.drawable.glide_default_placeholder, R.drawable.glide_default_placeholder);
    }

    /**
     * Keeps the default placeholders but turns off both the memory cache and the disk cache, so
     * each load using these options fetches the source again.
     */
    public static RequestOptions defaultCachedOptions() {
        return defaultOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * Passes 0 for both resource ids, so no drawable resource is given for placeholder, error or
     * fallback.
     */
    public static RequestOptions noPlaceholderOptions() {
        return buildOptions(0, 0);
    }

    /**
     * Shared option set: 30 s timeout, static images decoded as RGB_565 (2 bytes per pixel instead
     * of 4, no alpha), GIFs kept at ARGB_8888, every variant cached on disk, and no transition
     * animation. The fallback id serves both as the error image and as the image for a null model.
     */
    public static RequestOptions buildOptions(@DrawableRes int placeholder, @DrawableRes int fallback) {
        return new RequestOptions()
                .timeout(TIMEOUT_MS)
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .placeholder((Drawable) null)
                .placeholder(placeholder)
                .error((Drawable) null)
                .error(fallback)
                .fallback((Drawable) null)
                .fallback(fallback)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
    }

    /**
     * Same settings as the resource-id variant, but with ready drawables instead of resource ids.
     */
    public static RequestOptions buildOptions(Drawable placeholder, Drawable fallback) {
        return new RequestOptions()
                .timeout(TIMEOUT_MS)
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .placeholder(placeholder)
                .error(fallback)
                .fallback(fallback)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
    }

    public static void load(ImageView view, String url) {
        load(view, url, (RequestOptions) null);
    }

    /**
     * Adds a thumbnail fraction; options and listener stay null.
     */
    public static void load(ImageView view, String url, float thumbnail) {
        load(view, url, thumbnail, null, null);
    }

    public static void load(ImageView view, String url, RequestOptions options) {
        load(view, url, 0.0f, options, null);
    }

    public static void load(ImageView view, String url, RequestOptions options, RequestListener<Drawable> l) {
        load(view, url, 0.0f, options, l);
    }

    /**
     * Returns at once for a null view or an empty URL; the listener may be null, as the shorter
     * overloads pass it.
     */
    public static void load(ImageView view, String url, float thumbnail, RequestOptions options, RequestListener<Drawable> l) {
        if (view == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        RequestManager glideRequestManager = Glide.with(view.getContext());
        Uri uri = Uri.parse(url);
        RequestBuilder<Drawable> requestBuilder;
        // A string with a scheme such as http, https or content is loaded as a Uri; a bare path
        // like /sdcard/a.jpg has no scheme and is loaded as a File.
        if (uri != null && !TextUtils.isEmpty(uri.getScheme())) {
            requestBuilder = glideRequestManager.load(uri);
        } else {
            File file = new File(url);
            requestBuilder = glideRequestManager.load(file);
        }

        if (options != null) {
            requestBuilder = requestBuilder.apply(options);
        }

        // Only a fraction strictly between 0 and 1 adds a thumbnail request: 0.25 first shows a
        // quarter-size version, while the 0 passed by the shorter overloads skips it.
        if (thumbnail > 0 && thumbnail < 1.0f) {
            requestBuilder = requestBuilder.thumbnail(thumbnail);
        }

        requestBuilder.listener(l).into(view);
    }

    /**
     * Loads a drawable resource with the default options; a null view is ignored.
     */
    public static void loadResource(ImageView view, @DrawableRes int id) {
        if (view == null) {
            return;
        }
        Glide.with(view.getContext())
                .load(id)
                .apply(defaultOptions())
                .into(view);
    }

    /**
     * @param url url
     */
    public static void loadUrl(String url, RequestListener<Drawable> l) {
        // -1 for both sizes makes the next overload call preload() without sizes.
        loadUrl(url, -1, -1, l);
    }

    /**
     * @param url       url
     * @param sizeOrgin 加载图片宽高
     */
    public static void loadUrl(String url, int sizeOrgin, int sizeDest, RequestListener<Drawable> l) {
        loadUrl(url, sizeOrgin, sizeDest, null, l);
    }

    /**
     * @param url       url
     * @param sizeOrgin 加载图片宽高
     */
    public static void loadUrl(String url, int sizeOrgin, int sizeDest, RequestOptions options, RequestListener<Drawable> l) {
        // Preloads into Glide's caches without a view, using the application context so the
        // request is not tied to an Activity's lifecycle; an empty URL is ignored and null options
        // mean defaultOptions.
        if (TextUtils.isEmpty(url))
            return;
        RequestOptions requestOptions;
        if (options == null) {
            requestOptions = ImageLoader.defaultOptions();
        } else {
            requestOptions = options;
        }
        RequestBuilder<Drawable> builder = Glide.with(BaseApplication.getBaseApplication().getApplicationContext()).load(url).apply(requestOptions).listener(l);
        // A non-positive side becomes SIZE_ORIGINAL: sizes (300, -1) give preload(300,
        // SIZE_ORIGINAL); when neither side is positive, preload() is called without sizes.
        if (sizeOrgin > 0 || sizeDest > 0) {
            builder.preload(sizeOrgin > 0 ? sizeOrgin : Target.SIZE_ORIGINAL, sizeDest > 0 ? sizeDest : Target.SIZE_ORIGINAL);
        } else {
            builder.preload();
        }
    }

    public static void loadWithAspect(ImageView imageview, String imageUrl, float scale) {
        loadScaled(imageview, imageUrl, scale, null);
    }

    public static void loadScaled(final ImageView imageview, final String imageUrl, final float scale, final RequestListener<Drawable> listener) {
        // An empty URL hides the view and loads nothing.
        if (TextUtils.isEmpty(imageUrl)) {
            imageview.setVisibility(View.GONE);
            return;
        }
        Object urlTag = imageview.getTag(IMAGE_TAG_KEY);
        // The tag holds the URL this view already shows, so the same URL only needs the view made
        // visible again; a different or missing tag falls through to a fresh load.
        if (urlTag instanceof String && imageUrl.equals(urlTag)) {
            imageview.setVisibility(View.VISIBLE);
            return;
        }

        // Hidden so nothing is shown before the size below is applied; the original-size override
        // keeps Glide from fitting the image to the view's current bounds.
        imageview.setVisibility(View.GONE);
        Glide.with(imageview.getContext())
                .load(imageUrl)
                .apply(defaultOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failure leaves the view hidden and the tag unset, so a later call with
                        // the same URL retries.
                        if (listener != null) {
                            return listener.onLoadFailed(e, model, target, isFirstResource);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ViewGroup.LayoutParams param = imageview.getLayoutParams();
                        // Intrinsic size times scale is passed through ScreenUtils.dipToPx: a
                        // 100x50 image at scale 1.5 gives 150 and 75 before that conversion.
                        int widthPx = ScreenUtils.dipToPx(imageview.getContext(), resource.getIntrinsicWidth() * scale);
                        int heightPx = ScreenUtils.dipToPx(imageview.getContext(), resource.getIntrinsicHeight() * scale);
                        param.width = widthPx;
                        param.height = heightPx;
                        imageview.setLayoutParams(param);
                        imageview.setVisibility(View.VISIBLE);
                        // Recording the URL only after success lets the early return above skip
                        // reloads of an image already in place.
                        imageview.setTag(IMAGE_TAG_KEY, imageUrl);
                        if (listener != null) {
                            // The caller's return value decides whether Glide still sets the
                            // drawable into the view; without a listener, false lets Glide do so.
                            return listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        }
                        return false;
                    }
                }).into(imageview);
    }

    /**
     * Bare Glide load with none of the shared options, so no placeholder, timeout or decode format
     * from buildOptions applies; a null view or empty URL is ignored.
     */
    public static void loadImage(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(view.getContext())
                .load(url)
                .into(view);
    }

    /**
     * Loads at the source size with the default options and forwards both callbacks to the
     * listener, which may be null; the view itself must not be null.
     */
    public static void loadWithListener(ImageView view, String url, RequestListener<Drawable> listener) {
        Glide.with(view.getContext())
                .load(url)
                .apply(defaultOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            return listener.onLoadFailed(e, model, target, isFirstResource);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            return listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        }
                        return false;
                    }
                }).into(view);
    }

    /**
     * Like loadScaled, an empty URL hides the view and a URL equal to the stored tag only makes it
     * visible again; otherwise the layout size is set to width by height before loading.
     */
    public static void loadSized(final ImageView imageview, final String imageUrl, final int width, final int height) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageview.setVisibility(View.GONE);
            return;
        }
        Object urlTag = imageview.getTag(IMAGE_TAG_KEY);
        if (urlTag instanceof String && imageUrl.equals(urlTag)) {
            imageview.setVisibility(View.VISIBLE);
            return;
        }

        ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        imageview.setLayoutParams(layoutParams);

        Glide.with(imageview.getContext())
                .load(buildResizedUrl(imageview, imageUrl, width, height))
                .apply(defaultOptions().override(width, height))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Unlike loadScaled, the view is not hidden first, so it keeps its current
                        // visibility until success marks it visible and records the URL; a failure
                        // changes neither.
                        if (resource != null) {
                            imageview.setVisibility(View.VISIBLE);
                            imageview.setTag(IMAGE_TAG_KEY, imageUrl);
                        }
                        return false;
                    }
                }).into(imageview);
    }

    /**
     * 异步加载图片
     *
     * @param view   图片
     * @param url    图片url地址
     * @param option 选项
     * @param widthAndHeight   图片的宽
     * @param height    图片的高
     * @param listener  图片加载情况的监听器
     */
    public static void loadAsync(final ImageView view, final String url, final RequestOptions option,
                                 final int widthAndHeight, final int height, final RequestListener listener) {
        if (view == null) {
            return;
        }
        // Everything runs later on the main handler, even when called from the main thread, so the
        // URL rewrite reads the view's size at that later time and the request starts on the main
        // thread.
        ThreadUtils.getMainHandler().post(new Runnable() {
            public void run() {
                String imageUrl = buildResizedUrl(view, url, widthAndHeight, height);
                // The listener is held only weakly, so once nothing else refers to it its
                // callbacks are skipped and the request acts as if none were set.
                final WeakReference<RequestListener> ref = listener != null ? new WeakReference<>(listener) : null;
                try {
                    RequestBuilder<Drawable> builder = Glide.with(view.getContext())
                            .load(imageUrl).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    Debug.b(TAG, e);
                                    if (ref != null && ref.get() != null) {
                                        return ref.get().onLoadFailed(e, model, target, isFirstResource);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (ref != null && ref.get() != null) {
                                        return ref.get().onResourceReady(resource, model, target, dataSource, isFirstResource);
                                    }
                                    return false;
                                }
                            });

                    // Options are applied after the listener is attached; a null option adds none
                    // of the placeholders or settings of defaultOptions.
                    if (option != null) {
                        builder = builder.apply(option);
                    }
                    builder.into(view);
                } catch (Exception e) {
                    // Exceptions from building or starting the request stop here and never reach
                    // the handler that ran this task.
                    Debug.c(e);
                }
            }
        });
    }

    /**
     * Returns the URL unchanged when it is empty, and also unless its host is in TRUSTED_HOSTS, it
     * has no "?" and it does not contain ".gif". A negative width means the view's current width
     * and height are used instead.
     */
    private static String buildResizedUrl(ImageView view, String imageUrl, int width, int height) {
        if (TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        String url = imageUrl;
        int limit = MAX_WIDTH;
        int maxWidth = width;
        int maxHeight = height;
        if (maxWidth < 0) {
            maxWidth = view.getWidth();
            maxHeight = view.getHeight();
        }
        // Caps the width at MAX_WIDTH and scales the height by the same ratio: a 1080x600 view
        // with a 720 cap gives scale 0.6667, so 720x400.
        if (maxWidth > limit) {
            float scale = limit * 1.0f / maxWidth;
            maxWidth = limit;
            maxHeight = (int) (scale * maxHeight);
        }

        // 对支持的图片主机追加缩放与 webp 转换参数
        Uri imageUri = Uri.parse(imageUrl);
        String host = imageUri.getHost();
        boolean isTrust = isTrustedHost(host);
        if (isTrust && !imageUrl.contains("?") && !imageUrl.contains(".gif")) {
            // With both sides positive the query carries width and height; otherwise only a width,
            // which falls back to MAX_WIDTH when 0 or less, as for a view not yet laid out with
            // width 0.
            if (maxWidth > 0 && maxHeight > 0) {
                url = String.format("%s?imageView2/2/w/%d/h/%d/format/webp/q/90/ignore-error/1/", imageUrl, maxWidth, maxHeight);
            } else {
                url = String.format("%s?imageView2/2/w/%d/format/webp/q/90/ignore-error/1/", imageUrl, maxWidth <= 0 ? limit : maxWidth);
            }
        }
        return url;
    }

    /**
     * Exact, case-sensitive match against the list; a null or empty host, as for a plain file
     * path, is never trusted.
     */
    private static boolean isTrustedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String trustedHost : TRUSTED_HOSTS) {
            if (trustedHost.equals(host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only views whose tag was written by loadScaled or loadSized can take this early return,
     * since loadPlain never sets the tag; url must not be null.
     */
    public static void loadIfChanged(ImageView view, String url) {
        final Object urlTag = view.getTag(IMAGE_TAG_KEY);
        if (urlTag instanceof String && url.equals(urlTag)) {
            view.setVisibility(View.VISIBLE);
            return;
        }

        loadPlain(view, url);
    }

    /**
     * Goes through loadAsync with no options and no listener, so the URL is rewritten using the
     * view's own size.
     */
    public static void loadPlain(ImageView imageView, String imageUrl) {
        loadImage(imageView, imageUrl, null, null);
    }

    public static void loadImage(String imageUrl, ImageView imageView) {
        loadImage(imageView, imageUrl, null, null);
    }

    /**
     * A non-null drawable serves as placeholder, error and fallback image; null goes to loadPlain
     * instead.
     */
    public static void loadImage(String imageUrl, ImageView imageView, Drawable placholder) {
        if (placholder != null) {
            RequestOptions options = buildOptions(placholder, placholder);
            loadImage(imageView, imageUrl, options);
        } else {
            loadPlain(imageView, imageUrl);
        }
    }

    public static void loadImage(String imageUrl, ImageView imageView, @DrawableRes int placeholder, @DrawableRes int fallback) {
        RequestOptions options = buildOptions(placeholder, fallback);
        loadImage(imageView, imageUrl, options);
    }

    /**
     * The raw listener is passed on to loadAsync, which keeps only a weak reference to it.
     */
    public static void loadImage(ImageView imageView, String imageUrl, final RequestListener listener) {
        loadImage(imageView, imageUrl, null, listener);
    }

    public static void loadImage(ImageView imageView, String imageUrl, RequestOptions option) {
        loadImage(imageView, imageUrl, option, -1, -1);
    }

    /**
     * Width MAX_WIDTH with height -1 makes buildResizedUrl ask only for a width of MAX_WIDTH,
     * whatever the view's size.
     */
    public static void loadWithMaxWidth(ImageView imageView, String imageUrl) {
        loadImage(imageView, imageUrl, null, MAX_WIDTH, -1);
    }

    /**
     * widthAndHeight is used as the width only; a negative value makes buildResizedUrl read the
     * view's size.
     */
    public static void loadImage(final ImageView imageView, String imageUrl, RequestOptions option, int widthAndHeight, int height) {
        loadAsync(imageView, imageUrl, option, widthAndHeight, height, null);
    }

    public static void loadImage(final ImageView imageView, String imageUrl, RequestOptions option, final RequestListener listener) {
        loadAsync(imageView, imageUrl, option, -1, -1, listener);
    }

    /**
     * Drops the stored URL so the next loadScaled, loadSized or loadIfChanged call loads again
     * instead of returning early.
     */
    public static void clearTag(ImageView img) {
        if (img != null) {
            img.setTag(IMAGE_TAG_KEY, null);
        }
    }

    /**
     * 获取BitmapPool中的Bitmap
     */
    public static Bitmap obtainBitmap(Context context, int width, int height, Bitmap.Config config) {
        // Takes a bitmap of the given size and config from Glide's shared pool; returns null if
        // getting Glide or the pool throws.
        Bitmap bmp = null;
        try {
            BitmapPool pool = Glide.get(context).getBitmapPool();
            bmp = pool.get(width, height, config);
        } catch (Throwable t) {
            Debug.c(t);
        }
        return bmp;
    }

    /**
     * Empties Glide's memory caches, which Glide requires on the main thread; any throwable is
     * caught.
     */
    public static void clearMemory(Context context) {
        try {
            Glide.get(context).clearMemory();
        } catch (Throwable t) {
            Debug.a(t);
        }
    }

    /**
     * Cancels the view's Glide request and releases what it held; a null view is ignored and
     * throwables are caught.
     */
    public static void clear(View view) {
        if (view == null) {
            return;
        }
        try {
            Glide.with(view.getContext()).clear(view);
        } catch (Throwable t) {
            Debug.a(t);
        }
    }

    /**
     * Null in gives null out; a BitmapDrawable yields its bitmap, a GIF its first frame, and
     * anything else a bitmap made by ImageUtil.drawableToBitmap.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof GifDrawable) {
            return ((GifDrawable) drawable).getFirstFrame();
        }
        return ImageUtil.drawableToBitmap(drawable);
    }
}
