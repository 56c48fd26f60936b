/*
 * Keeps meldenia groups, their per-item detail rows and the user's favorites in a local SQLite
 * database reached through BrariNorDbHelper. A lazily built singleton holds the Context from its
 * first use, and each method without a Context parameter opens the database with that stored one.
 * Static helpers turn MeldeniaGroupData and MeldeniaDetailData into rows by column name, but read
 * rows back by column position, so the readers depend on each table's column order. Most writes
 * and the group read run inside a transaction that endTransaction in a finally block commits only
 * after setTransactionSuccessful. Favorites are joined onto detail rows by product seq and
 * meldenia no.
 */
package app.meldenia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.BrariNorDbHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.PrefManager;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads and writes the meldenia tables MELDENIA_INFO, MELDENIA_DETAIL and MELDENIA_FAVORITE through
 * BrariNorDbHelper. No method throws: failures are logged only when LogConfig.LOG_ENABLE is set, and
 * are reported as false, -1 or an empty list.
 */
public final class MeldeniaDBManager {

    /**
     * Log tag passed to every AppLogger call in this class.
     */
    private static final String TAG = "MeldeniaDBManager";
    /**
     * volatile so that a thread reading a non-null instance outside the lock also sees the context
     * set on it before it was published.
     */
    public static volatile MeldeniaDBManager instance;
    /**
     * Used by the methods that take no Context parameter; the methods that do take one open the
     * database with their argument instead.
     */
    public Context context;

