package app.message;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;

import app.async.NumberUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.messenger.CommandRouter.BaseRequest;
import app.messenger.Packet;
import app.net.PacketUtil;
import app.prefs.ChatGptConfig;
import app.prefs.EventPreference;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorBoard;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsg;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgRoom;
import com.drabenia.android.brarinor.lib.data.setting.valdatia.ValdaTiaDto;
import com.drabenia.android.brarinor.lib.net.WGETHandler;
import com.drabenia.android.brarinor.lib.net.http.FileUploadResultData;
import com.drabenia.android.brarinor.lib.net.scov.SCOVHeader;

/**
 * The chat's WGET replies (room list and info, messages, room and in-room search, mentions): WGETHandler
 * finds these process_CODE methods by name, like its own. The rows CommandRouter read are turned
 * into rooms and messages and handed to the room and message builders (MsgRoomRequests,
 * MessageReceiver), which store them and tell the screens. Each request's receiveData (joined with
 * tabs by RequestUCProtocol) names the action, the command and what the request asked.
 */
public final class MsgWgetReplies {
    public static MsgWgetReplies instance;
    public final Context context;

    public MsgWgetReplies(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MsgWgetReplies getInstance(Context context) {
        if (instance == null) {
            instance = new MsgWgetReplies(context);
        }
        return instance;
    }

    public static String[] fields(Packet packet, int count) {
        String receiveData = WGETHandler.getReceiveData(packet);
        String[] parts = receiveData == null ? new String[0] : receiveData.split("\t", -1);
        String[] out = new String[count];
        for (int i = 0; i < count; i++) {
            out[i] = i < parts.length ? parts[i] : "";
        }
        return out;
    }

    public static String dec(HashMap<String, String> row, String key) {
        String value = row.get(key);
        return value == null ? null : PacketUtil.packetDecoding(value);
    }

    /**
     * One room row (the columns of WB_GET_ROOM_LIST and WB_GET_ROOM_INFO). ROOM_SECRET holds the
     * room's encrypted secret; a bare Y/N mark (a room without one) is not a secret.
     */
    public BrariNorMsgRoom toRoom(HashMap<String, String> row) {
        BrariNorMsgRoom room = new BrariNorMsgRoom();
        room.rid = row.get("ROOM_ID");
        room.updateTimeUTCSecond = NumberUtils.toLong(row.get("TIMESTAMP"), -1L);
        room.setJoinerList(context, dec(row, "JOINERS"));
        room.unreadCount = NumberUtils.toInteger(row.get("UNREAD_COUNT"), 0);
        room.readLineSeq = NumberUtils.toLong(row.get("READ_LINE_SEQ"), -1L);
        room.readTimeUTCSecond = NumberUtils.toLong(row.get("READ_TIME"), -1L);
        room.lastLineSeq = NumberUtils.toLong(row.get("LAST_LINE_SEQ"), -1L);
        room.lastLineTimeUTCSecond = NumberUtils.toLong(row.get("LAST_TIMESTAMP"), -1L);
        room.setLastFrom(dec(row, "LAST_USER"));
        room.lastLineTitle = dec(row, "LAST_LINE_TITLE");
        room.lastLineContentType = dec(row, "LAST_CONTENT_TYPE");
        room.isAttachedStr = yn(row.get("ATTACH_YN"), "N");
        room.isGroupStr = yn(row.get("GROUP_YN"), "N");
        room.isOpenStr = yn(row.get("OPEN_YN"), "Y");
        room.isEmptyStr = yn(row.get("EMPTY_YN"), "N");
        room.isBlockStr = yn(row.get("BLOCK_YN"), "N");
        room.isDelStr = yn(row.get("DELETE_YN"), "N");
        room.isBoardStr = yn(row.get("BOARD_YN"), "N");
        room.isFavoriteStr = yn(row.get("FAVORITE_YN"), "N");
        room.isImgStr = yn(row.get("IMG_YN"), "N");
        room.subject = dec(row, "SUBJECT");
        room.lastMsgType = dec(row, "LAST_MESSAGE_TYPE");
        room.imgTimestamp = dec(row, "IMG_TIMESTAMP");
        String secret = dec(row, "ROOM_SECRET");
        room.encryptedRoomSecret = secret == null || secret.length() <= 1 ? null : secret;
        room.isCautionStr = yn(row.get("CAUTION_YN"), "N");
        return room;
    }

    public static String yn(String value, String fallback) {
        return "Y".equals(value) || "N".equals(value) ? value : fallback;
    }

    /**
     * One message row (the columns of WB_GET_MSG, WB_GET_MSG2 and the mention lists): FROM and
     * JOINERS are "cmn:id:name" references, the texts are packet-encoded, times are epoch seconds.
     */
    public BrariNorMsg toMsg(HashMap<String, String> row) {
        SCOVHeader header = new SCOVHeader();
        header.lineSeq = NumberUtils.toLong(row.get("LINE_SEQ"), 0L);
        header.timestamp = row.get("CREATE_TIME");
        header.contentType = emptyToNull(dec(row, "CONTENT_TYPE"));
        header.font = emptyToNull(dec(row, "FONT_INFO"));
        header.event = emptyToNull(dec(row, row.containsKey("EVENT_CODE") ? "EVENT_CODE" : "EVENT"));
        header.alert = emptyToNull(dec(row, "ALERT_MSG"));
        header.clientKey = emptyToNull(dec(row, "CLIENT_KEY"));
        header.isSend = "Y".equals(row.get("SEND_YN"));
        header.isSelf = header.isSend;
        String joiners = row.get("JOINERS");
        if (joiners != null && joiners.length() > 0) {
            header.setRefInfo(joiners);
        }
        String from = row.get("FROM");
        String senderCmn = null;
        String senderId = null;
        if (from != null && from.length() > 0) {
            String[] ref = from.split(";")[0].split(":");
            senderCmn = ref[0];
            senderId = ref.length > 1 ? ref[1] : "";
            header.senderName = ref.length > 2 ? ref[2] : null;
        }
        String subCmd = row.get("SUB_CMD");
        return new BrariNorMsg(subCmd == null ? "MESG" : subCmd, row.get("ROOM_ID"), senderId, senderCmn, header,
                emptyToNull(dec(row, "CONTENT")), dec(row, "MESSAGE"), false);
    }

    public static String emptyToNull(String value) {
        return value == null || value.length() == 0 ? null : value;
    }

    public ArrayList<BrariNorMsgRoom> rooms(BaseRequest data) {
        ArrayList<BrariNorMsgRoom> rooms = new ArrayList<>();
        for (HashMap<String, String> row : data.getRepeatDatas()) {
            try {
                rooms.add(toRoom(row));
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) AppLogger.e("MsgWgetReplies", e);
            }
        }
        return rooms;
    }

