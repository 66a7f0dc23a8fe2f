/*
 * The kinds of page load. The factories shown set only the first three values, and Unknow is
 * reached only through setLoadType.
 */
package com.renvozo.nortadex.core.http.page;

public enum PageLoadType {
    LoadFirstPage,
    LoadNextPage,
    RefreshPage,
    Unknow
}
