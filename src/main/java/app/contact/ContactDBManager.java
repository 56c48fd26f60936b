package app.contact;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.db.BrariNorDbHelper;
import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DB 연락처 동기화 메니저
 * 
 */
public final class ContactDBManager {

	/**
	 * Lazily created shared instance; the class has no constructor of its own, so this is the only
	 * place one is built.
	 */
	public static ContactDBManager	instance;

	public static ContactDBManager getInstance() {

		if (instance == null) {
			synchronized (ContactDBManager.class) {
				// Checked again under the lock so two threads that both passed the first check do
				// not each create an instance.
				if (null == instance) {
					instance = new ContactDBManager();
				}
			}
		}

		return instance;
	}

	/**
	 * DB 연락처테이블 최신화
	 */
	public void applyContactList(Context context, HashMap<String, HashMap<String, String>> contactList) {

		SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
		Cursor cursor = null;
		try {
			db.beginTransaction();

			// Mutates the caller's map: entries for up-to-date rows are removed and the rest get a
			// ROWID, so afterwards the map holds only contacts still to be uploaded.
			cursor = db.query("CONTACT", new String[] { "ROWID", "CONTACT_LOOKUP_KEY", "CONTACT_VERSION",
					"CONTACT_UPLOADED" }, null, null, null, null, null);

			// LOOKUP_KEY가 같은 row값 중 필요없는 업데이트 대상, 반드시 삭제 되어야 할 row를 구분하여 처리
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String rowId = cursor.getString(0);
					String lookupKey = cursor.getString(1);

					HashMap<String, String> contactInfo = contactList.get(lookupKey);
					// 전화부에 존재하지 않는 경우에대한 삭제 수행
					if (contactInfo == null) {
						db.delete("CONTACT", "ROWID=?", new String[] { rowId });
						// In a do-while, continue jumps to the moveToNext() condition, so the
						// cursor still advances.
						continue;
					}

					int version = cursor.getInt(2);
					int uploaded = cursor.getInt(3);

					// 전화부에서 버전같고, 업로드가 실행 됬으면 업데이트 패스로직
					if (version >= Integer.parseInt(contactInfo.get(ContactManager.KEY_CONTACT_VERSION))
							&& uploaded == 1) {
						contactList.remove(lookupKey);
						continue;
					}

					// With a ROWID the loop below updates the row in place; without one it inserts
					// a new row.
					contactInfo.put(ContactManager.KEY_CONTACT_LOCAL_DB_ROW_ID, rowId);
				} while (cursor.moveToNext());
			}

			// 연락처 업데이트
			for (HashMap<String, String> contactInfo : contactList.values()) {
				ContentValues values = new ContentValues();
				values.put("CONTACT_VERSION",
						contactInfo.get(ContactManager.KEY_CONTACT_VERSION));
				// Every written row goes back to not uploaded until updateUploadResult marks it.
				values.put("CONTACT_UPLOADED", false);

				String rowId = contactInfo.get(ContactManager.KEY_CONTACT_LOCAL_DB_ROW_ID);
				if (TextUtils.isEmpty(rowId)) {
					values.put("CONTACT_LOOKUP_KEY",
							contactInfo.get(ContactManager.KEY_CONTACT_LOOKUP_KEY));
					long newRowId = db.insert("CONTACT", null, values);
					// insert returns -1 on failure; the entry is then left without a row id.
					if (newRowId != -1) {
						contactInfo.put(ContactManager.KEY_CONTACT_LOCAL_DB_ROW_ID, String.valueOf(newRowId));
					}
				} else {
					db.update("CONTACT", values, "ROWID=?", new String[] { rowId });
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
				AppLogger.logErrorValues("ContactDBManager.applyContactList(): ", e.getMessage());
			// Nothing was committed, so leave no contacts or row ids for the caller to upload.
			if (contactList != null) {
				contactList.clear();
			}
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e2) {
			}
			// Without setTransactionSuccessful, which any exception skips, this rolls back every
			// delete, insert and update above. The map is then emptied by the catch block.
			db.endTransaction();
		}
	}

	/**
	 * 연락처 테이블 삭제
	 */
	public boolean deleteAll(Context context) {

		try {
			SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getWritableDatabase();

			StringBuilder sb = new StringBuilder();
			sb.append(" delete from ");
			sb.append("CONTACT");

			if (LogConfig.LOG_ENABLE)
				AppLogger.logDebug("ContactDBManager", sb.toString());
			db.execSQL(sb.toString());
			// True only when the delete statement ran without throwing.
			return true;
		} catch (Exception ex) {
			if (LogConfig.LOG_ENABLE)
				AppLogger.logException(ex);
		}
		return false;
	}

	/**
	 * 연락처 업로드 결과 갱신
	 */
	public void updateUploadResult(Context context, ArrayList<String> uploadSuccessList) {

		SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
		try {
			db.beginTransaction();

			ContentValues values = new ContentValues();
			values.put("CONTACT_UPLOADED", true);

			// Each string is a ROWID; unknown ids update no row. One failure rolls back the whole
			// list.
			for (String rowId : uploadSuccessList) {
				db.update("CONTACT", values, "ROWID=?", new String[] { rowId });
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
				AppLogger.logErrorValues("ContactDBManager", e.getMessage());
		} finally {
			db.endTransaction();
		}
	}
}
