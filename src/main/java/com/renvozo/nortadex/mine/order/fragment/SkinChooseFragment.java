/*
 * Bottom dialog with two wheels of fixed options, six in the first and three in the second, that
 * reports the two chosen strings to a listener. newInstance stores the starting values as
 * arguments and adds the fragment through a transaction. onCreate builds the option lists and
 * reads those values. createContentView binds the wheels, fills them and moves each to the option
 * equal to its starting value. The complete button maps each wheel position back to its string
 * before calling the listener and dismissing.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SkinChooseFragment extends BaseDialogFragment {

    @BindView(R.id.common_double_item_picker_first)
    WheelPicker mPickerFirst;
    @BindView(R.id.common_double_item_picker_second)
    WheelPicker mPickerSecond;
    @BindView(R.id.tv_address_choose_cancel)
    TextView tvAddressChooseCancel;
    @BindView(R.id.tv_address_choose_complete)
    TextView tvAddressChooseComplete;

    /**
     * Filled in onCreate, so they exist before createContentView and onClick read them by
     * position.
     */
    List<String> firstOptions;
    List<String> secondOptions;

    private String initFirst;
    private String initSecond;

    OnSkinChosenListener listener;

    public interface OnSkinChosenListener {
        void onSkinChosen(String first, String second);
    }

    public void setListener(OnSkinChosenListener listener) {
        this.listener = listener;
    }

    public static SkinChooseFragment newInstance(FragmentManager fm, String initFirst, String initSecond) {
        Bundle args = new Bundle();
        args.putString("initFirst", initFirst);
        args.putString("initSecond", initSecond);
        SkinChooseFragment fragment = new SkinChooseFragment();
        fragment.setArguments(args);
        // Committing with state loss allowed avoids the exception a plain commit throws once the
        // host has saved its state.
        fm.beginTransaction().add(fragment, "skin").commitAllowingStateLoss();

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstOptions = new ArrayList<>(Arrays.asList("混合型", "中性", "油性", "干性", "敏感性", "不确定"));
        secondOptions = new ArrayList<>(Arrays.asList("冷皮", "暖皮", "不确定"));

        if (getArguments() != null) {
            // The empty default applies when a key is absent; these fields remain null only when
            // there are no arguments.
            initFirst = getArguments().getString("initFirst", "");
            initSecond = getArguments().getString("initSecond", "");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_double_item_wheel_picker, container, false);

        ButterKnife.bind(this, view);
        mPickerFirst.setData(firstOptions);
        mPickerSecond.setData(secondOptions);

        // The match is exact; a value not among the options, such as an empty string, leaves the
        // wheel where setData put it.
        if (initFirst != null) {
            for (int i = 0; i < firstOptions.size(); i++) {
                if (firstOptions.get(i).equals(initFirst)) {
                    mPickerFirst.setSelectedItemPosition(i);
                    break;
                }
            }
        }

        if (initSecond != null) {
            for (int i = 0; i < secondOptions.size(); i++) {
                if (secondOptions.get(i).equals(initSecond)) {
                    mPickerSecond.setSelectedItemPosition(i);
                    break;
                }
            }
        }


        return view;
    }

    @OnClick({R.id.tv_address_choose_cancel, R.id.tv_address_choose_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address_choose_cancel: {
                dismissAllowingStateLoss();
                break;
            }

            case R.id.tv_address_choose_complete: {
                // The wheel's position indexes the same list given to setData, so position 2 in
                // the first wheel yields the third string.
                String firstSelected = firstOptions.get(mPickerFirst.getCurrentItemPosition());
                String secondSelected = secondOptions.get(mPickerSecond.getCurrentItemPosition());

                if (listener != null) {
                    listener.onSkinChosen(firstSelected, secondSelected);
                }

                dismissAllowingStateLoss();
                break;
            }
            // Any other id is ignored; only the two bound buttons reach this method.
            default:
                // do nothing
        }
    }
}
