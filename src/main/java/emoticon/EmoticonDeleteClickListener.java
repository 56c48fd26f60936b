/*
 * Handles a tap on a row's delete button. When the device is online it asks for confirmation in an
 * alert dialog whose positive button passes the adapter and the emoticon id to
 * DialogClickListener. When offline it shows a network snackbar on the tapped view.
 */
package emoticon;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialog2.DialogHelper;
import app.login.DialogClickListener;
import app.log.AppLogger;
import app.log.LogConfig;
import app.async.SnackBarHelper;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;

public final class EmoticonDeleteClickListener implements View.OnClickListener {
	public final CustomEmoticonAdapter.ViewHolder holder;
	public final CustomEmoticonData data;
	/**
	 * Set at the start of onClick and reset at its end, so a call that arrives while one is still
	 * running returns at once.
	 */
	public boolean clicked;

	public EmoticonDeleteClickListener(CustomEmoticonAdapter.ViewHolder viewHolder, CustomEmoticonData customEmoticonData) {
		this.holder = viewHolder;
		this.data = customEmoticonData;
		this.clicked = false;
	}

	@Override
	public void onClick(View view) {
		if (this.clicked) {
			return;
		} else {
			this.clicked = true;
		}

		CustomEmoticonAdapter.ViewHolder viewHolder2 = this.holder;

		if (AndroidUtil.isNetworkConnected(viewHolder2.adapter.context)) {
			final String emoticonId = data.emoticonId;
			CustomEmoticonAdapter adapter = viewHolder2.adapter;

			Context context = adapter.context;
			// The adapter's context must be an Activity because it is cast; a finishing activity
			// gets no dialog, since showing one on a window being torn down can throw.
			if (context != null && !((Activity)context).isFinishing()) {
				AlertDialog dialog = DialogHelper.getAlertDialog(context,
						context.getString(R.string.app_name),
						context.getString(R.string.delete_emoticon_confirm));
				if (dialog != null) {
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogClickListener(adapter, emoticonId, 1));
					// With a null listener, cancel only dismisses the dialog.
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, (CharSequence) context.getString(R.string.cancel), (DialogInterface.OnClickListener)null);
					try {
						// A failure to show is logged rather than rethrown, so the flag below
						// still gets reset.
						dialog.show();
					} catch (Exception e) {
						if (LogConfig.LOG_ENABLE)
							AppLogger.logException(e);
					}
				}
			}
		} else {
			SnackBarHelper.Companion.showSnackBarNetwork(view);
		}

		this.clicked = false;
	}
}
