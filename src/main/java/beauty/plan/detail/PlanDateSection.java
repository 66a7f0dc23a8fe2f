/*
 * Renders a plan's days as one section row that holds a horizontal strip of day cells, and reports
 * a tapped day back to the section's callback. The section appears only when the wrapped activity
 * has a trigger and at least one record. Binding the section hands the activity to DateAdapter,
 * which turns each non-null record into a PlanRecordState and redraws the strip. While binding,
 * each DateHolder stores its list position and a Boolean future flag as view tags, and the
 * adapter's click handler reads both back to highlight that day and call onRecordChanged.
 */
package beauty.plan.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;
import com.renvozo.nortadex.widget.recyclerview.BetterRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.melmeria.callback.PlanDetailCallback;
import app.melmeria.holder.BasePlanDetailViewHolder;
import app.melmeria.state.PlanRecordState;
import app.datetime.DateUtils;
import app.device.ScreenUtils;
import resources.AppResources;
import melmeria.ui.PlanDetailWrapFragment;
import common.CollectionUtils;

public class PlanDateSection extends PlanDetailWrapFragment {


    /**
     * Key for View.setTag(int, Object); Android requires such keys to be application resource ids,
     * so the Boolean future flag written by applyState can sit beside the plain position tag
     * without clashing.
     */
    private static final int tagIdKey = AppResources.IdRes.lanvavo_tag_id;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDateSection(parent, viewType);
    }


    /**
     * Inflates the section layout and builds the holder through the protected wrapSection, which
     * may be overridden to supply another holder. It then passes the inherited presenter down so
     * that date taps reach it.
     */
    public BasePlanDetailViewHolder createDateSection(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(AppResources.LayoutRes.plan_detail_step_date_layout, parent, false);
        BasePlanDetailViewHolder section = wrapSection(view);
        // The holder's adapter already exists at this point, so this sets the adapter's listener;
        // a holder built without this call leaves taps unreported.
        section.setCallback(presenter);
        return section;
    }


    protected BasePlanDetailViewHolder wrapSection(View view) {
        return new DateSectionHolder(view);
    }


    @Override
    public void onBindViewHolder(BasePlanDetailViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * Zero rows when there is nothing to draw: a null wrapper, a missing trigger (its period type
     * feeds each day's tab index) or an empty record list.
     */
    @Override
    public int getItemCount() {
        if (wrapVO == null || wrapVO.getTrigger() == null || CollectionUtils.isEmpty(wrapVO.getRecords())) {
            return 0;
        }

        return 1;
    }

    /**
     * Section row hosting the day strip; it creates one DateAdapter for its lifetime and refills
     * it on each setPlanDetail.
     */
    public static class DateSectionHolder extends BasePlanDetailViewHolder {
        protected BetterRecyclerView dateList;
        protected DateAdapter dateAdapter;

        public DateSectionHolder(View itemView) {
            super(itemView);
            dateList = (BetterRecyclerView) itemView.findViewById(AppResources.IdRes.rvDate);
            initDateList();
        }

        protected void initDateList() {
            dateList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            dateAdapter = new DateAdapter();
            dateList.setAdapter(dateAdapter);
        }

        @Override
        public void setCallback(PlanDetailCallback callback) {
            // dateAdapter is null only if this runs before initDateList has finished, and the
            // listener is then dropped.
            if (dateAdapter != null) {
                dateAdapter.setListener(callback);
            }
        }

        @Override
        public void setPlanDetail(PlanDetailWrapActivityVO wrapVO) {
            super.setPlanDetail(wrapVO);
            // loadDates reads the records from wrapVO at once, so the wrapper must be non-null
            // here.
            dateAdapter.loadDates(wrapVO);
        }
    }

    // -----Child Parts-------------------------------

    public static class DateHolder extends RecyclerView.ViewHolder {
        /**
         * Cell edge lengths in pixels, computed once when the class loads: 35dp for the
         * highlighted day and 25dp for other days.
         */
        private static final int smallSize = ScreenUtils.dipToPx(25);
        private static final int largeSize = ScreenUtils.dipToPx(35);
        private TextView dayText;
        private ImageView statusIcon;
        private View selectedMark;
        private View divider;

        public DateHolder(View itemView) {
            super(itemView);

            dayText = (TextView) itemView.findViewById(AppResources.IdRes.tvName);
            statusIcon = (ImageView) itemView.findViewById(AppResources.IdRes.iv_reach);
            selectedMark = itemView.findViewById(AppResources.IdRes.vLine);
            divider = itemView.findViewById(AppResources.IdRes.view_divider);
        }

        /**
         * Draws one day cell, and the order matters. The tag and layout go first, then the day
         * label, then the icon image, and bindState last. applyState resets the icon's visibility,
         * and for pending days it re-runs applyLayout, which drops the highlight and replaces the
         * label with "D" plus the day number.
         */
        protected void bind(PlanDetailWrapActivityVO wrapVO, PlanRecordState date,
                            int position, boolean hideDivider) {
            if (date == null) {
                return;
            }

            // The click handler reads this Integer to know which entry in the adapter's dates list
            // was tapped.
            itemView.setTag(position);
            // With ignoreSelected false, the highlighted day gets the large selected look; for
            // other days this also writes a "D<n>" label that the next line overwrites.
            applyLayout(date, false);

            dayText.setText(date.formatDayLabel());

            // A completed record whose expanded flag is off gets the "get" image. Otherwise the
            // "miss" image goes to a past day that is not expanded, or to a missed challenge day;
            // since && binds tighter than ||, that test is (before && not expanded) || challenge
            // missed. Any other case clears the image. applyState decides the final visibility, so
            // only the image chosen here survives.
            if (date.isRecordCompleted() && !isCompleted(wrapVO, date)) {
                statusIcon.setImageResource(AppResources.DrawableRes.beauty_plan_day_get);
                statusIcon.setVisibility(View.VISIBLE);
            } else if (date.isBeforeCurrentDay() && !isCompleted(wrapVO, date) || isChallengeMissed(wrapVO, date)) {
                statusIcon.setImageResource(AppResources.DrawableRes.beauty_plan_day_miss);
                statusIcon.setVisibility(View.VISIBLE);
            } else {
                statusIcon.setImageDrawable(null);
                statusIcon.setVisibility(View.GONE);
            }
            bindState(date);

            if (hideDivider) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }


        /**
         * True only for an activity flagged as a challenge with challenge data, once the current
         * time has reached the start time and the user has joined. getMaxCompleteTime() must also
         * be below the current second of the day, and the record must be today's and not
         * completed. A max of 72000 against a current second of 72001 counts an uncompleted today
         * record as missed.
         */
        private boolean isChallengeMissed(PlanDetailWrapActivityVO vo, PlanRecordState record){
            if (vo == null || vo.getActivity() == null || vo.getActivity().getChallenge() == null || !vo.getActivity().isChallengeActivity()){
                return false;
            }
            long now = DateUtils.currentMillis();
            if (now < vo.getStartTime() || !vo.isParticipated()){
                return false;
            }
            return vo.getActivity().getChallenge().getMaxCompleteTime() < DateUtils.currentSecondOfDay() && record.getRecord() != null && record.getRecord().isToday() && !record.isRecordCompleted();
        }

        /**
         * Returns the record's expanded flag, which loadDates sets from the activity's expired
         * state.
         */
        private boolean isCompleted(PlanDetailWrapActivityVO vo, PlanRecordState record) {
            if (record.isExpanded()) {
                return true;
            }

            return false;
        }

        private void bindState(PlanRecordState date) {
            int status = getStateCode(date);
            applyState(status, date);
        }

        /**
         * With tab index 2, enabled gives STATE_MISSED and not enabled gives STATE_UPCOMING. Any
         * other tab index gives STATE_DONE when enabled and STATE_PENDING when not. loadDates sets
         * enabled to not expired and participated, and the tab index to the trigger's period type.
         */
        private int getStateCode(PlanRecordState date) {
            if (date.isEnabled() && date.getTabIndex() != 2) {
                return DateStatus.STATE_DONE;
            } else if (date.isEnabled() && date.getTabIndex() == 2) {
                return DateStatus.STATE_MISSED;
            } else if (!date.isEnabled() && date.getTabIndex() != 2) {
                return DateStatus.STATE_PENDING;
            } else {
                return DateStatus.STATE_UPCOMING;
            }
        }

        /**
         * Resets clickability and hides the icon first, because recycled holders carry the
         * previous cell's state, then turns back on what each state needs. STATE_MISSED and
         * STATE_UPCOMING mark the cell as future; the flag is stored under tagIdKey, and onClick
         * passes it on as planFuture.
         */
        private void applyState(int status, PlanRecordState date) {
            Boolean future = false;
            itemView.setClickable(true);
            statusIcon.setVisibility(View.GONE);

            switch (status) {
                case DateStatus.STATE_DONE:
                    statusIcon.setVisibility(View.VISIBLE);
                    break;
                case DateStatus.STATE_MISSED:
                    future = true;
                    statusIcon.setVisibility(View.VISIBLE);
                    break;
                case DateStatus.STATE_PENDING:
                    // Pending cells ignore taps and are redrawn in the small unselected style even
                    // when highlighted, with the "D<n>" label.
                    itemView.setClickable(false);
                    applyLayout(date, true);
                    break;
                case DateStatus.STATE_UPCOMING:
                    future = true;
                    break;
                default:
                    break;
            }

            itemView.setTag(tagIdKey, future);
        }

        /**
         * A highlighted day, unless ignoreSelected is set, gets the selection mark, the selected
         * background and a 35dp square. Every other case hides the mark with INVISIBLE, which
         * keeps its space, and uses the 25dp square plus a "D<day>" label when a record is bound.
         */
        private void applyLayout(PlanRecordState date, boolean ignoreSelected) {
            ViewGroup.LayoutParams params = dayText.getLayoutParams();

            if (date.isHighlighted() && !ignoreSelected) {
                selectedMark.setVisibility(View.VISIBLE);
                dayText.setBackgroundResource(AppResources.DrawableRes.lanvavo_plan_detail_date_select_bg);
                params.width = params.height = largeSize;
            } else {
                selectedMark.setVisibility(View.INVISIBLE);
                dayText.setBackgroundResource(AppResources.DrawableRes.lanvavo_plan_detail_date_unselect_bg);
                params.width = params.height = smallSize;
                if (date.getRecord() != null) {
                    // Locale.CHINA keeps the formatting independent of the device locale; day 3
                    // gives "D3".
                    String label = String.format(Locale.CHINA, "D%d", date.getRecord().getDay());
                    dayText.setText(label);
                }
            }

            // Setting the params back makes the view request a new layout with the changed size.
            dayText.setLayoutParams(params);
        }

        /**
         * Codes returned by getStateCode and switched on in applyState; getStateCode produces only
         * these four values.
         */
        private interface DateStatus {
            int STATE_DONE = 1;
            int STATE_MISSED = 2;
            int STATE_PENDING = 3;
            int STATE_UPCOMING = 4;
        }
    }

    /**
     * Owns the day states built from the records, the activity they came from, and the callback.
     * It is the click listener for every cell, so all taps go through onClick.
     */
    public static class DateAdapter
            extends RecyclerView.Adapter
            implements View.OnClickListener {
        protected List<PlanRecordState> dates = new ArrayList<>();
        private PlanDetailWrapActivityVO activity;
        protected PlanDetailCallback listener;

        protected DateAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createDateHolder, the only factory here, returns a DateHolder
            // from wrapDateHolder.
            bindDate((DateHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createDateHolder(parent, viewType);
        }

        public void setListener(PlanDetailCallback listener) {
            this.listener = listener;
        }

        public DateHolder createDateHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(AppResources.LayoutRes.plan_detail_date_item_layout, parent, false);
            // One shared listener for all cells; each cell identifies itself through the tags set
            // in DateHolder.bind.
            view.setOnClickListener(this);
            return wrapDateHolder(view);
        }

        protected DateHolder wrapDateHolder(View view) {
            return new DateHolder(view);
        }


        /**
         * A missing or non-Boolean future tag counts as false, and a view without an Integer
         * position tag is ignored.
         */
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            Object state = v.getTag(tagIdKey);
            Boolean isPlanFuture = false;

            if (state instanceof Boolean) {
                isPlanFuture = (Boolean) state;
            }

            if (tag instanceof Integer) {
                selectDate((Integer) tag, isPlanFuture);
            }
        }

        /**
         * Highlights only the tapped entry and clears the rest, then tells the listener which
         * record was chosen and whether it is future. It then rebinds every cell so that sizes and
         * marks follow the new highlight. An index past the end, such as 5 in a list of 5, returns
         * without change.
         */
        private void selectDate(int index, boolean planFuture) {
            if (dates == null || index > dates.size() - 1) {
                return;
            }

            for (int i = 0; i < dates.size(); i++) {
                PlanRecordState date = dates.get(i);
                date.setHighlighted(i == index);
            }

            if (listener != null) {
                listener.onRecordChanged(dates.get(index).getRecord(), planFuture);
            }

            notifyDataSetChanged();
        }

        public void bindDate(DateHolder holder, int position) {
            PlanRecordState date = dates.get(position);
            // Only the last cell hides its divider; with 4 days, position 3 hides it.
            boolean hideDivider = position == dates.size() - 1;
            holder.bind(activity, date, position, hideDivider);
        }


        /**
         * Rebuilds the day states from scratch, clearing first so that a second call replaces
         * rather than appends. Null records are skipped, so dates can be shorter than the record
         * list, and click positions index dates, not records. Every state shares the activity-wide
         * expired, participation and period values that isCompleted and getStateCode read later.
         */
        protected void loadDates(PlanDetailWrapActivityVO activity) {
            List<PlanDetailVO.PlanRecordVO> records = activity.getRecords();
            this.activity = activity;
            dates.clear();

            if (CollectionUtils.isNotEmpty(records)) {

                int currentDay = activity.getCurrentDay();

                for (PlanDetailVO.PlanRecordVO record : records) {
                    if (record != null) {
                        PlanRecordState date = new PlanRecordState();
                        date.setExpanded(activity.isExpired());
                        date.setEnabled(!activity.isExpired() && activity.isParticipated());
                        if (activity.getTrigger() != null) {
                            date.setTabIndex(activity.getTrigger().getPeriodType());
                        }

                        date.bindRecord(record, activity.getCurrentSelectDay());
                        date.setCurrentDay(currentDay);
                        dates.add(date);

                    }
                }
            }

            // Runs even when there are no records, so an earlier strip is cleared.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return dates.size();
        }
    }
}
