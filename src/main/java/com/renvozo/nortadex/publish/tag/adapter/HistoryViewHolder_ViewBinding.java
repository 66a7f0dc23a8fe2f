/*
 * Connects a HistoryViewHolder to its layout. The constructor finds the title text, clear image
 * and flow view by id and writes them into the holder's package-visible fields; unbind() clears
 * those fields and the stored target.
 */
package com.renvozo.nortadex.publish.tag.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.NortadexFlowView;

public class HistoryViewHolder_ViewBinding<T extends HistoryViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HistoryViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if a view is missing or has
        // another type, so the layout must contain all three ids.
        target.tvTagHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_tag_history_title, "field 'tvTagHistoryTitle'", TextView.class);
        target.ivTagHistoryClear = Utils.findRequiredViewAsType(source, R.id.iv_tag_history_clear, "field 'ivTagHistoryClear'", ImageView.class);
        target.fvTagHistoryContent = Utils.findRequiredViewAsType(source, R.id.fv_tag_history_content, "field 'fvTagHistoryContent'", NortadexFlowView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently, because the first one nulls target
        // at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTagHistoryTitle = null;
        target.ivTagHistoryClear = null;
        target.fvTagHistoryContent = null;

        this.target = null;
    }
}
