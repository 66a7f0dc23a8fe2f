/*
 * A Parcelable value object for a titled description entry. It holds text fields, a nested list of
 * entries of the same type, a list of colored content strings, a type code, a link and a tip.
 * Android rebuilds it through CREATOR, which calls the Parcel constructor, and flattens it through
 * writeToParcel. Because a Parcel carries no field names, these two must read and write the same
 * nine values in the same order. The nested list is written and read with this same CREATOR, so
 * entries can nest to any depth.
 */
package com.renvozo.nortadex.core.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.ArrayList;

public class ItemServiceDescVO implements Parcelable, IHttpVO {

    /**
     * Both required Creator methods hand off to the helper methods below, and newArray only
     * allocates a null-filled array of the requested size.
     */
    public static final Creator<ItemServiceDescVO> CREATOR = new Creator<ItemServiceDescVO>() {
        public ItemServiceDescVO createFromParcel(Parcel source) {
            return buildFromParcel(source);
        }

        public ItemServiceDescVO[] newArray(int size) {
            return buildArray(size);
        }

        public ItemServiceDescVO buildFromParcel(Parcel source) {
            return new ItemServiceDescVO(source);
        }

        public ItemServiceDescVO[] buildArray(int size) {
            return new ItemServiceDescVO[size];
        }
    };
    /**
     * Only a type of exactly 1 counts as VIP; any other value, including the default 0, does not.
     */
    private static final int TYPE_VIP = 1;
    private String title;
    private String subTitle;
    private String content;
    private String label;
    /**
     * Child entries of this same type, parceled as a typed list, so a null list is written as a
     * null marker and read back as null.
     */
    private ArrayList<ItemServiceDescVO> list;
    private ArrayList<String> colorContentList;
    private int type;
    private String url;
    private String tips;


    public ItemServiceDescVO() {

    }

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value onto the wrong field.
     */
    public ItemServiceDescVO(Parcel source) {
        title = source.readString();
        subTitle = source.readString();
        content = source.readString();
        label = source.readString();
        list = source.createTypedArrayList(ItemServiceDescVO.CREATOR);
        // readStringList fills an existing list instead of returning one, so a list must exist
        // before the call.
        if (colorContentList == null) {
            colorContentList = new ArrayList<>();
        }
        source.readStringList(colorContentList);
        type = source.readInt();
        url = source.readString();
        tips = source.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ArrayList<ItemServiceDescVO> getList() {
        return list;
    }

    public void setList(ArrayList<ItemServiceDescVO> list) {
        this.list = list;
    }

    public void setColorContentList(ArrayList<String> colorContentList) {
        this.colorContentList = colorContentList;
    }

    public ArrayList<String> getColorContentList() {
        return colorContentList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowVipIcon() {
        return type == TYPE_VIP;
    }

    /**
     * Overwrites any type already set, so a type of 2, for example, becomes 1 and isShowVipIcon
     * then returns true.
     */
    public void setShowVipIcon() {
        this.type = TYPE_VIP;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(content);
        dest.writeString(label);
        dest.writeTypedList(list);
        dest.writeStringList(colorContentList);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeString(tips);
    }
}
