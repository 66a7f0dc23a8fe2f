package com.renvozo.nortadex.data.bean;

import com.renvozo.nortadex.core.bean.PageListVO;

/**
 * A page of a list: its rows and the offset to ask for the next page (core's PageListVO).
 */
public class PageData<T> extends PageListVO<T> {
}
