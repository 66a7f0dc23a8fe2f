/*
 * Shows one numbered tip as a vertical row with a number label, a title and content. The layout is
 * inflated into the view itself, with top padding, full width and a pink rounded outline on the
 * number label. bind fills the row, or hides it when there is no content.
 */
package com.renvozo.nortadex.galderel.schemedetail.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportTipVO;

import java.util.Locale;

import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import com.renvozo.nortadex.R;
import app.device.ScreenUtils;
import app.text.StringUtils;

public class SchemeNoticeItemLayout extends LinearLayout {
    private TextView titleView;
    private TextView descView;
    private TextView contentView;

    public SchemeNoticeItemLayout(Context context) {
        this(context,null);
    }

    public SchemeNoticeItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SchemeNoticeItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lanvavo_scheme_notice_item_layout,this,true);
        titleView = (TextView)view.findViewById(R.id.tvTitle);
        // Note the pairing: contentView is tVDesc, and descView is tvNum, the number label.
        contentView = (TextView) view.findViewById(R.id.tVDesc);
        descView = (TextView) view.findViewById(R.id.tvNum);

        setOrientation(VERTICAL);
        setPadding(0, ScreenUtils.dpToPx(20.0f),0,0);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        // The outline drawable is built from warmPink and two sizes in dp, and it becomes the
        // number label's background.
        Drawable drawable = DrawableUtils.createRoundRectStroke(ColorUtils.getColor(R.color.warmPink),
                ScreenUtils.dpToPx(3.0f),ScreenUtils.dpToPx(0.5f));
        descView.setBackground(drawable);

    }

    public void bind(int index,LanvaVoReportTipVO.ItemDetail item){
        // A null item leaves the current text and visibility unchanged.
        if(item == null){
            return;
        }

        // Empty content hides the whole row, even when a title is present.
        if(StringUtils.isEmpty(item.getContent())){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            // index is zero-based and shown one-based: index 0 gives "point 1."; the fixed locale
            // keeps the digits independent of the device locale.
            String desc = String.format(Locale.CHINA,"point %d.",index + 1);
            descView.setText(desc);

            titleView.setText(item.getTitle());
            contentView.setText(item.getContent());
        }
    }
}
