/*
 * Supplies a single adjust card to a vlayout delegate list and forwards taps on it to an
 * OnAdjustClickListener. The card has three tap targets. The help icon toggles a tip image. The
 * adjust area reports the click and then closes the tip. Any other part of the card only closes
 * the tip. Binding does nothing because the card carries no per-position data.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import com.alibaba.android.vlayout.LayoutHelper;
import com.renvozo.nortadex.galderel.base.BaseDelegateAdapter;

import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import com.renvozo.nortadex.R;

public class InstrumentAdjustAdapter extends BaseDelegateAdapter {

    private OnAdjustClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAdjustHolder(parent, viewType);
    }

    public void setListener(OnAdjustClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out the one card as its own block in the vlayout list.
        return new SingleLayoutHelper();
    }

    public AdjustViewHolder createAdjustHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_instrument_report_adjust_layout, parent, false);
        return new AdjustViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Does nothing until setListener has supplied a listener.
     */
    public void notifyAdjust(){
        if (listener!=null){
            listener.onAdjustClick();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one card, independent of any data.
        return 1;
    }

    /**
     * The class is non-static so that clicks can reach the outer adapter's listener through
     * notifyAdjust.
     */
    private class AdjustViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView tipDetailView;
        private ImageView howView;
        private LinearLayout adjustLayout;

        public AdjustViewHolder(View itemView) {
            super(itemView);
            tipDetailView = (ImageView) itemView.findViewById(R.id.iVTipDetail);
            howView = (ImageView) itemView.findViewById(R.id.iVHow);
            adjustLayout = (LinearLayout) itemView.findViewById(R.id.lLAdjust);
            //圆角背景
            DrawableUtils.setRoundRectBackground(adjustLayout, ColorUtils.getColor(R.color.color_f8f8f8_100),
                    ScreenUtils.dipToPx(10.0F));
            howView.setOnClickListener(this);
            adjustLayout.setOnClickListener(this);
            // One handler serves all three views. onClick tells them apart by identity, and clicks
            // on the bare card fall through to the last branch.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v==howView){
                if (tipDetailView.getVisibility()==View.VISIBLE){
                    tipDetailView.setVisibility(View.GONE);
                }else {
                    tipDetailView.setVisibility(View.VISIBLE);
                }
            }else if (v==adjustLayout){
                notifyAdjust();
                hideTip();
            }else {
                hideTip();
            }
        }

        /**
         * Only hides the tip; unlike the help icon, it never reopens it.
         */
        private void hideTip() {
            if (tipDetailView.getVisibility()==View.VISIBLE){
                tipDetailView.setVisibility(View.GONE);
            }
        }
    }

    public interface OnAdjustClickListener {
        void onAdjustClick();
    }
}
