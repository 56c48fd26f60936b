/*
 * Turns a popup reply, a notification remote-input reply or a share intent into a direct message
 * send. Each instance method takes the intent action as the send source and calls a static sender.
 * The sender checks sendability through NotificationHelper and either returns a string resource id
 * to toast or starts a SendDirectTask with {roomId, receivers, message} and returns -1. Exceptions
 * there are logged and rethrown, and the callers turn them into a generic failure toast; the task
 * reports the real send outcome later.
 */
package app.directmsg;

import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.view.Gravity;
import android.widget.Toast;

import app.notification.MsgNotiManager;
import app.notification.NotificationHelper;

import app.log.LogConfig;

import app.prefs.LoginUtils;

import app.log.AppLogger;

public class DirectSendHandler {

	/**
	 * 보낼 수 있는 시점인지 여부를 판단
	 * -1 : 보내기 가능
	 * 0 이상 : 불가능, 리턴값 토스트 문자열 리소스 id
	 */
	public static int sendDirectMessage(Context context, String sendSource, String message) throws Exception {
		try {
			int toastId = NotificationHelper.checkSendAvailable(context, message);
			if (toastId > -1) {
				return toastId;
			}
			String roomId = "";
			// With no room id, the message is addressed to the logged-in user's own CMN, written
			// twice with a semicolon between, so the task posts receivers instead of a room id.
			String receivers = LoginUtils.getLoginCMN(context) + ";" + LoginUtils.getLoginCMN(context);			

			SendDirectTask task = new SendDirectTask(context, sendSource);
			String[] params = {roomId, receivers, message};
			task.execute(params);
			
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			// The caught cause is only logged; callers get a new Exception with no message or
			// cause.
			throw new Exception();
		}
		return -1;
	}
	
	public static int sendDirectMessageToRoom(Context context, String sendSource, String roomId, String message) throws Exception {

		try {
			int toastId = NotificationHelper.checkSendAvailable(context, message);
			if (toastId > -1) {
				return toastId;
			}
			
			// The message check runs first, so an unsendable message is reported even when the
			// room id is also invalid.
			toastId = NotificationHelper.checkSendValidRoom(context, roomId);
			if (toastId > -1) {
				return toastId;
			}
			
			SendDirectTask task = new SendDirectTask(context, sendSource);
			// Receivers stay empty here, so the task posts only the room id.
			String[] params = {roomId, "", message};
			task.execute(params);
			
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			throw new Exception();
		}
		return -1;
	}
	
	public void sendPopupInput(Context context, Intent intent) {
		try {
			String sendSource = intent.getAction();
			String roomId = intent.getStringExtra("RoomID");
			String message = intent.getStringExtra("Message");

			int toastId = sendDirectMessageToRoom(context, sendSource, roomId, message);
			if (toastId > -1) {
				showToast(context, toastId);
			}

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			showToast(context, "요청에 실패했습니다.");
		}
	}
	
	public void sendRemoteInput(Context context, Intent intent) {
		try {
			String sendSource = intent.getAction();
			BaseBundle resultBundle = RemoteInput.getResultsFromIntent(intent);
			// When the intent carries no remote-input results, the method returns quietly, without
			// a toast and without cancelling the reply notification.
			if (resultBundle == null) {
				return;
			}
			
			String replyMessage = resultBundle.getString("extra_normal_reply");
			
			String roomId = intent.getStringExtra("RoomID");
			int toastId = sendDirectMessageToRoom(context, sendSource, roomId, replyMessage);
			if (toastId > -1) {
				showToast(context, toastId);
			}

			// Reached whenever the send call did not throw, including when it returned a toast id,
			// so the room's reply notification is cancelled even when validation refused the send.
			MsgNotiManager.getInstance(context).cancelMsgReplyNoti(roomId);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			showToast(context, "요청에 실패했습니다.");
		}
	}
	
	public void sendShareInput(Context context, Intent intent) {
		try {
			String sendSource = intent.getAction();
			String message = intent.getStringExtra("Message");

			int toastId = sendDirectMessage(context, sendSource, message);
			if (toastId > -1) {
				showToast(context, toastId);
			}
			
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			showToast(context, "요청에 실패했습니다.");
		}
	}
	
	public void showToast(Context context, int toastId) {
		try {
			Toast toast = Toast.makeText(context, toastId, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch(Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}
	
	public void showToast(Context context, String text) {
		try {
			Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch(Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}
}
