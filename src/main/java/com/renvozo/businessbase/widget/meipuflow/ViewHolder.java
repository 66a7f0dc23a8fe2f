/*
 * Inflates one item layout and caches its child views by id, so repeated lookups skip
 * findViewById. The holder stores itself as the root view's tag, which is how getOrCreate recovers
 * it from a recycled view.
 */
package com.renvozo.businessbase.widget.meipuflow;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private View rootView;

    private SparseArray<View> views = new SparseArray<>();

    public ViewHolder(ViewGroup parent, LayoutInflater inflater, int layoutId) {
        this.rootView = inflater.inflate(layoutId, parent, false);
        this.rootView.setTag(this);
    }

    public static ViewHolder getOrCreate(ViewGroup parent, View convertView, LayoutInflater inflater, int layoutId) {
        ViewHolder ViewHolder;
        if (convertView == null) {
            ViewHolder = new ViewHolder(parent, inflater, layoutId);
        } else {
            // A non-null convertView must have been created through this class; otherwise the tag
            // is not a ViewHolder.
            ViewHolder = (ViewHolder) convertView.getTag();
        }
        return ViewHolder;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The caller picks T, and a wrong type fails at the call site. For an id that is not found,
     * null is cached, so the lookup runs again on every call.
     */
    public <T extends View> T findView(int resId) {
        T view = (T) views.get(resId);
        if (view == null) {
            view = (T) rootView.findViewById(resId);
            views.put(resId, view);
        }
        return view;
    }

    public TextView findTextView(int resId) {
        return findView(resId);
    }

    public ImageView findImageView(int resId) {
        return findView(resId);
    }

    public Button findButton(int resId) {
        return findView(resId);
    }
}
