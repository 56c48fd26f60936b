/*
 * Builds AlertDialog builders and dialogs over a Context that must be an Activity, and shows
 * simple alert and confirm dialogs. Every builder path first checks that the activity is not
 * finishing and catches exceptions, logging them when logging is enabled, so callers get null
 * instead of an error and must check for it. createAlertDialog is the shared core used by the
 * alert, confirm and plain-builder helpers, while the edit and item builders repeat its steps with
 * their own theme or item list.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.R;

public class DialogHelper {

    public static void showAlertDialog(Context ctx, String title, String message) {
        showDialog(ctx, title, message, true);
    }

    public static void showAlertDialog(Context ctx, String title, String message, boolean cancelable) {
        showDialog(ctx, title, message, cancelable);
    }

    /**
     * Shows a dialog whose single confirm button just closes it; a null builder from a finishing
     * activity means nothing is shown.
     */
    public static void showDialog(Context context, String title, String message, boolean cancelable) {
        try {
            AlertDialog.Builder builder = createAlertDialog(context, title, message);
            if(builder != null) {
                builder.setPositiveButton(R.string.confirm, null);
                builder.setCancelable(cancelable);
                builder.create();
                if(!((Activity)context).isFinishing()) builder.show();
            }
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }

    public static AlertDialog.Builder createAlertDialog(Context context, String title, String message) {
        try {
            if(((Activity)context).isFinishing()) return null;
            AlertDialog.Builder builder;
            // When AndroidUtil.hasNougat() is true the builder gets CustomAlertDialogTheme;
            // otherwise the default theme is used.
            if(AndroidUtil.hasNougat()) {
                builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme);
            } else {
				builder = new AlertDialog.Builder(context);
            }
            // Empty or null title and message are skipped rather than set, which the plain builder
            // helpers rely on.
            if(!TextUtils.isEmpty(title)) builder.setTitle(title);
            if(!TextUtils.isEmpty(message)) builder.setMessage(message);
            return builder;
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
        return null;
    }

    public static AlertDialog getAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = createAlertDialog(context, title, message);
        if(builder != null) {
            return builder.create();
        }
        return null;
    }

    public static AlertDialog.Builder getAlertDialogBuilder(Context context) {
        // Passing empty strings leaves both title and message unset, giving a bare themed builder.
        String message = "";
        return createAlertDialog(context, message, message);
    }
    
	public static AlertDialog.Builder getAlertDialogBuilder(Context context, int title) {
		String message = "";
		return createAlertDialog(context, context.getString(title), message);
	}
	
	public static AlertDialog.Builder getEditAlertDialogBuilder(Context context, int title) {
		String titleString = context.getString(title);
		AlertDialog.Builder builder = null;
		try {
			if(((Activity)context).isFinishing()) return null;
			AlertDialog.Builder newBuilder;
			// Same version split as createAlertDialog but with the edit-text variant of the theme,
			// and no message is set.
			if (AndroidUtil.hasNougat()) {
				newBuilder = new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme_edittext);
			} else {
				newBuilder = new AlertDialog.Builder(context);
			}
			if(!TextUtils.isEmpty(titleString)) newBuilder.setTitle(titleString);
			builder = newBuilder;
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return builder;
	}
	
	public static AlertDialog.Builder getItemAlertDialogBuilder(Context context, String title, CharSequence[] items, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = null;
		try {
			if(((Activity)context).isFinishing()) return null;
			// Unlike the other builders, this one always uses the default theme, whatever the
			// platform version.
			AlertDialog.Builder newBuilder = new AlertDialog.Builder(context);
			if(!TextUtils.isEmpty(title)) newBuilder.setTitle(title);
			newBuilder.setItems(items, listener);
			builder = newBuilder;
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return builder;
	}

    public static void showConfirmDialog(Activity activity, String title, String message, DialogClickListener listener) {
        AlertDialog.Builder builder = createAlertDialog(activity, title, message);
        if(builder == null) return;
		try {
			AlertDialog dialog = builder.create();
			// Buttons go on the created dialog, so listener type 0 calls onConfirmButtonClick and
			// type 1 onCancelButtonClick; clicking either also closes the dialog, after which the
			// dismiss listener calls onDismiss.
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.confirm), new ConfirmCancelClickListener(listener, 0));
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel), new ConfirmCancelClickListener(listener, 1));
			dialog.setOnDismissListener(new DialogDismissListener(listener, 0));
			if(!activity.isFinishing()) dialog.show();
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}
}
