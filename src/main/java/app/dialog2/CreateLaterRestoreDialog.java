/*
 * Shows a three-button dialog and passes the create, restore and later presses to an optional
 * CreateLaterRestoreListener. After that it may finish the host activity, then dismisses the
 * dialog. The finishOnExit flag, set at construction, decides whether leaving the dialog also ends
 * the activity. Each button goes through finishActivityIfNeeded, while the back key finishes only
 * a MsgListActivity that is not already finishing. show casts the context to Activity and skips
 * showing while that activity is finishing.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import app.log.AppLogger;
import app.log.LogConfig;

/**
 * 3 버튼 다이얼로그 (생성/나중에/복원). 콜백은 CreateLaterRestoreListener 에 위임.
 * finishOnExit 플래그가 true 면 버튼 클릭 시 context 를 finish.
 */
public class CreateLaterRestoreDialog extends Dialog implements View.OnClickListener {

	public final Context context;
	public final boolean finishOnExit;
	public CreateLaterRestoreListener buttonListener = null;

	public CreateLaterRestoreDialog(Context context, boolean finishOnExit) {
		super(context, R.style.dialog);
		this.context = context;
		this.finishOnExit = finishOnExit;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// On the back-key path, other host types stay open even when finishOnExit is true.
		if (context != null && context instanceof MsgListActivity) {
			MsgListActivity msgListAct = (MsgListActivity) context;
			if (!msgListAct.isFinishing()) {
				if (finishOnExit) {
					msgListAct.finish();
				}
			}
		}
	}

	public final void finishActivityIfNeeded() {
		if (finishOnExit == true) {
			// A context that is not an Activity throws ClassCastException here and the exception
			// is dropped, so the button still goes on to dismiss the dialog.
			try {
				((Activity) context).finish();
			} catch (Exception e) {
				;
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_confirm :
				if (buttonListener != null) {
					buttonListener.onCreateButtonClick();
				}
				finishActivityIfNeeded();
				dismiss();
				break;

			case R.id.button_retore :
				if (buttonListener != null) {
					buttonListener.onRestoreButtonClick();
				}
				finishActivityIfNeeded();
				dismiss();
				break;

			case R.id.button_cancel :
				if (buttonListener != null) {
					buttonListener.onLaterButtonClick();
				}
				finishActivityIfNeeded();
				dismiss();
				return;
		}

		// Create and restore reach cancel after dismiss, while later returns before it.
		super.cancel();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_create_restore);
		findViewById(R.id.button_retore).setOnClickListener(this);
		findViewById(R.id.button_confirm).setOnClickListener(this);
		findViewById(R.id.button_cancel).setOnClickListener(this);
	}

	public void setButtonClickListener(CreateLaterRestoreListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	@Override
	public void show() {
		try {
			if (context != null) {
				if (!((Activity) context).isFinishing()) {
					super.show();
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorCause("SECURE", e);

			}
		}
	}
}
