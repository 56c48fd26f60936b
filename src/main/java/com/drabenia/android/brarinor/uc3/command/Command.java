package com.drabenia.android.brarinor.uc3.command;

import android.os.Bundle;

import app.async.StringUtil;

/**
 * 친구 서비스와 관련된 요청/응답에 대한 Command
 */
public abstract class Command {

	/**
	 * 친구 서비스와 관련된 요청/응답에 따라 경우에 따라 작업관련 결과를 통보받아야 할 경우 사용
	 * */
	private CommandListener mListener;

	public Command(CommandListener listener) {
		mListener = listener;
	}
	
	/**
	 * Command가 자신을 처리해야하는지 확인
	 */
	public boolean isMatch(String intentFilterAction, String actionCommand) {
		// The filter action must match exactly. An empty action command on the type accepts any
		// actionCommand. Otherwise the two must be equal, which is what separates types that share
		// one filter action.
		return getIntentFilterAction().equals(intentFilterAction)
				&& (StringUtil.isEmpty(getActionCommand()) || getActionCommand().equals(
						actionCommand));
	}

	/**
	 * @return Command 정의된 {@link CommandType}
	 */
	public abstract CommandType getType();

	/**
	 * Command Type에 따른 Intent Filter Action을 받는다.
	 * */
	public String getIntentFilterAction() {
		return getType().getIntentFilterAction();
	}

	/**
	 * Command Type에 따른 Action Command를 받는다.
	 * */
	public String getActionCommand() {
		return getType().getActionCommand();
	}

	/**
	 * 수신한 결과를 처리한다.
	 * */
	public abstract CommandResult processBroadcastReceiver(Bundle extras);

	/**
	 * 리스너의 onPreExecute()를 호출한다.
	 * */
	protected void onPreExecute() {
		// Passes this command's type, so one listener can serve several commands.
		mListener.onPreExecute(getType());
	}

	public interface CommandListener {

		/**
		 * 작업 시작
		 */
		public void onPreExecute(CommandType commandType);
	}
}
