package com.drabenia.android.brarinor.uc3.command;

import com.drabenia.android.brarinor.lib.log.DebugLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 친구 서비스와 관련된 요청/응답에 대한 Command Type
 */
public enum CommandType {

	/**
	 * All three types share one filter action, so isMatch tells them apart by action command. For
	 * search and lookup it equals the ACTION_COMMAND extra their requests send.
	 */
	ADD_BUDDY(AddBuddyCommand.class, "com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS",
			"REQUEST_BUDDY"),

	SEARCH_BUDDY(SearchBuddyCommand.class, "com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS",
			"SEARCH_BUDDY_UC"),

	GET_BUDDYS_WITH_ID(GetBuddysWithIdCommand.class, "com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS",
			"GET_BUDDYS_WITH_ID"),

	;

	private final Class mClass;
	private final String mIntentFilterAction;
	private final String mActionCommand;

	/**
	 * 요청에 따른 클래스와 응답을 받기위한 Intent Filter Action과 Action Command를 등록한다.
	 */
	CommandType(
			Class mClass,
			String mIntentFilterAction,
			String mActionCommand) {
		this.mClass = mClass;
		this.mIntentFilterAction = mIntentFilterAction;
		this.mActionCommand = mActionCommand;
	}

	/**
	 * @return 요청을 처리하기 위한 Command
	 */
	public final Command newInstance(Command.CommandListener listener) {
		Command command = null;
		try {
			Constructor<Command> constuctor;
			// Each command class needs a public constructor taking only a CommandListener.
			constuctor = (Constructor<Command>) mClass
					.getConstructor(new Class[] {Command.CommandListener.class});
			command = constuctor.newInstance(new Object[] {listener});
		} catch (IllegalArgumentException e) {
			DebugLog.logException();
		} catch (InstantiationException e) {
			DebugLog.logException();
		} catch (IllegalAccessException e) {
			DebugLog.logException();
		} catch (InvocationTargetException e) {
			DebugLog.logException();
		} catch (NoSuchMethodException e) {
			DebugLog.logException();
		}
		// If reflection fails, including when the constructor itself throws, the exception is
		// logged and null is returned.
		return command;
	}

	/**
	 * @return 요청을 처리하기 위한 Command 응답을 받기위한 Intent Filter Action
	 */
	public final String getIntentFilterAction() {
		return mIntentFilterAction;
	}

	/**
	 * @return 요청에 따른 Action Command
	 */
	public final String getActionCommand() {
		return mActionCommand;
	}
}
