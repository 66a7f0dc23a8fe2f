/*
 * A serializable request carrying a name, an ID number, a list of picture URLs and an int type,
 * with plain getters and setters. The picture list is kept as the same reference the caller passed
 * in; it is not copied.
 */
package com.renvozo.nortadex.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 实名认证请求: 姓名、身份证号、证件照片与类型.
 */
public class IdValidateBody implements Serializable {
    private String name;
    private String idNo;
    private List<String> picUrls;
    private int type;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIdNo() { return idNo; }
    public void setIdNo(String idNo) { this.idNo = idNo; }
    public List<String> getPicUrls() { return picUrls; }
    public void setPicUrls(List<String> picUrls) { this.picUrls = picUrls; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
