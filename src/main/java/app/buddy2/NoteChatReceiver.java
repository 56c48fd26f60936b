/*
 * Maps note, chat and profile intents onto BrariNorNetHandler requests. procesNoteChatMESSAGE
 * branches on the ACTION_COMMAND extra, while each send, ack, delete and read-confirm method
 * handles one intent kind directly. Every path reads extras with defaults and builds a response
 * action, either through joinWithTabs or as a fixed string. It passes that same action to the
 * fallback callback, so a caller matching on it sees the same value whether the request was sent
 * or refused. The handler and listeners are set once in the constructor and shared by all methods.
 */
package app.buddy2;

import android.content.Intent;

import java.util.ArrayList;

import app.async.StringUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.net.BrariNorNetHandler;

/**
 * Dispatches note and chat intents to BrariNorNetHandler. In every method, a false return from the
 * request triggers the matching listener callback with 1004 and null or -1 payloads instead.
 */
public class NoteChatReceiver extends TabJoiner
{
    /**
     * Fallback target: profile failures go to it directly, while note and chat failures go to its
     * mNoteChatListener.
     */
    public final ReceiveUCProtocol listeners;
    public final BrariNorNetHandler netHandler;

    public NoteChatReceiver(BrariNorNetHandler handler, ReceiveUCProtocol listeners)
    {
        super();
        this.listeners = listeners;
        netHandler = handler;
    }

