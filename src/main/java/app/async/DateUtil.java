/*
 * Converts between epoch milliseconds, epoch seconds and text date/time forms such as "yyyy.MM.dd
 * HH:mm:ss", "yyyyMMddHHmmss" and four-digit "HHmm", and formats instants for display with
 * SimpleDateFormat or Android's DateUtils. Many methods catch every exception, log it when
 * LogConfig.LOG_ENABLE is set, and return a fallback instead of throwing: an empty string, "0000",
 * -1, 0 or the input itself. Display methods that take text first parse it through
 * convertDateTimeToMills and treat -1 as unparseable. The static cachedFormatter and the lazily
 * defaulted dateTimeFormat are shared by every method that goes through getDateFormat.
 * getLocalNotiTime2UTC and getUTCNotiTime2LocalHourMin move a local hour and minute to a UTC
 * "HHmm" and back.
 */
package app.async;

import android.content.Context;
import android.text.format.DateUtils;

import app.log.AppLogger;
import app.log.LogConfig;
import app.intent.IntentFactory;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtil {
	/**
	 * Single formatter handed out by getDateFormat; each call there reapplies a pattern, so a
	 * reference kept from an earlier call formats with whatever pattern was applied last.
	 */
	public static SimpleDateFormat cachedFormatter;
	/**
	 * Left null until a caller needs it, then set to "yyyy.MM.dd HH:mm:ss"; assigning it
	 * beforehand changes the output of convertUTC2LocalTime, getMsgCurrentDateTime and
	 * getMsgDateTime.
	 */
	public static String dateTimeFormat;
	/**
	 * Positional format with six string slots (year, month, day, hour, minute, second) filled by
	 * getNoteChatDisplayTimeFormat; its default joins them with dots and colons.
	 */
	public static String displayTimeFormat;

	/**
	 * Pads to at least two digits: 7 gives "07", 12 stays "12", 123 stays "123"; the "00" default
	 * is returned only if formatting throws.
	 */
	public static String formatTwoDigits(int value) {
		String formatTwoDigits = "00";

		try {
			DecimalFormat formatter = new DecimalFormat("00");
			formatTwoDigits = formatter.format((long) value);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		return formatTwoDigits;
	}

	/**
	 * Turns "H:M" into "HHMM", e.g. "9:5" becomes "0905". Input without exactly one colon, with
	 * non-numeric parts, or null yields "0000". Only an exact "2400" is folded to midnight;
	 * "24:30" stays "2430".
	 */
	public static String toHhmm(String time) {
		String parsedTime = "0000";
		try {
			String[] split = time.split(":");
			if (split != null && split.length == 2) {
				String hhmm = formatTwoDigits(Integer.parseInt(split[0]));
				String mm = formatTwoDigits(Integer.parseInt(split[1]));
				hhmm += mm;
				String _24h = "2400";
				if (_24h.equals(hhmm)) {
					hhmm = "0000";
				}
				parsedTime = hhmm;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return parsedTime;
	}

	/**
	 * Same parsing as toHhmm but keeps the colon, so "9:5" becomes "09:05"; any input that fails
	 * gives "00:00".
	 */
	public static String normalizeHourMin(String time) {
		String normalizedTime = "00:00";
		try {
			String[] split = time.split(":");
			if (split != null && split.length == 2) {
				String hh = formatTwoDigits(Integer.parseInt(split[0]));
				String mm = formatTwoDigits(Integer.parseInt(split[1]));

				normalizedTime = hh + ":" + mm;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return normalizedTime;
	}


	/**
	 * Uses the device's default time zone and locale; an invalid pattern is caught and gives "".
	 */
	public static String convertDateTime(long orgTime, String convertType) {
		String dateTime = "";
		try {
			SimpleDateFormat dtfFormat = new SimpleDateFormat(convertType);
			dateTime = dtfFormat.format(new Date(orgTime));
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return dateTime;
	}

	/**
	 * 날짜와 시간으로 시간 밀리세컨드 리턴
	 */
	public static long convertDateTimeToMills(Context context, String dateTime) {
		// -1 marks failure, and getFileBoxDateTime, getMsgDateStr and getMsgTimeStr test for
		// exactly this value.
		long dateTimeToMills = -1;

		try {
			// Expects a dotted date, a space and a colon time; dots become colons so the date
			// splits the same way as the time. A missing or non-numeric part throws inside the try
			// and leaves -1.
			String[] datas = dateTime.split(" ");

			if (datas != null) {
				String[] limitData = datas[0].replace(".", ":").split(":");
				String[] hourData = datas[1].split(":");
				Calendar calendar = Calendar.getInstance();
				// The text month is one-based and Calendar months are zero-based, hence the minus
				// 1 (month 12 becomes 11). set() does not touch the millisecond field, so the
				// result keeps the current moment's milliseconds.
				calendar.set(Integer.parseInt(limitData[0]),
						Integer.parseInt(limitData[1]) - 1,
						Integer.parseInt(limitData[2]),
						Integer.parseInt(hourData[0]),
						Integer.parseInt(hourData[1]),
						Integer.parseInt(hourData[2]));
				dateTimeToMills = calendar.getTimeInMillis();
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		return dateTimeToMills;
	}

	/**
	 * Reads "yyyyMMddHHmmss" in GMT+00:00 and returns epoch seconds, not milliseconds. Null, empty
	 * or unparseable text returns 0.
	 */
	public static long convertLocalDateTime2UTC(String dateTime) {
		try {
			if (StringUtil.isNullOrBlank(dateTime)) return 0L;
			DateFormat df_local = new SimpleDateFormat("yyyyMMddHHmmss");
			df_local.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
			long time = df_local.parse(dateTime).getTime();
			// Integer division drops the sub-second remainder.
			time = time / 1000;
			return time;
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return 0L;
	}

	/**
	 * Digit-only text is read as epoch seconds, multiplied by 1000 and formatted in the default
	 * zone. Null or non-digit text falls back to the current time.
	 */
	public static String convertNoteChatUTCToString(String utcTime) {

		if (StringUtil.isNumber(utcTime)) {
			long updateTime = Long.parseLong(utcTime);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			return sdf.format(new Date(updateTime * 1000));
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}

	/**
	 * Takes epoch milliseconds; zero or negative input, or a formatting failure, returns null
	 * rather than "".
	 */
	public static String convertUTC2LocalTime(long utc) {

		String localTime = null;

		if (utc > 0) {
			try {
				if (dateTimeFormat == null) dateTimeFormat = "yyyy.MM.dd HH:mm:ss";
				localTime = getDateFormat(dateTimeFormat).format(
						new Date(utc));
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}
		}

		return localTime;
	}

	/**
	 * On failure the number itself is returned as decimal text.
	 */
	public static String convertUtcToDate(long utcTime) {
		String dateTimeToMills = String.valueOf(utcTime);

		try {
			SimpleDateFormat dtfFormat = new SimpleDateFormat("yyyyMMdd");
			dateTimeToMills = dtfFormat.format(new Date(utcTime));
		} catch (Exception e) {
		}

		return dateTimeToMills;
	}

	/**
	 * Returns the same shared instance on every call after applying the requested pattern, so
	 * callers must format before anything else calls this method again.
	 */
	public static SimpleDateFormat getDateFormat(String format) {
		if (cachedFormatter == null) {
			cachedFormatter = new SimpleDateFormat(format);
		} else {
			cachedFormatter.applyPattern(format);
		}

		return cachedFormatter;
	}

	/**
	 * Splits a duration in milliseconds: 3,723,456 gives 1 h, 2 min, 3 s, 456 ms, shown as
	 * "01:02:03.456" when isFrom and "01:02:03" otherwise. Below one hour the hour field is
	 * dropped, so 65,000 gives "01:05.000" or "01:05". Hours do not wrap at 24.
	 */
	public static String formatInterval(long timeStamp, boolean isFrom) {
		String format = "";
		try {

			long hours = TimeUnit.MILLISECONDS.toHours(timeStamp);
			long minutes = TimeUnit.MILLISECONDS.toMinutes(timeStamp) % 60;
			long seconds = TimeUnit.MILLISECONDS.toSeconds(timeStamp) % 60;
			long mills = TimeUnit.MILLISECONDS.toMillis(timeStamp) % 1000;

			if (isFrom) {
				if (hours > 0) {
					format = String.format("%02d:%02d:%02d.%03d", hours, minutes,
							seconds, mills);
				} else {
					format = String.format("%02d:%02d.%03d", minutes,
							seconds, mills);
				}
			} else {
				if (hours > 0) {
					format = String.format("%02d:%02d:%02d", hours, minutes,
							seconds);
				} else {
					format = String.format("%02d:%02d", minutes, seconds);
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		return format;
	}

	/**
	 * The flags ask DateUtils for date, year and time in 12-hour form, localized through the
	 * context.
	 */
	public static String getDisplayDateTime(Context context, long time) {
		String displayTime = "";
		try {
			displayTime = DateUtils.formatDateTime(context, time,
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_12HOUR);

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return displayTime;
	}

	/**
	 * Builds the zone text with Android's DateFormat pattern "zz z" for the current moment, and
	 * appends " I" whenever the default zone observes daylight saving at all, because
	 * getDSTSavings is nonzero for such zones whether or not DST is in effect now.
	 */
	public static String getEventTimeZone() {
		String timezoneAlias = android.text.format.DateFormat.format("zz z", System.currentTimeMillis()).toString();
		return (TimeZone.getDefault().getDSTSavings() != 0) ? IntentFactory.concatTwo(timezoneAlias, " I") : timezoneAlias;
	}

	/**
	 * Shows only the localized 12-hour time when the date part is today, otherwise only the date
	 * part; text that convertDateTimeToMills cannot parse comes back unchanged.
	 */
	public static String getFileBoxDateTime(Context context, String time) {
		String displayTime = time;

		try {
			String[] displayDate = time.split(" ");
			long targetTime = DateUtil.convertDateTimeToMills(context, time);

			if (targetTime != -1) {
				// 현재 시간 가져옴
				Date currentTime = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy.MM.dd");
				String dateString = formatter.format(currentTime);

				String orgTime = displayDate[0];
				// 오늘 날짜면 시간 표시
				if (orgTime.equals(dateString)) {
					displayTime = DateUtils.formatDateTime(context, targetTime,
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_12HOUR);
				} else {
					String[] displayDates = time.split(" ");
					if (displayDates != null && displayDates.length >= 2) {
						orgTime = displayDates[0];
						displayTime = orgTime;
					}
				}
			} else {
				//.. 잘못된값
				displayTime = time;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		return displayTime;
	}

	/**
	 * Null or empty hour or minute returns "". The deprecated Date constructor reads the fields in
	 * the default zone and is lenient, so an hour of 25 rolls into the next day. On any failure
	 * the result falls back to hour, ":" and min joined as given.
	 */
	public static String getLocalNotiTime2UTC(Context context, String hour, String min) {
		String hhmmTime = "";

		if(hour == null || "".equals(hour)) return "";
		if(min == null || "".equals(min)) return "";

		try {
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);

			Date localTime = new Date(year - 1900, month, day, Integer.parseInt(hour), Integer.parseInt(min));
			int flag = 8321;// time only, 24-hour, in UTC

			String time = DateUtils.formatDateTime(context, localTime.getTime(), flag);
			// The formatted time is reduced to four digits by toHhmm, which also folds "24:00" to
			// "0000".
			hhmmTime += DateUtil.toHhmm(time);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			hhmmTime = IntentFactory.concatThree(hour, ":", min);
		}

		return hhmmTime;
	}

	/**
	 * Current time in dateTimeFormat, using the shared formatter.
	 */
	public static String getMsgCurrentDateTime() {
		String currentDate = "";
		try {
			if (dateTimeFormat == null) dateTimeFormat = "yyyy.MM.dd HH:mm:ss";
			currentDate = getDateFormat(dateTimeFormat).format(new Date());
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return currentDate;
	}

	/**
	 * Weekday, date and year localized through the context; unparseable text is returned as given.
	 */
	public static String getMsgDateStr(Context context, String time) {
		String displayTime = "";
		try {
			long targetTime = DateUtil.convertDateTimeToMills(context, time);
			if (targetTime != -1) {
				displayTime = DateUtils.formatDateTime(context, targetTime,
						DateUtils.FORMAT_SHOW_WEEKDAY
								| DateUtils.FORMAT_SHOW_YEAR
								| DateUtils.FORMAT_SHOW_DATE);
			} else {
				displayTime = time;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);

			displayTime = time;
		}

		return displayTime;
	}

	/**
	 * Same as getMsgCurrentDateTime but for a given epoch-millisecond time.
	 */
	public static String getMsgDateTime(long time) {
		String currentDate = "";
		try {
			if (dateTimeFormat == null) dateTimeFormat = "yyyy.MM.dd HH:mm:ss";
			currentDate = getDateFormat(dateTimeFormat).format(new Date(
					time));
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return currentDate;
	}

	/**
	 * The pattern shows year, month, day and the day-of-week name with Korean unit labels; for a
	 * time in the current calendar year the year part is dropped.
	 */
	public static String getMsgSplitDateTime(Context context, long time) {
		String dateType = "yyyy년 MM월 dd일 E요일";
		boolean isThisYear = isCheckThisYear(time);
		if (isThisYear) {
			//.. 년이 다를때만 년표시
			dateType = "MM월 dd일 E요일";
		}

		return convertDateTime(time, dateType);
	}

	/**
	 * Time only, in 12-hour form; unparseable text is returned as given.
	 */
	public static String getMsgTimeStr(Context context, String time) {
		String displayTime = "";
		try {
			long targetTime = DateUtil.convertDateTimeToMills(context,
					time);

			if (targetTime != -1) {
				displayTime = DateUtils.formatDateTime(context, targetTime,
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_12HOUR);
			} else {
				displayTime = time;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);

			displayTime = time;
		}

		return displayTime;
	}

	/**
	 * -1 is treated as no time and gives "". Month and day are not zero-padded.
	 */
	public static String getNateWebDisplayDate(long utcTime) {
		String webDisplayTime = "";
		try {
			if (utcTime != -1) {
				// utc to local
				Date localTime = new Date(utcTime);

				SimpleDateFormat sdfMinute = new SimpleDateFormat(
						"M월 d일 (E)");
				webDisplayTime = sdfMinute.format(localTime);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return webDisplayTime;
	}

    /* 날짜데이터가 올해인지 아닌지 체크
    */
	public static boolean isCheckThisYear(long thisYearData) {
		// 현재 년도 데이터 가져옴
		Calendar mcal = Calendar.getInstance();
		// Compares calendar years in the default zone, so any instant in the current year returns
		// true, including future ones.
		int startYear = mcal.get(Calendar.YEAR);

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(thisYearData);
		int endYear = cal.get(Calendar.YEAR);

		return startYear == endYear;
	}

	/**
	 * Takes the first 14 characters as 4-2-2-2-2-2 slices for the six slots of displayTimeFormat;
	 * extra characters are ignored and digits are not checked. Null or shorter text gives "".
	 */
	public static final String getNoteChatDisplayTimeFormat(String utc14) {
		String displayTime = "";

		if (utc14 == null || utc14.length() < 14)
			return displayTime;

		if (displayTimeFormat == null) displayTimeFormat = "%1$s.%2$s.%3$s %4$s:%5$s:%6$s";
		displayTime = String.format(displayTimeFormat, utc14.substring(0, 4), utc14.substring(4, 6), utc14.substring(6, 8), utc14.substring(8, 10), utc14.substring(10, 12), utc14.substring(12, 14));
		return displayTime;
	}

	/**
	 * Unpadded month and day, weekday, AM/PM marker and 12-hour time; -1 gives "".
	 */
	public static String getRoomBoadDisplayDateTime(long time) {
		String boardDate = "";
		try {
			if (time != -1) {
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"M.d (E) a h:mm");
				boardDate = dateFormat.format(new java.util.Date(time));
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return boardDate;
	}

	/**
	 * Like getRoomBoadDisplayDateTime but with a padded year, month and day and no weekday.
	 */
	public static String getSimpleDisplayDateTime(long time) {
		String displayTime = "";
		try {
			if (time != -1) {
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy.MM.dd a h:mm");
				displayTime = dateFormat.format(new java.util.Date(time));
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return displayTime;
	}

	/**
	 * The pattern uses hyphens, an underscore and dots, so the result has no colons or spaces.
	 */
	public static String getTrimMsgCurrentDateTime() {
		String currentDate = "";
		try {
			SimpleDateFormat sysTimeFormat = new SimpleDateFormat(
					"yyyy-MM-dd_HH.mm.ss");
			currentDate = sysTimeFormat.format(new Date());
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return currentDate;
	}

	/**
	 * Input must be exactly four characters "HHmm" read as UTC; any other length gives "", and a
	 * parse failure returns the input unchanged.
	 */
	public static String getUTCNotiTime2LocalHourMin(Context context,
													 String hhmmUtcTime) {

		String localHhmmTime = "";

		if (hhmmUtcTime == null || hhmmUtcTime.length() != 4)
			return localHhmmTime;

		try {
			String hh = hhmmUtcTime.substring(0, 2);
			String mm = hhmmUtcTime.substring(2, 4);

			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);

			Date utcTime = new Date(year - 1900, month, day, Integer.parseInt(hh), Integer.parseInt(mm));
			int utcOffset = utcTime.getTimezoneOffset();
			// getTimezoneOffset is UTC minus local in minutes, e.g. -540 in a UTC+9 zone;
			// subtracting it moves the wall-clock fields by the zone offset, so "0030" becomes an
			// instant at 09:30 local there.
			utcTime = new Date(utcTime.getTime() - utcOffset * 60 * 1000L);
			int flag = 129;// time only, 24-hour

			String displayTime = DateUtils.formatDateTime(context, utcTime.getTime(), flag);
			localHhmmTime += displayTime;
			// Re-pads the formatted time to "HH:mm"; text that does not split into two numeric
			// parts becomes "00:00".
			localHhmmTime = normalizeHourMin(localHhmmTime);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			localHhmmTime = hhmmUtcTime;
		}

		return localHhmmTime;
	}

	/**
	 * Returns true whenever checkTime is strictly earlier than baseTime, whatever the gap; e.g.
	 * 1,000 against 2,000 is true. Equal or later times, and any negative argument, return false.
	 */
	public static boolean isCheckYesterday(long checkTime, long baseTime) {
		boolean isYesterday = false;
		if (checkTime < 0 || baseTime < 0)
			return isYesterday;

		Calendar checkCal = Calendar.getInstance();
		checkCal.setTime(new Date(checkTime));
		Calendar baseCal = Calendar.getInstance();
		baseCal.setTime(new Date(baseTime));
		if (checkCal.after(baseCal)) return false;

		isYesterday = (checkCal.before(baseCal) ? true : false);

		return isYesterday;
	}
}
