/*
 * Maps friend, friend-group, recommended-friend and member records between the app's model objects
 * and SQLite rows, and runs reads and writes on the friend tables. Static helpers turn objects
 * into ContentValues and turn cursor rows back into objects; the column positions they read are
 * fixed by the order of the column arrays. The update and delete methods use the handle in the
 * database field when a transaction is open, and otherwise fetch a writable database from the
 * helper singleton, so writes made between beginTransaction and endTransaction2 join that
 * transaction. The two Object fields are also reused by other constructors to hold message
 * layouts, or an image source and a bitmap, which the message methods cast back.
 */
package app.buddy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;
import com.drabenia.android.brarinor.lib.data.user.BrariNorMember;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgInfoLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemTransferMsgSendLayout;

import app.db.BrariNorDbHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.async.NumberUtils;
import app.image2.ImageSource;
import app.chat.file.MsgEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 친구 목록 DB 유틸리티 클래스
 *
 */
public final class BuddyStore {

    /**
     * Holds the Context used to reach the database helper, or a send-info layout or image source,
     * depending on which constructor built the instance; each method casts it to the type it
     * expects.
     */
    public Object context;
    /**
     * Non-null only while a transaction started by beginTransaction is open, when it holds that
     * SQLiteDatabase; other constructors store a transfer layout or a bitmap here instead.
     */
    public Object database;

    public BuddyStore(final Object context, final Object database) {
        this.context = context;
        this.database = database;
    }

    /**
     * The order of this array is what cursorToBuddy reads by index (0 is BUDDY_ID, 15 is CDATE, 19
     * is BUDDY_USER_STATUS_DEFINED), so adding or reordering a column here means changing those
     * indices too.
     */
    public static String[] getBuddyColumns() {
        return new String[]{
                "BUDDY_ID",
                "BUDDY_CMN_NATE",
                "BUDDY_FLAG",
                "BUDDY_STATUS",
                "BUDDY_NAME",
                "BUDDY_NICK",
                "BUDDY_BIRTH",
                "BUDDY_BIRTH_TYPE",
                "BUDDY_MOBILE",
                "BUDDY_CMN_CYWORLD",
                "BUDDY_COUNT_SESSION",
                "BUDDY_COUNT_NOTEONLY",
                "BUDDY_COUNT_VOIP",
                "BUDDY_COMMENT",
                "BUDDY_FAVORITE",
                "CDATE",
                "BUDDY_PROFILE_CACHE",
                "BUDDY_UCRT_CACHE",
                "BUDDY_USER_STATUS",
                "BUDDY_USER_STATUS_DEFINED"};
    }

    /**
     * Index order matches cursorToRecommendBuddy, which reads column 5 and column 9 as Y/N flags
     * and column 6 as an int.
     */
    public static String[] getRecommendColumns() {
        return new String[]{
                "BUDDY_CONDITION",
                "BUDDY_CMN_NATE",
                "BUDDY_NAME",
                "BUDDY_TAG_NAME",
                "BUDDY_STATUS",
                "BUDDY_RFLAG",
                "CDATE",
                "BUDDY_GENDER",
                "BUDDY_LOGIN_TYPE",
                "BUDDY_NEW",
                "BUDDY_PHONE"};
    }

