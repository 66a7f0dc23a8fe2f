/*
 * Static view helpers for measuring views against the screen size, throttling clicks through a
 * view tag, widening touch areas, fades, visibility toggles, screen and bar sizes, and delayed
 * teardown of an activity's view tree. The screen width and height are read once when the class
 * loads, and the measuring methods use them. releaseActivity holds the activity weakly and after
 * two seconds walks its decor view through releaseViewResources, which recurses into children
 * before detaching them.
 */
package com.renvozo.apputils.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.device.DeviceInfo;
import app.device.ScreenUtils;
import app.thread.ThreadUtils;

/**
 * 公用工具
 */
public class ViewUtils {

    /**
     * Read once at class load from the application's base context, so the application must exist
     * before ViewUtils is first used; later screen changes do not update these values.
     */
    public static final int screenWidth = DeviceInfo
            .getScreenSize(BaseApplication.getApplication().getBaseContext()).width;
    public static final int screenHeight = DeviceInfo
            .getScreenSize(BaseApplication.getApplication().getBaseContext()).height;

    /**
     * 获取 View 的宽度
     * @param view view
     * @return 宽度
     */
    public static int measureWidth(View view) {
        // With UNSPECIFIED the sizes are only hints, so the view reports its natural width.
        // measureHeight performs the same measure and reads the other dimension.
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * 获取 View 的高度
     * @param view view
     * @return 高度
     */
    public static int measureHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Should be used inside click listener to check for a proper double click event.
     * 
     * @return true if the double tap happens.
     */
    public static boolean isRepeatClick(View view) {
        // Uses a fixed 500 ms window.
        return isClickTooFast(view, 500L);
    }

    public static boolean isFastClick(View view) {
        return isRepeatClick(view);
    }

    /**
     * 防止快速多次点击 时间间隔
     * @param v 被点击的控件
     * @param time 最小点击间隔（毫秒）
     * @return true 快速点击，false 为正常
     */
    public static boolean isClickTooFast(View v, long time) {
        if (v == null) {
            return false;
        }
        // Example with time 500: a click at 1000 is accepted and stored, one at 1300 is rejected,
        // and one at 1600 is accepted, because only accepted clicks update the tag.
        long clickTime = System.currentTimeMillis();
        Long lastClickTime;
        // The last accepted time lives in the view's own tag under R.id.view_tag_key, so each view
        // is throttled on its own and that key must not hold other data.
        int key = R.id.view_tag_key;
        lastClickTime = (Long) v.getTag(key);
        if (lastClickTime != null) {
            // Math.abs also treats a clock that moved backwards by less than time as too fast.
            if (Math.abs(clickTime - lastClickTime) < time) {
                return true;
            }
        }
        v.setTag(key, clickTime);
        return false;
    }

    /**
     * 扩大点击区域
     *
     * @param view   View
     * @param top    top
     * @param bottom bottom
     * @param left   left
     * @param right  right
     */
    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // This runs after the parent's pending layout, so getHitRect reads laid-out
                // bounds. Each side grows by its own pixel amount; for example, top 20 moves the
                // top edge up 20 px.
                Rect bounds = new Rect();
                // The view is also forced to enabled.
                view.setEnabled(true);
                view.getHitRect(bounds);

                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                // The parent holds a single TouchDelegate, so a later call for a sibling replaces
                // this one.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * 统一处理 alpha(0-1) 渐变为1
     */
    public static void fadeInView(Context context, View view) {
        Animation animationZoomIn = AnimationUtils.loadAnimation(context,
                R.anim.transparent_to_solid);//加载动画
        // The animation starts before the view is made visible.
        view.startAnimation(animationZoomIn);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 统一处理 alpha(1-0) 渐变为0
     */
    public static void fadeOutView(Context context, View view) {
        Animation animationZoomOut = AnimationUtils.loadAnimation(context,
                R.anim.transparent_from_solid);//加载动画
        view.startAnimation(animationZoomOut);
        // Visibility becomes GONE at once, not when the animation finishes.
        view.setVisibility(View.GONE);
    }

    /**
     * 获取屏幕真实的尺寸
     */
    public static Point getRealScreenSize() {
        Display display = ((WindowManager) BaseApplication.getApplication()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        // Below API 17, getRealSize is looked up by reflection; if that fails, the point stays at
        // 0,0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            try {
                Class e = display.getClass();
                Method method = e.getMethod("getRealSize", new Class[] {Point.class});
                method.invoke(display, new Object[] {point});
            } catch (NoSuchMethodException e) {
                Debug.i(e.getMessage());
            } catch (InvocationTargetException e) {
                Debug.i(e.getMessage());
            } catch (IllegalAccessException e) {
                Debug.i(e.getMessage());
            }
        }
        return point;
    }

    /**
     * 获取当前屏幕可见大小
     * 
     * @return 返回值不含状态栏大小,可能含InActionBar以及虚拟按键高度
     */
    public static Point getVisibleScreenSize() {
        Point point = new Point();
        // Example: a screen height of 1920 and a status bar of 72 give a y of 1848.
        int statusHeight = -1;
        int status_bar_height = BaseApplication.getApplication().getResources()
                .getIdentifier("status_bar_height", "dimen", "android"); // 获取状态栏高度的资源id
        if (status_bar_height > 0) {
            statusHeight = BaseApplication.getApplication().getResources()
                    .getDimensionPixelSize(status_bar_height);
        }
        point.x = ScreenUtils.getScreenWidth();
        point.y = ScreenUtils.getScreenHeight() - statusHeight;
        return point;
    }

    public static int getActionBarHeight() {
        Context context = BaseApplication.getApplication().getApplicationContext();
        // Any failure while resolving the theme attribute returns 0.
        try {
            TypedValue tv = new TypedValue();
            context.getTheme()
                    .resolveAttribute(android.R.attr.actionBarSize, tv, true);
            return TypedValue.complexToDimensionPixelSize(tv.data,
                    context.getResources().getDisplayMetrics());
        } catch (Throwable throwable) {
            Debug.b(throwable.getMessage());
        }
        return 0;
    }

    public static void showView(View view) {
        // Null views are ignored, and the setter is skipped when the view is already VISIBLE.
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        // Null views are ignored, and the setter is skipped when the view is already GONE.
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static void invisibleView(View view) {
        // Null views are ignored; unlike hideView, this keeps the view's layout space.
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * false hides with GONE, not INVISIBLE.
     */
    public static void setViewVisible(View view, boolean isVisible) {
        if (isVisible) {
            showView(view);
        } else {
            hideView(view);
        }
    }

    /**
     * 设置文本加粗
     * @param textView 需要设置的控件
     */
    public static void setBold(TextView textView) {
        // Fake bold is applied to the view's Paint, so it affects all text in that view and
        // persists across setText calls.
        textView.getPaint().setFakeBoldText(true);
    }

    /**
     * 释放Activity资源，延迟2秒后异步回收
     * @param activity 需要释放的子类
     */
    public static void releaseActivity(final Activity activity) {
        // The Runnable captures only the weak reference, so the pending task does not keep a
        // finished activity reachable during the two-second delay.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        if (activity == null) {
            return;
        }
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity mActivity = activityRef.get();
                    // If the activity was collected in the meantime, there is nothing to release.
                    if (mActivity != null) {
                        Debug.a("Begin releaseActivityResource name: "
                                + mActivity.getClass().getName());
                        View rootView = mActivity.getWindow().getDecorView();
                        releaseViewResources(rootView);
                        Debug.a("End releaseActivityResource name: "
                                + mActivity.getClass().getName());
                    }
                } catch (Throwable throwable) {
                    // Any failure during teardown is caught inside the task.
                    Debug.b(throwable.getMessage());
                }
            }
        }, 2000L);
    }

    /**
     * 释放视图资源
     * @param view 需要摧毁的视图
     */
    private static void releaseViewResources(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Children are released before removeAllViews runs, and the count is read before
            // anything is removed.
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                releaseViewResources(viewGroup.getChildAt(i));
            }
            viewGroup.removeAllViews();
        }
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setImageDrawable(null);
        }
        // Every view, group or leaf, loses its background and click listener.
        view.setBackground(null);
        view.setOnClickListener(null);
    }

    /**
     * 针对透明状态栏的适配
     *
     * @param view top view
     */
    public static void applyStatusBarMargin(View view) {
        // Only on API 21 and up; the layout params must be MarginLayoutParams, or the cast fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            int height = ScreenUtils.getStatusBarHeight(view.getContext());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
                    .getLayoutParams();
            // setLayoutParams, which requests a new layout, runs only when the margin actually
            // changes.
            if (layoutParams.topMargin != height) {
                layoutParams.topMargin = height;
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
