package com.renvozo.nortadex.common.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.publish.tag.bean.StaticTagBean;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/**
 * The big picture screen: the pictures of a post (or one cover or avatar) full screen, swiped
 * through from the one tapped, with "n/total" over them; a tap closes it. The pictures are handed
 * over in memory (they carry the tapped view and the picture's tags, which an Intent can't).
 */
public class ImagePreviewActivity extends BaseActivity {

    private static final String EXTRA_POSITION = "position";

    /** The pictures the next opened preview shows (set by start, taken by onCreate). */
    private static List<ImageItem> pending = new ArrayList<>();

    private List<ImageItem> items;

    /** One picture: the view it was tapped in, its size, address and tags. */
    public static class ImageItem {
        public final View view;
        public final int width;
        public final int height;
        public final String url;
        public final List<StaticTagBean> tags;

        public ImageItem(View view, int width, int height, String url, List<StaticTagBean> tags) {
            this.view = view;
            this.width = width;
            this.height = height;
            this.url = url;
            this.tags = tags;
        }
    }

    public static void start(Context context, int position, List<ImageItem> items) {
        pending = new ArrayList<>(items);
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** One picture (a cover or an avatar) from the view that shows it small. */
    public static void start(Context context, View view, String url) {
        List<ImageItem> one = new ArrayList<>();
        one.add(new ImageItem(view, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight(),
                url, new ArrayList<StaticTagBean>()));
        start(context, 0, one);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_image_preview_activity);
        setTopBarvisible(false);
        items = pending;
        pending = new ArrayList<>();
        final TextView index = (TextView) findViewById(R.id.tv_image_preview_index);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_image_preview);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView picture = new ImageView(container.getContext());
                picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
                picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(picture, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.load(picture, items.get(position).url);
                return picture;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(index, position);
            }
        });
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), items.size() - 1));
        pager.setCurrentItem(position, false);
        showIndex(index, position);
    }

    private void showIndex(TextView index, int position) {
        index.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
        index.setText((position + 1) + "/" + items.size());
    }
}
