/*
 * Shows a scrollable question picture, fetched from the server the first time show() is called.
 * The response gives the image URL and its pixel size. The picture view is sized to the screen
 * width at that aspect ratio before the image loads, and the result is kept in qaData so later
 * show() calls skip the request. cancel() stops the call held in request.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.widget.RatioImageView;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentQAVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.device.ScreenUtils;

import resources.AppResources;

import retrofit2.Call;

/**
 * 加载详细问题大图
 *
 */
public class QuestionScrollView extends ScrollView{

    private RatioImageView picture; //问题大图
    private Call<RetrofitResult<InstrumentQAVO>> request;
    private InstrumentQAVO qaData;

    public QuestionScrollView(Context context) {
        this(context,null);
    }

    public QuestionScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public QuestionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context){
        View inflate=LayoutInflater.from(context).inflate(AppResources.LayoutRes.lanvavo_instrument_question, this);
        picture = (RatioImageView) inflate.findViewById(AppResources.IdRes.iVPic);
    }

    public void show(){
        setVisibility(VISIBLE);

        // qaData is set only after a usable response, so a failed or empty load is tried again on
        // the next show().
        if(qaData == null) {
            loadQuestion();
        }
    }


    /**
     * 加载大图
     */
    private void loadQuestion(){

        request = RetrofitServices.getPrimaryService().getQaPicture();
        request.enqueue(new ApiCallback<InstrumentQAVO>(){
            @Override
            public void onResult(InstrumentQAVO instrumentQAVO, RetrofitException e) {

                if(e != null) return;

                if(instrumentQAVO == null) return;

                if(instrumentQAVO.getHeight() == 0 || instrumentQAVO.getWidth() == 0) return;

                // For example, an image 750 wide and 1500 high gives a ratio of 0.5, so on a 1080
                // px screen the picture becomes 1080 x 2160. Zero sizes are rejected above, so the
                // ratio is never zero or infinite.
                float ratio = instrumentQAVO.getWidth() * 1.0f/instrumentQAVO.getHeight();

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picture.getLayoutParams();
                params.width = ScreenUtils.getScreenWidth();
                params.height = (int) (params.width / ratio);
                picture.setLayoutParams(params);
                ImageLoader.loadPlain(picture,instrumentQAVO.getUrl());

                qaData = instrumentQAVO;
            }
        });
    }

    /**
     * 关闭请求
     */
    public void cancel(){
        if(request != null){
            request.cancel();
        }
    }
}
