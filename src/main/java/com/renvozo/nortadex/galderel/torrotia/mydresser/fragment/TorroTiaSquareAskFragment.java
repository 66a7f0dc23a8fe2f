/*
 * Reuses the answer dialog on the square, where the user either asks a new question or replies to
 * an existing one. showByType opens it with a type only. showWithData opens it with question data,
 * whose comment type then overrides the type in loadArguments. submit sends type 3 as a new
 * question through AskPresenter and any other type as a reply through the parent's submitWithVo,
 * and the success toast wording follows the same split.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAskPrizeVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQaVO;

import torrotia.presenter2.AskPresenter;

import statistics.StatisticsEventHelper;

/**
 * @Description: 美搭广场提问
 */

public class TorroTiaSquareAskFragment extends BeautyQaAnswerFragment implements AskPresenter.AskListener {
    private static final String TAG = TorroTiaSquareAskFragment.class.getSimpleName();

    private OnAskPrizeListener listener2;
    private AskPresenter presenter2;

    public static TorroTiaSquareAskFragment showByType(FragmentManager fm, int qaType) {
        TorroTiaSquareAskFragment fragment = new TorroTiaSquareAskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_QA_TYPE, qaType);
        fragment.setArguments(bundle);
        FragmentUtil.addFragmentWithTag(fm, fragment, TAG);
        return fragment;
    }

    public static TorroTiaSquareAskFragment showWithData(FragmentManager fm, TorroTiaQaVO vo) {
        TorroTiaSquareAskFragment fragment = new TorroTiaSquareAskFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA_PARAM, vo);
        fragment.setArguments(bundle);
        FragmentUtil.addFragmentWithTag(fm, fragment, TAG);
        return fragment;
    }

    @Override
    protected void loadArguments() {
        super.loadArguments();
        // when data is given, its comment type decides between asking and replying
        if (null != qaData) {
            qaType = qaData.getCommentType();
        }
    }

    @Override
    protected void showSuccessToast() {
        // The test is the reverse of the parent's: type 3 gives the question text and any other
        // type gives the reply text.
        ToastUtils.showBottomToast(qaType == 3 ? "提问成功" : "回复成功");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void submit(String content) {
        if (qaType == 3) {
            // A new AskPresenter is made for each question sent, and no progress dialog is shown
            // on this path.
            presenter2 = new AskPresenter(this);
            presenter2.askQuestion(content);
        } else {
            // reply
            submitWithVo(content, qaData, qaType);
        }
    }

    @Override
    public void onAsked(TorroTiaAskPrizeVO vo, String content) {
        // The prize listener, if set, hears of the question before the dialog closes and before
        // the ask event is tracked.
        if (null != listener2) {
            listener2.onAskPrize(vo, content);
        }
        finishSubmit();

        StatisticsEventHelper.trackAskSuccess();
    }

    public void setOnAskPrizeListener(OnAskPrizeListener listener) {
        this.listener2 = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The parent's onDestroy has already cancelled the reply presenter; this cancels the ask
        // presenter.
        if (null != presenter2) {
            presenter2.cancelAll();
        }
    }

    public interface OnAskPrizeListener {
        void onAskPrize(TorroTiaAskPrizeVO vo, String content);
    }
}
