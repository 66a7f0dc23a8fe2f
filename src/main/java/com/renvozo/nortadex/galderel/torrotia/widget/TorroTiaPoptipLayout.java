/*
 * Shows one randomly picked tip over a background and reports taps that should open the main page.
 * The constructor inflates the tip layout into this view and makes the view the click handler for
 * the background image, the text and the close icon. It then picks the tip. Any of those taps
 * hides the popup, and only a clickable tip tapped outside the close icon calls
 * EnterMainPageListener.
 */
package com.renvozo.nortadex.galderel.torrotia.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

import resources.AppResources;

public class TorroTiaPoptipLayout extends RelativeLayout implements View.OnClickListener {
    private ImageView layerBackgroundView;
    private TextView descView;
    private ImageView closeIcon;

    public TorroTiaPoptipLayout(Context context) {
        this(context, null);
    }

    public TorroTiaPoptipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TorroTiaPoptipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
        // The field initializers for tips and clickable have already run at this point, because
        // they execute right after the superclass constructor.
        showRandomTip();
    }

    private String[] tips = new String[] {
            "看看同肤质的人在用什么?",
            "想了解更多？快去问别人",
            "开瓶记录妆品最佳有效期"
    };

    boolean clickable = false;

    private void showRandomTip() {
        int tipIndex = randomTipIndex();
        // index 3 shows the last tip but does not open the main page
        clickable = tipIndex == 3 ? false : true;
        // Indexes 0 and 1 both map to the first tip, 2 maps to the second and 3 maps to the third.
        descView.setText(tips[tipIndex >= 3 ? 2 : (tipIndex > 0 ? tipIndex - 1 : 0)]);
    }

    public void setEnterMainPageListener(EnterMainPageListener enterListener) {
        enterMainPageListener = enterListener;
    }

    private void initViews(Context context) {
        setBackground(ContextCompat.getDrawable(context, AppResources.DrawableRes.beauty_dresser_list_pop_tips_layer_back_ground));

        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.beauty_dresser_list_peep_popview_layout, this, true);
        layerBackgroundView = (ImageView) view.findViewById(AppResources.IdRes.iv_pop_layer_back_ground);
        layerBackgroundView.setOnClickListener(this);
        descView = (TextView) view.findViewById(AppResources.IdRes.tv_pop_desc_info);
        descView.setOnClickListener(this);
        closeIcon = (ImageView) view.findViewById(AppResources.IdRes.iv_pop_icon_close);
        closeIcon.setOnClickListener(this);
    }

    private EnterMainPageListener enterMainPageListener;

    public interface EnterMainPageListener {
        void onEnterMainPage();
    }

    @Override
    public void onClick(View view) {
        setVisibility(View.GONE);

        // The view is hidden before this check, so the close icon and non-clickable tips only
        // dismiss it.
        if(!clickable || view.getId() == AppResources.IdRes.iv_pop_icon_close) return;
        if(enterMainPageListener != null) {
            enterMainPageListener.onEnterMainPage();
        }
    }

    private int randomTipIndex() {
        // nextInt(4) yields 0 to 3, and taking that modulo 5 leaves the value unchanged.
        int expands = new Random().nextInt(4);

        return 0 + expands % 5;
    }
}
