/*
 * Serializable image filter record holding an id, a thumbnail, display names, a path and a type
 * id, exposed only through plain getters and setters.
 */
package com.renvozo.nortadex.common.bean;

import java.io.Serializable;

/**
 * Setters store values as given with no checks, so unset ints read as zero and unset strings as
 * null until they are assigned.
 */
public class ImgFilterInfo implements Serializable{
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
     * 原图
     */
    private String path;
    /**
     * 滤镜类型id
     */
    private int typeId;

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

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
