/*
 * Shows a dialog where the user types up to 100 characters and sends them as a reply or a question
 * through AnswerPresenter. newInstance packs the question data and type into the arguments and
 * adds the fragment at once, and onCreate reads them back through loadArguments, which subclasses
 * override. A tap on the send button checks the network, empty text and length, then submit shows
 * the host's progress dialog and hands the text to the presenter. The presenter's onReplied
 * callback closes the dialog, while onError leaves it open for another try. The host is kept only
 * when it is a BaseActivity, and every progress-dialog call is skipped otherwise.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.apputils.ui.KeyboardUtils;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQaVO;
import com.renvozo.nortadex.common.widget.NortadexEditText;

import java.util.Locale;

import resources.AppResources.IdRes;
import resources.AppResources.LayoutRes;

import torrotia.presenter2.AnswerPresenter;

/**
 * @Description: 美搭回答提问
 */

public class BeautyQaAnswerFragment extends DialogFragment implements View.OnClickListener, AnswerPresenter.ReplyListener  {
    private static final String TAG = BeautyQaAnswerFragment.class.getSimpleName();

    private NortadexEditText contentEdit;
    private TextView wordCountView;
    private TextView submitButton;

    protected static final String ARG_DATA_PARAM = "ext_bundle_data_param";
    protected static final String ARG_QA_TYPE = "ext_bundle_qa_type";
    /**
     * Question data the answer is sent against; it stays null when the arguments carry none, and
     * it is passed to the presenter as it is.
     */
    protected TorroTiaQaVO qaData;
    /**
     * Chooses the wording of the success toast: 1 gives the reply text and any other value the
     * question text. It is 0 when the arguments hold no type.
     */
    protected int qaType;

    private OnAnswerListener listener;
    private BaseActivity activity;
    private AnswerPresenter presenter;

    /**
     * The fragment is added to the manager before it is returned, so the caller attaches its
     * OnAnswerListener to the instance that is already showing.
     */
    public static BeautyQaAnswerFragment newInstance(FragmentManager fm, int qaType, TorroTiaQaVO vo) {
        BeautyQaAnswerFragment fragment = new BeautyQaAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA_PARAM, vo);
        bundle.putInt(ARG_QA_TYPE, qaType);
        fragment.setArguments(bundle);
        FragmentUtil.addFragmentWithTag(fm, fragment, TAG);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    /**
     * Hook run from onCreate; it returns early and keeps the default field values when no
     * arguments were set.
     */
    protected void loadArguments() {
        Bundle args = getArguments();
        if (null == args) {
            return;
        }
        qaData = (TorroTiaQaVO) args.getSerializable(ARG_DATA_PARAM);
        qaType = args.getInt(ARG_QA_TYPE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != getDialog()) {
            getDialog().setCanceledOnTouchOutside(true);
        }

        if (getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
            // Opens the soft keyboard after 300 ms, and only when the host is a BaseActivity; with
            // any other host the activity field stays null.
            KeyboardUtils.toggleKeyboardDelayed(activity, 300L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.beauty_dresser_edit_dialog_layout, container, false);
        contentEdit = (NortadexEditText) rootView.findViewById(IdRes.et_content);

        wordCountView = (TextView) rootView.findViewById(IdRes.tv_word_count);
        submitButton = (TextView) rootView.findViewById(IdRes.tv_btn);
        submitButton.setOnClickListener(this);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the UTF-16 chars of the whole text, so 37 characters show "37/100"; the
                // 100 limit itself is enforced in onClick.
                int currentLen = s.toString().length();
                wordCountView.setText(String.format(Locale.CHINA, "%d/100", currentLen));
            }
        });

        contentEdit.requestFocus();
        return rootView;
    }

    @Override
    public void onReplied(int type, String content, long tid) {
        showSuccessToast();
        finishSubmit();
        if (null != listener) {
            listener.onAnswered(type, content, tid);
        }
    }

    protected void showSuccessToast() {
        ToastUtils.showBottomToast(qaType == 1 ? "回复成功" : "提问成功");
    }

    protected void finishSubmit() {
        this.dismiss();
        if (null != activity) {
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void onError(String msg) {
        if (null != activity) {
            activity.dismissProgressDialog();
        }
        ToastUtils.showBottomToast("发送失败，请稍后重试");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.tv_btn) {
            // Checked first, so an offline tap shows the network hint even when the text is empty.
            if (!NetworkUtil.isNetworkConnected(v.getContext())) {
                ToastUtils.showNetworkHint();
                return;
            }
            String content = contentEdit.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showBottomToast("内容不能为空");
                return;
            }

            // 100 characters pass and 101 are rejected; the check uses String.length, the same
            // count the word counter shows.
            if (content.length() > 100) {
                ToastUtils.showBottomToast("字数超过100个字");
                return;
            }
            submit(contentEdit.getText().toString());
        }
    }

    /**
     * Subclasses override this to pick another request. The presenter is created on the first send
     * and reused on later ones.
     */
    protected void submit(String content) {
        if (null == presenter) {
            presenter = new AnswerPresenter(this);
        }
        if (null != activity) {
            activity.showProgressDialog(true);
        }
        presenter.answer(content, qaType, qaData);
    }

    /**
     * Reply path for subclasses: it reuses the same lazily made presenter but calls reply with the
     * given data and type, and shows no progress dialog.
     */
    protected void submitWithVo(String content, TorroTiaQaVO vo, int qaType) {
        if (null == presenter) {
            presenter = new AnswerPresenter(this);
        }
        presenter.reply(content, vo, qaType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending requests, but only if a send was ever made.
        if (null != presenter) {
            presenter.cancelAll();
        }
    }

    public void setOnAnswerListener(OnAnswerListener listener) {
        this.listener = listener;
    }

    public interface OnAnswerListener {
        void onAnswered(int qaType, String content, long tid);
    }
}
