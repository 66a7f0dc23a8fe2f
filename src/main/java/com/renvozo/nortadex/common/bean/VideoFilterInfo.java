/*
 * Serializable video filter record carrying display data, a shader type, a statistics id, a
 * strength value and a list of extra input sources, each a FilterInputSource, all through plain
 * getters and setters.
 */
package com.renvozo.nortadex.common.bean;

import java.io.Serializable;
import java.util.List;

public class VideoFilterInfo implements Serializable {

    /**
     * 滤镜id
     */
    private int id;
    /**
     * 缩略图地址
     */
    private String thumb;
    /**
     * 名称
     */
    private String name;
    /**
     * 英文名称
     */
    private String nameEN;
    /**
     * 滤镜类型
     */
    private int shaderType;

    /**
     * 滤镜埋点id
     */
    private String statisticsId;


    /**
     * 强度
     */
    private int percent;

    /**
     * 多图片融合素材
     */
    private List<FilterInputSource> inputSource;



    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb() {
        return thumb;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setShaderType(int shaderType) {
        this.shaderType = shaderType;
    }

    public int getShaderType() {
        return shaderType;
    }

    public void setStatisticsId(String statisticsId) {
        this.statisticsId = statisticsId;

    }
    public String getStatisticsId() {
        return statisticsId;
    }

    /**
     * No range is enforced here; whatever int is passed is kept as is.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getInputSource; null is accepted and returned as null.
     */
    public void setInputSource(List<FilterInputSource> inputSource) {
        this.inputSource = inputSource;
    }

    public List<FilterInputSource> getInputSource() {
        return inputSource;
    }


}
