/*
 * Builds one page per plan step, inflating each page's views from scratch in instantiateItem. A
 * type 2 step takes its time, picture and tips from the video at a single shared index. Other
 * steps use their own picture, minutes and tip. Tip content is split into lines and shown through
 * an EssentialGoodsAdapter. The page's InstrumentAdapter reports video taps back to this class,
 * which stores the index and calls notifyDataSetChanged. The override of notifyDataSetChanged,
 * together with getItemPosition, then makes the pager rebuild every loaded page.
 */
package melmeria.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.datetime.DateUtils;
import app.text.StringUtils;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.RoundedCornersTransformation;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;

import common.CollectionUtils;

import com.renvozo.nortadex.common.utils.DensityUtils;

import resources.AppResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlanStepPagerAdapter extends PagerAdapter implements InstrumentAdapter.OnInstrumentClickListener {

    private List<PlanStepVO> steps;
    /**
     * One index is shared by all pages, not kept per step. After video 2 is chosen on one page,
     * every rebuilt type 2 step reads index 2. A step with fewer videos falls back to its intro
     * picture.
     */
    private int selectedVideoIndex;

    /**
     * Replaced on every instantiateItem call. bindTips writes to whichever adapter is stored here,
     * so it must run in the same call that created that adapter.
     */
    private EssentialGoodsAdapter goodsAdapter;

    public PlanStepPagerAdapter(Context context) {
        super();
        this.steps = new ArrayList<>();
        this.selectedVideoIndex = 0;
        this.context = context;
    }

    private Context context;

    public void setSteps(List<PlanStepVO> list) {
        // Copies into the adapter's own list. A null or empty argument gives zero pages.
        this.steps.clear();
        if (!CollectionUtils.isEmpty(list)) {
            this.steps.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.steps.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflate a new layout from our resources

        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.beauty_plan_detail_fragment_item, null);
        // Counted for each instantiation, whether or not the page is attached below. destroyItem
        // decrements it.
        loadedPages++;

        ImageView imageView = view.findViewById(AppResources.IdRes.iv_step);
        LinearLayout llIndexSize = view.findViewById(AppResources.IdRes.ll_index_size);
        TextView tvIndex = view.findViewById(AppResources.IdRes.tv_index);
        TextView tvSize = view.findViewById(AppResources.IdRes.tv_size);
        TextView tvTitle = view.findViewById(AppResources.IdRes.tv_title);
        TextView tvTime = view.findViewById(AppResources.IdRes.tv_time);
        LinearLayout llDesc = view.findViewById(AppResources.IdRes.ll_plan_desc);
        TextView tvDescTitle = view.findViewById(AppResources.IdRes.tv_plan_desc_title);
        RecyclerView rvDesc = view.findViewById(AppResources.IdRes.rv_plan_desc);

        rvDesc.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        goodsAdapter = new EssentialGoodsAdapter();
        rvDesc.setAdapter(goodsAdapter);

        RecyclerView rvInstrument = view.findViewById(AppResources.IdRes.rvInstrument);
        rvInstrument.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        final InstrumentAdapter instrumentAdapter = new InstrumentAdapter();
        instrumentAdapter.setListener(this);
        rvInstrument.setAdapter(instrumentAdapter);

        // This guard decides whether the page is filled and attached to the container.
        if (!CollectionUtils.isEmpty(steps) && position < steps.size()) {
            PlanStepVO step = steps.get(position);

            // A single step hides the counter. Otherwise, for example, position 1 of 4 steps shows
            // "2" and "/4".
            if (steps.size() == 1) {
                llIndexSize.setVisibility(View.GONE);
            } else {
                llIndexSize.setVisibility(View.VISIBLE);
                tvIndex.setText(String.valueOf(position + 1));
                tvSize.setText("/" + steps.size());
            }

            tvTitle.setText(step.getName());
            TextViewCompat.setTextAppearance(tvTitle, AppResources.StyleRes.TextAppearance_Medium);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            PlanStepVO.StepTipVO stepTip;
            // Type 2 steps use the video at selectedVideoIndex when that entry exists and is not
            // null. Otherwise they use the step's picture, with no time and no tip.
            if (2 == step.getType()) {
                // 使用视频封面
                if (!CollectionUtils.isEmpty(step.getVideoList())
                        && step.getVideoList().size() > selectedVideoIndex
                        && step.getVideoList().get(selectedVideoIndex) != null) {
                    final PlanStepVO.StepVideoInfoVO stepVideo = step.getVideoList().get(selectedVideoIndex);

                    // Zero or negative durations clear the time text.
                    if (stepVideo.getDuration() > 0) {
                        tvTime.setText("所需时间：" + DateUtils.formatDurationCompact(stepVideo.getDuration()));
                    } else {
                        tvTime.setText("");
                    }

                    stepTip = stepVideo.getTips();

                    if (!StringUtils.isBlank(stepVideo.getIntroPic())) {
                        ImageLoader.loadImage(imageView, stepVideo.getIntroPic(),
                                ImageLoader.defaultOptions().transform(
                                        new RoundedCornersTransformation(DensityUtils.dp2px(10.0F),
                                                true, false, true, false)));
                    }

                } else {
                    // 使用步骤介绍图
                    if (!StringUtils.isBlank(step.getIntroPicUrl())) {
                        ImageLoader.loadImage(imageView, step.getIntroPicUrl(),
                                ImageLoader.defaultOptions().transform(
                                        new RoundedCornersTransformation(DensityUtils.dp2px(10.0F),
                                                true, false, true, false)));
                    }

                    tvTime.setText("");
                    stepTip = null;
                }
            } else {
                if (!StringUtils.isBlank(step.getIntroPicUrl())) {
                    ImageLoader.loadImage(imageView, step.getIntroPicUrl(),
                            ImageLoader.defaultOptions().transform(
                                    new RoundedCornersTransformation(DensityUtils.dp2px(10.0F),
                                            true, false, true, false)));
                }

                // Minutes are formatted into a string resource, and 0 or fewer clears the time.
                if (step.getMinutes() > 0) {
                    tvTime.setText(context.getString(AppResources.StringRes.beauty_manager_plan_time, step.getMinutes()));
                } else {
                    tvTime.setText("");
                }

                stepTip = step.getStepTipInfo();
            }

            // 填充数据
            if (stepTip == null || StringUtils.isBlank(stepTip.getTitle()) || StringUtils.isBlank(stepTip.getContent())) {
                // The tip block is shown only when the tip exists and both its title and its
                // content are non-blank.
                llDesc.setVisibility(View.GONE);
            } else {
                llDesc.setVisibility(View.VISIBLE);
                tvDescTitle.setText(stepTip.getTitle());

                // 按行分段
                bindTips(stepTip.getContent());
            }

            final List<PlanStepVO.StepVideoInfoVO> videos = step.getVideoList();
            // The video picker appears only when the step has two or more videos.
            if (CollectionUtils.isEmpty(videos) || videos.size() == 1) {
                rvInstrument.setVisibility(View.GONE);
            } else {
                rvInstrument.setVisibility(View.VISIBLE);
                // setVideos may flag the first video in the step's own list. That flag then
                // persists when the page is rebuilt.
                instrumentAdapter.setVideos(videos);
            }

            // Add our newly created View to the ViewPager
            container.addView(view);

            // Return the View
            return view;
        }

        // Reached when there is no step for this position. The view is returned without being
        // added to the container.
        return view;
    }

    private void bindTips(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Splits on newline only, so a carriage return stays at the end of its line.
        String[] tmps = content.split("\n");
        // 数组元素为0
        if (tmps.length == 0) {
            return;
        }
        List<String> lines = new ArrayList<>(Arrays.asList(tmps));
        // 去掉无效行
        for (int i = lines.size() - 1; i >= 0; i--) {
            // Walks backwards so removals do not shift the indexes still to be visited. For
            // example, ["a", " ", "b"] becomes ["a", "b"].
            if (StringUtils.isBlank(lines.get(i))) {
                lines.remove(i);
            }
        }

        goodsAdapter.setGoods(lines, Color.parseColor("#555555"));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, which instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Keeps loadedPages in step with instantiateItem.
        loadedPages--;
    }

    /**
     * The number of upcoming getItemPosition calls that will still answer POSITION_NONE.
     */
    private int pendingRefreshes;

    /** Pages currently instantiated and not yet destroyed. */
    private int loadedPages;

    @Override
    public void notifyDataSetChanged() {
        // Every current page must be recreated. The next calls to getItemPosition, one per loaded
        // page, return POSITION_NONE, e.g. the next 3 lookups with 3 loaded pages, so ViewPager
        // destroys and reinstantiates them.
        pendingRefreshes = loadedPages;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshes > 0) {
            pendingRefreshes--;
            return POSITION_NONE;
        }
        // Once the pending count is used up, PagerAdapter's default applies, which keeps the page
        // unchanged.
        return super.getItemPosition(object);
    }

    @Override
    public void onInstrumentSelected(int selected) {
        // The tapped position becomes the shared index for every page. All loaded pages, including
        // their instrument lists, are then rebuilt, and the picker shows the same choice because
        // the flag is stored on the video object.
        selectedVideoIndex = selected;
        notifyDataSetChanged();
    }
}