    public void procesNoteChatMESSAGE(Intent intent)
    {
        // The start time is taken only when logging is on; the returns on a null intent or a null
        // command skip the elapsed-time log at the end.
        long enterTime = LogConfig.LOG_ENABLE ? System.currentTimeMillis() : -1;
        if (intent == null) {
            return;
        }

        String actionCommand = intent.getStringExtra("ACTION_COMMAND");
        if(LogConfig.LOG_ENABLE) {
            AppLogger.i("RequestUCProtocol", "onBrariNorServiceReceived actionCommand :: " + actionCommand);
        }
        if (actionCommand == null) {
            return;
        }
        else if (actionCommand.equals("GET_PROFILE")) {
            boolean isSelf = intent.getBooleanExtra("IsSelf", false);
            boolean isMask = intent.getBooleanExtra("IsMask", false);
            // IsCyhome defaults to true, while IsSelf and IsMask default to false.
            boolean isCyhome = intent.getBooleanExtra("IsCyhome", true);
            String[] cmnList = intent.getStringArrayExtra("CMN_LIST");
            String[] idList = intent.getStringArrayExtra("IDList");
            String responseAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", actionCommand);
            if(!netHandler.requestWGET_GET_PROFILE(responseAction, isSelf, isMask, cmnList, idList, isCyhome))
            {
                // This profile fallback is the only one in the method that calls listeners
                // directly rather than mNoteChatListener.
                listeners.onRecvWGET_GET_PROFILE(1004, responseAction, false, null, -1, -1);
            }
        } else if (actionCommand.equals("CHAT_ROOM_LIST")) {
            long timestamp = intent.getLongExtra("Timestamp", 0);
            int count = intent.getIntExtra("COUNT", 10);
            // The raw command itself is the response action here, not a joinWithTabs result.
            if(!netHandler.requestSCHT_LIST(actionCommand, timestamp, count)) {
                listeners.mNoteChatListener.onRecvSCHT_LIST(1004, actionCommand, null);
            }
        } else if (actionCommand.equals("BEFORE_CHAT_ROOM_LIST")) {
            String seq = intent.getStringExtra("Seq");
            // A missing Seq becomes "0" before the request is made.
            if(seq == null) {
                seq = "0";
            }
            boolean isBackward = intent.getBooleanExtra("Backward", true);
            int count = intent.getIntExtra("COUNT", 10);
            if(!netHandler.requestWGET_CHAT_LIST(actionCommand, seq, isBackward, count)) {
                listeners.mNoteChatListener.onRecvWGET_CHAT_LIST(1004, actionCommand, null);
            }
        } else if (actionCommand.equals("CHAT_MESSAGE_LIST")) {
            String roomID = intent.getStringExtra("RoomID");
            long seq = intent.getLongExtra("Seq", 0);
            long timeMillis = intent.getLongExtra("Timestamp", 0);
            int count = intent.getIntExtra("COUNT", 10);
            boolean isForward = intent.getBooleanExtra("IS_FORWARD", true);
            if(!netHandler.requestSCHT_BDY2(actionCommand, roomID, seq, timeMillis, count, isForward)) {
                listeners.mNoteChatListener.onRecvSCHT_BDY2(1004, actionCommand, null);
            }
        } else if(actionCommand.equals("BEFORE_CHAT_SEARCH_ROOM_LIST")) {
            String buddyId = intent.getStringExtra("BuddyID");
            int count = intent.getIntExtra("COUNT", 10);
            int page = intent.getIntExtra("Page", 1);
            // The search type is fixed to "user"; Page defaults to 1 and COUNT to 10.
            if(!netHandler.requestWGET_CHAT_SLIST(actionCommand, "user", buddyId, count, page)) {
                listeners.mNoteChatListener.onRecvWGET_CHAT_SLIST(1004, actionCommand, -1, -1, -1, null);
            }
        } else if (actionCommand.equals("BEFORE_CHAT_LIST")) {
            String seq = intent.getStringExtra("Seq");
            // This branch and CHAT_DELETE pass the plain message response action, so the command
            // is not part of the action their callbacks receive.
            if(!netHandler.requestWGET_CHAT_BODY("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", seq)) {
                listeners.mNoteChatListener.onRecvWGET_CHAT_BODY(1004, "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", null);
            }
        } else if (actionCommand.equals("CHAT_DELETE")) {
            String seq = intent.getStringExtra("Seq");
            if(!netHandler.requestWGET_CHAT_DEL("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", seq)) {
                listeners.mNoteChatListener.onRecvWGET_CHAT_DEL(1004, "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE");
            }
        } else if (actionCommand.equals("NOTE_RECENT_LIST")) {
            String seq = intent.getStringExtra("Seq");
            int count = intent.getIntExtra("COUNT", 10);
            String responseAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", actionCommand);
            // Besides the response action, the only argument that differs between this branch and
            // the two backward branches is the direction: "F" here, "B" there.
            if(!netHandler.requestWGET_RNOTE_LIST_BySeq(responseAction, seq, "F", count)) {
                listeners.mNoteChatListener.onRecvWGET_RNOTE_LIST(1004, responseAction, null);
            }
        } else if (actionCommand.equals("NOTE_RECENT_BY_BACKWARD")) {
            String period = intent.getStringExtra("Period");
            String seq = intent.getStringExtra("Seq");
            int count = intent.getIntExtra("COUNT", 10);
            String responseAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", actionCommand);
            // A non-blank Period is appended as a third part of the response action; a null or
            // blank Period keeps the two-part action built just above.
            if(!StringUtil.isNullOrBlank(period)) {
                responseAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", actionCommand, period);
            }
            if(!netHandler.requestWGET_RNOTE_LIST_BySeq(responseAction, seq, "B", count)) {
                listeners.mNoteChatListener.onRecvWGET_RNOTE_LIST(1004, responseAction, null);
            }
        } else if (actionCommand.equals("NOTE_RECENT_BY_BACKWARD_FOR_LOGIN")) {
            int page = intent.getIntExtra("Page", -1);
            String period = intent.getStringExtra("Period");
            String seq = intent.getStringExtra("Seq");
            int count = intent.getIntExtra("COUNT", 10);
            // Page defaults to -1 and is appended as text, e.g. Page 2 gives the message action,
            // the command and "2", and an absent Page gives "-1" as the third part.
            String responseAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", actionCommand, String.valueOf(page));
            // A non-blank Period replaces that action with one carrying the period instead of the
            // page, so the page is then no longer part of the response action.
            if(!StringUtil.isNullOrBlank(period)) {
                responseAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", actionCommand, period);
            }
            if(!netHandler.requestWGET_RNOTE_LIST_BySeq(responseAction, seq, "B", count)) {
                listeners.mNoteChatListener.onRecvWGET_RNOTE_LIST(1004, responseAction, null);
            }
        }

        if(LogConfig.LOG_ENABLE) {
            AppLogger.d("RequestUCProtocol", "processMessageAction time = ", System.currentTimeMillis() - enterTime);
        }
    }

    public void requestNoteChatFILE_SEND(Intent intent)
    {
        String roomID = intent.getStringExtra("RoomID");
        String target = intent.getStringExtra("TARGET");
        String eventType = intent.getStringExtra("EVENT_TYPE");
        String cookie = intent.getStringExtra("COOKIE");
        String fileName = intent.getStringExtra("FileName");
        String fileLinkTag = intent.getStringExtra("FileLinkTag");
        // MESSAGE_ID defaults to -1 and is passed both to the request and to the fallback
        // callback, so a failure is reported against the same message id.
        long messageId = intent.getLongExtra("MESSAGE_ID", -1);
        // The response action is built from the message action given twice, the number 18 and
        // RoomID; the info and text sends put 17 in that place, so for the same room a file send's
        // action differs from theirs only in that number.
        String responseAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", String.valueOf(18), roomID);
        if(!netHandler.requestCMSGForFile(responseAction, target, fileName, fileLinkTag, null, eventType, cookie, messageId)) {
            listeners.mNoteChatListener.onRecvCMSG(1004, responseAction, messageId, null, null, null, null, null);
        }
    }

