/*
 * Holds one plan record and its display flags: current day, highlight, enabled, expanded and tab
 * index. The methods that read the record need bindRecord to have stored one first.
 */
package app.melmeria.state;

import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

public class PlanRecordState {
    private PlanDetailVO.PlanRecordVO record;
    private int currentDay;
    private boolean highlighted;
    private boolean enabled;
    private boolean expanded;
    private int tabIndex;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public PlanDetailVO.PlanRecordVO getRecord() {
        return record;
    }

    public void bindRecord(PlanDetailVO.PlanRecordVO record, int selectedDay) {
        // A null record is ignored and the previous one is kept.
        if (record == null) {
            return;
        }
        this.record = record;
        // With a selected day, the record is highlighted only when the days match. With no
        // selected day, a today record turns highlight on, and any other record leaves the flag
        // unchanged.
        if (selectedDay > 0) {
            highlighted = (record.getDay() == selectedDay);
        } else if (record.isToday()) {
            highlighted = true;
        }
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public String formatDayLabel() {
        String prefix;
        // A highlighted record on day 3 renders as "Day3", any other as "D3".
        if (highlighted) {
            prefix = "Day%d";
        } else {
            prefix = "D%d";
        }
        return String.format(prefix, record.getDay());
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isRecordCompleted() {
        return record.isCompleted();
    }

    public boolean isBeforeCurrentDay() {
        // currentDay starts at 0, so until setCurrentDay is called this is false for any day of 0
        // or more.
        return record.getDay() < currentDay;
    }
}
