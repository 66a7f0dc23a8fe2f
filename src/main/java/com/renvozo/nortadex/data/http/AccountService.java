/*
 * Declares the Retrofit endpoints for user and account data: profile lookup and update, the user's
 * shows and collections, follow lists and counts, KOL invitations and KOL lists, identity checks
 * and account setup. Each method only builds a Call, which sends nothing until the caller executes
 * or enqueues it, and every reply is wrapped in RetrofitResult. Most lists page by pageIndex and
 * pageSize, while collected subjects and items page by an offset and come back as PageData. Follow
 * and unfollow share the nested UserFollowBody.
 */
package com.renvozo.nortadex.data.http;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.attention.bean.UserIsRecommendVO;
import com.renvozo.nortadex.data.bean.PageData;
import com.renvozo.nortadex.data.bean.item.DeleteUserKolBody;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.bean.UserBriefVO;
import com.renvozo.nortadex.home.subjects.bean.SubjectListItem;
import com.renvozo.nortadex.mine.bean.AccountInfoResult;
import com.renvozo.nortadex.mine.bean.AccountInitResult;
import com.renvozo.nortadex.mine.bean.BrandUserBrief;
import com.renvozo.nortadex.mine.bean.FollowCntInfo;
import com.renvozo.nortadex.mine.bean.IdValidateBody;
import com.renvozo.nortadex.mine.bean.IdValidateResult;
import com.renvozo.nortadex.mine.bean.InvitationProcessBody;
import com.renvozo.nortadex.mine.bean.KolInvitationItem;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.mine.bean.UserKol;

import java.io.Serializable;
import java.util.List;


public interface AccountService {

    /**
     * 根据shopId查询用户id
     */
    @GET("community/userId/shopId")
    Call<RetrofitResult<Long>> getUserIdByShopId(@Query("shopId") Long shopId);

    /**
     * 查询用户信息
     * @param requestUserId  查询的用户id
     */
    @GET("community/user")
    Call<RetrofitResult<UserInfo>> getUserInfo(@Query("userId")long requestUserId);

    /**
     * 更新用户信息
     */
    @POST("community/user")
    Call<RetrofitResult<Object>> updateUser(@Body JsonObject body);

    /**
     * No user id is sent, so the request names only the page, counted by pageIndex and pageSize
     * rather than by the offset that getCollectedSubjects uses.
     */
    @GET("community/user_show")
    Call<RetrofitResult<List<ProductVO>>> getUserShows(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * Reads the list that HomeService.addCollectedProduct and cancelCollectedProduct change
     * through community/user_collection/add and /cancel.
     */
    @GET("community/user_collection")
    Call<RetrofitResult<List<ProductVO>>> getCollectedProducts(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);
    /**
     * 查询kol邀请列表
     * @param pageIndex 页码
     * @param pageSize  每次查询的数量
     * @param dealStatus 处理状态
     */
    @GET("community/kols/apply")
    Call<RetrofitResult<List<KolInvitationItem>>> getKolInvitations(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("type") int dealStatus
    );

    /**
     * 查询账户基本信息
     */
    @GET("community/account/info")
    Call<RetrofitResult<AccountInfoResult>> getAccountInfo();
    /**
     * 校验身份信息
     */
    @POST("community/id/validate")
    Call<RetrofitResult<IdValidateResult>> validateId(@Body IdValidateBody requestId);

    /**
     * 初始化用户账号
     */
    @GET("community/account/init")
    Call<RetrofitResult<AccountInitResult>> initAccount();

    /**
     * 是否推荐用户
     */
    @GET("community/user/isrecommend")
    Call<RetrofitResult<UserIsRecommendVO>> getUserIsRecommend();

    /**
     * 查询用户的kol列表
     */
    @GET("community/user_kol")
    Call<RetrofitResult<List<UserKol>>> getUserKols(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * 删除用户的kol
     */
    @POST("community/user_kol/delete")
    Call<RetrofitResult<Object>> deleteUserKol(@Body DeleteUserKolBody deleteUserKolBody);

    /**
     * 查询关注列表
     * @param t  列表类型
     */
    @GET("community/user/follows")
    Call<RetrofitResult<List<UserBriefVO>>> getUserFollows(
            @Query("pageIndex") int offset,
            @Query("pageSize") int pageSize,
            @Query("type")int t,
            @Query("userId") Long userId
    );

    /**
     * 查询用户关注数信息
     */
    @GET("community/user/follow/info")
    Call<RetrofitResult<FollowCntInfo>> getFollowCntInfo(@Query("userId") Long userId);

    /**
     * 同意kol邀请
     */
    @POST("community/kols/apply/agree")
    Call<RetrofitResult<Object>> agreeKolInvitation(@Body InvitationProcessBody invitationProcessBody);

    /**
     * 拒绝kol邀请
     */
    @POST("community/kols/apply/reject")
    Call<RetrofitResult<Object>> rejectKolInvitation(@Body InvitationProcessBody invitationProcessBody);

    /**
     * 查询品牌账号信息
     */
    @GET("community/user/brand/account")
    Call<RetrofitResult<BrandUserBrief>> getBrandAccount(
            @Query("userId") long userId
            );

    /**
     * 关注用户
     */
    @POST("community/user/follow")
    Call<RetrofitResult<Object>> followUser(@Body UserFollowBody userFollowBody);

    /**
     * Sends the same UserFollowBody shape as followUser, so its followUserId must name the user
     * being unfollowed; a body built with the no-arg constructor and never set carries 0.
     */
    @POST("community/user/follow/cancel")
    Call<RetrofitResult<Object>> cancelFollowUser(@Body UserFollowBody userFollowBody);

    /**
     * 获得收藏的专场
     */
    @GET("community/user/collect/subjects")
    Call<RetrofitResult<PageData<SubjectListItem>>> getCollectedSubjects(
            @Query("offset")long pageStart,
            @Query("pageSize")int pageSize
    );

    /**
     * 获得收藏的商品
     */
    @GET("/community/user/collect/items")
    Call<RetrofitResult<PageData<ItemBrief>>> getCollectedItems(
            @Query("offset")long pageStart,
            @Query("pageSize")int pageSize
    );

    /**
     * Request body for followUser and cancelFollowUser holding only the target user id; it can be
     * built empty and filled through the setter, or in one step through the one-argument
     * constructor, e.g. new UserFollowBody(42) to follow or unfollow user 42.
     */
    class UserFollowBody implements Serializable {
        /**
         * A primitive, so it is never null and stays 0 until an id is set.
         */
        private long followUserId;

        public UserFollowBody(){}

        public UserFollowBody(long followUserId){
            this.followUserId = followUserId;
        }

        public long getFollowUserId() {
            return followUserId;
        }

        public void setFollowUserId(long followUserId) {
            this.followUserId = followUserId;
        }
    }

}
