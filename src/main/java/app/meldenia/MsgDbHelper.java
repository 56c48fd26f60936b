/*
 * Opens and migrates the message database through a process-wide SQLiteOpenHelper at schema
 * version 18, with the file name taken from DbNames. On a fresh install, onCreate builds the room,
 * room board, message and web info tables and then their indexes in one transaction. On an upgrade
 * from any older version, onUpgrade runs upgradeVersion, which reapplies every column addition and
 * index from the start. Each statement sits in its own try, so one that fails, such as adding a
 * column that already exists, is skipped without stopping the rest. clearInstance closes the
 * database and drops the singleton, so the next getInstance opens a new helper.
 */
package app.meldenia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.DatabaseSchema;
import app.db.MsgIndexSql;
import app.file.share.DbNames;
import app.log.AppLogger;
import app.log.LogConfig;

public final class MsgDbHelper extends SQLiteOpenHelper {
	/**
	 * Built lazily by getInstance and set back to null by clearInstance.
	 */
	public static MsgDbHelper instance;

	/**
	 * Each index statement is tried separately, and a failure is logged whether or not LOG_ENABLE
	 * is set, so one bad index leaves the others in place.
	 */
	public static void createAllIndex(SQLiteDatabase db) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDB("", "MsgDBHelper...createAllIndex ");
		}

		MsgIndexSql index = new MsgIndexSql();
		try {
			db.execSQL( index.getMsgListIndex() );
		} catch (Exception e) {
			AppLogger.logErrorMessage(e.getMessage());
		}
		try {
			db.execSQL( index.getMsgSuccessListIndex() );
		} catch (Exception e) {
			AppLogger.logErrorMessage(e.getMessage());
		}
		try {
			db.execSQL( index.getWebInfoIndex() );
		} catch (Exception e) {
			AppLogger.logErrorMessage(e.getMessage());
		}
	}

	/**
	 * onCreate()에서만 사용한다.
	 */
	public static void createAllTable(SQLiteDatabase db) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDB("", "MsgDBHelper...createAllTable ");
		}

		// Tables are built here before onCreate calls createAllIndex, because each index needs its
		// table to exist.
		DatabaseSchema schema = new DatabaseSchema();
		try {
			db.execSQL( schema.getMsgRoomCreate() );
		} catch (Exception e) {
			AppLogger.logErrorMessage(e.getMessage());
		}
		try {
			db.execSQL( schema.getMsgRoomBoardCreate() );
		} catch (Exception e) {
			AppLogger.logErrorMessage(e.getMessage());
		}
		try {
			db.execSQL( schema.getMsgCreate() );
		} catch (Exception e) {
			AppLogger.logErrorMessage(e.getMessage());
		}
		try {
			db.execSQL( schema.getWebInfoCreate() );
		} catch (Exception e) {
			AppLogger.logErrorMessage(e.getMessage());
		}

	}

	/**
	 * Runs in full on every upgrade, whatever the old version was, so each step must bear being
	 * run against a schema that already has it: ADD COLUMN on an existing column throws, and the
	 * empty catch drops the error.
	 */
	public static void upgradeVersion(SQLiteDatabase db) {

		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDB("", "MsgDBHelper...upgradeVersion ");
		}

		try {
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MSG_ALERT text");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MSG_FONT text");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE TB_MSG_ROOM ADD COLUMN ROOM_IMG_TIMESTAMP text");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MELDENIA_IMG_F2 text");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MELDENIA_IMG_M2 text");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MELDENIA_IMG_WIDTH integer");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MELDENIA_IMG_HEIGHT integer");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MELDENIA_IMG_FRAME integer");
		} catch (Exception e) {
		}

		try{ 									// 파일 해시 데이터를 담을 테이블 컬럼 추가
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN FILE_HASH_SIZE integer");
		}catch(Exception e){
		}

		try{
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN FILE_HASH_VALUE text"); // 파일 해시 데이터를 담을 테이블 컬럼 추가
		}catch(Exception e){
		}

		try{
			//SNAP_CONTENT
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN SNAP_CONTENT BLOB"); // byte[]
		}catch(Exception e){
		}

		try{
			db.execSQL("ALTER TABLE TB_MSG_ROOM ADD COLUMN MSG_ROOM_SNAP_YN text");
		}catch(Exception e){
		}

		try{
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MSG_CONTENT text");
		}catch(Exception e){
		}


		// When several statements share one try, the first one that throws skips the rest of that
		// block, so their order inside the block matters.
		try{
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN INFO_F_WEBVIEW text");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN INFO_F_PARAM text");
		}catch(Exception e){
		}

		try{
			// The default fills existing rows with 'N' when the column is added, and new rows get
			// 'N' unless a value is given.
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN ONCE_MSG_READ_CHECK text default('N')");
		}catch(Exception e){
		}

		try{
			// Index creation sits among the column steps, and an error from running it again on a
			// database that already has the index is dropped the same way.
			db.execSQL( new MsgIndexSql().getMsgListIndex() );
		}catch(Exception e){
		}

		try{
			db.execSQL("ALTER TABLE TB_MSG_ROOM ADD COLUMN MSG_ROOM_SECRET BLOB");
			db.execSQL("ALTER TABLE TB_MSG_ROOM ADD COLUMN MSG_ROOM_SECRET_ENCRYPTION text");
		} catch(Exception exception){

		}

		try{
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MSG_ENCRYPTION text");
		} catch(Exception exception){

		}
		try{
			db.execSQL( new MsgIndexSql().getMsgSuccessListIndex() );
		} catch(Exception exception){

		}

		try{
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN FILE_ENCRYPTION text");
		} catch(Exception exception){

		}

		try{
			db.execSQL("ALTER TABLE TB_MSG_ROOM_BOARD ADD COLUMN MSG_ENCRYPTION text");
		} catch(Exception exception){

		}

		try{
			db.execSQL("ALTER TABLE TB_MSG_ROOM ADD COLUMN SENDER_CMN text");
			db.execSQL("ALTER TABLE TB_MSG_ROOM ADD COLUMN SENDER_NAME text");
		} catch(Exception exception){

		}

		try{
			// Existing rows read -1 for this column once it is added.
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN FILE_IMG_QUALITY integer default(-1)");
		} catch(Exception exception){

		}

		try{
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN FILE_IMAGE_ORG_WIDTH integer");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN FILE_IMAGE_ORG_HEIGHT integer");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN FILE_IMAGE_THUMB_WIDTH integer");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN FILE_IMAGE_THUMB_HEIGHT integer");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN FILE_IMAGE_VIEW_WIDTH integer");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN FILE_IMAGE_VIEW_HEIGHT integer");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN FILE_IMAGE_THUMB_TYPE text");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN FILE_IMAGE_THUMB_URL text");
		} catch(Exception exception){

		}

		try{
			// The web info table is created before its index, because the index statement needs
			// the table.
			db.execSQL(new DatabaseSchema().getWebInfoCreate() ); // 메신저 웹 정보 DB 추가
			db.execSQL(new MsgIndexSql().getWebInfoIndex() );     // 메신저 웹 정보 INDEX 추가
		} catch(Exception exception){

		}

		//액티콘 URL, 딜레이 값 추가
		try {
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MELDENIA_DOMAIN3 text");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MELDENIA_IMG_M3 text");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MELDENIA_IMG_M3_WEBP text");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MELDENIA_IMG_F3 text");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MELDENIA_IMG_WIDTH3 integer");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MELDENIA_IMG_HEIGHT3 integer");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MELDENIA_IMG_FRAME3 integer");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MELDENIA_IMG_DELAY text");
			db.execSQL("ALTER TABLE TB_MSG ADD COLUMN MELDENIA_IMG_DELAY3 text");

		}catch(Exception e){
		}

		try {
			db.execSQL("ALTER TABLE TB_MSG_ROOM_BOARD ADD COLUMN REGISTER text");
		} catch (Exception exception) {

		}


		// ROOM_CAUTION_YN 추가
		try {
			db.execSQL("ALTER TABLE TB_MSG_ROOM ADD COLUMN ROOM_CAUTION_YN text default('N')");
		} catch (Exception exception) {

		}

	}

	/**
	 * Callers normally go through getInstance, which fixes the database name and version.
	 */
	public MsgDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public static MsgDbHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (MsgDbHelper.class) {
				if (instance == null) {

					if (LogConfig.LOG_ENABLE) {
						AppLogger.logDB("", "########################### DB NAME : " + DbNames.getNewMessageDbName(context));
					}

					// Raising this version makes SQLiteOpenHelper call onUpgrade on existing
					// installs, which then runs all of upgradeVersion again.
					instance = new MsgDbHelper(context, DbNames.getNewMessageDbName(context), null, 18);
				}
			}
		}
		return instance;
	}

	/**
	 * clear 시점에 db 를 close 하고 인스턴스를 제거하도록
	 * 
	 */
	public void clearInstance(SQLiteDatabase dao) {

		// Closes the database first, then the helper, and then clears the singleton; a failed
		// close is logged and does not stop the reset.
		try {
			// getWritableDatabase opens the database if it is not already open, so this check can
			// open it only to close it again.
			if(getWritableDatabase() != null) {
				getWritableDatabase().close();
			}
		} catch(Exception exception) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(exception);
			}
		}

		if(instance != null) {
			try {
				instance.close();
			} catch(Exception exception) {
				if(LogConfig.LOG_ENABLE) {
					AppLogger.logException(exception);
				}
			}
			// After this, the next getInstance builds a new helper with the context it is given.
			instance = null;
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDB("########################### MsgDBHelper.onOpen DB ");
		}
		super.onOpen(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDB("########################### MsgDBHelper.onCreate DB 프로그램 첫 설치");
		}

		db.beginTransaction();
		try {
			// create table
			createAllTable(db);

			// create index
			createAllIndex(db);
			
			// The create helpers catch their own errors, so this line is normally reached and the
			// tables and indexes commit together.
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			AppLogger.logException(exception);
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDB("", "########################### MsgDBHelper.onUpgrade DB : " + oldVersion + " >> " + newVersion);
		}

		db.beginTransaction();
		try {
			/* 업데이트 로직 */
			// 새로운 버전으로 업데이트 경우에만 컬럼을 추가해 주면 된다.  아래 아래 코드를 포함해서
			// 해당 컬럼을 지우거나 이름을 변경한 경우라면 upgradeVersion() 메소드에서 처리해 주도록 한다.
			if (oldVersion < newVersion) {
				upgradeVersion(db);
			}
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logErrorCause("db onUpgrade", exception);
			}
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * synchronized makes calls on this helper from several threads open the database one at a
	 * time.
	 */
	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		return super.getReadableDatabase();
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		return super.getWritableDatabase();
	}
}
