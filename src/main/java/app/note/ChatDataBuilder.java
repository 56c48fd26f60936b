/*
 * Turns incoming chat and room-list data into local broadcasts and sends follow-up paged requests,
 * each as a LocalBroadcastManager intent asking for pages of 20. buildSCHT_LIST walks a page of
 * rooms and asks for each room's lines, using the stored "action_latest_chat_seq" value and the
 * room's check sequence. It then moves that stored value forward and asks for the next room page
 * when the page is full. buildSCHT_BDY2 may ask for one more page of lines, buildRCHT_MMSG routes
 * live chat events by command and type, and buildSCHT_MMSG handles send results. State lives in
 * the preferences, the chat room database and one lazily created shared instance.
 */
package app.note;

import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.lib.data.message.BrariNorChat;
import com.drabenia.android.brarinor.lib.data.message.BrariNorMessageRoom;
import com.drabenia.android.brarinor.uc.note.data.ChatMessage;

import app.meldenia.ChatRoomDbManager;

import app.intent.IntentFactory;

import java.util.ArrayList;
import java.util.HashMap;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.MsgPreference;
import app.prefs.PrefManager;

import app.async.NumberUtils;
import app.async.StringUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


public class ChatDataBuilder
{

    /**
     * Set by getInstance on its first call and kept afterwards; later calls reuse it.
     */
    public static ChatDataBuilder sharedInstance;
    /**
     * Context used for every broadcast, preference read and database lookup for the life of the
     * instance.
     */
    public final Context context;

    public ChatDataBuilder(Context context)
    {
        this.context = context;
    }

