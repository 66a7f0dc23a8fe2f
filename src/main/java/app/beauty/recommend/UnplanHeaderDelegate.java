/*
 * Binds the header shown while the user has no plan: a flipper of tips, a list of at most three
 * recommended plans, and a card first revealed by a one-time analysis animation.
 * onCreateViewHolder builds the holder and a PlanListAdapter kept in a field; onBindViewHolder
 * compares each part of the BeautyHeaderWrapVO with the copy cached in the holder's boundHeader
 * and rebuilds only parts that changed. Taps on the more link and on tips go through this
 * delegate's onClick to HeaderActionListener, while plan taps open the plan detail screen
 * directly.
 */
package app.beauty.recommend;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.melmeria.OwnPlanAdapter;
import app.decor.BaseDividerDecoration;
import com.renvozo.businessbase.widget.item.CenteredImageSpan;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.manager.widget.BeautyUnplanAnimationView;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyHeaderWrapVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyTipsVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import common.CollectionUtils;
import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.nortadex.common.utils.DensityUtils;
import resources.AppResources;

import java.util.ArrayList;
import java.util.List;

public class UnplanHeaderDelegate implements View.OnClickListener, AdapterDelegate<List<Object>> {

    /**
     * boundHeader caches the tips, plan and steward objects last bound to this holder, so
     * rebinding the same data does not restart the flipper, reset the plan list or replay the
     * animation.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView planMoreView;
        ViewFlipper tipFlipper;
        RecyclerView planRecycler;
        LinearLayout stewardCard;  // 推荐计划
        BeautyUnplanAnimationView unplanAnimation; // 分析动画
        BeautyHeaderWrapVO boundHeader = new BeautyHeaderWrapVO(); // 上一次被绑定的数据


        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.planMoreView = (TextView) itemView.findViewById(AppResources.IdRes.planMoreTV);
            this.tipFlipper = (ViewFlipper) itemView.findViewById(AppResources.IdRes.flipper);
            this.planRecycler = (RecyclerView) itemView.findViewById(AppResources.IdRes.recommendPlanRV);
            this.stewardCard = (LinearLayout) itemView.findViewById(AppResources.IdRes.recommendPlanLL);
            this.unplanAnimation = (BeautyUnplanAnimationView) itemView.findViewById(AppResources.IdRes.unplanAnimationView);
        }
    }

    public interface HeaderActionListener {
        void onPlanMoreClicked();
        void onTipClick(String uri);
    }


    /**
     * Passed to every PlanListAdapter created by onCreateViewHolder.
     */
    private RecyclerView recyclerView;
    private HeaderActionListener listener;
    /**
     * Adapter of the most recently created header; onBindViewHolder pushes plans into this field
     * rather than into an adapter taken from the holder.
     */
    PlanListAdapter planAdapter;

    /**
     * Cleared the first time the animation starts, which blocks it for every later bind until
     * setStewardEnabled(true) is called.
     */
    private boolean stewardEnabled = true; // 分析动画只播放一次




    public UnplanHeaderDelegate(RecyclerView rv, HeaderActionListener listener) {
        this.recyclerView = rv;
        this.listener = listener;
    }

    public void setStewardEnabled(boolean enabled) {
        this.stewardEnabled = enabled;
    }

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        if(position < items.size()) {
            // Claims only header wrappers whose isHasPlaned is false; a wrapper with it true is
            // not rendered by this delegate.
            return items.get(position) instanceof BeautyHeaderWrapVO  && ! ((BeautyHeaderWrapVO)items.get(position)).isHasPlaned();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Tip views carry their URI as tag, set during binding; an empty or null tag ends the tap
        // here.
        if(v.getId() == AppResources.IdRes.planMoreTV && listener != null) {
            listener.onPlanMoreClicked();
        } else if(v.getId() == AppResources.IdRes.tip_flipper_item) {
            String uri = (String)v.getTag();
            if(!TextUtils.isEmpty(uri))  {
                listener.onTipClick(uri);
            }
        }
    }

    /**
     * Parses the string and returns its "to" query parameter only when both scheme and authority
     * are present and equal the two literals checked; any other input gives null.
     */
    private String extractTargetParam(String scheme) {
        Uri uri = Uri.parse(scheme);
        if(uri == null) {
            return null;
        }
        String protocol = uri.getScheme();
        String host = uri.getAuthority();
        if(uri != null && (!TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(host))) {
            if("mtopen".equals(protocol) && "m".equals(host)) {
                return uri.getQueryParameter("to");
            }
        }
        return null;
    }


    /**
     * Limits the inherited plan list to at most three rows and opens the detail screen when a plan
     * row is tapped.
     */
    class PlanListAdapter extends OwnPlanAdapter{

