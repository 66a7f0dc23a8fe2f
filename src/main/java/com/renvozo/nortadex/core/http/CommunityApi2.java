package com.renvozo.nortadex.core.http;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedCommentVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.homepage.FollowInfoVO;
import com.renvozo.nortadex.core.bean.homepage.FrequentBrandsVO;
import com.renvozo.nortadex.core.bean.product.ProductDeleteParam;
import com.renvozo.nortadex.core.bean.product.ReportParam;
import com.renvozo.nortadex.core.bean.product.comment.CommentAddLikeParam;
import com.renvozo.nortadex.core.bean.product.comment.CommentAddParam;
import com.renvozo.nortadex.core.bean.product.comment.CommentDeleteParam;
import com.renvozo.nortadex.core.bean.product.comment.CommentInfoVO;
import com.renvozo.nortadex.core.bean.product.comment.CommentReplyParam;
import com.renvozo.nortadex.core.bean.product.comment.CommentTopicReplyParam;
import com.renvozo.nortadex.core.bean.product.evaluate.EvaluationDetailVO;
import com.renvozo.nortadex.core.bean.product.like.ContentLikeVO;
import com.renvozo.nortadex.core.bean.product.like.ProductIDParam;
import com.renvozo.nortadex.core.bean.product.subject.SubjectListItem;
import com.renvozo.nortadex.core.bean.product.subject.SubjectVO;
import com.renvozo.nortadex.core.bean.product.tag.RecommendTagVO;
import com.renvozo.nortadex.core.bean.product.topic.ConversationVO;
import com.renvozo.nortadex.core.bean.product.topic.TopicVO;
import com.renvozo.nortadex.core.bean.user.CommonCollectParam;
import com.renvozo.nortadex.core.bean.user.KolInvitationItemVO;
import com.renvozo.nortadex.core.bean.user.KolInviteBody;
import com.renvozo.nortadex.core.bean.user.KolUserVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 社区接口2
 */
public interface CommunityApi2 {


    /**
     * 商品详情
     */
    @GET("community/product/detail")
    Call<RetrofitResult<FeedProductVO>> getProductDetail(@Query("productId") long id);

