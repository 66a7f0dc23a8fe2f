/*
 * Overlay for adding a tag at a touched point. show places a marker at the last raw touch,
 * animates the icon and backdrop in, and offers brand, item and other choices, each of which
 * launches TagActivity. The chosen tag comes back as a TagEvent or TagVoEvent on the EventBus.
 * applyTag turns it into one or two TagBean changes for the listener: it either replaces a
 * previously selected tag at that tag's old position and times, or places a new tag at the stored
 * location. The root view is inflated once and reused, and the bus registration made then lasts
 * until onDestroy.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.utils.ClickUtils;
import com.renvozo.nortadex.tag.widget.TagAchoView;
import com.renvozo.nortadex.core.bean.product.tag.TagVO;
import com.renvozo.nortadex.publish.tag.activity.TagActivity;
import com.renvozo.nortadex.publish.tag.bean.TagBean;
import com.renvozo.nortadex.publish.tag.event.TagEvent;
import com.renvozo.nortadex.publish.tag.event.TagVoEvent;
import com.renvozo.nortadex.publish.tag.utils.TagType;
import com.renvozo.nortadex.publish.widget.LabelsLayout;

import statistics.EventTracker;
import guide.PopupGuideManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TagHomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Receives each tag that is added. For a replacement, it first receives the removed old tag,
     * flagged with setRemovedState(true).
     */
    public interface TagChangeListener {
        void onTagChanged(TagBean tagBean);
    }

    /**
     * Action set on the intent that re-launches the host activity after a tag is applied.
     */
    public static final String ACTION_ADD_TAG = "intent.action.add.tag";
    static final String TAG = TagHomeFragment.class.getSimpleName();
    /**
     * In milliseconds. It is also the delay before hide sets the root view to GONE.
     */
    static final int ANIMATION_DURATION = 350;

    private View rootView;

    @BindView(R.id.ll_text)
    View viewText;

    @BindView(R.id.ll_icon)
    View viewIcon;

    @BindView(R.id.tag_acho_view)
    TagAchoView viewTouchPoint;

    @BindView(R.id.tv_tag_from_brand)
    TextView tvTagFromBrand;

    @BindView(R.id.tv_tag_from_goods)
    TextView tvTagFromGoods;

    @BindView(R.id.tv_tag_from_other)
    TextView tvTagFromOther;

    @BindView(R.id.view_background)
    View viewBackground;

    private TagChangeListener listener;

    private long startTime;
    private long endTime;
    private int locationX;
    private int locationY;
    private int iconSize;

    private static boolean sInflated = false;
    /**
     * Decides whether applyTag copies startTime and endTime into a new tag.
     */
    private boolean hasTimeRange;

    private boolean isShowing = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // On a repeated call, the cached root is detached from its old parent so it can be
        // returned again. Inflation, setup and EventBus registration happen only the first time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.publish_tag_edit_fragment, container, false);
            sInflated = true;
            setupViews();
            EventBus.getDefault().register(this);
        }

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setupViews() {

        iconSize = NortadexApplication.getApp().getResources().getDimensionPixelSize(R.dimen
                .publish_tag_edit_acheo_size);
        // Clicks on the root itself go to the default branch of onClick, which resets the overlay.
        rootView.setClickable(true);
        rootView.setOnClickListener(this);
        rootView.setVisibility(View.GONE);
    }

    public void setListener(TagChangeListener listener) {
        this.listener = listener;
    }

    public void show(int x, int y) {
        // Shows the overlay with no time range and with the entry animation.
        showWithParams(x, y, "", "", 0, 0, false, true);
    }

    public void show(int x, int y, boolean shouldAnimate) {
        showWithParams(x, y, "", "", 0, 0, false, shouldAnimate);
    }

    public void show(int x, int y, long startTime, long endTime, boolean hasTimeRange) {
        showWithParams(x, y, "", "", startTime, endTime, hasTimeRange, true);
    }

    private TagVO selectedTag;

    private void showWithParams(final int x, final int y, String title, String subTitle, long startTime,
                                long endTime, boolean isHidden, boolean shouldAnimate) {

        EventTracker.event("publish_click_addtag").send();

        rootView.setVisibility(View.VISIBLE);
        locationX = x;
        locationY = y;
        this.startTime = startTime;
        this.endTime = endTime;
        // The isHidden argument is what later turns on copying of the time range in applyTag.
        hasTimeRange = isHidden;
        updateTouchPoint(x, y);

        viewBackground.setVisibility(View.VISIBLE);
        viewIcon.setVisibility(View.VISIBLE);
        if (shouldAnimate) {
            animateIn();
        } else {
            // Without animation, the text choices appear at once instead of after animateIn's
            // delay.
            viewText.setVisibility(View.VISIBLE);
        }
        isShowing = true;
    }

    private void updateTouchPoint(int x, int y) {

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) viewTouchPoint
                .getLayoutParams();
        // Centres the marker on LabelsLayout's last raw touch, not on the x and y passed in. For
        // example, lastRawX 300 with iconSize 40 gives a leftMargin of 280.
        param.leftMargin = LabelsLayout.lastRawX - iconSize / 2;
        param.topMargin = LabelsLayout.lastRawY - iconSize / 2;

        viewTouchPoint.setLayoutParams(param);
        viewTouchPoint.setVisibility(View.VISIBLE);
    }

    public void handleTag(TagBean tagBean, boolean isNeedShow) {
    }

    public void reset() {
        // Cleared first, so that a later TagEvent is treated as a new tag and not as a
        // replacement.
        selectedTag = null;
        hide(true);
    }

    public void hide(boolean shouldAnimate) {
        // Within the fast-click window nothing is hidden, and isShowing keeps its value.
        if (ClickUtils.isFastClick()) {
            return;
        }

        isShowing = false;

        // When animating, the views become GONE only after ANIMATION_DURATION, so animateOut stays
        // visible while it runs.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.setVisibility(View.GONE);
                viewTouchPoint.setVisibility(View.GONE);
            }
        }, shouldAnimate ? ANIMATION_DURATION : 0);

        if (shouldAnimate) {
            animateOut();
        }
    }

    public boolean isShowing() {
        // Returns false before the first onCreateView.
        if (rootView == null) {
            return false;
        }
        return isShowing;
    }

    @OnClick({R.id.iv_tag_from_brand,
            R.id.tv_tag_from_brand, R.id.iv_tag_from_goods, R.id.tv_tag_from_goods,
            R.id.iv_tag_from_other, R.id.tv_tag_from_other})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Each pair of icon and text ids logs its type, starts TagActivity with that type and
            // hides the overlay without animation.
            case R.id.iv_tag_from_brand:
            case R.id.tv_tag_from_brand:
                EventTracker.event("publish_click_tagtype").put("type", "brand").send();
                TagActivity.startWithType(getActivity(), TagType.Brand);
                hide(false);
                break;

            case R.id.iv_tag_from_goods:
            case R.id.tv_tag_from_goods:
                EventTracker.event("publish_click_tagtype").put("type", "item").send();
                TagActivity.startWithType(getActivity(), TagType.Item);
                hide(false);
                break;

            case R.id.iv_tag_from_other:
            case R.id.tv_tag_from_other:
                EventTracker.event("publish_click_tagtype").put("type", "other").send();
                TagActivity.startWithType(getActivity(), TagType.Other);
                hide(false);
                break;

            // Handles clicks on the root view, whose listener is set in setupViews.
            default:
                reset();
                break;
        }
    }

    private void animateIn() {
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The text choices appear 300 ms in, near the end of the 350 ms icon animation.
                viewText.setVisibility(View.VISIBLE);
            }
        }, 300);
        int waterDropHeight = NortadexApplication.getApp().getResources().getDimensionPixelOffset(R.dimen
                .publish_tag_edit_add_tag_ic_size);
        AnimatorSet animatorSet = new AnimatorSet();
        // The icon rises from four icon heights below, overshoots to half and then a quarter of a
        // height above, and settles at 0. The offsets use integer division before they become
        // floats.
        ObjectAnimator waterDropTranslateAnimator =
                ObjectAnimator.ofFloat(viewIcon, "translationY", waterDropHeight * 4, 0f,
                        -waterDropHeight / 2, -waterDropHeight / 4, 0f);
        ObjectAnimator waterDropAlphaAnimator = ObjectAnimator.ofFloat(viewIcon, "alpha", 0f, 1f);
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(waterDropTranslateAnimator).with(waterDropAlphaAnimator);
        animatorSet.start();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(viewBackground, "alpha", 0f, 1f);
        // 350 * 6 / 7 gives 300 ms, so the backdrop finishes fading slightly before the icon.
        alphaAnimator.setDuration(ANIMATION_DURATION * 6 / 7);
        alphaAnimator.start();
    }

    private void animateOut() {
        viewText.setVisibility(View.INVISIBLE);
        int waterDropHeight = NortadexApplication.getApp().getResources().getDimensionPixelOffset(R.dimen
                .publish_tag_edit_add_tag_ic_size);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator waterDropTranslateAnimator =
                ObjectAnimator.ofFloat(viewIcon, "translationY", 0f, waterDropHeight * 3);
        ObjectAnimator waterDropAlphaAnimator = ObjectAnimator.ofFloat(viewIcon, "alpha", 1f, 0f);
        // The icon falls three heights and fades out in 175 ms, while the backdrop takes 300 ms.
        // hide keeps the views visible for 350 ms, which covers both.
        animatorSet.setDuration(ANIMATION_DURATION / 2);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(waterDropTranslateAnimator).with(waterDropAlphaAnimator);
        animatorSet.start();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(viewBackground, "alpha", 1f, 0f);
        alphaAnimator.setDuration(ANIMATION_DURATION * 6 / 7);
        alphaAnimator.start();
    }

    @Subscribe
    public void onEvent(TagEvent tagEvent) {
        // applyTag runs before the relaunch, so the listener has the tag before the host activity
        // receives the intent.
        applyTag(tagEvent.getTagBean());
        Intent tagIntent = new Intent(getActivity(), getActivity().getClass());
        // With these flags, an existing instance of the host activity is brought to the front and
        // receives the intent, and the activities above it are finished.
        tagIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        tagIntent.setAction(ACTION_ADD_TAG);
        getActivity().startActivity(tagIntent);
    }

    @Subscribe
    public void onEvent(TagVoEvent tagVoEvent) {
        TagVO tagVO = tagVoEvent.getTagVO();
        if (tagVO != null) {
            // Stored so that the next TagEvent replaces this tag instead of adding a new one.
            selectedTag = tagVO;
            TagActivity.startWithVo(getActivity(), TagType.getTagType(tagVO), tagVO);
        }
    }

    @Subscribe
    public void onEvent(PopupGuideManager.HideEvent hideEvent) {
        // When the guide popup hides, the backdrop colour is cleared.
        viewBackground.setBackground(null);
    }

    @Subscribe
    public void onEvent(PopupGuideManager.ShowEvent showEvent) {
        // While the guide popup shows, the backdrop is dimmed with black_70.
        viewBackground.setBackgroundColor(getResources().getColor(R.color.black_70));
    }

    private void applyTag(TagVO tagVO) {
        // Read before reset, which sets selectedTag to null.
        TagVO oldTagVo = selectedTag;
        reset();
        if (listener != null) {
            if (oldTagVo != null) {
                TagBean oldTagBean = new TagBean();
                oldTagBean.updateTag(oldTagVo);
                oldTagBean.setRemovedState(true);
                listener.onTagChanged(oldTagBean);

                TagBean newTagBean = new TagBean();
                newTagBean.updateTag(tagVO);
                // The replacement keeps the old tag's location and time range and is marked for
                // position adjustment.
                newTagBean.setLocationY(oldTagVo.getLocationY());
                newTagBean.setLocationX(oldTagVo.getLocationX());
                newTagBean.setStartTime(oldTagVo.getStartTime());
                newTagBean.setEndTime(oldTagVo.getEndTime());
                newTagBean.setNeedAdjustPosition(true);
                listener.onTagChanged(newTagBean);
            } else {
                TagBean newTagBean = new TagBean();
                newTagBean.updateTag(tagVO);
                newTagBean.setLocationX(locationX);
                newTagBean.setLocationY(locationY);
                if (hasTimeRange) {
                    newTagBean.setStartTime(startTime);
                    newTagBean.setEndTime(endTime);
                }
                newTagBean.setNeedAdjustPosition(true);
                // New tags start on the left side, and they get the time range only when
                // hasTimeRange is set.
                newTagBean.setPosition("left");

                listener.onTagChanged(newTagBean);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made on first inflation in onCreateView.
        EventBus.getDefault().unregister(this);
    }

}
