/*
 * Feeds a home-screen list whose rows are built from several separately delivered models. Each
 * setter stores its model and, unless the update is ignored, calls refreshItems, which rebuilds
 * the flat items list in a fixed order and then calls f(). The RecyclerView hooks pass items and a
 * position to the DelegateAdapterManager, whose delegates (registered in the constructor) pick the
 * view type, create holders and bind them. Clicks from those delegates arrive through the
 * implemented listener interfaces and are forwarded to one BeautyHomeListener when it is set;
 * otherwise they are dropped. One shared header object is reused across rebuilds and collects the
 * tips, plan and steward data.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.galderel.manager.model.BeautyUvInfo;
import com.renvozo.nortadex.galderel.manager.model.RecommendTitleModel;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyHeaderWrapVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyRecommendItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyStewardVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyTipsVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyUnplanVO;
import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.BeautyNurseVO;
import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.FlowVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanWrapVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.TodayPlanWrapVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.beauty.recommend.BeautyFunctionDelegate;
import app.beauty.recommend.MelmeRiaHeaderDelegate;
import app.beauty.recommend.DresserAddedDelegate;
import app.beauty.recommend.DresserUnaddedDelegate;
import app.beauty.recommend.NurseDelegate;
import app.beauty.recommend.PlanDelegate;
import app.beauty.recommend.RecommendItemDelegate;
import app.beauty.recommend.TitleDelegate;
import app.beauty.recommend.UnplanHeaderDelegate;
import app.beauty.recommend.WeatherDelegate;
import common.CollectionUtils;
import delegate.DelegateAdapterManager;
import loadmore.BaseLoadMoreAdapter;

public class BeautyHomeAdapter extends BaseLoadMoreAdapter implements FunctionAdapter.FunctionActionListener, DresserUnaddedDelegate.OnAddClickListener,
		MelmeRiaHeaderDelegate.PlanHeaderListener, UnplanHeaderDelegate.HeaderActionListener, NurseDelegate.NurseActionListener, PlanDelegate.PlanMoreListener,
		WeatherDelegate.WeatherClickListener {

	/**
	 * Rebuilt from scratch by refreshItems. The delegates read this list by position, so its order
	 * is the row order on screen.
	 */
	private List<Object> items = new ArrayList<>();

	/**
	 * Holds the latest model for each section, and null means the section gets no row. These
	 * values persist across refreshItems calls and change only through their setters.
	 */
	BeautyUvInfo headerModel;
	BeautyStewardVO steward;
	TorroTiaVO dresser;
	BeautyNurseVO nurse;
	TodayPlanWrapVO todayPlan;
	PlanWrapVO plan;
	RecommendTitleModel recommendTitle;
	BeautyTipsVO tips;

	/**
	 * Collects every page passed to addRecommendItems. Only onLoginRequired empties it.
	 */
	List<BeautyRecommendItemVO> recommendItems = new ArrayList<>();

	/**
	 * Receives every forwarded click. Each forwarder checks it for null, so events that arrive
	 * before setLoadMoreListener is called are dropped.
	 */
	BeautyHomeListener listener;

	private DelegateAdapterManager<List<Object>> delegates;

	/**
	 * These delegates are kept in fields because other methods need the same instances.
	 * recommendDelegate is used by onLoginRequired, stewardDelegate by the plan banner calls, and
	 * footerDelegate by the footer lookups.
	 */
	private UnplanHeaderDelegate recommendDelegate;
	private MelmeRiaHeaderDelegate stewardDelegate;
	private TitleDelegate nurseDelegate;
	private RecommendItemDelegate footerDelegate;

	/**
	 * A single instance is added to items on every rebuild. Its setters run only with non-null
	 * models, so values set earlier stay in it when a later rebuild has none.
	 */
	BeautyHeaderWrapVO header = new BeautyHeaderWrapVO();

	/**
	 * Clears the rows and the recommendation pages but does not call refreshItems. The section
	 * models stay set and come back on the next rebuild; until then items stays empty.
	 */
	public void onLoginRequired() {
		if (recommendItems != null) {
			recommendItems.clear();
		}
		if (items != null) {
			items.clear();
		}
		if (recommendDelegate != null) {
			recommendDelegate.setStewardEnabled(true);
		}
	}

	@Override
	public void onMoreClicked() {
		if (listener != null) {
			listener.onMoreClicked();
		}
	}

	@Override
	public void onPlanMoreClicked() {
		if (listener != null) {
			listener.onPlanMoreClicked();
		}
	}

	@Override
	public void onCalendarClick() {
		if (listener != null) {
			listener.onCalendarClick();
		}
	}

	@Override
	public void onTipClick(String url) {
		if (listener != null) {
			listener.onTipClick(url);
		}
	}

	@Override
	public void onBonusShown() {
		if (listener != null) {
			listener.onBonusShown();
		}
	}

	@Override
	public void onAddClick() {
		if (listener != null) {
			listener.onAddClick();
		}
	}

	@Override
	public void onScoreClicked(LanvaVoReportVO model) {
		if (listener != null) {
			listener.onScoreClicked(model);
		}
	}

	@Override
	public void onSchemeClicked(LanvaVoReportVO model) {
		if (listener != null) {
			listener.onSchemeClicked(model);
		}
	}

	@Override
	public void onInstrumentClicked() {
		if (listener != null) {
			listener.onInstrumentClicked();
		}
	}

	@Override
	public void onWishlistClicked() {
		if (listener != null) {
			listener.onWishlistClicked();
		}
	}

	@Override
	public void onPlanClicked() {
		if (listener != null) {
			listener.onPlanClicked();
		}
	}

	public void setLoadMoreListener(BeautyHomeListener listener) {
		this.listener = listener;
	}

	public BeautyHomeListener getListener() {
		return listener;
	}

	/**
	 * Has the same effect as onPlanMoreClicked, because both forward to
	 * listener.onPlanMoreClicked.
	 */
	@Override
	public void onMoreClick() {
		if (listener != null) {
			listener.onPlanMoreClicked();
		}
	}

	@Override
	public void onRecommendSelected(FlowVO model) {
		if (listener != null) {
			listener.onRecommendSelected(model);
		}
	}

	@Override
	public void onNurseKeySelected(FlowVO model) {
		if (listener != null) {
			listener.onNurseKeySelected(model);
		}
	}

	/**
	 * The cast requires the RecyclerView's context to be a BaseActivity; any other context throws
	 * ClassCastException.
	 */
	public BaseActivity getActivity() {
		return (BaseActivity) getRecyclerView().getContext();
	}

	/**
	 * Registers every row delegate. The four delegates kept in fields are registered too, so they
	 * take part in view-type lookup like the others.
	 */
	public BeautyHomeAdapter(RecyclerView recyclerView) {
		super(recyclerView);
		delegates = new DelegateAdapterManager<>();
		delegates.addDelegate(new WeatherDelegate(this));
		recommendDelegate = new UnplanHeaderDelegate(recyclerView, this);
		stewardDelegate = new MelmeRiaHeaderDelegate(this);
		delegates.addDelegate(stewardDelegate);
		delegates.addDelegate(recommendDelegate);
		delegates.addDelegate(new BeautyFunctionDelegate(this));
		delegates.addDelegate(new PlanDelegate(this));
		delegates.addDelegate(new DresserUnaddedDelegate(this));
		delegates.addDelegate(new DresserAddedDelegate());
		delegates.addDelegate(new NurseDelegate(this));
		nurseDelegate = new TitleDelegate();
		delegates.addDelegate(nurseDelegate);
		footerDelegate = new RecommendItemDelegate();
		delegates.addDelegate(footerDelegate);
	}

	public void setRecommendTitle(RecommendTitleModel recommendTitle) {
		this.recommendTitle = recommendTitle;
		refreshItems();
	}

	public void setSteward(BeautyStewardVO steward) {
		this.steward = steward;
		refreshItems();
	}

	/**
	 * A null dresser is ignored and the current one stays in place.
	 */
	public void setDresser(TorroTiaVO dresser) {
		if (dresser == null) {
			return;
		} else if (this.dresser != null && this.dresser.getAppLocalStatus() == 1 && dresser.getAppLocalStatus() == 2) {
			// an update with status 2 while the current item is at status 1 only moves the current item to status 2
			this.dresser.setAppLocalStatus(2);
			return;
		} else {
			this.dresser = dresser;
			refreshItems();
		}
	}

	/**
	 * Null is ignored, so this setter cannot remove the top row once it is set.
	 */
	public void setHeaderModel(BeautyUvInfo headerModel) {
		if (headerModel == null) {
			return;
		}
		this.headerModel = headerModel;
		refreshItems();
	}

	/**
	 * Follows the same rule as setDresser. Null is ignored. If the held nurse has status 1 and the
	 * new one has status 2, only the held nurse's status becomes 2, and the new object is dropped
	 * without a rebuild. Any other pair replaces the held nurse and rebuilds.
	 */
	public void setNurse(BeautyNurseVO nurse) {
		if (nurse == null) {
			return;
		} else if (this.nurse != null && this.nurse.getAppLocalStatus() == 1 && nurse.getAppLocalStatus() == 2) {
			this.nurse.setAppLocalStatus(2);
			return;
		} else {
			this.nurse = nurse;
			refreshItems();
		}
	}

	/**
	 * Follows the same null and status-1-to-2 rule as setNurse. For example, held 1 and incoming 2
	 * keeps the held object with status 2 and no refresh; held 2 and incoming 1 replaces it and
	 * rebuilds.
	 */
	public void setTodayPlan(TodayPlanWrapVO todayPlan) {
		if (todayPlan == null) {
			return;
		} else if (this.todayPlan != null && this.todayPlan.getAppLocalStatus() == 1 && todayPlan.getAppLocalStatus() == 2) {
			this.todayPlan.setAppLocalStatus(2);
			return;
		} else {
			this.todayPlan = todayPlan;
			refreshItems();
		}
	}

	/**
	 * Goes straight to stewardDelegate without touching items or rebuilding.
	 */
	public void setPlanActivity(PlanDetailVO.PlanActivityVO activity) {
		stewardDelegate.bindPlan(activity);
	}

	public void clearPlanActivity() {
		stewardDelegate.hideChallengeBanner();
	}

	/**
	 * Has no effect until setTodayPlan has stored a plan. It builds a new wrapper that copies the
	 * current list and status and adds the unplan data, rather than changing the held object. The
	 * rebuild then hands header the new wrapper.
	 */
	public void setUnplan(BeautyUnplanVO unplanVO) {
		if (todayPlan != null) {
			TodayPlanWrapVO wrapVO = new TodayPlanWrapVO();
			wrapVO.setList(todayPlan.getList());
			wrapVO.setAppLocalStatus(todayPlan.getAppLocalStatus());
			wrapVO.setBeautyUnplanVO(unplanVO);
			todayPlan = wrapVO;
			refreshItems();
		}
	}

	/**
	 * Follows the same null and status-1-to-2 rule as setNurse.
	 */
	public void setPlan(PlanWrapVO plan) {
		if (plan == null) {
			return;
		} else if (this.plan != null && this.plan.getAppLocalStatus() == 1 && plan.getAppLocalStatus() == 2) {
			this.plan.setAppLocalStatus(2);
			return;
		} else {
			this.plan = plan;
			refreshItems();
		}
	}

	/**
	 * Follows the same null and status-1-to-2 rule as setNurse.
	 */
	public void setTips(BeautyTipsVO tips) {
		if (tips == null) {
			return;
		}else if (this.tips != null && this.tips.getAppLocalStatus() == 1 && tips.getAppLocalStatus() == 2) {
			this.tips.setAppLocalStatus(2);
			return;
		}else {
			this.tips = tips;
			refreshItems();
		}
	}

	/**
	 * Appends rather than replaces, so each loaded page adds to the earlier ones. A null list
	 * throws NullPointerException from addAll.
	 */
	public void addRecommendItems(List<BeautyRecommendItemVO> recommendItems) {
		this.recommendItems.addAll(recommendItems);
		refreshItems();
	}

	/**
	 * Rows come in this order: headerModel, header, plan, steward, dresser, nurse, recommendTitle,
	 * then the recommendation items. Null sections are skipped.
	 */
	void refreshItems() {
		items.clear();

		if (headerModel != null) {
			items.add(headerModel);
		}

		// header is added to items before its setters run. Because the list holds the same object,
		// the values set below still reach it.
		items.add(header);
		if (tips != null) {
			header.setBeautyTipsVO(tips);
		}
		if (todayPlan != null) {
			header.setTodayPlanWrapVO(todayPlan);
		}
		// plan is handed to header whenever it has entries, but it becomes its own row only when
		// steward reports a plan count above zero. For example, a two-entry plan with planCount 0
		// appears only inside header.
		if (plan != null && CollectionUtils.isNotEmpty(plan.getList())) {
			header.setPlanWrapVO(plan);
			if (steward != null && steward.getPlanCount() > 0) {
				items.add(plan);
			}
		}

		if (steward != null) {
			header.setBeautyStewardVO(steward);
			items.add(steward);
		}
		if (dresser != null) {
			items.add(dresser);
		}
		if (nurse != null) {
			items.add(nurse);
		}
		if (recommendTitle != null) {
			items.add(recommendTitle);
		}
		if (recommendItems != null) {
			items.addAll(recommendItems);
		}
		f();
	}

	public List<Object> getItems() {
		return items;
	}

	/**
	 * Every position that footerDelegate does not claim counts as a load-more item. The rows
	 * footerDelegate claims are the ones excluded.
	 */
	@Override
	public boolean isLoadMoreItem(int position) {
		return !isFooterPosition(position);
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		return delegates.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
		delegates.onBindViewHolder(items, position, holder);
	}

	@Override
	public int getDataItemCount() {
		return CollectionUtils.size((Collection) items);
	}

	@Override
	public int getDataItemViewType(int position) {
		return delegates.getItemViewType(items, position);
	}

	public boolean isFooterPosition(int position) {
		return footerDelegate.isForViewType(items, position);
	}

	public int getFooterType() {
		return delegates.getViewType(footerDelegate);
	}

	public Object getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * Ids come from the position alone, so an item's id changes when rows before it are added or
	 * removed. Position 3 gives 10003.
	 */
	@Override
	public long getItemId(int position) {
		return position + 10000;
	}

	/**
	 * The single receiver for the events this adapter forwards from its delegates.
	 */
	public interface BeautyHomeListener {

		void onMoreClicked();

		void onCalendarClick();

		void onPlanMoreClicked();

		void onAddClick();

		void onTipClick(String url);

		void onBonusShown();

		void onRecommendSelected(FlowVO model);

		void onNurseKeySelected(FlowVO model);

		void onInstrumentClicked();

		void onWishlistClicked();

		void onScoreClicked(LanvaVoReportVO model);

		void onSchemeClicked(LanvaVoReportVO model);

		void onPlanClicked();
	}
}
