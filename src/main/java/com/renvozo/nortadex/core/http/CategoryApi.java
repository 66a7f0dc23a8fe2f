/*
 * Declares the category-page endpoints as a Retrofit interface. Each method only builds a Call,
 * and nothing is sent until the caller executes or enqueues it; the reply is then read into a
 * RetrofitResult wrapper. Relative paths resolve against the Retrofit base URL, while the
 * recommend path, which starts with a slash, resolves against the host root and drops any path
 * segment of that base. Four methods share the popularity list path and differ only in whether
 * level and frontCategoryId are sent and whether pages are read as billboard entries or brief
 * items. GET arguments become query parameters, and the hot brand and category lookups POST their
 * parameter objects as the request body.
 */
package com.renvozo.nortadex.core.http;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.mpcategory.banner.CategoryBannerVO;
import com.renvozo.nortadex.core.bean.mpcategory.billboard.BillboardItemVO;
import com.renvozo.nortadex.core.bean.mpcategory.brands.HotBrandsListParam;
import com.renvozo.nortadex.core.bean.mpcategory.brands.HotBrandsVO;
import com.renvozo.nortadex.core.bean.mpcategory.category.HotCategoryListParam;
import com.renvozo.nortadex.core.bean.mpcategory.category.MpCategoryTreeVO;
import com.renvozo.nortadex.core.bean.mpcategory.hotcategories.HotCategoriesItemVO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 分类页相关接口
 */
public interface CategoryApi {

    /**
     * 获取分类页广告条目
     */
    @GET(value = "community/classify/banner")
    Call<RetrofitResult<CategoryBannerVO>> getCategoryBanner();

    /**
     * 获取 热销/热搜 榜单数据
     *
     * @param type         榜单类型
     * @param page         当前页
     * @param size         页内数量
     */
    @GET(value = "item/list/popularity")
    Call<RetrofitResult<PageListVO<BillboardItemVO>>> getPopularityBillboard(@Query(value = "type") int type,
                                                                             @Query(value = "page") int page,
                                                                             @Query(value = "size") int size);

    /**
     * 通过 前台类目ID(子类ID) 返回 热销/热搜 榜单数据
     *
     * @param type                   榜单类型
     * @param page                   当前页
     * @param size                   页内数量
     * @param frontCategoryId        前台类目ID
     */
    @GET(value = "item/list/popularity")
    Call<RetrofitResult<PageListVO<BillboardItemVO>>> getPopularityBillboardByCategory(@Query(value = "type") int type,
                                                                                       @Query(value = "page") int page,
                                                                                       @Query(value = "size") int size,
                                                                                       @Query(value = "level") int level,
                                                                                       @Query(value = "frontCategoryId") long frontCategoryId);

    /**
     * 美妆页推荐商品信息接口
     */
    @GET(value = "/doraemon/recommend/category")
    Call<RetrofitResult<PageListVO<ItemBriefVO>>> getRecommendCategoryItems(@Query(value = "offset") long offset,
                                                                            @Query(value = "pageSize") int pageSize);

    /**
     * 获取热门品牌
     */
    @POST(value = "item/brand/popularity")
    Call<RetrofitResult<List<HotBrandsVO>>> getHotBrands(@Body HotBrandsListParam param);

    /**
     * 获取热门类目
     */
    @POST(value = "item/category/popularity")
    Call<RetrofitResult<List<HotCategoriesItemVO>>> getHotCategories(@Body HotCategoryListParam param);

    /**
     * 获取前台类目树
     */
    @GET(value = "category/front/tree")
    Call<RetrofitResult<List<MpCategoryTreeVO>>> getFrontCategoryTree();

    /**
     * The request is identical to getPopularityBillboard's, with the same path and the same three
     * query parameters, and only the declared page type differs, here ItemBriefVO. No level or
     * frontCategoryId is sent, so nothing narrows the list by category. Primitive int parameters
     * are always sent, 0 included.
     */
    @GET(value = "item/list/popularity")
    Call<RetrofitResult<PageListVO<ItemBriefVO>>> getPopularItems(@Query(value = "type") int type,
                                                                  @Query(value = "page") int page,
                                                                  @Query(value = "size") int size);

    /**
     * 根据类目层级获取商品list
     */
    @GET(value = "item/list/popularity")
    Call<RetrofitResult<PageListVO<ItemBriefVO>>> getPopularItemsByCategory(@Query(value = "type") int type,
                                                                            @Query(value = "page") int page,
                                                                            @Query(value = "size") int size,
                                                                            @Query(value = "level") int level,
                                                                            @Query(value = "frontCategoryId") long frontCategoryId);

}
