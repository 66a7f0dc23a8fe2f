/*
 * Fills and drives a screen header: a greeting line, a rotating tips flipper, a grid of ten
 * function cells, and either a flipper of ongoing plans or a pager of recommended plans. The owner
 * creates it with an inflated root and a HeaderActionListener, then pushes data through the bind
 * methods; each stores its value object and rebuilds only its own views. The two plan areas come
 * from ViewStubs that are inflated lazily inside bindSteward, so bindSteward must run before
 * bindRecommendPlans or bindOngoingPlans can find their pager or flipper. Except the plain search
 * icon, clickable views route to the single onClick, which dispatches by view id, reads the tags
 * set during binding and forwards to the listener.
 */
package com.renvozo.nortadex.galderel.manager.viewholder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.item.CenteredImageSpan;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.manager.model.BeautyUvInfo;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyStewardVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyThemeVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyTipsVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanOngoingVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanWrapVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportSkinColorVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportSkinTypeVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.weibo.tqt.sdk.model.Live;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.user.AccountManager;
import app.user.ServerTimeSync;
import common.CollectionUtils;
import app.datetime.DateUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import app.graphics.DrawableUtils;
import pager.PagerAdapterBase;
import resources.AppResources;
import app.device.ScreenUtils;
import app.typeface.AppTypefaces;
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * 美容管家Header视图的ViewHolder
 */

public class GaldeRelHeaderViewHolder implements View.OnClickListener {
    /**
     * Root passed in by the owner; used to reach the ViewStubs and as the Context source for
     * typefaces, colors and strings.
     */
    private View rootView;
    private ViewFlipper tipsFlipper;
    private TextView tipsTitle;
    private ImageView tipsIcon;
    private GridLayout functionGrid;
    private ImageView searchIcon, searchIconAlt;
    /**
     * Both stay null until their ViewStub is inflated; the show methods keep at most one of them
     * visible.
     */
    private View planedContainer;
    private View noPlanContainer;

    /**
     * Set only when buildFunctionGrid reaches COSMETIC_MANAGE, so setUnreadVisible can toggle that
     * cell's badge without rebuilding the grid.
     */
    FunctionCellViews cosmeticCells;
    private ImageView calendarIcon;
    /**
     * Exists only after showPlanedSection has inflated its stub; bindOngoingPlans returns early
     * while it is null.
     */
    private ViewFlipper planFlipper;
    /**
     * Exists only after showNoPlanSection has inflated its stub; bindRecommendPlans skips the
     * pager while it is null.
     */
    private ViewPager planPager;
    private TextView planMoreText;
    private View cameraSearchView;

    /**
     * Last bound steward; buildFunctionGrid and the grid branch of onClick read it, and the grid
     * stays unbuilt while it is null.
     */
    private BeautyStewardVO steward;
    /**
     * Read by the tips flipper's layout listener to choose the icon for the displayed tip.
     */
    private BeautyTipsVO tips;
    PlanOngoingVO ongoingPlan;
    /**
     * Set by bindTheme and handed to onHotListClick; it stays null until bindTheme runs.
     */
    private String themeUrl;
    private PlanPagerAdapter planAdapter;

    /**
     * Secondary tag keys, so a view's primary tag can still hold a plan id or a Function.
     */
    private static final int positionTagKey = AppResources.IdRes.galderel_position;
    private static final int planTagKey = AppResources.IdRes.galderel_plan;
    /**
     * May be null; every place that calls it checks first.
     */
    HeaderActionListener listener;

