package com.renvozo.nortadex.galderel.melmeria;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.nortadex.galderel.retrofit.RetrofitManager;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.robolectric.RuntimeEnvironment;

/**
 * The skin-care plan tests' setting: the stand-in and a signed-in user (MineTestSupport), with the
 * skin-care area's client (RetrofitManager) set up on the stand-in as the program's start does.
 */
public final class PlanTestSupport {

    public static void signIn(long userId, String token) {
        MineTestSupport.signIn(userId, token);
        RetrofitManager.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
    }

    /** Lays the screen out at phone size so its lists bind their rows. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920 * 4);
    }

    /** The first shown text view under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && String.valueOf(((TextView) root).getText()).contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the nearest view at or above this one that listens for taps, as a finger on it would. */
    public static void tap(View view) {
        View target = view;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target == null) {
            throw new AssertionError("nothing listens for a tap on " + view);
        }
        target.performClick();
    }

    /** Taps a view again at once: forgets its last tap, which its repeat-tap guard would drop. */
    public static void tapAgain(View view) throws Exception {
        view.setTag(com.renvozo.nortadex.R.id.view_tag_key, null);
        MineTestSupport.forgetLastClick();
        view.performClick();
    }

    private PlanTestSupport() {
    }
}
