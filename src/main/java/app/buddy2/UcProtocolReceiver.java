/*
 * Logs an incoming protocol response. All the work runs only when LogConfig.LOG_ENABLE is set, so
 * with logging off onReceive does nothing. The message is split on tabs and its first two fields
 * are logged as action and command.
 */
package app.buddy2;

import app.log.AppLogger;

import app.log.LogConfig;

public class UcProtocolReceiver {
	public static void onReceive(int resultCode, String responseValue, String message) {
		if(LogConfig.LOG_ENABLE) {
			AppLogger.logVerbose("ReceiveUCProtocol", "onRecv".concat(responseValue), "...resultCode=" , resultCode, ", receiveData=" , message);
			if ( message != null && !"".equals(message) ) {
				String responseAction = "";
				String actionCommand = "";

				try {
					// "A\tB\tC" gives action "A" and command "B", and "C" is ignored; a message
					// with no tab leaves actionCommand empty.
					String[] splitData = splitFields(message);
					if ( null != splitData ) {
						if ( splitData.length > 0 ) {
							responseAction = splitData[0];
						}
						
						if ( splitData.length > 1 ) {
							actionCommand = splitData[1];
						}
					}
				} catch (Exception ex) {
					if ( LogConfig.LOG_ENABLE ) {
						AppLogger.logException(ex);
					}
				}

				AppLogger.logVerbose("ReceiveUCProtocol", "onRecv".concat(responseValue), "...responseAction=" , responseAction, ", actionCommand=" , actionCommand);
			}
		}
	}

	// Protocol fields are tab-separated
	public static String[] splitFields(final String line) {
		// Null input returns null rather than an empty array, so callers must check for null.
		String[] values = null;

		if ( null != line ) {
			// split drops trailing empty fields, so "A\t\t" yields a single field.
			values = line.split(String.valueOf('\t'));
		}

		return values;
	}
}
