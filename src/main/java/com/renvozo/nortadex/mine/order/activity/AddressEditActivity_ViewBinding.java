/*
 * Connects AddressEditActivity's fields to its layout and sends clicks on the district row, the
 * default toggle and the delete button to onViewClick. The constructor looks up each view by id in
 * source and fails if a view is missing or has the wrong type. It keeps the three clickable views,
 * so unbind can clear their listeners along with every bound field.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.NortadexEditText;

public class AddressEditActivity_ViewBinding<T extends AddressEditActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the next two fields.
   */
  private View districtLayoutView;

  private View addressDefaultView;

  private View deleteBtnView;

  @UiThread
  public AddressEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mNameInput = Utils.findRequiredViewAsType(source, R.id.et_mine_address_name_input, "field 'mNameInput'", NortadexEditText.class);
    target.mPhoneInput = Utils.findRequiredViewAsType(source, R.id.et_mine_address_phone_input, "field 'mPhoneInput'", NortadexEditText.class);
    target.mDistrict = Utils.findRequiredViewAsType(source, R.id.tv_mine_address_district, "field 'mDistrict'", TextView.class);
    // One lookup serves both the field, through castView, and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_mine_address_district_layout, "field 'mDistrictLayout' and method 'onViewClick'");
    target.mDistrictLayout = Utils.castView(view, R.id.tv_mine_address_district_layout, "field 'mDistrictLayout'", LinearLayout.class);
    districtLayoutView = view;
    // Uses ButterKnife's debouncing listener, which ignores a repeat click that comes right after
    // the first, before calling onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mDetailInput = Utils.findRequiredViewAsType(source, R.id.et_mine_address_detail_input, "field 'mDetailInput'", NortadexEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_mine_address_default, "field 'mAddressDefault' and method 'onViewClick'");
    target.mAddressDefault = Utils.castView(view, R.id.iv_mine_address_default, "field 'mAddressDefault'", ImageView.class);
    addressDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mDeleteWrapper = Utils.findRequiredView(source, R.id.address_edit_delete_wrapper, "field 'mDeleteWrapper'");
    view = Utils.findRequiredView(source, R.id.mine_address_delete, "field 'mDeleteBtn' and method 'onViewClick'");
    target.mDeleteBtn = Utils.castView(view, R.id.mine_address_delete, "field 'mDeleteBtn'", TextView.class);
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mDetailWatch = Utils.findRequiredViewAsType(source, R.id.tv_address_detail_limit, "field 'mDetailWatch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameInput = null;
    target.mPhoneInput = null;
    target.mDistrict = null;
    target.mDistrictLayout = null;
    target.mDetailInput = null;
    target.mAddressDefault = null;
    target.mDeleteWrapper = null;
    target.mDeleteBtn = null;
    target.mDetailWatch = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    districtLayoutView.setOnClickListener(null);
    districtLayoutView = null;
    addressDefaultView.setOnClickListener(null);
    addressDefaultView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;

    this.target = null;
  }
}
