/*
 * Carries one server-supplied link entry: an id, a URL, a type code and a description. The TYPE_
 * constants name the codes the type field can hold. No two constants share a value, but the values
 * skip some numbers and are not all declared in numeric order. The class moves between components
 * as a Parcelable, and through IHttpVO it is also Serializable. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.renvozo.nortadex.core.bean.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 自定义url列表实体类
 */
public class AboutNortadexTypeVO implements Parcelable,IHttpVO {
    // 版本介绍
    public static final int TYPE_INTRO = 1;
    // 用户协议
    public static final int TYPE_USER_PROTOCOL = 2;
    // 隐私声明
    public static final int TYPE_PRIVATE_DECLARE = 3;
    // 用户实名认证
    public static final int TYPE_USER_AUTH = 4;
    //客服与帮助
    public static final int TYPE_CUSTOM_SERVICE_HELP = 5;

    //购买协议
    public static final int TYPE_BUY_PROTOCOL = 6;
    //社区公约
    public static final int TYPE_COMMUNITY_RULE = 7;
    //环保声明
    public static final int TYPE_ENVIRONMENT = 8;
    //真品担保
    public static final int TYPE_GENUINE_SECURITY = 9;
    //资质认证
    public static final int TYPE_AUTHENTICATION = 10;
    //售后服务对应（跨境）
    public static final int TYPE_AFTER_SALE_SERVICE_CROSS_BORDER = 11;
    //售后服务对应（非跨境）
    public static final int TYPE_AFTER_SALE_SERVICE_NON_CROSS_BORDER = 12;
    //售后服务对品牌
    public static final int TYPE_AFTER_SALE_SERVICE_BRAND = 13;
    //售后服务禁区
    public static final int TYPE_AFTER_SALE_SERVICE_FORBINDDEN = 14;

    //如何盈利
    public static final int TYPE__HOW_TO_PROFIT= 15;

    //盈利必知
    public static final int TYPE_PROFIT_MUST_KNOW= 16;
    //海外购介绍
    public static final int TYPE_CROSS_INTERNATIONAL= 17;
    //分销规则
    public static final int TYPE_SHARE_CORSS= 18;
    //分享
    public static final int TYPE_SHARE= 19;
    //提现个税
    public static final int TYPE_WITHDRAW_TAX= 20;

    //开店首页帮助跳转 商城首页
    public static final int TYPE_HOME_MALL= 21;
    //申请开店 软文友情链接 同意开店协议
    public static final int TYPE_OPEN_SHOP_AGREE = 22;
    //申请开店协议
    public static final int TYPE_OPEN_SHOP= 23;

    //优惠券与好券
    public static final int TYPE_COUPON= 24;

    //  晒商品详情页申请开店协议分享按钮跳转
    public static final int TYPE_SHARE_ITEM= 25;

    //首页商城BETA跳转帮助页面
    public static final int TYPE_HOME_MALL_BETA= 26;

    //  开店中心申请开店中的帮助跳转
    public static final int TYPE_HELP_CERTIFICATION= 27;
    //  跨境、国内显示切换
    public static final int TYPE_CROSS= 28;
    //  秒杀活动说明
    public static final int TYPE_KILL= 29;
    //  商品成分新功能展示
    public static final int TYPE_ITEM_INGREDIENT= 30;
    //  质检图片预览
    public static final int TYPE_QUALITY= 31;
    //皮肤专家协议
    public static final int TYPE_SKIN_PROTOCOL= 33;
    //皮肤专家介绍
    public static final int TYPE_EXPERT= 34;
    public static final int TYPE_PROTOCAL_SUPER_VIP= 35;

    /**专家怎么赚钱*/
    public static final int TYPE_HOW_EXPERT_TO_PROFIT = 36;
    /**VIP 商品分享*/
    public static final int TYPE_ITEM_VIP_SHARE = 37;
    /**商品分类商品页--跳转至分类说明页*/
    public static final int TYPE_MALL_ITEMS_CLASSIFY = 39;

    //VIP精品新品广告跳转
    public static final int TYPE_ITEM_VIP_AD_URL = 42;
    public static final int TYPE_ITEM_VIP_AD_SKIP_URL = 43;
    //邀请码跳转地址
    public static final int TYPE_INVITE_MEMBER_SKIP_URL = 46;
    //会员详情跳转页
    public static final int TYPE_MEMBER_DETAIL_SKIP_URL = 47;
    //验证码跳转页
    public static final int TYPE_VALIDATE_CODE_SKIP_URL = 49;
    //用户协议跳转地址
    public static final int TYPE_USER_PROTOCAL_SKIP_URL = 50;
    //隐私协议跳转地址
    public static final int TYPE_PRIVACY_PROTOCAL_SKIP_URL = 51;
    //社区跳转链接
    public static final int TYPE_COMMUNITY_SKIP_URL = 52;
    // 提现须知 跳转链接
    public static final int TYPE_WITHDRAW_SKIP_URL = 53;
    // 肌肤档案
    public static final int TYPE_SKIN_ARCHIVE_SKIP_URL= 54;
    //成分详情页
    public static final int TYPE_SKIN_INGREDIENT_DETAIL= 55;
    //化妆品详情页
    public static final int TYPE_COSMETIC_PRODUCT_DETAIL= 59;


    /**
     * Declared after 59 yet holds 58, so look codes up by value, not by their place in this list.
     */
    public static final int TYPE_SKIN_PLAN_DETAIL_REWARD_RILE = 58;

    /**挑战说明*/
    public static final int TYPE_ACTIVITY_CHALLENGE_RULE = 61;

    public static final int TYPE_FULLBACK_LIST = 62;
    public static final int TYPE_FULLBACK_DETAIL = 63;

    public static final int TYPE_ITEM_DETAIL_VIP_OPEN = 64;

    public static final int TYPE_REFUND_RULE = 65;
    public static final int TYPE_VIP_BUY_COUPON = 66;
    //vip过期再开通
    public static final int TYPE_EXPIRE_VIP = 67;
    //AR测肤
    public static final int TYPE_AR_TEST = 68;

    private long id;
    private String url;//url地址
    /**
     * Expected to match one of the TYPE_ codes, but nothing in this class checks it.
     */
    private int type;//类型
    private String description;//描述

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, url, type, description. The parcel constructor reads back in this
        // order, so any new field must go in at the same point in both.
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeInt(type);
        dest.writeString(description);
    }

    /**
     * Leaves id and type at 0 and both strings null until the setters run.
     */
    public AboutNortadexTypeVO() {
    }

    protected AboutNortadexTypeVO(Parcel in) {
        // Mirrors writeToParcel step for step; reading in another order would assign values to the
        // wrong fields or misread them.
        this.id = in.readLong();
        this.url = in.readString();
        this.type = in.readInt();
        this.description = in.readString();
    }

    /**
     * Android rebuilds instances through this static CREATOR, which delegates to the parcel
     * constructor.
     */
    public static final Parcelable.Creator<AboutNortadexTypeVO> CREATOR = new Parcelable.Creator<AboutNortadexTypeVO>() {
        @Override
        public AboutNortadexTypeVO createFromParcel(Parcel source) {
            return new AboutNortadexTypeVO(source);
        }

        @Override
        public AboutNortadexTypeVO[] newArray(int size) {
            // Returns an array of nulls sized for the caller to fill.
            return new AboutNortadexTypeVO[size];
        }
    };
}
