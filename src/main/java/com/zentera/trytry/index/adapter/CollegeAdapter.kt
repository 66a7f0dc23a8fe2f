/*
 * Shows each CollegeBean in list as one row, whose whole view is the TextView inflated from
 * index_college_item, set to the article title.
 */
package com.zentera.trytry.index.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.renvozo.nortadex.R
import com.zentera.trytry.college.bean.CollegeBean

/**
 * The college list's rows, one article title each, from list.
 */
class CollegeAdapter : RecyclerView.Adapter<CollegeAdapter.ArticleVH>() {

    /**
     * Callers fill this list directly; the adapter sees a change only when the caller makes a
     * notify call.
     */
    val list = ArrayList<CollegeBean>()

    /**
     * The layout's root must be a TextView, or this cast throws a ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleVH =
            ArticleVH(LayoutInflater.from(parent.context).inflate(R.layout.index_college_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: ArticleVH, position: Int) {
        holder.title.text = list[position].title
    }

    override fun getItemCount() = list.size

    class ArticleVH(val title: TextView) : RecyclerView.ViewHolder(title)
}
