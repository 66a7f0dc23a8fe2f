package com.renvozo.nortadex.data.http;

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

import kq.a_2;
import kq.f_2;
import kq.o_2;
import kq.t_2;

/**
 * Account, follow, KOL invitation and collection endpoints. Paging differs by call: most send
 * pageIndex and pageSize, but getCollectedSubjects and getCollectedItems send a long offset and
 * return PageData.
 */
public interface AccountService {

    /**
     * 根据shopId查询用户id
     */
    @f_2(a = "community/userId/shopId")
    ko.b_2<RetrofitResult<Long>> getUserIdByShopId(@t_2(a = "shopId") Long shopId);

    /**
     * 查询用户信息
     * @param requestUserId  查询的用户id
     */
    @f_2(a = "community/user")
    ko.b_2<RetrofitResult<UserInfo>> getUserInfo(@t_2(a = "userId")long requestUserId);

    /**
     * 更新用户信息
     */
    @o_2(a = "community/user")
    ko.b_2<RetrofitResult<Object>> updateUser(@a_2 JsonObject body);

    /**
     * No userId is sent here, only the page window, unlike getUserInfo and getUserFollows.
     */
    @f_2(a = "community/user_show")
    ko.b_2<RetrofitResult<List<ProductVO>>> getUserShows(
            @t_2(a = "pageIndex") int pageIndex,
            @t_2(a = "pageSize") int pageSize);

    /**
     * Pages by pageIndex and pageSize and returns a plain list, so there is no PageData offset to
     * read back from the response.
     */
    @f_2(a = "community/user_collection")
    ko.b_2<RetrofitResult<List<ProductVO>>> getCollectedProducts(
            @t_2(a = "pageIndex") int pageIndex,
            @t_2(a = "pageSize") int pageSize);
    /**
     * 查询kol邀请列表
     * @param pageIndex 页码
     * @param pageSize  每次查询的数量
     * @param dealStatus 处理状态
     */
    @f_2(a = "community/kols/apply")
    ko.b_2<RetrofitResult<List<KolInvitationItem>>> getKolInvitations(
            @t_2(a = "pageIndex") int pageIndex,
            @t_2(a = "pageSize") int pageSize,
            @t_2(a = "type") int dealStatus
    );

    /**
     * 查询账户基本信息
     */
    @f_2(a = "community/account/info")
    ko.b_2<RetrofitResult<AccountInfoResult>> getAccountInfo();
    /**
     * 校验身份信息
     */
    @o_2(a="community/id/validate")
    ko.b_2<RetrofitResult<IdValidateResult>> validateId(@kq.a_2 IdValidateBody requestId);

    /**
     * 初始化用户账号
     */
    @f_2(a = "community/account/init")
    ko.b_2<RetrofitResult<AccountInitResult>> initAccount();

    /**
     * 是否推荐用户
     */
    @f_2(a = "community/user/isrecommend")
    ko.b_2<RetrofitResult<UserIsRecommendVO>> getUserIsRecommend();

    /**
     * 查询用户的kol列表
     */
    @f_2(a = "community/user_kol")
    ko.b_2<RetrofitResult<List<UserKol>>> getUserKols(
            @t_2(a = "pageIndex") int pageIndex,
            @t_2(a = "pageSize") int pageSize);

    /**
     * 删除用户的kol
     */
    @o_2(a = "community/user_kol/delete")
    ko.b_2<RetrofitResult<Object>> deleteUserKol(@kq.a_2 DeleteUserKolBody deleteUserKolBody);

    /**
     * 查询关注列表
     * @param t  列表类型
     */
    @f_2(a = "community/user/follows")
    ko.b_2<RetrofitResult<List<UserBriefVO>>> getUserFollows(
            @t_2(a = "pageIndex") int offset,
            @t_2(a = "pageSize") int pageSize,
            @t_2(a = "type")int t,
            @t_2(a = "userId") Long userId
    );

    /**
     * 查询用户关注数信息
     */
    @f_2(a = "community/user/follow/info")
    ko.b_2<RetrofitResult<FollowCntInfo>> getFollowCntInfo(@t_2(a = "userId") Long userId);

    /**
     * 同意kol邀请
     */
    @o_2(a = "community/kols/apply/agree")
    ko.b_2<RetrofitResult<Object>> agreeKolInvitation(@kq.a_2 InvitationProcessBody invitationProcessBody);

    /**
     * 拒绝kol邀请
     */
    @o_2(a = "community/kols/apply/reject")
    ko.b_2<RetrofitResult<Object>> rejectKolInvitation(@kq.a_2 InvitationProcessBody invitationProcessBody);

    /**
     * 查询品牌账号信息
     */
    @f_2(a = "community/user/brand/account")
    ko.b_2<RetrofitResult<BrandUserBrief>> getBrandAccount(
            @t_2(a = "userId") long userId
            );

    /**
     * 关注用户
     */
    @o_2(a = "community/user/follow")
    ko.b_2<RetrofitResult<Object>> followUser(@kq.a_2 UserFollowBody userFollowBody);

    /**
     * Counterpart of followUser. It sends the same UserFollowBody, so the same followUserId names
     * the user to unfollow.
     */
    @o_2(a = "community/user/follow/cancel")
    ko.b_2<RetrofitResult<Object>> cancelFollowUser(@kq.a_2 UserFollowBody userFollowBody);

    /**
     * 获得收藏的专场
     */
    @f_2(a ="community/user/collect/subjects")
    ko.b_2<RetrofitResult<PageData<SubjectListItem>>> getCollectedSubjects(
            @t_2(a="offset")long pageStart,
            @t_2(a="pageSize")int pageSize
    );

    /**
     * 获得收藏的商品
     */
    @f_2(a ="/community/user/collect/items")
    ko.b_2<RetrofitResult<PageData<ItemBrief>>> getCollectedItems(
            @t_2(a="offset")long pageStart,
            @t_2(a="pageSize")int pageSize
    );

    /**
     * Request body shared by followUser and cancelFollowUser. It has a no-arg constructor and a
     * setter, so it can be built empty and filled in later.
     */
    class UserFollowBody implements Serializable {
        /**
         * This is a primitive long, so a body that is never set carries 0, never null.
         */
        private long followUserId;

        /**
         * Leaves followUserId at 0 until setFollowUserId is called.
         */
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
