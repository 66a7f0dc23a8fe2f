/*
 * A wrapper around a list of SchemeBanner entries; SchemeBanner declares no fields, so each entry
 * carries no data here.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import java.util.List;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class SubjectBannerVO implements IHttpVO {

    private List<SchemeBanner> list;

    public List<SchemeBanner> getList() {
        return list;
    }

    public void setList(List<SchemeBanner> list) {
        this.list = list;
    }

    public static class SchemeBanner implements IHttpVO {
    }
}
