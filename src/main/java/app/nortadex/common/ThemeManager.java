/*
 * Holds one server-supplied app theme and the bottom-tab icons built from it. It also has static
 * helpers that tint bundled drawables and read theme colours from resources. refreshTheme fetches
 * the theme, records its default page and loads every icon URL through ImageLoader. Only when all
 * distinct images have arrived does it build the five normal and selected pairs. It then publishes
 * the theme, sets the status to updated and posts ThemeChangedEvent on EventBus. Until then
 * requestTheme, getSkinPageColor and the tab getters see nothing new, because isThemeReady needs
 * the theme and all five pairs.
 */
package app.nortadex.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;

import app.thread.ThreadUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.AppThemeHelper;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.bean.app.AppThemeVO;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * app主题管理类
 */
public class ThemeManager {

    private static final String TAG = "a";
    /**
     * Empty marker posted on the default EventBus once a fetched theme and all its tab icons are
     * in place; subscribers read the getters on receipt.
     */
    public static class ThemeChangedEvent{}
    private static ThemeManager instance;

    // 主题更新状态：0 未更新，1 已更新，2 更新失败
    @AppThemeHelper.ThemeUpdateType
    private volatile int themeUpdateType = 0;
    /**
     * Assigned only at the end of a complete icon load, after the tab pairs, so a non-null theme
     * with non-null pairs marks a usable theme.
     */
    private volatile AppThemeVO theme;
    /**
     * Normal and selected icon pairs per tab; null until the first complete load, then replaced
     * together on each later one.
     */
    private ThemeDrawablePair mallTab;
    private ThemeDrawablePair categoryTab;
    private ThemeDrawablePair skinTab;
    private ThemeDrawablePair shoppingTab;
    private ThemeDrawablePair mineTab;


    /**
     * 默认打开的页面
     */
    private int defaultPage = -1;

    private ThemeManager() {}

    public static ThemeManager getInstance() {
        if (instance == null) {
            // The class lock is taken only while no instance exists; the inner check keeps two
            // racing threads from each building a manager.
            synchronized (ThemeManager.class) {
                if (instance == null)
                    instance = new ThemeManager();
            }
        }
        return instance;
    }

    public static interface ThemeCallback{//主题拉取回调
        void onThemeLoaded(AppThemeVO appTheme);
    }

    /**
     * Answers synchronously and at most once. The callback runs only when the status is not 2, the
     * theme is enabled and every tab pair is built. Otherwise it is not called, so callers that
     * need a later theme must listen for ThemeChangedEvent.
     */
    public void requestTheme(ThemeCallback callback){
        if(callback == null){
            return;
        }
        if(themeUpdateType != 2) {
            if (theme != null && theme.isEnable()) {
                if (isThemeReady()) {
                    callback.onThemeLoaded(theme);
                }

            }
        }
    }

