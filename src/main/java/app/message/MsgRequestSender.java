/*
 * Turns chat actions into Intents sent through LocalBroadcastManager, mostly on the REQUEST_MSG
 * action with an ACTION_COMMAND extra naming the operation. These actions are fetching, deleting
 * and searching messages, read receipts, public-key requests, ChatGPT and one-time-token requests,
 * and sending text, snap, mention, reply, info, meldenia and file messages. Send builders stamp a
 * new MsgData with the logged-in user's login ID and CMN and the current time. Forwards are
 * broadcast at once; new messages are first stored through MsgRoomManager.addNewSendMsg and
 * broadcast only when that returns true. sendMsgBroadcast is the shared exit that picks the
 * content-type and ContentStr extras from the numeric content type. File sends instead queue
 * through addSendFileMsg and hand off to FileUploadManager.
 */
package app.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.async.DateUtil;
import app.async.StringUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chat.file.MsgThumbBitmap;
import app.log.LogConfig;
import app.log.AppLogger;
import app.media.FileUtils;
import app.prefs.ChatGptConfig;
import app.prefs.LoginUtils;
import scov.SCOVContentParser;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.net.http.FileUploadResultData;
import com.drabenia.android.brarinor.lib.net.scov.SCOVMeldeniaContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVBombWbmlContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVBombWbmlSnapContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVFileContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVInfoContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVSnapContent;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgInfoData;
import com.drabenia.android.brarinor.uc3.msg.data.UploadFilesInfo;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Holds no instance state: every method works only from its arguments, the logged-in user from
 * LoginUtils and the singletons it calls, so the shared instance and the static methods behave
 * alike.
 */
public class MsgRequestSender {
    /**
     * Values for the by extra of message-list requests; isDBScan and isJumpMark compare against
     * the literal msg_mark, which must stay equal to MSG_BY_MSGLIST_MARK.
     */
    public static final String MSG_BY_MSGLIST = "msg";
    public static final String MSG_BY_MSGLIST_SCROLL = "msg_scroll";
    public static final String MSG_BY_MSGLIST_MARK = "msg_mark";
    /**
     * Tags sent as the by extra of REQUEST_SPLT_UCRT so the receiver can tell why keys were
     * requested: invitation, new room, or one buddy's key change.
     */
    public static final String UCRT_BY_SECRET_INVT = "invt";
    public static final String UCRT_BY_SECRET_NEW_ROOM = "new_room";
    public static final String UCRT_BY_SECRET_CHANGED_BUDDY = "changed_buddy";
    /**
     * Search tags: SEARCH_KEY_ROOM is always the by value of requestWB_SEARCH_NEW, and
     * SEARCH_KEY_MESSAGE_IN_ROOM is always that of requestWB_SERACH_RMESG.
     */
    public static final String SEARCH_KEY_ROOM = "room";
    public static final String SEARCH_KEY_MESSAGE = "message";
    public static final String SEARCH_KEY_MESSAGE_IN_ROOM = "message_in_room";
    public static final String SEARCH_KEY_MENTION = "mention";
    /**
     * Alias, so a reply search and a mention search send the same tag and compare equal.
     */
    public static final String SEARCH_KEY_REPLY = SEARCH_KEY_MENTION;

    public static MsgRequestSender instance;

    /**
     * Creates the shared instance on first use; the second null check inside the class lock stops
     * two threads that both saw null from each creating an instance.
     */
    public static MsgRequestSender getInstance() {
        if (instance == null) {
            synchronized (MsgRequestSender.class) {
                if (instance == null) {
                    instance = new MsgRequestSender();
                }
            }
        }

        return instance;
    }

    /**
     * True for every value except msg_mark, including null, so only a jump to a mark skips the DB
     * scan.
     */
    public static boolean isDBScan(String by) {
        return !"msg_mark".equals(by);
    }

    /**
     * Exact inverse of isDBScan for every input; null gives false.
     */
    public static boolean isJumpMark(String by) {
        return "msg_mark".equals(by);
    }

