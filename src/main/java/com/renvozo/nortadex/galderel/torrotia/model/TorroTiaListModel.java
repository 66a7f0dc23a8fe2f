package com.renvozo.nortadex.galderel.torrotia.model;

import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of the dresser or the wish list (skin care, make-up, ...): the group's name and type
 * and its cosmetics in the order the server sent them. The pages take it as their fragment
 * argument, hence Serializable.
 */
public class TorroTiaListModel implements Serializable {

    private String groupName;
    private int groupType;
    private int groupOrder;
    private ArrayList<CosmeticItemVO> cosmeticVOS = new ArrayList<>();

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getGroupOrder() {
        return groupOrder;
    }

    public void setGroupOrder(int groupOrder) {
        this.groupOrder = groupOrder;
    }

    /** The group's cosmetics; the list is the model's own, never null. */
    public List<CosmeticItemVO> getCosmeticVOS() {
        return cosmeticVOS;
    }

    public void addCosmetic(CosmeticItemVO item) {
        cosmeticVOS.add(item);
    }
}
