package com.renvozo.nortadex.mine.order.dialog;

import java.io.Serializable;

/**
 * A district (county) of the area tree: its name, code and the code of its city.
 */
public class Area implements Serializable {
    private String name;
    private String code;
    private String parentCode;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getParentCode() { return parentCode; }
    public void setParentCode(String parentCode) { this.parentCode = parentCode; }

    /** The text of the area's wheel row. */
    @Override
    public String toString() {
        return name;
    }
}
