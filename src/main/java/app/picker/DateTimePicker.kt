/*
 * Builds a styled date picker dialog and replaces its title with an inflated header whose text
 * comes from CalendarTypeHelper for the given calendar type. If anything in building the header
 * throws, the exception is logged and the dialog is returned with its default title.
 */
package app.picker

import android.app.DatePickerDialog
import com.drabenia.android.brarinor.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.fileviewer.ClickHandler
import app.log.AppLogger
import app.log.LogConfig

class DateTimePicker {

    /**
     * Callers pass a one-based month, so a month of 12 reaches the dialog as 11.
     */
    fun getDateTimePickerDialog(
        context: Context,
        year: Int,
        month: Int,
        day: Int,
        initCalType: Int,
        datePickerListener: DatePickerDialog.OnDateSetListener?
    ): DatePickerDialog {

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logInfo("DateTimePicker", "year=", year, ", month=", month, ", day=", day)
        }

        // DatePickerDialog expects a zero-based month
        val datePickerDialog = DatePickerDialog(context, R.style.DateTimePickerStyle, datePickerListener, year, month-1, day)
        // Any exception while inflating or wiring the header gives null here, so a header failure
        // never stops the dialog from being created and returned.
        val layout: View? = try {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.activity_ctd_date_time_picker_header, null)

            val tvDatePickerTitle = layout.findViewById<TextView>(R.id.tv_ctd_date_picker_title)
            val calendarTypeHelper = CalendarTypeHelper()
            tvDatePickerTitle.text = calendarTypeHelper.getDatePickerCalTypeText(context, initCalType)

            calendarTypeHelper.run {
                // Taps on the title go to a ClickHandler built from the same title view, helper
                // and context that set the title text.
                tvDatePickerTitle.setOnClickListener(
                    ClickHandler(
                        tvDatePickerTitle,
                        calendarTypeHelper,
                        context,
                        2
                    )
                )
            }
            layout
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e)
            null
        }

        // setCustomTitle is only called when the header was built, so the dialog otherwise keeps
        // its standard title.
        layout?.let {
            datePickerDialog.setCustomTitle(it)
        }

        return datePickerDialog
    }
}
