/*
 * Callback contract that hands the view a CalendarPreviewBean once it loads.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.order.bean.CalendarPreviewBean

interface IOrderCalendarView : IBaseView{
    fun getCalendarPreviewSuccess(calendarPreviewBean: CalendarPreviewBean)
}
