package com.renvozo.nortadex.core.http;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.recommend.ImageBannerListVO;
import com.renvozo.nortadex.core.bean.recommend.QueryBodyParam;
import com.renvozo.nortadex.core.bean.recommend.QueryParamListVO;
import com.renvozo.nortadex.core.bean.recommend.QuestionListVO;
import com.renvozo.nortadex.core.bean.recommend.RecommendActivityInfoVO;
import com.renvozo.nortadex.core.bean.recommend.RecommendDescVO;
import com.renvozo.nortadex.core.bean.recommend.RecommendQueryResultVO;
import com.renvozo.nortadex.core.bean.recommend.RecommendVO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 推荐个性化相关
 */
public interface RecommendApi {

    /**
     * 获取产品首页banner信息
     */
    @GET("/community/index/banner")
    Call<RetrofitResult<ImageBannerListVO>> getIndexBanner();

    /**
     * 获取推荐商品列表(增量推荐)
     */
    @GET("community/index/item/list")
    Call<RetrofitResult<PageListVO<RecommendVO>>> getRecommendList(@Query("offset") long offset, @Query("pageSize") int pageSize);

    /**
     * 个性推荐查询
     */
    @POST("community/index/item/query")
    Call<RetrofitResult<RecommendQueryResultVO>> queryRecommend(@Body QueryBodyParam param);


    /**
     * 获取推荐描述和标签问题
     */
    @GET("community/index/content/get")
    Call<RetrofitResult<RecommendDescVO>> getRecommendDesc();

    /**
     * 获取已测肤人数
     */
    @GET("community/index/measured/num/get")
    Call<RetrofitResult<Integer>> getMeasuredNum();


    /**
     * 增加已测肤人数
     */
    @GET("community/index/measured/num/add")
    Call<RetrofitResult<Integer>> addMeasuredNum();

    /**
     * 获取buoy数据
     */
    @GET("community/index/buoy")
    Call<RetrofitResult<RecommendActivityInfoVO>> getBuoyInfo();

    /**
     * 获取问答列表
     */
    @GET("community/index/questioncard/get")
    Call<RetrofitResult<QuestionListVO>> getQuestionCards();

    /**
     * 获取查询参数列表
     */
    @GET("community/index/queryparam/get")
    Call<RetrofitResult<QueryParamListVO>> getQueryParams();

}
