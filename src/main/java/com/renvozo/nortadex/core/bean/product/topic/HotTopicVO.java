/*
 * Describes a hot topic (counts, cover, name, id and a topic-content string) on top of
 * NortadexAutoMatchVO, and moves it across Android Parcels. equals compares ids only, and
 * patchTopicVO builds a name-only topic. writeToParcel and the Parcel constructor have to handle
 * the fields in the same order, and CREATOR is how the framework rebuilds instances.
 */
package com.renvozo.nortadex.core.bean.product.topic;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.renvozo.nortadex.core.bean.product.NortadexAutoMatchVO;

public class HotTopicVO extends NortadexAutoMatchVO implements Parcelable {

	/**
	 * 有商且被使用的数量
	 */
	int disCount;

	int userCount;

	/**
	 * coverDescription
	 */
	String coverDescription;

	/**
	 * coverPicUrl
	 */
	String coverPicUrl;

	/**
	 * name
	 */
	String name;

	/**
	 * id
	 */
	int id;

	/**
	 * topicContentVOs
	 */
	String topicContentVOs;

	/**
	 * 话题内容相关参与数量
	 */
	int contentCount;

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

    /**
     * Only the name is set, so id stays 0; under equals, such a topic matches every other topic
     * whose id is 0, including any other patched topic.
     */
    public static HotTopicVO patchTopicVO(String topicVO) {
		HotTopicVO vo = new HotTopicVO();
		vo.setName(topicVO);
		return vo;
	}

	@Override
	@SuppressLint("HashCodeAndEquals")
	public boolean equals(Object o) {
		// A null or non-HotTopicVO argument gives false.
		if (!(o instanceof HotTopicVO)) {
			return false;
		}
		HotTopicVO topicVO = (HotTopicVO) o;
		// Name, counts and cover are ignored, so two topics with id 7 are equal whatever their
		// other fields hold.
		return id == topicVO.id;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only the eight fields declared in this class, in an order the Parcel constructor
		// reads back exactly; reordering or adding a field here needs the same change there.
		dest.writeInt(this.disCount);
		dest.writeInt(this.userCount);
		dest.writeString(this.coverDescription);
		dest.writeString(this.coverPicUrl);
		dest.writeString(this.name);
		dest.writeInt(this.id);
		dest.writeString(this.topicContentVOs);
		dest.writeInt(this.contentCount);
	}

	public HotTopicVO() {
	}

	protected HotTopicVO(Parcel in) {
		// Reads in the same order writeToParcel wrote; any mismatch shifts every later value into
		// the wrong field.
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
	 * Android finds this public static field by the name CREATOR when it rebuilds HotTopicVO
	 * objects and arrays from a Parcel.
	 */
	public static final Creator<HotTopicVO> CREATOR = new Creator<HotTopicVO>() {
		@Override
		public HotTopicVO createFromParcel(Parcel source) {
			return new HotTopicVO(source);
		}

		@Override
		public HotTopicVO[] newArray(int size) {
			return new HotTopicVO[size];
		}
	};
}