        public PlanListAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public int getItemCount() {
            if (plans == null) {
                return 0;
            }
            // Caps the count at three: 5 plans show 3 rows, 2 plans show 2.
            return plans.size() > 3 ? 3 : plans.size();
        }

        @Override
        public void onClick(View view) {
            if(view.getId() == AppResources.IdRes.ownPlanRootView){
                // The row's tag holds its PlanDetailVO, whose id is boxed as a Long for the detail
                // screen.
                PlanDetailVO plan = (PlanDetailVO) view.getTag();
                // 跳转到计划详情界面
                PlanDetailActivityV2.start(view.getContext(),Long.valueOf(plan.getId()));
                plans.indexOf(plan);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context)
                .inflate(AppResources.LayoutRes.beauty_manager_new_header_unplan, parent, false);
        HeaderViewHolder holder = new HeaderViewHolder(itemView);

        // 配置计划列表
        planAdapter = new PlanListAdapter(recyclerView);
        // The adapter set here is the same one stored in planAdapter, which later binds update.
        holder.planRecycler.setAdapter(planAdapter);
        holder.planRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // White 10dp dividers between plan rows.
        BaseDividerDecoration h = new BaseDividerDecoration(DensityUtils.dpToPx(itemView.getContext(), 10f));
        h.setColor(Color.WHITE);
        holder.planRecycler.addItemDecoration(h);

        // Only the more link is wired here; tip views get the listener as they are inflated during
        // binding.
        holder.planMoreView.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull final RecyclerView.ViewHolder holder) {
        BeautyHeaderWrapVO vo = (BeautyHeaderWrapVO) items.get(position);
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;



        // The item view also gets this listener; onClick acts only on the more-link and tip ids.
        headerViewHolder.itemView.setTag(vo);
        headerViewHolder.itemView.setOnClickListener(this);

        // 绑定贴士
        if(vo.getBeautyTipsVO() != null) {
            // Rebuilds the flipper only when the tips object differs by equals from the cached
            // one, then caches it so identical rebinding leaves flipping undisturbed.
            if(!vo.getBeautyTipsVO().equals(headerViewHolder.boundHeader.getBeautyTipsVO())) {
                headerViewHolder.boundHeader.setBeautyTipsVO(vo.getBeautyTipsVO());
                headerViewHolder.tipFlipper.removeAllViews();
                if(CollectionUtils.isNotEmpty(vo.getBeautyTipsVO().getTips())) {
                    headerViewHolder.tipFlipper.setVisibility(View.VISIBLE);
                    for(BeautyTipsVO.TipsDetailVO tip : vo.getBeautyTipsVO().getTips()) {
                        // Inflated with a null parent because addView below attaches it to the
                        // flipper.
                        TextView tipView = (TextView) LayoutInflater.from(headerViewHolder.tipFlipper.getContext()).inflate(AppResources.LayoutRes.beauty_manager_tip_flipper_item, null);
                        if(TextUtils.isEmpty(tip.getUri())) {
                            tipView.setText(tip.getContent());
                        } else {
                            // Tips with a URI get a trailing space that a centered arrow image
                            // replaces visually: the span covers just that last character, from
                            // length-1 to length.
                            SpannableStringBuilder spb = new SpannableStringBuilder(tip.getContent());
                            spb.append(" ");
                            CenteredImageSpan span = new CenteredImageSpan(headerViewHolder.itemView.getContext(), AppResources.DrawableRes.beauty_tips_more);
                            spb.setSpan(span, spb.length() - 1, spb.length(),
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tipView.setText(spb);
                        }
                        // The URI, possibly empty, rides in the tag for onClick.
                        tipView.setTag(tip.getUri());
                        tipView.setOnClickListener(this);
                        headerViewHolder.tipFlipper.addView(tipView);
                    }
                    // With two or more tips the flipper stays invisible for 200 ms, then shows and
                    // flips; the immediate startFlipping after this block runs in both cases.
                    if(vo.getBeautyTipsVO().getTips().size() > 1) {
                        headerViewHolder.tipFlipper.setVisibility(View.INVISIBLE);
                        headerViewHolder.tipFlipper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                headerViewHolder.tipFlipper.setVisibility(View.VISIBLE);
                                headerViewHolder.tipFlipper.startFlipping();
                            }
                        }, 200);
                    } else {
                        // With one tip, flipping is stopped now and again 200 ms later, so the
                        // startFlipping call below is undone by the delayed stop.
                        headerViewHolder.tipFlipper.stopFlipping();
                        headerViewHolder.tipFlipper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                headerViewHolder.tipFlipper.stopFlipping();
                            }
                        }, 200);
                    }
                    headerViewHolder.tipFlipper.startFlipping();
                } else {
                    headerViewHolder.tipFlipper.setVisibility(View.GONE);
                }
            }
        } else {
            // Clearing the cache makes the next non-null tips rebuild the flipper.
            headerViewHolder.boundHeader.setBeautyTipsVO(null);
            headerViewHolder.tipFlipper.setVisibility(View.GONE);
        }

        // 绑定计划列表
        if(vo.getPlanWrapVO() != null) {
            if(!vo.getPlanWrapVO().equals(headerViewHolder.boundHeader.getPlanWrapVO())) {
                headerViewHolder.boundHeader.setPlanWrapVO(vo.getPlanWrapVO());
                // The new plan list goes to the shared adapter; the more link shows only when the
                // wrapper reports further plans.
                this.planAdapter.setPlans(vo.getPlanWrapVO().getList());
                headerViewHolder.planMoreView.setVisibility(vo.getPlanWrapVO().isHasMore() ? View.VISIBLE : View.GONE);
            }
        } else {
            headerViewHolder.boundHeader.setPlanWrapVO(null);
            // The cast selects the List overload of setPlans for the null argument.
            this.planAdapter.setPlans((List<PlanDetailVO>) null);
            headerViewHolder.planMoreView.setVisibility(View.GONE);
        }

        // 绑定刚发现 or 显示正在分析界面
        if(vo.getBeautyStewardVO() != null) {
            // The animation runs only when the steward object is new and stewardEnabled is still
            // true; once the flag is false a changed steward leaves the views and the cache as
            // they were.
            if(!vo.getBeautyStewardVO().equals(headerViewHolder.boundHeader.getBeautyStewardVO()) && stewardEnabled) {
                stewardEnabled = false;  // 动画只播放一次
                headerViewHolder.boundHeader.setBeautyStewardVO(vo.getBeautyStewardVO());
                headerViewHolder.unplanAnimation.setVisibility(View.VISIBLE);
                headerViewHolder.stewardCard.setVisibility(View.GONE);
                // The animation view shows tags built from the report while the card stays hidden.
                headerViewHolder.unplanAnimation.setProblems(buildReportTags(vo.getBeautyStewardVO().getReport()));
                headerViewHolder.unplanAnimation.startAnimation();
                // The end listener is set after startAnimation; when all animations finish, the
                // animation view goes away and the card fades from alpha 0 to 1 over 500 ms.
                headerViewHolder.unplanAnimation.setAnimatorEndListener(new BeautyUnplanAnimationView.AnimatorEndListener() {
                    @Override
                    public void onAnimationsFinished() {
                        headerViewHolder.unplanAnimation.setVisibility(View.GONE);
                        headerViewHolder.stewardCard.setVisibility(View.VISIBLE);

                        headerViewHolder.stewardCard.setAlpha(0f);
                        ObjectAnimator oa = ObjectAnimator.ofFloat(headerViewHolder.stewardCard, View.ALPHA, 1f);
                        oa.setDuration(500);
                        oa.start();
                    }
                });
            }
        } else {
            // Without steward data the card shows at once with no animation, and the cleared cache
            // lets later data trigger the animation if it is still enabled.
            headerViewHolder.boundHeader.setBeautyStewardVO(null);
            headerViewHolder.unplanAnimation.setVisibility(View.GONE);
            headerViewHolder.stewardCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the animation's tag list in order: skin type name, whitening tag, age with the years
     * suffix, then at most three existing problem names; a null report gives an empty list. E.g. a
     * report with a listed skin type, a colour, age 25 and five problems yields six tags: type,
     * whitening, "25岁" and the first three problems.
     */
    private List<String> buildReportTags(LanvaVoReportVO report) {
        List<String> problems = new ArrayList<>();
        if (report == null) {
            return problems;
        } else {
            // 皮肤类型
            if (report.getSkinType() != null) {
                // The skin type with this code adds no tag; any other type adds its name.
                if ("fz001".equals(report.getSkinType().getCode())) {

                } else {
                    problems.add(report.getSkinType().getName());
                }
            }

            // Any non-null skin colour adds the fixed whitening tag; the colour's own value is not
            // read.
            if (report.getSkinColor() != null) {
                problems.add("美白");
            }

            // 年龄
            if (report.getSkinAge() != null) {
                problems.add(String.valueOf(report.getSkinAge().getAge()) + "岁");
            }

            // 最多三个问题
            List<LanvaVoReportProblemVO> ps = report.getExistProblems();
            if (CollectionUtils.isNotEmpty(ps)) {
                int i = 0;
                for (LanvaVoReportProblemVO p : ps) {
                    // Stops after three problems even when more are listed.
                    if (i >= 3) {
                        break;
                    }
                    // This combined acne label is shortened to its first part; other names are
                    // added as given.
                    if (p.getName().equals("痘痘/痘印")) {
                        problems.add("痘痘");
                    } else {
                        problems.add(p.getName());
                    }
                    i++;
                }
            }
            return problems;
        }
    }
}