    /**
     * Double-checked locking: the first call builds the manager and keeps its context. Later calls
     * return the same object and ignore their argument until clearInstance resets the field.
     */
    public static MeldeniaDBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MeldeniaDBManager.class) {
                if (instance == null) {
                    MeldeniaDBManager manager = new MeldeniaDBManager();
                    manager.context = context;
                    // The manager is published only after its context is set, so no caller can get
                    // an instance whose context is still null.
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * The next getInstance call then builds a new manager with its own context. A reference
     * already held to the old manager keeps working with the old context.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Reads MELDENIA_INFO columns 1 to 13 by position; column 0 is never read. The indices depend
     * on the table's column order, not on the keys written by groupToValues.
     */
    public static MeldeniaGroupData cursorToGroupData(Cursor cursor) {
        // Positions 1 and 12 are read as int and all the others as text, so a change to a column's
        // type in the table also means a change to the getter used here.
        return new MeldeniaGroupData(cursor.getInt((1)), cursor.getString((2)), cursor.getString((3)),
                cursor.getString((4)), cursor.getString((5)), cursor.getString((6)),
                cursor.getString((7)), cursor.getString((8)), cursor.getString((9)),
                cursor.getString((10)), cursor.getString((11)), cursor.getInt((12)), cursor.getString((13)));
    }

    /**
     * The 13 keys match the 13 positions that cursorToGroupData reads. That reader maps values by
     * position, though, so a key renamed here or a column moved in the table must be matched there
     * too.
     */
    public static ContentValues groupToValues(MeldeniaGroupData data) {
        ContentValues cv = new ContentValues();
        cv.put("MELDENIA_LIST_NO", data.listNo);
        cv.put("MELDENIA_STORE_SEQ", data.storeSeq);
        cv.put("MELDENIA_PRODUCT_SEQ", data.productSeq);
        cv.put("MELDENIA_PRODUCT_NM", data.productNm);
        cv.put("MELDENIA_IMG_T", data.meldeniaImgT);
        cv.put("MELDENIA_CNT", data.meldeniaCnt);
        cv.put("MELDENIA_DUETO", data.dueTo);
        cv.put("MELDENIA_DUETO_UTC", data.dueToUTC);
        cv.put("MELDENIA_UPDATE_UTC", data.updateUTC);
        cv.put("MELDENIA_GROUP_CHECK_UTC", data.checkUTC);
        cv.put("MELDENIA_META_UPDATE_UTC", data.metaUpdateUTC);
        cv.put("MELDENIA_LOCAL_LIST_NO", data.localListNo);
        cv.put("MELDENIA_BRIDGE_CODE_MOBILE", data.bridgeCodeMobile);
        return cv;
    }

    /**
     * selection and orderBy are pasted into the SQL as given. Only "?" placeholders inside
     * selection are bound by rawQuery's arguments. Because of the LEFT JOIN, every detail row is
     * returned, and MELDENIA_FAVORITE_TIME is null where no favorite matches both product seq and
     * meldenia no. The result holds all detail columns first, then the favorite time.
     */
    public static String buildFavoriteQuery(String selection, String orderBy) {
        // Example: ("D.MELDENIA_PRODUCT_SEQ=?", "MELDENIA_VIEW_IDX ASC") builds "SELECT D.*,
        // F.MELDENIA_FAVORITE_TIME FROM MELDENIA_DETAIL D LEFT JOIN MELDENIA_FAVORITE F ON
        // D.MELDENIA_PRODUCT_SEQ = F.MELDENIA_PRODUCT_SEQ AND D.MELDENIA_NO = F.MELDENIA_NO WHERE
        // D.MELDENIA_PRODUCT_SEQ=? ORDER BY MELDENIA_VIEW_IDX ASC".
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        sb.append("D.*, F.");
        sb.append("MELDENIA_FAVORITE_TIME");
        sb.append(" FROM ");
        sb.append("MELDENIA_DETAIL").append(" D");
        sb.append(" LEFT JOIN ");
        sb.append("MELDENIA_FAVORITE").append(" F ON ");
        // Both tables have MELDENIA_PRODUCT_SEQ and MELDENIA_NO, so a selection naming either
        // column must qualify it with D. or F. to avoid an ambiguous column.
        sb.append("D.").append("MELDENIA_PRODUCT_SEQ").append(" = F.").append("MELDENIA_PRODUCT_SEQ");
        // Matching on both keys ties a favorite to one item of one product. Two favorite rows with
        // the same pair would return that detail row twice.
        sb.append(" AND D.").append("MELDENIA_NO").append(" = F.").append("MELDENIA_NO");
        // WHERE and ORDER BY are always written, so callers must pass a non-empty selection and
        // orderBy for the SQL to parse.
        sb.append(" WHERE ");
        sb.append(selection);
        sb.append(" ORDER BY ");
        sb.append(orderBy);
        return sb.toString();
    }

    /**
     * Positions refer to the buildFavoriteQuery result, and column 0 is never read. The
     * constructor takes column 5 before columns 2, 3 and 4, so argument order is not column order.
     * A column added to MELDENIA_DETAIL pushes the favorite time past index 24.
     */
    public static MeldeniaDetailData cursorToDetailData(Cursor cursor) {
        // Position 24 is the favorite time appended after D.* by the join, and it is read as a
        // long.
        return new MeldeniaDetailData(cursor.getInt(1), cursor.getString(5), cursor.getString(2), cursor.getString(3),
                cursor.getInt(4), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9),
                cursor.getInt(10), cursor.getInt(11), cursor.getInt(12), cursor.getInt(13), cursor.getString(14),
                cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18),
                cursor.getInt(19), cursor.getInt(20), cursor.getInt(21), cursor.getString(22), cursor.getString(23),
                cursor.getLong(24));
    }

    /**
     * Writes 23 named columns. Any MELDENIA_DETAIL column not listed here takes the table's
     * default, or NULL, on insert.
     */
    public static ContentValues detailToValues(MeldeniaDetailData data) {
        ContentValues cv = new ContentValues();
        cv.put("MELDENIA_LIST_NO", data.listNo);
        cv.put("MELDENIA_STORE_SEQ", data.storeSeq);
        cv.put("MELDENIA_PRODUCT_SEQ", data.productSeq);
        cv.put("MELDENIA_NO", data.meldeniaNo);
        cv.put("MELDENIA_NM", data.meldeniaNm);
        cv.put("MELDENIA_IMG_M", data.meldeniaImgM);
        cv.put("MELDENIA_IMG_F", data.meldeniaImgF);
        cv.put("MELDENIA_IMG_M2", data.meldeniaImgM2);
        cv.put("MELDENIA_IMG_F2", data.meldeniaImgF2);
        cv.put("MELDENIA_IMG_WIDTH", data.meldeniaImgWidth);
        cv.put("MELDENIA_IMG_HEIGHT", data.meldeniaImgHeight);
        cv.put("MELDENIA_IMG_FRAME", data.meldeniaImgFrame);
        cv.put("MELDENIA_VIEW_IDX", data.viewIdx);
        cv.put("MELDENIA_UPDATE_UTC", data.updateUTC);
        cv.put("MELDENIA_DOMAIN3", data.domain3);
        cv.put("MELDENIA_IMG_M3", data.meldeniaImgM3);
        cv.put("MELDENIA_IMG_M3_WEBP", data.meldeniaImgM3WebP);
        cv.put("MELDENIA_IMG_F3", data.meldeniaImgF3);
        cv.put("MELDENIA_IMG_WIDTH3", data.meldeniaImgWidth3);
        cv.put("MELDENIA_IMG_HEIGHT3", data.meldeniaImgHeight3);
        cv.put("MELDENIA_IMG_FRAME3", data.meldeniaImgFrame3);
        cv.put("MELDENIA_IMG_DELAY", data.meldeniaImgDelay);
        cv.put("MELDENIA_IMG_DELAY3", data.meldeniaImgDelay3);
        return cv;
    }

    /**
     * Wraps the single insert in a transaction, so the favorite row is kept only when insert
     * returned a row id. Otherwise endTransaction in the finally block rolls it back.
     */
    public boolean insertMeldeniaFavorite(Context context, String productSeq, int meldeniaNo, long insertTime) {
        SQLiteDatabase db = null;
        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            if (db == null) {
                return false;
            } else {
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("MELDENIA_PRODUCT_SEQ", productSeq);
                cv.put("MELDENIA_NO", meldeniaNo);
                cv.put("MELDENIA_FAVORITE_TIME", insertTime);
                // SQLiteDatabase.insert reports a rejected row, for example one breaking a
                // constraint, by returning -1 rather than throwing.
                long ret = db.insert("MELDENIA_FAVORITE", null, cv);
                if (ret != -1) {
                    db.setTransactionSuccessful();
                }
                return true;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause(TAG, e);
            }
        } finally {
            if (db != null) {
                // Pairs with the beginTransaction above, and commits only if
                // setTransactionSuccessful was reached before it.
                db.endTransaction();
            }
        }

        return false;
    }

    /**
     * Removes the favorite matching one product seq and meldenia no, with meldeniaNo bound as its
     * decimal text, for example 7 as "7". The delete is committed only when exactly one row
     * matched; a count of zero or more than one rolls back.
     */
    public boolean deleteMeldeniaFavorite(Context context, String productSeq, int meldeniaNo) {
        SQLiteDatabase db = null;
        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            if (db == null) {
                return false;
            } else {
                db.beginTransaction();
                String whereClause = "MELDENIA_PRODUCT_SEQ=? AND MELDENIA_NO=?";
                String whereArgs[] = {productSeq, String.valueOf(meldeniaNo)};
                int successfulDel = db.delete("MELDENIA_FAVORITE", whereClause, whereArgs);
                if (successfulDel == 1) {
                    db.setTransactionSuccessful();
                }
                return true;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause(TAG, e);
            }
        } finally {
            if (db != null)
                db.endTransaction();
        }

        return false;
    }

    /**
     * Inserts every item into MELDENIA_DETAIL in one transaction. The result is the row id of the
     * last insert only: for items A and B it is B's id, and -1 if B was rejected or the list is
     * empty. A null list throws inside the try, which yields -1.
     */
    public long insertMeldeniaItemList(ArrayList<MeldeniaDetailData> itemList) {
        SQLiteDatabase db = null;
        long ret = -1;

        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            if (db == null) {
                return -1;
            } else {
                db.beginTransaction();
                Iterator iterator = itemList.iterator();

                while (iterator.hasNext()) {
                    MeldeniaDetailData ativityActicondata = (MeldeniaDetailData) iterator.next();
                    // Catching per item lets the loop go on after one bad item. Rows that did
                    // insert are still committed below.
                    try {
                        ret = db.insert("MELDENIA_DETAIL", null, detailToValues(ativityActicondata));
                    } catch (Exception e) {
                        // a row that fails to insert is skipped
                    }
                }

                // Reached even when some inserts failed, so every successful row from the loop is
                // committed together.
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause(TAG, e);
            }
        } finally {
            if (db != null)
                db.endTransaction();
        }

        return ret;
    }

    /**
     * Same steps as deleteMeldeniaFavorite, but on MELDENIA_DETAIL: the delete is committed only
     * when exactly one detail row matched the pair.
     */
    public boolean deleteMeldeniaItemList(Context context, String productSeq, int meldeniaNo) {
        SQLiteDatabase db = null;
        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            if (db == null) {
                return false;
            } else {
                db.beginTransaction();
                String whereClause = "MELDENIA_PRODUCT_SEQ=? AND MELDENIA_NO=?";
                String whereArgs[] = {productSeq, String.valueOf(meldeniaNo)};
                int successfulDel = db.delete("MELDENIA_DETAIL", whereClause, whereArgs);
                if (successfulDel == 1) {
                    db.setTransactionSuccessful();
                }
                return true;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause(TAG, e);
            }
        } finally {
            if (db != null)
                db.endTransaction();
        }

        return false;
    }

    /**
     * Stores each group's list position as its local order, counting from 1. For example, groups
     * A, B, C get MELDENIA_LOCAL_LIST_NO 1, 2, 3. The result is the row count from the last update
     * only, or -1 for an empty list.
     */
    public int updateMeldeniaLocalListNo(ArrayList<MeldeniaGroupData> activityMeldeniaDatas) {
        SQLiteDatabase db = null;
        int ret = -1;
        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            if (db == null) {
                return -1;
            } else {
                db.beginTransaction();
                // Updates run in list order, so a product seq that appears twice ends up with its
                // later position.
                for (int i = 0; i < activityMeldeniaDatas.size(); i++) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("MELDENIA_LOCAL_LIST_NO", i + 1);
                        String whereClause = "MELDENIA_PRODUCT_SEQ=?";
                        // String concatenation turns a null productSeq into the text "null"
                        // instead of passing a null argument.
                        ret = db.update("MELDENIA_INFO", values, whereClause, new String[]{activityMeldeniaDatas.get(i).productSeq + ""});
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logErrorValues(TAG, "updateMeldeniaLocalListNo() " + e.getMessage(), e);
                        }
                    }
                }
                // Commits even when some updates threw. The groups in those rows keep their
                // earlier local numbers.
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            if (db != null)
                db.endTransaction();
        }

        return ret;
    }

    /**
     * Returns one product's items in MELDENIA_VIEW_IDX order, each carrying its favorite time or
     * null. Rows that fail conversion are skipped. On any error the rows read so far are returned.
     */
    public ArrayList<MeldeniaDetailData> selectMeldeniaItemList(Context context, String productSeq) {
        SQLiteDatabase db = null;
        ArrayList<MeldeniaDetailData> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            if (db == null) {
                return list;
            } else {
                // The selection is qualified with D. because both joined tables have
                // MELDENIA_PRODUCT_SEQ. productSeq is bound to its single placeholder.
                String query = buildFavoriteQuery("D.MELDENIA_PRODUCT_SEQ=?", "MELDENIA_VIEW_IDX ASC");
                cursor = db.rawQuery(query,
                        new String[]{productSeq});
                // moveToFirst is false for an empty result, so the empty list is returned without
                // entering the loop.
                if (cursor != null && cursor.moveToFirst())
                    do {
                        try {
                            list.add(cursorToDetailData(cursor));
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logException(e);
                            }
                        }
                    } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause(TAG, e);
            }
        } finally {
            // Only the cursor is closed here. The database object stays open for the helper's
            // other callers.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }

        return list;
    }

    /**
     * Returns only favorited items, newest favorite first. The filter MELDENIA_FAVORITE_TIME > 0
     * drops detail rows with no matching favorite, because their joined time is null and null > 0
     * is not true. A favorite stored with a time of 0 or less is left out too.
     */
    public ArrayList<MeldeniaDetailData> selectMeldeniaFavoriteList(Context context) {
        SQLiteDatabase db = null;
        ArrayList<MeldeniaDetailData> list = new ArrayList<MeldeniaDetailData>();
        Cursor cursor = null;
        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            if (db == null) {
                return list;
            } else {
                String orderBy = "MELDENIA_FAVORITE_TIME DESC";
                // The selection has no placeholders, so no arguments are bound.
                cursor = db.rawQuery(buildFavoriteQuery("MELDENIA_FAVORITE_TIME > 0", orderBy), null);
                if (cursor != null && cursor.moveToFirst())
                    do {
                        try {
                            list.add(cursorToDetailData(cursor));
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logException(e);
                            }
                        }
                    } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause(TAG, e);
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }

        return list;
    }

    /**
     * Same pattern as insertMeldeniaItemList, but for MELDENIA_INFO. A failed row is logged when
     * logging is on and then skipped. The result is the last insert's row id, or -1.
     */
    public long insertMeldeniaGroupList(ArrayList<MeldeniaGroupData> activityActiconinfos) {
        SQLiteDatabase db = null;
        long ret = -1;
        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            if (db == null) {
                return -1;
            } else {
                db.beginTransaction();
                MeldeniaGroupData data;
                for (Iterator iterator = activityActiconinfos.iterator(); iterator.hasNext(); ) {
                    data = (MeldeniaGroupData) iterator.next();
                    try {
                        ret = db.insert("MELDENIA_INFO", null, groupToValues(data));
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logErrorValues(TAG, "insertMeldeniaGroupList() " + e.getMessage(), e);
                        }
                    }
                }

                // Commits every group row that inserted, even if others in the list failed.
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause(TAG, e);
            }
        } finally {
            if (db != null)
                db.endTransaction();
        }

        return ret;
    }

    /**
     * The sort order follows the meldenia setting. When it is on, the user's local order comes
     * first and MELDENIA_LIST_NO breaks ties, so groups never given a local number still sort in a
     * fixed order.
     */
    public ArrayList<MeldeniaGroupData> selectMeldeniaGroupList(Context context) {
        SQLiteDatabase database = null;
        ArrayList<MeldeniaGroupData> modelList = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = BrariNorDbHelper.getInstance(context)
                    .getWritableDatabase();
            if (database == null) {
                return modelList;
            } else {
                // The read runs inside a transaction that the finally block ends. It commits only
                // when the loop finished and setTransactionSuccessful ran.
                database.beginTransaction();
                String orderBy = "MELDENIA_LIST_NO ASC";
                // The setting is read on every call, so a change to it takes effect on the next
                // read. When ascending, SQLite sorts null local numbers before all numbered
                // groups.
                if (PrefManager.getInstance().isMeldeniaSetting(context))
                    orderBy = "MELDENIA_LOCAL_LIST_NO ASC, MELDENIA_LIST_NO ASC";
                // A null column list selects every column, which gives the positions that
                // cursorToGroupData reads.
                cursor = database.query("MELDENIA_INFO", null, null, null, null, null, orderBy);
                if (cursor != null && cursor.moveToFirst())
                    do {
                        try {
                            modelList.add(cursorToGroupData(cursor));
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.logException(e);
                            }
                        }
                    } while (cursor.moveToNext());
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues(TAG, "selectMeldeniaInfoList() " + e.getMessage(), e);
            }
        } finally {
            // The cursor is closed before the transaction ends. A failure in either step is
            // swallowed, so the groups read so far are still returned.
            try {
                if (cursor != null) {
                    cursor.close();
                }

                if (database != null) {
                    database.endTransaction();
                }
            } catch (Exception e) {
                // ignored
            }
        }
        return modelList;
    }

    /**
     * MELDENIA_INFO is always emptied, whatever all is. Detail rows are cleared either entirely or
     * only for the products in list, and favorites are not touched. list is read only when all is
     * false, so it may be null otherwise. Any failure rolls back every delete, including the
     * MELDENIA_INFO one.
     */
    public boolean deleteActicons(boolean all, ArrayList<MeldeniaGroupData> list) {
        SQLiteDatabase db = null;
        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            if (db == null) {
                return false;
            } else {
                db.beginTransaction();
                // This runs before the branch and inside the same transaction, so it is kept only
                // if every later delete succeeds too.
                db.delete("MELDENIA_INFO", null, null);
                if (all) {
                    db.delete("MELDENIA_DETAIL", null, null);
                } else {
                    // A null list throws here when all is false. The catch below then returns
                    // false, and the MELDENIA_INFO delete is rolled back.
                    Iterator iterator = list.iterator();

                    while (iterator.hasNext()) {
                        MeldeniaGroupData data = (MeldeniaGroupData) iterator.next();
                        String whereClause = "MELDENIA_PRODUCT_SEQ=?";
                        String whereArgs[] = {data.productSeq};
                        // Deletes every detail row of the product. ret is that count and is used
                        // only for logging.
                        int ret = db.delete("MELDENIA_DETAIL", whereClause, whereArgs);
                        if (LogConfig.LOG_ENABLE) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("deleteActicons() 액티콘 아이템 삭제 whereArgs = ");
                            sb.append(data.productSeq);
                            sb.append(", ret =  ");
                            sb.append(ret);
                            AppLogger.logInfo(TAG, sb.toString());
                        }
                    }
                }

                // The commit point. Nothing after it can undo the deletes, so true means all of
                // them were kept.
                db.setTransactionSuccessful();
                return true;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            if (db != null)
                db.endTransaction();
        }
        return false;
    }

    /**
     * Removes one product from all three tables in a single transaction, favorites included. It
     * returns true even when no row matched. It returns false only for a null database or an
     * exception, and the exception rolls back all three deletes.
     */
    public boolean deleteAllMeldenia(String productSeq) {
        SQLiteDatabase db = null;
        try {
            db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            if (db == null) {
                return false;
            } else {
                db.beginTransaction();
                String whereClause = "MELDENIA_PRODUCT_SEQ=?";
                db.delete("MELDENIA_INFO", whereClause, new String[]{productSeq});
                whereClause = "MELDENIA_PRODUCT_SEQ=?";
                db.delete("MELDENIA_DETAIL", whereClause, new String[]{productSeq});
                whereClause = "MELDENIA_PRODUCT_SEQ=?";
                db.delete("MELDENIA_FAVORITE", whereClause, new String[]{productSeq});
                db.setTransactionSuccessful();
                return true;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return false;
    }

    /**
     * A single update with no explicit transaction, so SQLite commits it on its own. The result is
     * the count of changed rows: 0 when no group has that product seq, and -1 when the database is
     * null or the update threw.
     */
    public int updateGroupCheckUTC(String productSeq, long checkUTC) {
        int ret = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("MELDENIA_GROUP_CHECK_UTC", checkUTC);
            String whereClause = "MELDENIA_PRODUCT_SEQ=?";
            SQLiteDatabase db = BrariNorDbHelper.getInstance(context).getWritableDatabase();
            if (db == null) {
                return -1;
            } else {
                ret = db.update("MELDENIA_INFO", values, whereClause, new String[]{productSeq});
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        AppLogger.logInfo(TAG, "updateGroupCheckUTC() productSeq = " + productSeq + ", checkUTC = " + checkUTC);

        return ret;
    }
}
