/*
 * Connects SubjectListActivity's mListView field to the view with id subject_item_list inside
 * source, and clears it on unbind. The lookup is required, so a layout without that view fails in
 * the constructor. A second unbind throws IllegalStateException because target is already null.
 */
package com.renvozo.nortadex.home.subjects;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.subjects.widgets.SubjectItemListView;

public class SubjectListActivity_ViewBinding<T extends SubjectListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SubjectListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.subject_item_list, "field 'mListView'", SubjectItemListView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;

        this.target = null;
    }
}
