/*
 * Shows one invitation in a dialog and lets the user approve or reject it, reporting the choice to
 * a listener. show() stores the item in the arguments under "invitation" and adds the fragment.
 * onCreate reads the item back, onCreateView binds and fills the views, and onActivityCreated
 * sizes the window. Approve and reject call the listener, if set, with the stored item and then
 * dismiss, while close only dismisses. The listener is not kept in the bundle, so it must be set
 * again on any instance Android recreates.
 */
package com.renvozo.nortadex.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.bean.KolInvitationItem;

public class InvitationProcessFragment extends DialogFragment {
    @BindView(R.id.mine_invitation_desc)
    TextView mDesc;
    @BindView(R.id.mine_invitation_content)
    TextView mContent;
    @BindView(R.id.mine_invitation_process_close)
    ImageView mClose;
    @BindView(R.id.mine_invitation_avatar)
    ImageView mAvatar;
    @BindView(R.id.mine_invitation_name_en)
    TextView mNameEN;

    OnActionListener listener;
    private KolInvitationItem invitation;

    public interface OnActionListener {
        void onApprove(KolInvitationItem item);

        void onReject(KolInvitationItem item);
    }

    public void setListener(OnActionListener listener){
        this.listener = listener;
    }

    /**
     * Returns the fragment so the caller can attach a listener. Calling setListener right after
     * this still works, because the commit only schedules the add and the click handlers read
     * listener later.
     */
    public static InvitationProcessFragment show(FragmentManager manager, KolInvitationItem invitation){
        Bundle bundle = new Bundle();
        bundle.putSerializable("invitation", invitation);
        InvitationProcessFragment fragment = new InvitationProcessFragment();
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets this run even after the host has saved its state, at the
        // cost of the add being lost if the host is later restored.
        manager.beginTransaction().add(fragment, "tag").commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only has an effect before the dialog is created, which is why it is called here
        // in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonDialogTheme);
        if (getArguments() != null) {
            // The item is read from the arguments, not kept only in a field, because Android
            // restores the arguments bundle when it recreates the fragment.
            invitation = (KolInvitationItem) getArguments().getSerializable("invitation");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_invitation_process, container, false);
        ButterKnife.bind(this, view);
        bindData();
        return view;
    }

    private void bindData() {
        // Name and description keep the layout's default text when the values are missing, since
        // setText runs only for non-null values.
        if(invitation != null && invitation.getNick() != null){
            mNameEN.setText(invitation.getNick());
        }
        if(invitation != null && invitation.getRemark() != null){
            mDesc.setText(invitation.getRemark());
        }
        image.ImageLoader.display(mAvatar, invitation.getHeadPic(), 3);
        mContent.setText(invitation.getApplyReason());
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // getDialog() is null when the fragment is not shown as a dialog, and in that case the
        // window setup is skipped.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if (null != window) {
                // Sizing the window to its content here, after the dialog exists, replaces the
                // theme's default window size.
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @OnClick({R.id.mine_invitation_process_close,
            R.id.tv_mine_kol_invite_approve,
            R.id.tv_mine_kol_invite_reject})
    public void onClick(View view) {
        // Only the three ids in the @OnClick list reach this method, so the default branch is not
        // hit by any bound view.
        switch (view.getId()) {
            case R.id.tv_mine_kol_invite_approve:
                if (listener != null) {
                    listener.onApprove(invitation);
                }
                // Dismiss runs whether or not a listener is set, so a choice always closes the
                // dialog. The state-loss variant avoids an exception if the host has already saved
                // its state.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_mine_kol_invite_reject:
                if (listener != null) {
                    listener.onReject(invitation);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.mine_invitation_process_close:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }


}
