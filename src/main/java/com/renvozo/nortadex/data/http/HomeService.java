package com.renvozo.nortadex.data.http;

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
import com.renvozo.nortadex.homepage.bean.FrequentBrandsVO;
import com.renvozo.nortadex.homepage.bean.HpMeiShowItemVO;
import com.renvozo.nortadex.mine.bean.AboutNortadexTypeVO;
import com.renvozo.nortadex.mine.bean.FeedbackTypeVO;
import com.renvozo.nortadex.mine.bean.KolInvitationItem;
import com.renvozo.nortadex.mine.bean.KolInviteBody;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.publish.tag.bean.RecommendTagVO;

import java.util.List;

import ko.b_2;
import kq.a_2;
import kq.f_2;
import kq.i_2;
import kq.k_2;
import kq.o_2;
import kq.t_2;

/**
 * 首页栏相关接口
 */
public interface HomeService {
    /**
     * 获取最新版本信息
     * @param versionType 版本类型
     */
    @f_2(a = "/community/app/versions")
    b_2<RetrofitResult<AppUpgradeInfo>> getAppVersions(@t_2(a = "versionType") int versionType);

    /**
     * 查询kol信息
     */
    @f_2(a = "community/kols")
    b_2<RetrofitResult<List<KolInvitationItem>>> getKols(
            @t_2(a="pageIndex") int offset,
            @t_2(a="pageSize")int pageSize
    );

    /**
     * 查询商品详情
     */
    @f_2(a="community/product/detail")
    b_2<RetrofitResult<ProductVO>> getProductDetail(
            @t_2(a="productId") long productId
    );

    /**
     * 添加收藏
     */
    @o_2(a="/community/user/collect")
    b_2<RetrofitResult<Long>> addCollect(@a_2 CommonCollectBody common
    );

    /**
     * 查询首页推荐编辑的信息
     */
    @f_2(a="community/index/recommends")
    b_2<RetrofitResult<List<TopicBean>>> getIndexRecommends(
            @i_2(a = "fromCache") boolean fromCache
    );

    /**
     * The same path is used by addComment to post a CommentReply. Here it only reads one page of
     * comments for a productId.
     */
    @f_2(a="community/product/comments")
    b_2<RetrofitResult<List<CommentInfo>>> getProductComments(
            @t_2(a="productId")long productId,
            @t_2(a = "pageIndex")int pageIndex,
            @t_2(a = "pageSize")int pageSize
    );

    /**
     * 新增商品喜欢
     */
    @o_2(a = "community/product/likes/add")
    b_2<RetrofitResult<Object>> addProductLike(@a_2 ProductLikeBody productLikeBody);

    /**
     * 删除商品喜欢
     */
    @o_2(a = "community/product/likes/cancel")
    b_2<RetrofitResult<Object>> cancelProductLike(@a_2 ProductLikeBody productLikeBody);

    /**
     * 取消收藏
     */
    @o_2(a="/community/user/collect/cancel")
    b_2<RetrofitResult<Boolean>> cancelCollect(@a_2 CommonCollectBody common
    );

    /**
     * 新增商品收藏
     */
    @o_2(a = "community/user_collection/add")
    b_2<RetrofitResult<Object>> addCollectedProduct(@a_2 ProductLikeBody productLikeBody);

    /**
     * 删除商品收藏
     */
    @o_2(a = "community/user_collection/cancel")
    b_2<RetrofitResult<Object>> cancelCollectedProduct(@a_2 ProductLikeBody productLikeBody);

    /**
     * 推荐规则
     */
    @f_2(a = "community/recomment/config")
    b_2<RetrofitResult<List<HomeRecommendVO>>> getRecommendConfig(@i_2(a = "fromCache") boolean fromCache);

    /**
     * 查询话题
     */
    @f_2(a = "community/hot/topics")
    b_2<RetrofitResult<List<ConversationVO>>> getHotTopics(@i_2(a = "fromCache") boolean fromCache);

