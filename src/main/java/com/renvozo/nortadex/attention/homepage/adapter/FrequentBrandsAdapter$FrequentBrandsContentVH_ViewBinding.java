/*
 * Binds a brand cell's wrapper layout and name text view to views found by id in its inflated
 * layout, and nulls them on unbind. Lookup fails if a view is missing or has the wrong type.
 * unbind can run only once after construction.
 */
package com.renvozo.nortadex.attention.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class FrequentBrandsAdapter$FrequentBrandsContentVH_ViewBinding<T extends FrequentBrandsAdapter.FrequentBrandsContentVH> implements Unbinder {
  protected T target;

  @UiThread
  public FrequentBrandsAdapter$FrequentBrandsContentVH_ViewBinding(T target, View source) {
    this.target = target;

    target.rlFrequentBrandsWrapper = Utils.findRequiredViewAsType(source, R.id.rl_frequent_brands_wrapper, "field 'rlFrequentBrandsWrapper'", RelativeLayout.class);
    target.tvFrequentBrandsContent = Utils.findRequiredViewAsType(source, R.id.tv_frequent_brands_content, "field 'tvFrequentBrandsContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlFrequentBrandsWrapper = null;
    target.tvFrequentBrandsContent = null;

    this.target = null;
  }
}
