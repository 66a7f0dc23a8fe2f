package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the item's description lists: fee, service, icon and nortadexDesc. Each list stays null
 * until set, and the getters return it unchanged. serviceDesc is typed as ArrayList, so callers
 * must pass that concrete type.
 */
public class ItemDescMapVO implements IHttpVO {
    // 运费描述
    private List<ItemServiceDescVO> feeDesc;

    // 服务描述
    private ArrayList<ItemServiceDescVO> serviceDesc;

    //icon图标
    private List<ItemServiceDescVO> iconDesc;

    private List<ItemServiceDescVO> nortadexDesc;


    public List<ItemServiceDescVO> getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(List<ItemServiceDescVO> feeDesc) {
        this.feeDesc = feeDesc;
    }

    public ArrayList<ItemServiceDescVO> getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(ArrayList<ItemServiceDescVO> serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public List<ItemServiceDescVO> getIconDesc() {
        return iconDesc;
    }

    public void setIconDesc(List<ItemServiceDescVO> iconDesc) {
        this.iconDesc = iconDesc;
    }

    public List<ItemServiceDescVO> getNortadexDesc() {
        return nortadexDesc;
    }

    public void setNortadexDesc(List<ItemServiceDescVO> nortadexDesc) {
        this.nortadexDesc = nortadexDesc;
    }
}
