/*
 * Connects the wrapper layout and the name text view of a FrequentBrandsAdapter content holder to
 * the views in its inflated row. The constructor looks up each view by id with its expected class
 * and fails if either id is absent. unbind clears both fields and the target; a second unbind
 * throws IllegalStateException.
 */
package com.renvozo.nortadex.homepage.adapter;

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
    // The quoted field name only feeds the error message raised when the id is missing from
    // source.
    target.rlFrequentBrandsWrapper = Utils.findRequiredViewAsType(source, R.id.rl_frequent_brands_wrapper, "field 'rlFrequentBrandsWrapper'", RelativeLayout.class);
    target.tvFrequentBrandsContent = Utils.findRequiredViewAsType(source, R.id.tv_frequent_brands_content, "field 'tvFrequentBrandsContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.rlFrequentBrandsWrapper = null;
    target.tvFrequentBrandsContent = null;
    this.target = null;
  }
}
