/*
 * Static logging helpers built on android.util.Log. Most methods take a head and varargs values.
 * toStringArray turns the values into strings, joinStrings concatenates them with no separator,
 * and the level method writes "[head]   value" under LogConfig.LOG_TAG. Error paths funnel into
 * logWithException, which attaches a Throwable's stack trace when one is given. Every write to Log
 * sits behind a LogConfig.LOG_ENABLE check. Formatting is mostly wrapped in catch-all blocks, so a
 * failure is dropped instead of reaching the caller.
 */
package app.log;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

import app.messenger.Packet;
import app.storage.BrariNorPaths;

public class AppLogger {
	

	/**
	 * Used as the bracketed head by logServiceMessage and as the Log tag by
	 * logServiceErrorMessage.
	 */
	public static final String TAG_SERVICE = "서비스";

	static {
		String defaultFolder = BrariNorPaths.BRARINOR_DEFAULT_FOLDER;
		String separator = File.separator;
	}

	
	/** Packet commands whose log line gets " KILL처리" appended. */
	public static HashMap packetCommands;
	/**
	 * Marks the packet number when the packet's command is a key of packetCommands, then hands the
	 * number and text to the three-argument logPacket.
	 */
	public static void logPacket(boolean issent, Packet packet, String packetNumStr, String packetStr) {
		try {
			// Filled on first use and reused afterwards; keys and values are identical, so only
			// key membership matters.
			if (packetCommands == null) {
				packetCommands = new HashMap();
				packetCommands.put("REQ2", "REQ2");
				packetCommands.put("LIN2", "LIN2");
				packetCommands.put("LIN3", "LIN3");
				packetCommands.put("KILL", "KILL");
				packetCommands.put("PUSH", "PUSH");
			}
			// For example, command "KILL" with packetNumStr "7" becomes "7 KILL처리"; a command not
			// in the map leaves the number unchanged.
			if (packetCommands.containsKey(packet.getCommand())) {
				packetNumStr += " KILL처리";
			}
		} catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) logErrorMessage(ex.getMessage());
		}
		// Reached even when the lookup failed, for example on a null packet, so the text is still
		// logged with the unmarked number.
		logPacket(issent, packetNumStr, packetStr);
	}		
	
	
	/**
	 * Writes at warn level and brackets the number only when it is non-empty: number "12" and text
	 * "LIN2" give "####### [12]   LIN2".
	 */
	public static void logPacket(boolean issent, String packetNumStr, String packetStr) {
		if (!LogConfig.LOG_ENABLE) return;
		
		try {
			// A null text is logged as the word "null" instead of failing in replaceAll.
			if (packetStr == null) {
				packetStr = "null";
			} 
			// replaceAll takes a regex, but "\r\n" holds no special characters, so CRLF pairs are
			// matched literally and replaced with the platform line separator; a lone \r or \n is
			// left as is.
			packetStr = packetStr.replaceAll("\r\n", System.getProperty("line.separator"));
			
			if (packetNumStr != null && packetNumStr.length() > 0) {
				Log.w(LogConfig.LOG_TAG, "####### [" + packetNumStr + "]" + "   " + packetStr);
			} else {
				Log.w(LogConfig.LOG_TAG, "####### " + packetStr);
			}
		} catch (Exception ex) {
		}
	}
	
	
	public static void logPushChat(Object... values) {
		if (!LogConfig.LOG_ENABLE) return;
		logDebug("PUSH", values);
	}
	
	
	public static void logDebug(String head, Object... values) {
		if (!LogConfig.LOG_ENABLE) return;
		
		String[] strs = toStringArray(values);
		try {
			String value = joinStrings(strs);
			// no debug output
			if (head != null && head.length() > 0) {
				LogConfig.LogConfigCompanion companion = LogConfig.Companion;
			} else {
				LogConfig.LogConfigCompanion companion = LogConfig.Companion;
			}
		} catch (Exception ex) {
		}
	}
	public static void logVerbose(String head, Object... values) {
		if (!LogConfig.LOG_ENABLE) return;
		
		String[] strs = toStringArray(values);
		try {
			String value = joinStrings(strs);
			// no verbose output
			if (head != null && head.length() > 0) {
				LogConfig.LogConfigCompanion companion = LogConfig.Companion;
			} else {
				LogConfig.LogConfigCompanion companion = LogConfig.Companion;
			}
		} catch (Exception ex) {
		}
	}	
	/**
	 * Values are joined with no separator: head "PUSH" with values "id=" and 5 gives "[PUSH]
	 * id=5"; a null or empty head drops the brackets.
	 */
	public static void logInfo(String head, Object... values) {
		if (!LogConfig.LOG_ENABLE) return;
		
		String[] strs = toStringArray(values);
		try {
			String value = joinStrings(strs);
			if (head != null && head.length() > 0) {
				Log.i(LogConfig.LOG_TAG, "[" + head + "]" + "   " + value);
			} else {
				Log.i(LogConfig.LOG_TAG, value);
			}
		} catch (Exception ex) {
		}
	}

	
	public static void debugToast(Context context, String... values) {
		LogConfig.LogConfigCompanion companion = LogConfig.Companion;
	}
	
	
	public static void fileLogNoti(String funcNm, Object... values) {
		if (!LogConfig.FILE_LOG_ENABLE) return;
		LogConfig.LogConfigCompanion companion = LogConfig.Companion;
	}
	

	public static void fileLogMsgRead(String reqSeqNo, Context context, String logHead,
									  String req, HashMap<String, Long> packetSendInfo) {
		if (!LogConfig.FILE_LOG_ENABLE) return;
		LogConfig.LogConfigCompanion companion = LogConfig.Companion;
	}
		
	
	/**
	 * Same formatting as logInfo, written at warn level.
	 */
	public static void logWarning(String head, Object... values) {
		if (!LogConfig.LOG_ENABLE) return;
		
		String[] strs = toStringArray(values);
		try {
			String value = joinStrings(strs);
			if (head != null && head.length() > 0) {
				Log.w(LogConfig.LOG_TAG, "[" + head + "]" + "   " + value);
			} else {
				Log.w(LogConfig.LOG_TAG, value);
			}
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Passes LOG_TAG itself as the head, so the line reads "[[BrariNorUC]]   " followed by the
	 * message.
	 */
	public static void logErrorMessage(String message) {
		if (!LogConfig.LOG_ENABLE) return;
		
		try {
			logWithException(LogConfig.LOG_TAG, null, message);
		} catch (Exception ex) {			
		}
		
	}
	
	/**
	 * exception must be non-null, since getMessage is called outside any try; the empty head takes
	 * the headless branch, which writes one line with the trace.
	 */
	public static void logException(Throwable exception) {
		if (!LogConfig.LOG_ENABLE) return;
		
		logWithException("", exception, exception.getMessage());
	}
	
	/**
	 * A non-empty head makes logWithException write two lines, the headed message with trace and
	 * then the bare message with trace; exception must be non-null.
	 */
	public static void logErrorCause(String head, Exception exception) {
		if (!LogConfig.LOG_ENABLE) return;
		
		logWithException(head, exception, exception.getMessage());
	
	}
	
	/**
	 * For example, logDB("insert", "a", "b") gives "[DB LOG]   insert(): ab".
	 */
	public static void logDB(String method, String... values) {
		if (!LogConfig.LOG_ENABLE) return;
		
		try {
			String value = joinStrings(values);
			if (method != null && method.length() > 0) {
				Log.i(LogConfig.LOG_TAG, "[DB LOG]" + "   " + method + "(): " + value);
			} else {
				Log.i(LogConfig.LOG_TAG, "[DB LOG]" + "   " + value);
			}
		} catch (Exception ex) {
		}		
	}
	
	
	/**
	 * Writes up to three receiver lines from one Intent: its action, the ACTION_COMMAND string
	 * extra and the RESULT_CODE int extra, each only when present.
	 */
	public static void logginReceiver(String head, String method, Intent intent) {
		if (!LogConfig.LOG_ENABLE) return;
		
		try {
			String value = null;
			
			value = intent.getAction();																	
			if (!TextUtils.isEmpty(value)) {								
				logReceiver(head, method, "action=", value);	
			}
			
			value = intent.getStringExtra("ACTION_COMMAND");
			if (!TextUtils.isEmpty(value)) {
				logReceiver(head, method, "action_command=", value);
			}
			
			// -1 is the default for an absent extra, so only codes of 0 or more are logged; a real
			// code of -1 or below is skipped as well.
			int result = intent.getIntExtra("RESULT_CODE", -1);
			if (result > -1) {
				logReceiver(head, method, "resultCode=" + result);
			}
			
		} catch (Exception ex) {
			// A null intent fails at getAction and is logged here as an exception.
			if (LogConfig.LOG_ENABLE) logException(ex);			
		}
	}
		
	/**
	 * With a head the line is "[RECEIVER]   head : method...values"; without one the method name
	 * is dropped too.
	 */
	public static void logReceiver(String head, String method, String... values) {
		if (!LogConfig.LOG_ENABLE) return;
		
		try {
			String value = joinStrings(values);
			if (head != null && head.length() > 0) {
				Log.i(LogConfig.LOG_TAG, "[RECEIVER]" + "   " + head + " : " + method + "..." + value);
			} else {
				Log.i(LogConfig.LOG_TAG, "[RECEIVER]" + "   " + value);
			}
		} catch (Exception ex) {
		}		
		
		
	}
	
	/**
	 * Push 관련 로그
	 * @param values
	 */
	public static void logPushMessage(Object... values) {
		if (!LogConfig.LOG_ENABLE) return;
		logInfo("PUSH", values);
	}	
	
	/**
	 * Same values and head as logPushMessage, written at error level through logErrorValues.
	 */
	public static void logPushMessage22(Object... values) {
		if (!LogConfig.LOG_ENABLE) return;
		logErrorValues("PUSH", values);
	}	
	
	
	/**
	 * The head is always printed, so a null head shows as "null"; head "start" with value 3 gives
	 * "[서비스] ### start  3".
	 */
	public static void logServiceMessage(String head, Object... values) {
		if (!LogConfig.LOG_ENABLE) return;
		
		String[] strs = toStringArray(values);
		try {
			String value = joinStrings(strs);
			Log.i(LogConfig.LOG_TAG, "[" + TAG_SERVICE + "] ### " + head + "  " + value);
		} catch (Exception ex) {
		}
		
		
	}	
	
	public static void logLogin(Object... values) {
		LogConfig.LogConfigCompanion companion = LogConfig.Companion;
	}	
	
	
	public static void logPasswordLock(Class clss, Object... values) {
		LogConfig.LogConfigCompanion companion = LogConfig.Companion;
	}	
	
	
	/**
	 * Null elements print as "null" after String.valueOf; no Throwable is attached.
	 */
	public static void logErrorValues(String head, Object... values) {
		if (!LogConfig.LOG_ENABLE) return;
		
		String[] strs = toStringArray(values);
		logWithException(head, null, strs);
	}
	
	
	/**
	 * Logs the message twice, once through logErrorValues under LOG_TAG and once directly under
	 * tag "PUSH" with the stack trace; ex must be non-null.
	 */
	public static void logPushErrorMessage(Exception ex) {
		if (!LogConfig.LOG_ENABLE) return;
		
		ex.getMessage();
		
		logErrorValues("PUSH", ex.getMessage());
		Log.e("PUSH", ex.getMessage(), ex);
	}
	
	/**
	 * Same double logging as logPushErrorMessage, with TAG_SERVICE as both head and tag.
	 */
	public static void logServiceErrorMessage(Exception ex) {
		if (!LogConfig.LOG_ENABLE) return;
		
		logErrorValues(TAG_SERVICE, ex.getMessage());
		Log.e(TAG_SERVICE, ex.getMessage(), ex);
	}
	
	/**
	 * Shared error-level writer. With a head and a Throwable it writes two lines, the headed
	 * values with trace and then the Throwable's own message with trace; a headless call writes
	 * one line.
	 */
	public static void logWithException(String head, Throwable ex, String... values) {
		if (!LogConfig.LOG_ENABLE) return;
		
		try {
			String value = joinStrings(values);			
			if (head != null && head.length() > 0) {				
				if (ex == null) {
					Log.e(LogConfig.LOG_TAG, "[" + head + "]" + "   " + value);		
				} else {
					Log.e(LogConfig.LOG_TAG, "[" + head + "]" + "   " + value, ex);
					Log.e(LogConfig.LOG_TAG, ex.getMessage(), ex);
					ex.toString();
				}
				
			} else {	
				if (ex == null) {
					Log.e(LogConfig.LOG_TAG, value);		
				} else {
					Log.e(LogConfig.LOG_TAG, value, ex);
					ex.toString();
				}
				
				
			}
			
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * A null array yields "null", a null element appends "null", and an empty array gives an empty
	 * string.
	 */
	public static String joinStrings(String... values) {
		StringBuilder sb = new StringBuilder();
		try {		
			if (values == null) {
				sb.append("null");
			} else {
				for (String value : values) {
					sb.append(value);
				}
			}
			
		} catch (Exception ex) {
		}		
		return sb.toString();
	}
	
	/**
	 * A null array gives an empty result instead of failing; null elements become "null" and other
	 * objects use toString.
	 */
	public static String[] toStringArray(Object... objects) {
		int length = (objects != null) ? objects.length : 0;
		
		
		String[] strs = new String[length];
		try {			
			for (int i = 0; i < length; i++) {
				strs[i] = String.valueOf(objects[i]);
			}
		} catch (Exception ex) {
		}
		
		return strs;
	}

	// Short names: each one logs through the method of the same level above.
	public static void d(String head, Object... values) {
		logDebug(head, values);
	}

	public static void v(String head, Object... values) {
		logVerbose(head, values);
	}

	public static void i(String head, Object... values) {
		logInfo(head, values);
	}

	public static void info(String head, Object... values) {
		logInfo(head, values);
	}

	public static void w(String head, Object... values) {
		logWarning(head, values);
	}

	/**
	 * A call with a single String argument resolves here rather than to e(String, Object...),
	 * because fixed-arity overloads are tried first.
	 */
	public static void e(String message) {
		logErrorMessage(message);
	}

	public static void e(String head, Object... values) {
		logErrorValues(head, values);
	}

	public static void error(String head, Object... values) {
		logErrorValues(head, values);
	}

	public static void logError(String message) {
		logErrorMessage(message);
	}

	public static void logError(String head, Object... values) {
		logErrorValues(head, values);
	}

	public static void e(Throwable exception) {
		logException(exception);
	}

	/**
	 * Accepts any Throwable, where logErrorCause takes an Exception; exception must be non-null
	 * because getMessage is called directly.
	 */
	public static void e(String head, Throwable exception) {
		if (!LogConfig.LOG_ENABLE) return;
		logWithException(head, exception, exception.getMessage());
	}

	/**
	 * Attaches the Throwable's trace to the given values instead of to its message.
	 */
	public static void e(String head, Throwable exception, String... values) {
		logWithException(head, exception, values);
	}

	// Other forms callers use for the older names.
	public static void logErrorMessage(String head, String... values) {
		logWithException(head, null, values);
	}

	public static void logErrorCause(Exception exception) {
		logException(exception);
	}

	public static void logException(String head, Exception exception) {
		logErrorCause(head, exception);
	}
}
