/*
 * Holds static helpers used across the app: choosing a supported UI language from the device
 * locale, recognising special accounts (the master account, the ChatGPT buddy, phone-ID logins,
 * the signed-in user), masking IDs and names for display, and simple blocking HTTP reads. The
 * language chosen is cached in the static language field and checked against the keys of the
 * static locales map, so detectLanguage and getBrariNorLanguage both depend on that map being
 * filled first. Account checks read the current login from LoginPreference or LoginUtils, and most
 * of them turn any exception into false.
 */
package app.bridge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.data.setting.valdatia.ChatGptInfo;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;

import com.drabenia.android.brarinor.R;

import app.log.AppLogger;
import app.log.FeatureFlags;
import app.log.LogConfig;

import app.prefs.ChatGptConfig;
import app.prefs.LoginUtils;

import app.util3.AndroidUtil;

import app.async.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.apache.http.util.ByteArrayBuffer;

public class BrariNorUtil {
	static public String language = null;
	/**
	 * Field initializers run before the static block below, so locales is already filled when
	 * detectLanguage first runs from that block.
	 */
	static public HashMap locales = getLocales();
	
	static {
		language = detectLanguage();
		if ( Locale.getDefault() != null ) {
			try {
				if ( locales == null || locales.size() == 0 ) {
					locales = getLocales();
				}
				String defaultLang = (String) locales.get(getBrariNorLanguage());
			} catch (Exception e) {
				AppLogger.logException(e);
			}
		}
	}
	
	/**
	 * Falls back to "ko" whenever the lowercased device language is not a key of locales. With
	 * only "ko" in the map, an en_US device gives "en", which matches no key and so becomes "ko";
	 * any exception also gives "ko".
	 */
	public static String detectLanguage() {
		String language = null;
		Locale locale = Locale.getDefault();

		if ( locale == null ) {
			language = "ko";
		} else {
			try {
				if ( locales == null || locales.size() == 0 ) {
					locales = getLocales();
				}
				language = locale.getLanguage();
				if ( language == null || "".equals(language) ){
					language = "ko";
				} else if ( language != null ){
					language = language.toLowerCase();
				} 
				String tempLanguage = "";
				Iterator iteLue = locales.keySet().iterator();
				while(iteLue.hasNext()) {
					String lang = (String) iteLue.next();
					if(language.equals(lang)) {
						tempLanguage = language;
					}
				}
				if ( tempLanguage == null || "".equals(tempLanguage) ) {
					language = "ko";
				} else {
					language = tempLanguage;
				}
				//대만분기처리
				if (language != null && "zh".equals(language)) {
					String tempCountry = locale.getCountry();
					//zh-chn 대륙, zh-sg 싱가포르, zh-tw대만
					if (tempCountry != null && ("TW".equals(tempCountry.toUpperCase()) || "SG".equals(tempCountry.toUpperCase()))) {
						//zh-tw
						language = "zh_tw";
					}
				}
			} catch (Exception e) {
				AppLogger.logException(e);
				language = "ko";
			}
		}
		return language;
	}
	


	/**
	 * 톡 채팅방 리스트에 표시할 Master 아이콘 리소스.
	 */
	public static int getMasterRes() {
		return R.drawable.chatlist_icon_msgbot;
	}
	
	public static int getMasterListRes() {
		return R.drawable.chatlist_icon_master;
		
	}
	
	public static String getMasterCmn(Context context){
		return context.getString(R.string.chat_list_master_cmd);
	}
	
	public static String getMasterId(Context context){
		return context.getString(R.string.chat_list_master_id);
	}
	
	public static String getMasterName(Context context){
		return context.getString(R.string.chat_list_master_name);
	}
	
	/**
	 * Compares against a string resource, so the match follows the app's resources; null, empty or
	 * any exception gives false.
	 */
	public static boolean isMaster(Context context, String nateID){
		boolean result=false;
		try {
			if(nateID!=null && !"".equals(nateID)){
				result=nateID.equals(getMasterId(context));
			}
		} catch (Exception e) {
			result=false;
		}
		return result;
	}
	
	public static boolean isMasterByCMN(Context context, String cmn){
		boolean result=false;
		try {
			if(cmn!=null && !"".equals(cmn)){
				result=cmn.equals(getMasterCmn(context));
			}
		} catch (Exception e) {
			result=false;
		}
		return result;
	}
	
	
	