    public void refreshTheme(){
        // Hands the fetch to ThreadUtils.execute; any exception from the call or from parsing is
        // passed to Debug.c, and the current theme and status stay as they were.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    loadThemeData();
                }catch (Exception e){
                    Debug.c(e);
                }
            }
        });
    }

    private void loadThemeData() throws Exception {
        // Retrofit's execute blocks until the response arrives, which is why this runs inside
        // refreshTheme's task.
        Response<RetrofitResult<AppThemeVO>> response = ApiClient.getAppApi().getAppTheme().execute();
        // An HTTP error or missing response leaves the status unchanged, unlike an empty body
        // below, which marks the update as failed.
        if(response == null || !response.isSuccessful()){

            return;
        }

        RetrofitResult<AppThemeVO> result = response.body();
        if (result == null || result.getData() == null) {
            themeUpdateType = 2;
            return;
        }

        final AppThemeVO theme = result.getData();

        // Recorded at once, before any icon loads, so getDefaultPage reflects this fetch even if
        // the icons never all arrive.
        defaultPage = theme.getDefaultPage();

        // Ten URLs, a normal and a chosen icon for each tab. The map is keyed by URL, so count is
        // the number of distinct URLs.
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(theme.getMallCommonIcon());
        imageUrls.add(theme.getMallChosenIcon());
        imageUrls.add(theme.getCategoryCommonIcon());
        imageUrls.add(theme.getCategoryChosenIcon());
        imageUrls.add(theme.getSkinCommonIcon());
        imageUrls.add(theme.getSkinChosenIcon());

        imageUrls.add(theme.getShoppingCommonIcon());
        imageUrls.add(theme.getShoppingChosenIcon());
        imageUrls.add(theme.getMineCommonIcon());
        imageUrls.add(theme.getMineChosenIcon());


        // If the mall and category common icons share one address, the ten entries hold 9 distinct
        // URLs, so count is 9 and the map must reach 9 entries.
        final int count = new HashSet<>(imageUrls).size();
        final Map<String, Drawable> drawables = new HashMap<>(count);
        // Runs after every successful image; the size check makes it a no-op until the last
        // distinct URL is stored. A failed image leaves the map short, so nothing from this fetch
        // is applied.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (drawables.size() != count) {
                    return;
                }
                mallTab = new ThemeDrawablePair(drawables.get(theme.getMallCommonIcon()),
                        drawables.get(theme.getMallChosenIcon()));

                categoryTab = new ThemeDrawablePair(drawables.get(theme.getCategoryCommonIcon()),
                        drawables.get(theme.getCategoryChosenIcon()));

                shoppingTab = new ThemeDrawablePair(drawables.get(theme.getShoppingCommonIcon()),
                        drawables.get(theme.getShoppingChosenIcon()));

                mineTab = new ThemeDrawablePair(drawables.get(theme.getMineCommonIcon()),
                        drawables.get(theme.getMineChosenIcon()));

                skinTab = new ThemeDrawablePair(drawables.get(theme.getSkinCommonIcon()),
                        drawables.get(theme.getSkinChosenIcon()));

                // Status, theme and event come after all five pairs, so a subscriber reacting to
                // ThemeChangedEvent already finds isThemeReady true.
                themeUpdateType = 1;
                ThemeManager.this.theme = theme;
                org.greenrobot.eventbus.EventBus.getDefault().post(new ThemeChangedEvent());
            }
        };
        for (final String url : imageUrls) {
            // Each listener captures its own URL as the map key; returning false from both
            // callbacks leaves Glide's normal handling of the target in place.
            ImageLoader.loadUrl(url, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                  Debug.a(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // A null resource is not stored, so it counts the same as a failure.
                    if (resource != null) {
                        drawables.put(url, resource);
                        runnable.run();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Returns the ARGB int for strings Color.parseColor accepts, e.g. #FF0000 gives 0xFFFF0000;
     * null, empty or unparsable input yields null instead of throwing.
     */
    public static Integer parseColor(String colorString) {
        if (TextUtils.isEmpty(colorString)) {
            return null;
        }
        try {
            int color = Color.parseColor(colorString);
            return color;
        } catch (Throwable e) {
            Debug.c(e);
            return null;
        }
    }

    /**
     * Either input null gives null. Otherwise the unselected icon is keyed by the negated
     * state_selected and the selected icon by state_selected, so each state matches exactly one
     * entry.
     */
    private StateListDrawable buildStateList(Drawable normal, Drawable selected) {
        if (normal == null || selected == null) {
            return null;
        }
        int[] normalAttr = new int[]{-android.R.attr.state_selected};
        int[] selectedAttr = new int[]{android.R.attr.state_selected};

        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(normalAttr, normal);
        stateList.addState(selectedAttr, selected);
        return stateList;
    }

    /**
     * Mutates first so the tint does not spread to other drawables loaded from the same resource.
     * It then tints in place and returns the same object. Tint errors are passed to Debug.b, and
     * the untinted drawable is still returned.
     */
    public static BitmapDrawable tintDrawable(Context mContext,BitmapDrawable tabDrawable, int color) {
        if (tabDrawable == null) {
            return null;
        }
        try{
            tabDrawable.mutate();
            DrawableCompat.setTint(tabDrawable, color);
        }catch (Throwable e){
            Debug.b(e);
        }
        return tabDrawable;
    }

    public static int getShopcartTitleColor(Context context) {
        return ContextCompat.getColor(context, ResourceIds.ColorRes.apptheme_shopcart_title);
    }

    //购物车编辑文字颜色
    public static ColorStateList getShopcartTextColors(Context context) {
        // A ColorStateList takes the first matching state set; the negated state_selected entry
        // matches any view that is not selected.
        int[] normalAttr = new int[]{-android.R.attr.state_selected};
        int[] selectedAttr = new int[]{android.R.attr.state_selected};

        int normal = ContextCompat.getColor(context, ResourceIds.ColorRes.apptheme_shopcart_text_edit_normal);
        int selected = ContextCompat.getColor(context, ResourceIds.ColorRes.apptheme_shopcart_text_edit_select);

        return new ColorStateList(new int[][]{normalAttr, selectedAttr}, new int[] {normal , selected});
    }

    public static int getSkinTestTitleColor(Context context) {
        return ContextCompat.getColor(context, ResourceIds.ColorRes.apptheme_skin_test_title);
    }

    public static int getSkinTestAgainTextColor(Context context){
        return ContextCompat.getColor(context, ResourceIds.ColorRes.apptheme_skin_test_text_again);
    }


    //皮肤测试分享按钮图片
    public static Drawable getSkinShareIcon(Context mContext,@DrawableRes int d) {
        // The resource must be a bitmap drawable or this cast throws ClassCastException; the same
        // holds for the other bitmap icon helpers below.
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(mContext, d);
        drawable = tintDrawable(mContext,drawable,ContextCompat.getColor(mContext, ResourceIds.ColorRes.apptheme_skin_share_icon));
        return drawable;
    }

    //皮肤检测重测按钮图片
    public static Drawable getSkinTestAgainIcon(Context mContext,@DrawableRes int d) {
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(mContext, d);
        drawable = tintDrawable(mContext,drawable,ContextCompat.getColor(mContext, ResourceIds.ColorRes.apptheme_skin_test_icon_again));
        return drawable;
    }

    //皮肤检测布局颜色
    public Integer getSkinPageColor() {
        // Null both before the theme is ready and when its colour string cannot be parsed.
        if (isThemeReady()) {
            return parseColor(theme.getSkinPageColor());
        }
        return null;
    }

    //推荐-logo图片对象
    public static Drawable getRecommendLogo(Context mContext,@DrawableRes int d) {
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(mContext, d);
        drawable = tintDrawable(mContext,drawable,ContextCompat.getColor(mContext, ResourceIds.ColorRes.apptheme_recommend_ic_logo));
        return drawable;
    }

    //推荐-搜索图片对象
    public static Drawable getRecommendSearchIcon(Context mContext,@DrawableRes int d) {
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(mContext, d);
        drawable = tintDrawable(mContext,drawable,ContextCompat.getColor(mContext, ResourceIds.ColorRes.apptheme_recommend_ic_search));
        return drawable;
    }

    //商城-宫格图片对象
    public static Drawable getMallGridIcon(Context mContext,@DrawableRes int d) {
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(mContext, d);
        drawable = tintDrawable(mContext,drawable,ContextCompat.getColor(mContext, ResourceIds.ColorRes.apptheme_mall_ic_grid));
        return drawable;
    }

    //商城-搜索框背景
    public static Drawable getMallSearchBarBackground(Context mContext,@DrawableRes int d) {
        Drawable drawable = ContextCompat.getDrawable(mContext, d);
        int color = ContextCompat.getColor(mContext, ResourceIds.ColorRes.apptheme_mall_searchbar_bg);
        // Only GradientDrawable backgrounds, such as shape resources, get the colour; any other
        // drawable type is returned unchanged.
        if(drawable instanceof GradientDrawable){
            ((GradientDrawable) drawable).setColor(color);
        }
        return drawable;
    }

    //底部tab
    public ThemeDrawablePair getSkinTab() {
        // These tab getters return null until a theme with all its icons has been applied.
        return skinTab;
    }

    public ThemeDrawablePair getCategoryTab() {
        return categoryTab;
    }

    public ThemeDrawablePair getMallTab() {
        return mallTab;
    }

    public ThemeDrawablePair getShoppingTab() {
        return shoppingTab;
    }

    public ThemeDrawablePair getMineTab() {
        return mineTab;
    }

    public int getDefaultPage() {
        // Stays -1 until a fetch returns data; it is set before the icons load, so it can change
        // even when the new icons are never applied.
        return defaultPage;
    }

    /**
     * Holder of one tab's unselected and selected icons, with public mutable fields.
     */
    public static class ThemeDrawablePair {
        public ThemeDrawablePair(Drawable normal, Drawable selected) {
            this.normal = normal;
            this.selected = selected;
        }

        public Drawable normal;
        public Drawable selected;

    }

    /**
     * A later refresh that fails or never completes leaves an earlier ready theme and its pairs in
     * place, so this stays true.
     */
    public boolean isThemeReady(){
        if(theme == null){
            return false;
        }

        return (mallTab!= null && categoryTab != null && skinTab != null && shoppingTab!= null && mineTab!=null);
    }

    /**
     * Only status 1, theme and icons applied, counts as updated; 0 and 2 give false.
     */
    public static boolean isThemeUpdated(int type){
        return type == 1;
    }
}
