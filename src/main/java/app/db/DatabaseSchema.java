/*
 * Creates, drops and wipes the app's local SQLite data. The static pair resets storage:
 * clearDatabase walks four database helpers in a fixed order, has each clear itself through its
 * writable database, then calls deleteDBFile to remove that database's file and its "-journal"
 * sibling, with the file name taken from DbNames. The instance methods keep no state and only
 * return SQL text, with a create and a drop for most tables. Every create uses "if not exists" and
 * every drop "if exists", so running either a second time does nothing. Column changes made here
 * reach only databases where the table does not exist yet.
 */
package app.db;

import app.meldenia.MsgDbHelper;

import android.content.Context;

import java.io.File;

import app.log.AppLogger;
import app.log.LogConfig;

import app.file.share.DbNames;

/**
 * There are no fields and no explicit constructor, so any instance works. The string getters read
 * and write no state, and calling them in any order gives the same text.
 */
public class DatabaseSchema {

    // Deletes the database file and its journal file
    public static void deleteDBFile(Context context, String dbName) {
        // A null name returns before any lookup, so no "null-journal" path is ever tried.
        if (dbName == null) {
            return;
        }
        // The main file and the journal each have their own try block, so a failure on the first
        // still lets the second deletion run.
        try {
            // getDatabasePath only maps the bare name to a file in this context's database
            // directory; nothing is opened here.
            File dbFile = context.getDatabasePath(dbName);
            // The exists check turns an absent file into a silent no-op with no log line, which is
            // what happens when a database was never created.
            if (dbFile != null && dbFile.exists()) {
                // File.delete reports failure through its return value rather than an exception.
                // The result is only logged, so the caller cannot tell whether the file is gone.
                boolean result = dbFile.delete();
                // The LOG_ENABLE guard also skips building the message string when logging is off.
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDB("deleteDBFile", "delete...result=" + result + ", dbName=" + dbName);
                }
            }
        } catch (Exception e) {
            // Runtime exceptions such as a SecurityException from File.delete end up here. They
            // are swallowed so the journal step and the caller's remaining databases still run.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDB("deleteDBFile","delete fail : " + dbName);
                AppLogger.e(e);
            }
        }
        // SQLite's rollback journal sits next to the database under this suffix, e.g. "notes.db"
        // gives "notes.db-journal". This is the only suffix handled.
        String dbJounral = dbName + "-journal";
        try {
            File dbFile = context.getDatabasePath(dbJounral);
            if (dbFile != null && dbFile.exists()) {
                // As with the main file, the result is only logged and never returned.
                boolean result = dbFile.delete();
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDB("deleteDBFile", "delete...result=" + result + ", dbJounral=" + dbJounral);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDB("deleteDBFile","delete fail : " + dbJounral);
                AppLogger.e(e);
            }
        }
    }

    /**
     * Resets four databases in a fixed order. For each one, the helper's clearInstance runs first
     * and the file deletion second, and every helper call sits in its own try, so one failing
     * database does not stop the rest. Nothing is returned and no exception leaves the method, so
     * the caller gets no signal of a partial reset.
     */
    public static void clearDatabase(Context context) {
        if (LogConfig.LOG_ENABLE) {
        	// Only the start is logged. The per-database "clear ok" lines that follow mark how far
        	// the reset got.
        	AppLogger.logDB("clearDatabase","데이터베이스 초기화!!!!!!!!!!!");
        }
        try {
            // getInstance is called twice, and getWritableDatabase is evaluated before
            // clearInstance runs, so clearInstance receives the writable database object. If
            // either call throws, the "clear ok" line is skipped but the file deletion below still
            // runs.
            BrariNorDbHelper.getInstance(context).clearInstance(BrariNorDbHelper.getInstance(context).getWritableDatabase());
            if (LogConfig.LOG_ENABLE) {
            	AppLogger.logDB("clearDatabase","clear ok : brarinor instance");
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
            	// All four databases log failures under the same tag. The missing "clear ok" line
            	// is what shows which one failed.
            	AppLogger.e("clearDatabase",e);
            }
        }
        // The deletion comes after the clear, so the helper works on its database before the file
        // is removed. The name is resolved from DbNames with this context.
        deleteDBFile(context, DbNames.getBrariNorUCDatabaseName(context));

        try {
            // This block repeats the clear-then-delete pattern for MsgDbHelper. The order of the
            // four blocks decides which database is wiped first.
            MsgDbHelper.getInstance(context).clearInstance(MsgDbHelper.getInstance(context).getWritableDatabase());
            if (LogConfig.LOG_ENABLE) {
            	AppLogger.logDB("clearDatabase","clear ok : brarinor_wb instance");
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
            	AppLogger.e("clearDatabase",e);
            }
        }
        // The file removed here is whatever getNewMessageDbName returns. It is paired with
        // MsgDbHelper only by its position in this method.
        deleteDBFile(context, DbNames.getNewMessageDbName(context));

        try {
            // The tree helper is cleared the same way before its file goes.
            TreeDbHelper.getInstance(context).clearInstance(TreeDbHelper.getInstance(context).getWritableDatabase());
            if (LogConfig.LOG_ENABLE) {
            	AppLogger.logDB("clearDatabase","clear ok : brarinor_tree instance");
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
            	AppLogger.e("clearDatabase",e);
            }
        }
        // Paired with TreeDbHelper by position, like the others.
        deleteDBFile(context, DbNames.getTreeDbName(context));

        try {
            // The last block pairs NoteDbHelper with the file named by getBrariNorUCDatabaseNote.
            NoteDbHelper.getInstance(context).clearInstance(NoteDbHelper.getInstance(context).getWritableDatabase());
            if (LogConfig.LOG_ENABLE) {
            	AppLogger.logDB("clearDatabase","clear ok : brarinor_message instance");
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
            	AppLogger.e("clearDatabase",e);
            }
        }
        // This is the final step, and it runs even if every earlier clear threw, because only the
        // helper calls are inside try blocks.
        deleteDBFile(context, DbNames.getBrariNorUCDatabaseNote(context));
    }

    /**
     * MELDENIA_LIST_NO is required here and unique in MELDENIA_INFO, but no foreign key links the
     * two. Detail rows stay when the info row is deleted. The two SEQ columns have text affinity,
     * so the integer default is stored as the text '0'.
     */
    public String getMeldeniaDetailCreate() {
        // SEQ_MELDENIA_DETAIL, declared integer primary key autoincrement, is an alias for the
        // rowid. AUTOINCREMENT records the highest value used in sqlite_sequence so values are
        // never reused: after rows 1 to 5 and deleting row 5, the next insert gets 6, not 5.
        return " create table if not exists MELDENIA_DETAIL"
                + " ( SEQ_MELDENIA_DETAIL integer primary key autoincrement,"
                + " MELDENIA_LIST_NO integer not null,"
                + " MELDENIA_STORE_SEQ text default (0),"
                + " MELDENIA_PRODUCT_SEQ text default (0),"
                + " MELDENIA_NO integer,"
                + " MELDENIA_NM text,"
                + " MELDENIA_IMG_M text,"
                + " MELDENIA_IMG_F text,"
                + " MELDENIA_IMG_M2 text,"
                + " MELDENIA_IMG_F2 text,"
                + " MELDENIA_IMG_WIDTH integer,"
                + " MELDENIA_IMG_HEIGHT integer,"
                + " MELDENIA_IMG_FRAME integer,"
                + " MELDENIA_VIEW_IDX integer,"
                + " MELDENIA_UPDATE_UTC text,"
                + " MELDENIA_DOMAIN3 text,"
                + " MELDENIA_IMG_M3 text,"
                + " MELDENIA_IMG_M3_WEBP text,"
                + " MELDENIA_IMG_F3 text,"
                + " MELDENIA_IMG_WIDTH3 integer,"
                + " MELDENIA_IMG_HEIGHT3 integer,"
                + " MELDENIA_IMG_FRAME3 integer,"
                + " MELDENIA_IMG_DELAY text,"
                + " MELDENIA_IMG_DELAY3 text"
                + "  ) ";
    }

    /**
     * Dropping a table also removes its indexes and triggers along with all rows. Since creates
     * use "if not exists", drop-then-create is how an existing database picks up a changed column
     * list.
     */
    public String getMeldeniaDetailDrop() {
        return " drop table if exists " + "MELDENIA_DETAIL";
    }

    /**
     * Nothing makes (MELDENIA_PRODUCT_SEQ, MELDENIA_NO) unique, so the same item can appear twice.
     */
    public String getMeldeniaFavoriteCreate() {
        // MELDENIA_FAVORITE_TIME defaults to integer 0, so a row inserted without a time sorts
        // before any positive time in ascending order. MELDENIA_PRODUCT_SEQ, being text, stores
        // its default as '0'.
        return " create table if not exists MELDENIA_FAVORITE"
                + " ( SEQ_MELDENIA_FAVORITE integer primary key autoincrement,"
                + " MELDENIA_PRODUCT_SEQ text default (0),"
                + " MELDENIA_NO integer,"
                + " MELDENIA_FAVORITE_TIME integer default(0)"
                + " ) ";
    }

    public String getMeldeniaFavoriteDrop() {
        return " drop table if exists " + "MELDENIA_FAVORITE";
    }

    /**
     * Only one row may hold a given MELDENIA_LIST_NO. An insert repeating one fails unless it names
     * a conflict policy, though SQLite still allows any number of rows with NULL there.
     */
    public String getMeldeniaInfoCreate() {
        // MELDENIA_LOCAL_LIST_NO has no unique constraint, unlike MELDENIA_LIST_NO, so several
        // rows may share one value.
        return " create table if not exists MELDENIA_INFO"
                + " ( SEQ_MELDENIA_INFO integer primary key autoincrement,"
                + " MELDENIA_LIST_NO integer unique,"
                + " MELDENIA_STORE_SEQ text default (0),"
                + " MELDENIA_PRODUCT_SEQ text default (0),"
                + " MELDENIA_PRODUCT_NM text,"
                + " MELDENIA_IMG_T text,"
                + " MELDENIA_CNT text,"
                + " MELDENIA_DUETO text,"
                + " MELDENIA_DUETO_UTC text,"
                + " MELDENIA_UPDATE_UTC text,"
                + " MELDENIA_GROUP_CHECK_UTC text,"
                + " MELDENIA_META_UPDATE_UTC text,"
                + " MELDENIA_LOCAL_LIST_NO integer,"
                + " MELDENIA_BRIDGE_CODE_MOBILE text"
                + "  ) ";
    }

    public String getMeldeniaInfoDrop() {
        return " drop table if exists " + "MELDENIA_INFO";
    }

    public String getBbsNoticeCreate() {
        // NOTICE_SEQ is integer primary key without AUTOINCREMENT. A supplied value is kept as the
        // rowid, and an insert without one gets one more than the current largest, so a deleted
        // highest number can be handed out again. NOTICE_READ_YN starts as 'N'.
        return " create table if not exists BBS_NOTICE"
                + " ( NOTICE_SEQ integer primary key,"
                + " NOTICE_TITLE text,"
                + " NOTICE_URL text,"
                + " NOTICE_DATE text,"
                + " NOTICE_READ_YN text default('N')"
                + "  ) ";
    }

    public String getBbsNoticeDrop() {
        return " drop table if exists " + "BBS_NOTICE";
    }

    public String getChatRoomCreate() {
        // Seven columns are not null with no default (ROOM_ID_NO, LIST_TYPE, REQ_TYPE, SENDER,
        // RECEIVER, RECEIVER_NAME, LAST_DATE), so an insert missing any of them fails with a
        // constraint error. CHAT_SEQ and MESSAGE_ID are text defaulting to '0', so ORDER BY
        // compares them as strings, with '10' before '9'. A test such as MESSAGE_ID = 0 still
        // matches '0', because the column's text affinity is applied to the literal.
        return " create table if not exists CHAT_ROOM"
                + " ( SEQ_CHAT_ROOM integer primary key autoincrement,"
                + "    ROOM_ID_NO integer not null,"
                + "    LIST_TYPE text not null,"
                + "    REQ_TYPE text not null,"
                + "    SENDER text not null,"
                + "    RECEIVER text not null,"
                + "    RECEIVER_NAME text not null,"
                + "    LAST_DATE text not null,"
                + "    MESSAGE text,"
                + "    CHAT_SEQ text default (0),"
                + "    MESSAGE_ID text default (0),"
                + "    CHAT_SEND_CHECK text,"
                + "    CHAT_RECEIVE_READ_CHECK text,"
                + "    CHAT_SEND_TOTAL_COUNT integer,"
                + "    CHAT_COMMAND text,"
                + "    CHAT_COMMAND_TYPE text,"
                + "    FILE_PATH text,"
                + "    FILE_ORIGINAL_URL text,"
                + "    FILE_MIME_TYPE text,"
                + "    FILE_SIZE text,"
                + "    FILE_NAME text,"
                + "    FILE_THUMBNAIL_URL text,"
                + "    FILE_EXPIRE_TIME text,"
                + "    FILE_TRANS_TYPE text,"
                + "    FILE_TCLOUD text,"
                + " \tFILE_TCLOUD_OBJID text,"
                + " \tFILE_TCLOUD_SVC text,"
                + " \tFILE_TCLOUD_MEMNO text,"
                + "    FILE_TYPE integer,"
                + "    DEL_FLAG text default('N')"
                + " ) ";
    }

    public String getChatRoomDrop() {
        return " drop table if exists " + "CHAT_ROOM";
    }

    public String getChatRoomListCreate() {
        // ROOM_ID_TEXT is unique, so each room id has at most one list row, and a repeat insert
        // fails without a conflict policy. Rows with a NULL id are not limited. ROOM_OPEN starts
        // as 'Y' and CHECK_LINE_SEQ as text '0'.
        return " create table if not exists CHAT_ROOM_LIST"
                + " ( SEQ_CHAT_ROOM_LIST integer primary key autoincrement,"
                + "  \tROOM_ID_TEXT text unique,"
                + "    CHAT_ROOM_BUDDY text,"
                + "    ROOM_TITLE text,"
                + "    LIST_TYPE text,"
                + "    REQ_TYPE text,"
                + "    SENDER text ,"
                + "    RECEIVER text ,"
                + "    LAST_DATE text ,"
                + "    MESSAGE text,"
                + "    MESSAGE_ID text default (0),"
                + "    CHAT_GROUP text,"
                + "    ROOM_OPEN text default('Y'),"
                + "   CHECK_LINE_SEQ text default (0),"
                + "   FILE_MIME_TYPE text,"
                + "    FILE_TYPE integer"
                + "  ) ";
    }

    public String getChatRoomListDrop() {
        return " drop table if exists " + "CHAT_ROOM_LIST";
    }

    /**
     * This class holds only a drop for BUDDY_CONTACT. "If exists" makes it a no-op where the table
     * was never made.
     */
    public String getContactBuddyDrop() {
        return " drop table if exists " + "BUDDY_CONTACT";
    }

    /**
     * Same as above: a drop only, and a no-op when BUDDY_CONTACT_GROUP is absent.
     */
    public String getContactBuddyGroupDrop() {
        return " drop table if exists " + "BUDDY_CONTACT_GROUP";
    }

    public String getContactCreate() {
        // CONTACT has no key or unique constraint, so the same CONTACT_LOOKUP_KEY can be stored
        // more than once, and rows are addressable only by the implicit rowid. CONTACT_UPLOADED
        // starts at 0.
        return " create table if not exists CONTACT"
                + " ( CONTACT_LOOKUP_KEY text,"
                + " CONTACT_VERSION integer,"
                + " CONTACT_UPLOADED integer default(0)"
                + " ) ";
    }

    public String getContactDrop() {
        return " drop table if exists " + "CONTACT";
    }

    public String getCustomEmoticonCreate() {
        // Nothing stops two rows from sharing a CUSTOM_EMOTICON_ID; only SEQ_CUSTOM_EMOTICON tells
        // them apart. The version is text, so comparing versions in SQL is a string comparison,
        // with '10' before '9'.
        return " create table if not exists CUSTOM_EMOTICON"
                + " ( SEQ_CUSTOM_EMOTICON integer primary key autoincrement,"
                + " CUSTOM_EMOTICON_ID text,"
                + " CUSTOM_EMOTICON_NM text,"
                + " CUSTOM_EMOTICON_VER text"
                + " ) ";
    }

    public String getCustomEmoticonDrop() {
        return " drop table if exists " + "CUSTOM_EMOTICON";
    }

    public String getEmoticonHistoryCreate() {
        // EMOTICON_TEXT is the only required column. A row with no EMOTICON_USED_TIME holds NULL
        // there, which sorts before every number in ascending order.
        return " create table if not exists EMOTICON_HISTORY"
                + " ( EMOTICON_HISTORY_ID integer primary key autoincrement,"
                + " EMOTICON_INDEX text,"
                + " EMOTICON_TEXT text not null,"
                + " EMOTICON_USED_TIME integer"
                + "  ) ";
    }

    public String getEmoticonHistoryDrop() {
        return " drop table if exists " + "EMOTICON_HISTORY";
    }

    public String getEventCreate() {
        // EVENT_CODE is a text primary key. In an ordinary rowid table such a key does not alias
        // the rowid and still accepts NULL, while two rows with the same non-null code are
        // rejected. The start, end and register times are integers.
        return " create table if not exists EVENT"
                + " ( EVENT_CODE text primary key,"
                + " EVENT_TYPE text,"
                + " EVENT_BR_CODE text,"
                + " EVENT_START_TIME integer,"
                + " EVENT_END_TIME integer,"
                + " EVENT_TITLE text,"
                + " EVENT_PARAM_LIST text,"
                + " EVENT_REGIST_TIME integer"
                + "  ) ";
    }

    public String getEventDrop() {
        return " drop table if exists " + "EVENT";
    }

    public String getFileBoxCreate() {
        // Nine columns are required (REQ_TYPE, SENDER, RECEIVER, LAST_DATE, FILE_PATH,
        // FILE_ORIGINAL_URL, FILE_MIME_TYPE, FILE_SIZE, FILE_NAME). FILE_SIZE is text, so a test
        // such as FILE_SIZE > 100 compares strings: '9' counts as greater than '100'.
        // FILE_NEEDPARAM starts as 'N'.
        return " create table if not exists FILE_BOX"
                + " ( FILE_ID integer primary key autoincrement,"
                + " REQ_TYPE text not null,"
                + " SENDER text not null,"
                + " RECEIVER text not null,"
                + " LAST_DATE text not null,"
                + " FILE_PATH text not null,"
                + " FILE_ORIGINAL_URL text not null,"
                + " FILE_KEY text,"
                + " FILE_MIME_TYPE text not null,"
                + " FILE_SIZE text not null,"
                + " FILE_NAME text not null,"
                + " FILE_THUMBNAIL_URL text,"
                + " FILE_EXPIRE_TIME text,"
                + " FILE_TCLOUD text,"
                + " FILE_TCLOUD_OBJID text,"
                + " FILE_TCLOUD_SVC text,"
                + " FILE_TCLOUD_MEMNO text,"
                + " FILE_TYPE integer,"
                + " FILE_ROOM_ID text,"
                + " FILE_LINE_SEQ integer,"
                + " FILE_ATTACH_NO integer,"
                + " FILE_HREF_URL text,"
                + " FILE_CATEGORY text,"
                + " FILE_NEEDPARAM text default('N'),"
                + " FILE_FORWARDABLE text,"
                + " FILE_HASH_SIZE integer,"
                + " FILE_HASH_VALUE text,"
                + " FILE_IMAGE_ORG_WIDTH integer,"
                + " FILE_IMAGE_ORG_HEIGHT integer,"
                + " FILE_IMAGE_THUMB_WIDTH integer,"
                + " FILE_IMAGE_THUMB_HEIGHT integer,"
                + " FILE_IMAGE_VIEW_WIDTH integer,"
                + " FILE_IMAGE_VIEW_HEIGHT integer,"
                + " FILE_IMAGE_THUMB_TYPE text,"
                + " FILE_IMAGE_THUMB_URL text"
                + "  ) ";
    }

    /**
     * Dropping FILE_BOX discards every stored file record.
     */
    public String getFileBoxDrop() {
        return " drop table if exists " + "FILE_BOX";
    }

    public String getMailBoxCreate() {
        // MAILBOX_ID is integer primary key, so it is the rowid itself. MAILBOX_READ_YN starts as
        // 'N'.
        return " create table if not exists MAIL_BOX"
                + " ( MAILBOX_ID integer primary key,"
                + " MAILBOX_NAME text,"
                + " MAILBOX_READ_YN text default('N')"
                + "  ) ";
    }

    public String getMailBoxDrop() {
        return " drop table if exists " + "MAIL_BOX";
    }

    public String getMemberHistoryCreate() {
        // Fragments without a leading space still parse, because each one starts right after a
        // comma. The second column is a text primary key: a repeated value is rejected, but NULL
        // is accepted. MEMBER_GROUP comes first but is no key.
        return " create table if not exists HISTORY_MEMBER"
                + " ( MEMBER_GROUP integer ,"
                + "MEMBER_CMN_NATE text primary key ,"
                + "MEMBER_ID text,"
                + " MEMBER_ID_TYPE text,"
                + " MEMBER_NAME text,"
                + "CDATE text,"
                + " MDATE text,"
                + " MEMBER_ONE_ID text"
                + "  ) ";
    }

    public String getMemberHistoryDrop() {
        return " drop table if exists " + "HISTORY_MEMBER";
    }

    /**
     * Only ROOM_ID_NO, REQ_TYPE, SENDER_ID, SENDER_CMN and LAST_DATE are required; the file,
     * link-info and meldenia columns are all nullable. FILE_IMG_QUALITY defaults to -1, and the Y/N
     * flags default to 'N'. Since the create is skipped on existing tables, reordering columns
     * here changes positions only in new databases, so cursor reads by index would see two
     * layouts.
     */
    public String getMsgCreate() {
        // MSG_SEQ, MESSAGE_ID and MSG_CLIENT_KEY are text defaulting to '0', so ordering by them
        // compares strings, with '100' before '99'. SNAP_CONTENT is a BLOB and keeps the bytes as
        // given. FILE_IMG_QUALITY uses -1 as its default, which is distinct from any zero or
        // positive quality written by an insert.
        return " create table if not exists TB_MSG"
                + " ( SEQ_MSG integer primary key autoincrement,"
                + " ROOM_ID_NO integer not null,"
                + " REQ_TYPE text not null,"
                + " MSG_COMMAND text,"
                + " MSG_CONTENT_TYPE text,"
                + " SENDER_ID text not null,"
                + " SENDER_CMN text not null,"
                + " LAST_DATE text not null,"
                + " LAST_DATE_UTC text,"
                + " MESSAGE text,"
                + " MSG_SEQ text default (0),"
                + " MESSAGE_ID text default (0),"
                + " MSG_CLIENT_KEY text default (0),"
                + " MSG_SEND_CHECK text,"
                + " MSG_FONT text,"
                + " MSG_CONTENT text,"
                + " SNAP_CONTENT BLOB,"
                + " ONCE_MSG_READ_CHECK text default('N'),"
                // 파일
                + " FILE_PATH text,"
                + " FILE_ORIGINAL_URL text,"
                + " FILE_MIME_TYPE text,"
                + " FILE_SIZE text,"
                + " FILE_NAME text,"
                + " FILE_THUMBNAIL_URL text,"
                + " FILE_EXPIRE_TIME text,"
                + " FILE_TRANS_TYPE text,"
                + " FILE_TCLOUD text,"
                + " FILE_TCLOUD_OBJID text,"
                + " FILE_TCLOUD_SVC text,"
                + " FILE_TCLOUD_MEMNO text,"
                + " FILE_TYPE integer,"
                + " FILE_KEY text,"
                + " FILE_FORWARDABLE text,"
                + " FILE_NEEDPARAM text default('N'),"
                + " FILE_ENCRYPTION text,"
                + " FILE_IMG_QUALITY integer default(-1),"
                + " FILE_HASH_SIZE integer,"
                + " FILE_HASH_VALUE text,"
                // 파일 이외
                + " INFO_THUMBNAIL_URL text,"
                + " INFO_TITLE text,"
                + " INFO_DESC text,"
                + " INFO_HREF text,"
                + " INFO_SRC_TXT text,"
                + " INFO_SRC_LINK text,"
                + " INFO_F_TEXT text,"
                + " INFO_F_CODE text,"
                + " INFO_F_WEBVIEW text,"
                + " INFO_F_PARAM text,"
                + " INFO_TYPE text,"
                + " INFO_VER text,"
                + " INFO_APP_ID text,"
                + " INFO_APP_VER text,"
                + " INFO_APP_NAME text,"
                + " INFO_APP_LIST text,"
                + " MELDENIA_LIST_NO integer,"
                + " MELDENIA_PRODUCT_NM text,"
                + " MELDENIA_STORE_SEQ text,"
                + " MELDENIA_PRODUCT_SEQ text,"
                + " MELDENIA_NO integer,"
                + " MELDENIA_IMG_M text,"
                + " MELDENIA_IMG_F text,"
                + " MELDENIA_IMG_M2 text,"
                + " MELDENIA_IMG_F2 text,"
                + " MELDENIA_IMG_WIDTH integer,"
                + " MELDENIA_IMG_HEIGHT integer,"
                + " MELDENIA_IMG_FRAME integer,"
                + " MSG_PREVIOUS_SEQ_FALG text default('N'),"
                + " DEL_FLAG text default('N'),"
                + " MSG_ALERT text,"
                + " MSG_ENCRYPTION text,"//메시지 암호화
                + " FILE_IMAGE_ORG_WIDTH integer,"
                + " FILE_IMAGE_ORG_HEIGHT integer,"
                + " FILE_IMAGE_THUMB_WIDTH integer,"
                + " FILE_IMAGE_THUMB_HEIGHT integer,"
                + " FILE_IMAGE_VIEW_WIDTH integer,"
                + " FILE_IMAGE_VIEW_HEIGHT integer,"
                + " FILE_IMAGE_THUMB_TYPE text,"
                + " FILE_IMAGE_THUMB_URL text,"
                + " MELDENIA_DOMAIN3 text,"
                + " MELDENIA_IMG_M3 text,"
                + " MELDENIA_IMG_M3_WEBP text,"
                + " MELDENIA_IMG_F3 text,"
                + " MELDENIA_IMG_WIDTH3 integer,"
                + " MELDENIA_IMG_HEIGHT3 integer,"
                + " MELDENIA_IMG_FRAME3 integer,"
                + " MELDENIA_IMG_DELAY text,"
                + " MELDENIA_IMG_DELAY3 text"
                + "  ) ";
    }

    /**
     * Dropping TB_MSG loses every stored message. Running this and then getMsgCreate is what gives
     * an existing database the current column layout.
     */
    public String getMsgDrop() {
        return " drop table if exists " + "TB_MSG";
    }

    public String getMsgRoomBoardCreate() {
        // ROOM_ID_TEXT is unique, so there is at most one board row per room. Here ROOM_BOARD_SEQ
        // is text defaulting to '0', while TB_MSG_ROOM has a column of the same name that is
        // integer defaulting to -1, so an integer 5 written here is stored as '5'.
        return " create table if not exists TB_MSG_ROOM_BOARD"
                + " ( SEQ_MSG_ROOM_BOARD integer primary key autoincrement,"
                + " ROOM_ID_TEXT text unique,"
                + " ROOM_BOARD_SEQ text default (0),"
                + " REGISTER text,"
                + " SENDER text ,"
                + " MSG_CONTENT_TYPE text,"
                + " MSG_CONTENTS text,"
                + " MESSAGE text,"
                + " MSG_ENCRYPTION text,"
                + " MSG_DISMISSED text,"
                + " CDATE text,"
                + " CDATE_UTC text"
                + "  ) ";
    }

    public String getMsgRoomBoardDrop() {
        return " drop table if exists " + "TB_MSG_ROOM_BOARD";
    }

    public String getMsgRoomCreate() {
        // There is one row per ROOM_ID_TEXT. The Y/N flags start as 'N' except ROOM_OPEN, which
        // starts as 'Y', and ROOM_BOARD_SEQ starts at -1. MSG_UNREAD_COUNT has no default, so a
        // new row reads NULL rather than 0 unless the insert sets it. MSG_ROOM_SECRET is a BLOB.
        return " create table if not exists TB_MSG_ROOM"
                + " ( SEQ_MSG_ROOM integer primary key autoincrement,"
                + " ROOM_ID_TEXT text unique,"
                + " MSG_UNREAD_COUNT integer,"
                + " READ_LINE_SEQ text ,"
                + " ROOM_TITLE text,"
                + " MSG_GROUP text default('N'),"
                + " ROOM_OPEN text default('Y'),"
                + " ROOM_FAVORITE_YN text default('N'),"
                + " ROOM_CAUTION_YN text default('N'),"
                + " ROOM_DEL_YN text default('N'),"
                + " ROOM_EMPTY_YN text default('N'),"
                + " ROOM_BLOCK_YN text default('N'),"
                + " ROOM_ATTACHED_YN text default('N'),"
                + " ROOM_IMG_YN text default('N'),"
                + " ROOM_IMG_TIMESTAMP text,"
                + " ROOM_BOARD_YN text default('N'),"
                + " ROOM_BOARD_SEQ integer default (-1),"
                + " RECEIVER text ,"
                + " MSG_ROOM_BUDDY text,"
                + " REQ_TYPE text,"
                + " SENDER text,"
                + " SENDER_CMN text,"
                + " SENDER_NAME text,"
                + " MESSAGE_ID text default (0),"
                + " CHECK_LINE_SEQ text default (0),"
                + " MSG_CONTENT_TYPE text,"
                + " MESSAGE text,"
                + " LAST_DATE text ,"
                + " LAST_DATE_UTC text,"
                + "FILE_MIME_TYPE text,"
                + " FILE_TYPE integer,"
                + " MSG_ROOM_NON_BUDDY text,"
                + " MSG_ROOM_SNAP_YN text,"
                + " MSG_ROOM_SECRET BLOB,"
                + " MSG_ROOM_SECRET_ENCRYPTION text"
                + "  ) ";
    }

    public String getMsgRoomDrop() {
        return " drop table if exists " + "TB_MSG_ROOM";
    }

    public String getBrariNorBuddyCreate() {
        // No column is unique apart from the key, so BUDDY_ID can repeat. Every other column is
        // text, including the BUDDY_COUNT_ columns, so they compare as strings. Tabs inside the
        // fragments are just whitespace to SQLite.
        return " create table if not exists BUDDY_BRARINOR"
                + " ( SEQ_BUDDY_BRARINOR integer primary key autoincrement,"
                + " \tBUDDY_ID text,"
                + "  \tBUDDY_CMN_NATE text,"
                + "\tBUDDY_CMN_CYWORLD text,"
                + "  \tBUDDY_NAME text,"
                + " \tBUDDY_NICK text,"
                + " \tBUDDY_MOBILE text,"
                + " \tBUDDY_BIRTH text,"
                + " \tBUDDY_BIRTH_TYPE text,"
                + " \tBUDDY_COMMENT text,"
                + "\tBUDDY_AUTH text,"
                + " \tBUDDY_AREA text,"
                + " \tBUDDY_FLAG text,"
                + " \tBUDDY_STATUS text,"
                + "  \tBUDDY_COUNT_NOTEONLY text,"
                + " \tBUDDY_COUNT_SESSION text,"
                + " \tBUDDY_COUNT_VOIP text,"
                + " \tBUDDY_PHOTO_URL text,"
                + " \tBUDDY_BGM_UDATE text,"
                + "\tBUDDY_FAVORITE text,"
                + " \tBUDDY_PROFILE_CACHE text,"
                + " \tBUDDY_UCRT_CACHE text,"
                + " \tBUDDY_USER_STATUS text,"
                + " \tBUDDY_USER_STATUS_DEFINED text,"
                + " \tCDATE text,"
                + " \tMDATE text"
                + "  ) ";
    }

    public String getBrariNorBuddyDrop() {
        return " drop table if exists " + "BUDDY_BRARINOR";
    }

    public String getBrariNorBuddyGroupCreate() {
        // BUDDY_CMN_LIST is a single text column, so a group's members are held as one string per
        // group row rather than as one row per member.
        return " create table if not exists BUDDY_BRARINOR_GROUP"
                + " ( SEQ_BUDDY_BRARINOR_GROUP integer primary key autoincrement,"
                + "  \tBUDDY_GROUP_ID text,"
                + "  \tBUDDY_GROUP_NAME text,"
                + "  \tBUDDY_CMN_LIST text,"
                + " \tCDATE text,"
                + " \tMDATE text"
                + "  ) ";
    }

    public String getBrariNorBuddyGroupDrop() {
        return " drop table if exists " + "BUDDY_BRARINOR_GROUP";
    }

    public String getBrariNorBuddyRecommendedCreate() {
        // SEQ_BUDDY_RECOMMENDED is integer primary key without AUTOINCREMENT, so supplied ids are
        // kept and a freed highest id may be reused. The tab between BUDDY_PHONE and its type is
        // read as whitespace.
        return " create table if not exists BUDDY_RECOMMENDED"
                + " ( SEQ_BUDDY_RECOMMENDED integer primary key,"
                + "  \tBUDDY_CONDITION text,"
                + "  \tBUDDY_CMN_NATE text,"
                + "  \tBUDDY_NAME text,"
                + "  \tBUDDY_TAG_NAME text,"
                + "  \tBUDDY_STATUS text,"
                + "  \tBUDDY_RFLAG text,"
                + "  \tCDATE text,"
                + "  \tBUDDY_CMN_CYWORLD text,"
                + "  \tBUDDY_CYWORLD_MAIN_FLAG text,"
                + "  \tBUDDY_GENDER text,"
                + "  \tBUDDY_LOGIN_TYPE text,"
                + " \tBUDDY_CYWORLD_IMAGE_URL text,"
                + " \tBUDDY_NEW text,"
                + " BUDDY_PHONE\t text"
                + "  ) ";
    }

    public String getBrariNorBuddyRecommendedDrop() {
        return " drop table if exists " + "BUDDY_RECOMMENDED";
    }

    public String getNoteRoomCreate() {
        // Like CHAT_ROOM, NOTE_ROOM requires seven columns. NOTE_READ_COUNT defaults to integer 0,
        // while NOTE_SEQ, MESSAGE_ID and VOIP_CALL_SEQ default to text '0' and sort as strings.
        return " create table if not exists NOTE_ROOM"
                + " ( SEQ_NOTE_ROOM integer primary key autoincrement,"
                + "    ROOM_ID_NO integer not null,"
                + "    LIST_TYPE text not null,"
                + "    REQ_TYPE text not null,"
                + "    SENDER text not null,"
                + "    RECEIVER text not null,"
                + "    RECEIVER_NAME text not null,"
                + "    LAST_DATE text not null,"
                + "    WARN text,"
                + "    MESSAGE text,"
                + "    NOTE_SEQ text default (0),"
                + "    MESSAGE_ID text default (0),"
                + "    NOTE_SEND_CHECK text,"
                + "    NOTE_COOKIE text,"
                + "    NOTE_RECEIVE_READ_CHECK text,"
                + "    NOTE_SEND_TOTAL_COUNT integer,"
                + "    NOTE_READ_COUNT integer default(0),"
                + "    FILE_PATH text,"
                + "    FILE_ORIGINAL_URL text,"
                + "    FILE_MIME_TYPE text,"
                + "    FILE_SIZE text,"
                + "    FILE_NAME text,"
                + "    FILE_THUMBNAIL_URL text,"
                + "    FILE_EXPIRE_TIME text,"
                + "    FILE_TRANS_TYPE text,"
                + "    FILE_TCLOUD text,"
                + " \tFILE_TCLOUD_OBJID text,"
                + " \tFILE_TCLOUD_SVC text,"
                + " \tFILE_TCLOUD_MEMNO text,"
                + "    FILE_TYPE integer,"
                + "    VOIP_CALL_TYPE text,"
                + "    VOIP_CALL_TIME text,"
                + "    VOIP_CALL_SEQ text default (0),"
                + "    INFO_THUMBNAIL_URL text,"
                + "    INFO_TITLE text,"
                + "    INFO_DESC text,"
                + "    INFO_HREF text,"
                + "    INFO_SRC_TXT text,"
                + "    INFO_SRC_LINK text,"
                + "    INFO_F_TEXT text,"
                + "    INFO_F_CODE text,"
                + "    INFO_APP_ID text,"
                + "    INFO_APP_VER text,"
                + "    INFO_APP_NAME text,"
                + "    INFO_APP_LIST text,"
                + "    DEL_FLAG text default('N')"
                + " ) ";
    }

    public String getNoteRoomDrop() {
        return " drop table if exists " + "NOTE_ROOM";
    }

    public String getNoteRoomListCreate() {
        // ROOM_ID_TEXT is unique, so each room has at most one list row. ONE_ID_LIST is a single
        // text value per row.
        return " create table if not exists NOTE_ROOM_LIST"
                + " ( SEQ_NOTE_ROOM_LIST integer primary key autoincrement,"
                + "  \tROOM_ID_TEXT text unique,"
                + "    NOTE_ROOM_BUDDY text,"
                + "    ROOM_TITLE text,"
                + "    LIST_TYPE text,"
                + "    REQ_TYPE text,"
                + "    SENDER text ,"
                + "    RECEIVER text ,"
                + "    LAST_DATE text ,"
                + "    MESSAGE text,"
                + "    FILE_MIME_TYPE text,"
                + "    FILE_TYPE integer,"
                + "    ONE_ID_LIST text"
                + "  ) ";
    }

    public String getNoteRoomListDrop() {
        return " drop table if exists " + "NOTE_ROOM_LIST";
    }

    /**
     * Despite its name, this returns a create statement, and this class has no drop for
     * PHONE_ID_INFO. SEQ_BUDDY_CONTACT, as integer primary key, is the rowid. PHONE_SYNC_TIME is
     * an integer that stays NULL until set.
     */
    public String getPhoneUserInfo() {
        return " create table if not exists PHONE_ID_INFO"
            	+ " ( SEQ_BUDDY_CONTACT integer primary key,"
                + " \tPHONE_ID text,"
                + " \tPHONE_NAME text,"
                + " \tPHONE_CMN text,"
                + " \tPHONE_SYNC_TIME integer"
                + "  ) ";
    }

    public String getProfileImageInfoCreate() {
        // The table-level unique pair allows ('a',0) and ('a',1) but rejects a second ('a',0).
        // With no declared key, rows carry only the implicit rowid. PROFILE_USER_CMN,
        // PROFILE_INDEX and PROFILE_REPRESENT are required.
        return " create table if not exists PROFILE_IMAGE_INFO"
                + " ( PROFILE_USER_CMN text not null,"
                + " PROFILE_FILE_NAME text,"
                + " PROFILE_INDEX integer not null,"
                + " PROFILE_REPRESENT text not null,"
                + " PROFILE_UPDATED_TIME text,"
                + " unique(PROFILE_USER_CMN, PROFILE_INDEX)"
                + "  ) ";
    }

    public String getProfileImageInfoDrop() {
        return " drop table if exists " + "PROFILE_IMAGE_INFO";
    }

    public String getSmsInviteCreate() {
        // INVITE_NUMBER is not unique, so the same number can be recorded many times. INVITE_TIME
        // defaults to 0.
        return " create table if not exists SMS_INVITE"
                + " ( SEQ_SMS_INVITE integer primary key autoincrement,"
                + " INVITE_NUMBER text,"
                + " INVITE_TIME integer default(0)"
                + " ) ";
    }

    public String getSmsInviteDrop() {
        return " drop table if exists " + "SMS_INVITE";
    }

    public String getTreeCreate() {
        // TREE_ID is a text primary key. TREE_CLOSE_DATE, TREE_BOOKMARK, TREE_NOTI,
        // TREE_DISPLAY_NEW and TREE_IMAGE_CACHE are integers starting at 0, while TREE_MEMBER_CNT
        // and TREE_INVITE_CNT are text with no default.
        return " create table if not exists TREE"
                + " ( TREE_ID text primary key,"
                + " TREE_NAME text,"
                + " TREE_WORK text,"
                + " TREE_OWNER_CMN text,"
                + " TREE_DEFAULT_MOIM text,"
                + " TREE_STATUS text,"
                + " TREE_AUTH_INVITE text,"
                + " TREE_CREATED_DATE text,"
                + " TREE_CLOSE_DATE integer default(0),"
                + " TREE_PROFILE_CACHE text,"
                + " TREE_DEPT_CACHE text,"
                + " TREE_BELONG_CACHE text,"
                + " TREE_POSITION_CACHE text,"
                + " TREE_MEMBER_CNT text,"
                + " TREE_INVITE_CNT text,"
                + " TREE_SENDER_CMN text,"
                + " TREE_SENDER_NAME text,"
                + " TREE_INVITE_DATE text,"
                + " TREE_BOOKMARK integer default(0),"
                + " TREE_NOTI integer default(0),"
                + " TREE_DISPLAY_NEW integer default(0),"
                + " TREE_IMAGE_CACHE integer default(0)"
                + "  ) ";
    }

    public String getTreeDeptCreate() {
        // There is no key, so the same (TREE_ID, TREE_DEPT_ID) pair may appear in many rows. No
        // foreign key ties TREE_ID to TREE, so deleting a TREE row leaves these rows in place.
        return " create table if not exists TREE_DEPT"
                + " ( TREE_ID text,"
                + " TREE_DEPT_ID integer,"
                + " TREE_DEPT_NAME text,"
                + " TREE_DEPT_CACHE text"
                + "  ) ";
    }

    public String getTreeDeptDrop() {
        return " drop table if exists " + "TREE_DEPT";
    }

    public String getTreeDrop() {
        return " drop table if exists " + "TREE";
    }

    public String getTreeHierarchyCreate() {
        // TREE_ORDER is an integer, so ordering by it is numeric (2 before 10), unlike the text
        // sequence columns elsewhere. The table has no key.
        return " create table if not exists TREE_HIERARCHY"
                + " ( TREE_ID text,"
                + " TREE_UP_DEPT_ID integer,"
                + " TREE_FLAG text,"
                + " TREE_NODE text,"
                + " TREE_ORDER integer"
                + "  ) ";
    }

    public String getTreeHierarchyDrop() {
        return " drop table if exists " + "TREE_HIERARCHY";
    }

    public String getTreeLocalCacheCreate() {
        // There is one row per TREE_ID. Its four cache columns share names with columns in TREE,
        // but nothing in the schema keeps the two tables in step.
        return " create table if not exists TREE_LOCAL_CACHE"
                + " ( TREE_ID text primary key,"
                + " TREE_PROFILE_CACHE text,"
                + " TREE_DEPT_CACHE text,"
                + " TREE_BELONG_CACHE text,"
                + " TREE_POSITION_CACHE text"
                + "  ) ";
    }

    public String getTreeLocalCacheDrop() {
        return " drop table if exists " + "TREE_LOCAL_CACHE";
    }

    public String getTreeMemberCreate() {
        // There is no key, and nothing makes TREE_CMN unique within a tree, so the same member can
        // be stored twice for one TREE_ID.
        return " create table if not exists TREE_MEMBER"
                + " ( TREE_ID text,"
                + " TREE_CMN text,"
                + " TREE_USER_ID text,"
                + " TREE_NAME text,"
                + " TREE_MOBILE text,"
                + " TREE_TELEPHONE text,"
                + " TREE_EMAIL text,"
                + " TREE_STATUS text,"
                + " TREE_AUTH text,"
                + " TREE_POSITION text,"
                + " TREE_MEMO text,"
                + " TREE_UPDATE_DATE text"
                + "  ) ";
    }

    public String getTreeMemberDrop() {
        return " drop table if exists " + "TREE_MEMBER";
    }

    /**
     * This is another drop without a create in this class; if CONTACT_VCARD is absent, it is a
     * no-op.
     */
    public String getVCardBuddyDrop() {
        return " drop table if exists " + "CONTACT_VCARD";
    }

    public String getWebInfoCreate() {
        // Rows for the same WEB_INFO_URL can repeat. WEB_INFO_MSG_SEQ is an integer while
        // TB_MSG.MSG_SEQ is text, so a comparison between them still matches 5 with '5', because
        // numeric affinity is applied to the text side.
        return " create table if not exists WEB_INFO"
                + " ( WEB_INFO_URL text,"
                + "WEB_INFO_TITLE text,"
                + "WEB_INFO_DESCRIPTION text,"
                + "WEB_INFO_IMAGE_URL text,"
                + "WEB_INFO_AUTHOR text,"
                + "WEB_INFO_ROOM_ID text,"
                + "WEB_INFO_MSG_SEQ integer"
                + " ) ";
    }

    public String getWebInfoDrop() {
        // Dropping WEB_INFO leaves TB_MSG untouched, since nothing links the two tables in SQL.
        return " drop table if exists " + "WEB_INFO";
    }
}
