/*
 * Declares Retrofit endpoints for makeup details and the dresser. They fetch dynamic and static
 * makeup details by makeupId, add single or batched cosmetics, submit a decap request and fetch AR
 * trial details. Each returns an unexecuted Call of RetrofitResult, and every path begins with a
 * slash, so all of them resolve from the host root.
 */
package com.renvozo.nortadex.core.http;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import com.renvozo.nortadex.core.bean.cosmetic.CosmeticARDetailVO;
import com.renvozo.nortadex.core.bean.cosmetic.CosmeticAddResultVO;
import com.renvozo.nortadex.core.bean.cosmetic.CosmeticBatchAddParam;
import com.renvozo.nortadex.core.bean.cosmetic.CosmeticDecapParam;
import com.renvozo.nortadex.core.bean.cosmetic.CosmeticDecapResultVO;
import com.renvozo.nortadex.core.bean.cosmetic.CosmeticDetailVO;
import com.renvozo.nortadex.core.bean.cosmetic.DynamicCosmeticDetailVO;
import retrofit2.Call;

/**
 * addDresserCosmetic uses GET with query parameters even though it adds an item, so its request
 * has no body. getCosmeticArDetail takes a primitive id but a boxed skuId, and a null skuId is
 * left out of the query string.
 */
public interface CosmeticApi
{
    /**
     * 获取动态美妆详情
     *
     * @param makeupId 美妆id
     */
    @GET(value = "/darwin/makeup/dynamic")
    Call<RetrofitResult<DynamicCosmeticDetailVO>> getDynamicCosmeticDetail(@Query(value = "makeupId") long makeupId);

    /**
     * 获取静态美妆详情
     *
     * @param makeupId 美妆id
     */
    @GET(value = "/darwin/makeup/static")
    Call<RetrofitResult<CosmeticDetailVO>> getCosmeticDetail(@Query(value = "makeupId") long makeupId);

    /**
     * 加入dresser上妆
     *
     * @param itemId 商品id
     */
    @GET(value = "/community/dresser/cosmetic/add")
    Call<RetrofitResult<Boolean>> addDresserCosmetic(@Query(value = "itemId") long itemId, @Query(value = "type") int type);

    /**
     * 提交decap请求
     *
     * @param request 参数
     */
    @POST(value = "/community/dresser/cosmetic/decap")
    public Call<RetrofitResult<CosmeticDecapResultVO>> decapCosmetic(@Body CosmeticDecapParam request);

    /**
     * 批量加入dresser上妆
     *
     * @param batchAddRequest 参数
     */
    @POST(value = "/community/dresser/cosmetic/batch/add/v2")
    public Call<RetrofitResult<CosmeticAddResultVO>> batchAddCosmetics(@Body CosmeticBatchAddParam batchAddRequest);

    /**
     *获取试妆ar详情
     **/
    @GET(value = "/makeup/trial/detail")
    public Call<RetrofitResult<CosmeticARDetailVO>> getCosmeticArDetail(@Query("id") long trailId, @Query("skuId") Long skuId);


}
