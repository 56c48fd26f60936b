/*
 * Wraps response extras with a result code: with no extras the code is 1000, with extras but no
 * RESULT_CODE it is 100, and only 100 and 202 count as success.
 */
package com.drabenia.android.brarinor.uc3.command;

import android.os.Bundle;

public class CommandResult {
	/**
	 * 결과코드
	 * */
	private int mResultCode = 1000;

	/**
	 * 결과값
	 * */
	private Bundle mResultExtras = null;

	/**
	 * 결과코드와 결과값을 생성한다.
	 */
	CommandResult(Bundle extras) {
		if (extras != null) {
			this.mResultExtras = extras;
			this.mResultCode = extras.getInt("RESULT_CODE", 100);
		}
	}

	/**
	 * @return 결과여부
	 */
	public boolean isSuccess() {
		return (mResultCode == 100 || mResultCode == 202);
	}

	/**
	 * @return 결과코드
	 */
	public int getResultCode() {
		return mResultCode;
	}

	/**
	 * @return 결과값
	 */
	public Bundle getResultExtras() {
		return mResultExtras;
	}
}
