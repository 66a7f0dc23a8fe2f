/*
 * Bottom dialog that edits one cosmetic's opening date and in-use flag. createContentView reads
 * the item from the arguments and builds SettingViewHolder, which seeds the switch and date picker
 * from that item, then builds a DecapPresenter. The confirm button sends the presenter the item
 * id, the picked date in milliseconds and a use-status code. On success SettingCallback shows a
 * toast, calls the listener if one is set, dismisses the dialog and posts a DresserChangeEvent. On
 * failure it only shows a toast, so the dialog stays open.
 */
package com.renvozo.nortadex.galderel.torrotia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;
import com.renvozo.nortadex.component.dialog.BottomDialogFragment;
import com.renvozo.nortadex.widget.wheelpicker.YearMonthDayPicker;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

import dresserevent.DresserChangeEvent;
import torrotia.presenter2.DecapPresenter;
import com.renvozo.nortadex.R;

/**
 * Bottom dialog for an item's opening date and in-use state. show() passes the cosmetic in the
 * arguments, so a dialog re-created by the system still has it, and sets the listener on the
 * instance; a re-created dialog has no listener, and its save reaches the dresser screen only
 * through the DresserChangeEvent it posts.
 */
public class DesserSettingDialogFragment extends BottomDialogFragment {
    /**
     * Fragment tag used when the dialog is added to the activity's support fragment manager.
     */
    private static final String TAG = "DesserSettingDialogFragment";

    private CosmeticItemVO cosmetic;
    private SettingViewHolder holder;
    private DecapPresenter presenter;
    private OnSettingChangedListener listener;

    /**
     * Null arguments and contexts that are not a FragmentActivity are ignored without any message.
     */
    public static void show(Context context, CosmeticItemVO target, OnSettingChangedListener listener) {
        if (context == null || target == null) {
            return;
        }
        if (context instanceof FragmentActivity) {
            show(((FragmentActivity) context), target, listener);
        }
    }

    public static void show(FragmentActivity activity, CosmeticItemVO target, OnSettingChangedListener listener) {
        if (activity == null || activity.isFinishing() || target == null) {
            return;
        }
        DesserSettingDialogFragment fragment = new DesserSettingDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", target);
        fragment.setArguments(args);
        fragment.listener = listener;
        FragmentUtil.addFragmentWithTag(activity.getSupportFragmentManager(), fragment, TAG);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read again on every view creation, including after re-creation, from the Serializable
        // stored in the arguments.
        cosmetic = (CosmeticItemVO) getArguments().getSerializable("data");
        View contentView = inflater.inflate(R.layout.beauty_dresser_cosmetic_setting_fragment, container, false);
        holder = new SettingViewHolder(contentView);
        // The holder calls the presenter only on confirm clicks, so building it after the holder
        // leaves no gap.
        presenter = new DecapPresenter(new SettingCallback());
        return contentView;
    }

    public interface OnSettingChangedListener {
        void onSaved(CosmeticItemVO newItem);

        void onCleared();
    }

    private class SettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Switch usingSwitch;
        private YearMonthDayPicker datePicker;
        private TextView confirmButton;
        private TextView cancelButton;

        public SettingViewHolder(View itemView) {
            super(itemView);
            usingSwitch = (Switch) itemView.findViewById(R.id.switchDresserSettingUsing);
            datePicker = (YearMonthDayPicker) itemView.findViewById(R.id.tpDresserDecap);
            confirmButton = (TextView) itemView.findViewById(R.id.tvDresserSettingConfirm);
            cancelButton = (TextView) itemView.findViewById(R.id.tvDresserSettingCancel);

            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            // Runs during createContentView, after cosmetic is read from the arguments.
            initDecapDate();
            updateUsingSwitch();
        }

        private void updateUsingSwitch() {
            if (cosmetic == null) {
                return;
            }
            // An item not yet opened starts with the switch on, whatever isUsing returns;
            // otherwise the switch mirrors isUsing.
            if (cosmetic.isUnDecaped()) {
                usingSwitch.setChecked(true);
            } else {
                usingSwitch.setChecked(cosmetic.isUsing());
            }
        }

        private void initDecapDate() {
            // A missing item or a time of 0 or less leaves the picker at its own default date.
            long time = cosmetic == null ? 0 : cosmetic.getDecapBeginTime();
            if (time <= 0) {
                return;
            }
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(time);
            // Calendar months start at 0 and the picker's months at 1, so a March date has MONTH 2
            // and is shown as 3.
            datePicker.setSelectedDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onClick(View v) {
            // With no item, even cancel does nothing, so the buttons cannot close the dialog.
            if (cosmetic == null) {
                return;
            }
            if (v == cancelButton) {
                dismiss();
                return;
            }
            // Confirm does not dismiss; the dialog closes only when the presenter reports success.
            if (v == confirmButton) {
                // Setting year, month and day keeps the hour, minute and second of now, so the
                // sent time carries the current time of day. The month gets -1 to undo the
                // picker's 1-based month.
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getSelectedYear(), datePicker.getSelectedMonth() - 1, datePicker.getSelectedDay());
                // 2: in use, 1: not in use
                presenter.decap(cosmetic.getItemId(), calendar.getTimeInMillis(), usingSwitch.isChecked() ? 2 : 1);
            }
        }
    }

    private class SettingCallback implements DecapPresenter.DecapListener {
        @Override
        public void onDecapped(CosmeticItemVO items) {
            ToastUtils.showBottomToast("修改成功");
            // The listener gets the item returned by the presenter, not the one passed to show,
            // and it runs before the dialog is dismissed.
            if (listener != null) {
                listener.onSaved(items);
            }
            dismiss();
            EventBus.getDefault().post(new DresserChangeEvent(3));
        }

        @Override
        public void onDecapFailed() {
            // The dialog stays open with the user's choices, so confirm can be pressed again.
            ToastUtils.showBottomToast("修改失败");
        }
    }
}
