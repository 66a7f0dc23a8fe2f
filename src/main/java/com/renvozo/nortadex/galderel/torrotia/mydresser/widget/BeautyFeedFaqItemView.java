/*
 * A list item that inherits everything from TorroTiaQASQuareBriefCommentItemView except its click
 * handling. Tapping the item hands the bound data to TorroTiaQustionDetailActivity.start to open
 * that question's detail. Each of the three constructors passes its arguments unchanged to the
 * matching parent constructor, so any inflation and binding happen in the parent.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.nortadex.galderel.torrotia.mydresser.activity.TorroTiaQustionDetailActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;

public class BeautyFeedFaqItemView extends TorroTiaQASQuareBriefCommentItemView {
    public BeautyFeedFaqItemView(Context context) {
        super(context);
    }

    public BeautyFeedFaqItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautyFeedFaqItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Any click opens the question detail. data must be a TorroTiaQASquareBriefItemVO,
        // and no repeat-click filter is applied.
        TorroTiaQustionDetailActivity.start(v.getContext(), (TorroTiaQASquareBriefItemVO) data);
    }
}
