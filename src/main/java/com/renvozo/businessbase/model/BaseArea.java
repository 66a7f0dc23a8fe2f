package com.renvozo.businessbase.model;

import java.io.Serializable;

/**
 * One level of an administrative area (province, city, district, street): its name and code.
 */
public class BaseArea implements Serializable {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
