package com.renvozo.nortadex.common.fragment;

/**
 * A list page, often one tab of a pager: its first page is loaded the first time it becomes
 * visible with its view built.
 */
public abstract class BaseListFragment extends BaseFragment {

    private boolean firstPageLoaded;

    public abstract void loadFirstPage();

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        if (isVisibleToUser && isViewCreated() && !firstPageLoaded) {
            firstPageLoaded = true;
            loadFirstPage();
        }
    }
}
