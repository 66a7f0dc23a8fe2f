/*
 * Lays out three side-by-side wheels for province, city and district, fills them from two JSON
 * assets and keeps the lower wheels in step with the upper ones. The constructor first reads
 * reverseArea.json into three maps of named objects keyed by code. It then reads area.json to link
 * those objects into an ordered province → city → district tree. Selection listeners replace the
 * cities and areas lists, and getProvince, getCity and getArea index those lists by each wheel's
 * position. setInitAreaCode reruns setupPickers to select a stored code.
 */
package com.renvozo.nortadex.mine.order.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.reflect.TypeToken;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.DensityUtils;

import json.GsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NortadexWheelAreaPicker extends LinearLayout {
    private WheelPicker provincePicker;
    private WheelPicker cityPicker;
    private WheelPicker areaPicker;

    private static final int DEFAULT_INDEX = 0;
    private Context context;

    /**
     * These are the same list objects last passed to cityPicker and areaPicker, so the getters can
     * map a wheel position back to a City or an Area.
     */
    private List<City> cities;
    private List<Area> areas;

    private static final float TEXT_SIZE = 18;
    private static final String DEFAULT_TEXT_COLOR = "#353535";

    private LinearLayout.LayoutParams itemLayoutParams;

    /**
     * Provinces in area.json order; provincePicker shows them in this order and getProvince
     * indexes into it.
     */
    List<Province> provinces = new ArrayList<>();

    private String initAreaCode;

    // Province         Level 1
    Map<String, Province> provinceMap = new HashMap<>();
    // City             Level 2
    Map<String, City> cityMap = new HashMap<>();
    // Area             Level 3
    Map<String, Area> areaMap = new HashMap<>();

    private boolean showArea = true;//false则只显示前两级地区

    public NortadexWheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NortadexWheelAreaPicker);
        // Index 0 is the first attribute of the NortadexWheelAreaPicker styleable. It defaults to
        // showing the area column.
        final boolean showArea = typedArray.getBoolean(0, true);
        typedArray.recycle();
        this.showArea = showArea;

        // Order matters here: showArea must be set before initPickers chooses the weights,
        // itemLayoutParams must exist before configurePicker copies it, and the data must be
        // loaded before setupPickers fills the wheels.
        initLayoutParams();
        initPickers(context);
        getData();
        setupPickers();
        setListeners();
    }

    /**
     * loadReverseAreaMap must run first, because buildAreaTree only looks codes up in the maps it
     * fills, so the tree is built from those same objects.
     */
    public void getData() {
        loadReverseAreaMap();
        buildAreaTree();
    }

    /**
     * Only hiding is handled. With false, the city weight drops from 1.5 to 1 and the district
     * wheel is removed from the layout, so province and city each get half the width. With true,
     * only the field changes.
     */
    public void setShowArea(boolean showArea) {
        this.showArea = showArea;
        if (!showArea) {
            ((LayoutParams) cityPicker.getLayoutParams()).weight = 1;
            areaPicker.setVisibility(GONE);
        }
    }

    /**
     * 读json文件，构造树
     */
    private void buildAreaTree() {
        try {
            //解析json
            String json = readAssetFile(getContext(), "area.json");
            // area.json is an array of provinces, each with a code "c" and a child array "d";
            // cities have the same shape, and districts carry only "c". Names come from the maps,
            // not from this file.
            JSONArray provinceArray = new JSONArray(json);
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject province = provinceArray.getJSONObject(i);
                String provinceCode = province.getString("c");
                JSONArray cityArray = province.getJSONArray("d");
                List<City> cityList = new ArrayList<>();
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    String cityCode = city.getString("c");
                    JSONArray areaArray = city.getJSONArray("d");
                    List<Area> areaList = new ArrayList<>();
                    for (int k = 0; k < areaArray.length(); k++) {
                        JSONObject area = areaArray.getJSONObject(k);
                        String areaCode = area.getString("c");
                        // A code missing from areaMap adds null to the list, because HashMap.get
                        // returns null.
                        areaList.add(areaMap.get(areaCode));
                    }
                    City municipality = cityMap.get(cityCode);
                    // setAreaList and setCityList change the objects held in the maps, so a City
                    // found by code in cityMap carries the same area list as the tree.
                    municipality.setAreaList(areaList);
                    cityList.add(municipality);
                }
                Province toBeAdded = provinceMap.get(provinceCode);
                toBeAdded.setCityList(cityList);
                provinces.add(toBeAdded);
            }
        } catch (JSONException e) {
        }
    }

    private void loadReverseAreaMap() {
        // reverseArea.json is a list of maps from code to a list whose entry 0 is the name and
        // whose entry 1, when present, is the parent code.
        String jsonReverseArea = readAssetFile(getContext(), "reverseArea.json");
        Type type = new TypeToken<List<Map<String, List<String>>>>() {
        }.getType();
        List<Map<String, List<String>>> reverseArea = GsonUtils.getGson().fromJson(jsonReverseArea, type);
        for (Map<String, List<String>> tempAreaMap : reverseArea) {
            for (String areaCode : tempAreaMap.keySet()) {
                List<String> areaInfo = tempAreaMap.get(areaCode);
                String areaName = areaInfo.get(0);
                // The level comes only from the code's length. For example, "12" becomes a
                // province, "1201" becomes a city whose entry 1 would be its province code, and
                // "120101", like any code of another length, becomes a district.
                if (areaCode.length() == 2) {//code为2位,是省级
                    Province tempProvince = new Province();
                    tempProvince.setName(areaName);
                    tempProvince.setCode(areaCode);
                    provinceMap.put(areaCode, tempProvince);
                } else if (areaCode.length() == 4) {//code为4位,是市级
                    City tempCity = new City();
                    tempCity.setName(areaName);
                    tempCity.setCode(areaCode);
                    if (areaInfo.size() > 1) {
                        tempCity.setParentCode(areaInfo.get(1));//如果是城市，[1]保存的是省级code
                    }
                    cityMap.put(areaCode, tempCity);
                } else {//其余的code是区、县级
                    Area tempArea = new Area();
                    tempArea.setName(areaName);
                    tempArea.setCode(areaCode);
                    if (areaInfo.size() > 1) {
                        tempArea.setParentCode(areaInfo.get(1));//如果是区，[1]保存的就是其所属的市级code
                    }
                    areaMap.put(areaCode, tempArea);
                }
            }
        }
    }

    /**
     * Reads the whole asset with one read whose buffer is sized by available() and decodes it as
     * UTF-8; on IOException it prints the stack trace and returns null.
     */
    public String readAssetFile(Context context, String fileName) {
        String result = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();
            result = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void initLayoutParams() {
        // A width of 0 with a weight lets LinearLayout split the row by weight alone. At weights
        // 1, 1.5 and 1.5, the province wheel gets 1/4 of the width and each other wheel 3/8. The
        // margins are 5 pixels, not dp.
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemLayoutParams.setMargins(5, 5, 5, 5);
        itemLayoutParams.width = 0;
    }

    private void initPickers(Context context) {
        this.setOrientation(HORIZONTAL);//每个item是水平排列的

        // context must be assigned before configurePicker runs, because configurePicker reads it
        // for the text size.
        this.context = context;
        provincePicker = new WheelPicker(context);
        cityPicker = new WheelPicker(context);
        areaPicker = new WheelPicker(context);

        if (showArea) {
            configurePicker(provincePicker, 1);
            configurePicker(cityPicker, 1.5f);
            configurePicker(areaPicker, 1.5f);
        } else {
            configurePicker(provincePicker, 1);
            configurePicker(cityPicker, 1);
            configurePicker(areaPicker, 1);
            // The district wheel is still created and added, only hidden, so areaPicker and the
            // areas list stay filled when only two levels show.
            areaPicker.setVisibility(GONE);
        }
    }

    private void configurePicker(WheelPicker pickerToBeConfig, float weightInParent) {
        // Each picker gets its own copy of itemLayoutParams, so this weight applies to this picker
        // only.
        LinearLayout.LayoutParams pickerLayoutParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) itemLayoutParams);
        pickerLayoutParams.weight = weightInParent;
        // The 18 dp text size is converted to pixels, so the text scales with screen density.
        pickerToBeConfig.setItemTextSize(DensityUtils.dip2px(context, TEXT_SIZE));
        pickerToBeConfig.setSelectedItemTextColor(ContextCompat.getColor(getContext(), R.color.color_111111_100));
        pickerToBeConfig.setItemTextColor(ContextCompat.getColor(getContext(), R.color.color_bebebe_100));
        pickerToBeConfig.setCurved(false);
        pickerToBeConfig.setCyclic(false);
        pickerToBeConfig.setVisibleItemCount(5);
        pickerToBeConfig.setLayoutParams(pickerLayoutParams);
        // Views are added in call order, which fixes the left-to-right order as province, city,
        // district.
        this.addView(pickerToBeConfig);
    }

    private void setupPickers() {
        provincePicker.setData(provinces);//第一级就是省级(Province)
        // initAreaCode is an area's code, or a city's when the area column is hidden. Any other
        // code leaves the first entries selected.
        if (areaMap.containsKey(initAreaCode) || cityMap.containsKey(initAreaCode)) {
            selectInitialArea();
        } else {
            // With no known code, the city wheel shows the first province's cities and the
            // district wheel shows the first city's districts.
            setCityAndAreaData(DEFAULT_INDEX);
        }
    }

    private void selectInitialArea() {
        // Walks area → city → province through parent codes; a city code starts at the city.
        Area initArea = areaMap.get(initAreaCode);
        City secondLevelCity = cityMap.get(initArea != null ? initArea.getParentCode() : initAreaCode);
        Province firstLevelProvince = provinceMap.get(secondLevelCity.getParentCode());
        provincePicker.setData(provinces);
        // Positions are found by comparing codes because each wheel shows its list in list order.
        // cities is taken from the matched province, so getCity later indexes the right list.
        for (int e = 0; e < provinces.size(); e++) {
            if (provinces.get(e).getCode().equals(firstLevelProvince.getCode())) {
                cities = provinces.get(e).getCityList();//初始化cities
                provincePicker.setSelectedItemPosition(e);
                break;
            }
        }
        cityPicker.setData(cities);
        for (int e = 0; e < cities.size(); e++) {
            if (cities.get(e).getCode().equals(secondLevelCity.getCode())) {
                areas = cities.get(e).getAreaList();//初始化区
                cityPicker.setSelectedItemPosition(e);
                break;
            }
        }
        areaPicker.setData(areas);
        // When the starting code is a city's, initArea is null and this loop selects no district.
        for (int e = 0; e < areas.size(); e++) {
            if (initArea != null && areas.get(e).getCode().equals(initArea.getCode())) {
                areaPicker.setSelectedItemPosition(e);
                break;
            }
        }
    }

    /**
     * Serves both the default view and province changes. For a province at index 2, it loads that
     * province's cities, selects the first city, then loads that city's districts with the first
     * one selected.
     */
    private void setCityAndAreaData(int index) {
        cities = provinces.get(index).getCityList();//初始化城市
        cityPicker.setData(cities);
        cityPicker.setSelectedItemPosition(DEFAULT_INDEX);

        // Each province needs at least one city here, otherwise get(0) throws.
        areas = cities.get(DEFAULT_INDEX).getAreaList();//初始化区
        areaPicker.setData(cities.get(DEFAULT_INDEX).getAreaList());
        areaPicker.setSelectedItemPosition(DEFAULT_INDEX);
    }

    private void setListeners() {
        /** 点击省级item时 */
        provincePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Position, Data 为滑轮以停止时的位置, 数据
                setCityAndAreaData(position);
            }
        });

        /** 点击市级item时 */
        cityPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Only the district list changes here; the province wheel and the cities list keep
                // their values, and position indexes the current cities list.
                areas = cities.get(position).getAreaList();//市级点击后获取区级
                areaPicker.setData(areas);
            }
        });
    }

    /**
     * Each getter maps its wheel's current position into the list that wheel was given. When the
     * district wheel is hidden, getArea still returns the district at that wheel's position.
     */
    public Province getProvince() {
        return provinces.get(provincePicker.getCurrentItemPosition());
    }

    public City getCity() {
        return cities.get(cityPicker.getCurrentItemPosition());
    }

    public Area getArea() {
        return areas.get(areaPicker.getCurrentItemPosition());
    }

    //传入areaCode的时候调用
    public void setInitAreaCode(String areaCode) {
        // Stored, then setupPickers reads it to refill the wheels.
        this.initAreaCode = areaCode;
        setupPickers();
    }
}
