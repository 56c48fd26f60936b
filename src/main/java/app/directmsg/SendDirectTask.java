/*
 * Posts one direct message to the server and reports the result. doInBackground takes {roomId,
 * receivers, message}, builds a URL-encoded form from the login ticket, langos, device key and
 * message, POSTs it, and keeps up to two response lines in responseLines. onPostExecute parses
 * them into a SendResponse and treats code "100" as success. It then routes the outcome by
 * sendSource: a toast for shares, MsgRoomManager callbacks for popup and remote-input replies. The
 * two phases share state only through responseLines.
 */
package app.directmsg;

import app.message.MsgRoomManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;

import app.log.LogConfig;

import app.prefs.LoginUtils;

import app.log.AppLogger;

import app.config.ApiConfig;
import app.util.AppConstants;

import app.action.ActionConstants;

import app.async.CoroutineAsyncTask;
import app.async.NumberUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class SendDirectTask extends CoroutineAsyncTask {
	public final Context context;
	public final String sendSource;
	/**
	 * Null until doInBackground sets it; it stays null when no request was made, and onPostExecute
	 * then ends up treating the send as failed.
	 */
	public String[] responseLines = null;
	
	public SendDirectTask(Context context, String requestedFrom) {
		this.context = context;
		this.sendSource = requestedFrom;
	}
	
	/**
	 * Expects the first line as "code message" and an optional second as "roomId lineSeq timestamp
	 * trid", space separated; e.g. "100 OK" and "R1 42 123 T9" give code 100, message OK, roomId
	 * R1, lineSeq 42, timestamp 123, trid T9. A null array leaves every field "", and a first line
	 * with no space sets only code before the caught exception ends parsing.
	 */
	public final SendResponse parseResponse(String[] lines) {
		SendResponse response = new SendResponse(this);
		try {
			String res1 = lines[0];
			String res2 = "";
			if (lines.length > 1) {
				res2 = lines[1];
			}
			String args1[] = res1.split(" ");
			response.code= args1[0];
			response.message = args1[1];
			
			// Missing trailing tokens leave those fields at their "" defaults.
			String args2[] = res2.split(" ");
			if (!TextUtils.isEmpty(res2)) {
				if (args2.length > 0) response.roomId = args2[0];
				if (args2.length > 1) response.lineSeq = args2[1];
				if (args2.length > 2) response.timestamp = args2[2];
				if (args2.length > 3) response.trid = args2[3];
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return response;
	}
	
	@Override
	public final Object doInBackground(Object[] params) {
		String[] strings = (String[]) params;
		String roomId = strings[0];
		String receivers = strings[1];
		String message = strings[2];
		
		Context context = this.context;
		String[] responseLines = null;
		// A request needs a non-empty message and at least one of room id or receivers; otherwise
		// responseLines stays null.
		if ((!TextUtils.isEmpty(roomId) || !TextUtils.isEmpty(receivers))	&& !TextUtils.isEmpty(message)) {
			// Stage server when logging is on, and in the test and stage setups (CONNECT_SERVER).
			String pushServerUrl = LogConfig.LOG_ENABLE || AppConstants.CONNECT_SERVER != 0 ? ApiConfig.URL_SEND_DIRECT_STAGE : "https://contact.messenger.example/direct/SendMessage.do";
			
			HashMap<String, String> data = null;
			
			if(!TextUtils.isEmpty(message)
					&& (!TextUtils.isEmpty(roomId) || !TextUtils.isEmpty(receivers)))
			{
				try {
					data = new HashMap<String, String>();
					String ticket = LoginUtils.getLoginTicket(context);
					String langos = ApiConfig.getUCLangOS(context);
					// The device key is the UUID stored for the current login id.
					String uuid = LoginUUIDPreference.getInstance(context).getSharedPrefUUID(context, LoginUtils.getLoginId(context));
					data.put("t", ticket);
					data.put("langos", langos);
					data.put("device_key", uuid);
					
					if(!TextUtils.isEmpty(roomId)) {
						data.put("rid", roomId);
					}
					
					if(!TextUtils.isEmpty(receivers)) {
						data.put("receivers", receivers);
					}

					data.put("message", message);
					data.put("oa_yn", "Y");
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logException(e);
					}
					// Any failure while reading login data drops the whole map, which leaves the
					// body empty and skips the request.
					data = null;
				}
			}
			
			StringBuilder sb = new StringBuilder();

			/* 
			 * Creating query from parameters
			 */
			String dataString;
			if (data == null) {
				dataString = sb.toString();
			} else {
				boolean first = true;
				// HashMap gives no fixed order, so parameter order in the body is unspecified. A
				// failure while encoding one entry is logged and the loop goes on; whatever that
				// pair had already appended stays in the body.
				for (Map.Entry<String, String> entry : data.entrySet()) {
					if (first) {
						first = false;
					} else {
						sb.append("&");
					}
					try {
						sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
						sb.append("=");
						sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					} catch (Exception e) {
						if (LogConfig.LOG_ENABLE) {
							AppLogger.logException(e);
						}
					}
				}
				dataString = sb.toString();
			}
			
			if (LogConfig.LOG_ENABLE) {
				final String TAG = "바로답장.공유";
				AppLogger.logDebug(TAG, "requestSendDirect...", pushServerUrl);
				// 티켓, 기기 키가 로그에 남지 않도록 파라미터 이름만 기록
				AppLogger.logDebug(TAG, "requestSendDirect...", data == null ? "" : data.keySet().toString());
			}
			
			// An empty body means the form could not be built, so nothing is sent and
			// responseLines stays null.
			if (!TextUtils.isEmpty(dataString)) {
				if (pushServerUrl != null) {
					BufferedWriter writer = null;
					OutputStream out = null;
					InputStream in = null;
					BufferedReader reader = null;
					HttpURLConnection conn = null;
					String res1 = "";
					String res2 = "";
					
					try {
						URL url = new URL(pushServerUrl);
						conn = (HttpURLConnection) url.openConnection();
						if (conn != null) {
							// Waits up to 10 seconds to connect and up to 60 seconds for the
							// reply.
							conn.setConnectTimeout(10000);
							conn.setReadTimeout(60000);
							conn.setDoOutput(true);
							conn.setDoInput(true);
							conn.setRequestProperty("Connection", "Keep-Alive");
							conn.setRequestMethod("POST");
							out = conn.getOutputStream();
							writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
							writer.write(dataString);
							writer.flush();
							
							int resCode = conn.getResponseCode();
							if (resCode == 200) { // 정상처리
								// code, message, timestamp
								in = conn.getInputStream();
								reader = new BufferedReader( new InputStreamReader(in));
								String line = null;
								// The first non-empty line becomes res1; each later line
								// overwrites res2, so res2 ends as the last line read.
								while ((line = reader.readLine()) != null) {
									if (TextUtils.isEmpty(res1)) {
										res1 = line;
									} else {
										res2 = line;
									}
								}
							}
						}
					} catch (Exception e) {
						if (LogConfig.LOG_ENABLE) {
							AppLogger.logException(e);
						}
					} finally {
						// Each close is tried on its own and its failure ignored, so one failing
						// close does not stop the others or the disconnect.
						if (writer != null) {
							try {
								writer.close();
							} catch (Exception e) {
								;
							}
						}
						if (out != null) {
							try {
								out.close();
							} catch (Exception e) {
								;
							}
						}
						if (reader != null) {
							try {
								reader.close();
							} catch (Exception e) {
								;
							}
						}
						if (in != null) {
							try {
								in.close();
							} catch (Exception e) {
								;
							}
						}
						if (conn != null) {
							try {
								conn.disconnect();
							} catch (Exception e) {
								;
							}
						}
					}
					
					// Set whenever a request was attempted, even after a non-200 status or an
					// exception; both lines are then "", which parses to an empty code and counts
					// as a failure.
					responseLines = new String[2];
					responseLines[0] = res1;
					responseLines[1] = res2;
				}
			}
		}
		
		// onPostExecute reads this field rather than the returned value, which is always "".
		this.responseLines = responseLines;
		
		return "";
	}
	
	@Override
	public final void onPostExecute(Object result) {
		String[] lines = this.responseLines;
		
		final boolean LOG = LogConfig.LOG_ENABLE;
		final String sendSource = this.sendSource;
		if (LOG) {
			final String TAG = "바로답장.공유";
			AppLogger.logErrorValues(TAG, "responseSendDirect...", sendSource);
		}
		
		SendResponse response;
		boolean success = false;
		String roomId = "";
		long lineSeq = -1;
		try {
			response = parseResponse(lines);
			if (LOG) {
				final String TAG = "바로답장.공유";
				AppLogger.logErrorValues(TAG, "responseSendDirect...", response.toString());
			}
			// Only the exact code "100" counts as success; any other code, or a failed parse,
			// leaves success false.
			success = "100".equals(response.code);
			roomId = response.roomId;
			lineSeq = NumberUtils.toLong(response.lineSeq, -1L);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		
		// 내게쓰기 전송 결과 Toast 처리
		final Context context = this.context;
		// Share sends report their result only through these toasts.
		if (ActionConstants.MSG_DIRECT_SEND_FROM_SHAREME.equals(sendSource)) {
			if (success) {
				showToast(context, "내게쓰기 공유 성공");
			} else {
				showToast(context, "내게쓰기 공유 실패");
			}
		}
		
		// 바로답장 팝업 처리
		if (ActionConstants.MSG_DIRECT_SEND_FROM_POPUPNOTI.equals(sendSource)) {
			// Popup and remote-input replies hand success, room id and line sequence to
			// MsgRoomManager instead of showing a toast here.
			MsgRoomManager.getInstance(context).responseSendDirectByPopup(context, success, roomId, lineSeq);
		}
		// 바로답장 노티 처리
		else if (ActionConstants.MSG_DIRECT_SEND_FROM_REMOTEINPUT.equals(sendSource)) {
			MsgRoomManager.getInstance(context).responseSendDirectByNoti(context, success, roomId, lineSeq);
		}
	}
	
	public void showToast(Context context, String text) {
		try {
			// Empty or null text shows nothing.
			if (!TextUtils.isEmpty(text)) {
				Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch(Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}
}
