/*
 * Holds one page of records: an offset and a list of groups, where each group is a label string
 * with its own list of detect records, each of those an id and a creation string.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.instrument;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class InstrumentRecordVO implements IHttpVO {
    /**
     * offset is stored as given; nothing in this class advances or checks it.
     */
    private long offset;
    private List<ItemVO> list;

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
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

    
        /**
         * DetectRecordsBean has getters but no setters, so its id and createStr can be filled only
         * by code inside the class or by reflection; otherwise they stay 0 and null.
         */
        public static class DetectRecordsBean implements IHttpVO {
            private long id;
            private String createStr;

            public long getId() {
                return id;
            }

            public String getCreateStr() {
                return createStr;
            }
        }
    }
}
