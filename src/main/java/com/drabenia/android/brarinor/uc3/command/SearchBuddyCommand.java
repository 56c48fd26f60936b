/*
 * Sends a buddy search as a local broadcast, first deciding whether the keyword is a mobile number
 * or an id; the keyword itself is sent unchanged.
 */
package com.drabenia.android.brarinor.uc3.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.account.AccountValidator;
import app.prefs.LoginUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 친구를 검색한다.
 */

public class SearchBuddyCommand extends Command {

	public SearchBuddyCommand(CommandListener listener) {
		super(listener);
	}

	public CommandType getType() {
		return CommandType.SEARCH_BUDDY;
	}

	public CommandResult processBroadcastReceiver(Bundle extras) {
		return new CommandResult(extras);
	}

	public void requestSearchBuddy(Context context, String keyword) {
		onPreExecute();
		String keyType = null;
		// The pattern also matches an empty keyword, which then takes the number path.
		if (keyword.matches("[-+\\d]*")) { // 숫자, '+', '-' 만 입력
			if(!"+82".equals(LoginUtils.getBrariNorUser(context).mCountryCode)){
				// 국가코드가 한국이 아니면 
				keyType = "mobile";
			} else {
				// 한국일 경우
				String digits = keyword.replaceAll("\\D", "");
				// Korean numbers with the country prefix are made local before validation:
				// "+82-10-1234-5678" gives the digits 821012345678, which become 01012345678,
				// while digits starting 820 just drop the 82.
				if (digits.startsWith("820")) {
					digits = digits.substring(2);
				} else if (digits.startsWith("82")) {
					digits = (new StringBuilder()).append("0").append(digits.substring(2)).toString();
				}
				// Only this normalised copy is validated; a number it rejects is searched as an
				// id.
				boolean isMobileNumber = new AccountValidator().isValidLocalPhoneNumber(digits);
				if(isMobileNumber){
					// 휴대폰 번호
					keyType = "mobile";
				} else {
					keyType = "id";
				}
			}
		} else {
			keyType = "id";
		}

		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
		intent.putExtra("ACTION_COMMAND", "SEARCH_BUDDY_UC");
		intent.putExtra("keyType", keyType);
		intent.putExtra("keyword", keyword);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
