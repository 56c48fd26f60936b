/*
 * Keeps one process-wide SQLiteOpenHelper for the note database, whose file name comes from
 * DbNames and whose schema version is 10. getInstance builds the helper lazily. The platform then
 * calls onCreate for a fresh file, which runs createTables, or onUpgrade when the stored version
 * is older, which runs upgradeTables. clearInstance closes the database and drops the shared
 * helper so that the next getInstance builds a new one.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.file.share.DbNames;
import app.log.AppLogger;
import app.log.LogConfig;

public final class NoteDbHelper extends SQLiteOpenHelper {

    /**
     * Shared helper, null until getInstance first runs and again after clearInstance.
     */
    public static NoteDbHelper instance;
    /**
     * 쪽지 데이터베이스 헬퍼 반환 함수
     *
     * @param context - 컨텍스트
     * @return 데이터베이스 헬퍼
     */
    public static NoteDbHelper getInstance (Context context) {
        // Double-checked locking: the outer test skips the lock once the helper exists, and the
        // inner test under the class lock stops two threads that both saw null from each building
        // one.
        if (instance == null) {
            synchronized (NoteDbHelper.class) {
                if (instance == null) {
                    if (LogConfig.LOG_ENABLE) AppLogger.logDB("", "########################### DB NAME : "+DbNames.getBrariNorUCDatabaseNote(context));
                    // A null factory means the default cursor factory is used, and version 10 is
                    // compared with the version stored in the file to choose between onCreate and
                    // onUpgrade.
                    instance = new NoteDbHelper(context, DbNames.getBrariNorUCDatabaseNote(context), null, 10);
                }
            }
        }
        return instance;
    }

	/**
	 * Closes the database, then the shared helper, then resets the field, with each close in its
	 * own try so that a failure is logged and the next step still runs.
	 */
	public void clearInstance(SQLiteDatabase db) {

		try {
			// getWritableDatabase opens the database if it is not open yet, so this check may open
			// the file only to close it.
			if (this.getWritableDatabase() != null) {
				this.getWritableDatabase().close();
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		
		if (instance != null) {
			try {
				instance.close();
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}
			// Cleared after closing so that the next getInstance call creates a fresh helper.
			instance = null;
		}
		
	}

	/**
     * 생성자
     *
     * @param context - 컨텍스트
     * @param name - 이름
     * @param factory - 데이터베이스 연결 긴체
     * @param version - 버전
     */
    public NoteDbHelper (Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Both getters are synchronized on this helper, so opening the database from several threads
     * is serialized.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase () {
        return super.getWritableDatabase();

    }



    @Override
    public void onCreate(SQLiteDatabase db) {
    	if (LogConfig.LOG_ENABLE) AppLogger.logDB("", "########################### NoteDBHelper.onCreate DB 프로그램 첫 설치");
        // All four tables are created in one transaction. A failure is logged and rethrown, and
        // endTransaction rolls back every table made so far.
        db.beginTransaction();
        try {
            NoteDbHelper.createTables(db);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
    	if (LogConfig.LOG_ENABLE) AppLogger.logDB("", "########################### NoteDBHelper.onOpen brarinor note DB ");
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	if (LogConfig.LOG_ENABLE) AppLogger.logDB("", "########################### NoteDBHelper.onUpgrade DB : " + oldVersion + " >> " + newVersion);
        // An exception is logged and not rethrown, so setTransactionSuccessful is skipped and
        // endTransaction rolls back the changes.
        db.beginTransaction();
        try {
            // There is no per-version step, so any older version, for example 3 or 9 going to 10,
            // runs every ALTER in upgradeTables.
            if (oldVersion < newVersion) {
                upgradeTables(db);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("note db onUpgrade", e);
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

        // Each getter supplies one CREATE statement, and a failing execSQL throws back into
        // onCreate's transaction.
        DatabaseSchema databaseSchema = new DatabaseSchema();

        db.execSQL(databaseSchema.getNoteRoomCreate());
        db.execSQL(databaseSchema.getNoteRoomListCreate());
        db.execSQL(databaseSchema.getChatRoomCreate());
        db.execSQL(databaseSchema.getChatRoomListCreate());
    }
    
    public static void upgradeTables(SQLiteDatabase db) {
		
    	if (LogConfig.LOG_ENABLE) AppLogger.logDB("", "NoteDBHelper...upgradeVersion ");
    	
		// Each ALTER has its own try with an empty catch, so a failing statement, such as one
		// adding a column that already exists, is ignored and the rest still run. This is what
		// lets the whole list be replayed from any older version.
		try{
			db.execSQL("ALTER TABLE NOTE_ROOM_LIST ADD LIST_TYPE TEXT;");
		}catch(Exception e){}
		try{
			db.execSQL("ALTER TABLE NOTE_ROOM_LIST ADD REQ_TYPE TEXT;");
		}catch(Exception e){}
		try{
			db.execSQL("ALTER TABLE NOTE_ROOM_LIST ADD SENDER TEXT;");
		}catch(Exception e){}
		try{
			db.execSQL("ALTER TABLE NOTE_ROOM_LIST ADD RECEIVER TEXT;");
		}catch(Exception e){}
		try{
			db.execSQL("ALTER TABLE NOTE_ROOM_LIST ADD LAST_DATE TEXT;");
		}catch(Exception e){}
		try{
			db.execSQL("ALTER TABLE NOTE_ROOM_LIST ADD MESSAGE TEXT;");
		}catch(Exception e){}
		
		try{
			db.execSQL("ALTER TABLE NOTE_ROOM ADD INFO_APP_ID TEXT;");
		}catch(Exception e){}
		try{
			db.execSQL("ALTER TABLE NOTE_ROOM ADD INFO_APP_VER TEXT;");
		}catch(Exception e){}
		try{
			db.execSQL("ALTER TABLE NOTE_ROOM ADD INFO_APP_NAME TEXT;");
		}catch(Exception e){}
		try{
			db.execSQL("ALTER TABLE NOTE_ROOM ADD INFO_APP_LIST TEXT;");
		}catch(Exception e){}
		try {
			// These use ADD COLUMN where earlier ones use ADD, and SQLite accepts both forms.
			db.execSQL("ALTER TABLE NOTE_ROOM_LIST ADD COLUMN FILE_TYPE integer");
		} catch (Exception e) {}
		try {
			db.execSQL("ALTER TABLE CHAT_ROOM_LIST ADD COLUMN FILE_TYPE integer");
		} catch (Exception e) {}
		try {
			db.execSQL("ALTER TABLE NOTE_ROOM ADD COLUMN FILE_TYPE integer");
		} catch (Exception e) {}
		try {
			db.execSQL("ALTER TABLE CHAT_ROOM ADD COLUMN FILE_TYPE integer");
		} catch (Exception e) {}
		try {
			db.execSQL("ALTER TABLE NOTE_ROOM ADD WARN TEXT;");
		} catch (Exception e) {}
		
		try {
			db.execSQL("ALTER TABLE NOTE_ROOM ADD COLUMN FILE_TCLOUD_OBJID text");
		} catch (Exception e) {}
		try {
			db.execSQL("ALTER TABLE NOTE_ROOM ADD COLUMN FILE_TCLOUD_SVC text");
		} catch (Exception e) {}
		try {
			db.execSQL("ALTER TABLE NOTE_ROOM ADD COLUMN FILE_TCLOUD_MEMNO text");
		} catch (Exception e) {}
		try {
			db.execSQL("ALTER TABLE CHAT_ROOM ADD COLUMN FILE_TCLOUD text");
		} catch (Exception e) {}
		try {
			db.execSQL("ALTER TABLE CHAT_ROOM ADD COLUMN FILE_TCLOUD_OBJID text");
		} catch (Exception e) {}
		try {
			db.execSQL("ALTER TABLE CHAT_ROOM ADD COLUMN FILE_TCLOUD_SVC text");
		} catch (Exception e) {}
		try {
			db.execSQL("ALTER TABLE CHAT_ROOM ADD COLUMN FILE_TCLOUD_MEMNO text");
		} catch (Exception e) {}
		
		try {
			db.execSQL("ALTER TABLE NOTE_ROOM_LIST ADD COLUMN ONE_ID_LIST text");
		} catch (Exception e) {}
		
		try{
			db.execSQL("ALTER TABLE NOTE_ROOM ADD INFO_F_TEXT TEXT;");
		}catch(Exception e){}
		try{
			db.execSQL("ALTER TABLE NOTE_ROOM ADD INFO_F_CODE TEXT;");
		}catch(Exception e){}
		try{
			db.execSQL("ALTER TABLE NOTE_ROOM ADD INFO_HREF TEXT;");
		}catch(Exception e){}
		
		
	}
 }
