/*
 * Base vlayout delegate adapter whose defaults describe one block, laid out by a
 * SingleLayoutHelper, with exactly one item. Binding does nothing and onCreateViewHolder returns
 * null, so subclasses supply the holder and its binding.
 */
package com.renvozo.nortadex.galderel.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

public abstract class BaseDelegateAdapter<E extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<E> {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(E holder, int position) {

    }

    @Override
    public E onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
