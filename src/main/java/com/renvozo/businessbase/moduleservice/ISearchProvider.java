/*
 * Declares search launchers for photo, product, item and ingredient searches, and four
 * launchPageOfSearchCategory overloads that differ in how brand and category are given. It also
 * holds int constants that mark search sources and fragments.
 */
package com.renvozo.businessbase.moduleservice;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface ISearchProvider extends IBaseProvider {

    String MODULE_NAME = "search";
    String MODULE_PATH = "/search/service";

    /**
     * 来源于自动搜索
     */
    int SEARCH_FROM_AUTO = 100;
    /**
     * 来源于用户点击
     */
    int SEARCH_FROM_MANUAL = 101;
    /**
     * The source and fragment constants share one numbering from 100 to 105, so no two of them
     * hold the same value.
     */
    int FRAGMENT_OF_NO_WHERE = 102;
    int FRAGMENT_OF_SEARCH_MAIN = 103;
    /**
     * 搜索结果页
     */
    int FRAGMENT_OF_SEARCH_RESULT = 104;
    /**
     * 来源于美容仪
     */
    int SEARCH_FROM_DRESSER_UP = 105;

    /**
     * Has no members and SOURCE retention, so it only labels int parameters such as searchSource
     * in the source and is dropped on compile.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SearchSourceMarker {
    }

    /**
     * 照片搜索
     */
    void objectRecognitionSearch(Context context);

    /**
     * 搜索商品
     */
    void searchProducts(Context context, String from);

    /**
     * 搜索美品圈
     */
    void searchItems(Context context, String from);

    /**
     * 搜索成分
     */
    void searchIngredients(Context context, String from);

    /**
     * 进入分类搜索页
     */
    void launchPageOfSearchCategory(Context context, long brandId, long categoryId, List<Long> attributeIds, @SearchSourceMarker int searchSource);

    /**
     * 进入分类搜索页
     * @param categoryId 类目Id
     */
    void launchPageOfSearchCategory(Context context, long categoryId);

    /**
     * 进入分类搜索页
     */
    void launchPageOfSearchCategory(Context context, long brandId, String from);

    /**
     * Takes the brand and category ids as strings rather than longs.
     */
    void launchPageOfSearchCategory(Context context, String brandIds, String categoryIds, String from);

}