    /**
     * Caches the header views and wires them up. Camera search goes through onClick, while the
     * main search icon opens a product search with an empty query directly.
     */
    public GaldeRelHeaderViewHolder(View rootView, HeaderActionListener listener) {
        this.listener = listener;
        this.rootView = rootView;
        tipsFlipper = (ViewFlipper) rootView.findViewById(AppResources.IdRes.tipsFlipper);
        tipsTitle = (TextView) rootView.findViewById(AppResources.IdRes.tipsTitleTV);
        tipsIcon = (ImageView) rootView.findViewById(AppResources.IdRes.tipsIV);
        functionGrid = (GridLayout) rootView.findViewById(AppResources.IdRes.gridLayout);
        searchIcon = (ImageView) rootView.findViewById(AppResources.IdRes.searchBarIV);
        searchIconAlt = (ImageView) rootView.findViewById(AppResources.IdRes.searchBarIV1);
        cameraSearchView = rootView.findViewById(AppResources.IdRes.ivCameraSearch);
        cameraSearchView.setOnClickListener(this);

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModuleServiceManager.getSearchProvider().searchProducts(v.getContext(), "");
            }
        });

        // Runs on layout passes of the tips flipper and keeps tipsIcon in step with whichever tip
        // child is shown.
        tipsFlipper.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (tips == null || CollectionUtils.isEmpty(tips.getTips())) {
                    return;
                }
                final int position = tipsFlipper.getDisplayedChild();
                // The index check covers a displayed child beyond the current tip list. In that
                // case, or when the tip has no picture, the default tips icon is loaded.
                if (position < tips.getTips().size() && !TextUtils.isEmpty(tips.getTips().get(position).getPic())) {
                    ImageLoader.loadImage(tips.getTips().get(position).getPic(), tipsIcon, AppResources.DrawableRes.beauty_manager_tips_icon, AppResources.DrawableRes.beauty_manager_tips_icon);
                } else {
                    ImageLoader.loadResource(tipsIcon, AppResources.DrawableRes.beauty_manager_tips_icon);
                }

            }
        });
    }

    /**
     * Order matters: the grid and plan section are built from the new steward before the greeting
     * reads its report.
     */
    public void bindSteward(BeautyStewardVO steward) {
        this.steward = steward;
        buildFunctionGrid();
        updatePlanSection();
        updateGreeting();
    }

    /**
     * Text always starts with "Hi，" and ends with "~". A logged-in user's nickname wins. Without
     * one, report gender 0 appends " 小姐姐" and any other value " 小哥哥". With no user and no report,
     * the result is just "Hi，~".
     */
    private void updateGreeting() {
        tipsTitle.setText("Hi，");
        if (AccountManager.getInstance().getUserInfo() != null) {
            tipsTitle.append(AccountManager.getInstance().getUserInfo().getUserNick());
        } else if (steward != null && steward.getReport() != null) {
            if (steward.getReport().getGender() == 0) {
                tipsTitle.append(" 小姐姐");
            } else {
                tipsTitle.append(" 小哥哥");
            }
        }
        tipsTitle.append("~");
    }

    private void updatePlanSection() {
        // A null steward or a plan count of zero both lead to the no-plan section.
        if (steward != null && steward.getPlanCount() > 0) {
            showPlanedSection();
        } else {
            showNoPlanSection();
        }
    }

    /**
     * A ViewStub can inflate only once and is removed from the hierarchy afterwards. Later calls
     * therefore reuse the cached container and only make it visible again.
     */
    private void showNoPlanSection() {
        if (noPlanContainer == null) {
            noPlanContainer = ((ViewStub) rootView.findViewById(AppResources.IdRes.header_noplan)).inflate();
            planPager = (ViewPager) noPlanContainer.findViewById(AppResources.IdRes.melmeRiaVP);
            planPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // setPlans appends two null sentinels, so position count-2 is the "more"
                    // placeholder. Selecting it snaps back to count-3, the last real plan, and
                    // opens more plans. Example: 3 plans give a count of 5, so selecting page 3
                    // jumps back to page 2. Pages can only be selected once bindRecommendPlans has
                    // set planAdapter.
                    if (position == (planAdapter.getCount() - 2) && planAdapter.getCount() >= 3) {
                        planPager.setCurrentItem(planAdapter.getCount() - 3);
                        if (listener != null) {
                            listener.onMorePlansClick();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Handled by the melmeRiaMoreTV branch of onClick.
            planMoreText = (TextView) noPlanContainer.findViewById(AppResources.IdRes.melmeRiaMoreTV);
            planMoreText.setOnClickListener(this);
        } else {
            noPlanContainer.setVisibility(View.VISIBLE);
        }
        if (planedContainer != null) {
            planedContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors showNoPlanSection: inflate on first use, re-show afterwards, and hide the other
     * container if it exists.
     */
    private void showPlanedSection() {
        if (planedContainer == null) {
            planedContainer = ((ViewStub) rootView.findViewById(AppResources.IdRes.header_planed)).inflate();
            planFlipper = (ViewFlipper) planedContainer.findViewById(AppResources.IdRes.flipperPlan);
            calendarIcon = (ImageView) planedContainer.findViewById(AppResources.IdRes.calendarIV);
            calendarIcon.setOnClickListener(this);
        } else {
            planedContainer.setVisibility(View.VISIBLE);
        }
        if (noPlanContainer != null) {
            noPlanContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every cell on each call, one per Function in declaration order. With a null steward
     * it returns before clearing, so any old grid stays.
     */
    private void buildFunctionGrid() {
        if (steward == null) {
            return;
        }
        functionGrid.removeAllViews();
        for (int i = 0; i < Function.values().length; i++) {
            Function function = Function.values()[i];
            // Inflated without attaching; the cell is added at the end together with its computed
            // GridLayout params.
            View gridRoot = LayoutInflater.from(functionGrid.getContext()).inflate(AppResources.LayoutRes.beauty_manager_grid_flipper, functionGrid, false);
            ViewFlipper flipper = (ViewFlipper) gridRoot.findViewById(AppResources.IdRes.functionFlipper);
            TextView titleView = (TextView) gridRoot.findViewById(AppResources.IdRes.gridTitleTV);
            titleView.setText(function.getName());
            gridRoot.setOnClickListener(this);
            // The Function tag is what onClick and bindTheme use to identify the cell.
            gridRoot.setTag(function);

            // Five columns, each with width 0 and weight 1, so cells share the row width equally.
            // Index i lands at row i/5 and column i%5; for example, i=7 gives row 1, column 2.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = 0;
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            params.rowSpec = GridLayout.spec(i / 5, 1f);
            int col = i % 5;
            params.columnSpec = GridLayout.spec(col, 1f);

            // Only cells in column 1 get the extra 17dp bottom margin.
            if (col == 1) {
                params.setMargins(0, 0, 0, DensityUtils.dpToPx(17f));
            }

            // This static item is always flipper child 0; bindTheme keeps index 0 and adds themed
            // children after it.
            View view = LayoutInflater.from(functionGrid.getContext()).inflate(AppResources.LayoutRes.beauty_manager_grid_item, flipper, false);
            flipper.addView(view);
            ImageView iv = (ImageView) view.findViewById(AppResources.IdRes.gridIV);
            TextView tv = (TextView) view.findViewById(AppResources.IdRes.gridDetailTV);
            View badgeView = view.findViewById(AppResources.IdRes.badgeView);

            switch (function) {
                case SKIN_TEST:
                    iv.setImageResource(AppResources.DrawableRes.beauty_manager_function_skintest);
                    break;
                case SKIN_STATE:
                    iv.setImageResource(AppResources.DrawableRes.beauty_manager_function_skinstate);

                    ViewGroup.MarginLayoutParams skinStateTvParams = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
                    skinStateTvParams.topMargin = DensityUtils.dpToPx(9f);

                    // Score digits use a heavy typeface at 18dp, then "分" at 9dp; dotPos marks the
                    // boundary. Example: a score of 86 gives "86分" with spans over [0,2) and
                    // [2,3). With no report only "分" is shown, and the first two spans are empty.
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    if (steward.getReport() != null) {
                        sb.append(String.valueOf(steward.getReport().getTotalScore()));
                    }
                    final int dotPos = sb.length();

                    tv.setTextColor(Color.parseColor("#714f43"));
                    sb.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(rootView.getContext())), 0, dotPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new AbsoluteSizeSpan(18, true), 0, dotPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sb.append("分");
                    sb.setSpan(new AbsoluteSizeSpan(9, true), dotPos, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv.setText(sb);
                    break;
                case PROBLEM_SCHEME:
                    iv.setImageResource(AppResources.DrawableRes.beauty_manager_function_scheme);

                    ViewGroup.MarginLayoutParams schemeTvParams = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
                    schemeTvParams.topMargin = DensityUtils.dpToPx(13f);

                    tv.setTextColor(Color.parseColor("#895460"));
                    SpannableStringBuilder schemeText = new SpannableStringBuilder();
                    // A problem name of four or more characters narrows the text to 35dp; anything
                    // shorter, including the empty name for a null report, gets 45dp.
                    String problem = pickProblemName(steward.getReport());
                    if (problem.length() >= 4) {
                        ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                        layoutParams.width = DensityUtils.dpToPx(35f);
                        tv.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                        layoutParams.width = DensityUtils.dpToPx(45f);
                        tv.setLayoutParams(layoutParams);
                    }
                    schemeText.append(problem);
                    // The regular typeface at 12dp covers the whole problem name.
                    schemeText.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(rootView.getContext())), 0, schemeText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    schemeText.setSpan(new AbsoluteSizeSpan(12, true), 0, schemeText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv.setText(schemeText);
                    break;
                case MY_PLAN:
                    iv.setImageResource(AppResources.DrawableRes.beauty_manager_function_plan);
                    break;
                case INSTRUMENT:
                    iv.setImageResource(AppResources.DrawableRes.beauty_manager_function_instrument);
                    break;
                case AR_TEST:
                    iv.setImageResource(AppResources.DrawableRes.beauty_manager_function_artest);
                    break;
                case COSMETIC_MANAGE:
                    // Keeps the cosmetic cell's views for later badge updates.
                    cosmeticCells = new FunctionCellViews(gridRoot, flipper, titleView, view, iv, tv, badgeView);
                    // The badge follows the steward's unread flag each time the grid is rebuilt.
                    badgeView.setVisibility(steward.isHasUnread() ? View.VISIBLE : View.GONE);
                    iv.setImageResource(AppResources.DrawableRes.beauty_manager_function_comestic);
                    break;
                case HOT_LIST:
                    iv.setImageResource(AppResources.DrawableRes.beauty_manager_function_hotlist);
                    break;
                case ELEMENT:
                    iv.setImageResource(AppResources.DrawableRes.beauty_manager_function_element);
                    break;
                case BEAUTY_DRESSER_WISH_LIST:
                    iv.setImageResource(AppResources.DrawableRes.beauty_manager_function_scheme);
                    // A seeding count of zero or less shows only the default wish-list icon with
                    // no text. Otherwise the count is drawn in a heavy 18dp font, "件" at 9dp, and
                    // one color span covers both.
                    if (steward.getSeedingCount() <= 0) {
                        iv.setImageResource(AppResources.DrawableRes.beauty_manager_function_wishlist_default);
                    } else {
                        iv.setImageResource(AppResources.DrawableRes.beauty_manager_function_wishlist);

                        final ViewGroup.MarginLayoutParams tvlp = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
                        tvlp.topMargin = DensityUtils.dpToPx(6f);

                        SpannableStringBuilder sbg = new SpannableStringBuilder();
                        sbg.append(String.valueOf(steward.getSeedingCount()));
                        final int sspos = sbg.length();
                        sbg.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(rootView.getContext())), 0, sspos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        sbg.setSpan(new AbsoluteSizeSpan(18, true), 0, sspos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        sbg.append("件");
                        sbg.setSpan(new AbsoluteSizeSpan(9, true), sspos, sbg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        sbg.setSpan(new ForegroundColorSpan(Color.parseColor("#48384f")), 0, sbg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv.setText(sbg);
                    }
                    break;
                default:
                    break;
            }

            functionGrid.addView(gridRoot, params);
        }
    }

    /**
     * Updates the steward's flag so the next grid rebuild keeps the same badge state, and toggles
     * the live badge if the cosmetic cell exists.
     */
    public void setUnreadVisible(boolean unreadVisible) {
        if (steward != null) {
            steward.setHasUnread(unreadVisible);
        }
        if (cosmeticCells != null && cosmeticCells.badgeView != null) {
            cosmeticCells.badgeView.setVisibility(unreadVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns "" for a null report. Otherwise it removes the first entry whose code is "zhi" from
     * the list returned by getManagerProblems, picks one remaining entry at random, and maps it to
     * a display name. The chosen code is stored on the report, which onClick later passes to
     * onProblemSchemeClick. A random pick means each grid rebuild may show a different problem.
     */
    private String pickProblemName(LanvaVoReportVO report) {
        if (report == null) {
            return "";
        }
        BaseLanvaVoReportProblemVO problemVO = null;
        String name = "";
        final List<BaseLanvaVoReportProblemVO> problemVOList = report.getManagerProblems();
        for (BaseLanvaVoReportProblemVO v : problemVOList) {
            if ("zhi".equals(v.getCode())) {
                // Breaking right after the removal stops the for-each loop from advancing its
                // iterator over a list that was just changed, which would throw
                // ConcurrentModificationException.
                problemVOList.remove(v);
                break;
            }
        }
        if (CollectionUtils.isNotEmpty(problemVOList)) {
            final int index = new Random().nextInt(problemVOList.size());
            problemVO = problemVOList.get(index);
            if (problemVO instanceof LanvaVoReportProblemVO) {
                LanvaVoReportProblemVO reportProblemVO = (LanvaVoReportProblemVO) problemVO;
                // The name "痘痘/痘印" is shortened to "痘痘"; other problem names pass through
                // unchanged.
                if (reportProblemVO.getName().equals("痘痘/痘印")) {
                    name = "痘痘";
                } else {
                    name = reportProblemVO.getName();
                }
            } else if (problemVO instanceof LanvaVoReportSkinColorVO) {
                name = "美白";
            } else if (problemVO instanceof LanvaVoReportSkinTypeVO) {
                name = ((LanvaVoReportSkinTypeVO) problemVO).getName();
            }
        }
        // The code is recorded whenever an entry was picked, even when its type matched none of
        // the branches and the name stayed "".
        if (problemVO != null) {
            report.setCurrentSelectedProblemCode(problemVO.getCode());
        }
        return name;
    }

    /**
     * A null tips object or an empty list hides the flipper. Otherwise the flipper's children are
     * replaced with one view per tip, each tagged with its TipsDetailVO for onClick.
     */
    public void bindTips(BeautyTipsVO tips) {
        this.tips = tips;
        if (this.tips != null) {
            tipsFlipper.removeAllViews();
            if (CollectionUtils.isNotEmpty(this.tips.getTips())) {
                tipsFlipper.setVisibility(View.VISIBLE);
                for (final BeautyTipsVO.TipsDetailVO tip : this.tips.getTips()) {
                    View inflate = LayoutInflater.from(tipsFlipper.getContext()).inflate(AppResources.LayoutRes.beauty_manager_tip_flipper_item, null);
                    final TextView tv = (TextView) inflate.findViewById(AppResources.IdRes.tip_flipper_item);
                    final TextView switchCityView = (TextView) inflate.findViewById(AppResources.IdRes.switchCityTV);

                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    // Tips of type 2 get a weather prefix only when location, city info and live
                    // weather are all present. The prefix is "今日", city, temperature and unit,
                    // "，", weather, "且", UV text, "，湿度", humidity and "%，", and the switch-city
                    // button is shown. Any other tip hides that button.
                    if (tip.getType() == 2 && tips.getBeautyLocationVO() != null && tips.getCityInfo() != null && tips.getCityInfo().getLive() != null) {
                        sb.append("今日");
                        sb.append(tips.getBeautyLocationVO().getCity());
                        Live live = tips.getCityInfo().getLive();
                        sb.append(String.valueOf(live.getTemperature()));
                        sb.append(rootView.getContext().getString(AppResources.StringRes.beauty_manager_temperature_icon));
                        sb.append("，");
                        sb.append(live.getWeatherDesc());
                        sb.append("且");
                        sb.append(BeautyUvInfo.getUvDescription(tips.getCityInfo()));
                        sb.append("，湿度");
                        sb.append(String.valueOf(live.getHumidity()));
                        sb.append("%，");
                        switchCityView.setVisibility(View.VISIBLE);
                        switchCityView.setOnClickListener(this);
                    } else {
                        switchCityView.setVisibility(View.GONE);
                    }
                    sb.append(tip.getContent());
                    // Line breaks before the button depend on the text length so far: up to 20
                    // characters adds two newlines, up to 40 adds one, and longer text adds a
                    // space. Example: a 25-character tip gets one "\n".
                    if (tip.getButton() != null) {
                        // 控制换行...
                        if (sb.length() <= 20) {
                            sb.append("\n\n");
                        } else if (sb.length() <= 40) {
                            sb.append("\n");
                        } else {
                            sb.append(" ");
                        }

                        // 点击进入
                        int btnBegin = sb.length();
                        sb.append(tip.getButton());
                        // The button text is colored, then a trailing space is appended so
                        // CenteredImageSpan has exactly one character to draw the arrow icon over.
                        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(rootView.getContext(), AppResources.Color2.reddishPink)), btnBegin, sb.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        sb.append(" ");
                        sb.setSpan(new CenteredImageSpan(rootView.getContext(), AppResources.DrawableRes.beauty_tips_more_red), sb.length() - 1, sb.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (tip.getType() == 2 && tips.getBeautyLocationVO() != null && tips.getCityInfo() != null && tips.getCityInfo().getLive() != null) {
                        // Posted so it runs after the setText below and after layout, when the
                        // measured widths are real. It drops one character at a time until the
                        // text fits within three line widths minus the switch-city width and 50dp,
                        // then appends "..." if anything was cut. Example: a 300px line, a 60px
                        // button and 50dp of 150px give an 690px budget.
                        tv.post(new Runnable() {
                            @Override
                            public void run() {
                                // 文案最长为二到三行，如果长度大于二到三行，则进行截取并加省略号
                                int end = tv.getText().length();
                                while (end > 0) {
                                    float width = tv.getPaint().measureText(tv.getText(), 0, end);
                                    // 每行的长度应该减去灰色色块长度和对应的margin距离，但是又不应该过多，容易造成空白过多的bug
                                    // 最后减去50dp可以基本解决这个问题
                                    if (width < tv.getMeasuredWidth() * 3 - switchCityView.getMeasuredWidth() - DensityUtils.dpToPx(50f)) {
                                        int fullLength = tv.getText().length();
                                        tv.setText(tv.getText().subSequence(0, end));

                                        if (end < fullLength) {
                                            tv.append("...");
                                        }
                                        break;
                                    }
                                    end--;
                                }
                            }
                        });
                    }

                    tv.setText(sb);
                    tv.setTag(tip);
                    tv.setOnClickListener(this);
                    tipsFlipper.addView(inflate);
                }

                // Several tips: the flipper is hidden for 500ms before it is shown again, and
                // flipping starts right away.
                if (this.tips.getTips().size() > 1) {
                    tipsFlipper.setVisibility(View.INVISIBLE);
                    tipsFlipper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipsFlipper.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    tipsFlipper.startFlipping();
                } else {
                    // Single tip: its picture is loaded straight into tipsIcon. Flipping is
                    // stopped now and again 200ms later.
                    if (!TextUtils.isEmpty(this.tips.getTips().get(0).getPic())) {
                        ImageLoader.loadImage(this.tips.getTips().get(0).getPic(), tipsIcon, AppResources.DrawableRes.beauty_manager_tips_icon, AppResources.DrawableRes.beauty_manager_tips_icon);
                    }
                    tipsFlipper.stopFlipping();
                    tipsFlipper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipsFlipper.stopFlipping();
                        }
                    }, 200);
                }
            } else {
                tipsFlipper.setVisibility(View.GONE);
            }
        } else {
            tipsFlipper.setVisibility(View.GONE);
        }
    }

    /**
     * The new theme's URL is stored on every call, but with no old theme the grid is left
     * untouched. Each cell is reset to its static child 0, and the cell whose Function type
     * matches the old theme gets that theme's icon and name. A non-empty new-theme name on its
     * matching cell is applied last, so it overrides the old name when both themes target the same
     * cell.
     */
    public void bindTheme(BeautyThemeVO oldTheme, BeautyThemeVO newTheme) {
        themeUrl = newTheme.getUrl();
        if (oldTheme == null) {
            return;
        }
        for (int i = 0; i < functionGrid.getChildCount(); i++) {
            View child = functionGrid.getChildAt(i);
            Function func = (Function) child.getTag();
            final ViewFlipper functionFlipper = (ViewFlipper) child.findViewById(AppResources.IdRes.functionFlipper);
            TextView functionTextTV = (TextView) child.findViewById(AppResources.IdRes.gridTitleTV);

            // 从flipper的index 1 开始移除
            if (functionFlipper.getChildCount() >= 2) {
                functionFlipper.removeViews(1, functionFlipper.getChildCount() - 1);
            }

            if (func.getType() == oldTheme.getType() && !TextUtils.isEmpty(oldTheme.getIcon())) {
                // The icon view becomes child 1. The flipper stays hidden for 200ms, then is shown
                // and alternates between the static item and the theme icon.
                ImageView imageView = (ImageView) LayoutInflater.from(functionFlipper.getContext()).inflate(AppResources.LayoutRes.beauty_manager_grid_item_gif, functionFlipper, false);
                ImageLoader.loadPlain(imageView, oldTheme.getIcon());
                functionFlipper.addView(imageView);
                functionFlipper.setVisibility(View.INVISIBLE);
                functionFlipper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        functionFlipper.setVisibility(View.VISIBLE);
                        functionFlipper.startFlipping();
                    }
                }, 200);

                if (!TextUtils.isEmpty(oldTheme.getName())) {
                    functionTextTV.setText(oldTheme.getName());
                }
            } else {
                functionFlipper.setDisplayedChild(0);
            }

            if (func.getType() == newTheme.getType() && !TextUtils.isEmpty(newTheme.getName())) {
                functionTextTV.setText(newTheme.getName());
            }

        }
    }

    public void bindRecommendPlans(PlanWrapVO vo) {


        // With no recommended plans the no-plan container is hidden as well. A null pager, meaning
        // the planed section is active, leaves everything unchanged.
        if (vo == null || CollectionUtils.isEmpty(vo.getList())) {
            if (noPlanContainer != null) {
                noPlanContainer.setVisibility(View.GONE);
            }
            return;
        }
        if (planPager != null) {
            // A new adapter is created on each call, and onPageSelected reads it through
            // planAdapter.
            planAdapter = new PlanPagerAdapter();
            planAdapter.setPlans(vo.getList());
            planPager.setAdapter(planAdapter);
            planPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    Debug.a("transformPage", "transformPage position" + position);
                    // 根据位置缩放页面
                    float value = (Math.abs(Math.abs(position) - 1) / 4) + 0.8f;
                    page.setScaleX(value);
                    page.setScaleY(value);
                }
            });
        }
    }

    /**
     * The plan is stored even when the flipper does not exist yet. Priority: only the first of
     * today's plans when any exist. Otherwise the challenge reminder comes first, followed by
     * every recommended plan.
     */
    public void bindOngoingPlans(PlanOngoingVO ongoingPlanVO) {
        this.ongoingPlan = ongoingPlanVO;
        if (planFlipper == null || ongoingPlanVO == null) {
            return;
        }
        planFlipper.removeAllViews();
        // 今日进行中
        if (CollectionUtils.isNotEmpty(ongoingPlanVO.getTodayPlanList())) {
            PlanDetailVO v = ongoingPlanVO.getTodayPlanList().get(0);
            addPlanItem(v.getId(), v.getName(), planActivityType(v), null, false);
        } else if (ongoingPlanVO.getChallengeRemind() != null || ongoingPlanVO.getRecommendList() != null) {
            // 活动
            // 已挑战的
            if (ongoingPlanVO.getChallengeRemind() != null) {
                PlanDetailVO.PlanActivityVO actVO = ongoingPlanVO.getChallengeRemind();
                StringBuilder sb = new StringBuilder();
                long serverTime = ServerTimeSync.getInstance().getServerTime();
                // Before the start time the status reads days-until-start plus "天后开始", for example
                // "3天后开始". After the start, a finished challenge reads "已开奖". Otherwise the status
                // is empty, and addPlanItem then shows the "立即完成" button instead.
                if (serverTime < actVO.getStartTime()) {
                    sb.append(String.valueOf(DateUtils.daysBetweenMillis(serverTime,
                            actVO.getStartTime())));
                    sb.append("天后开始");
                } else if (actVO.getChallenge().isFinished()) {
                    sb.append("已开奖");
                }
                addPlanItem(actVO.getPlanId(), actVO.getName(), challengeType, sb.toString(), false);
            }
            // 推荐
            if (CollectionUtils.isNotEmpty(ongoingPlanVO.getRecommendList())) {
                for (PlanDetailVO vo : ongoingPlanVO.getRecommendList()) {
                    addPlanItem(vo.getId(), vo.getName(), planActivityType(vo), null, true);
                }
            }
        }

        // One item: visible, no flipping, stopped again 200ms later. Several: hidden for 200ms,
        // then shown and flipping. None: hidden entirely.
        int size = planFlipper.getChildCount();
        if (size == 1) {
            planFlipper.setVisibility(View.VISIBLE);
            planFlipper.stopFlipping();
            planFlipper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    planFlipper.stopFlipping();
                }
            }, 200);
        } else if (size > 1) {
            planFlipper.setVisibility(View.INVISIBLE);
            planFlipper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    planFlipper.setVisibility(View.VISIBLE);
                    planFlipper.startFlipping();
                }
            }, 200);

        } else {
            planFlipper.setVisibility(View.GONE);
        }
    }

    /**
     * Activity type codes shared by planActivityType and addPlanItem to pick the tag label and
     * icon.
     */
    public int noneType = 0;
    public int redPacketType = 1;
    public int challengeType = 2;
    public int luckDrawType = 3;

    /**
     * Checks red packet first, then challenge, then luck draw; a null activity, or one matching
     * none of these, gives noneType.
     */
    private int planActivityType(PlanDetailVO vo) {
        int type = noneType;

        if (vo.getActivity() != null && vo.getActivity().isRedPacketActivity()) {
            type = redPacketType;
        } else if (vo.getActivity() != null && vo.getActivity().isChallengeActivity()) {
            type = challengeType;
        } else if (vo.getActivity() != null && vo.getActivity().isLuckDrawActivity()) {
            type = luckDrawType;
        }
        return type;
    }

    private void addPlanItem(long planId, String planName, int type, String tagText, boolean showNewButton) {
        View inflate = LayoutInflater.from(planFlipper.getContext()).inflate(AppResources.LayoutRes.beauty_manager_header_plan_item, null);
        LinearLayout itemLL = (LinearLayout) inflate.findViewById(AppResources.IdRes.planNameLL);

        TextView nameTV = (TextView) inflate.findViewById(AppResources.IdRes.planNameTV);
        TextView tagTV = (TextView) inflate.findViewById(AppResources.IdRes.planTagTV);
        TextView btnTV = (TextView) inflate.findViewById(AppResources.IdRes.planTypeIV);
        TextView challengeStatus = (TextView) inflate.findViewById(AppResources.IdRes.planChallengeStatusTV);

        inflate.setTag(planId);
        inflate.setOnClickListener(this);
        nameTV.setText(planName);
        tagTV.setBackground(DrawableUtils.createRectDrawable(
                (int) (255 * 0.6f),
                Color.parseColor("#ffeef5"),
                Color.parseColor("#ffc4d7"),
                ScreenUtils.dpToPx(9),
                ScreenUtils.dpToPx(0.5f)
        ));
        // Without a type tag the name row keeps 5dp of right padding; typed rows keep 52dp,
        // leaving room for the tag.
        if (type == noneType) {
            itemLL.setPadding(0, 0, ScreenUtils.dpToPx(5), 0);
            tagTV.setVisibility(View.GONE);
        } else if (type == redPacketType) {
            itemLL.setPadding(0, 0, ScreenUtils.dpToPx(52), 0);
            tagTV.setText("红包");
            tagTV.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.beauty_calendar_plan_redpacket, 0, 0, 0);
            tagTV.setVisibility(View.VISIBLE);
        } else if (type == challengeType) {
            itemLL.setPadding(0, 0, ScreenUtils.dpToPx(52), 0);
            tagTV.setText("挑战");
            tagTV.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.beauty_calendar_plan_challenge, 0, 0, 0);
            tagTV.setVisibility(View.VISIBLE);
        } else if (type == luckDrawType) {
            itemLL.setPadding(0, 0, ScreenUtils.dpToPx(52), 0);
            tagTV.setText("抽奖");
            tagTV.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.beauty_calendar_plan_lucky, 0, 0, 0);
            tagTV.setVisibility(View.VISIBLE);
        }
        // Non-empty tagText replaces the action button with a status label.
        if (!TextUtils.isEmpty(tagText)) {
            inflate.setTag(planTagKey, "challenge");
            btnTV.setVisibility(View.GONE);
            challengeStatus.setVisibility(View.VISIBLE);
            challengeStatus.setText(tagText);
        } else {
            btnTV.setVisibility(View.VISIBLE);
            challengeStatus.setVisibility(View.GONE);
            if (showNewButton) { // 点击新建
                inflate.setTag(planTagKey, "rcmd");
                btnTV.setText("立即参与");
            } else {
                inflate.setTag(planTagKey, "todo");
                btnTV.setText("立即完成");
            }
        }
        planFlipper.addView(inflate);
    }

    /**
     * Returns early when ViewUtils.isRepeatClick reports true. Otherwise it dispatches on view id;
     * listener branches require a listener, and grid cells require a bound steward.
     */
    @Override
    public void onClick(View v) {
        if (ViewUtils.isRepeatClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == AppResources.IdRes.ivCameraSearch) {
            ModuleServiceManager.getSearchProvider().objectRecognitionSearch(v.getContext());

        } else if (id == AppResources.IdRes.ownPlanRootView && listener != null) {
            long planId = (long) v.getTag();
            listener.onPlanClick(planId);
        } else if (id == AppResources.IdRes.planItemLL && listener != null) {
            long planId = (long) v.getTag();
            String tag = (String) v.getTag(planTagKey);

            listener.onPlanClick(planId);
        } else if (id == AppResources.IdRes.tip_flipper_item && listener != null) {
            BeautyTipsVO.TipsDetailVO tag = (BeautyTipsVO.TipsDetailVO) v.getTag();
            listener.onTipClick(tag);
        } else if (id == AppResources.IdRes.switchCityTV && listener != null) {
            listener.onSwitchCityClick();
        } else if (id == AppResources.IdRes.calendarIV && listener != null) {
            listener.onCalendarClick();
        } else if (id == AppResources.IdRes.melmeRiaMoreTV && listener != null) {
            listener.onMorePlansClick();
        } else if (id == AppResources.IdRes.gridRoot && steward != null) {
            Function function = (Function) v.getTag();
            // SKIN_TEST opens the detect camera through the module service without using the
            // listener. MY_PLAN reuses onMorePlansClick, and HOT_LIST passes themeUrl from
            // bindTheme.
            switch (function) {
                case SKIN_TEST:
                    ModuleServiceManager.getLanvaVoProvider().showDetectCamera(v.getContext());
                    break;
                case SKIN_STATE:
                    if (listener != null) {
                        listener.onSkinStateClick(steward.getReport());
                    }
                    break;
                case PROBLEM_SCHEME:
                    if (listener != null) {
                        listener.onProblemSchemeClick(steward.getReport());
                    }
                    break;
                case MY_PLAN:
                    if (listener != null) {
                        listener.onMorePlansClick();
                    }
                    break;
                case INSTRUMENT:
                    if (listener != null) {
                        listener.onInstrumentClick();
                    }
                    break;
                case AR_TEST:
                    if (listener != null) {
                        listener.onArTestClick();
                    }
                    break;
                case COSMETIC_MANAGE:
                    if (listener != null) {
                        listener.onCosmeticManageClick();
                    }
                    break;
                case HOT_LIST:
                    if (listener != null) {
                        listener.onHotListClick(themeUrl);
                    }
                    break;
                case ELEMENT:
                    if (listener != null) {
                        listener.onElementClick();
                    }
                    break;
                case BEAUTY_DRESSER_WISH_LIST:
                    if (listener != null) {
                        listener.onWishListClick();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Cross-fades the two search icons. Example: offset 30 and pos 120 give alphas of 0.75 for the
     * main icon and 0.25 for the alternate.
     */
    public void updateSearchAlpha(int scrollImgOffset, int pos) {
        // 按滚动距离交替淡入淡出两个搜索图标
        searchIcon.setAlpha(1f * (pos - scrollImgOffset) / pos);
        searchIconAlt.setAlpha(1f * scrollImgOffset / pos);
    }

    /**
     * Holds the real plans followed by two null sentinels. An empty or null input leaves the list
     * empty, so the count is 0 and there are no sentinels.
     */
    public class PlanPagerAdapter extends PagerAdapterBase {
        private List<PlanDetailVO> plans = new ArrayList<>();

        /**
         * The plan list is refilled from the argument rather than keeping the caller's list, and
         * notifyDataSetChanged runs even when the list becomes empty.
         */
        public void setPlans(List<PlanDetailVO> plans) {
            this.plans.clear();
            if (CollectionUtils.isNotEmpty(plans)) {
                this.plans.addAll(plans);
                this.plans.add(null);
                this.plans.add(null);
            }
            notifyDataSetChanged();
        }

        /**
         * Null entries are the sentinels and become placeholder pages; all other entries become
         * plan cards.
         */
        @Override
        public View createView(ViewGroup container, final int position) {
            PlanDetailVO vo = plans.get(position);
            if (vo != null) {
                return createPlanCard(container, vo, position);
            } else {
                return createPlaceholderView(container, position);
            }
        }

        /**
         * Only page views that are ImageViews are removed here, with their drawable cleared; for
         * other views the method does nothing.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, View view) {
            if (view == null) {
                return;
            }

            if (view instanceof ImageView) {
                container.removeView(view);
                ((ImageView) view).setImageDrawable(null);
            }
        }

        /**
         * Builds a recommended-plan card. Red-packet, luck-draw and plain plans show the
         * participant count in a heavy 13dp font plus " 人参与". Challenge plans show the bonus pool
         * on a dark rounded background instead.
         */
        private View createPlanCard(ViewGroup container, PlanDetailVO data, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(AppResources.LayoutRes.beauty_manager_recommend_plan_item, container, false);

            TextView tagTV = (TextView) view.findViewById(AppResources.IdRes.planTagTV);
            TextView joinCountTV = (TextView) view.findViewById(AppResources.IdRes.joinCountTV);
            TextView nameTV = (TextView) view.findViewById(AppResources.IdRes.planNameTV);
            ImageView coverIV = (ImageView) view.findViewById(AppResources.IdRes.planCoverIV);

            ImageLoader.loadImage(coverIV, data.getCoverPic());
            nameTV.setText(data.getName());
            tagTV.setBackground(DrawableUtils.createRoundRectShape(ContextCompat.getColor(rootView.getContext(), AppResources.Color2.reddishPink),
                    DensityUtils.dpToPx(8)));

            if (data.getActivity() != null && data.getActivity().isRedPacketActivity()) {
                tagTV.setText("红包");
                tagTV.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.beauty_manager_plan_redpacket_icon, 0, 0, 0);
                tagTV.setVisibility(View.VISIBLE);
                joinCountTV.setBackground(null);
                SpannableStringBuilder joinCountText = new SpannableStringBuilder();
                joinCountText.append(String.valueOf(data.getUserCount()));
                joinCountText.setSpan(new AbsoluteSizeSpan(13,
                        true), 0, joinCountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                joinCountText.setSpan(new CalligraphyTypefaceSpan(
                        AppTypefaces.loadAvenirHeavyTypeface(rootView.getContext())), 0, joinCountText.length(), Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);
                joinCountText.append(" 人参与");
                joinCountTV.setText(joinCountText);
            } else if (data.getActivity() != null && data.getActivity().isChallengeActivity()) {
                tagTV.setText("挑战");
                tagTV.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.beauty_manager_plan_challenge_icon, 0, 0, 0);
                tagTV.setVisibility(View.VISIBLE);
                String pool = "奖金池";

                SpannableStringBuilder bonusPoolText = new SpannableStringBuilder();
                String bonus = PriceFormatter.formatTrimmed(data.getActivity().getChallengeBonusPool());
                bonusPoolText.append(pool);
                bonusPoolText.append(" ¥ ");
                bonusPoolText.append(bonus);
                // Span boundaries come from string lengths: "奖金池" and " ¥ " each have length 3, so
                // the currency part spans [3,6) at 9dp and the amount runs from 6 to the end at
                // 13dp. Example: bonus "100" ends at 9.
                bonusPoolText.setSpan(new AbsoluteSizeSpan(9, true), pool.length(), pool.length() + " ¥ ".length(), Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);
                bonusPoolText.setSpan(new AbsoluteSizeSpan(13, true), pool.length() + " ¥ ".length(), bonusPoolText.length(), Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);
                bonusPoolText.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(rootView.getContext())),
                        pool.length() + " ¥ ".length(),
                        bonusPoolText.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                joinCountTV.setBackground(DrawableUtils.createRoundRectShape(ContextCompat.getColor(rootView.getContext(), AppResources.Color2.black_50),
                        DensityUtils.dpToPx(8)));
                joinCountTV.setText(bonusPoolText);
            } else if (data.getActivity() != null && data.getActivity().isLuckDrawActivity()) {
                tagTV.setText("抽奖");
                tagTV.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes.beauty_manager_plan_luck_icon, 0, 0, 0);
                tagTV.setVisibility(View.VISIBLE);
                joinCountTV.setBackground(null);
                SpannableStringBuilder joinCountText = new SpannableStringBuilder();
                joinCountText.append(String.valueOf(data.getUserCount()));
                joinCountText.setSpan(new AbsoluteSizeSpan(13,
                        true), 0, joinCountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                joinCountText.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(rootView.getContext())), 0, joinCountText.length(), Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);
                joinCountText.append(" 人参与");
                joinCountTV.setText(joinCountText);
            } else {
                tagTV.setVisibility(View.GONE);
                joinCountTV.setBackground(null);
                SpannableStringBuilder joinCountText = new SpannableStringBuilder();
                joinCountText.append(String.valueOf(data.getUserCount()));
                joinCountText.setSpan(new AbsoluteSizeSpan(13,
                        true), 0, joinCountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                joinCountText.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(rootView.getContext())), 0, joinCountText.length(), Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);
                joinCountText.append(" 人参与");
                joinCountTV.setText(joinCountText);
            }

            // onClick reads the primary tag as the plan id; the position key records the page
            // index.
            view.setTag(data.getId());
            view.setTag(positionTagKey, position);
            view.setOnClickListener(GaldeRelHeaderViewHolder.this);
            return view;
        }

        /**
         * The first sentinel, at size-2, shows the "more" card, and the last shows a blank filler.
         */
        private View createPlaceholderView(ViewGroup container, int position) {
            if (position == plans.size() - 2) {
                return LayoutInflater.from(container.getContext())
                        .inflate(AppResources.LayoutRes.beauty_manager_recommend_plan_more, container, false);
            } else {
                return LayoutInflater.from(container.getContext())
                        .inflate(AppResources.LayoutRes.beauty_manager_recommend_plan_null, container, false);
            }

        }

        @Override
        public int getCount() {
            return plans.size();
        }

        /**
         * The "more" sentinel takes half a page, the final filler 0.8, and real plans 0.76.
         * Example: 2 plans give size 4, with widths 0.76, 0.76, 0.5 and 0.8.
         */
        @Override
        public float getPageWidth(int position) {
            if (plans.size() >= 2) {
                if (position == plans.size() - 2) {
                    return 0.5f;
                } else if (position == plans.size() - 1) {
                    return 0.8f;
                }
            }
            return 0.76f;
        }
    }


    /**
     * Receives the header's user actions; the holder calls it only after checking that it is not
     * null.
     */
    public interface HeaderActionListener {
        void onMorePlansClick();

        void onCalendarClick();

        void onSwitchCityClick();

        void onCosmeticManageClick();

        void onArTestClick();

        void onElementClick();

        void onInstrumentClick();

        void onWishListClick();

        void onOwnPlanClick();

        void onPlanClick(long planId);

        void onTipClick(BeautyTipsVO.TipsDetailVO vo);

        void onSkinStateClick(LanvaVoReportVO report);

        void onProblemSchemeClick(LanvaVoReportVO report);

        void onHotListClick(String themeUrl);
    }

    /**
     * The cosmetic cell's views, kept so its badge can be updated later.
     */
    class FunctionCellViews {
        View rootView;
        ViewFlipper flipper;
        TextView titleView;
        View itemView;
        ImageView iconView;
        TextView detailView;
        View badgeView;

        public FunctionCellViews(View rootView, ViewFlipper flipper, TextView titleView, View itemView, ImageView iconView, TextView detailView, View badgeView) {
            this.rootView = rootView;
            this.flipper = flipper;
            this.titleView = titleView;
            this.itemView = itemView;
            this.iconView = iconView;
            this.detailView = detailView;
            this.badgeView = badgeView;
        }
    }

    /**
     * Declaration order sets grid position, since buildFunctionGrid walks values() by index. type
     * is compared with theme types in bindTheme, and name is the cell title. The setters change
     * the shared enum constants, so a change is seen wherever the constant is used.
     */
    public enum Function {
        SKIN_TEST(1, "皮肤测试"),
        SKIN_STATE(2, "皮肤档案"),
        PROBLEM_SCHEME(3, "护肤方案"),
        MY_PLAN(4, "变美计划"),
        INSTRUMENT(5, "皮肤检测仪"),
        AR_TEST(6, "AR试妆"),
        COSMETIC_MANAGE(7, "妆品管理"),
        HOT_LIST(8, "榜单"),
        ELEMENT(9, "查成分"),
        BEAUTY_DRESSER_WISH_LIST(10, "种草清单");

        private String name;
        private int type;


        Function(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
