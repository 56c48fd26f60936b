/*
 * A ConfirmCancelDialog whose title and message views show the texts given to the constructor.
 */
package app.dialog2;

import android.content.Context;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;

/**
 * The two-button dialog with a title and a message.
 */
public class CommonDialog extends ConfirmCancelDialog {
	public final String title;
	public final String message;

	public CommonDialog(Context context, String title, String message) {
		super(context);
		this.title = title;
		this.message = message;
	}

	@Override
	protected void onStart() {
		// The texts are written on each start, after the base class's onStart, rather than in the
		// constructor.
		super.onStart();
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		((TextView) findViewById(R.id.dialog_message)).setText(message);
	}
}
