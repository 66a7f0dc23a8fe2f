/*
 * One entry of the recommendation feed. A boxed type code marks which of the five payload fields
 * (item, scheme, banner, topic, subject) the entry stands for, and isType and isValid test that
 * code. A separate private measured flag is read and written through its own accessors.
 */
package com.renvozo.nortadex.core.bean.recommend;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 推荐页商品方案条目数据模型
 */
public class RecommendVO implements IHttpVO {

    //用于推荐页模型的重新测量
    private boolean measured;

    public static final int TYPE_RECOMMEND_ITEM = 0;
    public static final int TYPE_RECOMMEND_ITEM_SHEME = 1;
    public static final int TYPE_RECOMMEND_TOPIC = 2;
    public static final int TYPE_RECOMMEND_BANNER = 3;
    public static final int TYPE_RECOMMEND_SUBJECT = 4;

    /**
     * Source-retention annotation applied to the type parameters below; it is discarded at compile
     * time and has no run-time effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnlyMarker{

    }

    Integer type; //类型 0:商品,1:方案,2:话题,3:Banner,4:肤质模块

    /**
     * Gson accepts the item payload under either recommendItemVO or itemMeasureSkinVO, and the
     * topic payload below under either recommendTopicVO or hotTopicVO.
     */
    @SerializedName(alternate = "itemMeasureSkinVO", value = "recommendItemVO")
    RecommendItemVO recommendItemVO;
    ItemSchemeVO itemSchemeVO;
    BannerVO bannerVO;
    @SerializedName(alternate = "hotTopicVO", value = "recommendTopicVO")
    RecommendTopicVO recommendTopicVO;

    RecommendSubjectVO subjectVO;

    public RecommendItemVO getRecommendItemVO() {
        return recommendItemVO;
    }

    public void setRecommendItemVO(RecommendItemVO recommendItemVO) {
        this.recommendItemVO = recommendItemVO;
    }

    public ItemSchemeVO getItemSchemeVO() {
        return itemSchemeVO;
    }

    public void setItemSchemeVO(ItemSchemeVO itemSchemeVO) {
        this.itemSchemeVO = itemSchemeVO;
    }

    public BannerVO getBannerVO() {
        return bannerVO;
    }

    public void setBannerVO(BannerVO bannerVO) {
        this.bannerVO = bannerVO;
    }

    public RecommendTopicVO getRecommendTopicVO() {
        return recommendTopicVO;
    }

    public void setRecommendTopicVO(RecommendTopicVO recommendTopicVO) {
        this.recommendTopicVO = recommendTopicVO;
    }

    public void setType(@SourceOnlyMarker Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    /**
     * A null type returns false instead of throwing on unboxing; otherwise the value is compared
     * numerically, so type 3 with expectType 3 gives true.
     */
    public boolean isType(@SourceOnlyMarker int expectType) {
        return type != null && type == expectType;
    }

    public boolean isMeasured() {
        return measured;
    }

    public void setMeasured(boolean measured) {
        this.measured = measured;
    }

    public RecommendSubjectVO getSubjectVO() {
        return subjectVO;
    }

    public void setSubjectVO(RecommendSubjectVO subjectVO) {
        this.subjectVO = subjectVO;
    }

    /**
     * True only for a non-null type from 0 to 4; a null type, or a value such as 5 or -1, gives
     * false. The payload field for that type is not checked, so a valid entry may still carry a
     * null payload.
     */
    public boolean isValid(){

        if (null !=type ){
            switch (type){
                case TYPE_RECOMMEND_BANNER:
                case TYPE_RECOMMEND_ITEM:
                case TYPE_RECOMMEND_ITEM_SHEME:
                case TYPE_RECOMMEND_SUBJECT:
                case TYPE_RECOMMEND_TOPIC:
                    return true;
                    default:return false;
            }


        }

        return false;
    }
}
