package com.zentera.trytry.framework

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvozo.businessbase.fragment.LazyLoadFragment
import com.renvozo.library.util.Debug.Debug

/**
 * The base of the content pages: the page is the layout that layoutId() names, set up by
 * initView() and initData() when it is made; initDataLazy() loads its data once, the first time
 * the page is both created and shown (LazyLoadFragment's load). Loading comes from the app's
 * fragment shell, whose top bar a content page doesn't show.
 */
abstract class BaseFragment : LazyLoadFragment(), IBaseView {

    protected val mActivity: FragmentActivity
        get() = requireActivity()

    abstract fun layoutId(): Int

    abstract fun initView()

    open fun initDataLazy() {}

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setTopBarVisible(false)
        return inflater.inflate(layoutId(), container, false)
    }

    override fun initContentView() = initView()

    override fun notifyViewDestroyed() = initDataLazy()

    override fun dataError(apiName: String, msg: String?) {
        Debug.b(javaClass.simpleName, "$apiName: $msg")
    }
}
