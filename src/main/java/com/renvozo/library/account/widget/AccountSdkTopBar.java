/*
 * Builds a title bar by inflating a layout into this RelativeLayout, styling its parts from
 * AccountSdkFlags values and XML attributes, and keeping the centre title centred on the screen.
 * Title and right-title changes, plus any width change of the left menu group, go through
 * postTitleUpdate, which queues a message on the view's Handler. handleMessage then calls
 * centerTitle, which measures the text and sets the title's left margin. lastLayoutWidth, title
 * and rightTitleText are shared between the layout listener and these calls, and release() drops
 * queued work and the listener.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.account.util.AccountSdkFlags;
import com.renvozo.library.account.util.AccountSdkLog;
import report.ErrorReporter;
import res.ResIds;
import resource.ResourceUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;

public class AccountSdkTopBar extends RelativeLayout {

    /**
     * Static, so one value is shared by every top bar instance; setRightTitle resets it to false
     * on each call and sets it true only when a visible right title is drawn in the dark colour.
     */
    public static boolean rightTitleHighlighted = false;

    private static final String TAG = "TopActionBar";
    private static final int MSG_UPDATE_TITLE = 0x01;
    /**
     * Used only for recenters triggered by a left-menu width change; the title setters queue
     * without delay.
     */
    private static final int TITLE_DELAY_MS = 400;

    public static final int LEFT_MENU_RL_ID = ResIds.IdRes.tvw_leftmenu_rl;
    public static final int LEFT_MENU_SUB_ID = ResIds.IdRes.tvw_leftmenu_sub;
    public static final int RIGHT_TITLE_ID = ResIds.IdRes.tvw_right_title;

    private View rootView;
    private RelativeLayout topBarLayout;
    private TextView titleView = null;
    private TextView rightTitleView = null;
    private TextView leftMenuView = null;
    private ImageView leftMenuIcon = null;
    private RelativeLayout leftMenuItem;
    private ViewGroup leftMenuGroup;
    private TextView leftSubMenuView;
    /**
     * Last width of the left menu group in pixels; centerTitle treats it as the left edge the
     * title must clear and, with no right title, also reserves it on the right.
     */
    private int lastLayoutWidth;
    private int screenWidth;
    private float minTitleMarginLeft;
    private CharSequence title;
    private CharSequence rightTitleText = "";

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the view; centering messages and the text-setting runnables share this one queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_TITLE) {
                Bundle bundle = msg.getData();
                // Text that was empty was never put in the bundle, so it comes back as null and
                // centerTitle leaves the margin unchanged.
                centerTitle(bundle.getString("title"), bundle.getString("rightTitle"));
            }
        }
    };

    public AccountSdkTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        screenWidth = DensityUtils.getScreenWidth(context);

        minTitleMarginLeft = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());

        // Inflation does not attach the root, so it is added here, and the views must exist before
        // the attributes below are applied.
        initViews(context);
        this.addView(this.rootView);

        // An absent title or left-menu attribute yields resource id 0, and the text is then set to
        // empty rather than kept from the layout.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResIds.StyleableRes.AccountSdkTopBar);

        if (titleView != null && typedArray != null) {
            int titleResId = typedArray.getResourceId(ResIds.StyleableRes.AccountSdkTopBar_account_barTitle, 0);
            if (titleResId != 0) {
                titleView.setText(getResources().getString(titleResId));
            } else {
                titleView.setText("");
            }
        }

        if (leftMenuView != null && typedArray != null) {
            int leftMenuResId = typedArray.getResourceId(ResIds.StyleableRes.AccountSdkTopBar_account_leftMenu, 0);
            if (leftMenuResId != 0) {
                leftMenuView.setText(getResources().getString(leftMenuResId));
            } else {
                leftMenuView.setText("");
            }
        }

        typedArray.recycle();
    }

    /**
     * Inflates the bar, caches its child views and applies each AccountSdkFlags value only when it
     * is positive, as a colour, drawable or pixel margin; zero or negative keeps the layout's own
     * styling.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(ResIds.LayoutRes.accountsdk_top_bar, AccountSdkTopBar.this
                , false);

        topBarLayout = rootView.findViewById(ResIds.IdRes.rlayout_topbar);

        leftMenuView = rootView.findViewById(ResIds.IdRes.tvw_leftmenu);
        leftMenuIcon = rootView.findViewById(ResIds.IdRes.tvw_leftmenu_iv);
        titleView = rootView.findViewById(ResIds.IdRes.tvw_title);
        rightTitleView = rootView.findViewById(ResIds.IdRes.tvw_right_title);
        leftMenuGroup = rootView.findViewById(ResIds.IdRes.layout_left_menu);

        leftMenuGroup.addOnLayoutChangeListener(layoutChangeListener);
        leftMenuItem = rootView.findViewById(ResIds.IdRes.tvw_leftmenu_rl);
        leftSubMenuView = rootView.findViewById(ResIds.IdRes.tvw_leftmenu_sub);

        View line = rootView.findViewById(ResIds.IdRes.account_tvw_line_v);
        // The divider shows only when guest mode is allowed, and its colour changes only if
        // getLanguageType() is positive.
        if (AccountSdkFlags.isGuestModeAllowed()) {
            line.setVisibility(View.VISIBLE);
            if (AccountSdkFlags.getLanguageType() > 0)
                line.setBackgroundColor(ResourceUtils.getColor(AccountSdkFlags.getLanguageType()));
        } else {
            line.setVisibility(View.GONE);
        }

        if (AccountSdkFlags.getThemeType() > 0)
            topBarLayout.setBackgroundColor(ResourceUtils.getColor(AccountSdkFlags.getThemeType()));
        if (AccountSdkFlags.getLoginType() > 0)
            leftMenuIcon.setBackgroundResource(AccountSdkFlags.getLoginType());
        // A failed drawable lookup is reported through ErrorReporter and the sub-menu keeps its
        // existing drawables instead of aborting setup.
        if (AccountSdkFlags.getEnvironmentType() > 0)
            try {
                Drawable subDrawable = getResources().getDrawable(AccountSdkFlags.getEnvironmentType());
                leftSubMenuView.setCompoundDrawablesWithIntrinsicBounds(subDrawable, null, null, null);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }

        if (AccountSdkFlags.getCacheMode() > 0)
            titleView.setTextColor(ResourceUtils.getColor(AccountSdkFlags.getCacheMode()));
        if (AccountSdkFlags.getRetryCount() > 0) {
            setTextColorRes(leftMenuView, AccountSdkFlags.getRetryCount());
            setTextColorRes(leftSubMenuView, AccountSdkFlags.getRetryCount());
        }


        // With auto login enabled the left text is hidden and the getPageStyle margin is not
        // applied.
        if (AccountSdkFlags.isAutoLoginEnabled()) {
            leftMenuView.setVisibility(View.GONE);
        } else {
            if (AccountSdkFlags.getPageStyle() > 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftMenuView.getLayoutParams();
                params.leftMargin = AccountSdkFlags.getPageStyle();
                leftMenuView.setLayoutParams(params);
            }
        }

        if (AccountSdkFlags.getLoginTimeout() > 0) {
            // The cast assumes leftMenuItem sits in a LinearLayout; if it has no params yet,
            // wrap-width, match-height params are created to carry the margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftMenuItem.getLayoutParams();
            if (params != null) {
                params.leftMargin = AccountSdkFlags.getLoginTimeout();
            } else {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.leftMargin = AccountSdkFlags.getLoginTimeout();
                leftMenuItem.setLayoutParams(params);
            }
        }

    }

    /**
     * Tries the id as a ColorStateList first so state colours are kept; if that throws, the error
     * is reported and the id is read as a single colour.
     */
    private void setTextColorRes(TextView v, int id) {
        ColorStateList colorStateList = null;
        try {
            colorStateList = ResourceUtils.getResources().getColorStateList(id);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        if (colorStateList != null) {
            v.setTextColor(colorStateList);
        } else {
            v.setTextColor(ResourceUtils.getResources().getColor(id));
        }
    }

    public void setTitleMaxEms(int maxEms) {
        if (titleView != null)
            titleView.setMaxEms(maxEms);
    }

    /**
     * Ids of zero or below are ignored; otherwise the drawable goes on both the inflated root and
     * the inner bar layout.
     */
    public void setBackground(int resid) {
        if (resid > 0) {
            rootView.setBackgroundDrawable(getResources().getDrawable(resid));
            if (topBarLayout != null)
                topBarLayout.setBackgroundDrawable(getResources().getDrawable(resid));
        }
    }

    /**
     * Does not call super, so the colour lands on the inflated root and inner bar, not on this
     * container's own background.
     */
    @Override
    public void setBackgroundColor(int color) {
        rootView.setBackgroundDrawable(new ColorDrawable(color));
        if (topBarLayout != null)
            topBarLayout.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Null keeps the previous title. The text is saved for later layout-driven recenters, a
     * centering message is queued with the current right title, and the text itself is set by a
     * runnable posted after it.
     */
    public void setTitle(final CharSequence text) {
        if (text == null)
            return;

        title = text;

        if (titleView != null) {
            postTitleUpdate(text, rightTitleText, false);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(text.toString());
                }
            });
        }
    }

    /**
     * @param highlight  为 1 时隐藏右侧标题，其它则显示
     * @param rightTitle 右侧标题
     * @param hideFlag   为 1 时右侧标题置灰，其它则高亮
     */
    public void setRightTitle(String highlight, final CharSequence rightTitle, final String hideFlag) {
        AccountSdkLog.debug("WebViewRightTitle：setRightTitle" + highlight + rightTitle + hideFlag);
        rightTitleHighlighted = false;
        // A non-empty highlight that is not an integer makes Integer.parseInt throw
        // NumberFormatException; hideFlag is parsed the same way inside the runnable.
        if (!TextUtils.isEmpty(highlight) && Integer.parseInt(highlight) == 1) {
            rightTitleView.setVisibility(View.GONE);
            rightTitleText = "";
        } else {
            rightTitleText = rightTitle;
            if (rightTitleView != null) {
                // Recenters with the title text currently shown, so the new right-title width is
                // subtracted from the title's space.
                postTitleUpdate(titleView.getText(), rightTitle, false);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        rightTitleView.setVisibility(View.VISIBLE);
                        rightTitleView.setText(rightTitle);
                        int hfId = !TextUtils.isEmpty(hideFlag) ? Integer.parseInt(hideFlag) : -1;
                        if (hfId == 1) {
                            rightTitleView.setTextColor(getResources().getColor(ResIds.ColorRes.account_color_dddddd));
                        } else {
                            rightTitleHighlighted = true;
                            rightTitleView.setTextColor(getResources().getColor(ResIds.ColorRes.color333333));
                        }
                    }
                });
            }
        }
    }

    /**
     * Drops every queued centering message and posted runnable and detaches the layout listener,
     * so no pending work touches the views afterwards.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (leftMenuGroup != null) {
            leftMenuGroup.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    private OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {

            // Only a width change queues work; re-layouts at the same width do nothing.
            int width = right - left;
            if (lastLayoutWidth != width) {
                lastLayoutWidth = width;

                if (titleView != null) {
                    if (TextUtils.isEmpty(title)) {
                        title = titleView.getText();
                    }
                    // Delayed so the new width settles; if the title was never set, the text from
                    // XML or the layout is used.
                    postTitleUpdate(title, rightTitleText, true);
                }
            }
        }
    };

    /**
     * 实时显示标题在屏幕的中间
     */
    private void postTitleUpdate(CharSequence title, CharSequence rightTitle, boolean isDelay) {
        // A waiting message is removed and replaced by one sent at once, even when isDelay is
        // true, so only one centering message is queued and it carries the latest text.
        if (handler.hasMessages(MSG_UPDATE_TITLE)) {
            handler.removeMessages(MSG_UPDATE_TITLE);
            Message msg = handler.obtainMessage(MSG_UPDATE_TITLE);
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(title))
                bundle.putString("title", title.toString());
            if (!TextUtils.isEmpty(rightTitle))
                bundle.putString("rightTitle", rightTitle.toString());
            msg.setData(bundle);
            handler.sendMessage(msg);
        } else {
            Message msg = handler.obtainMessage(MSG_UPDATE_TITLE);
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(title))
                bundle.putString("title", title.toString());
            if (!TextUtils.isEmpty(rightTitle))
                bundle.putString("rightTitle", rightTitle.toString());
            msg.setData(bundle);
            if (isDelay) {
                handler.sendMessageDelayed(msg, TITLE_DELAY_MS);
            } else {
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Example with screenWidth 1080 and lastLayoutWidth 150: with no right title leaveWidth is
     * 780, a 300px title gets offset 240 and margin 390; a 120px right title makes leaveWidth 810,
     * offset 255, margin 405. A 900px title exceeds 780, so the margin falls back to 150 plus the
     * 15dp minimum.
     */
    private void centerTitle(String title, String rightTitle) {
        if (!TextUtils.isEmpty(title)) {
            float titleWidth = StaticLayout.getDesiredWidth(title, titleView.getPaint());
            float rightTitleWidth = 0;
            if (!TextUtils.isEmpty(rightTitle)) {
                rightTitleWidth = StaticLayout.getDesiredWidth(rightTitle, rightTitleView.getPaint());
            }
            float leaveWidth;
            // Reserving the left width on both sides puts the title's centre at exactly half the
            // screen width.
            if (rightTitleWidth != 0) {
                leaveWidth = screenWidth - lastLayoutWidth - rightTitleWidth;
            } else {
                leaveWidth = screenWidth - lastLayoutWidth * 2;
            }
            if (leaveWidth < titleWidth) {
                setTitleMarginLeftValue((int) (lastLayoutWidth + minTitleMarginLeft));
            } else {
                float offset = (leaveWidth - titleWidth) / 2;
                setTitleMarginLeftValue((int) (lastLayoutWidth + offset));
            }
        }
    }

    private void setTitleMarginLeftValue(int marginLeft) {
        RelativeLayout.LayoutParams titleParams = (LayoutParams) titleView.getLayoutParams();
        if (titleParams != null) {
            titleParams.leftMargin = marginLeft;
            titleView.setLayoutParams(titleParams);
        }
    }

    /**
     * Routes clicks to the left menu item instead of the whole bar, so a listener set on the bar
     * fires only for that item.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        leftMenuItem.setOnClickListener(l);
    }

    public void setOnClickLeftSubListener(OnClickListener l) {
        leftSubMenuView.setOnClickListener(l);
    }

    public void setOnClickRighTitleListener(OnClickListener l) {
        rightTitleView.setOnClickListener(l);
    }

    public TextView getLeftMenu() {
        return leftMenuView;
    }

    public final void hideLeftSubMenu() {
        if (leftSubMenuView.getVisibility() != View.GONE) {
            leftSubMenuView.setVisibility(View.GONE);
        }
    }

    public final void showLeftSubMenu() {
        if (leftSubMenuView.getVisibility() != View.VISIBLE) {
            leftSubMenuView.setVisibility(View.VISIBLE);
        }
    }
}
