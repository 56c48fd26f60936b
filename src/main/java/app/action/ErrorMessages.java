package app.action;

import android.content.Context;

import com.drabenia.android.brarinor.R;

/**
 * The text shown for a server result code. 1004 is the code the app itself gives a request that
 * could not be sent; every other failure code gets the general failure text.
 */
public class ErrorMessages {

	public static String getMessage(Context context, int resultCode) {
		if (resultCode == 1004) {
			return context.getString(R.string.error_network);
		}
		return context.getString(R.string.txt_error_unknown);
	}
}