    /**
     * 查询热门话题详情
     * @param topicId 话题id
     * @param pageIndex 页码
     * @param pageSize 每页size
     */
    @f_2(a = "community/single/topic")
    b_2<RetrofitResult<TopicDetailItem>> getTopicDetail(@t_2(a = "topicId") long topicId,
                                                        @t_2(a = "pageIndex")int pageIndex,
                                                        @t_2(a = "pageSize")int pageSize
    );

    /**
     * 查询热门推荐内容
     */
    @f_2(a = "community/index/hot_recommends_contents")
    b_2<RetrofitResult<List<HotRecommendVO>>> getHotRecommends(
            @i_2(a = "fromCache") boolean fromCache,
            @t_2(a="pageIndex") int pageIndex,
            @t_2(a="pageSize")int pageSize
    );

    /**
     * 查询应用内文字链配置
     */
    @f_2(a="/community/about/urls")
    b_2<RetrofitResult<List<AboutNortadexTypeVO>>> getAboutUrls();

    /**
     * 向应用发送反馈
     */
    @o_2(a = "community/user_opinion/add")
    b_2<RetrofitResult<Object>> addFeedback(@i_2(a = "network")String network,
                                                 @a_2 FeedbackBodyParam feedbackBodyParam
    );

    /**
     * 查询反馈类型
     */
    @f_2(a=" community/user_opinion")
    b_2<RetrofitResult<List<FeedbackTypeVO>>> getFeedbackTypes(
            @t_2(a="pageIndex") int pageIndex,
            @t_2(a="pageSize")int pageSize
    );

    /**
     * The product to remove travels inside ProductDeleteBody, not as a separate id parameter as in
     * getProductDetail.
     */
    @o_2(a = "community/product/delete")
    b_2<RetrofitResult<Object>> deleteProduct(@a_2 ProductDeleteBody productDeleteBody);

    /**
     * 举报
     */
    @o_2(a="/community/report")
    b_2<RetrofitResult<Object>> reportContent(@a_2 ReportBody reportBody
    );

    /**
     * 查询单个专场信息
     */
    @f_2(a="community/single/subject")
    b_2<RetrofitResult<SubjectVO>> getSubject(@t_2(a="subjectId")long subjectId);

    /**
     * 添加评论
     */
    @o_2(a="community/product/comments")
    b_2<RetrofitResult<Object>> addComment(@a_2 CommentReply commentReply);

    /**
     * 删除评论接口
     */
    @o_2(a="community/product/comments/delete")
    b_2<RetrofitResult<Object>> deleteComment(@a_2 CommentDeleteBody commentDeleteBody);

    /**
     * 查询kol信息列表
     */
    @f_2(a="community/user_kol")
    b_2<RetrofitResult<List<KOLUserVO>>> getKolUsers(
            @t_2(a="loginUserId")long loginUserId,
            @t_2(a="pageIndex") int offset,
            @t_2(a="pageSize")int pageSize
    );

    /**
     * 查询用户常用品牌
     */
    @f_2(a="community/user/commons/brands")
    b_2<RetrofitResult<List<FrequentBrandsVO>>> getCommonBrands(@t_2(a="userId")long userId);

    /**
     * 查询某个品牌的Kol信息
     */
    @f_2(a="community/brand_kols")
    b_2<RetrofitResult<List<KOLUserVO>>> getBrandKols(
            @t_2(a="brandUserId") long brandUserId,
            @t_2(a="pageIndex") int offset,
            @t_2(a="pageSize") int pageSize
    );


    /**
     * 查询当前正在进行中的活动
     */
    @f_2(a="promotion/onGoingPromotionFrame")
    b_2<RetrofitResult<PromotionVO>> getOngoingPromotion(
            @i_2(a="fromCache") boolean useCache);

    /**
     * 获取服务器的当前时间
     */
    @k_2(a = "Cache-Control: no-cache")
    @f_2(a = "/promotion/getAppSystemCurrentTime")
    b_2<RetrofitResult<Long>> getServerTime();

