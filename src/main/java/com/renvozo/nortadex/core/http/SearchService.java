/*
 * Declares search, suggestion, keyword and dresser-cosmetic HTTP endpoints as a Retrofit
 * interface; ApiClient.init creates its implementation from the shared Retrofit instance, and
 * getSearchService hands it out. Each method returns an unexecuted Call whose body Gson parses
 * into a RetrofitResult wrapping the typed payload.
 */
package com.renvozo.nortadex.core.http;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.cosmetic.CosmeticDetailVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.item.ItemBrandVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.search.CategoryMatchParamCodeHttpParams;
import com.renvozo.nortadex.core.bean.search.CategorySearchResultVO;
import com.renvozo.nortadex.core.bean.search.CosmeticBatchAddResultVO;
import com.renvozo.nortadex.core.bean.search.CoudanParam;
import com.renvozo.nortadex.core.bean.search.HotSearchWordVO;
import com.renvozo.nortadex.core.bean.search.IdListParam;
import com.renvozo.nortadex.core.bean.search.RecomSearchWordVO;
import com.renvozo.nortadex.core.bean.search.SearchCosmeticVO;
import com.renvozo.nortadex.core.bean.search.SearchHttpParams;
import com.renvozo.nortadex.core.bean.search.SearchIngredientVO;
import com.renvozo.nortadex.core.bean.search.SearchParam;
import com.renvozo.nortadex.core.bean.search.SearchResultVO;
import com.renvozo.nortadex.core.bean.search.SuggestVO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SearchService {
    @GET("/item/search/suggest")
    Call<RetrofitResult<List<SuggestVO>>> suggestSearch(@Query("q") String query);

    @GET("/item/ingredient/search")
    Call<RetrofitResult<List<SearchIngredientVO>>> searchIngredients(@Query("query") String qeury, @Query("page") int page,
                                                                     @Query("size") int size);

    @POST("/item/search")
    Call<RetrofitResult<SearchResultVO>> searchItems(@Body SearchHttpParams params);

    /**
     * Same endpoint as matchCategoryByCoudan; the two differ only in which body type Gson
     * serializes.
     */
    @POST("/item/search/matchss")
    Call<RetrofitResult<CategorySearchResultVO>> matchCategoryByParamCode(@Body CategoryMatchParamCodeHttpParams params);


    @POST("/item/search/matchss")
    Call<RetrofitResult<CategorySearchResultVO>> matchCategoryByCoudan(@Body CoudanParam params);

    /**
     * Without a leading slash, this path is appended to the base URL's own path, while the
     * slash-prefixed paths in this interface resolve from the host root and drop that path.
     */
    @GET("community/search/common/keyword")
    Call<RetrofitResult<List<HotSearchWordVO>>> getCommonKeywords(@Query("type") int type);

    @GET("community/search/keyword")
    Call<RetrofitResult<List<RecomSearchWordVO>>> getRecommendKeywords();

    /**
     * Same path as getRecommendKeywords; the only difference is that this one adds the type query
     * parameter.
     */
    @GET("community/search/keyword")
    Call<RetrofitResult<List<RecomSearchWordVO>>> getRecommendKeywordsByType(@Query("type") int type);

    /**
     * orderType is a boxed Integer, so when it is null Retrofit leaves the parameter out of the
     * URL instead of sending a value.
     */
    @GET("/community/product/search")
    Call<RetrofitResult<PageListVO<FeedProductVO>>> searchProducts(@Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("orderType") Integer orderType);

    /**
     * Paging here uses page and size, not pageIndex and pageSize as in searchProducts; brandId and
     * categoryId are left out of the query when null.
     */
    @GET("item/list/popularity")
    Call<RetrofitResult<PageListVO<ItemBriefVO>>> getPopularityItems(@Query("type") int type,
                                                                     @Query("size") int size, @Query("page") int page,
                                                                     @Query("brandId") Long brandId,
                                                                     @Query("categoryId") Long categoryId);

    @GET("/makeup/identify")
    Call<RetrofitResult<List<CosmeticDetailVO>>> identifyMakeup(@Query("imgurl") String imgUrl);

    @POST("/community/dresser/cosmetic/batch/add")
    Call<RetrofitResult<Boolean>> addCosmeticBatch(@Body IdListParam param);

    /**
     * Takes the same IdListParam body as addCosmeticBatch but returns a CosmeticBatchAddResultVO
     * instead of a bare Boolean.
     */
    @POST("/community/dresser/cosmetic/batch/add/v2")
    Call<RetrofitResult<CosmeticBatchAddResultVO>> addCosmeticBatchV2(@Body IdListParam param);

    /**
     * Unlike the batch variants, this sends itemId and type as GET query parameters; a null value
     * is dropped from the URL.
     */
    @GET("/community/dresser/cosmetic/add")
    Call<RetrofitResult<Boolean>> addCosmetic(@Query("itemId") Long itemId, @Query("type") Integer type);

    @GET("/community/dresser/cosmetic/buyed/list")
    Call<RetrofitResult<List<SearchCosmeticVO>>> getBuyedCosmeticList();

    /**
     * searchBrands and searchItemList post to the same relative path, search; the requests differ
     * only in the body sent, BrandParam or ItemParam, and in the payload type expected back.
     */
    @POST("search")
    Call<RetrofitResult<List<ItemBrandVO>>> searchBrands(@Body SearchParam.BrandParam param);

    @POST("search")
    Call<RetrofitResult<List<ItemBriefVO>>> searchItemList(@Body SearchParam.ItemParam param);

    @GET("/community/dresser/hot/tags")
    Call<RetrofitResult<List<String>>> getHotTags();
}
