package app.action;

import android.content.Context;

import com.drabenia.android.brarinor.R;

/**
 * The text shown for a server result code. 1004 is the code the app itself gives a request that
 * could not be sent, 1002 a request the server did not answer in time; every other failure code
 * gets the general failure text. The login screens add the login's own answers.
 */
public class ErrorMessages {

	public static String getMessage(Context context, int resultCode) {
		if (resultCode == 1004) {
			return context.getString(R.string.error_network);
		}
		if (resultCode == 1002) {
			return context.getString(R.string.error_no_answer);
		}
		return context.getString(R.string.txt_error_unknown);
	}

	/**
	 * A login's answer: 300 for an ID the server does not know, 301 for a wrong ID or password,
	 * -1 for no answer at all.
	 */
	public static String getLoginMessage(Context context, int resultCode) {
		if (resultCode == -1) {
			return context.getString(R.string.error_no_answer);
		}
		if (resultCode == 300) {
			return context.getString(R.string.login_fail_no_user);
		}
		if (resultCode == 301) {
			return context.getString(R.string.login_fail_msg);
		}
		return getMessage(context, resultCode);
	}
}
