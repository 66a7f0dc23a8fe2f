/*
 * Holds one shown order with its images, products, like count and comment data, and turns its
 * optional comment tags into TagView tag beans.
 */
package com.zentera.trytry.index.bean

import com.zentera.common.view.CommentView
import com.zentera.common.view.TagView

class ShowOrderBean(
        val content: String,
        val imgUrlList: ArrayList<String>,
        val mobile: String,
        val orderNo: String,
        val portraitUrl: String,
        val productList: ArrayList<ProductBean>,
        val showTime: String,
        var bannerSelected:Int = 0,
        val orderShowId: Long,
        var likes: Int,
        var commentTag: ArrayList<String>?,
        val initialName: String,
        val nickname: String,
        val comment:CommentListBean)
{

    /**
     * Returns an empty list when commentTag is null; otherwise each tag text, in order, becomes a
     * TagBean with id "0" and both flags false.
     */
    fun toTagList():ArrayList<TagView.TagBean>{
       val list = ArrayList<TagView.TagBean>()
       if (commentTag!=null){
           commentTag!!.forEach {
               list.add(TagView.TagBean("0",it,false,false))
           }
       }
        return list;
	}

    /**
     * Being inner, a CommentListBean can only be constructed through an existing ShowOrderBean
     * instance.
     */
    inner class CommentListBean(var total:Int,var totalExcludeReply:Int, val list:ArrayList<CommentView.CommentBean>){

    }

    class ProductBean(
            val productId: String,
            val productName: String,
            val isSelling: Int = 1
    )

}
