/*
 * Keeps notice records in the BBS_NOTICE table, opened through BrariNorDbHelper, and reads,
 * counts, inserts, updates, deletes and marks them read. One shared manager holds the Context used
 * to open that database. The insert, update and remove helpers take the database from the caller,
 * so insertOrUpdateNotice can run them inside one transaction. Before that transaction it loads
 * the stored list, marks old unread notices read and collects the stored sequence numbers. Each
 * method catches database errors and logs them only when LogConfig.LOG_ENABLE is set, so callers
 * get default results instead of exceptions.
 */
package app.meldenia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.async.NumberUtils;
import app.async.StringUtil;
import app.db.BrariNorDbHelper;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.lib.data.setting.Notice;

import java.util.ArrayList;

public final class NoticeDbManager {
	public static NoticeDbManager instance;
	public Context context;

	/**
	 * The Context from the first call is kept for the life of the instance, and contexts passed on
	 * later calls are ignored.
	 */
	public static NoticeDbManager getInstance(Context con) {
		if (instance == null) {
			synchronized (NoticeDbManager.class) {
				if (instance == null) {
					NoticeDbManager manager = new NoticeDbManager();
					manager.context = con;
					instance = manager;
				}
			}
		}
		return instance;
	}

	/**
	 * Stores the sequence number as text and the read flag as Y or N. A failed insert, such as a
	 * constraint conflict, is logged and skipped, so a surrounding transaction carries on.
	 */
	public void insertNotice(SQLiteDatabase db, Notice boardB) {
		try {
			ContentValues values = new ContentValues();
			values.put("NOTICE_SEQ", String.valueOf(boardB.seq));
			values.put("NOTICE_TITLE", boardB.title);
			values.put("NOTICE_URL", boardB.url);
			values.put("NOTICE_DATE", boardB.utcTimeSecond);
			values.put("NOTICE_READ_YN", boardB.isRead ? "Y" : "N");
			db.insertOrThrow("BBS_NOTICE", null, values);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE == true)
				AppLogger.logErrorValues("BbsDBManager", "insertNotice", e);
		}
	}

	public void removeNotice(SQLiteDatabase db, String where, String[] whereArgs) {
		try {
			db.delete("BBS_NOTICE", where, whereArgs);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE == true)
				AppLogger.logErrorValues("BbsDBManager", "removeNotice : ", e);
		}
	}

	/**
	 * Returns notices with the highest sequence number first and skips rows with a blank title. It
	 * gives null, not an empty list, when the table is empty or the query fails.
	 */
	public ArrayList<Notice> getNoticeList() {
		ArrayList<Notice> noticeList_b = null;
		String[] projection = { "NOTICE_SEQ", "NOTICE_TITLE", "NOTICE_URL", "NOTICE_DATE", "NOTICE_READ_YN" };
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
			cursor = db.query("BBS_NOTICE", projection, null, null, null, null, "NOTICE_SEQ DESC");

			if (cursor != null && cursor.moveToFirst()) {
				noticeList_b = new ArrayList<Notice>();
				do {
					String seq = cursor.getString(cursor.getColumnIndex("NOTICE_SEQ"));
					String title = cursor.getString(cursor.getColumnIndex("NOTICE_TITLE"));
					String url = cursor.getString(cursor.getColumnIndex("NOTICE_URL"));
					String date = cursor.getString(cursor.getColumnIndex("NOTICE_DATE"));
					String read = cursor.getString(cursor.getColumnIndex("NOTICE_READ_YN"));

					if (!StringUtil.isNullOrBlank(title)) {
						Notice boardB = new Notice(seq, title, url, date);
						boardB.isRead = NumberUtils.toBooleanYN(read, false);

						noticeList_b.add(boardB);
					}

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE == true)
				AppLogger.logErrorValues("BbsDBManager", "getNoticeList : ", e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {}
			}
		}

		return noticeList_b;
	}

	/**
	 * Counts rows whose read flag is N and returns 0 if the query fails.
	 */
	public int getUnread() {
		int count = 0;
		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
			cursor = db.rawQuery("select count(*) from BBS_NOTICE where NOTICE_READ_YN=\"N\"", null);
			cursor.moveToFirst();
			count = cursor.getInt(0);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE == true)
				AppLogger.logErrorValues("BbsDBManager", "getUnread : ", e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {}
			}
		}

		return count;
	}

	/**
	 * Only a non-blank title replaces the stored title and URL, so a placeholder notice with an
	 * empty title refreshes just the date. A seq that is not a number throws before the try block.
	 */
	public void updateNotice(SQLiteDatabase db, Notice boardB) {
		if (boardB == null)
			return;
		int seq = Integer.parseInt(String.valueOf(boardB.seq));
		if (seq < 0)
			return;
		try {
			ContentValues values = new ContentValues();
			if (!StringUtil.isNullOrBlank(boardB.title)) {
				values.put("NOTICE_TITLE", boardB.title);
				values.put("NOTICE_URL", boardB.url);
			}
			values.put("NOTICE_DATE", boardB.utcTimeSecond);
			db.update("BBS_NOTICE", values, "NOTICE_SEQ=" + seq, null);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE == true)
				AppLogger.logErrorValues("BbsDBManager", "updateNotice", e);
		}
	}

	/**
	 * Returns 0 when seq is negative or the cursor holds no rows, and -1 in every other case. A
	 * non-numeric seq throws NumberFormatException to the caller.
	 */
	public int updateNoticeRead(String seq) {
		// stays true on failure, so errors return -1
		boolean read = true;
		int sequence = Integer.parseInt(seq);
		if (sequence < 0)
			return 0;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			String sql = "update BBS_NOTICE set NOTICE_READ_YN=\"Y\" where NOTICE_SEQ=" + sequence;
			db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			if(cursor.getCount() == 0){
				read = false;
			}
			else
				read = true;
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE == true)
				AppLogger.logErrorValues("BbsDBManager", "updateNoticeRead : ", e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {}
			}
		}
		return (read)?-1:0;
	}

	/**
	 * Wraps one sequence number and date in a notice with an empty title and URL, then merges it
	 * through the list overload.
	 */
	public long insertOrUpdateNotice(int seq, long date) {
		if (seq == -1 || date == -1)
			return-1;
		Notice boardB = new Notice(seq, "", "", date);
		ArrayList<Notice> boardBList = new ArrayList<Notice>();
		boardBList.add(boardB);

		return insertOrUpdateNotice(boardBList);
	}

	public long insertOrUpdateNotice(ArrayList<Notice> list_b) {
		if (list_b == null)
			return-1;

		ArrayList<Notice> list1_b = null;
		ArrayList<String> seqList = new ArrayList<String>();

		// getNoticeList skips blank-title rows, so seqList holds only stored notices that have a
		// title.
		list1_b = getNoticeList();
		if (list1_b != null && list1_b.size() > 0) {
			for (Notice notification : list1_b) {
				// 6일이 지난 공지는 읽음 처리
				if(!notification.isRead && (notification.isRead || System.currentTimeMillis() / 1000 >= notification.utcTimeSecond + (6 * 24 * 60 * 60))) {
					updateNoticeRead(notification.getSeq());
					notification.isRead = true;
				}
				seqList.add(notification.getSeq());
			}
		}

		SQLiteDatabase db = null;
		try {
			db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
			db.beginTransaction();
			// Empty-title rows are deleted first, so an incoming placeholder is inserted again
			// rather than updated.
			removeNotice(db, "NOTICE_TITLE=?", new String[]{""});
			for (Notice boardB : list_b) {
				// This read flag reaches the table only through insertNotice, because updateNotice
				// does not write NOTICE_READ_YN.
				if (boardB.isRead || System.currentTimeMillis() / 1000 >= boardB.utcTimeSecond + (6 * 24 * 60 * 60)) {
					boardB.isRead = true;
				}
				// 이미 존재하는 경우 update
				if(seqList.contains(String.valueOf(boardB.seq))){
					updateNotice(db, boardB);
					continue;
				}
				insertNotice(db, boardB);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE == true)
				AppLogger.logErrorValues("BbsDBManager", "insertOrUpdateNotice", e);
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}

		// Every path returns -1, so the result carries no outcome.
		return -1;
	}

	/**
	 * Returns false only for a negative seq and returns true even if the update throws.
	 */
	public boolean updateRead(int seq) {
		if (seq < 0)
			return false;
		try {
			SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("NOTICE_READ_YN", "Y");
			db.update("BBS_NOTICE", values, "NOTICE_SEQ == ?", new String[]{String.valueOf(seq)});
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE == true)
				AppLogger.logErrorValues("BbsDBManager", "updateRead : ", e);
		}
		return true;
	}



	/**
	 * The cutoff is now minus 518400 seconds, so at now 2,000,000 only rows dated below 1,481,600
	 * are marked. The comparison is strict, so a notice exactly six days old stays unread here
	 * even though the merge marks it.
	 */
	public boolean updateReadByDate() {
		try {
			SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
			// 6일이 지난 안 읽은 공지는 읽음 처리
			long nowTimeSeconds = System.currentTimeMillis() / 1000;
			long sixDayPastSeconds = nowTimeSeconds - (6 * 24 * 60 * 60);
			ContentValues values = new ContentValues();
			values.put("NOTICE_READ_YN", "Y");
			db.update("BBS_NOTICE", values, "NOTICE_READ_YN=='N' AND NOTICE_DATE < " + sixDayPastSeconds, null);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE == true)
				AppLogger.logErrorValues("BbsDBManager", "updateRead : ", e);
		}

		return true;
	}
}
