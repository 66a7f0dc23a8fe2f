/*
 * Wraps a list of GpmReportParam events under the field request for a batch report; the
 * constructor and setter store the given list by reference without copying it.
 */
package com.renvozo.nortadex.core.bean.app;

import com.renvozo.nortadex.core.bean.IHttpParam;

import java.util.List;

public class GpmReportRequestParam implements IHttpParam {

    private List<GpmReportParam> request;

    public GpmReportRequestParam(List<GpmReportParam> req){
        request = req;
    }

    public void setRequest(List<GpmReportParam> request){
        this.request = request;
    }

    public List<GpmReportParam> getRequest(){
        return request;
    }
}
