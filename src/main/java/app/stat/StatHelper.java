/*
 * Builds and caches the identifiers attached to usage statistics, and sends statistics requests
 * over HTTP. The identifiers are an app version string tagged with the install type and two
 * account numbers, each kept in a static field. Each getter fills its field on first use and
 * returns the stored value afterwards, until clearStatInfo resets all three. requestGet performs
 * one GET request and reports success only for HTTP 200. sendAppStat and sendStat hand non-empty
 * payloads to new background threads and return at once.
 */
package app.stat;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;

import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.HttpTask;
import app.util3.AndroidUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class StatHelper {

	/**
	 * Shared cache for the three getters: null or "" means not computed yet, so a getter
	 * recomputes in either case.
	 */
	public static String mStatNdrbn = null;
	public static String mStatNateCMN = null;
	public static String mStatCyCMN = null;
	
	public static String getStatAppVersion(Context context) {
		if (mStatNdrbn != null && !"".equals(mStatNdrbn)) {
			return mStatNdrbn;
		}

		String suffixe = ".0";
		String vinstall = LoginUUIDPreference.getInstance(context).getInstallType(context);
		if ("TS".equals(vinstall)) {
			suffixe = ".ts";
		} else if ("TS2".equals(vinstall)) {
			suffixe = ".ts2";
		} else if ("MK".equals(vinstall)) {
			suffixe = ".mk";
		} else if ("PL".equals(vinstall)) {
			suffixe = ".pl";
		}

		mStatNdrbn = AndroidUtil.getAppVersionName(context) + suffixe;

		return mStatNdrbn;
	}

	public static String getStatCyworldCmn(Context context) {
		if (mStatCyCMN != null && !"".equals(mStatCyCMN)) {
			return mStatCyCMN;
		}
		String cyworldCMN = LoginPreference.getInstance(context).getLoginInfo(context).mCyworldCMN;
		if (cyworldCMN != null && !"".equals(cyworldCMN)) {
			mStatCyCMN = cyworldCMN;
		} else {
			// When mCyworldCMN is empty the cache is set to "" and mCMN is returned without being
			// stored, so later calls read the login info again.
			mStatCyCMN = "";
			String cmn = LoginPreference.getInstance(context).getLoginInfo(context).mCMN;
			if (cmn != null && !cmn.isEmpty()) {
				return LoginPreference.getInstance(context).getLoginInfo(context).mCMN;
			}
		}

		return mStatCyCMN;
	}

	public static String getStatNateCmn(Context context) {
		if (mStatNateCMN != null && !"".equals(mStatNateCMN)) {
			return mStatNateCMN;
		}

		String statCMN = LoginPreference.getInstance(context).getLoginInfo(context).mNateCMN;

		// The mCMN fallback applies only for login type 'P'; any exception while reading it leaves
		// statCMN empty.
		if (statCMN == null || "".equals(statCMN)) {
			try {
				if (LoginPreference.getInstance(context).getLoginInfo(context).mLoginType == 'P') {
					statCMN = LoginPreference.getInstance(context).getLoginInfo(context).mCMN;
				}
			} catch (Exception e) {

			}
		}

		if (statCMN != null && !"".equals(statCMN)) {
			int cmnlen = statCMN.length();
			// Pad the CMN to 11 digits
			if (cmnlen < 11) {
				try {
					// Example: "12345" becomes "00000012345". parseInt throws on non-digits or
					// values beyond int range; lpadStr then prepends zeros without parsing, so
					// "ab12" becomes "0000000ab12".
					mStatNateCMN = String.format("%011d", Integer.parseInt(statCMN));
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logErrorCause("전사통계", e);
					}
					try {
						mStatNateCMN = lpadStr(11, cmnlen, statCMN);
					} catch (Exception e2) {
						if (LogConfig.LOG_ENABLE) {
							AppLogger.logErrorCause("전사통계", e2);
						}
					}
				}
			} else {
				// Values of 11 or more characters are kept unchanged, not truncated.
				mStatNateCMN = statCMN;
			}
		} else {
			mStatNateCMN = "";
		}

		return mStatNateCMN;
	}
	
	public static void clearStatInfo() {
		mStatNdrbn = null;
		mStatNateCMN = null;
		mStatCyCMN = null;
		
	}
	
	
	/**
	 * Any exception, including the one HttpURLConnection's getInputStream throws for error
	 * statuses, makes the result false.
	 */
	public static boolean requestGet(String requestUrl) {
		boolean ret = false;
		HttpURLConnection connection = null;
		InputStream is = null;
		String result = null;

		try {
			URL url = new URL(requestUrl);
			connection = (HttpURLConnection)url.openConnection();
			if (connection == null)
				return ret;

			connection.setConnectTimeout(HttpTask.CONNECTION_TIMEOUT);
			connection.setReadTimeout(HttpTask.READ_TIMEOUT);
			connection.setDoInput(true);
			connection.setDoOutput(false);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Connection", "Keep-Alive");
			is = connection.getInputStream();
			// The status is taken before the body is read, and the body is read only to be logged.
			ret = connection.getResponseCode() == HttpURLConnection.HTTP_OK;

			if (LogConfig.LOG_ENABLE) {
				byte[] response = readStreamBytes(is);
				if (response != null) {
					try {
						result = new String(response, "UTF-8");
					} catch (UnsupportedEncodingException e) {
					}
				}

				AppLogger.logDebug("통계", "결과..." + result);
			}
		} catch (Exception e) {
			ret = false;
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorCause("통계", e);
			}
		} finally {
			// The stream is closed and the connection dropped on every path, including early
			// failures where they are still null.
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignore) {
				}
			}

			if (connection != null) {
				connection.disconnect();
			}
		}

		return ret;
	}

	/**
	 * Returns null for a null stream or on a read error, otherwise every byte up to end of stream.
	 */
	public static byte[] readStreamBytes(InputStream is) {
		if (is == null) {
			return null;
		}

		try {
			ByteArrayOutputStream boutput = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count = 0;
			boolean trimTop = true;
			while ((count = is.read(buffer, 0, buffer.length)) > 0) {
				int delta = 0;
				// Skip a UTF-8 byte order mark at the start of the stream
				if (trimTop) {
					trimTop = false;
					// Only the first chunk is checked, and only when that read returned at least 3
					// bytes.
					if (count >= 3 && (buffer[0] & 0x0ff) == 0x00ef && (buffer[1] & 0x0ff) == 0x00bb && (buffer[2] & 0x0ff) == 0x00bf) {
						delta = 3;
					}
				}

				boutput.write(buffer, delta, count - delta);
			}

			return boutput.toByteArray();
		} catch (Exception e) {
		}

		return null;
	}
	
	/**
	 * Prepends len - currLen zeros, trusting currLen instead of measuring input; lpadStr(11, 4,
	 * "ab12") gives "0000000ab12". Returns "" for null input and input unchanged when currLen >=
	 * len.
	 */
	public static String lpadStr(int len, int currLen, String input) {
		if (input == null) {
			return "";
		}

		try {
			if (currLen < len) {
				final StringBuilder sb = new StringBuilder();
				for (int i = currLen; i < len; ++i) {
					sb.append("0");
				}
				sb.append(input);
				return sb.toString();
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorCause("전사통계", e);
			}
		}

		return input;
	}

	public static void sendAppStat(Context context, StatCallback listener, String stat) {
		if (stat == null || "".equals(stat)) {
			return;
		}

		// StatSendTask runs on its own thread, so the listener is called off the calling thread.
		new Thread(new StatSendTask(context, listener, stat)).start();
	}

	public static void sendStat(Context context, String stat) {
		if (stat == null || "".equals(stat)) {
			return;
		}

		new Thread(new StatPingTask(context, stat)).start();
	}
}
