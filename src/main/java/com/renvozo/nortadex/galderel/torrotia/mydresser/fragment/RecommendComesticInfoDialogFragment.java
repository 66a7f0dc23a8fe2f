/*
 * Shows a dialog with one recommended cosmetic item: its picture, its name and a match score,
 * fetched by id through RecomItemRequest. show puts the id into the arguments, and onCreate reads
 * it and builds the request. onCreateView then finds the views and starts the load, and
 * onRecomLoaded fills them in. Missing arguments, a negative id or a null result close the dialog
 * instead. Tapping the picture opens the item's detail page, and any tap that reaches onClick
 * closes the dialog.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.textstyle.CustomTypeFaceSpan;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAnalysisRecomItemVO;

import app.device.ScreenUtils;

import app.graphics.DrawableUtils;

import app.typeface.AppTypefaces;

import resources.AppResources.Color2;
import resources.AppResources.IdRes;
import resources.AppResources.LayoutRes;

import torrotia.network.RecomItemRequest;

/**
 * @Description: 美搭推荐商品详情弹窗
 */

public class RecommendComesticInfoDialogFragment extends DialogFragment implements View.OnClickListener, RecomItemRequest.Listener {
    private static final String TAG = RecommendComesticInfoDialogFragment.class.getSimpleName();

    private static final String ARG_COSMETICS_ID = "cosmeticsId";

    private ImageView closeButton;
    private ImageView comesticPicView;
    private TextView matchDegreeView;
    private TextView descView;

    /**
     * Created only in onCreate after a valid id is read; it stays null otherwise, which makes
     * loadCosmeticInfo and onDestroy do nothing.
     */
    private RecomItemRequest presenter;
    private CustomTypeFaceSpan typeFaceSpan;

    /**
     * Set from the arguments, then replaced by the id in the loaded result; the value held at tap
     * time is the one the detail page opens.
     */
    private long cosmeticsId;

    public static void show(FragmentManager fm, long cosmeticsId) {
        RecommendComesticInfoDialogFragment fragment = new RecommendComesticInfoDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(ARG_COSMETICS_ID, cosmeticsId);
        fragment.setArguments(arguments);
        FragmentUtil.addFragmentWithTag(fm, fragment, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null == arguments) {
            dismiss();
            return;
        }
        // -1 is the default for a missing key, so both an absent id and any negative id lead to
        // dismiss.
        cosmeticsId = arguments.getLong(ARG_COSMETICS_ID, -1);
        if (cosmeticsId < 0) {
            dismiss();
            return;
        }
        presenter = new RecomItemRequest(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != getDialog()) {
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutRes.beauty_dresser_recommend_cosmetic_info_fragment_layout, container, true);

        initViews(contentView);
        loadCosmeticInfo();
        return contentView;
    }

    private void initViews(View contentView) {
        closeButton = (ImageView) contentView.findViewById(IdRes.iv_beauty_dresser_recommend_dialog_close);
        closeButton.setOnClickListener(this);

        comesticPicView = (ImageView) contentView.findViewById(IdRes.iv_recommend_comestic_pic);
        comesticPicView.setOnClickListener(this);

        matchDegreeView = (TextView) contentView.findViewById(IdRes.tv_beauty_dresser_recommend_cosmetics_match_degree);
        descView = (TextView) contentView.findViewById(IdRes.tv_beauty_dresser_recommend_cosmetics_desc);

        Context context = contentView.getContext();
        // Gives the score label a rounded background in the recommend-degree color, with 11 dp
        // converted to pixels for the shape.
        DrawableUtils.setRoundRectBackground(matchDegreeView,
                ContextCompat.getColor(context, Color2.color_beauty_dresser_analysis_recommend_degree_background), ScreenUtils.dipToPx(context, 11));
        // A single span instance, made here and reused for the score each time a result loads.
        typeFaceSpan = new CustomTypeFaceSpan("", AppTypefaces.loadAvenirTypeface(context));
    }


    private void loadCosmeticInfo() {
        if (null != presenter) {
            presenter.loadRecomItem(cosmeticsId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.cancelAll();
        }
    }

    @Override
    public void onRecomLoaded(TorroTiaAnalysisRecomItemVO cosmeticsDataVO) {
        // A null result closes the dialog rather than leaving the views empty.
        if (null == cosmeticsDataVO) {
            this.dismiss();
            return;
        }
        // Replaces the id from the arguments, so a later tap on the picture opens the loaded item.
        cosmeticsId = cosmeticsDataVO.getItemId();
        ImageLoader.loadPlain(comesticPicView, cosmeticsDataVO.getItemPic());
        descView.setText(cosmeticsDataVO.getItemName());

        // Builds the label, the score and a percent sign. For a score of 87 the text is "匹配度87%"
        // and the span covers indices 3 to 5, so only the digits get the custom typeface.
        SpannableStringBuilder builder = new SpannableStringBuilder("匹配度");
        String score = cosmeticsDataVO.getScore() + "";
        int scoreStart = builder.length();
        builder.append(score);
        builder.append("%");
        builder.setSpan(typeFaceSpan, scoreStart, scoreStart + score.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        matchDegreeView.setText(builder);
    }

    @Override
    public void onClick(View v) {
        // go detail
        if (v.getId() == IdRes.iv_recommend_comestic_pic) {
            // Opens the detail page for the current id; the dismiss below runs for this tap and
            // for the close button alike.
            ModuleServiceManager.getCosmeticProvider().launch(v.getContext(), cosmeticsId);
        }
        this.dismiss();
    }
}
