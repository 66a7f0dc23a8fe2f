/*
 * Wires the TagHomeFragment layout to the fragment: it stores seven views in the target's fields
 * and sends clicks on six views to the target's single onClick through debouncing listeners. Those
 * six views are three text labels and three icons, one of each for brand, goods and other. The
 * constructor must run on the UI thread with the inflated root view. unbind reverses the work: it
 * nulls the target's fields, removes all six listeners and drops the target, so the bindings can
 * be cleared only once.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.tag.widget.TagAchoView;

public class TagHomeFragment_ViewBinding<T extends TagHomeFragment> implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; a null value here means the bindings are
     * already cleared.
     */
    protected T target;

    /**
     * The private view fields keep each clickable view only so unbind can later remove its
     * listener, even for the icon views that have no field on the target.
     */
    private View viewTagFromBrand;

    private View viewIconFromBrand;

    private View viewTagFromGoods;

    private View viewIconFromGoods;

    private View viewTagFromOther;

    private View viewIconFromOther;

    @UiThread
    public TagHomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string is
        // used only to name the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_tag_from_brand, "field 'tvTagFromBrand' and method 'onClick'");
        target.tvTagFromBrand = Utils.castView(view, R.id.tv_tag_from_brand, "field 'tvTagFromBrand'",
                TextView.class);
        viewTagFromBrand = view;
        // The debouncing listener drops repeat clicks until it re-enables itself, so a quick
        // double tap reaches onClick once; all six listeners call the same onClick, which must
        // tell views apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tag_from_goods, "field 'tvTagFromGoods' and method 'onClick'");
        target.tvTagFromGoods = Utils.castView(view, R.id.tv_tag_from_goods, "field 'tvTagFromGoods'",
                TextView.class);
        viewTagFromGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tag_from_other, "field 'tvTagFromOther' and method 'onClick'");
        target.tvTagFromOther = Utils.castView(view, R.id.tv_tag_from_other, "field 'tvTagFromOther'",
                TextView.class);
        viewTagFromOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These four views get target fields but no listener, so unbind only has to null them.
        target.viewTouchPoint = Utils.findRequiredViewAsType(source, R.id.tag_acho_view, "field 'viewTouchPoint'",
                TagAchoView.class);
        target.viewBackground = Utils.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
        target.viewIcon = Utils.findRequiredView(source, R.id.ll_icon, "field 'viewIcon'");
        target.viewText = Utils.findRequiredView(source, R.id.ll_text, "field 'viewText'");
        // The icon views are bound for clicks only; the target gets no field for them.
        view = Utils.findRequiredView(source, R.id.iv_tag_from_other, "method 'onClick'");
        viewIconFromOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tag_from_brand, "method 'onClick'");
        viewIconFromBrand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tag_from_goods, "method 'onClick'");
        viewIconFromGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind reaches this guard and throws instead of calling methods on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTagFromBrand = null;
        target.tvTagFromGoods = null;
        target.tvTagFromOther = null;
        target.viewTouchPoint = null;
        target.viewBackground = null;
        target.viewIcon = null;
        target.viewText = null;

        // Listeners are removed so a view that outlives the fragment no longer calls back into it.
        viewTagFromBrand.setOnClickListener(null);
        viewTagFromBrand = null;
        viewTagFromGoods.setOnClickListener(null);
        viewTagFromGoods = null;
        viewTagFromOther.setOnClickListener(null);
        viewTagFromOther = null;
        viewIconFromOther.setOnClickListener(null);
        viewIconFromOther = null;
        viewIconFromBrand.setOnClickListener(null);
        viewIconFromBrand = null;
        viewIconFromGoods.setOnClickListener(null);
        viewIconFromGoods = null;

        // The target is cleared last, which arms the guard for any later call.
        this.target = null;
    }
}
