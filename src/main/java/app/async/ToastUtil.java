/*
 * Shows Android toasts while keeping one toast handle: each show call cancels the toast held in
 * the static currentToast, stores a new one and shows it. Callers use the static Companion
 * instance; its overloads funnel into the resource-id or message versions of showToast, while
 * showToastCenter repeats the same steps and centers the toast. Exceptions inside these steps are
 * caught and logged when LogConfig.LOG_ENABLE is set.
 */
package app.async;

import com.drabenia.android.brarinor.R;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import app.log.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;


public final class ToastUtil {

    /**
     * Holds the last toast created so the next call can cancel it before showing another.
     */
    public static Toast currentToast;

    public static final ToastCompanion Companion = new ToastCompanion(null);

    public static final class ToastCompanion {


        /**
         * The parameter is ignored.
         */
        public ToastCompanion(DefaultConstructorMarker kotlinDefaultMarker) {
        }

        public final Toast getToast() {
            return currentToast;
        }

        public final void setToast(Toast toast) {
            currentToast = toast;
        }

        public final void showToast(Context context, int i) {
            // The null check throws before the try, so a null context reaches the caller.
            Intrinsics.checkNotNullParameter(context, "context");
            // Duration 0 is Toast.LENGTH_SHORT.
            showToast(context, i, 0);
        }

        public final void showToastCenter(Context context, int i) {
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                Toast toast = getToast();
                if (toast != null) {
                    toast.cancel();
                }
                // Same cancel, replace and show order as showToast, plus center gravity with no
                // offset.
                setToast(Toast.makeText(context, i, Toast.LENGTH_SHORT));
                Toast toast2 = getToast();
                if (toast2 != null) {
                    toast2.setGravity(Gravity.CENTER, 0, 0);
                    toast2.show();
                }
            } catch (Exception e) {
                if (app.log.LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }

        public final void showToastNetworkFail(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            showToast(context, R.string.msg_conn_network_error);
        }

        public final void showToastRequestFail(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            showToast(context, 2131954609);
        }

        public final void showToast(Context context, String message) {
            Intrinsics.checkNotNullParameter(context, "context");
            showToast(context, message, Toast.LENGTH_SHORT);
        }

        public final void showToast(Context context, int resId, int duration) {
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                Toast toast = getToast();
                if (toast != null) {
                    toast.cancel();
                }
                setToast(Toast.makeText(context, resId, duration));
                Toast toast2 = getToast();
                if (toast2 != null) {
                    toast2.show();
                }
            } catch (Exception e) {
                if (app.log.LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }

        public final void showToast(Context context, String message, int duration) {
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                // Null or empty text shows nothing and leaves any previous toast visible.
                if (!StringUtil.isNullOrBlank(message)) {
                    Toast toast = getToast();
                    if (toast != null) {
                        toast.cancel();
                    }
                    setToast(Toast.makeText(context, message, duration));
                    Toast toast2 = getToast();
                    if (toast2 != null) {
                        toast2.show();
                    }
                }
            } catch (Exception e) {
                if (app.log.LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }

        public final void showToast(Context context, int i, String... values) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(values, "values");

            // This lookup and the formatting run outside any try, so a missing resource or a bad
            // format reaches the caller.
            String string = context.getString(i);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // The resource text is a format string filled with values; duration 1 is
            // Toast.LENGTH_LONG.
            showToast(context, String.format(string, (Object[]) values), 1);
        }
    }
}
