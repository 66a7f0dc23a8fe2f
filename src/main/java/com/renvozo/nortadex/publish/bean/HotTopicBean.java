/*
 * Carries one topic's counts, cover text and picture, name, id and a string of content data, and
 * can move between Android components as a Parcelable or through Java serialization. Identity
 * rests only on the int id, so sets and maps treat beans with the same id as one entry whatever
 * their names. The parcel writer and the parcel constructor form a pair whose field order must
 * match exactly.
 */
package com.renvozo.nortadex.publish.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 热门话题item
 */
public class HotTopicBean extends NortadexAutoMatchObject implements Parcelable, Serializable {

    public HotTopicBean(){
        
    }

    int disCount;// 话题下单品数量
    int userCount;// 话题下用户数

    public int getDisCount() {
        return disCount;
    }

    public void setDisCount(int disCount) {
        this.disCount = disCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getCoverDescription() {
        return coverDescription;
    }

    public void setCoverDescription(String coverDescription) {
        this.coverDescription = coverDescription;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopicContentVOs() {
        return topicContentVOs;
    }

    public void setTopicContentVOs(String topicContentVOs) {
        this.topicContentVOs = topicContentVOs;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    String coverDescription;// 封面名称
    String coverPicUrl;//封面图
    String name;// 名称
    int id;//id
    String topicContentVOs;//话题下睇友接口
    int contentCount;//文章数量

    /**
     * Builds a bean from a name alone; every other field keeps its default, so id is 0 and any two
     * beans built here are equal under equals.
     */
    public static HotTopicBean patchTopicBean(String topicId){
        HotTopicBean bean=new HotTopicBean();
        bean.setName(topicId);
        return bean;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares id only; for example, two beans with id 7 but different names are equal, while
        // null or any other type gives false.
        if(obj instanceof HotTopicBean){
            HotTopicBean comBean=(HotTopicBean)obj;
            return this.id==comBean.id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps hashCode consistent with equals.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four ints and four strings in a fixed order that the Parcel constructor reads
        // back one for one, so adding or moving a field means changing both; the inherited match
        // rule and text are not written and come back as their defaults.
        dest.writeInt(this.disCount);
        dest.writeInt(this.userCount);
        dest.writeString(this.coverDescription);
        dest.writeString(this.coverPicUrl);
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeString(this.topicContentVOs);
        dest.writeInt(this.contentCount);
    }

    protected HotTopicBean(Parcel in) {
        this.disCount = in.readInt();
        this.userCount = in.readInt();
        this.coverDescription = in.readString();
        this.coverPicUrl = in.readString();
        this.name = in.readString();
        this.id = in.readInt();
        this.topicContentVOs = in.readString();
        this.contentCount = in.readInt();
    }

    /**
     * Lets Parcel readers rebuild beans through the protected constructor and allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<HotTopicBean> CREATOR = new Parcelable.Creator<HotTopicBean>() {
        @Override
        public HotTopicBean createFromParcel(Parcel source) {
            return new HotTopicBean(source);
        }

        @Override
        public HotTopicBean[] newArray(int size) {
            return new HotTopicBean[size];
        }
    };
}
