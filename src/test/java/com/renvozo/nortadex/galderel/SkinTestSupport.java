package com.renvozo.nortadex.galderel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.nortadex.galderel.retrofit.RetrofitManager;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import account.AccountManager;

/**
 * The skin-care tests' setting: the backend stand-in with a signed-in seeded user, and the
 * skin-care area's client (RetrofitManager) set up on it again, as the program's start does.
 */
public final class SkinTestSupport {

    /** Signs the seeded user in as MineTestSupport does, with the profile the app keeps for them. */
    public static void signIn(long userId, String token) throws Exception {
        MineTestSupport.signIn(userId, token);
        RetrofitManager.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        AccountManager.getInstance().saveUserInfo(com.renvozo.nortadex.data.http.ApiClient.getAccountService().getUserInfo(userId).execute().body().getData());
    }

    /** The text of the latest toast, which the app shows in a view of its own (ToastUtils). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null && !text.isEmpty()) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Lays a list out on a phone-sized screen so that its rows are bound. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private SkinTestSupport() {
    }
}
