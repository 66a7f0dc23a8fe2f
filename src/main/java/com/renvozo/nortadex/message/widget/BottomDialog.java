package com.renvozo.nortadex.message.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bottom sheet showing a given view, with the app's slide and close button.
 */
public class BottomDialog extends com.renvozo.nortadex.component.dialog.BottomDialog {

    private final View content;

    public BottomDialog(Context context, View content) {
        super(context);
        this.content = content;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return content;
    }

    /** Shows the sheet; a touch outside it closes it when cancelable. */
    public void show(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        show();
    }
}
