/*
 * Shows a horizontal row of local image thumbnails, each with a delete button, followed by an add
 * button while fewer than three images are held. The path list imgList is the single source of
 * truth. addImg and removeImg edit it, then refreshViews discards every child and inflates the row
 * again, so no child view is ever updated in place. The add button only forwards to the delegate,
 * and the caller is expected to hand the picked image's path back through addImg.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvozo.nortadex.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RefundVocherImgView extends LinearLayout {

    /**
     * Newest first; getImgList returns this same list, so edits made through it appear only after
     * the next rebuild.
     */
    List<String> imgList = new ArrayList<>();
    OnAddClickListener delegate;


    public interface OnAddClickListener {
        void onAddClick();
    }

    List<View> itemViews = new ArrayList<>();


    public void setDelegate(OnAddClickListener addClickDelegate) {
        this.delegate = addClickDelegate;
    }

    public RefundVocherImgView(Context context) {
        this(context, null);
    }

    public RefundVocherImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundVocherImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);

        refreshViews();


    }

    private void refreshViews() {
        itemViews.clear();
        removeAllViews();

        for (int i = 0; i < imgList.size(); i++) {
            // Captured on each pass so each delete button removes its own position; every rebuild
            // renumbers, so removing index 0 makes the old index 1 the new 0.
            final int index = i;
            View item = LayoutInflater.from(getContext()).inflate(R.layout.refund_vocher_img, this, false);

            ImageView deleteImg = (ImageView) item.findViewById(R.id.order_refund_vocher_delete);
            ImageView img = (ImageView) item.findViewById(R.id.order_refund_vocher_img);

            deleteImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImg(index);
                }
            });


            String imgUrl = "file://" + imgList.get(i);
            ImageLoader.getInstance().displayImage(imgUrl, img);
            addView(item);
            itemViews.add(item);
        }

        // at most three images; the add button is shown while there is room
        if (imgList.size() < 3) {
            View addView = LayoutInflater.from(getContext()).inflate(R.layout.refund_vocher_add, this, false);
            addView(addView);

            addView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClicked();
                }
            });
            itemViews.add(addView);
        }
    }

    private void onAddClicked() {
        if (delegate != null) {
            delegate.onAddClick();
        }
    }

    public void addImg(String imgPath) {
        // Inserting at 0 puts the newest image first; the three-image limit is kept only by hiding
        // the add button.
        imgList.add(0, imgPath);
        refreshViews();
    }

    public List<String> getImgList() {
        return imgList;
    }

    private void removeImg(int index) {
        imgList.remove(index);
        refreshViews();
    }
}
