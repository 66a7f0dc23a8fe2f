/*
 * Holds the shared default page size of 20, used by the paging query and cursor classes.
 */
package com.renvozo.nortadex.core.http.page;

public class PageDefaults {
    public final static int DEFAULT_PAGE_SIZE = 20;
}
