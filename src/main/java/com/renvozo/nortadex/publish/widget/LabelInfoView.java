package com.renvozo.nortadex.publish.widget;

import android.content.Context;
import android.view.View;

import com.renvozo.nortadex.publish.tag.bean.TagBean;

/**
 * A tag as StaticTagLayout shows it over a published picture or video: a view-mode TagView whose
 * tap reports the primary action and whose long press reports the secondary action to the
 * layout's callback.
 */
public class LabelInfoView extends TagView {

    private final StaticTagLayout.LabelsActionCallback actionCallback;

    public LabelInfoView(Context context, TagBean labelBean, StaticTagLayout.LabelsActionCallback actionCallback,
                         boolean animating) {
        super(context, labelBean, animating);
        this.actionCallback = actionCallback;
        mllTagFirst.setOnLongClickListener(this);
        mllTagTwo.setOnLongClickListener(this);
    }

    @Override
    protected boolean isEditable() {
        return false;
    }

    @Override
    protected void onBrandClick(Long brandId) {
        primaryAction();
    }

    @Override
    protected void onItemClick(Long itemId) {
        primaryAction();
    }

    @Override
    protected void onNameClick(String name) {
        primaryAction();
    }

    private void primaryAction() {
        if (actionCallback != null) {
            actionCallback.onLabelPrimaryAction(this);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (actionCallback != null) {
            actionCallback.onLabelSecondaryAction(this);
        }
        return true;
    }
}
