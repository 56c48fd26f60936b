/*
 * Shows a two-button confirm/cancel dialog and passes each press to an optional
 * DialogClickListener before it closes itself. show and hide both cast the context to Activity and
 * do nothing while that activity is finishing. A context that is not an Activity throws
 * ClassCastException, which the catch only logs, so the dialog is not shown. The listener can be
 * set before or after show, because each callback reads the field again.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.drabenia.android.brarinor.R;

import app.log.AppLogger;
import app.log.LogConfig;

public class ConfirmCancelDialog extends Dialog implements View.OnClickListener {

	public final Context context;
	public DialogClickListener dialogClickListener = null;

	public ConfirmCancelDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
	}

	@Override
    public void hide() {
		try {
			// Hiding counts as a cancel: the listener gets onCancelButtonClick before the window
			// is hidden.
			if (context != null) {
				if (!((Activity) context).isFinishing()) {
					if(this.dialogClickListener != null){
						this.dialogClickListener.onCancelButtonClick();
					}

					super.hide();
				}
			}
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorMessage(e.getMessage());
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_confirm :
			if(this.dialogClickListener != null){
				this.dialogClickListener.onConfirmButtonClick();
			}
			dismiss();
			break;
		case R.id.button_cancel :
			if(this.dialogClickListener != null){
				this.dialogClickListener.onCancelButtonClick();
			}
			dismiss();
			return;
		}

		// The confirm branch and any other view id reach this call, but the cancel branch returns
		// before it.
		super.cancel();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_confirm_cancel);
		findViewById(R.id.button_confirm).setOnClickListener(this);
		findViewById(R.id.button_cancel).setOnClickListener(this);
	}
	public void setDialogButtonClickListener(DialogClickListener dialogClickListener){
		this.dialogClickListener = dialogClickListener;
	}

	@Override
	public void show() {
		try {
			if (context != null) {
				if(!((Activity)context).isFinishing()){
					super.show();
				}
			}
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorMessage(e.getMessage());
			}
		}
	}
}
