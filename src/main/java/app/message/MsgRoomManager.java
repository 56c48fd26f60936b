package app.message;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.async.NumberUtils;
import app.crypto.RoomSecretManager;
import app.crypto2.CryptoUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.meldenia.MsgDbHelper;
import app.msg.ui.ChatRoomInfo;
import app.prefs.LoginUtils;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorBoard;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorDeletedMsgs;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgRoom;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgDataComparator;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomComparator;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The message rooms and their messages: the rooms of TB_MSG_ROOM kept in memory by room id, the
 * messages of each opened room kept in memory in time order, and the room that is on screen.
 * Message rows are written through the send and receive DB queues.
 */
public class MsgRoomManager {

    public static MsgRoomManager instance;

    public static final SyncTimeStore msgRoomSyncManager = new SyncTimeStore(SyncTimeStore.TYPE_GET_ROOM_LIST);
    public static final SyncTimeStore deletedMsgSyncManager = new SyncTimeStore(SyncTimeStore.TYPE_GET_DELETED_MESSAGE);

    public final Context context;
    /** Rooms by room id, loaded from the database on first use. */
    public HashMap<String, MsgRoomData> msgRoomMap = null;
    /** Messages of the rooms read so far, by room id, in time order. */
    public final HashMap<String, ArrayList<MsgData>> msgDataMap = new HashMap<>();
    public String currentMsgRoomID = "";
    public boolean isCurrentRoomViewing = false;

    public MsgRoomManager(Context context) {
        this.context = context;
    }

