/*
 * Keeps one SQLite helper per process for the database named by DbNames, and builds or migrates
 * its schema. getInstance creates the helper lazily. The framework then calls onConfigure, which
 * turns on write-ahead logging. For a new file it calls onCreate, which builds every table through
 * createAllTables; when the stored version is below DATABASE_VERSION it calls onUpgrade, which
 * runs upgradeTables. Both schema paths run inside a transaction and rethrow on failure, so a
 * failed build or migration rolls back and the stored version stays unchanged. dropAllTables and
 * clearInstance tear the schema down and discard the singleton, so the next getInstance makes a
 * new helper.
 */
package app.db;

import app.file.share.DbNames;
import app.log.AppLogger;
import app.log.LogConfig;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BrariNorDbHelper extends SQLiteOpenHelper {

	private static final String TAG = "";
    /**
     * Set to true each time upgradeTables runs; nothing in this class sets it back to false.
     */
    public static boolean isNeedLSTA = false;

	/**
	 * SQLiteOpenHelper compares this with the version stored in the file: a fresh file triggers
	 * onCreate, and a lower stored version, e.g. 20, triggers onUpgrade(db, 20, 21).
	 */
	public static final int DATABASE_VERSION = 21;

	/**
	 * Volatile so a thread that sees a non-null value in the unlocked check of getInstance also
	 * sees a fully constructed helper; clearInstance sets it back to null.
	 */
	public static volatile BrariNorDbHelper instance = null;

    /**
     * Double-checked locking: only the first call, or the first after clearInstance, builds the
     * helper; later calls return it and ignore their context argument.
     */
    public static BrariNorDbHelper getInstance(Context context) {
		if(instance == null) {
			synchronized (BrariNorDbHelper.class) {
				if(instance == null) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logDB(TAG, "########################### DB NAME : " + DbNames.getBrariNorUCDatabaseName(context));
					}
					// The application context is kept rather than the caller's, so the long-lived
					// singleton holds no reference to a short-lived component such as an Activity.
					instance = new BrariNorDbHelper(context.getApplicationContext(), DbNames.getBrariNorUCDatabaseName(context), null, DATABASE_VERSION);
				}
			}
		}
		return instance;
    }

	/**
	 * Opens nothing: SQLiteOpenHelper defers creating or opening the file, and so any onCreate or
	 * onUpgrade, until the first getReadableDatabase or getWritableDatabase call.
	 */
	public BrariNorDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Returns quietly on a null database. All drops run in one transaction that is ended with
	 * success set, so the drops that did succeed stay applied.
	 */
	public static void dropAllTables(SQLiteDatabase db) {
		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDB(TAG, "########################### MsgDBHelper...dropAllTable ");
		}

        if(db == null) {
        	return;
        }

        db.beginTransaction();
        try {

            DatabaseSchema schema = new DatabaseSchema();

            // a failure in these drops skips the remaining ones
            db.execSQL(schema.getVCardBuddyDrop());
            db.execSQL(schema.getBrariNorBuddyDrop());
            db.execSQL(schema.getBrariNorBuddyGroupDrop());
            db.execSQL(schema.getContactBuddyDrop());
            db.execSQL(schema.getContactBuddyGroupDrop());
            db.execSQL(schema.getBrariNorBuddyRecommendedDrop());
            db.execSQL(schema.getMemberHistoryDrop());
            db.execSQL(schema.getMailBoxDrop());
            db.execSQL(schema.getFileBoxDrop());
            db.execSQL(schema.getEventDrop());
            db.execSQL(schema.getBbsNoticeDrop());
            db.execSQL(schema.getEmoticonHistoryDrop());
            db.execSQL(schema.getProfileImageInfoDrop());

			// Each remaining drop has its own catch, so one failing here does not stop the ones
			// after it.
			try {
				db.execSQL(schema.getMeldeniaInfoDrop());
			} catch (Exception e) {}

			try {
				db.execSQL(schema.getMeldeniaDetailDrop());
			} catch (Exception e) {}

			try {
				db.execSQL(schema.getCustomEmoticonDrop());
			} catch (Exception e) {}

			try {
				db.execSQL(schema.getMeldeniaFavoriteDrop());
			} catch (Exception e) {}

			try {
				db.execSQL(schema.getSmsInviteDrop());
			} catch (Exception e) {}

			try {
				db.execSQL(schema.getContactDrop());
			} catch (Exception e) {}

        } catch (Exception e) {

        } finally {
            // the transaction is committed even when a drop failed
            try {
                db.setTransactionSuccessful();
            } catch (Exception e) {

            } finally {
                db.endTransaction();
            }
        }

	}//end dropAllTables

	/**
	 * Drops the tables on the given database, closes the helper's writable database, then closes
	 * and nulls the singleton; errors in either stage are only logged when logging is on, never
	 * rethrown.
	 */
	public void clearInstance(SQLiteDatabase db) {
    	try {
    		// getWritableDatabase opens the file, running onCreate or onUpgrade first if needed,
    		// before anything is dropped.
    		if (getWritableDatabase() != null) {
    			dropAllTables(db);
    			getWritableDatabase().close();
    		}
    	} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
    	}
    	if(instance != null) {
			try {
				instance.close();
			} catch (Exception e) {
				if(LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
			}
    		// Cleared even when close failed, so the next getInstance always builds a new helper.
    		instance = null;
    	}
    }

	/**
	 * This override and getWritableDatabase below synchronize on the helper, so two threads cannot
	 * run the first open, and the onCreate or onUpgrade it triggers, at the same time.
	 */
	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		return super.getReadableDatabase();
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		return super.getWritableDatabase();
	}

	@Override
	public void onConfigure(SQLiteDatabase db) {
		super.onConfigure(db);
		// onConfigure runs before onCreate, onUpgrade and onOpen, so write-ahead logging is on
		// before any schema statement executes.
		db.enableWriteAheadLogging();
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDB(TAG, "########################### DBHelper.onOpen brarinor DB ");
		}
		super.onOpen(db);
	}

	/**
	 * Called only for a file with no stored version. If createAllTables throws, the transaction is
	 * ended without success and the rethrow makes the open fail, so no partial schema and no
	 * version are recorded.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDB(TAG, "########################### DBHelper.onCreate DB 프로그램 첫 설치");
		}
		db.beginTransaction();
		try {

			createAllTables(db);

			db.setTransactionSuccessful();
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			throw e;
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Runs the create statements in the order shown; a failing statement throws out of the method
	 * and leaves the rest unrun, and the caller's transaction decides whether earlier ones are
	 * kept.
	 */
	public static void createAllTables(SQLiteDatabase db) {
		DatabaseSchema schema = new DatabaseSchema();

		db.execSQL(schema.getBrariNorBuddyGroupCreate());
		db.execSQL(schema.getBrariNorBuddyCreate());
		db.execSQL(schema.getBrariNorBuddyRecommendedCreate());

		db.execSQL(schema.getMemberHistoryCreate());
		db.execSQL(schema.getPhoneUserInfo());
		db.execSQL(schema.getMailBoxCreate());
		db.execSQL(schema.getFileBoxCreate());
		db.execSQL(schema.getEventCreate());
		db.execSQL(schema.getBbsNoticeCreate());
		db.execSQL(schema.getEmoticonHistoryCreate());
        db.execSQL(schema.getProfileImageInfoCreate());
		db.execSQL(schema.getMeldeniaInfoCreate());
		db.execSQL(schema.getMeldeniaDetailCreate());
		db.execSQL(schema.getCustomEmoticonCreate());
		db.execSQL(schema.getMeldeniaFavoriteCreate());
		db.execSQL(schema.getSmsInviteCreate());
		db.execSQL(schema.getContactCreate());
	}

	/**
	 * upgradeTables receives only oldVersion and attempts every step no matter how old the file
	 * is; the check below skips it when the versions are equal.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDB(TAG, "########################### DBHelper.onUpgrade DB : " + oldVersion + " >> " + newVersion);
		}
		db.beginTransaction();

		try {

			if (oldVersion < newVersion) {

                upgradeTables(db, oldVersion);
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logErrorCause("db onUpgrade", e);
			}
			// Rethrowing makes the open fail with the stored version unchanged, so the whole
			// upgrade is tried again on the next open.
			throw e;
		} finally {
			db.endTransaction();
		}

	}

    /**
     * Brings any older schema to the current one by trying every migration step in turn, not just
     * those after oldVersion. Example: upgrading from 20, the FILE_BOX ALTERs for columns that
     * already exist throw and are swallowed, and only the columns still missing are actually
     * added.
     */
    public static void upgradeTables(SQLiteDatabase db, int oldVersion) {

        if(LogConfig.LOG_ENABLE) {
            AppLogger.logDB(TAG, "DBHelper...upgradeVersion ");
        }

        // Raised before any statement runs, so it stays true even if the upgrade later throws.
        isNeedLSTA = true;

        DatabaseSchema schema = new DatabaseSchema();

        // each column is added separately; a failure means it already exists
        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_TYPE integer");
        } catch (Exception e) {}

        // Only a version-1 file loses its BUDDY_RECOMMENDED table, and the create below then
        // builds it afresh.
        if (oldVersion == 1) {
            try {
                db.execSQL("DROP TABLE IF EXISTS BUDDY_RECOMMENDED;");
            } catch (Exception e) {}
        }

        // Unlike most steps, this create and the three after it have no catch, so if one throws,
        // upgradeTables aborts and onUpgrade rolls everything back.
        db.execSQL(schema.getBrariNorBuddyRecommendedCreate());

        db.execSQL(schema.getMemberHistoryCreate());
        db.execSQL(schema.getEmoticonHistoryCreate());
        db.execSQL(schema.getProfileImageInfoCreate());
        try {
            db.execSQL("ALTER TABLE HISTORY_MEMBER ADD COLUMN MEMBER_ONE_ID text");
        } catch (Exception e) {}
        try {
            db.execSQL("ALTER TABLE BUDDY_BRARINOR ADD COLUMN BUDDY_FAVORITE text");
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_TCLOUD text");
        } catch (Exception e) {}
        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_TCLOUD_OBJID text");
        } catch (Exception e) {}
        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_TCLOUD_SVC text");
        } catch (Exception e) {}
        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_TCLOUD_MEMNO text");
        } catch (Exception e) {}
        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_KEY text");
        } catch (Exception e) {}
        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_ROOM_ID text");
        } catch (Exception e) {}
        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_LINE_SEQ integer");
        } catch (Exception e) {}
        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_ATTACH_NO integer");
        } catch (Exception e) {}
        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_HREF_URL text");
        } catch (Exception e) {}
        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_CATEGORY text");
        } catch (Exception e) {}
        try {
            // SQLite fills the default into every existing row, so old FILE_BOX rows read 'N'
            // rather than null.
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_NEEDPARAM text default('N')");
        } catch (Exception e) {}
        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_FORWARDABLE text");
        } catch (Exception e) {}

        try {
            db.execSQL(schema.getMeldeniaInfoCreate());
        } catch (Exception e) {}

        try {
            db.execSQL(schema.getMeldeniaDetailCreate());
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_IMG_M2 text");
        } catch (Exception e) {}
        try {
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_IMG_F2 text");
        } catch (Exception e) {}
        try {
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_IMG_WIDTH integer");
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_IMG_HEIGHT integer");
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_IMG_FRAME integer");
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_HASH_SIZE integer");
        } catch (Exception e) {}
        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_HASH_VALUE text");
        } catch (Exception e) {}

        try {
            db.execSQL(schema.getCustomEmoticonCreate());
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE MELDENIA_INFO ADD COLUMN MELDENIA_DUETO_UTC text");
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE MELDENIA_INFO ADD COLUMN MELDENIA_UPDATE_UTC text");
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE MELDENIA_INFO ADD COLUMN MELDENIA_GROUP_CHECK_UTC text");
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_VIEW_IDX integer");
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_UPDATE_UTC text");
        } catch (Exception e) {}

        try {
            db.execSQL(schema.getMeldeniaFavoriteCreate());
        } catch (Exception e) {}

        try {
            db.execSQL(schema.getSmsInviteCreate());
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE BUDDY_BRARINOR ADD COLUMN BUDDY_PROFILE_CACHE text");
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE BUDDY_BRARINOR ADD COLUMN BUDDY_UCRT_CACHE text");
        } catch (Exception e) {}

        // These eight run as a group: the first ALTER that fails, for example because its column
        // exists, skips every one after it in the block.
        try {
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_IMAGE_ORG_WIDTH integer");
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_IMAGE_ORG_HEIGHT integer");
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_IMAGE_THUMB_WIDTH integer");
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_IMAGE_THUMB_HEIGHT integer");
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_IMAGE_VIEW_WIDTH integer");
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_IMAGE_VIEW_HEIGHT integer");
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_IMAGE_THUMB_TYPE text");
            db.execSQL("ALTER TABLE FILE_BOX ADD COLUMN FILE_IMAGE_THUMB_URL text");
        } catch (Exception e) {}

        try {
            db.execSQL(schema.getContactCreate());
        } catch (Exception e) {}

        try {
            db.execSQL("ALTER TABLE MELDENIA_INFO ADD COLUMN MELDENIA_META_UPDATE_UTC text");
        } catch (Exception e) {}

        // The copy runs only when the ALTER succeeded. A later upgrade therefore leaves
        // MELDENIA_LOCAL_LIST_NO untouched once the column exists.
        try {
            db.execSQL("ALTER TABLE MELDENIA_INFO ADD COLUMN MELDENIA_LOCAL_LIST_NO integer");
            // Seeds the new column from MELDENIA_LIST_NO in each existing row, e.g. a row with
            // list number 4 gets local list number 4.
            db.execSQL("UPDATE MELDENIA_INFO SET MELDENIA_LOCAL_LIST_NO = MELDENIA_LIST_NO");
        } catch (Exception e) {}

        // Same group rule: a failing ALTER skips the remaining MELDENIA_DETAIL columns of this
        // block.
        try {
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_DOMAIN3 text");
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_IMG_M3 text");
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_IMG_M3_WEBP text");
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_IMG_F3 text");
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_IMG_WIDTH3 integer");
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_IMG_HEIGHT3 integer");
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_IMG_FRAME3 integer");
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_IMG_DELAY text");
            db.execSQL("ALTER TABLE MELDENIA_DETAIL ADD COLUMN MELDENIA_IMG_DELAY3 text");
        } catch (Exception e) {}

        // If the MELDENIA_INFO column fails to add, the BUDDY_RECOMMENDED column is skipped as
        // well.
        try {
            db.execSQL("ALTER TABLE MELDENIA_INFO ADD COLUMN MELDENIA_BRIDGE_CODE_MOBILE text");

            db.execSQL("ALTER TABLE BUDDY_RECOMMENDED ADD COLUMN BUDDY_PHONE text");
        } catch (Exception e) {}

        // If BUDDY_USER_STATUS already exists, BUDDY_USER_STATUS_DEFINED is not attempted.
        try {
            db.execSQL("ALTER TABLE BUDDY_BRARINOR ADD COLUMN BUDDY_USER_STATUS text");
            db.execSQL("ALTER TABLE BUDDY_BRARINOR ADD COLUMN BUDDY_USER_STATUS_DEFINED text");
        } catch (Exception e) {}

    }


}//end BrariNorDbHelper