    public ArrayList<BrariNorMsg> msgs(BaseRequest data) {
        ArrayList<BrariNorMsg> msgs = new ArrayList<>();
        for (HashMap<String, String> row : data.getRepeatDatas()) {
            try {
                msgs.add(toMsg(row));
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) AppLogger.e("MsgWgetReplies", e);
            }
        }
        return msgs;
    }

    /** receiveData: action, command, forward flag, by. */
    public void process_WB_GET_ROOM_LIST(Packet packet, BaseRequest data) {
        String[] f = fields(packet, 4);
        int resultCode = packet.getErrorCode();
        ArrayList<BrariNorMsgRoom> rooms = resultCode == 100 ? rooms(data) : null;
        MsgRoomRequests.getInstance().receiveWB_GET_ROOM_LIST(context, f[0], f[1], resultCode, f[3],
                NumberUtils.toInteger(data.getData("PAGE_NO"), 1), "Y".equals(data.getData("MORE_YN")),
                NumberUtils.toInteger(data.getData("COUNT"), 0), NumberUtils.toBooleanYN(f[2], true),
                NumberUtils.toLong(data.getData("QUERY_TIME"), 0L), rooms);
    }

    /** receiveData: action, command, room id, by. */
    public void process_WB_GET_ROOM_INFO(Packet packet, BaseRequest data) {
        String[] f = fields(packet, 4);
        int resultCode = packet.getErrorCode();
        MsgRoomRequests.getInstance().receiveWB_GET_ROOM_INFO(context, resultCode, f[0], f[1], f[2],
                resultCode == 100 ? rooms(data) : null, f[3]);
    }

    /** receiveData: action, command, line seq, count, direction (F/B), by, by type. */
    public void process_WB_GET_MSG(Packet packet, BaseRequest data) {
        String[] f = fields(packet, 7);
        if (packet.getErrorCode() != 100) {
            if (LogConfig.LOG_ENABLE) AppLogger.e("MsgWgetReplies", "WB_GET_MSG ", packet.getErrorCode());
            return;
        }
        ArrayList<BrariNorMsg> msgs = msgs(data);
        String roomId = msgs.isEmpty() ? null : msgs.get(0).getRoomID();
        if (roomId == null) {
            return;
        }
        MessageReceiver.getInstance(context).buildWB_GET_MSG(roomId, f[1], msgs, f[2],
                NumberUtils.toInteger(f[3], 20), "F".equals(f[4]), f[5], f[6]);
    }

    /** receiveData: action, command, by. */
    public void process_WB_GET_MSG2(Packet packet, BaseRequest data) {
        String[] f = fields(packet, 3);
        if (packet.getErrorCode() != 100) {
            return;
        }
        ArrayList<BrariNorMsg> msgs = msgs(data);
        if (msgs.isEmpty()) {
            return;
        }
        MessageReceiver.getInstance(context).buildWB_GET_MSG2(msgs.get(0).getRoomID(), f[1], msgs, f[2]);
    }

    /** A value the request kept for its reply (the WGET's own arguments: ROOM_ID, SUBJECT ...). */
    public static String arg(Packet packet, String key) {
        return packet.getCallbackMethod() == null ? null : packet.getCallbackMethod().getStringCallbackParameter(key);
    }

    /** The room's new name (WB_ROOM_SUBJECT). receiveData: action, command. */
    public void process_WB_ROOM_SUBJECT(Packet packet, BaseRequest data) {
        String[] f = fields(packet, 2);
        MsgRoomRequests.getInstance().receiveWB_ROOM_SUBJECT(context, f[0], f[1], packet.getErrorCode(),
                arg(packet, "ROOM_ID"), arg(packet, "SUBJECT"));
    }

    /** The room deleted from my list (WB_DEL_ROOM). receiveData: action, command. */
    public void process_WB_DEL_ROOM(Packet packet, BaseRequest data) {
        String[] f = fields(packet, 2);
        MsgRoomRequests.getInstance().receiveWB_DEL_ROOM(context, f[0], f[1], packet.getErrorCode(), arg(packet, "ROOM_ID"), -1, -1);
    }

    /** The room's favourite mark set or cleared (WB_ROOM_MARK). receiveData: action, command, by. */
    public void process_WB_ROOM_MARK(Packet packet, BaseRequest data) {
        String[] f = fields(packet, 3);
        MsgRoomRequests.getInstance().receiveWB_ROOM_MARK(context, packet.getErrorCode(), f[0], f[1], f[2],
                arg(packet, "ROOM_ID"), arg(packet, "FAVORITE_YN"));
    }

    /** The room's caution mark set or cleared (WB_ROOM_CAUTIONMARK). receiveData: action, command, by. */
    public void process_WB_ROOM_CAUTIONMARK(Packet packet, BaseRequest data) {
        String[] f = fields(packet, 3);
        MsgRoomRequests.getInstance().receiveWB_ROOM_CAUTION(context, packet.getErrorCode(), f[0], f[1], f[2],
                arg(packet, "ROOM_ID"), arg(packet, "CAUTION_YN"));
    }

    /** A bomb message counted read, or read and deleted (WB_READ_BOMB_MSG). receiveData: action, command, line seq, delete flag. */
    public void process_WB_READ_BOMB_MSG(Packet packet, BaseRequest data) {
        String[] f = fields(packet, 4);
        Intent intent = result(f[0], f[1], packet.getErrorCode());
        intent.putExtra("RoomID", arg(packet, "ROOM_ID"));
        intent.putExtra("LineSeq", NumberUtils.toLong(f[2], 0L));
        intent.putExtra("DEL_YN", f[3]);
        broadcast(intent);
    }

    /** The room's notice set or released (WB_SET_BOARD). receiveData: action, command, room id, Y to set. */
    public void process_WB_SET_BOARD(Packet packet, BaseRequest data) {
        String[] f = fields(packet, 4);
        if ("Y".equals(f[3])) {
            MsgRoomRequests.getInstance().receiveWB_ROOM_REGIST_BOARD(context, f[0], f[1], packet.getErrorCode(), f[2]);
        } else {
            MsgRoomRequests.getInstance().receiveWB_ROOM_DEL_BOARD(context, f[0], f[1], packet.getErrorCode(), f[2], data.getData("BOARD_SEQ"));
        }
    }

    /** The room's notice (WB_GET_BOARD), none when no row follows the count. receiveData: action, command, room id. */
    public void process_WB_GET_BOARD(Packet packet, BaseRequest data) {
        String[] f = fields(packet, 3);
        BrariNorBoard board = null;
        for (HashMap<String, String> row : packet.getErrorCode() == 100 ? data.getRepeatDatas() : new ArrayList<HashMap<String, String>>()) {
            String from = row.get("FROM");
            board = new BrariNorBoard(context, row.get("ROOM_ID"), NumberUtils.toLong(row.get("BOARD_SEQ"), 0L),
                    NumberUtils.toLong(row.get("CREATE_TIME"), 0L), row.get("REGISTER"), NumberUtils.toLong(row.get("LINE_SEQ"), 0L),
                    from == null ? null : from.split(":")[0], "Y".equals(row.get("SEND_YN")), dec(row, "CONTENT_TYPE"),
                    dec(row, "MESSAGE"), emptyToNull(dec(row, "CONTENT")), "N");
        }
        MsgRoomRequests.getInstance().receiveWB_ROOM_GET_BOARD(context, f[0], f[1], packet.getErrorCode(), f[2], board);
    }

    public final void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static Intent result(String action, String command, int resultCode) {
        Intent intent = new Intent(action);
        intent.putExtra("ACTION_COMMAND", command);
        intent.putExtra("RESULT_CODE", resultCode);
        return intent;
    }

    /**
     * The room search of the search screen's room tab (WB_SEARCH_NEW). receiveData: action,
     * command, key type, keyword. The tabs keep the reply whose key type is theirs.
     */
    public void process_WB_SEARCH_NEW(Packet packet, BaseRequest data) {
        String[] f = fields(packet, 4);
        int resultCode = packet.getErrorCode();
        Intent intent = result(f[0], f[1], resultCode);
        intent.putExtra("keyType", f[2]);
        intent.putExtra("keyword", f[3]);
        intent.putExtra("IsMore", "Y".equals(data.getData("MORE_YN")));
        intent.putExtra("Page", NumberUtils.toInteger(data.getData("PAGE_NO"), 1));
        intent.putParcelableArrayListExtra("MSG_DATA", resultCode == 100 ? rooms(data) : new ArrayList<BrariNorMsgRoom>());
        broadcast(intent);
    }

    /**
     * The lines of one room that hold the searched word (WB_SEARCH_RMESG), as "SearchSeqList".
     * receiveData: action, command.
     */
    public void process_WB_SEARCH_RMESG(Packet packet, BaseRequest data) {
        String[] f = fields(packet, 2);
        int resultCode = packet.getErrorCode();
        Intent intent = result(f[0], f[1], resultCode);
        ArrayList<HashMap<String, String>> rows = resultCode == 100 ? data.getRepeatDatas() : new ArrayList<HashMap<String, String>>();
        long[] seqs = new long[rows.size()];
        for (int i = 0; i < seqs.length; i++) {
            seqs[i] = NumberUtils.toLong(rows.get(i).get("LINE_SEQ"), 0L);
        }
        intent.putExtra("RoomID", data.getData("ROOM_ID"));
        intent.putExtra("SearchSeqList", seqs);
        intent.putExtra("IsMore", "Y".equals(data.getData("MORE_YN")));
        broadcast(intent);
    }

    /**
     * The messages that mention me in one room (WB_GET_MENTION_MESG) for the mention list.
     * receiveData: action, command, direction, room id, line seq, time.
     */
    public void process_WB_GET_MENTION_MESG(Packet packet, BaseRequest data) {
        broadcast(mentionResult(packet, data));
    }

    /** The result of either mention request: its messages (MSG_DATA) and their COUNT. */
    private Intent mentionResult(Packet packet, BaseRequest data) {
        String[] f = fields(packet, 2);
        int resultCode = packet.getErrorCode();
        ArrayList<BrariNorMsg> msgs = resultCode == 100 ? msgs(data) : new ArrayList<BrariNorMsg>();
        Intent intent = result(f[0], f[1], resultCode);
        intent.putParcelableArrayListExtra("MSG_DATA", msgs);
        intent.putExtra("COUNT", msgs.size());
        return intent;
    }

    /**
     * The messages that mention me in every room (WB_GET_MENTION_MESG_ALL), a page at a time.
     * receiveData: action, command, direction, time, page.
     */
    public void process_WB_GET_MENTION_MESG_ALL(Packet packet, BaseRequest data) {
        Intent intent = mentionResult(packet, data);
        intent.putExtra("Page", NumberUtils.toInteger(data.getData("PAGE"), 1));
        intent.putExtra("IsMore", "Y".equals(data.getData("MORE_YN")));
        broadcast(intent);
    }

    /**
     * The client configuration (GET_CONFIG_MDP_CLIENT, ValdaTiaDto's JSON as the whole body): the
     * AI bot it names is kept (ChatGptConfig), so the buddy list shows the bot and its room opens,
     * and its event (EventPreference), which the main screen pops up.
     * The screens that asked get RESPONSE_APP_CONFIG.
     */
    public void process_GET_CONFIG_MDP_CLIENT(Packet packet, BaseRequest data) {
        int resultCode = packet.getErrorCode();
        if (resultCode == 100) {
            try {
                String body = data.getData("BODY_ALL");
                ValdaTiaDto config = body == null ? null : new Gson().fromJson(body.trim(), ValdaTiaDto.class);
                if (config != null && config.chatGptInfo != null) {
                    ChatGptConfig.setChatGpt(context, config.chatGptInfo);
                }
                if (config != null) {
                    EventPreference.getInstance().saveEventToPreferences(context, config.events);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) AppLogger.e("MsgWgetReplies", e);
            }
        }
        broadcast(result("com.drabenia.android.brarinor.uc.action.RESPONSE_APP_CONFIG", "APP_CONFIG_MDP", resultCode));
    }

    /**
     * The upload address and its token (GET_FILE_UP_URL, one row: address, token) go to the upload
     * that asked for them: its request named the message's row and the file in its third and fourth
     * fields.
     */
    public void process_GET_FILE_UP_URL(Packet packet, BaseRequest data) {
        String[] asked = fields(packet, 4);
        FileUploadManager.getInstance(context).responseGET_FILE_UP_URL(context, packet.getErrorCode(), asked[2],
                data.getData("BODY"), packet.getBody(0, 1), asked[3]);
    }

    /**
     * A file sent again from the file box (GET_FILE_FWD, one cell: the file's details as the upload
     * gives them) goes to the send that asked for it: its request named the message's row in its
     * third field. The send goes on with the file message, or marks the row failed.
     */
    public void process_GET_FILE_FWD(Packet packet, BaseRequest data) {
        String[] asked = fields(packet, 3);
        String body = data.getData("BODY");
        FileUploadResultData result = packet.getErrorCode() == 100 && body != null
                ? new FileUploadResultData(body.trim(), "GET_FILE_FWD") : new FileUploadResultData();
        result.setDbColumnSeq(asked[2]);
        FileUploadManager.getInstance(context).responseWGET_GET_FILE_FWD(packet.getErrorCode(), asked[0], asked[1], true, result);
    }
}