    /**
     * Returns null instead of throwing on any failure; for example, a null or empty BUDDY_FLAG or
     * BUDDY_STATUS string makes charAt(0) throw, which is caught here.
     */
    public static Buddy cursorToBuddy(final Cursor cursor) {
        try {
            // The first constructor argument is a fixed 0; columns 2 and 3 are stored as
            // one-character strings and read back as chars, and column 14 becomes true only for
            // exactly "Y".
            return new Buddy(0, cursor.getString(0), cursor.getString(1), cursor.getString(2)
                    .charAt(0), cursor.getString(3).charAt(0), cursor.getString(4),
                    cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getString(8),
                    cursor.getString(9), cursor.getInt(10), cursor.getInt(11), cursor.getInt(12),
                    cursor.getString(13), "Y".equals(cursor.getString(14)), cursor.getLong(15),
                    cursor.getLong(16), cursor.getLong(17), cursor.getString(18), cursor.getString(19));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }

            return null;
        }
    }

    /**
     * Unlike buddyToValues, this leaves out the CMN key, the birth fields and CDATE, so an update
     * never changes the row's key or its creation time.
     */
    public static ContentValues buddyToUpdateValues(final Buddy buddy) {
        final ContentValues values = new ContentValues();
        values.put("BUDDY_ID", buddy.getID());
        values.put("BUDDY_CMN_CYWORLD", buddy.cyworld);
        values.put("BUDDY_NAME", buddy.name);
        values.put("BUDDY_NICK", buddy.nickName);
        values.put("BUDDY_MOBILE", buddy.mobile);
        // Char and long fields are written as their string forms, which cursorToBuddy reads back
        // with charAt(0) and getLong.
        values.put("BUDDY_FLAG", String.valueOf(buddy.flag));
        values.put("BUDDY_STATUS", String.valueOf(buddy.status));
        values.put("BUDDY_COUNT_NOTEONLY", buddy.noteOnlyCount);
        values.put("BUDDY_COUNT_SESSION", buddy.sessionCount);
        values.put("BUDDY_COUNT_VOIP", buddy.voipCount);
        values.put("BUDDY_COMMENT", buddy.comment);
        values.put("BUDDY_FAVORITE", buddy.isFavorite ? "Y" : "N");
        values.put("BUDDY_PROFILE_CACHE", String.valueOf(buddy.profileCacheTime));
        values.put("BUDDY_UCRT_CACHE", String.valueOf(buddy.ucrtCacheTime));
        values.put("BUDDY_USER_STATUS", buddy.userStatusType.getCode());
        values.put("BUDDY_USER_STATUS_DEFINED", buddy.userStatusTypeDefined);
        return values;
    }

    /**
     * Full row for inserts, as used by replaceBuddyData; every column in getBuddyColumns is
     * written here.
     */
    public static ContentValues buddyToValues(final Buddy buddy) {
        final ContentValues values = new ContentValues();
        values.put("BUDDY_ID", buddy.getID());
        values.put("BUDDY_CMN_NATE", buddy.cmn);
        values.put("BUDDY_CMN_CYWORLD", buddy.cyworld);
        values.put("BUDDY_NAME", buddy.name);
        values.put("BUDDY_NICK", buddy.nickName);
        values.put("BUDDY_BIRTH", buddy.birth);
        values.put("BUDDY_BIRTH_TYPE", buddy.birthCD);
        values.put("BUDDY_MOBILE", buddy.mobile);
        values.put("BUDDY_FLAG", String.valueOf(buddy.flag));
        values.put("BUDDY_STATUS", String.valueOf(buddy.status));
        values.put("BUDDY_COUNT_NOTEONLY", buddy.noteOnlyCount);
        values.put("BUDDY_COUNT_SESSION", buddy.sessionCount);
        values.put("BUDDY_COUNT_VOIP", buddy.voipCount);
        values.put("BUDDY_COMMENT", buddy.comment);
        values.put("BUDDY_FAVORITE", buddy.isFavorite ? "Y" : "N");
        values.put("CDATE", String.valueOf(buddy.createTime));
        values.put("BUDDY_PROFILE_CACHE", String.valueOf(buddy.profileCacheTime));
        values.put("BUDDY_UCRT_CACHE", String.valueOf(buddy.ucrtCacheTime));
        values.put("BUDDY_USER_STATUS", buddy.userStatusType.getCode());
        values.put("BUDDY_USER_STATUS_DEFINED", buddy.userStatusTypeDefined);
        return values;
    }

    /**
     * 마스킹처리 뒤의 친구 결과 값
     *
     * @param buddy 친구
     * @return 마스킹 처리 후 Value
     */
    public static ContentValues maskedBuddyValues(final Buddy buddy) {
        // Each mask position flags one field: 0 status, 1 flag, 2 nickname, 7 ID, 10 UCRT cache
        // time, 11 user status. For example, "11000001" yields status, flag and ID only. A null
        // mask, or one shorter than 8 characters, throws.
        final String mask = buddy.mask;
        final ContentValues values = new ContentValues();
        if (mask.charAt(0) == '1') {
            values.put("BUDDY_STATUS", String.valueOf(buddy.status));
        }

        if (mask.charAt(1) == '1') {
            values.put("BUDDY_FLAG", String.valueOf(buddy.flag));
        }

        if (mask.charAt(2) == '1') {
            values.put("BUDDY_NICK", buddy.nickName);
        }

        if (mask.charAt(7) == '1') {
            values.put("BUDDY_ID", buddy.getID());
        }

        // Positions 10 and 11 are checked only when the mask is long enough, so 8-character masks
        // are accepted without them.
        if (mask.length() >= 11 && mask.charAt(10) == '1') {
            values.put("BUDDY_UCRT_CACHE", buddy.ucrtCacheTime);
        }

        if (mask.length() >= 12 && mask.charAt(11) == '1') {
            values.put("BUDDY_USER_STATUS", buddy.userStatusType.getCode());
        }

        return values;
    }

    /**
     * Booleans are stored as "Y" or "N" and the time as its string form, matching how
     * cursorToRecommendBuddy decodes the row.
     */
    public static ContentValues recommendBuddyToValues(final RecommendBuddy buddy) {
        final ContentValues values = new ContentValues();
        values.put("BUDDY_CONDITION", buddy.condition);
        values.put("BUDDY_CMN_NATE", buddy.cmn);
        values.put("BUDDY_NAME", buddy.name);
        values.put("BUDDY_TAG_NAME", buddy.tagName);
        values.put("BUDDY_STATUS", buddy.status);
        values.put("BUDDY_RFLAG", buddy.rFlag ? "Y" : "N");
        values.put("CDATE", String.valueOf(buddy.utcSecondTime));
        values.put("BUDDY_GENDER", buddy.gender);
        values.put("BUDDY_LOGIN_TYPE", buddy.loginType);
        values.put("BUDDY_NEW", buddy.isNew() ? "Y" : "N");
        values.put("BUDDY_PHONE", buddy.authPhoneNum);
        return values;
    }

    /**
     * CDATE and MDATE are both set to the current time in whole seconds, computed by two separate
     * clock reads.
     */
    public static void putMemberValues(final BrariNorMember member, final ContentValues values) {
        values.put("MEMBER_GROUP", member.mMemberGroup);
        values.put("MEMBER_CMN_NATE", member.mNateCMN);
        values.put("MEMBER_ID", member.mEmailID);
        values.put("MEMBER_ID_TYPE", member.mEmailIDType);
        values.put("MEMBER_NAME", member.mProfileName);
        values.put("CDATE", System.currentTimeMillis() / 1000L);
        values.put("MDATE", System.currentTimeMillis() / 1000L);
        values.put("MEMBER_ONE_ID", member.mOneID);
    }

    /**
     * Reads columns 0 to 5 by position, so the query that made the cursor must select the member
     * columns in this order.
     */
    public static BrariNorMember cursorToMember(final Cursor cursor) {
        return new BrariNorMember(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
    }

    /**
     * 친구 정보 업데이트
     *
     * @param buddy 친구
     */
    public void updateBuddy(final Buddy buddy) {
        try {
            final ContentValues values = buddyToUpdateValues(buddy);
            // Rows are matched on the CMN key, so a buddy with no matching CMN updates nothing and
            // raises no error.
            final String[] whereArgs = new String[]{buddy.cmn};
            SQLiteDatabase db;
            // The transaction handle, when present, is used so that this write commits or rolls
            // back with the rest of the transaction.
            if ((db = (SQLiteDatabase) database) == null) {
                db = BrariNorDbHelper.getInstance((Context) context).getWritableDatabase();
            }

            // Failures are only logged; the caller gets no signal that the update did not happen.
            db.update("BUDDY_BRARINOR", values, "BUDDY_CMN_NATE = ?", whereArgs);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public boolean updateBuddyPartial(final Buddy buddy) {
        try {
            final ContentValues values;
            // An all-'0' mask yields no values, and the database is not touched at all in that
            // case.
            if ((values = maskedBuddyValues(buddy)).size() > 0) {
                final String[] whereArgs = new String[]{buddy.cmn};
                SQLiteDatabase db;
                if ((db = (SQLiteDatabase) database) == null) {
                    db = BrariNorDbHelper.getInstance((Context) context).getWritableDatabase();
                }

                db.update("BUDDY_BRARINOR", values, "BUDDY_CMN_NATE = ?", whereArgs);
            }

            // True also when nothing was written; false only when an exception occurred, including
            // one from a short or null mask.
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }

            return false;
        }
    }

    public boolean beginTransaction() {
        // The handle is stored in the database field before the null check so that later writes
        // and endTransaction2 use this same instance.
        final SQLiteDatabase db = BrariNorDbHelper.getInstance((Context) context).getWritableDatabase();
        database = db;
        if (db == null) {
            return false;
        } else {
            try {
                db.beginTransaction();
                return true;
            } catch (SQLException e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }

                try {
                    ((SQLiteDatabase) database).endTransaction();
                } catch (Exception ignored) {
                }

                return false;
            }
        }
    }

    public void clearRecommended() {
        try {
            SQLiteDatabase db;
            if ((db = (SQLiteDatabase) database) == null) {
                db = BrariNorDbHelper.getInstance((Context) context).getWritableDatabase();
            }

            // Null selection deletes every row of the recommended table.
            db.delete("BUDDY_RECOMMENDED", null, null);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public void deleteRecommended(final String cmn) {
        try {
            final String[] whereArgs = new String[]{cmn};
            SQLiteDatabase db;
            if ((db = (SQLiteDatabase) database) == null) {
                db = BrariNorDbHelper.getInstance((Context) context).getWritableDatabase();
            }

            // Deletes only the recommended rows whose CMN equals the argument; an unknown CMN
            // deletes nothing.
            db.delete("BUDDY_RECOMMENDED", "BUDDY_CMN_NATE = ?", whereArgs);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * 트랜잭션 종료
     *
     * @param success 성공 여부 (true 이면 커밋)
     */
    public void endTransaction2(final boolean success) {
        // Returns without doing anything when no transaction handle is held, so calling this
        // without a successful beginTransaction is harmless.
        final SQLiteDatabase db = (SQLiteDatabase) database;
        if (db == null) {
            return;
        }

        try {
            if (success) {
                // Only marking the transaction successful makes endTransaction commit; without it
                // the finally block rolls the changes back.
                db.setTransactionSuccessful();
            }
        } finally {
            ((SQLiteDatabase) database).endTransaction();
            // Clearing the field makes later writes fall back to a fresh writable database outside
            // the transaction.
            database = null;
        }
    }

    /**
     * Returns an empty list if the database is unavailable, or the rows read so far if a failure
     * occurs partway through the cursor.
     */
    public ArrayList loadRecommendedBuddies(final boolean sortByName, final boolean newOnly) {
        final ArrayList list = new ArrayList<RecommendBuddy>();
        Cursor cursor = null;
        try {
            final SQLiteDatabase db;
            if ((db = BrariNorDbHelper.getInstance((Context) context)
                    .getReadableDatabase()) == null) {
                return list;
            }

            // 최근 3일 이내에 추가된 항목
            final String[] newArgs = new String[]{String.valueOf((System.currentTimeMillis() - 259200000L) / 1000L)};
            // 259200000 ms is three days; the cutoff is converted to seconds to compare with
            // CDATE. For example, now = 300000000 ms gives (300000000 - 259200000) / 1000 = 40800,
            // so only rows newer than 40800 seconds are kept.
            final String selection = newOnly ? "BUDDY_NEW='Y' AND CDATE> ?" : null;
            final String[] selectionArgs = newOnly ? newArgs : null;
            // Null orderBy leaves row order to SQLite; sorting by name is applied only on request.
            final String orderBy = sortByName ? "BUDDY_NAME" : null;
            cursor = db.query("BUDDY_RECOMMENDED", getRecommendColumns(), selection, selectionArgs, null, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(cursorToRecommendBuddy(cursor));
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
                } catch (Exception ignored) {
                }
            }
        }

        return list;
    }

    /**
     * DB 업데이트
     *
     * @param groups  친구 그룹
     * @param buddies 친구
     */
    public void replaceBuddyData(final CopyOnWriteArrayList groups, final Collection buddies) {
        // If beginTransaction fails, the field may be null and the writes below are not grouped in
        // a transaction.
        final boolean began = this.beginTransaction();
        try {
            final SQLiteDatabase db = (SQLiteDatabase) database;
            // A null argument leaves that table untouched, while an empty one clears it; groups
            // and buddies are replaced independently.
            if (groups != null) {
                db.delete("BUDDY_BRARINOR_GROUP", null, null);
                for (final BuddyGroup group : (CopyOnWriteArrayList<BuddyGroup>) groups) {
                    final ContentValues values;
                    (values = new ContentValues()).put("BUDDY_GROUP_ID", group.id);
                    values.put("BUDDY_GROUP_NAME", group.name);
                    // Stored in one text column; loadBuddyGroups splits it on single spaces, so
                    // the two must agree on the separator.
                    values.put("BUDDY_CMN_LIST", group.getCMNs());
                    db.insert("BUDDY_BRARINOR_GROUP", null, values);
                }
            }

            if (buddies != null) {
                db.delete("BUDDY_BRARINOR", null, null);
                for (final Buddy buddy : (Collection<Buddy>) buddies) {
                    db.insert("BUDDY_BRARINOR", null, buddyToValues(buddy));
                }
            }
        } catch (Throwable e) {
            if (began) {
                endTransaction2(false);
            }

            throw e;
        }

        if (began) {
            endTransaction2(true);
        }
    }

    /**
     * Returns the first matching row, or null when none matches or the read fails; it reads
     * through a readable database, not through an open transaction handle.
     */
    public Buddy findBuddyByCmn(final String cmn) {
        Buddy buddy = null;
        Cursor cursor = null;
        try {
            final String[] columns = BuddyStore.getBuddyColumns();
            final String[] selectionArgs = new String[]{cmn};
            cursor = BrariNorDbHelper.getInstance((Context) context)
                    .getReadableDatabase().query("BUDDY_BRARINOR", columns, "BUDDY_CMN_NATE = ?", selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                buddy = cursorToBuddy(cursor);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }

        return buddy;
    }

    /**
     * 친구 그룹 로드, BUDDY_BRARINOR_GROUP 테이블 SELECT
     *
     * @return 친구 그룹 목록
     */
    public ArrayList loadBuddyGroups() {
        final ArrayList groups = new ArrayList<BuddyGroup>();
        Cursor cursor = null;
        try {
            final String[] columns = new String[]{"BUDDY_GROUP_ID", "BUDDY_GROUP_NAME", "BUDDY_CMN_LIST"};
            cursor = BrariNorDbHelper.getInstance((Context) context)
                    .getReadableDatabase().query("BUDDY_BRARINOR_GROUP", columns, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // The group ID is stored as text and parsed with -1 passed as the fallback
                    // value.
                    final BuddyGroup group = new BuddyGroup(NumberUtils.toInteger(cursor.getString(0), -1), cursor.getString(1));
                    final String cmnList;
                    // A null CMN list leaves the group's buddyCMNs as the BuddyGroup constructor
                    // set it.
                    if ((cmnList = cursor.getString(2)) != null) {
                        group.buddyCMNs = new ArrayList<String>(Arrays.asList(cmnList.split(" ")));
                    }

                    groups.add(group);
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
                } catch (Exception ignored) {
                }
            }
        }

        return groups;
    }

    /**
     * Only meaningful on instances built with the View constructor; on an instance holding a
     * Context the cast throws.
     */
    public void updateSendMsgInfo(final MsgData data) {
        final MsgItemSendMsgInfoLayout layout;
        if ((layout = (MsgItemSendMsgInfoLayout) context) != null) {
            layout.setSendTime(data);
            layout.setUnreadCount(data);
        }
    }

    public void setTransferInfo(final MsgData data) {
        final MsgItemTransferMsgSendLayout layout;
        // Uses the transfer layout that the View constructor placed in the database field.
        if ((layout = (MsgItemTransferMsgSendLayout) database) != null) {
            layout.setCommonFileTransInfoView(data);
        }
    }

    public void setRetryListener(final MsgEventListener listener) {
        final MsgItemTransferMsgSendLayout layout;
        if ((layout = (MsgItemTransferMsgSendLayout) database) != null) {
            layout.setRetryOnClickListener(listener);
        }
    }

    /**
     * Not wrapped in a try block, so a bad row throws to the caller; loadRecommendedBuddies
     * catches it and keeps the rows read before it.
     */
    public static RecommendBuddy cursorToRecommendBuddy(final Cursor cursor) {
        return new RecommendBuddy(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                cursor.getString(3), cursor.getString(4), "Y".equals(cursor.getString(5)), cursor.getInt(6),
                cursor.getString(7), cursor.getString(8), "Y".equals(cursor.getString(9)), cursor.getString(10));
    }

    /**
     * Each lookup has its own try block, so a failed cast on one view still lets the other field
     * be set; a failed field stays null.
     */
    public BuddyStore(final View view) {
        try {
            this.context = (MsgItemSendMsgInfoLayout) view.findViewById(2131297186);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        try {
            this.database = (MsgItemTransferMsgSendLayout) view.findViewById(2131297871);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Stores the source in context and the bitmap in database.
     */
    public BuddyStore(final Bitmap bitmap, final ImageSource source) {
        this.context = source;
        this.database = bitmap;
    }

    public BuddyStore() {
    }
}
