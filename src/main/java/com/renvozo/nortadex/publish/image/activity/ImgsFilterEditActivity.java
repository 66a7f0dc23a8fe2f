/*
 * Shows the picked pictures in a pager, one page per picture, each page an image with a tag layer
 * on top. All edits go into the ImgFilterEditModel list, which comes from the intent's bean or,
 * when there is none, from the saved draft. The pager position is the shared index: the counter,
 * the beauty switch, the filter row's mark, tag placement and the pageLabels lookup all read
 * mViewPager.getCurrentItem(). A tap on a page's LabelsLayout goes through onBlankTap to the tag
 * fragment, and the chosen tag comes back through onTagChanged into the current page's layer.
 * complete then writes the list to EditDraftManager and hands over to PublishActivity.
 */
package com.renvozo.nortadex.publish.image.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.bean.ImgFilterInfo;
import com.renvozo.nortadex.common.utils.ImgFilterUtils;
import com.renvozo.nortadex.common.utils.UrlUtil;
import com.renvozo.nortadex.publish.activity.PublishActivity;
import com.renvozo.nortadex.publish.image.bean.FinalImgsBean;
import com.renvozo.nortadex.publish.model.ImgFilterEditModel;
import com.renvozo.nortadex.publish.tag.bean.TagBean;
import com.renvozo.nortadex.publish.tag.fragment.TagHomeFragment;
import com.renvozo.nortadex.publish.widget.LabelsLayout;
import com.renvozo.nortadex.publish.widget.TagView;
import com.renvozo.nortadex.publish.widget.ImgFilterBeautyCheckView;
import com.renvozo.nortadex.publish.widget.PhotoViewPager;

import draft.GoodsDraftUtils;
import gy.FilterNameUtils;
import locale.LocaleUtils;
import editor.EditDraftManager;
import imageconfig.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked pictures' edit screen, one page a picture: beauty on/off per picture, filter and
 * label tabs (in the label tab a tap on the picture opens the tag overlay; the tag chosen there
 * is placed at the tap, at most MAX_LABEL_COUNT a picture); done saves the edits into the image
 * draft and opens the image publish screen. The filter row lists the camera's filters; the one
 * chosen is kept on the picture (its id and position), as the camera keeps it, for the filter
 * renderer (a stand-in here: the pixels are not changed).
 */
public class ImgsFilterEditActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        TagHomeFragment.TagChangeListener, LabelsLayout.LabelsActionCallback {

    /**
     * Checked in onBlankTap before the tag picker opens. A tap on a picture that already has this
     * many tags only shows a toast.
     */
    public static final int MAX_LABEL_COUNT = 6;

    /**
     * These keys are shared by the two start methods and onCreate. Only startFromDraft sets
     * EXTRA_START_PATH.
     */
    private static final String EXTRA_EDIT_TYPE = "extra_edit_type";
    private static final String EXTRA_IMGS_BEAN = "extra_imgs_bean";
    private static final String EXTRA_START_PATH = "extra_start_path";

    PhotoViewPager mViewPager;
    TextView mTvCurrentNum;
    TextView mTvFinish;
    RecyclerView mRcyEffect;
    View mViewBottomAction;
    ImgFilterBeautyCheckView mCbBeauty;
    TextView mTvBeautyTips;
    RadioButton mCbFilter;
    RadioButton mCbLabel;
    View mViewTag;
    View mViewFilter;

    /**
     * Read once in onCreate. A value of 2003 with a non-null bean makes complete update that
     * draft, and any other value saves the filter draft.
     */
    private int editType;
    private FinalImgsBean imgsBean;
    /**
     * Starts empty and is replaced by the bean's list when the bean has one. The pager count, the
     * counter and currentImg all read from it.
     */
    private List<ImgFilterEditModel> filterImgs = new ArrayList<>();
    /**
     * Holds the tag layers of the pages the pager has built, keyed by position. instantiateItem
     * fills it and destroyItem clears it, so a lookup returns null for a page that is not built.
     */
    private final SparseArray<LabelsLayout> pageLabels = new SparseArray<>();
    private TagHomeFragment tagFragment;

