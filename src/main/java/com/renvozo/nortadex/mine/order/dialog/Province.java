package com.renvozo.nortadex.mine.order.dialog;

import java.util.List;

/**
 * A province of the area tree with its cities.
 */
public class Province extends Area {
    private List<City> cityList;

    public List<City> getCityList() { return cityList; }
    public void setCityList(List<City> cityList) { this.cityList = cityList; }
}
