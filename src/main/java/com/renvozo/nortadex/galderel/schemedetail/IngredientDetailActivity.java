package com.renvozo.nortadex.galderel.schemedetail;

import android.content.Context;

import com.renvozo.nortadex.common.webview.WebviewActivity;
import com.renvozo.nortadex.galderel.retrofit.RetrofitManager;

/**
 * An ingredient's page (an ingredient chip of a scheme, the provider's launchIngredient): the skin
 * service's page of that ingredient, shown in the app's URL page.
 */
public final class IngredientDetailActivity {

    /** The ingredient page's path on the skin service, by the ingredient's id. */
    static final String PAGE = "/community/skin/steward/ingredient/page?id=";

    public static void start(Context context, long ingredientId) {
        WebviewActivity.startWithUrl(context, RetrofitManager.getRetrofit().baseUrl().resolve(PAGE + ingredientId).toString());
    }

    public static void launch(Context context, Long ingredientId) {
        start(context, ingredientId);
    }

    private IngredientDetailActivity() {
    }
}
