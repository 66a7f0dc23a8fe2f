/*
 * A page of recommended goods. Each GoodsDetailVO wraps an ItemBriefVO with an int match rate and
 * a list of function texts, and offset marks the next page. list and offset have getters only, so
 * only the nested entries can be changed from outside.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import java.util.List;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class SchemeRecommendVO implements IHttpVO {

    /** A page of goods, and the offset of the next. */
    private List<GoodsDetailVO> list;

    private long offset;

    public List<GoodsDetailVO> getList() {
        return list;
    }

    public long getOffset() {
        return offset;
    }

    public static class GoodsDetailVO implements IHttpVO {

        private ItemBriefVO itemBriefVO;

        /**
         * matchRate is a plain int; nothing in this class bounds its range.
         */
        private int matchRate;

        private List<String> functionList;


        public ItemBriefVO getItemBriefVO() {

            return itemBriefVO;

        }


        public void setItemBriefVO(ItemBriefVO itemBriefVO) {

            this.itemBriefVO = itemBriefVO;

        }


        public int getMatchRate() {

            return matchRate;

        }


        public void setMatchRate(int matchRate) {

            this.matchRate = matchRate;

        }


        public List<String> getFunctionList() {

            return functionList;

        }


        public void setFunctionList(List<String> functionList) {

            this.functionList = functionList;

        }

    }
}
