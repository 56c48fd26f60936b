/*
 * Static binder that writes a UTC close time into a TextView. MsgUtil first converts the value to
 * a local date for the view's context, then formats that date for display. Any exception leaves
 * the text unchanged and is logged only when LogConfig.LOG_ENABLE is set.
 */
package app.ellavio;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgUtil;

public abstract class CloseDateBinder {
    public static final void setCloseDate(TextView view, long close_date_utc) {
        Intrinsics.checkNotNullParameter(view, "view");
        try {
            view.setText(MsgUtil.getDisplayLastDate(view.getContext(), MsgUtil.getMsgLocalDate(view.getContext(), close_date_utc)));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