    public void requestNoteChatINFO_SEND(Intent intent)
    {
        String roomID = intent.getStringExtra("RoomID");
        String target = intent.getStringExtra("TARGET");
        String eventType = intent.getStringExtra("EVENT_TYPE");
        String cookie = intent.getStringExtra("COOKIE");
        String text = intent.getStringExtra("TEXT");
        long messageId = intent.getLongExtra("MESSAGE_ID", -1);
        // Same layout as the file send but tagged 17; requestCMSGForInfo takes TEXT where the file
        // send takes FileName and FileLinkTag.
        String responseAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", String.valueOf(17), roomID);
        if(!netHandler.requestCMSGForInfo(responseAction, target, text, eventType, cookie, messageId)) {
            listeners.mNoteChatListener.onRecvCMSG(1004, responseAction, messageId, null, null, null, null, null);
        }
    }

    @Deprecated
    public void requestNoteChatMESSAGE_ACK(Intent intent)
    {
        // When the Cookies extra is absent, the single COOKIE is acknowledged. When Cookies is
        // present, every cookie in that list is acknowledged.
        ArrayList<String> cookies = (ArrayList)intent.getSerializableExtra("Cookies");
        if (cookies == null) {
            String cookie = intent.getStringExtra("COOKIE");
            // When COOKIE is also absent, a one-element array holding null is sent and reported.
            if(!netHandler.requestMACK("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", new String[]{cookie})) {
                listeners.mNoteChatListener.onRecvMACK(1004, "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", -1, new String[]{cookie});
            }
        } else {
            // The same array goes to the request and to the fallback, so the callback lists
            // exactly the cookies that were requested.
            String[] cookieArray = cookies.toArray(new String[0]);
            if(!netHandler.requestMACK("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", cookieArray)) {
                listeners.mNoteChatListener.onRecvMACK(1004, "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", -1, cookieArray);
            }
        }
    }

    //CMSG
    public void requestNoteChatMESSAGE_SEND(Intent intent)
    {
        String roomID = intent.getStringExtra("RoomID");
        // The response action matches requestNoteChatINFO_SEND exactly, so text and info sends
        // report through the same 17-tagged action; only the request method differs.
        String responseAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", String.valueOf(17), roomID);
        String target = intent.getStringExtra("TARGET");
        String eventType = intent.getStringExtra("EVENT_TYPE");
        String cookie = intent.getStringExtra("COOKIE");
        String text = intent.getStringExtra("TEXT");
        long messageId = intent.getLongExtra("MESSAGE_ID", -1);
        if(!netHandler.requestCMSG(responseAction, target, text, eventType, cookie, messageId)) {
            listeners.mNoteChatListener.onRecvCMSG(1004, responseAction, messageId, null, null, null, null, null);
        }
    }

    @Deprecated
    public void requestNoteChatRECENT_MESSAGE_LIST(Intent intent)
    {
        String seq = intent.getStringExtra("Seq");
        int count = intent.getIntExtra("COUNT", 10);
        // Empty strings are passed as both the response action and the direction, where the
        // note-list commands pass a built action and "F" or "B".
        if(!netHandler.requestWGET_RNOTE_LIST_BySeq("", seq, "", count)) {
            listeners.mNoteChatListener.onRecvWGET_RNOTE_LIST(1004, "", null);
        }
    }

    public void requestNoteESSAGE_DELETE(Intent intent)
    {
        String seq = intent.getStringExtra("SEQUENCE");
        // BOX_TYPE defaults to 'R' when the extra is absent.
        char box = intent.getCharExtra("BOX_TYPE", 'R');
        String cookie = intent.getStringExtra("COOKIE");
        if(!netHandler.requestWGET_NOTE_DEL("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", seq, box, cookie)) {
            // The fallback carries neither the sequence nor the cookie, only code 1004, the fixed
            // action and -1.
            listeners.mNoteChatListener.onRecvWGET_NOTE_DEL(1004, "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", -1);
        }
    }

    public void ruquestNoteChatMESSAGE_READ_CONFIRM(Intent intent)
    {
        String[] seq = intent.getStringArrayExtra("SEQUENCES");
        String roomID = intent.getStringExtra("RoomID");
        // RoomID is folded into the response action so the read-confirm result carries the room;
        // SEQUENCES is sent as given and is null when absent.
        String responseAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", roomID);
        if(!netHandler.requestWGET_READ_CONFIRM(responseAction, seq)) {
            listeners.mNoteChatListener.onRecvWGET_READ_CONFIRM(1004, responseAction, null);
        }
    }
    
}
