/*
 * Bottom dialog with one wheel listing a Serializable list, which reports the chosen index. Each
 * factory puts the list and either a start index ("initPos") or a start value ("initValue") into
 * the arguments and shows the dialog at once. onCreate turns these into initialPosition, and
 * bindViews passes the list and that position to the wheel. Confirm reports the wheel's current
 * position to the listener and then closes the dialog; cancel only closes it.
 */
package com.renvozo.businessbase.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.component.dialog.BottomDialogFragment;

import app.nortadex.common.ResourceIds;
import common.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SingleItemChooseFragment<T extends Serializable> extends BottomDialogFragment {

  public interface OnItemChosenListener {
    void onItemChosen(int position);
  }

  OnItemChosenListener listener;
  WheelPicker wheelPicker;
  TextView cancelButton;
  TextView confirmButton;
  private ArrayList<T> items;
  private T initialValue;
  /**
   * Stays 0 if the fragment has no arguments.
   */
  private int initialPosition;

  public void setDismissCallback(OnItemChosenListener listener) {
    this.listener = listener;
  }

  /**
   * The listener is read only on click, so calling setDismissCallback on the returned fragment
   * after show still takes effect.
   */
  public static <R extends Serializable> SingleItemChooseFragment<R> newInstanceAtPosition(ArrayList<R> items, FragmentManager manager, int initialPosition) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("data", items);
    bundle.putInt("initPos", initialPosition);
    SingleItemChooseFragment<R> fragment = new SingleItemChooseFragment<>();
    fragment.setArguments(bundle);
    fragment.show(manager, "singleChoice");
    return fragment;
  }

  public static <R extends Serializable> SingleItemChooseFragment<R> newInstanceWithValue(ArrayList<R> items, FragmentManager manager, R initValue) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("data", items);
    bundle.putSerializable("initValue", initValue);
    SingleItemChooseFragment<R> fragment = new SingleItemChooseFragment<>();
    fragment.setArguments(bundle);
    fragment.show(manager, "singleChoice");
    return fragment;
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    try {
      // Any error from showing, such as showing after the host has saved its state, is printed and
      // ignored, so the factories still return a fragment that may never appear.
      super.show(manager, tag);
    } catch (Throwable throwable) {
      Debug.printStackTrace(throwable);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      items = (ArrayList<T>) getArguments().getSerializable("data");
      // newInstanceAtPosition stores no "initValue", so this is null and the stored index is used.
      initialValue = (T) getArguments().getSerializable("initValue");
      if (initialValue == null || CollectionUtils.isEmpty(items)) {
        // Used when there is no start value or the list is empty; a missing "initPos" gives -1.
        initialPosition = getArguments().getInt("initPos", -1);
      } else {
        // Matches by equals: for items [A, B, C] and start value B this gives 1, and a value not
        // in the list gives -1.
        initialPosition = items.indexOf(initialValue);
      }
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(ResourceIds.LayoutRes.common_single_item_wheel_picker, container, false);
    bindViews(view);
    return view;
  }

  private void bindViews(View view) {
    cancelButton = (TextView) view.findViewById(ResourceIds.IdRes.tv_address_choose_cancel);
    confirmButton = (TextView) view.findViewById(ResourceIds.IdRes.tv_address_choose_complete);
    wheelPicker = (WheelPicker) view.findViewById(ResourceIds.IdRes.common_single_item_picker);
    View.OnClickListener cl = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only the confirm button reports a choice; any other click just closes the dialog.
        if (v.getId() == ResourceIds.IdRes.tv_address_choose_complete) {
          if (listener != null) {
            // Reports an index, not the item, so callers look it up in the list they passed in.
            listener.onItemChosen(wheelPicker.getCurrentItemPosition());
          }
          dismissAllowingStateLoss();
        } else {
          dismissAllowingStateLoss();
        }
      }
    };
    cancelButton.setOnClickListener(cl);
    confirmButton.setOnClickListener(cl);
    wheelPicker.setData(items);
    // This can be -1 when the start value was not found or "initPos" was missing.
    wheelPicker.setSelectedItemPosition(initialPosition);
  }
}
