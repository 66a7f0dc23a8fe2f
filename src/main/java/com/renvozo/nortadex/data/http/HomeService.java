/*
 * Declares the Retrofit endpoints behind the home and content screens: version checks, home
 * recommendations, hot topics and contents, posted products with their likes, comments,
 * collections, deletion and reports, KOL lists and rankings, subjects, feedback, promotions and
 * server time. Each method only builds a Call that does nothing until executed or enqueued, with
 * replies wrapped in RetrofitResult. Several reads take a fromCache header whose value the caller
 * picks per request. Some endpoints overlap AccountService: getFollowInfo and getFollowCntInfo
 * share a path with different result types, getKolUsers and getUserKols share community/user_kol,
 * and both declare getUserFollows with a different parameter order.
 */
package com.renvozo.nortadex.data.http;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.renvozo.nortadex.attention.bean.RecommendUserVO;
import com.renvozo.nortadex.common.bean.AppUpgradeInfo;
import com.renvozo.nortadex.data.bean.PageData;
import com.renvozo.nortadex.data.http.param.BodyParam;
import com.renvozo.nortadex.data.http.param.CommonCollectBody;
import com.renvozo.nortadex.data.http.param.FeedbackBodyParam;
import com.renvozo.nortadex.home.bean.CommentDeleteBody;
import com.renvozo.nortadex.home.bean.CommentInfo;
import com.renvozo.nortadex.home.bean.CommentReply;
import com.renvozo.nortadex.home.bean.ConversationVO;
import com.renvozo.nortadex.home.bean.HomeRecommendVO;
import com.renvozo.nortadex.home.bean.HotRecommendVO;
import com.renvozo.nortadex.home.bean.ProductDeleteBody;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.bean.PromotionVO;
import com.renvozo.nortadex.home.bean.ReportBody;
import com.renvozo.nortadex.home.bean.SubjectVO;
import com.renvozo.nortadex.home.bean.TopicBean;
import com.renvozo.nortadex.home.bean.UserBriefVO;
import com.renvozo.nortadex.home.item.bean.FollowInfoVO;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;
import com.renvozo.nortadex.home.kol.bean.KolRangeDetail;
import com.renvozo.nortadex.home.kol.bean.KolRangeItem;
import com.renvozo.nortadex.home.subjects.bean.SubjectListItem;
import com.renvozo.nortadex.home.topic.TopicDetailItem;
import com.renvozo.nortadex.core.bean.homepage.FrequentBrandsVO;
import com.renvozo.nortadex.homepage.bean.HpMeiShowItemVO;
import com.renvozo.nortadex.core.bean.app.AboutNortadexTypeVO;
import com.renvozo.nortadex.mine.bean.FeedbackTypeVO;
import com.renvozo.nortadex.mine.bean.KolInvitationItem;
import com.renvozo.nortadex.mine.bean.KolInviteBody;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.publish.tag.bean.RecommendTagVO;

import java.util.List;


/**
 * 首页栏相关接口
 */
public interface HomeService {
    /**
     * 获取最新版本信息
     * @param versionType 版本类型
     */
    @GET("/community/app/versions")
    Call<RetrofitResult<AppUpgradeInfo>> getAppVersions(@Query("versionType") int versionType);

    /**
     * 查询kol信息
     */
    @GET("community/kols")
    Call<RetrofitResult<List<KolInvitationItem>>> getKols(
            @Query("pageIndex") int offset,
            @Query("pageSize")int pageSize
    );

    /**
     * 查询商品详情
     */
    @GET("community/product/detail")
    Call<RetrofitResult<ProductVO>> getProductDetail(
            @Query("productId") long productId
    );

    /**
     * 添加收藏
     */
    @POST("/community/user/collect")
    Call<RetrofitResult<Long>> addCollect(@Body CommonCollectBody common
    );

    /**
     * 查询首页推荐编辑的信息
     */
    @GET("community/index/recommends")
    Call<RetrofitResult<List<TopicBean>>> getIndexRecommends(
            @Header("fromCache") boolean fromCache
    );

    /**
     * Reads one product's comments a page at a time by pageIndex and pageSize. The GET shares its
     * path with addComment, which POSTs to community/product/comments, so only the HTTP method
     * separates reading from adding. Unlike getProductLikes, which pages by offset into PageData,
     * the reply is a plain list, the kind of paging RetrofitPageUtil.resolveActionType is written
     * for.
     */
    @GET("community/product/comments")
    Call<RetrofitResult<List<CommentInfo>>> getProductComments(
            @Query("productId")long productId,
            @Query("pageIndex")int pageIndex,
            @Query("pageSize")int pageSize
    );

