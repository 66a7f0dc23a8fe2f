/*
 * Declares only total and offset counts, without any accessors in this class.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 圈子的comment列表
 */
public class TorroTiaQAPublicItemDetailVO implements IHttpVO {
    private int total;
    private int offset;
}
