/*
 * PhotoView whose dispatchTouchEvent reports every touch as handled without passing it on, so the
 * image shows no zoom or pan gestures and touches stop here.
 */
package com.renvozo.nortadex.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import uk.co.senab.photoview.PhotoView;

public class NotEventPhotoView extends PhotoView {
    public NotEventPhotoView(Context context) {
        super(context);
    }

    public NotEventPhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }

}
