/*
 * Shows a dialog for inviting a kol user with an editable message, shows how much length is left,
 * and hands the message to a listener on confirm. show2 puts the item into the arguments under
 * "user_kol" and shows the dialog. onCreate reads it back, and onCreateView binds the views and
 * runs setupViews, which installs a length counter and pre-fills the avatar, nick, tag and a
 * default message. Confirm is refused with a toast when the weighted length is over the limit;
 * otherwise the listener, if set, gets the text and the item before the dialog closes. Cancel only
 * dismisses.
 */
package com.renvozo.nortadex.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.emoji.EmojiUtils;
import com.renvozo.nortadex.mine.bean.KolInvitationItem;

public class KolInviteDialogFragment  extends DialogFragment {

    /**
     * Length checks compare EmojiUtils.calculateLength against 2 * MAX_INPUT_COUNT = 100, and the
     * counter shows half of what remains, so the display counts down from 50.
     */
    private static final int MAX_INPUT_COUNT = 50;

    @BindView(R.id.input_content_cnt)
    TextView mInputCnt;

    @BindView(R.id.iv_mine_kol_avatar)
    RoundedImageView ivMineKolAvatar;
    @BindView(R.id.et_mine_kol_nick)
    TextView etMineKolNick;
    @BindView(R.id.et_mine_kol_tag)
    TextView etMineKolTag;
    @BindView(R.id.et_mine_kol_invite_content)
    EditText etMineKolInviteContent;
    @BindView(R.id.tv_mine_kol_invite_cancel)
    TextView tvMineKolInviteCancel;
    @BindView(R.id.tv_mine_kol_invite_confirm)
    TextView tvMineKolInviteConfirm;

    /**
     * Read from the arguments in onCreate. It is null when the bundle has no "user_kol" entry;
     * setupViews then skips pre-filling and the listener receives null.
     */
    private KolInvitationItem invitation;
    OnInviteListener listener;

    public static KolInviteDialogFragment show2(FragmentManager manager, KolInvitationItem invitation){
        KolInviteDialogFragment dialogFragment = new KolInviteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_kol", invitation);
        dialogFragment.setArguments(bundle);
        // show() commits the transaction itself rather than using commitAllowingStateLoss as
        // InvitationProcessFragment does, so calling this after the host has saved its state
        // throws IllegalStateException.
        dialogFragment.show(manager, "invite");
        return dialogFragment;
    }

    public interface OnInviteListener{
        void onInvite(String remark, KolInvitationItem invitation);
    }

    public void setListener(OnInviteListener listener){
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonDialogTheme);
        if(getArguments() != null){
            invitation = (KolInvitationItem) getArguments().getSerializable("user_kol");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_kol_invite_fragment,container,false);
        ButterKnife.bind(this,view);
        setupViews();
        return view;
    }

    private void setupViews() {
        etMineKolInviteContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, if calculateLength returns 30, cnt = 100 - 30 = 70 and the counter
                // shows 35. At 101, cnt = -1, and -1 / 2 truncates to 0 in Java, so the counter
                // shows 0.
                int cnt = 2 * MAX_INPUT_COUNT - EmojiUtils.calculateLength(etMineKolInviteContent.getText().toString());
                mInputCnt.setText(String.valueOf(cnt / 2));
                // A cnt of 0 or 1 already displays 0, so the counter switches to reddishPink as
                // soon as no whole unit is left. A cnt of 2 or more keeps color_bebebe_100.
                if (cnt > 1) {
                    mInputCnt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_bebebe_100));
                } else {
                    mInputCnt.setTextColor(ContextCompat.getColor(getContext(), R.color.reddishPink));
                }
            }
        });

        // Pre-filling runs after the watcher is added, so setting the default message below
        // updates the counter at once.
        if(invitation != null){
            image.ImageLoader.display(invitation.getHeadPic(),ivMineKolAvatar);
            etMineKolNick.setText(invitation.getNick());
            if(invitation.getRecomRemark()!= null){
                etMineKolTag.setText(invitation.getRecomRemark());
            }
            // The default message is a string resource formatted with the nick. The cursor then
            // moves to its end so that typing appends to it.
            etMineKolInviteContent.setText(getResources().getString(R.string.mine_kol_invite_msg, invitation.getNick()));
            etMineKolInviteContent.setSelection(etMineKolInviteContent.getText().length());
        }
    }

    @OnTextChanged(R.id.et_mine_kol_invite_content)
    public void afterTextChanged(Editable editable) {
        // Confirm is enabled only while the text is non-empty. This hook fires alongside the
        // TextWatcher above, so clearing the field disables confirm while the counter shows the
        // full 50.
        tvMineKolInviteConfirm.setEnabled(etMineKolInviteContent.getText().length() > 0);
    }

    /** 点击事件 **/
    @OnClick({R.id.tv_mine_kol_invite_cancel, R.id.tv_mine_kol_invite_confirm})
    public void onViewClick(View view){
        // Only confirm needs special handling; cancel falls through to default and just dismisses.
        switch (view.getId()){
            case R.id.tv_mine_kol_invite_confirm:
                // Over-limit input returns before dismissing, so the dialog stays open with the
                // text intact and the toast shows the limit of 50.
                if (EmojiUtils.calculateLength(etMineKolInviteContent.getText().toString())
                        > 2 * MAX_INPUT_COUNT) {
                    Toast.makeText(
                            getContext(),
                            getResources().getString(R.string.common_send_limit, MAX_INPUT_COUNT),
                            Toast.LENGTH_SHORT
                    ).show();
                    return;
                }

                // The text is read only when a listener exists; without one, confirm simply closes
                // the dialog.
                if(listener != null){
                    String content = etMineKolInviteContent.getText().toString();
                    listener.onInvite(content, invitation);
                }
                dismissAllowingStateLoss();
                break;
            default:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Same window setup as InvitationProcessFragment: a tap outside cancels the dialog, and
        // the window wraps its content.
        if (getDialog() != null){
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if(null != window){
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT , WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
