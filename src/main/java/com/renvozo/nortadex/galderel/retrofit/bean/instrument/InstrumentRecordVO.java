package com.renvozo.nortadex.galderel.retrofit.bean.instrument;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class InstrumentRecordVO implements IHttpVO {
    private String offset;
    private List<ItemVO> list;

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public List<ItemVO> getList() {
        return list;
    }

    public void setList(List<ItemVO> list) {
        this.list = list;
    }

    public static class ItemVO implements IHttpVO {

        private String groupStr;

        private List<DetectRecordsBean> detectRecords;


        public String getGroupStr() {

            return groupStr;

        }


        public void setGroupStr(String groupStr) {

            this.groupStr = groupStr;

        }


        public List<DetectRecordsBean> getDetectRecords() {

            return detectRecords;

        }


        public void setDetectRecords(List<DetectRecordsBean> detectRecords) {

            this.detectRecords = detectRecords;

        }

    
        public static class DetectRecordsBean implements IHttpVO {
        }
    }
}
