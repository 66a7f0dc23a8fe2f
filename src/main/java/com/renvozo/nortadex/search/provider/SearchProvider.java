package com.renvozo.nortadex.search.provider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.businessbase.moduleservice.ISearchProvider;
import com.renvozo.nortadex.search.activity.IngredientSearchActivity;
import com.renvozo.nortadex.search.activity.SearchMainActivity;

import java.util.List;

/**
 * The search module's pages for the other modules: the search screen (its home, or the results of
 * a word: a post's tag, the /search link) and the ingredient search. The picture recognition
 * search has no screen in this program and does nothing, as the empty provider did.
 */
@Route(path = ISearchProvider.MODULE_PATH)
public class SearchProvider implements ISearchProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void objectRecognitionSearch(Context context) {
    }

    @Override
    public void searchProducts(Context context, String from) {
        search(context, from);
    }

    @Override
    public void searchItems(Context context, String from) {
        search(context, from);
    }

    @Override
    public void searchIngredients(Context context, String from) {
        IngredientSearchActivity.start(context);
    }

    @Override
    public void launchPageOfSearchCategory(Context context, long brandId, long categoryId, List<Long> attributeIds, int searchSource) {
    }

    @Override
    public void launchPageOfSearchCategory(Context context, long categoryId) {
    }

    @Override
    public void launchPageOfSearchCategory(Context context, long brandId, String from) {
        search(context, from);
    }

    @Override
    public void launchPageOfSearchCategory(Context context, String brandIds, String categoryIds, String from) {
        search(context, from);
    }

    /** The results of the word, or the search screen's home without one. */
    private static void search(Context context, String word) {
        if (TextUtils.isEmpty(word)) {
            SearchMainActivity.start(context, SearchMainActivity.MODE_MAIN);
        } else {
            SearchMainActivity.start(context, word, SearchMainActivity.MODE_RESULT);
        }
    }
}
