package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class ItemListVO implements IHttpVO {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }
}
