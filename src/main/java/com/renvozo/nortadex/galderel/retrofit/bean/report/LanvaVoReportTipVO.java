package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class LanvaVoReportTipVO implements IHttpVO {

    public static class ItemDetail implements IHttpVO {

        private String title;

        private String content;


        public String getTitle() {

            return title;

        }


        public void setTitle(String title) {

            this.title = title;

        }


        public String getContent() {

            return content;

        }


        public void setContent(String content) {

            this.content = content;

        }

    }
}