    public static MsgRoomManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MsgRoomManager.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext();
                    instance = new MsgRoomManager(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    /**
     * Forgets the rooms and messages of the login that ends; the next getInstance reads the
     * database of the current login.
     */
    public static void clearInstance() {
        synchronized (MsgRoomManager.class) {
            instance = null;
            MessageValues.instance = null;
        }
    }

    public final SQLiteDatabase db() {
        return MsgDbHelper.getInstance(context).getWritableDatabase();
    }

    // ------------------------------------------------------------------ rooms

    public synchronized final HashMap<String, MsgRoomData> rooms() {
        if (msgRoomMap == null) {
            msgRoomMap = new HashMap<>();
            Cursor c = null;
            try {
                c = db().query("TB_MSG_ROOM", null, null, null, null, null, null);
                while (c.moveToNext()) {
                    MsgRoomData room = readRoom(c);
                    msgRoomMap.put(room.mRoomIDText, room);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logException(e);
            } finally {
                if (c != null) c.close();
            }
        }
        return msgRoomMap;
    }

    public final MsgRoomData readRoom(Cursor c) {
        MessageValues v = MessageValues.getInstance(context);
        int secretIndex = c.getColumnIndex("MSG_ROOM_SECRET");
        byte[] secret = secretIndex < 0 || c.isNull(secretIndex) ? null : c.getBlob(secretIndex);
        return new MsgRoomData(context, (int) v.num(c, "SEQ_MSG_ROOM"), v.str(c, "ROOM_ID_TEXT"), v.str(c, "MSG_ROOM_BUDDY"),
                (int) v.num(c, "REQ_TYPE"), v.str(c, "SENDER"), v.str(c, "SENDER_CMN"), v.str(c, "SENDER_NAME"), null,
                v.str(c, "LAST_DATE"), v.num(c, "LAST_DATE_UTC"), v.str(c, "CHECK_LINE_SEQ"),
                MsgUtil.getMsgContentType(v.str(c, "MSG_CONTENT_TYPE")), v.str(c, "MESSAGE"), (int) v.num(c, "FILE_TYPE"),
                v.str(c, "FILE_MIME_TYPE"), v.str(c, "ROOM_TITLE"), "Y".equals(v.str(c, "MSG_GROUP")),
                !"N".equals(v.str(c, "ROOM_OPEN")), "Y".equals(v.str(c, "ROOM_FAVORITE_YN")), "Y".equals(v.str(c, "ROOM_CAUTION_YN")),
                v.str(c, "ROOM_IMG_YN"), v.str(c, "ROOM_IMG_TIMESTAMP"), (int) v.num(c, "MSG_UNREAD_COUNT"),
                v.str(c, "READ_LINE_SEQ"), v.str(c, "MSG_ROOM_NON_BUDDY"), secret, v.str(c, "MSG_ROOM_SECRET_ENCRYPTION"));
    }

    public static String readLineStr(HashMap<String, Long> readLines) {
        StringBuilder sb = new StringBuilder();
        if (readLines != null) {
            for (Map.Entry<String, Long> e : readLines.entrySet()) {
                if (sb.length() > 0) sb.append(';');
                sb.append(e.getKey()).append(':').append(e.getValue());
            }
        }
        return sb.toString();
    }

    public final ContentValues roomValues(MsgRoomData room) {
        ContentValues values = new ContentValues();
        values.put("ROOM_ID_TEXT", room.mRoomIDText);
        values.put("MSG_UNREAD_COUNT", room.unreadCount);
        values.put("READ_LINE_SEQ", readLineStr(room.readLineSeqInfo));
        values.put("ROOM_TITLE", room.mRoomCutomTitle);
        values.put("MSG_GROUP", room.isGroup ? "Y" : "N");
        values.put("ROOM_OPEN", room.isOpen ? "Y" : "N");
        values.put("ROOM_FAVORITE_YN", room.isFavorite ? "Y" : "N");
        values.put("ROOM_CAUTION_YN", room.isCaution ? "Y" : "N");
        values.put("ROOM_IMG_YN", room.isRoomImg ? "Y" : "N");
        values.put("ROOM_IMG_TIMESTAMP", room.mRoomImgTimestamp);
        values.put("MSG_ROOM_BUDDY", room.mRoomJoiners);
        values.put("REQ_TYPE", String.valueOf(room.mLastReqType));
        values.put("SENDER", room.mLastFromId);
        values.put("SENDER_CMN", room.mLastFromCmn);
        values.put("SENDER_NAME", room.mLastFromName);
        values.put("CHECK_LINE_SEQ", room.mLastLineSeq);
        values.put("MSG_CONTENT_TYPE", MsgUtil.getMsgContentTypeStr(room.mLastContentType));
        values.put("MESSAGE", room.mLastMessage);
        values.put("LAST_DATE", room.mLastDate);
        values.put("LAST_DATE_UTC", String.valueOf(room.mLastDateUTC));
        values.put("FILE_MIME_TYPE", room.mLastMimeType);
        values.put("FILE_TYPE", room.mLastFileType);
        values.put("MSG_ROOM_NON_BUDDY", room.nonBuddyCmns);
        values.put("MSG_ROOM_SECRET", room.roomSecret);
        values.put("MSG_ROOM_SECRET_ENCRYPTION", room.encryptedRoomSecret);
        return values;
    }

    /**
     * Writes the room row, adding it when the room has none yet, and keeps its row number.
     */
    public synchronized final void saveRoom(MsgRoomData room) {
        try {
            ContentValues values = roomValues(room);
            int n = db().update("TB_MSG_ROOM", values, "ROOM_ID_TEXT=?", new String[]{room.mRoomIDText});
            if (n == 0) {
                room.mRoomIDNo = (int) db().insert("TB_MSG_ROOM", null, values);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
    }

    public MsgRoomData getRoomInfo(String roomId) {
        if (roomId == null) return null;
        return rooms().get(roomId);
    }

    public boolean isExistRoom(String roomId) {
        return roomId != null && rooms().containsKey(roomId);
    }

    /**
     * The room's row number; a room with no row yet gets one, so every room id that messages are
     * stored under has a number.
     */
    public synchronized int getRoomIDNo(String roomId) {
        if (TextUtils.isEmpty(roomId)) return -1;
        MsgRoomData room = rooms().get(roomId);
        if (room != null && room.mRoomIDNo > 0) {
            return room.mRoomIDNo;
        }
        Cursor c = null;
        try {
            c = db().query("TB_MSG_ROOM", new String[]{"SEQ_MSG_ROOM"}, "ROOM_ID_TEXT=?", new String[]{roomId}, null, null, null);
            if (c.moveToFirst()) {
                int no = c.getInt(0);
                if (room != null) room.mRoomIDNo = no;
                return no;
            }
            ContentValues values = new ContentValues();
            values.put("ROOM_ID_TEXT", roomId);
            values.put("MSG_GROUP", MsgUtil.isGroupRoom(roomId) ? "Y" : "N");
            values.put("MSG_UNREAD_COUNT", 0);
            int no = (int) db().insert("TB_MSG_ROOM", null, values);
            if (room != null) room.mRoomIDNo = no;
            return no;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        } finally {
            if (c != null) c.close();
        }
        return -1;
    }

    public int getRoomIDNo(Context context, String roomId) {
        return getRoomIDNo(roomId);
    }

    /**
     * Every room, newest last line first.
     */
    public ArrayList<MsgRoomData> getMsgRoomList(Context context) {
        ArrayList<MsgRoomData> list;
        synchronized (this) {
            list = new ArrayList<>(rooms().values());
        }
        Collections.sort(list, new MsgRoomComparator());
        return list;
    }

    /**
     * The rooms that hold a mention of me: group rooms that are open.
     */
    public ArrayList<MsgRoomData> getMentionMsgRoomList() {
        ArrayList<MsgRoomData> list = new ArrayList<>();
        for (MsgRoomData room : getMsgRoomList(this.context)) {
            if (room.isGroup && room.isOpen && !MsgUtil.isExcludeMentionMsgRoom(room.mRoomIDText)) {
                list.add(room);
            }
        }
        return list;
    }

    public RoomChangeSet getNewMsgRooms(ArrayList roomList) {
        if (roomList == null) return null;
        rooms();
        RoomChangeSet set = new RoomChangeSet(this);
        set.setMsgRoom(roomList.size(), roomList);
        return set;
    }

    /**
     * Stores the rooms the server listed as new or changed and removes the deleted ones. Returns
     * the rooms written.
     */
    public ArrayList<MsgRoomData> addOrUpdateMsgRooms(Context context, RoomChangeSet set) {
        ArrayList<MsgRoomData> changed = new ArrayList<>();
        for (String rid : set.deleteList) {
            removeMsgRoom(rid);
        }
        ArrayList<BrariNorMsgRoom> all = new ArrayList<>(set.insertList);
        all.addAll(set.updateList);
        all.addAll(set.updateRoomInfoList);
        for (BrariNorMsgRoom raw : all) {
            changed.add(putRoom(raw));
        }
        return changed;
    }

    /**
     * Writes one room as the server describes it, keeping a room secret already decrypted.
     */
    public synchronized MsgRoomData putRoom(BrariNorMsgRoom raw) {
        MsgRoomData room = rooms().get(raw.rid);
        if (raw.lastLineTitle == null) {
            raw.lastLineTitle = MsgUtil.getMsgRoomLastLineTitle(context, raw);
        }
        if (room == null) {
            room = new MsgRoomData(context, raw, getRoomIDNo(raw.rid));
        } else {
            byte[] secret = TextUtils.equals(room.encryptedRoomSecret, raw.encryptedRoomSecret) ? room.roomSecret : null;
            HashMap<String, Long> known = room.readLineSeqInfo;
            room.setUpdateMsgRoomData(context, raw, getRoomIDNo(raw.rid), secret, room.mRoomJoiners, known);
            // the list's READ_LINE_SEQ is the line every member has read: a member's later read line stays
            if (known != null) for (Map.Entry<String, Long> read : known.entrySet()) updateReadLine(room, read.getKey(), read.getValue());
        }
        if (currentMsgRoomID.equals(raw.rid) && isCurrentRoomViewing) {
            room.unreadCount = 0;
        }
        rooms().put(raw.rid, room);
        saveRoom(room);
        return room;
    }

    public void changeRoomImgs(boolean isReload, ArrayList<String> roomIds) {
        if (roomIds == null || roomIds.isEmpty()) return;
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.MSG_GROUP_ROOM_IMAGE_CHANGED");
        intent.putStringArrayListExtra("RoomIDs", roomIds);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Removes the room with its messages and board, from memory and from the database.
     */
    public synchronized void removeMsgRoom(String roomId) {
        if (roomId == null) return;
        int no = getRoomIDNo(roomId);
        rooms().remove(roomId);
        msgDataMap.remove(roomId);
        try {
            db().delete("TB_MSG", "ROOM_ID_NO=?", new String[]{String.valueOf(no)});
            db().delete("TB_MSG_ROOM", "ROOM_ID_TEXT=?", new String[]{roomId});
            db().delete("TB_MSG_ROOM_BOARD", "ROOM_ID_TEXT=?", new String[]{roomId});
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
    }

    /**
     * A room made under a temporary id gets the id the server gave it. False when there is no
     * such room or the new id is already used.
     */
    public synchronized boolean updateMsgRoomId(String tempRoomId, String roomId) {
        if (tempRoomId == null || roomId == null || rooms().containsKey(roomId)) {
            if (roomId != null && tempRoomId != null && !tempRoomId.equals(roomId)) {
                removeMsgRoom(tempRoomId);
            }
            return false;
        }
        MsgRoomData room = rooms().remove(tempRoomId);
        if (room == null) {
            return false;
        }
        room.mRoomIDText = roomId;
        room.isGroup = MsgUtil.isGroupRoom(roomId);
        room.initRoomJoinerList();
        room.initDisplayRoomTitle();
        rooms().put(roomId, room);
        ArrayList<MsgData> list = msgDataMap.remove(tempRoomId);
        if (list != null) {
            for (MsgData msg : list) msg.roomId = roomId;
            msgDataMap.put(roomId, list);
        }
        ContentValues values = new ContentValues();
        values.put("ROOM_ID_TEXT", roomId);
        values.put("MSG_GROUP", room.isGroup ? "Y" : "N");
        try {
            db().update("TB_MSG_ROOM", values, "ROOM_ID_TEXT=?", new String[]{tempRoomId});
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
        if (tempRoomId.equals(currentMsgRoomID)) {
            currentMsgRoomID = roomId;
        }
        return true;
    }

    public void updateMsgRoomClose(Context context, String roomId, String cmn) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room != null) {
            room.isOpen = false;
            saveRoom(room);
        }
    }

    public boolean getMsgRoomCaution(Context context, String roomId) {
        MsgRoomData room = getRoomInfo(roomId);
        return room != null && room.isCaution;
    }

    public boolean getMsgRoomFavorite(Context context, String roomId) {
        MsgRoomData room = getRoomInfo(roomId);
        return room != null && room.isFavorite;
    }

    public void setMsgRoomCaution(Context context, String roomId, String isCaution) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room != null) {
            room.isCaution = "Y".equals(isCaution);
            saveRoom(room);
        }
    }

    public void setMsgRoomFavorite(Context context, String roomId, String isFavorite) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room != null) {
            room.isFavorite = "Y".equals(isFavorite);
            saveRoom(room);
        }
    }

    public void setMsgRoomTitle(Context context, String roomId, String subject) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room != null) {
            room.mRoomCutomTitle = subject == null ? "" : subject;
            room.initDisplayRoomTitle();
            saveRoom(room);
        }
    }

    public String getMsgRoomTitle(String roomId) {
        MsgRoomData room = getRoomInfo(roomId);
        return room == null ? null : room.mRoomCutomTitle;
    }

    public boolean isSecretRoom(String roomId) {
        return MsgUtil.isSecretRoom(roomId);
    }

    // ------------------------------------------------------------------ the room on screen

    public String getCurrentMsgRoomID() {
        return currentMsgRoomID;
    }

    public void setCurrentMsgRoomID(String roomId) {
        currentMsgRoomID = roomId == null ? "" : roomId;
        isCurrentRoomViewing = true;
    }

    /**
     * Clears the room on screen when it is the given one (the screen closes).
     */
    public void initCurrentMsgRoomID(String roomId) {
        if (roomId == null || roomId.equals(currentMsgRoomID)) {
            currentMsgRoomID = "";
            isCurrentRoomViewing = false;
        }
    }

    public void setCurrentMsgRoomViewing(String roomId, boolean isViewing) {
        if (roomId != null && roomId.equals(currentMsgRoomID)) {
            isCurrentRoomViewing = isViewing;
        }
    }

    public boolean isActiveMsgRoom(String roomId) {
        return isCurrentRoomViewing && roomId != null && roomId.equals(currentMsgRoomID);
    }

    // ------------------------------------------------------------------ unread counts and read lines

    public int getMsgRoomUnreadCount(String roomId) {
        MsgRoomData room = getRoomInfo(roomId);
        return room == null ? 0 : room.unreadCount;
    }

    public synchronized int getMsgRoomUnreadCount() {
        int total = 0;
        for (MsgRoomData room : rooms().values()) {
            total += Math.max(room.unreadCount, 0);
        }
        return total;
    }

    public int getAllMsgRoomUnreadCount() {
        return getMsgRoomUnreadCount();
    }

    public void initMsgRoomUnreadCount(String roomId) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room != null && room.unreadCount != 0) {
            room.unreadCount = 0;
            saveRoom(room);
            sendRoomListChanged();
        }
    }

    public final void sendRoomListChanged() {
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
        intent.putExtra("ACTION_COMMAND", "MESSAGE_ROOM_LIST");
        intent.putExtra("RESULT_CODE", 100);
        intent.putExtra("REFRESH", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A message from someone else in a room that is not on screen adds one unread.
     */
    public void updateSCOV_MESG_UnreadCount(String roomId, String senderCmn, long lineSeq, String contentType) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room == null) return;
        if (!LoginUtils.getBrariNorUser(context).mCMN.equals(senderCmn) && !isActiveMsgRoom(roomId)) {
            room.unreadCount++;
        }
        updateReadLine(room, senderCmn, lineSeq);
        saveRoom(room);
        sendRoomListChanged();
    }

    public void updateSCOV_MESG_UnreadCountByPush(String roomId, String senderCmn, int badge, String contentType) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room != null && !isActiveMsgRoom(roomId)) {
            room.unreadCount = Math.max(room.unreadCount + 1, badge);
            saveRoom(room);
            sendRoomListChanged();
        }
    }

    /**
     * A read notice: the reader's read line moves; when I read on another device the room has
     * no unread left.
     */
    public void updateSCOV_ALRAM_UnreadCount(String roomId, String senderCmn, long lineSeq, String contentType) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room == null) return;
        updateReadLine(room, senderCmn, lineSeq);
        if (LoginUtils.getBrariNorUser(context).mCMN.equals(senderCmn)) {
            room.unreadCount = 0;
        }
        saveRoom(room);
        sendRoomListChanged();
    }

    public void updateSCOV_ALRAM_UnreadCountByPush(String roomId, String senderCmn, int badge, String contentType) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room != null) {
            room.unreadCount = 0;
            saveRoom(room);
            sendRoomListChanged();
        }
    }

    public final void updateReadLine(MsgRoomData room, String cmn, long lineSeq) {
        if (cmn == null || lineSeq <= 0) return;
        if (room.readLineSeqInfo == null) room.readLineSeqInfo = new HashMap<>();
        Long old = room.readLineSeqInfo.get(cmn);
        if (old == null || old < lineSeq) {
            room.readLineSeqInfo.put(cmn, lineSeq);
        }
    }

    public void updateReadLineSeq(String roomId, String cmn, long lineSeq) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room != null) {
            updateReadLine(room, cmn, lineSeq);
            saveRoom(room);
        }
    }

    /**
     * "cmn:seq;..." with every joiner at the given read line, or "" without joiners.
     */
    public String getDefaultReadLineSeqStrs(String joinerCmns, long readLineSeq) {
        if (TextUtils.isEmpty(joinerCmns) || readLineSeq < 0) return "";
        StringBuilder sb = new StringBuilder();
        for (String cmn : joinerCmns.split(";")) {
            if (TextUtils.isEmpty(cmn)) continue;
            if (sb.length() > 0) sb.append(';');
            sb.append(cmn).append(':').append(readLineSeq);
        }
        return sb.toString();
    }

    /**
     * How many joiners have not read the line yet, its sender (orderKey) aside.
     */
    public int getUnreadRefCount(String roomId, long msgSeq, String orderKey) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room == null || msgSeq <= 0) return 0;
        int unread = 0;
        for (String cmn : room.getRoomBuddyCmnList(context)) {
            if (cmn.equals(orderKey)) continue;
            Long read = room.readLineSeqInfo == null ? null : room.readLineSeqInfo.get(cmn);
            if (read == null || read < msgSeq) unread++;
        }
        return unread;
    }

    // ------------------------------------------------------------------ messages

    /**
     * The room's messages in memory, read from the database the first time.
     */
    public synchronized ArrayList<MsgData> getMsgList(Context context, String roomId) {
        if (roomId == null) return new ArrayList<>();
        ArrayList<MsgData> list = msgDataMap.get(roomId);
        if (list == null) {
            list = MessageValues.getInstance(context).selectMsgList(roomId, -1, true, -1L);
            msgDataMap.put(roomId, list);
        }
        return list;
    }

    /**
     * The chat screen's "load more" (older lines with isPrevious, else newer ones than fromUtc):
     * this adds the stored lines memory does not hold yet (stored by a sync since the room was
     * opened) and tells whether any were added. With none, the lines only the server keeps are
     * asked for ("msg_scroll"; the answer reaches the screen as a RESPONSE_MSG): the page before
     * the first line held when the device lacks the line before it (isExistPrevSeq), or the page
     * after the last line held when the room's last line is newer.
     */
    public synchronized boolean getMoreMsgList(Context context, String roomId, boolean isPrevious, long fromUtc, int roomIdNo, String roomIdText) {
        if (roomId == null) return false;
        ArrayList<MsgData> list = getMsgList(context, roomId);
        java.util.HashSet<Long> held = new java.util.HashSet<>();
        for (MsgData msg : list) held.add(msg.getdbColumnSeq());
        boolean added = false;
        for (MsgData msg : MessageValues.getInstance(context).selectMsgList(roomId, -1, true, -1L)) {
            if (held.contains(msg.getdbColumnSeq())) continue;
            if (!isPrevious && fromUtc > 0 && msg.getUTCTime() < fromUtc) continue;
            if (isPrevious && fromUtc > 0 && msg.getUTCTime() > fromUtc) continue;
            list.add(msg);
            added = true;
        }
        if (added) {
            sortMsgListData(roomId);
        } else {
            MsgData first = null;
            MsgData last = null;
            for (MsgData msg : list) {
                if (msg.getMsgSeq() <= 0) continue;
                if (first == null) first = msg;
                last = msg;
            }
            MsgRoomData room = getRoomInfo(roomId);
            if (isPrevious && first != null && !first.isExistPrevSeq && first.getMsgSeq() > 1) {
                MsgRequestSender.getInstance().requestWB_GET_MSG(context, roomId, first.getMsgSeq() - 1, false, MsgRequestSender.MSG_BY_MSGLIST_SCROLL, "");
            } else if (!isPrevious && last != null && room != null && room.getLineSeq() > last.getMsgSeq()) {
                MsgRequestSender.getInstance().requestWB_GET_MSG(context, roomId, last.getMsgSeq(), true, MsgRequestSender.MSG_BY_MSGLIST_SCROLL, "");
            }
        }
        return added;
    }

    public synchronized MsgData getMsgData(Context context, String roomId, boolean byDbSeq, long seq) {
        for (MsgData msg : getMsgList(context, roomId)) {
            if (byDbSeq ? msg.getdbColumnSeq() == seq : msg.getMsgSeq() == seq) {
                return msg;
            }
        }
        return null;
    }

    /**
     * Whether a file of the room is still being sent or received; such a room is not deleted.
     */
    public synchronized boolean isMsgTranslating(String roomId) {
        ArrayList<MsgData> list = msgDataMap.get(roomId);
        if (list == null) return false;
        for (MsgData msg : list) {
            MsgFileData fileData = msg.getFileData();
            if (fileData != null && (fileData.getFileTransType() == MsgFileData.FILE_DATA_REQ_SENDING
                    || fileData.getFileTransType() == MsgFileData.FILE_DATA_REQ_WAITING)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the room's lines again from the database. The send queue stores a sent line, and its
     * reply's line number, after the reply is handled, so memory's copy stands for its row.
     */
    public synchronized void clearMsgDataMap(String roomId) {
        ArrayList<MsgData> held = msgDataMap.remove(roomId);
        if (held == null) return;
        java.util.HashSet<Long> heldRows = new java.util.HashSet<>();
        java.util.HashSet<Long> heldSeqs = new java.util.HashSet<>();
        for (MsgData msg : held) {
            if (msg.getdbColumnSeq() > 0) heldRows.add(msg.getdbColumnSeq());
            if (msg.getMsgSeq() > 0) heldSeqs.add(msg.getMsgSeq());
        }
        ArrayList<MsgData> list = getMsgList(context, roomId);
        list.removeIf(row -> heldRows.contains(row.getdbColumnSeq()) || heldSeqs.contains(row.getMsgSeq()));
        list.addAll(held);
        sortMsgListData(roomId);
    }

    public synchronized void sortMsgListData(String roomId) {
        ArrayList<MsgData> list = msgDataMap.get(roomId);
        if (list != null) {
            Collections.sort(list, new MsgDataComparator());
        }
    }

    public synchronized void removeMsgsFromMemory(String roomId, ArrayList<Long> dbSeqs) {
        ArrayList<MsgData> list = msgDataMap.get(roomId);
        if (list == null) return;
        Iterator<MsgData> it = list.iterator();
        while (it.hasNext()) {
            if (dbSeqs.contains(it.next().getdbColumnSeq())) it.remove();
        }
    }

    public synchronized void setMsgPrevSeqFlag(String roomId, long lineSeq, boolean flag) {
        ArrayList<MsgData> list = msgDataMap.get(roomId);
        if (list != null) {
            for (MsgData msg : list) {
                if (msg.getMsgSeq() == lineSeq) msg.isExistPrevSeq = flag;
            }
        }
        ContentValues values = new ContentValues();
        values.put("MSG_PREVIOUS_SEQ_FALG", flag ? "Y" : "N");
        try {
            db().update("TB_MSG", values, "ROOM_ID_NO=? AND MSG_SEQ=?", new String[]{String.valueOf(getRoomIDNo(roomId)), String.valueOf(lineSeq)});
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
    }

    public synchronized void setDBColumnSeqByMsgSeq(String roomId, long msgSeq, String dbSeq) {
        ArrayList<MsgData> list = msgDataMap.get(roomId);
        if (list == null) return;
        for (MsgData msg : list) {
            if (msg.getMsgSeq() == msgSeq) msg.setdbColumnSeq(dbSeq);
        }
    }

    public synchronized void setDBColumnSeqByMsgID(String roomId, long messageId, String dbSeq) {
        ArrayList<MsgData> list = msgDataMap.get(roomId);
        if (list == null) return;
        for (MsgData msg : list) {
            if (msg.getMessageID() == messageId) msg.setdbColumnSeq(dbSeq);
        }
    }

    /**
     * The room of a message that is sent or received: made from the message when the room is not
     * known yet.
     */
    public synchronized final MsgRoomData roomFor(Context context, String roomId, String joinerCmns, String joiners, byte[] roomSecret, MsgData msg) {
        MsgRoomData room = rooms().get(roomId);
        if (room == null) {
            String joinerStr = !TextUtils.isEmpty(joiners) ? joiners : MsgUtil.getJoinerStrs(context, joinerCmns, true);
            room = new MsgRoomData(context, getRoomIDNo(roomId), roomId, MsgUtil.isGroupRoom(roomId), joinerStr,
                    new HashMap<String, Long>(), roomSecret, msg);
            rooms().put(roomId, room);
        } else {
            room.setMsgRoomData(context, roomId, msg, joinerCmns, joiners);
            if (roomSecret != null) room.roomSecret = roomSecret;
        }
        room.isOpen = room.isOpen || !MsgUtil.isGroupRoom(roomId);
        return room;
    }

    /**
     * Keeps a message I send: in memory, as the room's last line, and in the database.
     */
    public boolean addNewSendMsg(Context context, String roomId, String fromCmn, String toCmn, byte[] roomSecret, MsgData msg) {
        if (TextUtils.isEmpty(roomId)) return false;
        msg.roomId = roomId;
        synchronized (this) {
            roomFor(context, roomId, fromCmn, toCmn, roomSecret, msg);
            getMsgList(context, roomId).add(msg);
        }
        msg.createCheckTimer();
        HashMap<String, MsgData> map = new HashMap<>();
        map.put(roomId, msg);
        new SendMsgDbInsert(context).insert(msg.getContentType(), map);
        saveRoom(getRoomInfo(roomId));
        sendRoomListChanged();
        return true;
    }

    /**
     * A file message is stored at once: its upload is kept under the database row (dbColumnSeq).
     * A batch (uploadFilesInfo) is one line: its first file's row is the batch's dbSeq, which
     * setUploadFilesInfo gives each later file, so they join its upload and go as one message.
     */
    public boolean addSendFileMsg(Context context, String roomId, String fromCmn, String toCmn, byte[] roomSecret, MsgData msg) {
        if (msg.uploadFilesInfo != null && msg.uploadFilesInfo.getDbSeq() > 0) return true;
        if (!addNewSendMsg(context, roomId, fromCmn, toCmn, roomSecret, msg)) return false;
        long row = MessageValues.getInstance(context).insertMsg(getRoomIDNo(roomId), msg);
        if (row > 0) msg.setdbColumnSeq(String.valueOf(row));
        if (row > 0 && msg.uploadFilesInfo != null) msg.uploadFilesInfo.setDbSeq(row);
        return row > 0;
    }

    /**
     * Keeps a message received from the server. False when the line is already kept.
     */
    public boolean addNewRecvMsg(Context context, String roomId, boolean isPush, String joinerCmns, String joiners, MsgData msg) {
        msg.roomId = roomId;
        synchronized (this) {
            ArrayList<MsgData> list = getMsgList(context, roomId);
            if (msg.getMsgSeq() > 0) {
                for (MsgData old : list) {
                    if (old.getMsgSeq() == msg.getMsgSeq() && old.getContentType() == msg.getContentType()) {
                        return false;
                    }
                }
            }
            boolean isNewRoom = !rooms().containsKey(roomId);
            MsgRoomData room = roomFor(context, roomId, joinerCmns, joiners, null, msg);
            if (isNewRoom && msg.getRequestType() != 1 && !isActiveMsgRoom(roomId)) {
                room.unreadCount = 1;
            }
            list.add(msg);
            Collections.sort(list, new MsgDataComparator());
        }
        HashMap<String, MsgData> map = new HashMap<>();
        map.put(roomId, msg);
        new RecvMsgDbInsert(context).insert(msg.getRequestType(), map);
        saveRoom(getRoomInfo(roomId));
        return true;
    }

    /**
     * Keeps a page of messages read from the server; lines already kept are skipped.
     */
    public void addMsgDataList(Context context, String roomId, boolean isForward, String reqType, ArrayList msgDataList) {
        ArrayList<MsgData> added = new ArrayList<>();
        synchronized (this) {
            ArrayList<MsgData> list = getMsgList(context, roomId);
            for (Object o : msgDataList) {
                MsgData msg = (MsgData) o;
                boolean kept = false;
                for (MsgData old : list) {
                    if (msg.getMsgSeq() > 0 && old.getMsgSeq() == msg.getMsgSeq() && old.getContentType() == msg.getContentType()) {
                        kept = true;
                        break;
                    }
                }
                if (!kept) {
                    msg.roomId = roomId;
                    list.add(msg);
                    added.add(msg);
                }
            }
            Collections.sort(list, new MsgDataComparator());
        }
        if (!added.isEmpty()) {
            HashMap<String, ArrayList<MsgData>> map = new HashMap<>();
            map.put(roomId, added);
            new RecvMsgDbInsert(context).insertList(0, map);
        }
    }

    /**
     * A stored message changed (send result, file state): the room's last line follows it when
     * it is the newest.
     */
    public void updateMsgRoomMsg(Context context, String roomId, MsgData msg) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room == null) return;
        if (msg.getUTCTime() >= room.mLastDateUTC) {
            room.setLastMessage(msg, MsgUtil.getRoomLastLineMsg(context, msg));
        }
        saveRoom(room);
        sendRoomListChanged();
    }

    public void updateMsgDb(MsgData msg) {
        if (msg.getdbColumnSeq() > 0) {
            MessageValues v = MessageValues.getInstance(context);
            ContentValues values = v.toValues(0, msg);
            values.remove("ROOM_ID_NO");
            v.updateMsgRow(msg.getdbColumnSeq(), values);
        }
    }

    public void setMeldeniaAniMode(String roomId, MsgData msg) {
        updateMsgDb(msg);
    }

    /** Marks the bomb message read; true when the message was found and changed. */
    public boolean updateBombMsg(String roomId, long lineSeq) {
        MsgData msg = getMsgData(context, roomId, false, lineSeq);
        if (msg != null) {
            msg.setBombMsgRead(true);
            updateMsgDb(msg);
        }
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.MSG_BOMB_READ");
        intent.putExtra("RoomID", roomId);
        intent.putExtra("LineSeq", lineSeq);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return msg != null;
    }

    public synchronized void removeSnapDataInMemory(String roomId, long lineSeq) {
        ArrayList<MsgData> list = msgDataMap.get(roomId);
        if (list == null) return;
        for (MsgData msg : list) {
            if (msg.getMsgSeq() == lineSeq) {
                msg.setWbmlSnapData(null);
            }
        }
    }

    // ------------------------------------------------------------------ deleted messages

    /**
     * A message deleted for everyone: its line stays as a deleted line with the given text.
     */
    public boolean deleteMsgAndNotify(Context context, String roomId, long lineSeq, String text) {
        MsgData msg = getMsgData(context, roomId, false, lineSeq);
        if (msg == null) {
            ContentValues values = new ContentValues();
            values.put("MSG_CONTENT_TYPE", MsgUtil.getMsgContentTypeStr(49));
            values.put("MESSAGE", text);
            values.put("MSG_CONTENT", (String) null);
            try {
                return db().update("TB_MSG", values, "ROOM_ID_NO=? AND MSG_SEQ=?", new String[]{String.valueOf(getRoomIDNo(roomId)), String.valueOf(lineSeq)}) > 0;
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logException(e);
            }
            return false;
        }
        updateDeleteMsgData(msg, text);
        MsgRoomData room = getRoomInfo(roomId);
        if (room != null) {
            room.setLastMessage(context, lineSeq, text);
            saveRoom(room);
        }
        return true;
    }

    public void updateDeleteMsgData(MsgData msg, String text) {
        msg.setContentType(49);
        msg.setMessage(text);
        msg.setContent(null);
        msg.setFileData(null);
        updateMsgDb(msg);
    }

    public static void sendMsgDeleteResponse(Context context, int result, String roomId, long lineSeq) {
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL");
        intent.putExtra("RESULT_CODE", result);
        intent.putExtra("RoomID", roomId);
        intent.putExtra("LineSeq", lineSeq);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public SyncFlags deleteMsgsAndNotify(Context context, String roomId, BrariNorDeletedMsgs deleted, String text) {
        SyncFlags flags = new SyncFlags(this);
        if (deleted.msgSeqMap == null) return flags;
        for (Long seq : deleted.msgSeqMap.keySet()) {
            boolean loaded = getMsgData(context, roomId, false, seq) != null;
            if (deleteMsgAndNotify(context, roomId, seq, text)) {
                if (loaded) flags.isLoaded = true;
                flags.isSynced = true;
            }
        }
        return flags;
    }

    public static void sendDeletedSeqListBroadcast(Context context, String roomId, HashMap<Long, Long> seqMap) {
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_LIST");
        intent.putExtra("RoomID", roomId);
        intent.putExtra("SeqMap", seqMap);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendDeleteUpdatedBroadcast(Context context, boolean isLoaded, boolean isSynced) {
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_UPDATED_ALL");
        intent.putExtra("IsLoaded", isLoaded);
        intent.putExtra("IsSynced", isSynced);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void updateDeltedMsgAlarm(Context context, String roomId, long lineSeq, String text) {
        if (deleteMsgAndNotify(context, roomId, lineSeq, text)) {
            sendMsgDeleteResponse(context, 100, roomId, lineSeq);
        }
    }

    /**
     * Removes my own message that never reached the server (no line yet), from memory and the
     * database.
     */
    public void updateMsgRoomLocalDeletedMsgData(Context context, int roomIdNo, String roomId, boolean isOpen, long messageId) {
        synchronized (this) {
            ArrayList<MsgData> list = msgDataMap.get(roomId);
            if (list != null) {
                Iterator<MsgData> it = list.iterator();
                while (it.hasNext()) {
                    if (it.next().getMessageID() == messageId) it.remove();
                }
            }
        }
        try {
            db().delete("TB_MSG", "ROOM_ID_NO=? AND MESSAGE_ID=?", new String[]{String.valueOf(roomIdNo), String.valueOf(messageId)});
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
        sendMsgDeleteResponse(context, 100, roomId, -1);
    }

    // ------------------------------------------------------------------ board

    public BrariNorBoard getMsgRoomBoard(String roomId) {
        Cursor c = null;
        try {
            c = db().query("TB_MSG_ROOM_BOARD", null, "ROOM_ID_TEXT=?", new String[]{roomId}, null, null, null);
            if (c.moveToFirst()) {
                MessageValues v = MessageValues.getInstance(context);
                return new BrariNorBoard(context, roomId, v.str(c, "ROOM_BOARD_SEQ"), v.str(c, "CDATE_UTC"), v.str(c, "REGISTER"),
                        v.str(c, "SENDER"), v.str(c, "MSG_CONTENT_TYPE"), v.str(c, "MESSAGE"), v.str(c, "MSG_CONTENTS"),
                        v.str(c, "MSG_ENCRYPTION"), v.str(c, "MSG_DISMISSED"));
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        } finally {
            if (c != null) c.close();
        }
        return null;
    }

    public void addOrUpdateMsgRoomBoard(Context context, BrariNorBoard board) {
        if (board == null || board.roomID == null) return;
        ContentValues values = new ContentValues();
        values.put("ROOM_ID_TEXT", board.roomID);
        values.put("ROOM_BOARD_SEQ", String.valueOf(board.boardSeq));
        values.put("REGISTER", board.boardRegister);
        values.put("SENDER", board.senderCMN);
        values.put("MSG_CONTENT_TYPE", board.contentType);
        values.put("MSG_CONTENTS", board.content);
        values.put("MESSAGE", board.message);
        values.put("MSG_ENCRYPTION", board.isEncryptedMsg ? "Y" : "N");
        values.put("MSG_DISMISSED", board.isDismissed ? "Y" : "N");
        values.put("CDATE_UTC", String.valueOf(board.boardUTCTime));
        try {
            db().insertWithOnConflict("TB_MSG_ROOM_BOARD", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
    }

    /**
     * Removes the room's board; with a board seq, only when it is that board.
     */
    public void setMsgRoomBoardDel(Context context, String roomId, String boardSeq) {
        try {
            if (boardSeq == null) {
                db().delete("TB_MSG_ROOM_BOARD", "ROOM_ID_TEXT=?", new String[]{roomId});
            } else {
                db().delete("TB_MSG_ROOM_BOARD", "ROOM_ID_TEXT=? AND ROOM_BOARD_SEQ=?", new String[]{roomId, boardSeq});
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
    }

    public void setMsgRoomBoardDismissed(String roomId, String boardSeq) {
        ContentValues values = new ContentValues();
        values.put("MSG_DISMISSED", "Y");
        try {
            db().update("TB_MSG_ROOM_BOARD", values, "ROOM_ID_TEXT=? AND ROOM_BOARD_SEQ=?", new String[]{roomId, boardSeq});
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
    }

    // ------------------------------------------------------------------ secret rooms

    public void updateRoomSecret(String roomId, byte[] secret) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room != null) {
            room.roomSecret = secret;
            saveRoom(room);
        }
    }

    /**
     * Keeps the room secret as it came encrypted for me, and decrypts it with my private key.
     */
    public void updateRoomSecret(String roomId, String encryptedSecret) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room == null || TextUtils.equals(room.encryptedRoomSecret, encryptedSecret)) return;
        room.encryptedRoomSecret = encryptedSecret;
        room.roomSecret = new RoomSecretManager().getDecryptedRoomSecret(context, encryptedSecret);
        saveRoom(room);
    }

    public void removeRoomSecret(String roomId) {
        MsgRoomData room = getRoomInfo(roomId);
        if (room != null) {
            room.roomSecret = null;
            room.encryptedRoomSecret = null;
            saveRoom(room);
        }
    }

    /**
     * Decrypts the room secrets again, after my certificate changed.
     */
    public void decryptRoomSecret() {
        for (MsgRoomData room : getMsgRoomList(context)) {
            if (room.isSecretRoom(context) && !TextUtils.isEmpty(room.encryptedRoomSecret)) {
                room.roomSecret = new RoomSecretManager().getDecryptedRoomSecret(context, room.encryptedRoomSecret);
                saveRoom(room);
            }
        }
    }

    /**
     * {false: [message, content]} decrypted with the room secret, or {true: [message, content]}
     * unchanged when the room has no secret yet or decryption fails.
     */
    public HashMap<Boolean, String[]> decryptMsg(String roomId, String message, String content) {
        HashMap<Boolean, String[]> result = new HashMap<>();
        MsgRoomData room = getRoomInfo(roomId);
        byte[] secret = room == null ? null : room.getRoomSecret(context);
        if (secret != null) {
            String m = TextUtils.isEmpty(message) ? message : CryptoUtil.decryptMessageSecret(message, secret);
            String c = TextUtils.isEmpty(content) ? content : CryptoUtil.decryptMessageSecret(content, secret);
            if ((m != null || TextUtils.isEmpty(message)) && (c != null || TextUtils.isEmpty(content))) {
                result.put(false, new String[]{m, c});
                return result;
            }
        }
        result.put(true, new String[]{message, content});
        return result;
    }

    // ------------------------------------------------------------------ files

    public final void sendNotifyDataSetChanged(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.drabenia.android.brarinor.uc.action.MESSAGE_NOTIFY_DATASET_CHANGED"));
    }

    public void refreshFileMsgChanged(Context context) {
        sendNotifyDataSetChanged(context);
    }

    public void sendFileMsgRefresh(Context context) {
        sendNotifyDataSetChanged(context);
    }

    /** Tells the file viewer that the file on the page at position changed. */
    public void sendFileMsgRefresh(Context context, int position) {
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.VIEWER_NOTIFY_DATASET_CHANGED");
        intent.putExtra("VIEWER_CHANGED_VIEW_POSITION", position);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendFileMsgChanged(Context context) {
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.MSG_DATASET_CHANGED");
        intent.putExtra("REFRESH", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void updateFileUploadFailInfo2(MsgData msg) {
        msg.mDataTransStatus = 3;
        msg.releaseCheckTimer();
        if (msg.getFileData() != null) {
            msg.getFileData().setFileTransType(MsgFileData.FILE_DATA_REQ_FAILED);
        }
        updateMsgDb(msg);
    }

    public void updateFileTransFailInfo2(MsgData msg, String roomId) {
        if (msg.getFileData() != null) {
            msg.getFileData().setFileTransType(MsgFileData.FILE_DATA_REQ_FAILED);
        }
        updateMsgDb(msg);
    }

    public void updateFileDataInMemory(MsgData msg, String roomId) {
        MsgData kept = getMsgData(context, roomId, true, msg.getdbColumnSeq());
        if (kept != null && kept != msg) {
            kept.setFileData(msg.getFileData());
            kept.mDataTransStatus = msg.mDataTransStatus;
        }
        updateMsgDb(msg);
    }

    public void updateFileEncryptionInfo(String roomId, long lineSeq, boolean isEncrypted, long dbSeq) {
        MsgData msg = getMsgData(context, roomId, dbSeq > 0, dbSeq > 0 ? dbSeq : lineSeq);
        if (msg != null && msg.getFileData() != null) {
            msg.getFileData().setEncryptedFile(isEncrypted);
            updateMsgDb(msg);
        }
    }

    public final MsgData viewerMsg(ViewerData data) {
        return data == null ? null : getMsgData(context, data.roomID, false, data.msgSeqValue);
    }

    public void updateCacheFileData(Context context, ViewerData data) {
        MsgData msg = viewerMsg(data);
        if (msg != null && msg.getFileData() != null) {
            msg.getFileData().setFilePath(data.getFilePath());
            updateMsgDb(msg);
        }
    }

    public void updateDecryptedFileData(Context context, ViewerData data, long fileSize) {
        updateCacheFileData(context, data);
    }

    public void updateFileData(Context context, int transType, ViewerData data, long fileSize) {
        MsgData msg = viewerMsg(data);
        if (msg != null && msg.getFileData() != null) {
            msg.getFileData().setFileTransType(transType);
            msg.getFileData().setFilePath(data.getFilePath());
            updateMsgDb(msg);
        }
        sendNotifyDataSetChanged(context);
    }

    public void updateLocalFileData(Context context, int transType, ViewerData data) {
        updateFileData(context, transType, data, 0);
    }

    // ------------------------------------------------------------------ direct replies and system rooms

    public void responseSendDirectByNoti(Context context, boolean success, String roomId, long lineSeq) {
        responseSendDirectByPopup(context, success, roomId, lineSeq);
    }

    public void responseSendDirectByPopup(Context context, boolean success, String roomId, long lineSeq) {
        if (success) {
            initMsgRoomUnreadCount(roomId);
            MsgRequestSender.getInstance().requestWB_GET_MSG2(context, roomId, lineSeq, "mr_push");
        }
    }

    /**
     * The system notice room shows no joiner profile; its room info is asked for when it has no
     * joiners yet.
     */
    public void checkRquestSystemNotiRoomProfile(Context context, ChatRoomInfo roomInfo) {
        if (roomInfo != null && roomInfo.isSystemNotiRoom) {
            MsgRoomData room = getRoomInfo(roomInfo.roomIDStr);
            if (room == null || TextUtils.isEmpty(room.mRoomJoiners)) {
                MsgRoomRequests.getInstance().requestWB_GET_ROOM_INFO_CHANGE(context, roomInfo.roomIDStr);
            }
        }
    }
}
