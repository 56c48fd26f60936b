/*
 * Keeps one process-wide SQLiteOpenHelper for the tree database, named by DbNames and at schema
 * version 3. getInstance builds it lazily under a class lock with a volatile field. onCreate runs
 * createTables on a new file, and onUpgrade runs upgradeTables when the stored version is older.
 * clearInstance closes the database and resets the shared helper under the same lock, so a later
 * getInstance builds a new one.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.file.share.DbNames;
import app.log.AppLogger;
import app.log.LogConfig;

public final class TreeDbHelper extends SQLiteOpenHelper {

	/**
	 * It is volatile so that a thread reading it outside the lock in getInstance sees a fully
	 * built helper.
	 */
	public static volatile TreeDbHelper instance;

    /**
     * 주소록 클래스
     *
     * @param context - 컨텍스트
     * @param name - 이름
     * @param factory - 데이터베이스 연결 긴체
     * @param version - 버전
     */
    public TreeDbHelper (Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    /** 트리 데이터베이스 헬퍼 반환 함수
     *
     * @param context - 컨텍스트
     * @return 데이터베이스 헬퍼
     */
    public static TreeDbHelper getInstance(Context context) {
        // The outer null test skips locking once the helper is built, and the inner test under the
        // class lock stops two threads from both constructing one.
        if (instance == null) {
            synchronized (TreeDbHelper.class) {
                if (instance == null) {
                    if (LogConfig.LOG_ENABLE) AppLogger.logDB("", "########################### DB NAME : "+DbNames.getTreeDbName(context));
                    instance = new TreeDbHelper(context, DbNames.getTreeDbName(context), null, 3);
                }
            }
        }
        return instance;
    }

	public void clearInstance(SQLiteDatabase db) {

		try {
			if (getWritableDatabase() != null) {
				getWritableDatabase().close();
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		
		// The reset runs under the same lock as getInstance, so a concurrent getInstance either
		// gets the old helper before this block or builds a new one after it.
		synchronized (TreeDbHelper.class) {
			if (instance != null) {
				try {
					instance.close();
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
				}
				instance = null;
			}
		}
		
	}

	/* 트리 테이블 생성 */
    @Override
    public void onCreate (SQLiteDatabase db) {
    	if (LogConfig.LOG_ENABLE) AppLogger.logDB("", "########################### TreeDBHelper.onCreate DB 프로그램 첫 설치");
        // The five tables are created in one transaction. A failure is logged and rethrown, and
        // endTransaction rolls back what was made so far.
        db.beginTransaction();
        try {
            TreeDbHelper.createTables(db);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
            // The exception is wrapped in RuntimeException, so whoever opened the database
            // receives an unchecked error.
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 데이터베이스 테이블 생성 함수
     *
     * @param db - 데이터베이스
     */
    public static void createTables (SQLiteDatabase db) {
    	
    	// A null database makes this a no-op instead of a NullPointerException.
    	if(db==null)
    		return;
    	
        DatabaseSchema schema = new DatabaseSchema();

        db.execSQL(schema.getTreeCreate());
        db.execSQL(schema.getTreeLocalCacheCreate());
        db.execSQL(schema.getTreeDeptCreate());
        db.execSQL(schema.getTreeMemberCreate());
        db.execSQL(schema.getTreeHierarchyCreate());

		
    }
    
    /**
     * 데이터베이스 테이블 업그레이드 함수
     *
     * @param db - 데이터베이스
     */
    public static void upgradeTables(SQLiteDatabase db) {
		
    	if (LogConfig.LOG_ENABLE) AppLogger.logDB("", "TreeDBHelper...upgradeVersion ");
    	// The first five ALTERs share one try. If one throws, for example because its column
    	// already exists, the later ones in the group are skipped and the error is logged.
    	try {
    		db.execSQL("ALTER TABLE TREE ADD COLUMN TREE_CLOSE_DATE integer default(0)");
    		db.execSQL("ALTER TABLE TREE ADD COLUMN TREE_BOOKMARK integer default(0)");
    		db.execSQL("ALTER TABLE TREE ADD COLUMN TREE_NOTI integer default(0)");
    		db.execSQL("ALTER TABLE TREE ADD COLUMN TREE_DISPLAY_NEW integer default(0)");
    		db.execSQL("ALTER TABLE TREE ADD COLUMN TREE_IMAGE_CACHE integer default(0)");
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
    	
    	// TREE_DEFAULT_MOIM has its own try, so it is attempted whatever happened in the group
    	// above.
    	try {
    		db.execSQL("ALTER TABLE TREE ADD COLUMN TREE_DEFAULT_MOIM text ");
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

    @Override
    public void onOpen (SQLiteDatabase db) {
    	if (LogConfig.LOG_ENABLE) AppLogger.logDB("", "########################### TreeDBHelper.onOpen brarinor DB ");
        super.onOpen(db);
    }

    @Override
    public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {
    	if (LogConfig.LOG_ENABLE) AppLogger.logDB("", "########################### TreeDBHelper.onUpgrade DB : " + oldVersion + " >> " + newVersion);
        // An exception is logged and not rethrown, so setTransactionSuccessful is skipped and
        // endTransaction rolls back this transaction's changes.
        db.beginTransaction();
        try {
            // Either older version, 1 or 2, runs the same full upgradeTables.
            if (oldVersion < newVersion) {
                upgradeTables(db);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("db onUpgrade", e);
		} finally {
            db.endTransaction();
        }
    }
}
