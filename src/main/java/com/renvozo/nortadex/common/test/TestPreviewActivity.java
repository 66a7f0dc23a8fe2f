/*
 * Demo screen that loads two fixed remote images with Universal Image Loader and opens
 * ImagePreviewActivity when either one is tapped. The click handler passes both views and both
 * URLs in the same order, plus the index of the tapped image, so the preview starts on that image.
 */
package com.renvozo.nortadex.common.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.image.ImagePreviewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TestPreviewActivity extends AppCompatActivity{
    private static final String firstImageUrl =
            "http://img0.imgtn.bdimg.com/it/u=655416999,3730523503&fm=23&gp=0.jpg";
    private static final String secondImageUrl =
            "http://s9.rr.itc.cn/r/wapChange/20165_5_23/a5wxzk0986707182352.jpg";
    private ImageView imageView1;
    private ImageView imageView2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_preview);
        // Binding here wires only the @OnClick handler. The image fields carry no @BindView, so
        // they are looked up by hand below.
        ButterKnife.bind(this);

        imageView1 = (ImageView) findViewById(R.id.test_image);
        imageView2 = (ImageView) findViewById(R.id.test_image2);

        ImageLoader.getInstance().displayImage(firstImageUrl, imageView1);
        ImageLoader.getInstance().displayImage(secondImageUrl, imageView2);
    }

    @OnClick(
            {R.id.test_image, R.id.test_image2})
    public void onClick(View view){
        // Views and URLs are added in the same order, so index 0 or 1 means the same image in both
        // lists.
        List<ImageView> image = new ArrayList<>();
        image.add(imageView1);
        image.add(imageView2);
        ArrayList<String> imageUrl = new ArrayList<>();
        imageUrl.add(firstImageUrl);
        imageUrl.add(secondImageUrl);
        switch (view.getId()) {
            case R.id.test_image: {
                // Start index 0 opens the preview on the first image; the second case passes 1.
                ImagePreviewActivity.start(this, image, 0, imageUrl);
            }
            break;

            case R.id.test_image2: {
                ImagePreviewActivity.start(this, image, 1, imageUrl);
            }
            break;
        }
    }
}
