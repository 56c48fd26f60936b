/*
 * Keeps event records in the EVENT table and reads back the single event to show now.
 * updateEventList stores only events registered after the newest stored registration time and
 * deletes expired rows, all in one transaction. updateDontShowStatus changes an event's type so
 * that getEvent, which matches only type 'Y', stops returning it. All times are compared as UTC
 * seconds taken from System.currentTimeMillis() / 1000.
 */
package app.meldenia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabenia.android.brarinor.lib.data.setting.EventInfo;

import app.db.BrariNorDbHelper;
import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;

/**
 * Process-wide singleton over the EVENT table in the BrariNorDbHelper database. The first caller's
 * Context is kept for every later call.
 */
public final class EventDbManager {
	/**
	 * volatile lets the double-checked locking in getInstance hand other threads a fully built
	 * instance with its context already set.
	 */
	public static volatile EventDbManager instance;

	public Context context;
	
	public static EventDbManager getInstance(Context context) {
		if(instance == null) {
			synchronized (EventDbManager.class) {
				if(instance == null) {
					EventDbManager myInstance = new EventDbManager();
					myInstance.context = context;
					instance = myInstance;
				}
			}
		}
		return instance;
	}
	public void updateEventList(ArrayList<EventInfo> eventList) {

		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		try {
			db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
			db.beginTransaction();
			ContentValues contentValues;
			// Stays 0 if no MAX row is read, so every incoming event with a positive registration
			// time is stored.
			long prevRegistTime = 0;
			if (eventList != null && eventList.size() > 0) {
				cursor = db.rawQuery("SELECT MAX(EVENT_REGIST_TIME) FROM EVENT", null);
				if (cursor != null && cursor.moveToFirst()) {
					prevRegistTime = cursor.getLong(0);
				}

				for (EventInfo eventInfo : eventList) {
					// Each event has its own catch, so a bad record is logged and skipped while
					// the others are still written in the same transaction.
					try {
						// Example: if the newest stored time is 1000, incoming events registered
						// at 990 and 1000 are skipped and one at 1005 is written.
						if (eventInfo.mRegistUTCTimeSecond > prevRegistTime) {

							StringBuilder paramBuilder = new StringBuilder();
							for (String param : eventInfo.mParamNameList) {
								// Each name gets a trailing ';', so [a, b] becomes "a;b;", which
								// getEvent splits back into the list.
								paramBuilder.append(param + ";");
							}

							contentValues = new ContentValues();
							contentValues.put("EVENT_TYPE", String.valueOf(eventInfo.mType));
							contentValues.put("EVENT_CODE", eventInfo.mCode);
							contentValues.put("EVENT_BR_CODE", eventInfo.mBridgeCode);
							contentValues.put("EVENT_START_TIME", eventInfo.mStartUTCTimeSecond);
							contentValues.put("EVENT_END_TIME", eventInfo.mEndUTCTimeSecond);
							contentValues.put("EVENT_TITLE", eventInfo.mTitle);
							contentValues.put("EVENT_PARAM_LIST", paramBuilder.toString());
							contentValues.put("EVENT_REGIST_TIME", eventInfo.mRegistUTCTimeSecond);
							// replace works as insert-or-replace, so a row that conflicts on a
							// table constraint is overwritten instead of failing.
							db.replace("EVENT", null, contentValues);
						}
					} catch (Exception exception) {
						if(LogConfig.LOG_ENABLE) {
							AppLogger.logException(exception);
						}
					}
				}
			}
			// Runs even for a null or empty list, so such a call only purges events whose end time
			// has passed.
			db.delete("EVENT", "EVENT_END_TIME < ?",new String[]{String.valueOf(System.currentTimeMillis() / 1000)});
			// Reached only if nothing threw into the outer catch; otherwise endTransaction rolls
			// back both the inserts and the delete.
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(exception);
			}
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception exception2) {
				}
			}
			if(db != null) {
				db.endTransaction();
			}
		}
	}

	/**
	 * Sets EVENT_TYPE to 'N' on every row with this code; a null or empty code changes nothing.
	 */
	public void updateDontShowStatus(String eventCode) {

		if(eventCode == null || eventCode.length() == 0) {
			return;
		}

		try {
			SQLiteDatabase database = BrariNorDbHelper.getInstance(context).getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put("EVENT_TYPE", String.valueOf('N'));
			if(contentValues.size() > 0) {
				database.update("EVENT", contentValues, "EVENT_CODE = ?", new String[]{ eventCode });
			}

		} catch (Exception exception) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(exception);
			}
		}
	}
	
	public EventInfo getEvent() {

		Cursor cursor = null;
		EventInfo eventInfo = null;
		try {
			SQLiteDatabase database = BrariNorDbHelper.getInstance(context).getReadableDatabase();
			
			String now = String.valueOf(System.currentTimeMillis() / 1000);

			// The time window is strict on both ends: with now = 500, an event starting or ending
			// at exactly 500 is not matched.
			cursor = database.query("EVENT",new String[] {"EVENT_CODE", "EVENT_BR_CODE", "EVENT_START_TIME", "EVENT_END_TIME", "EVENT_TITLE","EVENT_PARAM_LIST", "EVENT_REGIST_TIME"},
				"EVENT_TYPE=? AND EVENT_START_TIME < ? AND EVENT_END_TIME > ?",
				new String[]{String.valueOf('Y'), now, now}, null, null, null);

			// 한개만 한다
			if(cursor != null && cursor.getCount() > 0) {
				
				if(LogConfig.LOG_ENABLE) {
					AppLogger.logDebug("EventDBManager", "getEvent count=", cursor.getCount());
				}
				
				// Only the first matching row is turned into an EventInfo; with no ORDER BY,
				// SQLite decides which row that is.
				if(cursor.moveToFirst()) {
					ArrayList<String> paramList = new ArrayList<String>();
					// Splitting "a;b;" gives [a, b]; empty pieces, such as those from ";;", are
					// dropped by the length check below.
					String[] params = cursor.getString(5).split(";");
					for(String param : params) {
						if (param != null && param.length() > 0 ) {
							paramList.add(param);
						}
					}
					
					// The type is passed as 'Y' because the query matched only rows of that type.
					eventInfo = new EventInfo(
							'Y',
							cursor.getString(0),
							cursor.getString(1),
							cursor.getLong(2),
							cursor.getLong(3),
							cursor.getString(4), 
							paramList,
							cursor.getLong(6)
							);
					
					if(LogConfig.LOG_ENABLE) {
						AppLogger.logDebug("EventDBManager", "이벤트 eventTitle=", cursor.getString(4), ", startTime=", cursor.getLong(2), ", endTime=", cursor.getLong(3), ", registTime=", cursor.getLong(6));
					}
				}
			}
		} catch (Exception exception) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(exception);
			}
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception exception2) {
				}
			}
		}
		// null when no event is active now or when the query failed.
		return eventInfo;
	}

}
