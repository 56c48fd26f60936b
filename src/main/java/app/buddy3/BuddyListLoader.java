/*
 * Loads buddy groups and every row of the BUDDY_BRARINOR table on a background thread and hands
 * both lists to the manager's buildLSTA. When no group exists, it skips the buddy query and
 * buildLSTA entirely. Every path that returns, including read or build failures, ends by setting
 * BuddyManager.initialized to true, so waiting code is released even when the list stays empty.
 */
package app.buddy3;

import android.content.Context;
import android.database.Cursor;

import app.buddy.db.BuddyStore;
import app.db.BrariNorDbHelper;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.lib.data.user.Buddy;

import java.util.ArrayList;

/**
 * DB 에서 그룹·버디를 읽어 buildLSTA 로 전달하는 스레드.
 */
public final class BuddyListLoader implements Runnable {

    public final BuddyManager owner;

    public BuddyListLoader(BuddyManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BuddyManager manager = owner;
        ArrayList groups = manager.buddyDb.loadBuddyGroups();
        if (groups.size() == 0) {
            // 그룹이 없으면 바로 초기화 완료로 표시
            BuddyManager.initialized = true;
            return;
        }
        BuddyStore store = manager.buddyDb;
        ArrayList<Buddy> buddies = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] columns = BuddyStore.getBuddyColumns();
            cursor = BrariNorDbHelper.getInstance((Context) store.context).getReadableDatabase()
                    .query("BUDDY_BRARINOR", columns, null, null, null, null, null);
            // moveToFirst is false for an empty table, so buddies stays empty and buildLSTA still
            // runs with only the groups.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // A row that fails to convert is logged and skipped, and the loop goes on with
                    // the next row.
                    try {
                        Buddy buddy = BuddyStore.cursorToBuddy(cursor);
                        if (buddy != null) {
                            buddies.add(buddy);
                        }
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } finally {
            // The cursor is closed here whether the query succeeded or failed, and an error while
            // closing is dropped.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        try {
            manager.buildLSTA(100, (byte) 1, groups, buddies);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        BuddyManager.initialized = true;
    }
}