    /**
     * Body sent by addProductLike, cancelProductLike, addCollectedProduct and
     * cancelCollectedProduct. Only productId is carried, so which of the four actions runs depends
     * solely on the method called.
     */
    class ProductLikeBody implements BodyParam {
        /**
         * This is a primitive long, so a body built with the no-arg constructor sends 0 until
         * setProductId is called.
         */
        private long productId;

        /**
         * Leaves productId at 0.
         */
        public ProductLikeBody(){}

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
   @f_2(a = "community/user/isfollow")
   b_2<RetrofitResult<Boolean>> getIsFollow();

    /**
     * 查询推荐用户
     */
   @f_2(a = "community/user/recommend")
   b_2<RetrofitResult<List<RecommendUserVO>>> getRecommendUsers();

    /**
     * 查询关注动态
     */
   @f_2(a = "community/follow/feeds")
   b_2<RetrofitResult<List<ProductVO>>> getFollowFeeds(

           @t_2(a="pageIndex") int offset,
           @t_2(a="pageSize")int pageSize);

    /**
     * 申请kol邀请
     */
    @o_2(a = "community/kols/apply")
    b_2<RetrofitResult<Object>> applyKolInvite(@a_2 KolInviteBody kolInviteBody);

    /**
     * 获取个人主页用户信息
     */
    @f_2(a = "community/user/follow/info")
    b_2<RetrofitResult<FollowInfoVO>> getFollowInfo(@t_2(a="userId")long userId);

    /**
     * 获取个人主页用户晒货信息feed
     */
    @f_2(a="community/user/products")
    b_2<RetrofitResult<HpMeiShowItemVO>> getUserProducts(@t_2(a="userId") long userId,@t_2(a="pageIndex") int pageIndex,@t_2(a="pageSize") int pageSize);

    /**
     * 获取可选标签
     */
    @f_2(a="/community/product/recomment/tags")
    b_2<RetrofitResult<List<RecommendTagVO>>> getRecommendTags();

    /**
     * 查询点赞用户列表
     * @param productId 商品id
     * @param pageStart 分页索引起始值
     * @param pageSize 分页大小
     */
    @f_2(a = "community/product/likes")
    b_2<RetrofitResult<PageData<UserBriefVO>>> getProductLikes(@t_2(a = "productId") Long productId,
                                                               @t_2(a = "offset") long pageStart,
                                                               @t_2(a = "pageSize") long pageSize);

    /**
     * 查询用户关注列表
     * @param userId 用户id
     * @param type 列表类型
     */
    @f_2(a = "community/user/follows")
    b_2<RetrofitResult<List<UserBriefVO>>> getUserFollows(@t_2(a = "userId") long userId,
                                                          @t_2(a = "type") int type,
                                                          @t_2(a = "pageIndex") int pageIndex,
                                                          @t_2(a = "pageSize") int pageSize);

    /**
     * 查询专场列表
     */
    @f_2(a = "community/subjects")
    b_2<RetrofitResult<List<SubjectListItem>>> getSubjects(@t_2(a = "pageIndex") int pageIndex,
                                                           @t_2(a = "pageSize") int pageSize);

    /**
     * 查询kol排行列表
     */
    @f_2(a = "community/kol/ranges")
    b_2<RetrofitResult<List<KolRangeItem>>> getKolRanges(@t_2(a = "pageIndex") int pageIndex,
                                                         @t_2(a = "pageSize") int pageSize);

    /**
     * 查询kol排行详情
     */
    @f_2(a = "community/kol/range/detail")
    b_2<RetrofitResult<KolRangeDetail>> getKolRangeDetail(@t_2(a = "rangeId") long rangeId);

    /**
     * 查询品牌下的用户列表
     */
    @f_2(a = "business/userlist")
    b_2<RetrofitResult<List<UserInfo>>> getBrandUsers(@t_2(a = "brandId") long brandId);
}
