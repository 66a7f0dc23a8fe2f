/*
 * Serializable holder for one filter input: a source string, an order index and a flag.
 */
package com.renvozo.nortadex.common.bean;

import java.io.Serializable;

public class FilterInputSource implements Serializable{
    /**
     * 图片素材
     */
    public String source;
    /**
     * 顺序
     */
    public int index;
    public boolean encrpyted;

}