    /**
     * 新增商品喜欢
     */
    @POST("community/product/likes/add")
    Call<RetrofitResult<Object>> addProductLike(@Body ProductLikeBody productLikeBody);

    /**
     * 删除商品喜欢
     */
    @POST("community/product/likes/cancel")
    Call<RetrofitResult<Object>> cancelProductLike(@Body ProductLikeBody productLikeBody);

    /**
     * 取消收藏
     */
    @POST("/community/user/collect/cancel")
    Call<RetrofitResult<Boolean>> cancelCollect(@Body CommonCollectBody common
    );

    /**
     * 新增商品收藏
     */
    @POST("community/user_collection/add")
    Call<RetrofitResult<Object>> addCollectedProduct(@Body ProductLikeBody productLikeBody);

    /**
     * 删除商品收藏
     */
    @POST("community/user_collection/cancel")
    Call<RetrofitResult<Object>> cancelCollectedProduct(@Body ProductLikeBody productLikeBody);

    /**
     * 推荐规则
     */
    @GET("community/recomment/config")
    Call<RetrofitResult<List<HomeRecommendVO>>> getRecommendConfig(@Header("fromCache") boolean fromCache);

    /**
     * 查询话题
     */
    @GET("community/hot/topics")
    Call<RetrofitResult<List<ConversationVO>>> getHotTopics(@Header("fromCache") boolean fromCache);

    /**
     * 查询热门话题详情
     * @param topicId 话题id
     * @param pageIndex 页码
     * @param pageSize 每页size
     */
    @GET("community/single/topic")
    Call<RetrofitResult<TopicDetailItem>> getTopicDetail(@Query("topicId") long topicId,
                                                        @Query("pageIndex")int pageIndex,
                                                        @Query("pageSize")int pageSize
    );

    /**
     * 查询热门推荐内容
     */
    @GET("community/index/hot_recommends_contents")
    Call<RetrofitResult<List<HotRecommendVO>>> getHotRecommends(
            @Header("fromCache") boolean fromCache,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize")int pageSize
    );

    /**
     * 查询应用内文字链配置
     */
    @GET("/community/about/urls")
    Call<RetrofitResult<List<AboutNortadexTypeVO>>> getAboutUrls();

    /**
     * 向应用发送反馈
     */
    @POST("community/user_opinion/add")
    Call<RetrofitResult<Object>> addFeedback(@Header("network")String network,
                                                 @Body FeedbackBodyParam feedbackBodyParam
    );

    /**
     * 查询反馈类型
     */
    @GET(" community/user_opinion")
    Call<RetrofitResult<List<FeedbackTypeVO>>> getFeedbackTypes(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize")int pageSize
    );

    /**
     * Deletes a posted product described by ProductDeleteBody; the payload is declared as Object,
     * so nothing typed is read from a success reply. This path is relative and is appended to the
     * base URL, unlike reportContent below or addCollect above, whose leading '/' makes them
     * resolve from the host root.
     */
    @POST("community/product/delete")
    Call<RetrofitResult<Object>> deleteProduct(@Body ProductDeleteBody productDeleteBody);

    /**
     * 举报
     */
    @POST("/community/report")
    Call<RetrofitResult<Object>> reportContent(@Body ReportBody reportBody
    );

    /**
     * 查询单个专场信息
     */
    @GET("community/single/subject")
    Call<RetrofitResult<SubjectVO>> getSubject(@Query("subjectId")long subjectId);

    /**
     * 添加评论
     */
    @POST("community/product/comments")
    Call<RetrofitResult<Object>> addComment(@Body CommentReply commentReply);

    /**
     * 删除评论接口
     */
    @POST("community/product/comments/delete")
    Call<RetrofitResult<Object>> deleteComment(@Body CommentDeleteBody commentDeleteBody);

    /**
     * 查询kol信息列表
     */
    @GET("community/user_kol")
    Call<RetrofitResult<List<KOLUserVO>>> getKolUsers(
            @Query("loginUserId")long loginUserId,
            @Query("pageIndex") int offset,
            @Query("pageSize")int pageSize
    );

    /**
     * 查询用户常用品牌
     */
    @GET("community/user/commons/brands")
    Call<RetrofitResult<List<FrequentBrandsVO>>> getCommonBrands(@Query("userId")long userId);

