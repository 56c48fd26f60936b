/*
 * Stores custom emoticons in the CUSTOM_EMOTICON table and emoticon use history in
 * EMOTICON_HISTORY, both through the shared BrariNorDbHelper database. One instance is created by
 * getInstance with the first Context and can be dropped with clearInstance.
 * replaceAllCustomEmoticons swaps the whole custom set inside one transaction and reports which
 * stored entries a cache must refresh or drop. The select methods read that table back as a count,
 * or as a list and map. History entries are written in one transaction and read back as emoticon
 * indices, newest first.
 */
package app.meldenia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.BrariNorDbHelper;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager.EmoticonHistoryEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class EmoticonDbManager {

    /**
     * volatile, so a thread that sees a non-null instance also sees the context assigned before it
     * was published.
     */
    public static volatile EmoticonDbManager instance;
    public Context context;

    public EmoticonDbManager() {

    }

    /**
     * The first call's Context is kept and later arguments are ignored until clearInstance empties
     * the field; the next call then builds a new manager.
     */
    public static EmoticonDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EmoticonDbManager.class) {
                if (instance == null) {
                    EmoticonDbManager manager = new EmoticonDbManager();
                    manager.context = context;
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * 이모티콘 리스트로 DB를 갱신한다.
     */
    public EmoticonCacheChange replaceAllCustomEmoticons(ArrayList<CustomEmoticonData> arrData) {
        // cacheChangedList stays null until an entry needs reporting, so callers get null both for
        // no changes and for failure.
        EmoticonCacheChange notifyInfo = new EmoticonCacheChange();
        notifyInfo.cacheChangedList = null;

        SQLiteDatabase db = null;
        Cursor cur = null;

        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();

            // Returns null rather than a change object, before any transaction has begun.
            if (db == null)
                return null;

            // 1. DB상의 기존 데이터를 읽어들여 변화하는 정보를 파악한다.
            HashMap<String, CustomEmoticonData> newEmoticonKeyMap = new HashMap<String, CustomEmoticonData>();
            if (arrData != null) {
                int nSize = arrData.size();
                for (int idx = 0; idx < nSize; ++idx) {
                    CustomEmoticonData eData = arrData.get(idx);
                    // With duplicate IDs in the input, the later entry wins in the map, though
                    // every entry is still inserted below.
                    newEmoticonKeyMap.put(eData.emoticonId, eData);
                }
            }

            // Reading, deleting and inserting share this transaction, so a failure before
            // setTransactionSuccessful restores the old table contents.
            db.beginTransaction();

            cur = db.query("CUSTOM_EMOTICON", null, null, null, null, null, null);
            int savedDataCount = 0;
            if (cur != null && cur.getCount() != 0) {
                savedDataCount = cur.getCount();
                if (cur.moveToFirst()) {
                    do {
                        try {
                            // Columns 1 to 3 are read by position, so the table's column order
                            // must match the order the CustomEmoticonData constructor expects.
                            CustomEmoticonData eData = new CustomEmoticonData(cur.getString(1), cur.getString(2), cur.getString(3));
                            if (null != eData.emoticonId) {
                                if (newEmoticonKeyMap.containsKey(eData.emoticonId)) {
                                    CustomEmoticonData saveEmoticon = newEmoticonKeyMap.get(eData.emoticonId);
                                    if (saveEmoticon != null) {
                                        // A stored entry counts as changed when either version is
                                        // null or empty or the two differ, e.g. stored "3" against
                                        // new "4", or "" against "4". The stored object, not the
                                        // new one, is what gets added.
                                        if (null == eData.emoticonVersion || "".equals(eData.emoticonVersion) || null == saveEmoticon.emoticonVersion || "".equals(saveEmoticon.emoticonVersion) || !eData.emoticonVersion.equals(saveEmoticon.emoticonVersion)) {
                                            if (null == notifyInfo.cacheChangedList)
                                                notifyInfo.cacheChangedList = new ArrayList<CustomEmoticonData>();
                                            // 정보가 바뀌었다면 변경 목록에 추가한다.
                                            notifyInfo.cacheChangedList.add(eData);
                                        }
                                    }
                                } else {
                                    // Only stored IDs are reported; IDs that appear only in the
                                    // new list are not. E.g. stored A and B, new A and C with the
                                    // same A version: the list holds B alone.
                                    if (null == notifyInfo.cacheChangedList)
                                        notifyInfo.cacheChangedList = new ArrayList<CustomEmoticonData>();
                                    // 삭제되었다면 DB에서도 삭제되었고 새로운 정보도 없으므로 cache에서도 삭제되어야 한다.
                                    notifyInfo.cacheChangedList.add(eData);
                                }
                            }
                        } catch (Exception ex) {
                            if (LogConfig.LOG_ENABLE)
                                AppLogger.logErrorCause("이모티콘액티콘", ex);
                        }
                    } while (cur.moveToNext());
                }
            }
            // 기존에 저장된 데이터를 모두 삭제한다.
            if (savedDataCount > 0) {
                // Clears the whole table so that it ends up holding only the entries inserted
                // below.
                db.delete("CUSTOM_EMOTICON", null, null);
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logDebug("이모티콘액티콘", "EmoticonDBManager replaceAllCustomEmoticons db 모두 삭제 savedSize=", savedDataCount);
            }

            // 2. db에 저장한다.
            Iterator<CustomEmoticonData> iter = arrData != null ? arrData.iterator() : new ArrayList<CustomEmoticonData>().iterator();
            CustomEmoticonData eData;
            while (iter.hasNext()) {
                eData = iter.next();
                try {
                    ContentValues values = new ContentValues();
                    values.put("CUSTOM_EMOTICON_ID", eData.emoticonId);
                    values.put("CUSTOM_EMOTICON_NM", eData.emoticonName);
                    values.put("CUSTOM_EMOTICON_VER", eData.emoticonVersion);
                    // insert reports most SQL errors by returning -1 instead of throwing, so such
                    // rows are dropped without a log entry.
                    db.insert("CUSTOM_EMOTICON", null, values);
                } catch (Exception e) {
                    // 개별 삽입 실패는 무시하고 다음 항목을 계속 저장한다.
                }
            }
            if (LogConfig.LOG_ENABLE)
                AppLogger.logDebug("이모티콘액티콘", "EmoticonDBManager replaceAllCustomEmoticons db 모두 넣기");

            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }
            notifyInfo.cacheChangedList = null;
        } finally {
            // Rolls the work back unless setTransactionSuccessful was reached.
            if (db != null)
                db.endTransaction();

            if (cur != null) {
                try {
                    cur.close();
                } catch (Exception e) {
                }
            }
        }

        return notifyInfo;
    }

    /**
     * 커스텀 이모티콘을 추가한다.
     */
    public long insertCustomEmoticon(CustomEmoticonData eData) {
        // Row ID from insert, or -1 when the database is unavailable, the insert fails, or eData
        // is null and the inner catch handles the exception.
        long result = -1;
        try {
            SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getWritableDatabase();

            if (db == null)
                return result;

            try {
                ContentValues values = new ContentValues();
                values.put("CUSTOM_EMOTICON_ID", eData.emoticonId);
                values.put("CUSTOM_EMOTICON_NM", eData.emoticonName);
                values.put("CUSTOM_EMOTICON_VER", eData.emoticonVersion);
                result = db.insert("CUSTOM_EMOTICON", null, values);
            } catch (Exception e) {
                result = -1;
            }

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("EmoticonDBManager", e);
            }
        }

        return result;
    }

    public boolean deleteCustomEmoticon(String emoticonId) {
        boolean res = false;

        SQLiteDatabase db = null;
        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();

            if (db == null)
                return res;

            // true means the statement ran, not that a row was removed; an unknown ID still
            // returns true.
            db.delete("CUSTOM_EMOTICON", "CUSTOM_EMOTICON_ID= ?", new String[]{emoticonId});
            res = true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }
            res = false;
        }

        return res;
    }

    /**
     * 전체 리스트를 삭제한다.
     */
    public boolean deleteAllCustomEmoticons() {
        boolean res = false;

        SQLiteDatabase db = null;
        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();

            if (db == null)
                return res;

            // true whenever delete did not throw, even on an empty table.
            db.delete("CUSTOM_EMOTICON", null, null);
            res = true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }
            res = false;
        }

        return res;
    }

    /**
     * DB에 있는 커스텀 이모티콘 수를 돌려준다.
     */
    public int selectCustomEmoticonCount(Context context) {
        int count = 0;

        Cursor cur = null;
        try {
            // Reaches the helper through the context parameter, not the field.
            SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getWritableDatabase();

            if (db == null)
                return count;

            // count(CUSTOM_EMOTICON_ID) skips rows whose ID is NULL, so the result can be below
            // the number of rows.
            cur = db.query("CUSTOM_EMOTICON", new String[]{
                    " count(CUSTOM_EMOTICON_ID) "
            }, null, null, null, null, null);

            if (cur == null || cur.getCount() == 0)
                return count;

            if (cur.moveToFirst()) {
                count = cur.getInt(0);
            }

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("EmoticonDBManager", e);
            }
        } finally {
            if (cur != null) {
                try {
                    cur.close();
                } catch (Exception e) {
                }
            }
        }

        return count;
    }

    /**
     * Rows come ordered by version descending, then name ascending. The list keeps that order and
     * every row, while the map keeps the last row read for each ID. The context parameter, not the
     * field, reaches the helper, and a failure keeps whatever was read before it.
     */
    public CustomEmoticonList selectCustomEmoticonList(Context context) {
        CustomEmoticonList customEmoticonList = new CustomEmoticonList(this);
        CustomEmoticonData eData;
        Cursor cur = null;
        try {
            SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getReadableDatabase();
            if (db == null)
                return customEmoticonList;

            cur = db.query("CUSTOM_EMOTICON", null, null, null, null, null, "CUSTOM_EMOTICON_VER DESC, CUSTOM_EMOTICON_NM ASC");

            if (cur != null && cur.moveToFirst()) {
                do {
                    eData = null;
                    try {
                        eData = new CustomEmoticonData(cur.getString(1), cur.getString(2), cur.getString(3));
                        customEmoticonList.emoticonList.add(eData);
                        customEmoticonList.emoticonMap.put(eData.emoticonId, eData);
                    } catch (Exception ex) {
                        if (LogConfig.LOG_ENABLE)
                            AppLogger.logException(ex);

                        // A row whose add failed is taken back out of both collections. When the
                        // constructor itself threw, eData is null and the exception from the map
                        // removal is swallowed.
                        try {
                            customEmoticonList.emoticonList.remove(eData);
                        } catch (Exception e) {
                        }
                        try {
                            customEmoticonList.emoticonMap.remove(eData.emoticonId);
                        } catch (Exception e) {
                        }
                    }
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("EmoticonDBManager", e);
            }
        } finally {
            if (cur != null) {
                try {
                    cur.close();
                } catch (Exception e) {
                }
            }
        }

        return customEmoticonList;
    }

    /**
     * 네이트온 이모티콘 사용 이력을 추가하거나 갱신한다.
     */
    public void replaceBrariNorEmoticontHistory(List<EmoticonHistoryEntry> list) {

        SQLiteDatabase db = null;
        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            db.beginTransaction();

            EmoticonHistoryEntry entry;
            ContentValues values;
            // Entries are removed from the caller's list as they are written, so the list is empty
            // after success. After a failure the removed entries stay gone from it even though the
            // transaction rolls back.
            while (list.size() > 0) {
                entry = list.remove(0);
                values = toContentValues(entry);
                // An update whose EMOTICON_INDEX matches no row changes nothing and does not fall
                // back to insert.
                if (entry.update) {
                    db.update("EMOTICON_HISTORY", values, "EMOTICON_INDEX= ?", new String[]{entry.indexId});
                } else {
                    db.insert("EMOTICON_HISTORY", null, values);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            if (db != null)
                db.endTransaction();
        }
    }

    /**
     * Returns at most limit indices of the most recently used emoticons, newest first; limit 0
     * gives an empty list. Only EMOTICON_INDEX is taken from the three queried columns.
     */
    public ArrayList<String> selectBrariNorEmoticonHistory(int limit) {
        ArrayList<String> indexList = new ArrayList<String>();// 쿼리해서 index list 를 가져온다.

        Cursor cursor = null;
        try {
            SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            cursor = db.query(
                    "EMOTICON_HISTORY",
                    new String[]{"EMOTICON_INDEX", "EMOTICON_TEXT", "EMOTICON_USED_TIME"},
                    null,
                    null,
                    null,
                    null,
                    "EMOTICON_USED_TIME DESC",
                    String.valueOf(limit));
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    indexList.add(cursor.getString(cursor.getColumnIndex("EMOTICON_INDEX")));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return indexList;
    }


    /**
     * The same values serve both insert and update, so an update also rewrites EMOTICON_INDEX,
     * with the same value its WHERE clause matched.
     */
    public static ContentValues toContentValues(EmoticonHistoryEntry entry) {
        ContentValues values = new ContentValues();

        values.put("EMOTICON_INDEX", entry.indexId);
        values.put("EMOTICON_TEXT", entry.ename);
        values.put("EMOTICON_USED_TIME", Long.valueOf(entry.historyTime));

        return values;
    }
}
