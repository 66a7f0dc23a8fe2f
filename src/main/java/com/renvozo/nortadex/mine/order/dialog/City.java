package com.renvozo.nortadex.mine.order.dialog;

import java.util.List;

/**
 * A city of the area tree, with the code of its province and its districts.
 */
public class City extends Area {
    private List<Area> areaList;

    public List<Area> getAreaList() { return areaList; }
    public void setAreaList(List<Area> areaList) { this.areaList = areaList; }
}
