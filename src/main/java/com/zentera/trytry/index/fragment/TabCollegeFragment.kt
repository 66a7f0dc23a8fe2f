/*
 * Shows a paged list of college items for one type, which is read from the fragment arguments.
 * initView builds the list and presenter, initData wires refresh and load-more, and initDataLazy
 * asks for the first page. The presenter replies through getCollegeListSuccess or dataError. The
 * shared field current is the next page to request: a refresh sets it to 0, each successful load
 * adds one, and a value of 0 makes the result replace the list rather than extend it.
 */
package com.zentera.trytry.index.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.renvozo.nortadex.R
import com.zentera.common.view.DividerItemDecoration
import com.zentera.common.view.xrecyclerview.XRecyclerView
import com.zentera.trytry.framework.BaseFragment
import com.zentera.trytry.college.bean.CollegeBean
import com.zentera.trytry.index.adapter.CollegeAdapter
import app.college.vp.CollegePresenter
import app.college.vp.ICollegeView

import com.renvozo.apputils.ui.ToastUtils

class TabCollegeFragment : BaseFragment(), ICollegeView {

    private var type: Int = 0
    private lateinit var adapter: CollegeAdapter
    private lateinit var collegePresenter: CollegePresenter
    private var current = 0
    private val recyCollege: XRecyclerView
        get() = findView(R.id.recyCollege)

    override fun initData() {
        // Missing arguments give type 0.
        type = arguments?.getInt("type") ?: 0
        recyCollege.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Turns load-more back on in case an earlier short page switched it off.
                recyCollege.setNoMore(false)
                current = 0
                collegePresenter.getCollegeList(false, current, type.toString())

            }

            override fun onLoadMore() {
                // Asks for the page after the last successful one, so after two loaded pages this
                // requests page 2.
                collegePresenter.getCollegeList(false, current, type.toString())
            }

        })
    }

    override fun initView() {
        adapter = CollegeAdapter()
        recyCollege.layoutManager = LinearLayoutManager(mActivity)
        recyCollege.adapter = adapter
        // 1: vertical divider orientation
        recyCollege.addItemDecoration(DividerItemDecoration(1, ContextCompat.getDrawable(mActivity, R.drawable.divider_30)))
        // The listeners and initDataLazy call this presenter, so it must be set before either
        // fires.
        collegePresenter = CollegePresenter(mActivity, this)
    }


    override fun layoutId(): Int {
        return R.layout.index_college_tab_frag
    }


    override fun initDataLazy() {
        super.initDataLazy()
        collegePresenter.getCollegeList(false, current, type.toString())
    }

    override fun getCollegeListSuccess(collegeList: ArrayList<CollegeBean>) {
        recyCollege.refreshComplete()
        recyCollege.loadMoreComplete()
        // current is 0 only for the first load or a refresh, so only those clear old items.
        if (current == 0) {
            adapter.list.clear()
        }
        adapter.list.addAll(collegeList)
        // a page shorter than 20 items means there is nothing more to load
        if (collegeList.size < 20) {
            recyCollege.setNoMore(true)
        }
        // This runs only on success, so after dataError a retry asks for the same page again.
        current++
        adapter.notifyDataSetChanged()
    }

    override fun dataError(apiName: String, msg: String?) {
        super.dataError(apiName, msg)
        recyCollege.refreshComplete()
        recyCollege.loadMoreComplete()
        ToastUtils.showToastText(msg)
    }

    override fun onClick(v: View?) {}

    companion object {
        fun instantiate(context: Context, orderType: Int): TabCollegeFragment {
            val instantiate = Fragment.instantiate(context, TabCollegeFragment::class.java.name)
            val fragment = instantiate as TabCollegeFragment
            fragment.arguments = Bundle()
            // Stored under "type", the key initData reads back.
            fragment.arguments!!.putInt("type", orderType)
            return fragment
        }
    }

}
