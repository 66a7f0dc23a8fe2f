/*
 * Bottom dialog with one wheel of Serializable items that reports the chosen position, not the
 * item, to a listener. newInstance packs the list and start position into the arguments and shows
 * the dialog at once. onCreate reads them back, and createContentView binds the views and loads
 * the wheel. The complete button passes the wheel's current index before dismissing.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.renvozo.nortadex.R;

import com.renvozo.nortadex.component.dialog.BaseDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class SingleItemChooseFragment<T extends Serializable> extends BaseDialogFragment {

    @BindView(R.id.common_single_item_picker)
    WheelPicker mItemPicker;
    @BindView(R.id.tv_address_choose_cancel)
    TextView tvAddressChooseCancel;
    @BindView(R.id.tv_address_choose_complete)
    TextView tvAddressChooseComplete;

    public interface OnItemChosenListener {
        void onItemChosen(int index);
    }

    /**
     * May stay null; a complete click then only dismisses.
     */
    OnItemChosenListener listener;

    public void setListener(OnItemChosenListener listener) {
        this.listener = listener;
    }

    private ArrayList<T> items;
    private int initialPosition;


    /**
     * Shows the dialog itself under the tag singleChoice, so the returned fragment should not be
     * shown again; setListener can still follow, since the listener is read only on click.
     */
    public static <R extends Serializable> SingleItemChooseFragment<R> newInstance(ArrayList<R> data, FragmentManager fragmentManager, int initialPos) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putInt("initPos", initialPos);

        SingleItemChooseFragment<R> fragment = new SingleItemChooseFragment<R>();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, "singleChoice");

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            items = (ArrayList<T>) getArguments().getSerializable("data");
            // The -1 default applies only if the key is missing, and newInstance always writes it.
            initialPosition = getArguments().getInt("initPos", -1);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_single_item_wheel_picker, container, false);

        ButterKnife.bind(this, view);

        mItemPicker.setData(items);
        mItemPicker.setSelectedItemPosition(initialPosition);

        return view;
    }

    /**
     * Both buttons dismiss; only complete reports, and it does so before dismissing.
     */
    @OnClick({R.id.tv_address_choose_cancel, R.id.tv_address_choose_complete})
    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_address_choose_complete) {
            if (listener != null) {
                listener.onItemChosen(mItemPicker.getCurrentItemPosition());
            }

            dismissAllowingStateLoss();
        } else {
            dismissAllowingStateLoss();
        }
    }
}