    /**
     * From the picker or the camera; bean is the draft being edited, or null for the saved filter
     * draft. Done opens the publish screen the same way whichever screen came first.
     */
    public static void startEditor(Activity activity, boolean fromCamera, boolean isFromPublish, int editType, FinalImgsBean bean) {
        // No start path is added here, so onCreate's indexOf gets null and the pager opens at the
        // first picture.
        Intent intent = new Intent(activity, ImgsFilterEditActivity.class);
        intent.putExtra(EXTRA_EDIT_TYPE, editType);
        intent.putExtra(EXTRA_IMGS_BEAN, bean);
        activity.startActivity(intent);
    }

    /** From the publish screen: edit the draft's pictures again, opened at the picture of path. */
    public static void startFromDraft(Activity activity, boolean fromCamera, int editType, FinalImgsBean bean, String path) {
        Intent intent = new Intent(activity, ImgsFilterEditActivity.class);
        intent.putExtra(EXTRA_EDIT_TYPE, editType);
        intent.putExtra(EXTRA_IMGS_BEAN, bean);
        // onCreate matches this path against each picture's getPath to choose the starting page.
        intent.putExtra(EXTRA_START_PATH, path);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_imgs_filter_edit_activity);
        setTopBarvisible(false);
        ButterKnife.bind(this);
        // 2002 is used when the caller passed no edit type. complete treats it like any value
        // other than 2003.
        editType = getIntent().getIntExtra(EXTRA_EDIT_TYPE, 2002);
        imgsBean = (FinalImgsBean) getIntent().getSerializableExtra(EXTRA_IMGS_BEAN);
        // Without a bean in the intent, the saved draft is read. Any exception there leaves
        // imgsBean null and the list empty instead of failing the screen.
        if (imgsBean == null) {
            try {
                imgsBean = GoodsDraftUtils.readDraft();
            } catch (Exception e) {
                imgsBean = null;
            }
        }
        if (imgsBean != null && imgsBean.getFilterImgs() != null) {
            filterImgs = imgsBean.getFilterImgs();
        }
        // One tag fragment is attached here and reused for every page. commitAllowingStateLoss
        // lets the transaction go ahead even after the state has been saved.
        tagFragment = new TagHomeFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer_add_label, tagFragment);
        transaction.commitAllowingStateLoss();
        // The listener is set so that the tag the fragment returns arrives in onTagChanged.
        tagFragment.setListener(this);
        mViewPager.setAdapter(new EditPagerAdapter());
        mViewPager.addOnPageChangeListener(this);
        // Example: with pictures a, b and c, and a start path equal to b's path, indexOf returns 1
        // and the pager opens at b, showing 2/3.
        int start = indexOf(getIntent().getStringExtra(EXTRA_START_PATH));
        mViewPager.setCurrentItem(start);
        // Called directly because setCurrentItem reports no page change when the pager is already
        // at that item, as it is at position 0. mRcyEffect has no adapter yet at this point, which
        // is why onPageSelected checks for one.
        onPageSelected(start);
        mCbFilter.setChecked(true);
        mCbFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        mCbLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        // The filter tab is shown first. isEditable and isTouchEnabled stay false until the label
        // button is checked.
        showTab(true);
        mRcyEffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The row gets the camera's filter list. The mark that each item shows is read from the
        // current picture when the item is bound.
        mRcyEffect.setAdapter(new FilterRowAdapter(ImgFilterUtils.loadFilterInfos()));
    }

    /**
     * Compares path with each picture's getPath. A null or unmatched path falls through to 0, and
     * a picture whose own path is null would throw here.
     */
    private int indexOf(String path) {
        for (int i = 0; i < filterImgs.size(); i++) {
            if (filterImgs.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The two panels are exclusive: when one is shown, the other is gone.
     */
    private void showTab(boolean filter) {
        mViewFilter.setVisibility(filter ? View.VISIBLE : View.GONE);
        mViewTag.setVisibility(filter ? View.GONE : View.VISIBLE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_publish_img_beauty: {
                ImgFilterEditModel current = currentImg();
                if (current != null) {
                    // Toggles only the current picture's flag. Other pages keep their own flags,
                    // and onPageSelected shows each one's state.
                    current.setIsSelectedBeaulty(!current.isIsSelectedBeaulty());
                    showBeauty(current);
                }
                break;
            }
            case R.id.tv_publish_imgs_complete:
                complete();
                break;
            case R.id.iv_publish_back:
                finish();
                break;
            default:
                break;
        }
    }

    /** Saves the edits into the image draft (a draft being edited keeps its date and id) and opens the publish screen. */
    private void complete() {
        // The description and geo data come from the bean, or are null when there is no bean.
        String description = imgsBean == null ? null : imgsBean.getDescription();
        // Example: editType 2003 with a bean updates the draft under the bean's date and id.
        // editType 2002, or a null bean, saves the list as the filter draft.
        boolean saved = 2003 == editType && imgsBean != null
                ? EditDraftManager.getInstance().saveDraft(imgsBean.getDraftDate(), imgsBean.getDraftId(), filterImgs, description, imgsBean.getGeoBean())
                : EditDraftManager.getInstance().saveFilterDraft(filterImgs, description, imgsBean == null ? null : imgsBean.getGeoBean());
        // commit and the publish screen follow only a successful save. When the save returns
        // false, the screen stays open with its edits.
        if (saved) {
            EditDraftManager.getInstance().commit();
            PublishActivity.startImagePublish(this, editType, PublishActivity.PublishType.IMAGE);
            finish();
        }
    }

    private ImgFilterEditModel currentImg() {
        int item = mViewPager.getCurrentItem();
        // Returns null when the list is empty or the pager item lies past its end, so callers
        // check before use.
        return item < filterImgs.size() ? filterImgs.get(item) : null;
    }

    private void showBeauty(ImgFilterEditModel img) {
        mCbBeauty.setBeautyChecked(img.isIsSelectedBeaulty());
        // The switch and its hint text are set from the same flag, so they always agree.
        mTvBeautyTips.setText(img.isIsSelectedBeaulty() ? R.string.publish_already_beauty_str : R.string.publish_quick_beauty_str);
    }

    @Override
    public boolean isEditable() {
        // Both gates follow the label radio button, so taps on the picture place tags only while
        // the label tab is checked.
        return mCbLabel.isChecked();
    }

    @Override
    public boolean isTouchEnabled() {
        return mCbLabel.isChecked();
    }

    @Override
    public void onBlankTap(int x, int y) {
        // The layer for the current page, which is null if the pager has not built that page.
        LabelsLayout labels = pageLabels.get(mViewPager.getCurrentItem());
        if (labels == null) {
            return;
        }
        // Example: with 6 tags on the picture, a seventh tap shows the limit toast and the picker
        // is not opened.
        if (labels.getTagCount() >= MAX_LABEL_COUNT) {
            Toast.makeText(this, getString(R.string.publish_add_max_label_num_remind), Toast.LENGTH_SHORT).show();
            return;
        }
        // x and y are handed to the fragment, and the tag it returns arrives in onTagChanged.
        tagFragment.show(x, y);
    }

    @Override
    public void onTagChanged(TagBean tagBean) {
        // The tag goes to the layer of the page that is current when the tag arrives. Nothing
        // happens if that layer is not built.
        LabelsLayout labels = pageLabels.get(mViewPager.getCurrentItem());
        if (labels != null) {
            labels.addTag(tagBean, true, true);
        }
    }

    /**
     * These LabelsLayout callbacks do nothing here. Tag placement uses only onBlankTap and
     * onTagChanged.
     */
    @Override
    public void onTagPressed(TagView tagView) {
    }

    @Override
    public void onTagMoved() {
    }

    @Override
    public void onTouchBlank(MotionEvent event) {
    }

    @Override
    public void onTagRectReady(Rect anchorLocationInfo, int labelType) {
    }

    @Override
    public float getOffsetX() {
        return 0;
    }

    @Override
    public float getOffsetY() {
        return 0;
    }

    @Override
    public void onTouchEnd() {
    }

    @Override
    public void onTagSelected(TagView tagView) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The counter is 1-based: position 2 of five pictures shows 3/5.
        mTvCurrentNum.setText((position + 1) + "/" + filterImgs.size());
        // Guards the empty list, where position 0 has no picture.
        if (position < filterImgs.size()) {
            showBeauty(filterImgs.get(position));
        }
        // The row redraws so that its mark follows the new picture's filter position.
        if (mRcyEffect.getAdapter() != null) {
            mRcyEffect.getAdapter().notifyDataSetChanged();
        }
    }

    /** The filters as the camera lists them; the current picture's one is marked, a tap keeps it on the picture. */
    class FilterRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ImgFilterInfo> filters;
        /**
         * The locale is read once per adapter, so names keep the format chosen when the row was
         * built.
         */
        private final boolean chinese = LocaleUtils.isChineseLocale();

        FilterRowAdapter(List<ImgFilterInfo> filters) {
            this.filters = filters;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_video_filter_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(FilterNameUtils.formatName(filters.get(position).getName(), chinese));
            ImgFilterEditModel current = currentImg();
            // An item is marked when its index equals the position stored on the current picture.
            // With no picture, no item is marked.
            holder.itemView.setSelected(current != null && current.getCurrenPageFilterPosition() == position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImgFilterEditModel img = currentImg();
                    // The position is read at click time because the bound position can be stale
                    // after a refresh. NO_POSITION means the item is no longer laid out, and the
                    // click is dropped.
                    int picked = holder.getAdapterPosition();
                    if (img != null && picked != RecyclerView.NO_POSITION) {
                        // Both the filter's type id and its row index are stored on the picture.
                        // The index is what the mark above compares against.
                        img.setFilteredId(filters.get(picked).getTypeId());
                        img.setCurrenPageFilterPosition(picked);
                        // A full refresh clears the old mark as well as setting the new one.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Builds each page from filterImgs on demand and registers its tag layer in pageLabels for the
     * tag callbacks.
     */
    class EditPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView imageView = new ImageView(container.getContext());
            ImgFilterEditModel img = filterImgs.get(position);
            // The compressed file is shown when its path is set; otherwise the original path is
            // used.
            String path = TextUtils.isEmpty(img.getCompressPath()) ? img.getPath() : img.getCompressPath();
            ImageLoader.getInstance().displayImage(UrlUtil.addScheme(UrlUtil.SrcType.FILE, path), imageView,
                    ImageOptions.getDisplayOptions());
            page.addView(imageView);
            // the constructor that sets the layer up (its touch listener, tag sizes)
            LabelsLayout labels = new LabelsLayout(container.getContext(), null);
            labels.setLabelsActionCallback(ImgsFilterEditActivity.this);
            // the layout keeps the picture's own tag list: tags added on it go into the draft
            labels.loadTagsWithVisibility(img.getLabelDataList(), true);
            page.addView(labels);
            // The layer is registered under its pager position, so onBlankTap and onTagChanged
            // find it through getCurrentItem.
            pageLabels.put(position, labels);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The layer is unregistered so that no tag can go to a layer that has been removed
            // from the pager.
            pageLabels.remove(position);
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return filterImgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is also its own key object, so identity is enough.
            return view == object;
        }
    }
}
