/*
 * Shows the images passed in as a selection, one per ViewPager page, and lets the user uncheck
 * images to mark them as deleted. Paging keeps `currentMedia`, the page counter and the checkbox
 * in step. Each check change updates `deletedImgs` and the remaining-count label. Tapping an image
 * slides the top and bottom bars out of view or back. Both the back paths and the complete button
 * return `deletedImgs` to the caller through an Intent; only the back paths also set
 * RESULT_IS_GOBACK_IMGS.
 */
package com.renvozo.nortadex.publish.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.MediaProvider.MediaModel;
import com.renvozo.nortadex.common.utils.UrlUtil;
import com.renvozo.nortadex.common.utils.ClickUtils;
import com.renvozo.nortadex.publish.widget.PhotoViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import imageconfig.ImageOptions;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImgsPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Result extra set to true only when the screen is left through back rather than the complete
     * button.
     */
    public static final String RESULT_IS_GOBACK_IMGS = "result_is_goback_imgs";
    /**
     * Result extra holding the paths of the images the user unchecked.
     */
    public static final String RESULT_DELETED_IMGS = "result_deleted_imgs";
    public static final String EXTRA_SELECTED_IMGS = "extra_selected_imgs";

    @BindView(R.id.photo_view_pager)
    PhotoViewPager mViewPager;
    @BindView(R.id.tv_publish_current_num)
    TextView mTvCurrentNum;
    @BindView(R.id.tv_publish_imgs_selected_num)
    TextView mTvSelectedImgsNum;
    @BindView(R.id.publish_imgs_preview_bottom_bar)
    View mViewBottomBar;
    @BindView(R.id.publish_imgs_preview_top_bar)
    View mViewTopBar;
    @BindView(R.id.cb_publish_imgs)
    CheckBox mCbImgsSelected;

    /**
     * Display options are fetched once in onCreate and shared by every page the adapter creates.
     */
    private DisplayImageOptions imageOptions;
    private PreviewPagerAdapter pagerAdapter;
    private List<MediaModel> selectedImgs = new ArrayList<>();
    /**
     * Holds image paths, never duplicated, that are currently unchecked; its size is subtracted
     * from the selection size for the count label.
     */
    private ArrayList<String> deletedImgs = new ArrayList<>();
    private MediaModel currentMedia;
    /**
     * Tracks whether the bars are currently translated off screen; `toggleBars` flips it after
     * each animation starts.
     */
    private boolean isBarsHidden = false;
    public static final long ANIMATION_DURATION = 120L;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        useImmersiveMode(true);
        setContentView(R.layout.publish_imgs_preview_activity);
        ButterKnife.bind(this);
        // The extra must be a serializable List of MediaModel; a missing or empty list finishes
        // the screen at once, before any view setup that would index element 0.
        selectedImgs = (List<MediaModel>) getIntent().getSerializableExtra(EXTRA_SELECTED_IMGS);
        if (selectedImgs == null || selectedImgs.size() < 1) {
            finish();
            return;
        }
        this.imageOptions = ImageOptions.getDisplayOptions();
        initData();
        initViews();
    }

    private void initData() {

    }

    private void initViews() {
        setTopBarvisible(false);
        // The pager starts on page 0, so the counter and `currentMedia` are seeded for that page.
        updatePageNumber(0);
        currentMedia = selectedImgs.get(0);
        mTvSelectedImgsNum.setText(String.valueOf(selectedImgs.size()));
        initViewPager();
        // The listener is attached only after `currentMedia` is set, because `onCheckedChanged`
        // dereferences it.
        mCbImgsSelected.setOnCheckedChangeListener(this);
    }

    private void initViewPager() {
        this.pagerAdapter = new PreviewPagerAdapter();
        mViewPager.setAdapter(this.pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updatePageNumber(position);
        // `currentMedia` must be updated before `setChecked`: when the state changes, setChecked
        // fires `onCheckedChanged`, which then records the new page's image and not the previous
        // one.
        currentMedia = selectedImgs.get(position);
        mCbImgsSelected.setChecked(currentMedia.isChecked());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // Unchecked images are collected as deleted and reported back on completion
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            // The contains guards keep each path in the list at most once, so repeated events
            // cannot skew the count.
            if (deletedImgs.contains(currentMedia.getPath())) {
                deletedImgs.remove(currentMedia.getPath());
            }
        } else {
            if (!deletedImgs.contains(currentMedia.getPath())) {
                deletedImgs.add(currentMedia.getPath());
            }
        }
        mTvSelectedImgsNum.setText(String.valueOf(selectedImgs.size() - deletedImgs.size()));
        // The checked state is also stored on the model, so returning to this page restores the
        // checkbox through `onPageSelected`.
        currentMedia.setChecked(isChecked);
    }

    @OnClick({R.id.iv_publish_back, R.id.tv_publish_imgs_complete})
    public void onClick(View v) {
        // A further fast-click guard on top of the binding's debounced listener.
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_publish_back:
                setGoBackResult();
                finish();
                break;
            // Completion returns RESULT_OK with the deleted paths but without the go-back flag,
            // which lets the caller tell the two exits apart.
            case R.id.tv_publish_imgs_complete:
                final Intent intent = new Intent();
                intent.putExtra(RESULT_DELETED_IMGS, deletedImgs);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The hardware back key gets the same go-back result as the back icon; the default
        // handling then goes on, since the event is not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setGoBackResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setGoBackResult() {
        final Intent intent = new Intent();
        intent.putExtra(RESULT_DELETED_IMGS, deletedImgs);
        intent.putExtra(RESULT_IS_GOBACK_IMGS, true);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Builds one zoomable PhotoView per page on demand, and removes it when the pager destroys
     * that page.
     */
    class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView imageView = new PhotoView(container.getContext());
            imageView.setBackgroundColor(getResources().getColor(R.color.white));
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(final View view, final float x, final float y) {
                    toggleBars();
                }
            });
            // The stored path is a local file path, so a file scheme is prefixed for the image
            // loader.
            ImageLoader.getInstance().displayImage(UrlUtil.addScheme(UrlUtil.SrcType.FILE, selectedImgs.get(position).getPath()), imageView, imageOptions);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setTag(Integer.valueOf(position));
            container.addView(imageView);
            // The returned view itself is the page key, which is why `isViewFromObject` compares
            // by identity.
            return imageView;
        }

        @Override
        public int getCount() {
            return selectedImgs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void toggleBars() {
        if (isBarsHidden) {
            showBars();
        } else {
            hideBars();
        }
        isBarsHidden = !isBarsHidden;
    }

    private void hideBars() {
        // The top bar moves up by its own measured height, just out of view.
        mViewTopBar.animate().translationY(-mViewTopBar.getMeasuredHeight()).setDuration(ANIMATION_DURATION);
        // The bottom bar moves down by the pager height minus its own top. Example: with a pager
        // height of 1920 and a bar top of 1800, it moves down by 120, so its top lines up with the
        // pager's bottom edge.
        mViewBottomBar.animate().translationY(mViewPager.getMeasuredHeight() - mViewBottomBar.getTop()).setDuration(ANIMATION_DURATION);
    }

    private void showBars() {
        // Showing the bars resets both translations to 0, their laid-out positions.
        mViewTopBar.animate().translationY(0).setDuration(ANIMATION_DURATION);
        mViewBottomBar.animate().translationY(0).setDuration(ANIMATION_DURATION);
    }

    public void updatePageNumber(final int position) {
        // Positions are zero-based, so position 0 of 5 images is shown as "1/5".
        mTvCurrentNum.setText((position + 1) + "/" + selectedImgs.size());
    }
}
