/*
 * Holds one page of plan comments: an offset and a list of entries. Each entry pairs a feed
 * product with a Reply, which carries a total and a list of comment objects. All three types are
 * plain beans with getters and setters.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.melmeria.CommonCommitVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class PlanCommentVO implements IHttpVO {
    private long offset;
    private List<PlanCommentDetail> list;

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public List<PlanCommentDetail> getList() {
        return list;
    }

    public void setList(List<PlanCommentDetail> list) {
        this.list = list;
    }

    public static class PlanCommentDetail implements IHttpVO {

        private FeedProductVO product;

        private Reply comment;


        public FeedProductVO getProduct() {

            return product;

        }


        public void setProduct(FeedProductVO product) {

            this.product = product;

        }


        public Reply getComment() {

            return comment;

        }


        public void setComment(Reply comment) {

            this.comment = comment;

        }

    }

    /**
     * Reply is a static nested type, so it can be built without a PlanCommentVO around it.
     */
    public static class Reply implements IHttpVO {

        /**
         * total is stored apart from list, so it can differ from the number of comments carried,
         * for example total 12 with a list of 3.
         */
        private int total;

        private List<CommonCommitVO> list;


        public int getTotal() {

            return total;

        }


        public void setTotal(int total) {

            this.total = total;

        }


        public List<CommonCommitVO> getList() {

            return list;

        }


        public void setList(List<CommonCommitVO> list) {

            this.list = list;

        }

    }
}