	/**
	 * ChatGPT
	 */
	public static boolean isChatGpt(Context context, String nateID) {
		boolean result = false;
		try {
			if (nateID != null && !"".equals(nateID)) {
				ChatGptInfo chatGptInfo = ChatGptConfig.getChatGpt(context);
				if ((chatGptInfo != null) && nateID.equals(chatGptInfo.getEmail_id())) {
					result = true;
				}
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	public static boolean isChatGptByCMN(Context context, String cmn){
		boolean result=false;
		try {
			if(cmn!=null && !"".equals(cmn)){
				ChatGptInfo chatGptInfo = ChatGptConfig.getChatGpt(context);
				if ((chatGptInfo != null) && cmn.equals(chatGptInfo.getCmn())) {
					result = true;
				}
			}
		} catch (Exception e) {
			result=false;
		}
		return result;
	}
	
	public static boolean isChatGptReply(String msgType){
		boolean result=false;
		try {
			if(msgType!=null && !"".equals(msgType)){
				result=msgType.equals(BrariNorMsgProperties.MESSAGE_CONTENT_TYPE.AICHAT_REPLY_WBML.toString());
			}
		} catch (Exception e) {
			result=false;
		}
		return result;
	}
	
	/**
	 * 로그인 타입으로 폰아이디 로그인 여부 판별
	 * 
	 * @param context
	 */
	/** Login type 'P' is a phone-ID login. */
	public static boolean isPhoneIdByLoginType(char loginType) {
		return loginType == 'P';
	}

	/**
	 * The null check uses LoginPreference, but the type is then read from
	 * LoginUtils.getBrariNorUser, so both sources must hold the login for this to be true.
	 */
	public static boolean isPhoneIdByLoginType(Context context) {
		boolean result = false;
		BrariNorUser brariNorUser = LoginPreference.getInstance(context).getLoginInfo(context);
		if (brariNorUser != null) {
			result = LoginUtils.getBrariNorUser(context).mLoginType == 'P';
		}
		return result;
	}
	
	/**
	 * 폰아이디 판별
	 */
	public static boolean isPhoneIdBuddy(String id) {
		return isPhoneIdById(id);
	}
	
	/**
	 * A phone ID is recognised only by one of the three prefixes "x!", "p!" or "m!"; for example
	 * "p!123" matches and "p123" does not.
	 */
	public static boolean isPhoneIdById(String ucid) {
		return ucid!=null && ucid.length() > 0
				&& (ucid.startsWith("x!") || ucid.startsWith("p!") || ucid.startsWith("m!"));
	}


	/**
	 * 로그인이 네이트온, 네이트온 아이디 없는경우 판별
	 */
	public static boolean isPhoneIdByLoginId(Context context) {
		BrariNorUser user = LoginPreference.getInstance(context).getLoginInfo(context);
		if (user != null && user.mLoginID != null && !"".equals(user.mLoginID)) {
			return isPhoneIdById(user.mLoginID);
		} else {
			return false;
		}
	}
	
	/**
	 * 계정통합 로그인여부 판별
	 * 
	 * @param context
	 */
	public static boolean isCyIdByLoginType(Context context) {
		boolean result = false;
		BrariNorUser brariNorUser = LoginPreference.getInstance(context).getLoginInfo(context);
		if (brariNorUser != null) {
			result = LoginUtils.getBrariNorUser(context).mLoginType == 'C';
		}
		return result;
	}
	
	public static boolean isMySelf(Context context , String loginId){
		if (StringUtil.isNullOrBlank(loginId)) {
			return false;
		}
		boolean result = false;
		try {
			result = loginId.equals(LoginUtils.getBrariNorUser(context).mLoginID);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	/**
	 * Unlike the String overload, this has no try/catch, so any exception raised while reading the
	 * login user or its ID reaches the caller.
	 */
	public static boolean isMySelf(Context context , BaseBuddy buddy){
		boolean result = false;
		if (null == buddy || null == buddy.getID() || "".equals(buddy.getID())) {
			return result;
		}
		result = LoginUtils.getBrariNorUser(context).mLoginID.equals(buddy.getID());
		return result;
	}


	
	public static boolean isMySelfByCMN(Context context , String cmn){
		if (StringUtil.isNullOrBlank(cmn)) {
			return false;
		}
		boolean result = false;
		try {
			result = cmn.equals(LoginUtils.getBrariNorUser(context).mCMN);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	/** 문자열에서 일반적인 공백을 줄바꿈 없는 공백 문자로 변경 */
	public static String getNonBreakSpaceString(String src){
		// A null src throws NullPointerException here.
		return src.replace(" ", "\u00a0");		
	}
	
	
	
	/**
	 * With multi-language off this is always "ko". Otherwise the cached value is kept and
	 * detectLanguage runs again only while it is null or empty.
	 */
	public static String getBrariNorLanguage() {
		if ( ! FeatureFlags.isSupportMultiLang ) {
			return "ko";
		}
		
		if ( language == null || "".equals(language) ) {
			language = detectLanguage();
			try {
				if ( LogConfig.LOG_ENABLE ) {
					AppLogger.logInfo("language=" + Locale.getDefault().getLanguage() + ", country=" + Locale.getDefault().getCountry() + "==> " + language);
				}
			}catch (Exception e) {
				AppLogger.logException(e);
			}
		}
		return language;
	}
	
	public static String getBrariNorLocale() {
		// Locale.toString gives forms such as "ko_KR"; "en_US" is used only if that call throws.
		Locale locale = Locale.getDefault();
		String strLocale = "";
		try {
			strLocale = locale.toString();
		}catch(Exception e) {
			strLocale = "en_US";
		}
		return strLocale;
	}


	public static String getBrariNorNetworkName(Context context) {
		String strNetworkName = "unknown";
		int networkType = AndroidUtil.getConntectedNetworkType(context);
		// Any network type not listed, including the value returned when there is no connection,
		// leaves the name as "unknown".
		switch (networkType) {
			
			case ConnectivityManager.TYPE_WIFI: // WiFi
				strNetworkName = "wifi";
				break;
			case ConnectivityManager.TYPE_MOBILE: // 3G
				strNetworkName = "3g";
				break;
			case 6: // LTE
				strNetworkName = "lte";
			break;
			case ConnectivityManager.TYPE_BLUETOOTH: // Bluetooth
				strNetworkName = "bluetooth";
				break;
			default:
				break;
		}
		return strNetworkName;
	}


	
	/**
	 * Email 주소의 아이디 부분을 앞 3자리만 남기고 마스킹한다.
	 *
	 * @param id
	 */
	public static String handleMaskingId(String id) {
		if (TextUtils.isEmpty(id)) {
			return id;
		}
		return id.replaceAll("(?<=.{3})."+"(?=[^@]*?@)", "*");
	}
	
	public static String handleMaskingName(String name) {
		if (TextUtils.isEmpty(name)) {
			return name;
		}
		// The fixed label string and names shorter than four characters are returned as they are.
		if(name.equals("모두에게")) {
			return name;
		}
		if(name.length() < 4) {
			return name;
		}
		// The regex deletes every character after the third and three asterisks are added, so
		// "abcdef" and "abcd" both become "abc***".
		return name.replaceAll("(?<=.{3}).",	"") + "***";
	}
	
	
	public static String getMailIDMasking(String input, int st, char masking){
		if (TextUtils.isEmpty(input)) {
			return "";
		}

		StringBuilder result = new StringBuilder();
		int i;
		int cnt;
		int pos;
		
		int tot = input.lastIndexOf("@");
		// No '@', or an '@' at index 0, makes the whole input count as the part to mask.
		if ( tot <= 0 ){
			tot = input.length();
		}
		pos = tot;
		result.append(input.substring(0, pos));
		
		if ( result.length() > st ){
			cnt = result.length() - st;
		} else {
			cnt = 1;
		}
		
		result.setLength(result.length()-cnt);
		for ( i = 0 ; i < cnt; i++){
			result.append(masking);
		}
		
		if ( pos < input.length() ){
			result.append(input.substring(pos));
		}
		
		return result.toString();
	}
	
	@Deprecated
	public static String treeNameMasking(String input, char masking) {
		if (input == null) {
			return "";
		}
		StringBuilder result = new StringBuilder(input);
		// Strings longer than two characters keep both their first and last character, so "abcd"
		// becomes "a**d". "ab" becomes "a*", and a single character is returned unchanged.
		int loopp = input.length();
		if (input.length() > 2) {
			loopp = loopp - 1;
		}
		for (int i = 1; i < loopp; i++) {
			result.replace(i, i + 1, Character.toString(masking));
		}
		return result.toString();
	}

	public static boolean isValidLoginCookie(String sCookieMobile) {
		if (sCookieMobile == null) {
			return false;
		}
		// Rejects a cookie that still has a space inside after trimming, or that is shorter than
		// 40 bytes in the platform default charset.
		if ((sCookieMobile.trim().indexOf(" ") > 0) || (sCookieMobile.getBytes().length < 40)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns null both for null data and for an encoding name the platform does not support.
	 */
	public static String getString(byte[] byteData, String strEncoding) {
		if (byteData == null)
			return null;

		try {
			return new String(byteData, strEncoding);
		} catch (UnsupportedEncodingException e) {
		}
		return null;
	}
	
	/**
	 * Reads the stream in 1024-byte chunks until read returns zero or less, and does not close it.
	 * Any exception discards the bytes read so far and returns null.
	 */
	public static byte[] readStreamBytes(InputStream content) {
		if (content == null)
			return null;

		try {
			ByteArrayBuffer bab = new ByteArrayBuffer(1024);
			byte[] b = new byte[1024];
			int bytesRead = 0, bytesReadSum = 0;
			boolean isFirstRead = true;

			while (true) {
				bytesRead = content.read(b, 0, b.length);
				if (bytesRead <= 0)
					break;

				// bytesReadSum is the number of bytes to append from this chunk. It starts at
				// index bytesRead minus bytesReadSum, which is 3 when a BOM was skipped and 0
				// otherwise.
				bytesReadSum = bytesRead;
				if (isFirstRead) {
					isFirstRead = false;

					// UTF-8 BOM 제거
					if (bytesRead >= 3) {
						int byteData1 = b[0] & 0x000000FF;
						int byteData2 = b[1] & 0x000000FF;
						int byteData3 = b[2] & 0x000000FF;

						if ((byteData1 == 239) && (byteData2 == 187) && (byteData3 == 191)) {
							bytesReadSum = bytesRead - 3;
						} else {
							bytesReadSum = bytesRead;
						}
					}
				}
				bab.append(b, (bytesRead - bytesReadSum), bytesReadSum);
			}
			return bab.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Copies the body one byte at a time through 8 KB buffers. Closing the BufferedOutputStream in
	 * finally also closes the caller's ostr.
	 */
	public static int downloadUrlToStream(String urlString, OutputStream ostr) {
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		try {
			urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
			in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
			out = new BufferedOutputStream(ostr, 8 * 1024);

			int b;
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			out.flush();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			// in is set only after the body stream has opened, so -1 here means the failure came
			// during the copy.
			if (in != null) {
				return -1;
			}
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}

		// Returns -1 when the code cannot be read or the copy fails part way; a failure before the
		// body is opened is only logged, so a status code is still returned when one is available.
		if (urlConnection != null) {
			try {
				return urlConnection.getResponseCode();
			} catch (IOException e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorValues("BrariNorUtil", "Error in downloadUrlToStream - " + e);
				}
				return -1;
			}
		}

		return -1;
	}
	
	/**
	 * Performs a blocking GET with a 10 second connect timeout and a 60 second read timeout. It
	 * returns null for a null URL, for any failure, or for an unsupported encoding.
	 */
	public static String readURL(String urlString, String encoding) {
		HttpURLConnection urlConnection = null;
		String strData = null;
		InputStream content = null;
		try {
			if (urlString != null) {
				urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
				if (urlConnection == null){
					strData = null;
				} else {
					urlConnection.setRequestMethod("GET");
					urlConnection.setDoInput(true);
					urlConnection.setDoOutput(false);

					urlConnection.setConnectTimeout(10000);
					urlConnection.setReadTimeout(60000);

					// The body is decoded with the caller's encoding after readStreamBytes has
					// removed any leading UTF-8 BOM.
					content = urlConnection.getInputStream();
					strData = getString(readStreamBytes(content), encoding);
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		} finally {
			if (content != null) {
				try {
					content.close();
				} catch (Exception e) {
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return strData;
	}

	/**
	 * Maps each supported language code to a language-region tag. detectLanguage reads only the
	 * keys, so "ko" is the only language it can return from this map.
	 */
	public static HashMap<String, String> getLocales() {
		HashMap<String, String> tempHashMap = new HashMap<>();
		try {
			if ( LogConfig.LOG_ENABLE ) {
				AppLogger.logInfo("language=" + Locale.getDefault().getLanguage() + ", country=" + Locale.getDefault().getCountry());
			}
		} catch (Exception e) { /* skip */ }

		tempHashMap.put("ko", "ko-KR");

		return tempHashMap;
	}
}
