/*
 * Turns file box fields into display text: sizes and "name (size)" labels through
 * StringUtil.byteTranslater, and the expiry or date line for a row. Each method logs exceptions
 * when logging is on and returns an empty or partial string instead of throwing.
 */
package app.file.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;

import app.async.DateUtil;
import app.async.NumberUtils;
import app.async.StringUtil;
import app.log.AppLogger;
import app.log.LogConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * @desc 파일함 UI 포멧 변환기
 * 리스트 신규 데이터 변경
 * 
 */
public class FileBoxFormatter
{
	/**
	 * The context is not stored; formatExpiry takes its own.
	 */
	public FileBoxFormatter(Context context)
	{
	}

	/** 파일 사이즈 형식 변환 */
	public String getFileSize(long size)
	{
		try
		{
			return StringUtil.byteTranslater(size);
		}
		catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE)
			{
				AppLogger.logException(e);
			}
		}

		return "";
	}

	/** 파일명 형식 변환 */
	public String getFileName(String fileName)
	{
		return (fileName == null) ? "" : fileName;
	}

	/** 파일명 형식 변환 */
	public String getFileName(String fileName, String fileSize)
	{
		StringBuilder sb = new StringBuilder();
		try
		{
			// An unparsable size counts as 0. The suffix is added only when the translated size is
			// non-empty, and a null name gives just " (size)".
			long lSize = NumberUtils.toLong(fileSize, 0);
			String size = StringUtil.byteTranslater(lSize);
			if (fileName != null)
			{
				sb.append(fileName);
			}

			if (!TextUtils.isEmpty(size))
			{
				sb.append(" (").append(size).append(")");
			}
		}
		catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE)
			{
				AppLogger.logException(e);
			}
		}
		return sb.toString();
	}


	/** 생성일/만료일 계산 */
	public static String formatExpiry(Context context, FileBoxData data, boolean isExistSameFile)
	{
		String expiryStr = "";
		try
		{
			if (!isExistSameFile)
			{
				long currentTime, expiredTime, remainTime;
				double remainDays;
				// Expiry is in seconds and is compared with the current time in seconds. A missing
				// or unparsable value becomes -1, and any value of 0 or less leaves the text
				// empty.
				expiredTime = NumberUtils.toLong(data.expiredTime, -1);
				currentTime = System.currentTimeMillis() / 1000;

				if (expiredTime > 0)
				{
					if (currentTime >= expiredTime)
					{
						expiryStr = context.getString(R.string.chat_file_expired);
					}
					else
					{
						remainTime = expiredTime - currentTime;

						// Integer division already floors to whole days: 200000 seconds left gives
						// 2 days, while 5400 seconds gives 0 and takes the same-day branch.
						remainDays = Math.floor(remainTime / (86400));
						if (remainDays < 1)
						{
							// The remaining seconds are formatted as a UTC clock time so the
							// result reads as a duration: 5400 seconds becomes "01:30".
							SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
							sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
							long mSec = remainTime * 1000;
							Date date = new Date(mSec);
							expiryStr = String.format(context.getString(R.string.fb_alert_available_today), sdf.format(date));
						}
						else
						{
							expiryStr = String.format(context.getString(R.string.fb_alert_remaining_days), String.valueOf((int) remainDays));
						}
					}
				}
			}
			else
			{
				if (!TextUtils.isEmpty(data.fileDate)) {
					expiryStr = DateUtil.getFileBoxDateTime(context, data.fileDate);
				}
			}
		}
		catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE)
			{
				AppLogger.logException(e);
			}
		}
		return expiryStr;
	}
}