    /**
     * Asks for a page of 20 chat lines of one room, starting from a sequence and timestamp; a null
     * seq sends nothing. A seq that doesn't parse is sent as 0 through the toLong default.
     */
    public void requestSCHT_BODY(String seq, long timestamp, String roomId)
    {
        if (seq != null)
        {
            Intent intent = IntentFactory.createRoomIntent("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE", "ACTION_COMMAND", "CHAT_MESSAGE_LIST", "RoomID", roomId);
            intent.putExtra("Timestamp", timestamp);
            intent.putExtra("Seq", NumberUtils.toLong(seq, 0L));
            intent.putExtra("COUNT", 20);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Same line request as requestSCHT_BODY but with no "Seq" extra, so the page is chosen by
     * timestamp alone; a timestamp of 0 or less sends nothing.
     */
    public void requestSCHT_BODY_ByUTC(long timestamp, String roomId)
    {
        if (timestamp > 0L)
        {
            Intent intent = IntentFactory.createRoomIntent("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE", "ACTION_COMMAND", "CHAT_MESSAGE_LIST", "RoomID", roomId);
            intent.putExtra("Timestamp", timestamp);
            intent.putExtra("COUNT", 20);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Asks for the next page of 20 rooms, using the stored "action_latest_chat_seq" value as the
     * timestamp. Once the sync-finished flag is set it returns at once. If the stored value is
     * missing, unparsable or not positive, it sends nothing and sets that flag, so later calls
     * stop as well.
     */
    public void requestSCHT_LIST_NewMsg(String trigger)
    {
        if (MsgPreference.getInstance(context).isFinishSCHTSync(context) == true) {
            AppLogger.i("NoteDataBuilder", "requestSCHT_LIST_NewMsg", " \ud55c\ubc88\uc774\ub77c\ub3c4 \uc644\uc804\ud788 \uc53d\ud06c\ud574\uc11c \ud0dc\uae45\ud588\uc73c\uba74 \ub354\uc774\uc0c1 \uc53d\ud06c\ud558\uc9c0 \uc54a\ub294\ub2e4. \ub561\uae30\uae30 FINISH");
            return;
        }
        // The default "0" sends a first run straight to the finishing branch at the end.
        String latestTime = PrefManager.getInstance().getValue(this.context, "action_latest_chat_seq", "0");
        long time = NumberUtils.toLong(latestTime, 0L);
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("ChatDataBuilder", "requestSCHT_LIST_NewMsg() latest_time=", latestTime, ", time=", time);
        }
        if (time > 0L)
        {
            Intent intent = IntentFactory.createIntent("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE", "ACTION_COMMAND", "CHAT_ROOM_LIST");
            intent.putExtra("Timestamp", time);
            intent.putExtra("COUNT", 20);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
            return;
        }
        AppLogger.i("NoteDataBuilder", "requestSCHT_LIST_NewMsg", " \ud55c\ubc88\ub3c4 \ub561\uae34\uc801\uc774 \uc5c6\ub294 \ucd5c\ucd08 \ubc84\uc804\uc774\ubbc0\ub85c SCHT_LIST \ub561\uae30\uc9c0 \uc54a\uc544\ub3c4 \ub41c\ub2e4. \ub561\uae30\uae30 FINISH");
        MsgPreference.getInstance(this.context).setFinishSCHTSync(this.context, true);
    }

    /**
     * Only the context of the first call is kept; contexts passed later are ignored.
     */
    public static ChatDataBuilder getInstance(Context context)
    {
        if (sharedInstance == null) {
            sharedInstance = new ChatDataBuilder(context);
        }
        return sharedInstance;
    }

    /**
     * Routes one live chat event to a broadcast carrying a ChatMessage built from it; null input
     * and unmatched command/type pairs send nothing. MESG with MSG or TRANS, and WHSP with TRANS
     * or a matching GTCON, go out as new messages. JOIN and QUIT go out only for room IDs that
     * start with "Z" and already exist in the chat room database.
     */
    public void buildRCHT_MMSG(BrariNorChat chat)
    {
        if (chat == null) {
            return;
        }
        if (LogConfig.LOG_ENABLE)
        {
            AppLogger.d("ChatDataBuilder", "buildRCHT_MMSG( ) ==================================================");
            AppLogger.d("ChatDataBuilder", "buildRCHT_MMSG( ) command=" + chat.getCommand() + ", commandType=" + chat.getCommandType());
            AppLogger.d("ChatDataBuilder", "buildRCHT_MMSG( ) from=", chat.getFrom(), ", getIdList()=", chat.getIdList(), ", getRef() :: ", chat.getRef());
        }
        if (chat.getCommand().equals("MESG"))
        {
            if (chat.getCommandType().equals("MSG"))
            {
                Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RECEIVE_NEW_CHAT_MESSAGE");
                intent.putExtra("message", new ChatMessage(chat));
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
            }
            else if (chat.getCommandType().equals("TRANS"))
            {
                // A TRANS body whose first line starts with "UNKNOWN" is dropped. If reading it
                // throws, for example a null body failing on split, the error is only printed and
                // the message is still broadcast.
                try
                {
                    String message = chat.getMessage(this.context);
                    if (message.split("\n")[0].startsWith("UNKNOWN")) {
                        return;
                    }
                }
                catch (Exception e)
                {
                    if (LogConfig.LOG_ENABLE) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RECEIVE_NEW_CHAT_MESSAGE");
                intent.putExtra("message", new ChatMessage(chat));
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
            }
        }
        else if (chat.getCommand().equals("JOIN")) {
            if (chat.getRoomID().startsWith("Z"))
            {
                if (ChatRoomDbManager.getInstance(this.context).isExistChatRoomID(chat.getRoomID()))
                {
                    Intent joinIntent = new Intent("com.drabenia.android.brarinor.uc.action.RECEIVE_JOIN_CHAT_MESSAGE");
                    joinIntent.putExtra("message", new ChatMessage(chat));
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(joinIntent);
                }
            }
        } else if (chat.getCommand().equals("QUIT")) {
            if (!chat.getRoomID().startsWith("Z")) {
                return;
            }
            if (!ChatRoomDbManager.getInstance(this.context).isExistChatRoomID(chat.getRoomID()))
            {
                AppLogger.d("ChatDataBuilder", "buildRCHT_MMSG( ) ", "\ud604\uc7ac \ubcf4\uace0 \uc788\ub294 \ub8f8\uc544\uc774\ub514\uac00 \uc5c6\ub294\ub370 \uc624\ub294 \ub8f8 \uc544\uc774\ub514\uac00 db \uc5d0 \uc874\uc7ac\ud558\uc9c0 \uc54a\ub294 \uc544\uc774\ub514\uc774\ubbc0\ub85c \ucc98\ub9ac \uc548\ud568");
                return;
            }
            Intent quitIntent = new Intent("com.drabenia.android.brarinor.uc.action.RECEIVE_QUIT_CHAT_MESSAGE");
            quitIntent.putExtra("message", new ChatMessage(chat));
            // QUIT tells receivers the room is no longer open.
            quitIntent.putExtra("IsOpen", false);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(quitIntent);
        }
        else if (chat.getCommand().equals("WHSP"))
        {
            // Same "UNKNOWN" first-line filter as for MESG TRANS, applied here to the packet data.
            if (chat.getCommandType().equals("TRANS")) {
                try
                {
                    String packetData = chat.getSSPacketData();
                    if (packetData.split("\n")[0].startsWith("UNKNOWN")) {
                        return;
                    }
                }
                catch (Exception e)
                {
                    if (LogConfig.LOG_ENABLE) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RECEIVE_NEW_CHAT_MESSAGE");
                intent.putExtra("message", new ChatMessage(chat));
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
            }
            else if ((chat.getCommandType().equals("GTCON")) && (chat.getSSPacketData() != null))
            {
                String packetData = chat.getSSPacketData();
                if ((packetData.contains("NACK")) || (packetData.contains("GIFT")) || (packetData.contains("REQUEST")))
                {
                    ChatMessage chatMessage = new ChatMessage(chat);
                    Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RECEIVE_NEW_CHAT_MESSAGE");
                    intent.putExtra("message", chatMessage);
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * Indexes a page of chat lines by line sequence and may ask for another page of the same room.
     * Keys come from String.valueOf of a number, so they are never null or empty and every item is
     * stored; on a duplicate sequence the later message wins.
     */
    public void buildSCHT_BDY2(String action, ArrayList<BrariNorChat> list)
    {
        if ((list != null) && (list.size() > 0))
        {
            // The check sequence is read only for the room of the first item.
            String recentChatCheckSeq = ChatRoomDbManager.getInstance(this.context).getRecentChatCheckSeq(list.get(0).getRoomID());
            int size = list.size();
            HashMap chatsBySeq = new HashMap(size);
            String[] seqs = new String[size];
            String roomId = null;

            for (int i = 0; i < size; i++)
            {
                ChatMessage chatMessage = new ChatMessage(list.get(i));

                String lineSeq = String.valueOf(chatMessage.getLineSeq());

                if ((lineSeq != null) && (!lineSeq.equals("")))
                {
                    chatsBySeq.put(lineSeq, chatMessage);
                    seqs[i] = lineSeq;
                    roomId = chatMessage.getRoomID();
                }
            }

            // The follow-up request needs a full page of 20 and a parsed check sequence below 0;
            // an unparsable value becomes 0 and fails the test. It uses the UTC time of the last
            // item whose line sequence is 0, or -1 if none. For example, if items 5 and 12 have
            // sequence 0, item 12's time is sent with seq "0".
            if ((0L > NumberUtils.toLong(recentChatCheckSeq, 0L)) && (size == 20))
            {
                long utcTime = -1L;
                for (BrariNorChat chat : list)
                {
                    if (chat.getLineSeq() == 0L)
                        utcTime = chat.getUtcTime();
                }
                requestSCHT_BODY(String.valueOf(0L), utcTime, roomId);
            }
        }
    }

    /**
     * Handles one page of rooms: requests each room's lines, tracks the largest update timestamp,
     * then advances the stored latest value and pages on. A null list does nothing.
     */
    public void buildSCHT_LIST(ArrayList<BrariNorMessageRoom> list)
    {
        if (list != null)
        {
            long currentTime = 0L;
            AppLogger.i("ChatDataBuilder", "buildSCHT_LIST( ) ", "currentTime :: ", currentTime);
            long latestChatSeq = NumberUtils.toLong(PrefManager.getInstance().getValue(this.context, "action_latest_chat_seq", "0"), 0L);
            long latestUpdate = 0L;
            for (BrariNorMessageRoom room : list)
            {
                if (latestUpdate < room.getUpdateTimestamp())
                {
                    latestUpdate = room.getUpdateTimestamp();
                }
                // A stored value of -1 skips every per-room request.
                if (latestChatSeq != -1L)
                {
                    String recentChatCheckSeq = ChatRoomDbManager.getInstance(this.context).getRecentChatCheckSeq(room.getRoomID());
                    // A check sequence of exactly "0" makes the request go by timestamp only; any
                    // other value goes through requestSCHT_BODY, which drops null. For example,
                    // with a stored value of 1000, a room at "0" gets a by-UTC request at 1000,
                    // and a room at "57" gets seq 57 with timestamp 1000.
                    if ((recentChatCheckSeq != null) && (recentChatCheckSeq.equals("0")))
                    {
                        requestSCHT_BODY_ByUTC(latestChatSeq, room.getRoomID());
                        continue;
                    }
                    requestSCHT_BODY(recentChatCheckSeq, latestChatSeq, room.getRoomID());
                }
            }
            // The stored value only moves forward from a positive value: stored 1000 and a page
            // maximum of 1500 stores "1500", while a maximum of 900 keeps 1000.
            if ((latestChatSeq > 0L) && (latestUpdate > 0L) && (latestUpdate > latestChatSeq))
                PrefManager.getInstance().putValue(this.context, "action_latest_chat_seq", String.valueOf(latestUpdate));
            // A full page means more rooms may follow, so the next page is requested with the
            // value just saved; the -1 update below is skipped in that case.
            if (list.size() == 20)
            {
                requestSCHT_LIST_NewMsg("afterLogin");
                return;
            }
            // From -1, any positive page maximum replaces the stored value, but only on a short,
            // final page.
            if ((latestChatSeq == -1L) && (latestUpdate > 0L) && (latestUpdate > latestChatSeq))
                PrefManager.getInstance().putValue(this.context, "action_latest_chat_seq", String.valueOf(latestUpdate));
        }
    }

    /**
     * Handles the result of sending a message. For a "Z" room with result code 422, or any code
     * whose decimal text starts with "34" such as 340 or 3412, it broadcasts a closed-room
     * response and stops. Otherwise, when messageId is positive and roomId is not blank, a stored
     * message whose room ID is still "0" gets roomId.
     */
    public void buildSCHT_MMSG(int resultCode, String responseAction, String roomId, long timestamp, long lineSeq, String[] idList, long messageId)
    {
        if ((roomId != null) && (roomId.startsWith("Z")) && ((resultCode == 422) || (String.valueOf(resultCode).startsWith("34"))))
        {
            if (LogConfig.LOG_ENABLE)
            {
                AppLogger.d("ChatDataBuilder", "buildSCHT_MMSG :: 종료된 대화로 처리함 resultCoe=" + resultCode);
                AppLogger.d("ChatDataBuilder", "buildRCHT_MMSG( ) responseAction=" + responseAction + ", msgID=" + messageId);
            }
            Intent intent = new Intent();
            intent.setAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE");
            intent.putExtra("ACTION_COMMAND", responseAction);
            intent.putExtra("RESULT_CODE", resultCode);
            intent.putExtra("IsOpen", false);
            intent.putExtra("MESSAGE_ID", messageId);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
            return;
        }
        if (LogConfig.LOG_ENABLE)
        {
            AppLogger.d("ChatDataBuilder", "buildSCHT_MMSG :: 2222 resultCoe=" + resultCode + "====================================================");
            AppLogger.d("ChatDataBuilder", "buildRCHT_MMSG( ) responseAction=" + responseAction + ", msgID=" + messageId);
        }
        if ((messageId > 0L) && (!StringUtil.isNullOrBlank(roomId)))
        {
            ChatRoomDbManager chatRoomDbManager = ChatRoomDbManager.getInstance(this.context);
            String chatRoomId = chatRoomDbManager.getChatRoomIdByMessageId(messageId);
            // Only a stored room ID of exactly "0" is replaced, so a message that already has a
            // room keeps it.
            if ((chatRoomId != null) && (chatRoomId.equals("0")) && (!StringUtil.isNullOrBlank(roomId)))
                chatRoomDbManager.updateChatRoomId(String.valueOf(messageId), roomId);
        }
    }
}