    /**
     * 대화방의 특정 메시지 하나를 lineSeq로 요청한다.
     */
    public void requestWB_GET_MSG2(Context context, String roomID,
                                   long lineSeq, String by) {

        if (LogConfig.LOG_ENABLE) {
            AppLogger.i("MsgDatSender", "requestWB_GET_MSG2() by=", by, " roomID=", roomID, ", lineSeq=", lineSeq, " (checkRequest)");
        }
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
            intent.putExtra("ACTION_COMMAND", "MESSAGE_PARTICULAR_DATA");
            // Reading the user's CMN inside the try means a failure there is caught and only
            // logged.
            intent.putExtra("CMN", LoginUtils.getBrariNorUser(context).mCMN);
            intent.putExtra("RoomID", roomID);
            // The single lineSeq is wrapped in a one-element long array because the Seqlist extra
            // is array-typed.
            long[] lineSeqs = new long[]{lineSeq};
            intent.putExtra("Seqlist", lineSeqs);
            intent.putExtra("by", by);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Form for the first load of a room: lineSeq 0, not forward, by msg and an empty by_type.
     */
    public void requestWB_GET_MSG(Context context, String roomID) {
        requestWB_GET_MSG(context, roomID, 0, false, MSG_BY_MSGLIST, "");
    }

    /**
     * updateTime is passed on as the by_type extra, not as a time; the Timestamp extra of that
     * request is always 0.
     */
    public void requestWB_GET_MSG(Context context, String roomID,
                                  long lineSeq, boolean isForward, String by, String updateTime) {
        requestMsgDataList(context, roomID, lineSeq, isForward, by, updateTime);
    }

    /**
     * Asks for messages deleted since the saved sync time, but only when the cache value from the
     * server differs from the saved one. Both values are multiplied by 1000 only for the log's
     * date display, so they are held as seconds.
     */
    public void requestWB_GET_DELETED_MESSAGE(Context context, String by, long newMsgDeleteCache) {
        long lastDeleteCache = MsgRoomManager.deletedMsgSyncManager.getRequestTime(context);
        // A saved time of zero or below counts as 0. Example: saved -1 and new 0 become 0 == 0, so
        // nothing is sent; saved -1 and new 500 become 0 against 500, so the request asks from
        // Timestamp 0.
        if (lastDeleteCache <= 0) {
            lastDeleteCache = 0;
        }
        if (LogConfig.LOG_ENABLE) {
            AppLogger.e("동기화", "requestWB_GET_DELETED_MESSAGE...",
                    " savedDeletedCache=", lastDeleteCache,
                    " (", DateUtil.getDisplayDateTime(context, lastDeleteCache * 1000L), ")",
                    ", LIN2/LIN3에서 받은값 newMsgDeleteCache=", newMsgDeleteCache,
                    " (", DateUtil.getDisplayDateTime(context, newMsgDeleteCache * 1000L), ")");
            if (lastDeleteCache == newMsgDeleteCache) {
                AppLogger.e("동기화", "requestWB_GET_DELETED_MESSAGE 캐시값이 같으므로 동기화하지 않음");
            }
        }
        if (lastDeleteCache == newMsgDeleteCache) { // 서버에서 새로 내려온 캐시가 저장한 캐시와 같다면 동기화하지 않는다.
            return;
        }
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
            intent.putExtra("ACTION_COMMAND", "MESSAGE_GET_DELETED");
            // The request sends the saved time, not newMsgDeleteCache, so the range starts at the
            // last sync point.
            intent.putExtra("Timestamp", lastDeleteCache);
            intent.putExtra("by", by);

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * 읽음을 확인하지 않거나,전송되지 않은 폭탄 메시지에 읽음 처리 요청
     */
    public void requestBombMsgReadCheck(Context c, String RoomID, long lineSeq) {
        requestBombMsgReadBroadcast(c, RoomID, lineSeq, "N");
    }

    /**
     * 폭탄 메시지 삭제 / 읽음 카운트 처리를 위해 사용
     */
    public void requestBombMsgReadConfirm(Context c, String RoomID, long lineSeq) {
        requestBombMsgReadBroadcast(c, RoomID, lineSeq, "Y");
    }

    // 폭탄 메시지 읽음 카운트를 위한 브로드 캐스트
    public static void requestBombMsgReadBroadcast(Context c, String RoomID,
                                                   long lineSeq, String bombCheck) {
        // Static so it can be called without the instance; the by extra is always msg whatever the
        // caller.
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
            intent.putExtra("ACTION_COMMAND", "MESSAGE_BOMB_MSG_READ_CHECK");
            intent.putExtra("CMN", LoginUtils.getBrariNorUser(c).mCMN);
            intent.putExtra("RoomID", RoomID);
            intent.putExtra("DEL_YN", bombCheck); // Y : 삭제 처리, N : 읽음 체크만
            intent.putExtra("LineSeq", lineSeq);

            intent.putExtra("by", "msg");

            LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Joins cmnList with semicolons, e.g. [a, b, c] gives a;b;c and an empty list gives an empty
     * string, then lets MsgUtil.getJoinerStrs turn that into the BuddyJoinerList value. The join
     * runs outside the try, so a null list throws to the caller.
     */
    public void requestInvt(Context context, String roomID, ArrayList<String> cmnList, byte[] publickKeyHash) {
        StringBuilder settingCmns = new StringBuilder();
        for(int i = 0; i < cmnList.size(); i++) {
            settingCmns.append(cmnList.get(i));
            if(i < cmnList.size()-1) {
                settingCmns.append(";");
            }
        }

        try {
            //초대유저들을 셋팅
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
            intent.putExtra("ACTION_COMMAND", "MESSAGE_INVITE_BUDDY");
            intent.putExtra("RoomID", roomID);
            intent.putExtra("BuddyJoinerList", MsgUtil.getJoinerStrs(context, settingCmns.toString(), false));
            // The caller's key-hash bytes are passed on unchanged as RoomSecret.
            intent.putExtra("RoomSecret", publickKeyHash);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }


    /**
     * 읽었던 메세지의 메세지 SEQ를 업데이트
     * @param lineSeq   메세지 SEQ
     */
    public void requestRecvMsgReadSeqInfo(Context context, String roomID, String lineSeq) {
        // Has no try block, so any exception reaches the caller. lineSeq goes out as a String
        // extra, while other commands here put LineSeq as a long, so the receiver must read the
        // type this command uses.
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
        intent.putExtra("ACTION_COMMAND", "MESSAGE_RECV_MSG_READ_SEQ_INFO");

        intent.putExtra("RoomID", roomID);
        intent.putExtra("LineSeq", lineSeq);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Form for one buddy whose key changed; wraps the CMN in a one-element list.
     */
    public void requestPublicKey(Context context, String cmn) {
        ArrayList<String> cmnList = new ArrayList<String>();
        cmnList.add(cmn);
        requestSplitUcrt(context, cmnList, UCRT_BY_SECRET_CHANGED_BUDDY);
    }

    /**
     * 초대 시에 공개키 요청
     */
    public void requestPublicKeyByInvt(Context context, ArrayList<Buddy> buddyList) {
        // Collects each buddy's cmn in list order; duplicates are kept.
        ArrayList<String> cmnList = new ArrayList<String>();
        for(Buddy b : buddyList) {
            cmnList.add(b.cmn);
        }

        requestSplitUcrt(context, cmnList, UCRT_BY_SECRET_INVT);
    }
    /**
     * Used for a new room; differs from the other overloads only by the new_room tag.
     */
    public void requestPublicKey(Context context, ArrayList<String> cmnList) {
        requestSplitUcrt(context, cmnList, UCRT_BY_SECRET_NEW_ROOM);
    }

    /**
     * Common sender for the three key requests. A null list is ignored, but an empty list is still
     * broadcast. Uses the REQUEST_SPLT_UCRT action, not REQUEST_MSG.
     */
    public static void requestSplitUcrt (Context c, ArrayList<String> cmnList, String by) {
        if (cmnList == null) return;

        try {
            Intent intent = new Intent();
            intent.setAction("com.drabenia.android.brarinor.uc.action.REQUEST_SPLT_UCRT");
            intent.putExtra("CMN_LIST", cmnList);
            intent.putExtra("by", by);

            LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
        } catch(Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    // 파일을 다시 업로드 하지 않고 기존 파일 키로 전달할 때 사용
    public void requestForwordFile(Context context, String roomID, boolean isForward, long lineSeq, boolean isMyRoom, String cmn, String cmn2, boolean isSecret, MsgFileData msgFileData, boolean isBomb, String clientKey, long orgSeq) {
        // Builds a file message that reuses the source message's existing file keys instead of
        // uploading again. A null source returns before anything is stored or sent.
        if(msgFileData == null) return;

        // One clock reading serves as milliseconds and, divided by 1000, as seconds in
        // makeSendFileDataMsg.
        long createTime = System.currentTimeMillis();
        String orgMsgSeq = "0";
        // An orgSeq of 0 or below is sent as the string 0.
        if (orgSeq > 0) {
            orgMsgSeq = String.valueOf(orgSeq);
        }

        // Starts as the single-file type 83; later steps may change it to 98 for a bomb image or
        // to 84 for several files.
        int contentType = 83;
        int direction = 1;
        int fileType = msgFileData.getFileType();
        String filePath = msgFileData.getFilePath();
        long fileSize = msgFileData.getFileSize();

        Uri uri = null;
        // Prefers the stored URI string; only when it is null or blank is a URI derived from the
        // file path.
        if(StringUtil.isNullOrBlank(msgFileData.getFileUri())) {
            uri = FileUtils.getUriFromPath(context, filePath);
        }
        else {
            uri = Uri.parse(msgFileData.getFileUri());
        }

        MsgData msgData = new MsgData();
        String loginID = LoginUtils.getBrariNorUser(context).mLoginID;
        String myCMN = LoginUtils.getBrariNorUser(context).mCMN;

        String convertUTCTime = DateUtil.convertUTC2LocalTime(createTime);
        msgData.makeSendFileDataMsg(contentType, orgMsgSeq, direction, loginID, myCMN, cmn, convertUTCTime, (createTime / 1000L), fileType, filePath, uri, fileSize, createTime, null, null, 0, "MESG", null, 1, clientKey, false, false, null);
        // file hash 받은 결과 값 전체 전달용 fileinfo에 저장
        FileUploadResultData data = new FileUploadResultData();
        // Called with the new message's file data and the source file data; the file key checked
        // below is read only after this call.
        data.setForwardFileInfo(msgData.getFileData(), msgFileData);

        // Tests the MIME type of the file data built above; a bomb image becomes type 98.
        applyBombImageMsg(context, isBomb, msgData.getFileData().getMimeType(), msgData);

        // request message 에 content 파라미터 셋팅 (파일) - multi file 지원
        String receiverCmns = msgData.getReceiverCmns();
        String findFileKey = msgData.getFileData().getFileKey();
        // A key string with more than one semicolon-separated key marks a multi-file message:
        // k1;k2 gives type 84, while k1 alone leaves the type as it was.
        if (!StringUtil.isNullOrBlank(findFileKey)) {
            String[] fileKeyArr = findFileKey.split(";");
            if (fileKeyArr != null && fileKeyArr.length > 1) {
                contentType = 84;
                msgData.setContentType(contentType);
            }
        }

        // file hash 받은 결과 값 전체 전달용 fileList 에 저장
        StringBuilder fileHashKey = new StringBuilder();
        String fileContent = msgFileData.getFileContent();
        // Parses the source's stored file content with the content-type string current at this
        // point, so it reflects any switch to 84 above. A null result skips both the multi-file
        // check and key collection.
        SCOVContent fileInfo = SCOVContentParser.getSCOVContent(msgData.getContentTypeStr(), fileContent);
        if (fileInfo != null) {
            SCOVFileContent fileContent2 = (SCOVFileContent)fileInfo;
            // multi file 지원
            ArrayList<BrariNorMsgFileData> fileList = fileContent2.fileDataList;
            // More than one entry also forces type 84, and the first entry's expiry is used for
            // the whole message.
            if (fileList.size() > 1) {
                contentType = 84;
                msgData.setContentType(contentType);

                long expiredTime = fileContent2.fileDataList.get(0).expiredTimeUTCSecond;
                msgData.getFileData().expiredTime = expiredTime;
            }

            // Joins each entry's fileKey with semicolons, e.g. keys a and b give a;b.
            for(int j = 0; j < fileList.size(); j++) {
                if(j > 0) fileHashKey.append(";");
                fileHashKey.append(fileList.get(j).fileKey);
            }
        }
        // Keys gathered from the parsed content win; the file data's own key is used only when
        // none were gathered.
        String hashKey = !fileHashKey.toString().isEmpty() ? fileHashKey.toString() : findFileKey;

        // A multi-file message keeps the source's full content string in its file data.
        if (msgData.getContentType() == 84) {
            msgData.getFileData().setFileContent(fileContent);
        }

        // Storage happens before the DB column sequence is read below; a non-forward send whose
        // sequence is not positive stops without caching or broadcasting.
        if (!isForward) {
            // 포워딩일때는 로컬메세지에 저장하지 않는다.
            MsgRoomManager.getInstance(context).addSendFileMsg(context, roomID, cmn, cmn2, null, msgData);
        }

        FileUploadManager uploadMgr = FileUploadManager.getInstance(context);

        // Forwards always proceed; non-forward sends proceed only when getdbColumnSeq() is
        // positive.
        if(isForward || msgData.getdbColumnSeq() > 0) {
            uploadMgr.addSendFileCacheInfo(msgData, roomID, isForward, isMyRoom, isSecret, false, null);

            // Broadcasts through FileTransferHelper.appContext rather than the caller's context.
            Context c = FileTransferHelper.appContext;
            long dbSeq = msgData.getdbColumnSeq();

            // Both branches send the same extras; only the command differs, FILES for type 84 and
            // FILE otherwise. Seq is the DB sequence turned into a string.
            if (msgData.getContentType() == 84) {
                if (LogConfig.LOG_ENABLE) AppLogger.e(FileUploadManager.logTag, "[파일업로드진행 묶음 이미지] 전달 시작....");
                Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
                intent.putExtra("ACTION_COMMAND", "MESSAGE_FORWORD_FILES");
                intent.putExtra("receiveCMNs", receiverCmns);
                intent.putExtra("IsForwardMe", isForward);
                intent.putExtra("IsMyRoom", isMyRoom);
                intent.putExtra("FileHashKey", hashKey);
                intent.putExtra("Seq", (dbSeq + ""));
                LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
            }
            else {
                if (LogConfig.LOG_ENABLE) AppLogger.e(FileUploadManager.logTag, "[파일업로드진행] 전달 시작....");
                Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
                intent.putExtra("ACTION_COMMAND", "MESSAGE_FORWORD_FILE");
                intent.putExtra("receiveCMNs", receiverCmns);
                intent.putExtra("IsForwardMe", isForward);
                intent.putExtra("IsMyRoom", isMyRoom);
                intent.putExtra("FileHashKey", hashKey);
                intent.putExtra("Seq", (dbSeq + ""));
                LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
            }
        }
    }

    /**
     * Asks for read-sequence info of the room's sent messages; no try block, so exceptions reach
     * the caller.
     */
    public void requestSendMsgReadSeqInfo(Context context, String roomID) {
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
        intent.putExtra("ACTION_COMMAND", "MESSAGE_SEND_MSG_READ_SEQ_INFO");
        intent.putExtra("RoomID", roomID);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns whether the message was stored, always true for a forward. The type picks bomb 96
     * first, then ChatGPT 71, else 65, so a bomb flag wins over isChatGpt.
     */
    public boolean requestSendWbmlMsg(Context context, String roomID,
                                            boolean isForward, long lineSeq, boolean isMyRoom,
                                            String fromCmn, String toCmn, String message,
                                            String sendContent, boolean isBombMsg, String clientKey,
                                            boolean isChatGptRoom, boolean isChatGpt,
                                            boolean isSecret, byte[] roomSecret) {
        int contentType = isBombMsg ? 96
                : isChatGpt ? 71 :
                65;

        MsgData msgData = new MsgData();
        String msg = message;

        // For a bomb, the JSON from SCOVBombWbmlContent becomes the content, and the text passed
        // on is a string resource looked up by its ID instead of the typed text.
        if (isBombMsg) {
            // 폭탄 메시지.
            msgData.makeBombMsgData(message);
            SCOVBombWbmlContent bombContent = new SCOVBombWbmlContent();
            bombContent.setBombWbmlMsgInfo(message);
            String content = bombContent.getJSON();
            msgData.setContent(content);
            msg = context.getString(2131951718);
        }

        return sendWbmlMsgInternal(context, contentType,
                roomID, isForward, lineSeq, isMyRoom, fromCmn, toCmn, msg,
                sendContent, isChatGptRoom, isChatGpt, isSecret, roomSecret, msgData, clientKey);
    }

    /**
     * Builds a mention (type 67) and returns the MsgData even when storage fails, so the result
     * does not show whether anything was sent. On the forward path isChatGptRoom is sent as false
     * whatever the argument.
     */
    public MsgData requestSendMentionMsg(Context context,
                                         boolean isForward, long lineSeq, boolean isMyRoom, String fromCmn, String toCmn, String roomID,
                                         String message, String sendContent, String clientKey, boolean isChatGptRoom,
                                         boolean isSecret, byte[] roomSecret) {
        String contentTypeStr = BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_MENTION_STR;
        int contentType = 67;

        String orgMsgSeq = "0";
        int direction = 1;
        String loginID = LoginUtils.getBrariNorUser(context).mLoginID;
        String myCMN = LoginUtils.getBrariNorUser(context).mCMN;

        long createTime = System.currentTimeMillis();
        String convertUTCTime = DateUtil.convertUTC2LocalTime(createTime);

        String msgID = clientKey;

        if(StringUtil.isNullOrBlank(clientKey)) {
            msgID = MsgUtil.getClientKey();
        }

        MsgData msgData = new MsgData();
        // Type, text and content are set before makeSendMentionMsgData, which also receives
        // message and sendContent; the content read afterwards goes out as ContentStr.
        msgData.setContentType(contentType);
        msgData.setMessage(message);
        msgData.setContent(sendContent);

        msgData.makeSendMentionMsgData(orgMsgSeq, direction, contentTypeStr, loginID, myCMN, fromCmn, convertUTCTime,
                (createTime / 1000), message, sendContent, 0,
                "MESG", createTime, msgID, null,
                5, isSecret, false);

        String msgContent = msgData.getContent();
        if(isForward) {
            sendMsgBroadcast(context, isForward, lineSeq, roomID, isMyRoom, msgData, msgContent, false, false, roomSecret);
        }
        else {
            boolean result = MsgRoomManager.getInstance(context).addNewSendMsg(context, roomID, fromCmn, toCmn, roomSecret, msgData);
            if(result) {
                sendMsgBroadcast(context, false, -1, roomID, isMyRoom, msgData, msgContent, isChatGptRoom, false, roomSecret);
            }
        }

        return msgData;
    }

    /**
     * Builds a reply, type 68, or 69 when isReplyMention. Unlike the mention builder it has no
     * forward path and always stores before sending.
     */
    public MsgData requestSendReplyMsg(Context context, boolean isReplyMention,
                                    boolean isMyRoom, String fromCmn, String toCmn, String roomID,
                                    String message, String sendContent, String clientKey,
                                    boolean isChatGptRoom, boolean isSecret, byte[] roomSecret) {

        String contentTypeStr = BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_REPLY_STR;
        int contentType = 68;

        if(isReplyMention) {
            contentTypeStr = BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_REPLY_MENTION_STR;
            contentType = 69;
        }
        String orgMsgSeq = "0";
        int direction = 1;
        String loginID = LoginUtils.getBrariNorUser(context).mLoginID;
        String myCMN = LoginUtils.getBrariNorUser(context).mCMN;

        long createTime = System.currentTimeMillis();
        String convertUTCTime = DateUtil.convertUTC2LocalTime(createTime);

        String msgID = clientKey;

        if(StringUtil.isNullOrBlank(clientKey)) {
            msgID = MsgUtil.getClientKey();
        }

        MsgData msgData = new MsgData();
        msgData.setContentType(contentType);
        msgData.setMessage(message);
        msgData.setContent(sendContent);

        msgData.makeSendReplyMsgData(orgMsgSeq, direction, contentTypeStr, loginID,
                myCMN, fromCmn, convertUTCTime, (createTime / 1000), message,
                sendContent, 0, "MESG",
                createTime, msgID, null, 5, isSecret, false);

        String msgContent = msgData.getContent();

        // Broadcasts only if storage returns true; the MsgData is returned either way.
        boolean result = MsgRoomManager.getInstance(context).addNewSendMsg(context, roomID, fromCmn, toCmn, roomSecret, msgData);
        if(result) {
            sendMsgBroadcast(context, false, -1, roomID, isMyRoom, msgData, msgContent, isChatGptRoom, false, roomSecret);
        }

        return msgData;
    }

    /**
     * Shared by plain, bomb and snap sends. Reads any content the caller already placed on msgData
     * before makeSendWbmlData, then reads it again after setEmoticon, and that second value is
     * what sendMsgBroadcast gets as sendContent.
     */
    public static boolean sendWbmlMsgInternal(Context context, int contentType, String roomID,
                                              boolean isForward, long lineSeq, boolean isMyRoom,
                                              String fromCmn, String toCmn, String message,
                                              String sendContent, boolean isChatGptRoom, boolean isChatGpt,
                                              boolean isSecret, byte[] roomSecretKey, MsgData msgData,
                                              String clientKey) {
        String orgMsgSeq = "0";
        int direction = 1;
        String loginID = LoginUtils.getBrariNorUser(context).mLoginID;
        String myCMN = LoginUtils.getBrariNorUser(context).mCMN;
        long createTime = System.currentTimeMillis();
        String convertUTCTime = DateUtil.convertUTC2LocalTime(createTime);
        String msgID = clientKey;

        // A null or blank clientKey gets a new key from MsgUtil, as in the mention, reply,
        // meldenia and info builders.
        if(StringUtil.isNullOrBlank(clientKey)) {
            msgID = MsgUtil.getClientKey();
        }

        // The type string is derived from the number, so callers pass only the number.
        String contentType_str = MsgUtil.getMsgContentTypeStr(contentType);
        String msgContent = msgData.getContent();

        msgData.makeSendWbmlData(contentType, contentType_str, orgMsgSeq,
                direction, loginID, myCMN, fromCmn, convertUTCTime,
                (createTime / 1000L), message, msgContent, 0, "MESG",
                createTime, msgID, null, 5, isSecret, false);

        msgData.setEmoticon(sendContent);
        msgContent = msgData.getContent();

        boolean result = false;
        // A forward skips storage, reports success and broadcasts with the caller's lineSeq. A new
        // message must be stored first; its broadcast uses seq -1 and happens only when storage
        // returns true.
        if(isForward) {
            result = true;
            sendMsgBroadcast(context, isForward, lineSeq, roomID, isMyRoom, msgData, msgContent, isChatGptRoom, isChatGpt, roomSecretKey);
        }
        else {
            result = MsgRoomManager.getInstance(context).addNewSendMsg(context, roomID, fromCmn, toCmn, roomSecretKey, msgData);
            if(result) {
                sendMsgBroadcast(context, false, -1, roomID, isMyRoom, msgData, msgContent, isChatGptRoom, isChatGpt, roomSecretKey);
            }
        }

        return result;
    }

    /**
     * Bomb snaps use 97, others 66. The internal send's result is dropped, so callers get no
     * success signal.
     */
    public void requestSendWbmlSnapMsg(Context context, String roomID,
                                             boolean isForward, long lineSeq, boolean isMyRoom,
                                             String fromCmn, String toCmn, String message,
                                             String sendContent, byte[] snapData, boolean isBombMsg,
                                             String clientKey, boolean isChatGptRoom, boolean isChatGpt,
                                             boolean isSecret, byte[] roomSecret) {
        int contentType = isBombMsg ? 97
                : 66;

        MsgData msgData = new MsgData();
        // The raw snap bytes are kept on the message and also embedded in the JSON content built
        // below.
        msgData.setWbmlSnapData(snapData);
        String msg = message;

        // makeBombMsgData runs before the switch, so the content set in case 97 is applied after
        // it.
        if (isBombMsg) {
            // 폭탄 메시지.
            msgData.makeBombMsgData(message);
        }

        // Only the two types chosen above can reach this switch, so it needs no default.
        switch (contentType) {
            case 66:
                SCOVSnapContent snapContent = new SCOVSnapContent();
                snapContent.setSnapData(snapData);
                msgData.setContent(snapContent.getJSON());
                break;
            case 97:
                SCOVBombWbmlSnapContent bombSnapContent = new SCOVBombWbmlSnapContent();
                bombSnapContent.setBombSnapMsgInfo(message, snapData);
                msgData.setContent(bombSnapContent.getJSON());
                // Same string-resource swap of the text as a bomb text message.
                msg = context.getString(2131951718);
                break;
        }

        // 스냅 메시지는 항상 새 메시지로 보낸다.
        sendWbmlMsgInternal(context, contentType,
                roomID, false, -1, isMyRoom, fromCmn, toCmn, msg,
                sendContent, isChatGptRoom, isChatGpt, isSecret, roomSecret, msgData, clientKey);
    }

    /**
     * Builds a message from meldenia detail data. It never forwards, stores first, broadcasts only
     * when storage succeeds, and returns the MsgData either way.
     */
    public MsgData requestSendMeldeniaMsg(Context context, String roomID, boolean isMyRoom, String fromCmn, String toCmn,
                                         String message, MeldeniaDetailData meldeniaData, String clientKey,
                                         boolean isChatGptRoom, boolean isSecret, byte[] roomSecretKey) {
        String orgMsgSeq = "0";
        int direction = 1;
        String loginID = LoginUtils.getBrariNorUser(context).mLoginID;
        String myCMN = LoginUtils.getBrariNorUser(context).mCMN;

        long createTime = System.currentTimeMillis();
        String convertUTCTime = DateUtil.convertUTC2LocalTime(createTime);

        String msgID = (StringUtil.isNullOrBlank(clientKey)) ? MsgUtil.getClientKey() : clientKey;

        MsgData msgData = new MsgData();
        // This reads content from a freshly created MsgData before any content is built. The
        // broadcast passes null because case 82 rebuilds ContentStr from the meldenia data.
        String msgContent = msgData.getContent();
        msgData.makeSendMeldeniaMsgData(orgMsgSeq, direction, loginID, myCMN, fromCmn,
                convertUTCTime, (createTime / 1000L), message, msgContent, 0,
                "MESG", createTime, msgID, null,
                5, isSecret, false, meldeniaData);

        boolean result = MsgRoomManager.getInstance(context).addNewSendMsg(context, roomID, fromCmn, toCmn, roomSecretKey, msgData);
        if(result) {
            sendMsgBroadcast(context, false, -1, roomID, isMyRoom, msgData, null, isChatGptRoom, false, roomSecretKey);
        }

        return msgData;
    }

    /**
     * Builds an info message from infoStr, which SCOVInfoContent parses as JSON; only the entry at
     * index 0 is used, and its memo becomes the message text. A null or blank infoStr leaves the
     * parser unset before index 0 is read.
     */
    public MsgData requestSendInfoMsg(Context context, String roomID,
                                   boolean isForward, long lineSeq, boolean isMyRoom,
                                   String cmn, String cmn2, String infoStr,
                                   String clientKey, boolean isChatGptRoom,
                                   boolean isSecret, byte[] roomSecretKey) {
        String orgMsgSeq = "0";
        int direction = 1;
        String loginID = LoginUtils.getBrariNorUser(context).mLoginID;
        String myCMN = LoginUtils.getBrariNorUser(context).mCMN;

        long createTime = System.currentTimeMillis();
        String convertUTCTime = DateUtil.convertUTC2LocalTime(createTime);

        String messageID = (StringUtil.isNullOrBlank(clientKey)) ? MsgUtil.getClientKey() : clientKey;

        SCOVInfoContent infoContent = new SCOVInfoContent();
        if(!StringUtil.isNullOrBlank(infoStr)) {
            infoContent.setJSON(infoStr);
        }

        MsgInfoData infData = infoContent.getMsgInfoData(0);

        MsgData msgData = new MsgData();
        // The content of a fresh MsgData is passed in; the broadcast below gets null as
        // sendContent because the info case rebuilds it from getInfoData().
        String msgContent = msgData.getContent();
        msgData.makeSendInfoMsgData(orgMsgSeq, direction, loginID, myCMN, cmn,
                convertUTCTime, (createTime / 1000L), infData.memo, msgContent, 0,
                "MESG", createTime, messageID, null,
                5, isSecret, false, infData);

        // Forwards broadcast at once with isChatGptRoom false; new sends store first through
        // addNewSendMsg with cmn and cmn2.
        if(isForward) {
            sendMsgBroadcast(context, isForward, lineSeq, roomID, isMyRoom, msgData, null, false, false, roomSecretKey);
        }
        else {
            boolean result = MsgRoomManager.getInstance(context).addNewSendMsg(context, roomID, cmn, cmn2, roomSecretKey, msgData);
            if(result) {
                sendMsgBroadcast(context, false, -1, roomID, isMyRoom, msgData, null, isChatGptRoom, false, roomSecretKey);
            }
        }

        return msgData;
    }

    /**
     * Sends one file, alone or as part of a batch. Without multiFiles it is type 83 stamped with
     * the clock; with multiFiles it is type 84 and createTime comes from
     * multiFiles.getMessageId(). Stores the message, starts the upload and returns the MsgData.
     */
    public MsgData requestSendFile(Context context, String cmn, String cmn2,
                                        String roomID, int fileGroupType, int mediaType,
                                        String filePath, Uri uri,
                                        long fileSize, long lineSeq, boolean isSecretFile,
                                        boolean isBomb, boolean isAutoDelete,
                                        String clientKey, boolean isMyRoom,
                                        boolean isSecret, byte[] roomSecretKey,
                                        int fileQuality, UploadFilesInfo multiFiles) {
        MsgData msgData = new MsgData();
        int contentType = (multiFiles == null) ?
                83 : 84;
        long createTime = (multiFiles == null) ? System.currentTimeMillis() : multiFiles.getMessageId();
        String orgMsgSeq = "0";
        // A positive lineSeq is kept as the original sequence; otherwise 0.
        if(lineSeq > 0) {
            orgMsgSeq = String.valueOf(lineSeq);
        }
        int direction = 1;
        String loginID = LoginUtils.getBrariNorUser(context).mLoginID;
        String myCMN = LoginUtils.getBrariNorUser(context).mCMN;

        String convertUTCTime = DateUtil.convertUTC2LocalTime(createTime);
        msgData.makeSendFileDataMsg(contentType, orgMsgSeq, direction, loginID, myCMN,
                cmn, convertUTCTime, (createTime / 1000), mediaType, filePath, uri,
                fileSize, createTime, null, null, 0,
                "MESG", null, 1,
                clientKey, isSecret, false, null);

        if (multiFiles != null) {
            msgData.setUploadFilesInfo(multiFiles);
            // Records this file's index in the batch by looking up its path in multiFiles.
            msgData.getFileData().multiFileIndex = multiFiles.getFileIndex(filePath);
        }

        MsgFileData fileData = msgData.getFileData();
        fileData.setFileGroup(fileGroupType); // 이미지, 파일 구분
        fileData.setFileTransType(260);
        fileData.setFileDelete(isAutoDelete);
        fileData.setFileQuality(fileQuality);
        // These settings are made before the thumbnail step and before storage, so the stored
        // message carries them.
        fileData.setFileTransStart();

        try {
            // Thumbnail sizing runs only when checkUploadThumbData() allows it; any exception is
            // logged and the send goes on.
            if (fileData.checkUploadThumbData()) {
                //no exception 에러대응. local 이면서 mime type이 없을 경우.
                String mimeType = fileData.getMimeType();
                // An empty MIME type is filled from MimeTypes.getMimeTypeByPath when a path
                // exists.
                if (TextUtils.isEmpty(mimeType) && filePath != null) {
                    mimeType = MimeTypes.getMimeTypeByPath(filePath);
                }
                fileData.setMimeType(mimeType);

                MsgThumbBitmap.setUploadBrariNorThumbSize(context, filePath, fileData);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }

        // Runs after the MIME fallback, so a type found from the path can still turn a bomb into
        // type 98.
        applyBombImageMsg(context, isBomb, msgData.getFileData().getMimeType(), msgData);

        // The bomb test reads the content type as set by applyBombImageMsg just above, and
        // encryption is decided only in secret rooms.
        if (isSecret) {
            // 보안 파일이거나 폭탄 메시지이면 암호화 파일로 설정한다.
            fileData.setEncryptedFile(isSecretFile || MsgUtil.isBombMsgType(msgData.getContentType()));
        }
        // Lists every path in the batch, not just this file. The opening text is 9 characters, so
        // the length test never adds a comma and only i > 0 does: paths a and b give {"ct" :
        // [{"filepath":"a"},{"filepath":"b"}] }. The same string goes to the file data and to
        // multiFiles.
        if(multiFiles != null) {
            StringBuilder cts = new StringBuilder();
            cts.append("{\"ct\" : [");
            for (int i = 0; i < multiFiles.getFiles().size(); i++) {
                String path = multiFiles.getFiles().get(i);
                if (i > 0 || cts.length() > 9) cts.append(",");
                cts.append("{\"filepath\":\"" + path + "\"}");
            }
            cts.append("] }");
            fileData.setFileContent(cts.toString());
            multiFiles.setOrgFileContent(cts.toString());
        }

        // 전송 큐에 넣어 보낸다.
        MsgRoomManager.getInstance(context).addSendFileMsg(context, roomID, cmn, cmn2, roomSecretKey, msgData);
        // The upload starts only after addSendFileMsg above has queued the message, and receives
        // the same MsgData.
        FileUploadManager.getInstance(context).uploadFile(context, roomID, isSecretFile, msgData, isMyRoom, isSecret, roomSecretKey);

        return msgData;
    }

    /**
     * Single-file variant, always type 83 and stamped with the clock. fileSize comes before uri
     * here, the reverse of the batch overload, so positional callers must match; uri is also
     * passed to thumbnail sizing.
     */
    public MsgData requestSendFile(Context context, String cmn, String cmn2,
                                        String roomID, int fileGroupType, int mediaType,
                                        String filePath, long fileSize, Uri uri, long lineSeq,
                                        boolean isSecretFile, boolean isBomb, boolean isAutoDelete,
                                        String clientKey, boolean isMyRoom, boolean isSecret,
                                        byte[] roomSecretKey, int fileQuality) {

        long createTime = System.currentTimeMillis();
        String orgMsgSeq = "0";

        if(lineSeq > 0) {
            orgMsgSeq = String.valueOf(lineSeq);
        }

        MsgData msgData = new MsgData();
        int contentType = 83;
        int direction = 1;
        String loginID = LoginUtils.getBrariNorUser(context).mLoginID;
        String myCMN = LoginUtils.getBrariNorUser(context).mCMN;

        String convertUTCTime = DateUtil.convertUTC2LocalTime(createTime);
        msgData.makeSendFileDataMsg(contentType, orgMsgSeq, direction, loginID, myCMN,
                cmn, convertUTCTime, (createTime / 1000), mediaType, filePath, uri,
                fileSize, createTime, null, null, 0,
                "MESG", null, 1,
                clientKey, isSecret, false, null);

        MsgFileData fileData = msgData.getFileData();

        fileData.setFileGroup(fileGroupType);// 이미지, 파일 구분
        fileData.setFileTransType(260);
        fileData.setFileDelete(isAutoDelete);
        fileData.setFileQuality(fileQuality);
        fileData.setFileTransStart();

        try {
            if (fileData.checkUploadThumbData()) {
                //no exception 에러대응. local 이면서 mime type이 없을 경우.
                String mimeType = fileData.getMimeType();
                if (TextUtils.isEmpty(mimeType) && filePath != null) {
                    mimeType = MimeTypes.getMimeTypeByPath(filePath);
                }
                fileData.setMimeType(mimeType);

                MsgThumbBitmap.setUploadBrariNorThumbSize(context, filePath, fileData, uri);
            }
        } catch(Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }

        applyBombImageMsg(context, isBomb, msgData.getFileData().getMimeType(), msgData);

        if (isSecret) {
            // 보안 파일이거나 폭탄 메시지이면 암호화 파일로 설정한다.
            fileData.setEncryptedFile(isSecretFile || MsgUtil.isBombMsgType(msgData.getContentType()));
        }

        // 전송 큐에 넣어 보낸다.
        MsgRoomManager.getInstance(context).addSendFileMsg(context, roomID, cmn, cmn2, roomSecretKey, msgData);
        FileUploadManager.getInstance(context).uploadFile(context, roomID, isSecretFile, msgData, isMyRoom, isSecret, roomSecretKey);

        return msgData;
    }

    /**
     * Only a bomb with an image MIME type changes anything: the type becomes 98, the text becomes
     * a string resource looked up by ID, and makeBombMsgData gets null. isBomb false or any other
     * MIME type leaves msgData untouched.
     */
    public static void applyBombImageMsg(Context context, boolean isBomb, String mimeType, MsgData msgData) {
        if (isBomb && MimeTypes.isImageMimeType(mimeType)) {
            msgData.setContentType(98);
            msgData.setMessage(context.getString(2131951718));
            msgData.makeBombMsgData(null);
        }
    }
    /**
     * Requests 20 messages from lineSeq with IS_FORWARD from isForwardMe, asking for the cmn and
     * name joiner fields; Timestamp is fixed at 0.
     */
    public static void requestMsgDataList(Context context,
                                          String roomID, long lineSeq, boolean isForwardMe,
                                          String by, String byType) {
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
            intent.putExtra("ACTION_COMMAND", "MESSAGE_DATA_LIST");

            intent.putExtra("CMN", LoginUtils.getBrariNorUser(context).mCMN);

            intent.putExtra("RoomID", roomID);

            intent.putExtra("IS_FORWARD", isForwardMe);
            intent.putExtra("COUNT", 20);

            intent.putExtra("Seq", lineSeq);

            intent.putExtra("JoinerField", "cmn|name");
            intent.putExtra("Timestamp", 0L);

            intent.putExtra("by", by);
            intent.putExtra("by_type", byType);

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Sends MESSAGE_SEND for a built message. Receivers come from MsgUtil.getRefCmns with isSelf,
     * and the extras for text and content are chosen by content type below.
     */
    public static void sendMsgBroadcast(Context c, boolean isForward, long seq, String roomID,
                                        boolean isSelf, MsgData msgData, String sendContent,
                                        boolean isChatGptRoom, boolean isSendToChatGpt, byte[] roomSecret) {
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
            intent.putExtra("ACTION_COMMAND", "MESSAGE_SEND");

            intent.putExtra("RoomID", roomID);
            intent.putExtra("CMN_LIST", MsgUtil.getRefCmns(c, isSelf, msgData.getReceiverCmns()));

            intent.putExtra("MESSAGE_ID", msgData.getMessageID());
            intent.putExtra("ClientKey",   msgData.getClientKey());
            intent.putExtra("IsForwardMe",  isForward);
            intent.putExtra("ForwardMeSeq", seq);
            intent.putExtra("IsSelf",  isSelf);

            intent.putExtra("IsSecretRoom", msgData.isSecretMsg());
            // Non-secret messages carry no RoomSecret extra at all.
            if (msgData.isSecretMsg()) {
                intent.putExtra("RoomSecret", roomSecret);
            }

            intent.putExtra("IsChatGptRoom", isChatGptRoom);
            intent.putExtra("IsChatGpt", isSendToChatGpt);

            // File types (83, 84, 98) take ContentStr from the file data. Info (80) and meldenia
            // (82) rebuild it from the stored data. The text types take it from the sendContent
            // argument.
            switch (msgData.getContentType()) {
                case 83:
                    intent.putExtra("MessageContentType", BrariNorMsgProperties.MSG_CONTENT_TYPE_FILE_STR);
                    intent.putExtra("ContentStr", msgData.getFileData().getFileContent());
                    break;
                case 84:
                    intent.putExtra("MessageContentType", BrariNorMsgProperties.MSG_CONTENT_TYPE_FILES_STR);
                    intent.putExtra("ContentStr", msgData.getFileData().getFileContent());
                    break;
                case 98:
                    intent.putExtra("Message", msgData.getMessage());
                    intent.putExtra("MessageContentType", BrariNorMsgProperties.MSG_CONTENT_TYPE_BOMB_FILE_STR);
                    intent.putExtra("ContentStr", msgData.getFileData().getFileContent());
                    break;
                case 80:
                    intent.putExtra("Message", msgData.getMessage());
                    intent.putExtra("MessageContentType", BrariNorMsgProperties.MSG_CONTENT_TYPE_INFO_STR);

                    SCOVInfoContent info = new SCOVInfoContent();
                    info.addMsgInfoData(msgData.getInfoData());
                    // A JSON failure is logged and the intent still goes out, only without
                    // ContentStr.
                    try {
                        intent.putExtra("ContentStr", info.getContentStr());
                    } catch (JSONException e) {
                        if (LogConfig.LOG_ENABLE) AppLogger.e("e", e);
                    }
                    break;
                case 82:
                    intent.putExtra("MessageContentType", BrariNorMsgProperties.MSG_CONTENT_TYPE_MELDENIA_STR);

                    SCOVMeldeniaContent meldeniaContent = new SCOVMeldeniaContent();
                    meldeniaContent.addMeldeniaData(msgData.getMeldeniaData());
                    // As with info content, a JSON failure still sends the intent without
                    // ContentStr.
                    try {
                        intent.putExtra("ContentStr", meldeniaContent.getJSON());
                    } catch (JSONException e) {
                        if (LogConfig.LOG_ENABLE) AppLogger.e("e", e);
                    }
                    break;

                case 96:
                    intent.putExtra("Message", msgData.getMessage());
                    intent.putExtra("MessageContentType", BrariNorMsgProperties.MSG_CONTENT_TYPE_BOMB_WBML_STR);
                    intent.putExtra("EMOTICON_INFO", msgData.getEmoticon());
                    intent.putExtra("ContentStr", sendContent);
                    break;
                case 97:
                    intent.putExtra("Message", msgData.getMessage());
                    intent.putExtra("MessageContentType", BrariNorMsgProperties.MSG_CONTENT_TYPE_BOMB_WBML_SNAP_STR);
                    intent.putExtra("EMOTICON_INFO", msgData.getEmoticon());
                    intent.putExtra("ContentStr", sendContent);
                    break;

                // Type 49 carries only text and type, with no ContentStr or emoticon.
                case 49:
                    intent.putExtra("Message", msgData.getMessage());
                    intent.putExtra("MessageContentType", BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_DELETE_STR);
                    break;

                // Types 65 and 71 produce identical extras here apart from the separate IsChatGpt
                // flag, and neither sends ContentStr.
                case 65:
                    intent.putExtra("Message", msgData.getMessage());
                    intent.putExtra("MessageContentType", BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_STR);
                    intent.putExtra("EMOTICON_INFO", msgData.getEmoticon());
                    break;
                case 71:
                    intent.putExtra("Message", msgData.getMessage());
                    intent.putExtra("MessageContentType", BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_STR);
                    intent.putExtra("EMOTICON_INFO", msgData.getEmoticon());
                    break;
                case 66:
                    intent.putExtra("Message", msgData.getMessage());
                    intent.putExtra("MessageContentType", BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_SNAP_STR);
                    intent.putExtra("EMOTICON_INFO", msgData.getEmoticon());
                    intent.putExtra("ContentStr", sendContent);
                    break;
                case 67:
                    intent.putExtra("Message", msgData.getMessage());
                    intent.putExtra("MessageContentType", BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_MENTION_STR);
                    intent.putExtra("EMOTICON_INFO", msgData.getEmoticon());
                    intent.putExtra("ContentStr", sendContent);
                    break;
                case 68:
                    intent.putExtra("Message", msgData.getMessage());
                    intent.putExtra("MessageContentType", BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_REPLY_STR);
                    intent.putExtra("EMOTICON_INFO", msgData.getEmoticon());
                    intent.putExtra("ContentStr", sendContent);
                    break;
                case 69:
                    intent.putExtra("Message", msgData.getMessage());
                    intent.putExtra("MessageContentType", BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_REPLY_MENTION_STR);
                    intent.putExtra("EMOTICON_INFO", msgData.getEmoticon());
                    intent.putExtra("ContentStr", sendContent);
                    break;
                default: // unsupported content type: nothing is sent
                    return;
            }
            LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Deletes one message. messageID is sent as DBColumnSeq and regDateTime as createTime;
     * multiFiles is a String sent as IsMultiFiles. No try block, so exceptions reach the caller.
     */
    public void requestWB_DEL_MESSAGE(Context c, String roomID, long seq, long messageID,
                                       long regDateTime, String multiFiles) {
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
        intent.putExtra("ACTION_COMMAND", "MESSAGE_DELETE");
        intent.putExtra("RoomID", roomID);
        intent.putExtra("LineSeq", seq);
        intent.putExtra("createTime", regDateTime);
        intent.putExtra("DBColumnSeq", messageID);
        intent.putExtra("IsMultiFiles", multiFiles);

        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    /**
     * Identifies the user by cmn and login id and the assistant by the CMN from ChatGptConfig;
     * onceMessageIgnore_YN is always N and osType AOS.
     */
    public void requestWB_GET_CHATGPT_GUIDE_MSG(Context context) {
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
            intent.putExtra("ACTION_COMMAND", "CHATGPT_GUIDE_MASSAGE");

            intent.putExtra("cmn", LoginUtils.getBrariNorUser(context).mCMN);
            intent.putExtra("id", LoginUtils.getBrariNorUser(context).mLoginID);

            intent.putExtra("cmnChatGPT", ChatGptConfig.getChatGpt(context).getCmn());
            intent.putExtra("onceMessageIgnore_YN", "N");
            intent.putExtra("osType", "AOS");

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Carries only the command, with no user or room extras.
     */
    public void requestWB_GET_CHATGPT_AGREE(Context context) {
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
            intent.putExtra("ACTION_COMMAND", "CHATGPT_AGREE");

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * The three overloads send the same command on REQUEST_GET_ONETIME_TOKEN and differ only in
     * which of TREE_ID, MOIM_ID and ErrorCode they fill; the others are empty strings, never
     * absent.
     */
    public void requestWB_GET_ONETIME_TOKEN(Context context, String subCode, String descPath, String link_st) {
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_GET_ONETIME_TOKEN");
            intent.putExtra("ACTION_COMMAND", "GET_ONETIME_TOKEN");

            intent.putExtra("BR_CODE", subCode);
            intent.putExtra("BR_PARAM", descPath);
            intent.putExtra("BR_TYPE", link_st);

            intent.putExtra("TREE_ID", "");
            intent.putExtra("MOIM_ID", "");
            intent.putExtra("ErrorCode", "");

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Variant that fills ErrorCode.
     */
    public void requestWB_GET_ONETIME_TOKEN(Context context, String subCode, String descPath, String link_st, String errorCode) {
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_GET_ONETIME_TOKEN");
            intent.putExtra("ACTION_COMMAND", "GET_ONETIME_TOKEN");

            intent.putExtra("BR_CODE", subCode);
            intent.putExtra("BR_PARAM", descPath);
            intent.putExtra("BR_TYPE", link_st);

            intent.putExtra("TREE_ID", "");
            intent.putExtra("MOIM_ID", "");
            intent.putExtra("ErrorCode", errorCode);

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }


    /**
     * Variant that fills TREE_ID and MOIM_ID.
     */
    public void requestWB_GET_ONETIME_TOKEN(Context context, String subCode, String descPath, String link_st, String treeID, String moimID) {
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_GET_ONETIME_TOKEN");
            intent.putExtra("ACTION_COMMAND", "GET_ONETIME_TOKEN");

            intent.putExtra("BR_CODE", subCode);
            intent.putExtra("BR_PARAM", descPath);
            intent.putExtra("BR_TYPE", link_st);

            intent.putExtra("TREE_ID", treeID);
            intent.putExtra("MOIM_ID", moimID);
            intent.putExtra("ErrorCode", "");

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }


    /**
     * The caller chooses the command through strCommand, while by is always message_in_room; asks
     * for 20 results of the given page in one room.
     */
    public void requestWB_SERACH_RMESG(Context context, String globalSearchText,
                                       String roomID, int page, String strCommand) {
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
            intent.putExtra("ACTION_COMMAND", strCommand);

            intent.putExtra("by", SEARCH_KEY_MESSAGE_IN_ROOM);
            intent.putExtra("keyword", globalSearchText);
            intent.putExtra("RoomID", roomID);
            intent.putExtra("COUNT", 20);
            intent.putExtra("Page", page);

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * The caller's by value goes out as keyType, and the by extra itself is always
     * SEARCH_KEY_ROOM; 20 results per page.
     */
    public void requestWB_SEARCH_NEW(Context context,
                                     String by, String globalSearchText, int page) {
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
            intent.putExtra("ACTION_COMMAND", "MESSAGE_SEARCH");

            intent.putExtra("by", SEARCH_KEY_ROOM); //by
            intent.putExtra("keyType", by); //type
            intent.putExtra("keyword", globalSearchText); //keyword
            intent.putExtra("COUNT", 20); //itemCnt
            intent.putExtra("Page", page); //pageNo

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Uses the REQUEST_GET_MSG action, not REQUEST_MSG. COUNT is a long 30 here while other
     * requests put an int 20; Intent extras keep their type, so the receiver must read it with the
     * long getter.
     */
    public void requestWB_GET_MENTION_MESG_ALL(Context context, int page, long timestamp) {
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_GET_MSG");

            intent.putExtra("ACTION_COMMAND", "MESSAGE_MENTION_ALL");
            intent.putExtra("by", "mention_list");
            intent.putExtra("Direction", "B");
            intent.putExtra("COUNT", 30L);

            intent.putExtra("Page", page);
            intent.putExtra("Timestamp", timestamp);

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Same as the all-rooms request but limited to one room from lineSeq, with no Page extra.
     */
    public void requestWB_GET_MENTION_MESG(Context context, String roomID, long lineSeq, long timestamp) {
        try {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_GET_MSG");

            intent.putExtra("ACTION_COMMAND", "MESSAGE_MENTION");
            intent.putExtra("by", "mention_list");
            intent.putExtra("Direction", "B");
            intent.putExtra("COUNT", 30L);

            intent.putExtra("RoomID", roomID);
            intent.putExtra("LineSeq", lineSeq);
            intent.putExtra("Timestamp", timestamp);

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }
}