    /**
     * 商品评论
     */
    @GET("community/product/comments")
    Call<RetrofitResult<List<CommentInfoVO>>> getProductComments(@Query("productId") long id, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 品牌风向标下的评论列表
     */
    @GET("/community/comment/list")
    Call<RetrofitResult<PageListVO<FeedCommentVO>>> getCommentList(@Query("targetId") long targetId, @Query("targetType") int targetType,
                                                                @Query("offset") int pageindex, @Query("pageSize") int pageSize);

    /**
     * 品牌风向标评价列表
     */
    @GET("/community/item/evalution/list")
    Call<RetrofitResult<PageListVO<FeedProductVO>>> getEvaluationList(@Query("itemId") long targetId, @Query("type") int type,
                                                                   @Query("offset") long pageindex, @Query("pageSize") int pageSize);

    /**
     * 关联商品
     */
    @GET("/community/product/product/relation")
    Call<RetrofitResult<PageListVO<FeedProductVO>>> getProductRelations(@Query("productId") long id, @Query("offset") long pageIndex, @Query("pageSize") int pageSize);

    /**
     * 删除商品
     */
    @POST("community/product/delete")
    Call<RetrofitResult<Object>> deleteProduct(@Body ProductDeleteParam param);


    /**
     * 举报
     */
    @POST("/community/report")
    Call<RetrofitResult<Object>> reportContent(@Body ReportParam param);


    /**
     * 评论点赞
     */
    @POST("/community/like/add")
    Call<RetrofitResult<Object>> addCommentLike(@Body CommentAddLikeParam param);

    /**
     * 添加评论
     */
    @POST("/community/comment/add_v1")
    Call<RetrofitResult<Object>> addComment(@Body CommentAddParam param);

    /**
     * 删除评论
     */
    @POST("community/product/comments/delete")
    Call<RetrofitResult<Object>> deleteComment(@Body CommentDeleteParam commentDeleteParam);

    /**
     * 回复评论
     */
    @POST("community/product/comments")
    Call<RetrofitResult<Object>> replyComment(@Body CommentReplyParam param);

    /**
     * 回复评论
     */
    @POST("community/comment/add")
    Call<RetrofitResult<Object>> replyTopicComment(@Body CommentTopicReplyParam param);

    /**
     * 给商品添加点赞
     */
    @Deprecated
    @POST("community/product/likes/add")
    Call<RetrofitResult<Object>> addProductLike(@Body ProductIDParam param);

    /**
     * 取消商品喜欢
     */
    @POST("community/product/likes/cancel")
    Call<RetrofitResult<Object>> cancelProductLike(@Body ProductIDParam param);


    /**
     * 喜欢商品-list
     */
    @GET("community/product/likes")
    Call<RetrofitResult<PageListVO<UserInfoVO>>> getProductLikes(@Query("productId") Long id, @Query("offset") long offset, @Query("pageSize") long pageSize);


    /**
     * 特别收藏-profile
     */
    @POST("/community/user/collect")
    Call<RetrofitResult<Long>> collect(@Body CommonCollectParam param);

    /**
     * 取消特别收藏-profile
     */
    @POST("/community/user/collect/cancel")
    Call<RetrofitResult<Boolean>> cancelCollect(@Body CommonCollectParam param);

    /**
     * 品牌风向标-申请成为品牌风向标-profile
     */
    @POST("community/kols/apply")
    Call<RetrofitResult<Object>> applyKol(@Body KolInviteBody applyBody);

    /**
     * 品牌风向标-品牌风向标列表-profile
     */
    @GET("community/kols")
    Call<RetrofitResult<List<KolInvitationItemVO>>> getKols(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 品牌风向标-成为品牌风向标的品牌用户列表
     */
    @GET("community/user_kol")
    Call<RetrofitResult<List<KolUserVO>>> getKolUsers(@Query("itemId")long productId, @Query("offset") int offset, @Query("pageSize") int pageSize);

    /**
     * 专题列表
     */
    @GET("community/subjects")
    Call<RetrofitResult<List<SubjectListItem>>> getSubjects(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);


    /**
     * 获取常用品牌列表
     */
    @GET("community/user/commons/brands")
    Call<RetrofitResult<List<FrequentBrandsVO>>> getFrequentBrands(@Query("userId") long userId);

    /**
     * 获取品牌风向标用户列表
     */
    @GET("community/brand_kols")
    Call<RetrofitResult<List<KolUserVO>>> getBrandKols(@Query("brandUserId") long brandUserId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取单个专题
     */
    @GET("community/single/subject")
    Call<RetrofitResult<SubjectVO>> getSubject(@Query("subjectId") long subjectId);

    /**
     * 商品加集
     */
    @POST("community/user_collection/add")
    Call<RetrofitResult<Object>> addProductCollection(@Body ProductIDParam param);

    /**
     * 商品减集
     */
    @POST("community/user_collection/cancel")
    Call<RetrofitResult<Object>> cancelProductCollection(@Body ProductIDParam param);

    /**
     * 品牌风向标评价详情
     */
    @GET("/community/item/evalution")
    Call<RetrofitResult<EvaluationDetailVO>> getEvaluationDetail(@Query("itemId") long evaluationID);

    /**
     * 获取推荐标签
     */
    @GET("/community/product/recomment/tags")
    Call<RetrofitResult<List<RecommendTagVO>>> getRecommendTags();

    /**
     * 获取品牌用户列表
     */
    @GET("business/userlist")
    Call<RetrofitResult<List<UserInfoVO>>> getBrandUsers(@Query("brandId")long userId);

    /**
     * 社区-获取关注多少品牌及粉了多少品牌
     */
    @GET("community/user/follow/info")
    Call<RetrofitResult<FollowInfoVO>> getFollowInfo(@Query("userId")long userId);

    /**
     * 获取关注/粉了的品牌列表
     */
    @GET("community/user/follows")
    Call<RetrofitResult<List<UserInfoVO>>> getFollows(@Query("userId")long userId, @Query("type")int type,
                                                   @Query("pageIndex")int page, @Query("pageSize")int pageSize);

    /**
     * 获取首页推荐话题
     * @param from_cache 是否读取缓存
     */
    @GET("community/index/recommends")
    Call<RetrofitResult<List<TopicVO>>> getRecommendTopics(@Header(HttpConstants.FROM_CACHE) boolean from_cache);


    /**
     * 取消评论点赞
     */
    @POST("/community/like/cancel")
    Call<RetrofitResult<Object>> cancelCommentLike(@Body CommentAddLikeParam param);


    /**
     * 商品点赞-新接口
     */
    @POST("community/v2/product/likes/add")
    Call<RetrofitResult<ContentLikeVO>> addProductLikeV2(@Body ProductIDParam param);

    /**
     * 品牌风向标-最新热门话题
     */
    @GET("community/hot/topics")
    Call<RetrofitResult<List<ConversationVO>>> getHotTopics(@Header(HttpConstants.FROM_CACHE) boolean from_cache);

}
