/*
 * Describes one entry in the search popularity list, with a type, an id, a title, picture paths
 * and an index that the client sets itself. isValid decides whether the entry can be shown. It
 * needs at least three pictures and rejects the entry if any path is null or empty.
 */
package com.renvozo.nortadex.core.bean.search;

import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

import common.CollectionUtils;

/**
 * 搜索榜单项
 *
 */
public class SearchHitTopListItemVO implements IHttpVO {

    /**
     * 搜索热度类型
     */
    public @interface SearchHitTopListItemType {
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
        int FOURTH = 4;
    }

    private int type;

    private int id;

    private String title;

    private List<String> picPathes;

    /**
     * 客户端来赋值
     */
    private int index;

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getPicPathes() {
        return picPathes;
    }

    public int getIndex() {
        return index;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicPathes(List<String> picPathes) {
        this.picPathes = picPathes;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 合法性检测
     *
     * @return 图片至少有3张且都不为null和""时合法
     */
    public boolean isValid() {
        // A list of two fails before the loop runs. The loop checks every path, not just the first
        // three, so four paths with one "" among them fail.
        final int size = CollectionUtils.size(picPathes);
        if (size < 3) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (TextUtils.isEmpty(picPathes.get(i))) {
                return false;
            }
        }
        return true;
    }
}
