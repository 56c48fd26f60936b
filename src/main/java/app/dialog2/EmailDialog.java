package app.dialog2;

import android.content.Context;

import com.drabenia.android.brarinor.R;

/**
 * Asks a phone-ID user with no confirmed e-mail to set one: confirm opens the e-mail setup, cancel
 * leaves it for later.
 */
public class EmailDialog extends CommonDialog {

	public EmailDialog(Context context) {
		super(context, context.getString(R.string.email_set_title), context.getString(R.string.email_set_ask));
	}
}
