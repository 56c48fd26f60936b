/*
 * Static string helpers for file sizes, phone numbers, email checks, trimming and highlighted text
 * spans. Phone helpers strip spaces and hyphens, and numbers without a leading "+" are taken as
 * +82 numbers with one leading 0 dropped. Formatting goes through libphonenumber's PhoneNumberUtil
 * with "KR" as the default region. isNullOrBlank, also used by DateUtil and ToastUtil, treats only
 * null and zero-length text as blank, not whitespace. isEmpty, formatFileSize and
 * formatPhoneNumber only forward to other methods here.
 */
package app.async;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * Thresholds: at least 1,048,576,000 bytes gives GB using that same divisor, over 1,048,576
	 * gives MB, over 1024 gives KB, otherwise bytes. E.g. 1,572,864 gives "1.5MB" and 2048 gives
	 * "2.0KB"; exactly 1,048,576 falls into KB as "1,024.0KB". Separators follow the default
	 * locale.
	 */
	public static String byteTranslater(long l_size) {
		try {
			NumberFormat nfMem = NumberFormat.getIntegerInstance();
			NumberFormat nfMemDot = new DecimalFormat("#,##0.0");
			if (l_size >= 1024 * 1024 * 1000) {
				return nfMemDot.format((double) l_size / (1024 * 1024 * 1000))
						+ "GB";
			} else if (l_size > 1024 * 1024) {
				// The MB value is first truncated to two decimals, then shown with one.
				int total = (int) ((double) l_size / (1024 * 1024) * 100);
				String strTotal = nfMemDot.format(total / (double) 100);
				if (strTotal.lastIndexOf(".") != -1) {
					String lastStr = strTotal.substring(strTotal.length() - 2,
							strTotal.length());
					if ("00".equals(lastStr)) {
						strTotal = strTotal.substring(0,
								strTotal.lastIndexOf("."));
					}
				}
				return strTotal + "MB";
			} else if (l_size > 1024) {
				return nfMemDot.format((double) l_size / (1024)) + "KB";
			} else {
				return nfMem.format(l_size) + "Byte";
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			return "";
		}
	}

	public static boolean compareMobileNumber(String number1, String number2) {

		if (isNullOrBlank(number1) || isNullOrBlank(number2))
			return false;

		// Removes whitespace, hyphens and also "|", which is literal inside the brackets.
		number1 = number1.replaceAll("[\\p{Space}|\\-]", "");
		number2 = number2.replaceAll("[\\p{Space}|\\-]", "");

		if (number1.equals(number2))
			return true;

		// Input made only of spaces or hyphens is empty here; this check keeps charAt(0) from
		// throwing.
		if (number1.length() == 0 || number2.length() == 0)
			return false;

		// Adds +82 and drops one leading 0, so "0101112222" and "+82101112222" compare equal.
		if (number1.charAt(0) != '+') {
			number1 = "+82"
					+ ((number1.charAt(0) == '0') ? number1.substring(1)
							: number1);
		}

		if (number2.charAt(0) != '+') {
			number2 = "+82"
					+ ((number2.charAt(0) == '0') ? number2.substring(1)
							: number2);
		}

		return number1.equals(number2);
	}

	/**
	 * Null or empty findWord gives false; a null array throws, while null elements are fine
	 * because equals is called on findWord.
	 */
	public static boolean containString(String[] arrayList, String findWord) {

		if (isNullOrBlank(findWord)) {
			return false;
		}

		for (String word : arrayList) {
			if (findWord.equals(word)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A country code gets a "+" if missing and is put in front of the number before parsing; any
	 * parse or format failure returns that joined text, or the raw number when no code is given.
	 */
	public static String formatMobilePhone3(String phoneNumber, String countryCode) {
		String fullPhoneNumber = phoneNumber;
		try {
			if (!isNullOrBlank(countryCode)) {
				if (!countryCode.startsWith("+")) {
					fullPhoneNumber = "+" + countryCode;
				} else {
					fullPhoneNumber = countryCode;
				}
				fullPhoneNumber = fullPhoneNumber + phoneNumber;
			}

			PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
			PhoneNumber phone = phoneNumberUtil.parse(fullPhoneNumber,
					"KR");
			String nationalFormat = phoneNumberUtil.format(phone, PhoneNumberFormat.NATIONAL);
			return nationalFormat;


		} catch (Exception e1) {
		}

		return fullPhoneNumber;
	}


	/**
	 * Returns -1 for null text or an unsupported charset.
	 */
	public static int getByteLength(String s, String charSet) {
		int len = -1;
		try {
			len = s.getBytes(charSet).length;
		} catch (Exception e) {
			AppLogger.logErrorCause("StringUtil.getByteLength", e);
		}
		return len;
	}

	public static String getDevicePhoneNumber(Context context) {
		String phoneNumber = "";

		try {
			// A null line number gives "".
			String simPhoneNum = AndroidUtil.getDeviceLine1Number(context);
			if (simPhoneNum == null)
				return phoneNumber;

			try {
				StringBuffer recursionPhoneNum = new StringBuffer("");
				// Numbers of three characters or fewer become "" because the buffer stays empty; a
				// +82 prefix is replaced by 0.
				if (simPhoneNum.length() > 3) {
					if (simPhoneNum.startsWith("+82")) {
						// Korea 0
						simPhoneNum = simPhoneNum.substring(3);
						recursionPhoneNum.append("0");
					}
					recursionPhoneNum.append(simPhoneNum.replaceAll("\\-|\\p{Space}", ""));
				}
				simPhoneNum = recursionPhoneNum.toString();
			} catch (Exception e) {
			}
			phoneNumber = simPhoneNum;
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("StringUtil", e.getMessage());
		}
		return phoneNumber;
	}

	public static String getDisplayJoinAuthPhone(String countryDialCode, String phoneNum) {
		if (!TextUtils.isEmpty(countryDialCode) && !countryDialCode.startsWith("+")) {
			countryDialCode = "+" + countryDialCode;
		}
		return formatMobilePhone3(phoneNum, countryDialCode);
	}

	/**
	 * Only the exact text "+82" triggers the added leading 0; "82" without the plus does not.
	 */
	public static String getDisplayPhone(String countryDialCode, String phoneNum) {
		if("+82".equals(countryDialCode)) {
			return formatMobilePhone3("0" + phoneNum, countryDialCode);
		}

		return formatMobilePhone3(phoneNum, countryDialCode);
	}

	/**
	 * Underlines and bolds the first occurrence of keyword; keyword must occur in targetPattern,
	 * since an index of -1 makes setSpan throw.
	 */
	public static Spannable getWarnSpan(String targetPattern, String keyword) {
		int start = targetPattern.indexOf(keyword);
		int start2 = targetPattern.indexOf(keyword);
		int end = start2 + keyword.length();
		Spannable span = new SpannableString(targetPattern);
		span.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new StyleSpan(Typeface.BOLD), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * Empty mobile matches anything; otherwise the match is substring containment after removing
	 * hyphens and spaces, so a shorter number found anywhere inside counts.
	 */
	public static boolean isMatchedMobile(String mobile, String invitationContact) {
		if (TextUtils.isEmpty(mobile))
			return true;
		if (TextUtils.isEmpty(invitationContact))
			return false;

		try {
			invitationContact = invitationContact.replace("-", "");
		} catch (Exception e) {
		}
		try {
			invitationContact = invitationContact.replace(" ", "");
		} catch (Exception e) {
		}
		try {
			mobile = mobile.replace("-", "");
		} catch (Exception e) {
		}
		try {
			mobile = mobile.replace(" ", "");
		} catch (Exception e) {
		}

		return invitationContact.contains(mobile);
	}

	public static boolean isNullOrBlank(String text) {
		if (text == null) {
			return true;
		} else if (text.length() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The empty string matches "^[0-9]*$" and counts as a number; signs and decimal points do not.
	 */
	public static boolean isNumber(String text) {
		boolean r = false;
		if (text != null) {
			r = Pattern.matches("^[0-9]*$", text);
		}
		return r;
	}

	/**
	 * Skips leading characters whose code is 0 (not the digit '0'); empty or all-zero-character
	 * text returns null.
	 */
	public static String isStartNull(String orgStr) {

		if (isNullOrBlank(orgStr)) {
			return null;
		}

		int i = 0;
		while (i < orgStr.length() && orgStr.charAt(i) == 0)
			i++;

		return (i == orgStr.length()) ? null : orgStr
				.substring(i, orgStr.length());
	}

	/**
	 * 이메일 주소 체크 유틸
	 */
	public static boolean isValidEmailAddress(String email) {
		try {
			// Null or empty counts as valid. The pattern requires a 2 to 4 letter ending, so
			// longer endings are rejected.
			if(email == null || "".equals(email)) return true;

			return Pattern.matches(
					"[A-Z0-9a-z._%+#!-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}",
					email);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		return false;
	}

	public static boolean isValidPhoneNum(String phone) {
		try {
			// Digits and hyphens only, and empty passes; null throws inside the try and gives
			// false.
			return phone.matches("^[0-9\\-]*$");
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return false;
	}

	public static String rtrim(String orgStr) {

		// Null or empty returns null; all-whitespace text returns "".
		if (isNullOrBlank(orgStr))
			return null;

		int i = orgStr.length() - 1;

		while (i >= 0 && Character.isWhitespace(orgStr.charAt(i))) {
			i--;
		}

		return orgStr.substring(0, i + 1);
	}

	// Other names callers use for the methods above.
	public static boolean isEmpty(String text) {
		return isNullOrBlank(text);
	}

	public static String formatFileSize(long size) {
		return byteTranslater(size);
	}

	public static String formatPhoneNumber(String phoneNumber, String countryCode) {
		return formatMobilePhone3(phoneNumber, countryCode);
	}

	public static String removeNonDigits(String text) {
		// Keeps only ASCII 0 to 9; null stays null.
		return text == null ? null : text.replaceAll("[^0-9]", "");
	}
}