    /**
     * 查询某个品牌的Kol信息
     */
    @GET("community/brand_kols")
    Call<RetrofitResult<List<KOLUserVO>>> getBrandKols(
            @Query("brandUserId") long brandUserId,
            @Query("pageIndex") int offset,
            @Query("pageSize") int pageSize
    );


    /**
     * 查询当前正在进行中的活动
     */
    @GET("promotion/onGoingPromotionFrame")
    Call<RetrofitResult<PromotionVO>> getOngoingPromotion(
            @Header("fromCache") boolean useCache);

    /**
     * 获取服务器的当前时间
     */
    @Headers("Cache-Control: no-cache")
    @GET("/promotion/getAppSystemCurrentTime")
    Call<RetrofitResult<Long>> getServerTime();

    /**
     * Request body holding one product id, shared by addProductLike, cancelProductLike,
     * addCollectedProduct and cancelCollectedProduct, so the same shape marks a product liked,
     * unliked, collected or uncollected depending only on the endpoint it is sent to. It
     * implements BodyParam, as SearchService.SearchBody does.
     */
    class ProductLikeBody implements BodyParam {
        /**
         * Primitive long, so it cannot be null; a body from the no-arg constructor carries
         * productId 0 until setProductId is called.
         */
        private long productId;

        /**
         * Leaves productId at 0, so setProductId has to run before the body is sent or the request
         * names product 0.
         */
        public ProductLikeBody(){}

        /**
         * Builds a ready body in one step, e.g. new ProductLikeBody(42) for liking or collecting
         * product 42.
         */
        public ProductLikeBody(long productId){
            this.productId = productId;
        }

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }
    }

    /**
     * 查询是否关注推荐用户
     */
   @GET("community/user/isfollow")
   Call<RetrofitResult<Boolean>> getIsFollow();

    /**
     * 查询推荐用户
     */
   @GET("community/user/recommend")
   Call<RetrofitResult<List<RecommendUserVO>>> getRecommendUsers();

    /**
     * 查询关注动态
     */
   @GET("community/follow/feeds")
   Call<RetrofitResult<List<ProductVO>>> getFollowFeeds(

           @Query("pageIndex") int offset,
           @Query("pageSize")int pageSize);

    /**
     * 申请kol邀请
     */
    @POST("community/kols/apply")
    Call<RetrofitResult<Object>> applyKolInvite(@Body KolInviteBody kolInviteBody);

    /**
     * 获取个人主页用户信息
     */
    @GET("community/user/follow/info")
    Call<RetrofitResult<FollowInfoVO>> getFollowInfo(@Query("userId")long userId);

    /**
     * 获取个人主页用户晒货信息feed
     */
    @GET("community/user/products")
    Call<RetrofitResult<HpMeiShowItemVO>> getUserProducts(@Query("userId") long userId,@Query("pageIndex") int pageIndex,@Query("pageSize") int pageSize);

    /**
     * 获取可选标签
     */
    @GET("/community/product/recomment/tags")
    Call<RetrofitResult<List<RecommendTagVO>>> getRecommendTags();

    /**
     * 查询点赞用户列表
     * @param productId 商品id
     * @param pageStart 分页索引起始值
     * @param pageSize 分页大小
     */
    @GET("community/product/likes")
    Call<RetrofitResult<PageData<UserBriefVO>>> getProductLikes(@Query("productId") Long productId,
                                                               @Query("offset") long pageStart,
                                                               @Query("pageSize") long pageSize);

    /**
     * 查询用户关注列表
     * @param userId 用户id
     * @param type 列表类型
     */
    @GET("community/user/follows")
    Call<RetrofitResult<List<UserBriefVO>>> getUserFollows(@Query("userId") long userId,
                                                          @Query("type") int type,
                                                          @Query("pageIndex") int pageIndex,
                                                          @Query("pageSize") int pageSize);

    /**
     * 查询专场列表
     */
    @GET("community/subjects")
    Call<RetrofitResult<List<SubjectListItem>>> getSubjects(@Query("pageIndex") int pageIndex,
                                                           @Query("pageSize") int pageSize);

    /**
     * 查询kol排行列表
     */
    @GET("community/kol/ranges")
    Call<RetrofitResult<List<KolRangeItem>>> getKolRanges(@Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize);

    /**
     * 查询kol排行详情
     */
    @GET("community/kol/range/detail")
    Call<RetrofitResult<KolRangeDetail>> getKolRangeDetail(@Query("rangeId") long rangeId);

    /**
     * 查询品牌下的用户列表
     */
    @GET("business/userlist")
    Call<RetrofitResult<List<UserInfo>>> getBrandUsers(@Query("brandId") long brandId);
}
