package com.renvozo.nortadex.core.http;

import com.renvozo.nortadex.core.bean.product.AccessTokenVO;
import com.renvozo.nortadex.core.bean.product.ImageProductParam;
import com.renvozo.nortadex.core.bean.product.VideoProductParam;
import com.renvozo.nortadex.core.bean.product.banner.CommonBannerResultVO;
import com.renvozo.nortadex.core.bean.product.plan.PlanSimpleVO;
import com.renvozo.nortadex.core.bean.product.tag.TagClassifyVO;
import com.renvozo.nortadex.core.bean.product.topic.HotTopicVO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 商品发植化相关
 */

public interface ProductUploadApi {


    /**
     * 图片上传接口
     */
    @GET("community/upload/address")
    Call<RetrofitResult<List<AccessTokenVO>>> getUploadAddress();

    /**
     * 发布图片商品
     */
    @POST("community/product/add")
    Call<RetrofitResult<Long>> addImageProduct(@Body ImageProductParam param);


    /**
     * 发布视频商品
     */
    @POST("community/product/add")
    Call<RetrofitResult<Long>> addVideoProduct(@Body VideoProductParam param);


    /**
     * 编辑图片商品
     */
    @POST("community/product/modify")
    Call<RetrofitResult<Boolean>> modifyImageProduct(@Body ImageProductParam param);


    /**
     * 编辑视频商品
     */
    @POST("community/product/modify")
    Call<RetrofitResult<Boolean>> modifyVideoProduct(@Body VideoProductParam param);


    /**
     * 面板-推荐话题
     */
    @GET("community/recommend/topics")
    @Headers("Cache-Control: no-cache")
    Call<RetrofitResult<List<HotTopicVO>>> getRecommendTopicPage(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);


    /**
     * 品牌风向标-广告位图片轮播-profile
     */
    @GET("community/common/banner")
    Call<RetrofitResult<List<CommonBannerResultVO>>> getCommonBanners(@Query("type") int type);



    /**
     * 商品标签列表
     */
    @GET("category/front")
    Call<RetrofitResult<List<TagClassifyVO>>> getTagCategories();

    /**
     * 个人主页-皮肤计划列表
     */
    @GET("/community/skin/plan/manage")
    Call<RetrofitResult<List<PlanSimpleVO>>> getSkinPlans(@Query("status") int status);

}
