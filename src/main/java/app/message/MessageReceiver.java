/*
 * Turns incoming chat-server traffic into updates of the in-memory room state held by
 * MsgRoomManager, local database writes, notifications and app-local broadcasts. That traffic
 * includes history pages, pushed messages, invites, quits, send acknowledgements, read and typing
 * alerts, deletions and replies to updateBombMsg reads. One process-wide instance holds the
 * application context and two builders: MessageConverter turns received messages into display
 * items, and RoomEventMsgBuilder builds invite and quit items. History pages enter through
 * buildWB_GET_MSG or buildWB_GET_MSG2, which work out whether the page is full and then share
 * processMsgData2, where already stored messages are dropped and the rest are built, saved and
 * announced. Most handlers end by sending an Intent through LocalBroadcastManager, so screens
 * learn of the outcome without holding a reference to this class.
 */
package app.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.async.NumberUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.download.FileBoxDataManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.MsgNotiManager;
import app.prefs.LoginUtils;
import app.push.PushUtil;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorDeletedMsgs;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsg;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.net.scov.SCOVHeader;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgDataBase;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.data.BrariNorMsgComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps no per-request state; every handler reads its inputs from arguments and writes results to
 * MsgRoomManager, MessageValues or broadcasts.
 */
public final class MessageReceiver {
    /**
     * Volatile so that other threads see the instance assigned at the end of getInstance with its
     * fields already set.
     */
    public static volatile MessageReceiver instance;
    /**
     * Context from the first getInstance call; later calls keep it, and it is used for every room
     * manager, database and broadcast lookup.
     */
    public Context context;
    public MessageConverter msgDataFactory;
    public RoomEventMsgBuilder msgBaseFactory;

    /**
     * Double-checked locking: the unlocked null test avoids synchronizing after creation, and the
     * second test inside the lock stops two racing threads from each creating an instance. The
     * context argument only matters on the call that creates the instance.
     */
    public static MessageReceiver getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageReceiver.class) {
                if (instance == null) {
                    MessageReceiver messageReceiver = new MessageReceiver();
                    messageReceiver.context = context;
                    messageReceiver.msgDataFactory = new MessageConverter();
                    messageReceiver.msgBaseFactory = new RoomEventMsgBuilder();
                    // Published only after all three fields are set, so a reader passing the first
                    // null check never sees a half-built receiver.
                    instance = messageReceiver;
                }
            }
        }
        return instance;
    }

    // Only the newest received message of a full, non-forward request is checked against the stored history.
    public final boolean isPrevSeqExist(String roomID, boolean isForward, boolean isFullData, long lineSeq, long recvLastMsgSeq) {
        // Forward requests always count as having a previous message, and so does every message
        // other than the one at recvLastMsgSeq. Example with recvLastMsgSeq 50: lineSeq 50 on a
        // full page triggers the database lookup, while lineSeq 49, or 50 on a short page, returns
        // true without a lookup.
        return isForward || (lineSeq == recvLastMsgSeq && isFullData ? MsgUtil.isExistPreviousMsg(this.context, roomID, lineSeq) : true);
    }

    /**
     * Shared by both history entry points. isShowNoti decides whether the highest-sequence new
     * item raises a notification, and isDBUpdate decides whether built items go to
     * MsgRoomManager.addMsgDataList. isFullData together with isForward feeds isPrevSeqExist.
     * Exactly one broadcast is sent on each call, whether or not anything was received.
     */
    public final void processMsgData2(String roomID, String actionCommand, ArrayList<BrariNorMsg> recvBrariNorMsgList, boolean isShowNoti, boolean isDBUpdate, boolean isFullData, String reqSeq, boolean isForward,
                                 String reqType, String roomAction) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.i("b", new Object[]{"processMsgData() actionCommand=" + actionCommand, ", by=" + reqType, ", type=", roomAction, ", roomID=", roomID});
            AppLogger.i("b", new Object[]{"processMsgData() isShowNoti=" + isShowNoti, ", isDBUpdate=" + isDBUpdate});
            AppLogger.i("b", new Object[]{"processMsgData() isFullData=" + isFullData, ", isForward=" + isForward, ", reqSeq=" + reqSeq});
            if (recvBrariNorMsgList != null) {
                AppLogger.i("b", new Object[]{"processMsgData() recvBrariNorMsgList.size() = " + recvBrariNorMsgList.size()});
            }
        }
        // The reply is built up front with result code 100 so the empty-list path can still send
        // it; MSG_DATA is only added later when new items were built.
        Intent outIntent = new Intent();
        outIntent.setAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
        outIntent.putExtra("ACTION_COMMAND", actionCommand);
        outIntent.putExtra("RESULT_CODE", 100);
        outIntent.putExtra("RoomID", roomID);
        outIntent.putExtra("LineSeq", reqSeq);
        outIntent.putExtra("IS_FORWARD", isForward);
        outIntent.putExtra("by", reqType);
        outIntent.putExtra("by_type", roomAction);
        Context context = this.context;
        if (recvBrariNorMsgList != null && !recvBrariNorMsgList.isEmpty()) {
            long recvLastMsgSeq = 0;
            int recvMsgSize_BeforeCompare = recvBrariNorMsgList.size();
            // Sorted before indexing, so lineSeqArray[0] below is whichever message the comparator
            // places first; that value becomes recvLastMsgSeq for isPrevSeqExist.
            Collections.sort(recvBrariNorMsgList, new BrariNorMsgComparator());
            // Keyed by line sequence: two received messages with the same positive sequence
            // collapse into one, and the later one in sorted order wins. Messages with a sequence
            // of zero or less never enter the map, so they are never built.
            HashMap<Long, BrariNorMsg> recvMsgMap = new HashMap(recvMsgSize_BeforeCompare);
            // Parallel to the sorted list. A slot stays 0 (sequence) or null (client key) when the
            // message is null, has no positive sequence or has no client key, and both arrays are
            // passed whole to the database calls.
            long[] lineSeqArray = new long[recvMsgSize_BeforeCompare];
            String[] clientKeyArray = new String[recvMsgSize_BeforeCompare];
            int i = 0;
            while (i < recvMsgSize_BeforeCompare) {
                BrariNorMsg mData = recvBrariNorMsgList.get(i);
                if (mData != null) {
                    long lineSeq = mData.getLineSeq();
                    if (lineSeq > 0) {
                        recvMsgMap.put(Long.valueOf(lineSeq), mData);
                        lineSeqArray[i] = lineSeq;
                    }
                    String clientKey = mData.getClientKey();
                    if (clientKey != null) {
                        clientKeyArray[i] = clientKey;
                    }
                }
                i++;
            }
            recvLastMsgSeq = lineSeqArray[0];
            int roomIDNo = MsgRoomManager.getInstance(context).getRoomIDNo(context, roomID);
            // Kept as a string and parsed later with a default of 0, so a missing value makes any
            // positive received sequence look newer.
            String roomLastMsgSeq = MessageValues.getInstance(context).selectLatestMsgSeq(roomID);
            // Holds, for received sequences already in the database, a Boolean per sequence that
            // is tested below; every sequence in this map is treated as already stored.
            HashMap<Long, Boolean> msgDataExistInfoMap = MessageValues.getInstance(context).selectExistMsgDataInfo(roomIDNo, lineSeqArray);
            if (LogConfig.LOG_ENABLE) {
                AppLogger.d("b", new Object[]{"processMsgData() 룸 DB 에서 해당 룸의 가장 최신 메시지 roomLastMsgSeq = " + roomLastMsgSeq});
                AppLogger.i("b", new Object[]{"processMsgData() 중복 제거하기 전 받은 메세지 갯수 recvMsgMap.size()=", Integer.valueOf(recvMsgMap.size())});
                AppLogger.i("b", new Object[]{"processMsgData() 수신 메시지중 가장 최신 메시지 recvLastMsgSeq = " + recvLastMsgSeq});
            }
            // Failed local copies whose client keys match received messages are deleted from the
            // database; the returned ids are then dropped from memory too, so the room list does
            // not show the message twice.
            ArrayList<Long> deletedList = MessageValues.getInstance(context).deleteDuplicatedFailMsg(String.valueOf(roomIDNo), clientKeyArray);
            if (!deletedList.isEmpty()) {
                MsgRoomManager.getInstance(context).removeMsgsFromMemory(roomID, deletedList);
            }
            if (msgDataExistInfoMap != null) {
                Iterator<Long> existIter = msgDataExistInfoMap.keySet().iterator();
                while (existIter.hasNext()) {
                    Long existLineSeq = existIter.next();
                    long lineSeq = existLineSeq;
                    // Already stored messages are not rebuilt. For those whose stored Boolean is
                    // false, the room manager's previous-sequence flag for that sequence is set to
                    // true when isPrevSeqExist agrees.
                    recvMsgMap.remove(existLineSeq);
                    if (!msgDataExistInfoMap.get(existLineSeq).booleanValue() && isPrevSeqExist(roomID, isForward, isFullData, lineSeq, recvLastMsgSeq)) {
                        MsgRoomManager.getInstance(context).setMsgPrevSeqFlag(roomID, lineSeq, true);
                    }
                }
            }
            if (LogConfig.LOG_ENABLE) {
                AppLogger.d("b", new Object[]{"processMsgData() 중복 제거하고 나서 진짜 메세지 갯수 recvMsgMap.size()=", Integer.valueOf(recvMsgMap.size())});
            }
            // Only sequences not yet in the database remain here; commands other than QUIT, INVT
            // and MESG produce no item.
            if (recvMsgMap.size() != 0) {
                ArrayList msgDataList = new ArrayList();
                Iterator<Long> keyIter = recvMsgMap.keySet().iterator();
                while (keyIter.hasNext()) {
                    long recvLineSeq = keyIter.next().longValue();
                    BrariNorMsg recvMsg = recvMsgMap.get(Long.valueOf(recvLineSeq));
                    if (recvMsg != null) {
                        if ("QUIT".equals(recvMsg.getCommand())) {
                            // Built with the flags (false, true, false), unlike the live quit path
                            // in buildReceiveSCOV_QUIT; the item is kept only when the builder
                            // returns one.
                            MsgDataBase msgBase = this.msgBaseFactory.buildQuitMessage(this.context, recvMsg, false, true, false);
                            if (msgBase != null) {
                                msgBase.isExistPrevSeq = true;
                                msgBase.isExistPrevSeq = isPrevSeqExist(roomID, isForward, isFullData, recvLineSeq, recvLastMsgSeq);
                                msgDataList.add(msgBase);
                            }
                        } else if ("INVT".equals(recvMsg.getCommand())) {
                            MsgDataBase msgBase = this.msgBaseFactory.buildInviteMessage(this.context, recvMsg, false, false, false);
                            if (msgBase != null) {
                                msgBase.isExistPrevSeq = isPrevSeqExist(roomID, isForward, isFullData, recvLineSeq, recvLastMsgSeq);
                                msgDataList.add(msgBase);
                            }
                        } else if ("MESG".equals(recvMsg.getCommand())) {
                            // One received message can expand to several items, and every item
                            // from it gets the same previous-sequence flag. The outer index i is
                            // reused here because the first loop has finished with it.
                            ArrayList<MsgData> oneRoundList = this.msgDataFactory.toMsgDataList(context, recvMsg);
                            i = 0;
                            while (i < oneRoundList.size()) {
                                MsgDataBase msgBase = oneRoundList.get(i);
                                if (msgBase != null) {
                                    msgBase.isExistPrevSeq = isPrevSeqExist(roomID, isForward, isFullData, recvLineSeq, recvLastMsgSeq);
                                    msgDataList.add(msgBase);
                                }
                                i++;
                            }
                        }
                    }
                }
                // Stays 0 when no item has a positive sequence, which also keeps the room-info
                // request below from firing.
                long retLastSequence = 0;
                long roomLastSeq = NumberUtils.toLong(roomLastMsgSeq, 0L);
                if (msgDataList.size() > 0) {
                    if (isDBUpdate) {
                        // Skipped when the caller asks for no update, as buildWB_GET_MSG2 does for
                        // the room currently open; the items are still used for the broadcast and
                        // the notification.
                        MsgRoomManager.getInstance(context).addMsgDataList(this.context, roomID, isForward, reqType, msgDataList);
                    }
                    MsgData lastMsgData = null;
                    // Finds the item with the highest sequence; on ties the first one met is kept
                    // because the test is strictly greater. Example: sequences 7, 9, 9 give 9 and
                    // the first item with 9.
                    Iterator dataIter = msgDataList.iterator();
                    while (dataIter.hasNext()) {
                        MsgData msgData = (MsgData) dataIter.next();
                        if (msgData.getMsgSeq() > retLastSequence) {
                            retLastSequence = msgData.getMsgSeq();
                            lastMsgData = msgData;
                        }
                    }
                    // Sends the raw received message at that sequence, not the built item; the
                    // lookup gives null when no map entry has that sequence.
                    outIntent.putExtra("MSG_DATA", recvMsgMap.get(Long.valueOf(retLastSequence)));
                    if (isShowNoti) {
                        // Invite and quit items never notify. Notification id 4 is used when the
                        // request type is mr_push, and 3 for every other type.
                        if (!("INVT".equals(lastMsgData.getCommand()) || ("QUIT".equals(lastMsgData.getCommand())))) {
                            int notiId = 3;
                            if ("mr_push".equals(reqType)) {
                                notiId = 4;
                            }
                            MsgNotiManager.getInstance(context).showSCOVMsgNoti(this.context, notiId, roomID, lastMsgData.getSenderCMN(), lastMsgData);
                        }
                    }
                }
                // Example: room database last sequence 120 and highest new sequence 125 cause a
                // room-info request so the room summary catches up; 118 causes none.
                if (retLastSequence > 0 && retLastSequence > roomLastSeq) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.d("b", new Object[]{"processMsgData GET_MSG2 lastSequnce 가 room db 의 lastSequence 보다 크므로 메세지룸 업데이트하기 위해 GET_ROOM_INFO 요청"});
                    }
                    MsgRoomRequests.getInstance().requestWB_GET_ROOM_INFO_CHANGE(context, roomID);
                }
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(outIntent);
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(outIntent);
    }

    /**
     * Live invite: passes the connection flag plus (true, true) to the builder and discards the
     * returned item.
     */
    public void buildReceiveSCOV_INVT(Context context, boolean isFirstConnection, BrariNorMsg mData) {
        this.msgBaseFactory.buildInviteMessage(context, mData, isFirstConnection, true, true);
    }

    /**
     * Handles one pushed message. Nothing happens for a null message or an invalid room id.
     */
    public void buildReceiveSCOV_MESG(BrariNorMsg mData) {
        if (mData == null) {
            return;
        }
        String roomID = mData.getRoomID();
        if (MsgUtil.isValidRoomId(roomID)) {
            Context context = this.context;
            // Read before any item is added, so it tells whether the room already existed; unread
            // counts below are only updated for rooms that did.
            boolean isSendMSG = MsgRoomManager.getInstance(context).isExistRoom(roomID);
            int msgAddCount = 0;
            MsgData msgData = null;
            MsgData addedData = null;
            ArrayList<MsgData> list = this.msgDataFactory.toMsgDataList(context, mData);
            boolean isAdded = false;
            int i = 0;
            int size = list.size();
            while (i < size) {
                msgData = list.get(i);
                if (msgData != null) {
                    // Each item is offered separately. Only items the room manager reports as
                    // added are counted, and addedData ends as the last one accepted.
                    isAdded = MsgRoomManager.getInstance(context).addNewRecvMsg(this.context, roomID, false, mData.getCmns(), mData.getJoiners(), msgData);
                    if (isAdded) {
                        msgAddCount++;
                        addedData = msgData;
                    }
                    // For file messages only the first non-null item is offered, and the loop
                    // stops there.
                    if (mData.getContentType().equals(BrariNorMsgProperties.MESSAGE_CONTENT_TYPE.FILES.toString())) {
                        break;
                    }
                    i++;
                } else {
                    i++;
                }
            }
            if (LogConfig.LOG_ENABLE) {
                AppLogger.d("b", new Object[]{"buildReceiveSCOV_MESG isAdded=", Boolean.valueOf(isAdded), ", AddCount=", Integer.valueOf(msgAddCount)});
            }
            // With nothing added there is no unread update, notification, broadcast or file box
            // refresh.
            if (msgAddCount != 0) {
                if (isSendMSG) {
                    MsgRoomManager.getInstance(context).updateSCOV_MESG_UnreadCount(roomID, mData.getSenderCMN(), mData.getLineSeq(), mData.getContentType());
                }
                // Here addedData is the last item that was added.
                if (PushUtil.isDirectPushDisplayMode()) {
                    // In direct push display mode the notification is always shown; otherwise it
                    // needs the room manager to report a room number of 0 or more for this room.
                    MsgNotiManager.getInstance(context).showSCOVMsgNoti(this.context, 0, roomID, addedData.getSenderCMN(), addedData);
                } else if (MsgRoomManager.getInstance(context).getRoomIDNo(roomID) >= 0) {
                    MsgNotiManager.getInstance(context).showSCOVMsgNoti(this.context, 0, roomID, addedData.getSenderCMN(), addedData);
                }
                Intent outIntent = new Intent("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG");
                outIntent.putExtra("ACTION_COMMAND", "MESSAGE_RECEIVE");
                // Carries the original received message, not the built items.
                outIntent.putExtra("MSG_DATA", mData);
                LocalBroadcastManager.getInstance(context).sendBroadcast(outIntent);
                // msgData is the last item the loop looked at, whether or not it was added;
                // content types 83 and 84 mark the file box for refresh.
                if (msgData != null && (msgData.getContentType() == 83 || msgData.getContentType() == 84)) {
                    FileBoxDataManager fileBoxMgr = FileBoxDataManager.getInstance(context);
                    fileBoxMgr.setFileBoxRefresh(context);
                }
            }
        }
    }

    /**
     * isMySelf is true only when isExit is set and resultCode is 300 or 888. Any other combination
     * builds the quit item with its last flag true and keeps the room. When isMySelf is true, the
     * room deletion request follows the quit item being built.
     */
    public void buildReceiveSCOV_QUIT(int resultCode, boolean isSendMSG, boolean isExit, BrariNorMsg mData) {
        boolean isMySelf = true;
        if (!(isExit && (resultCode == 300 || resultCode == 888))) {
            isMySelf = false;
        }
        this.msgBaseFactory.buildQuitMessage(this.context, mData, isSendMSG, false, !isMySelf);
        if (isMySelf) {
            MsgRoomRequests.getInstance().requestWB_DEL_ROOM(this.context, mData.getRoomID());
        }
    }

    /**
     * Applies the server's reply to a message sent from this device. The local copy is found by
     * msgID in the room's in-memory list: success marks it sent and gives it the server sequence
     * and time, while failure marks it failed. Up to two broadcasts follow, one for forwarded
     * messages and one general reply.
     */
    public void buildResponseSCOV_MESG(int result, String resultCode, String name, BrariNorMsg mData, String roomID, long msgID, boolean isForward) {
        boolean bResultFail;
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("b", new Object[]{"buildResponseSCOV_MESG actionCommand=", name, " resultCode=" + result, ", scovResultCode=" + resultCode});
            AppLogger.d("b", new Object[]{"buildResponseSCOV_MESG roomID=" + roomID, ", msgID=" + msgID});
        }
        // A non-positive message id returns with no broadcast at all.
        if (msgID <= 0) {
            return;
        }
        boolean isGroupRoom = MsgUtil.isGroupRoom(roomID);
        Context context = this.context;
        // For group rooms, result 422, or any result whose decimal text starts with 34 (such as
        // 340 or 3412), closes the room and tells listeners it is no longer open. It then returns
        // before any send-status update.
        if (isGroupRoom && (result == 422 || String.valueOf(result).startsWith("34"))) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.d("b", new Object[]{"buildResponseSCOV_MESG :: 종료된 대화로 처리!!"});
            }
            MsgRoomManager.getInstance(context).updateMsgRoomClose(context, roomID, mData != null ? mData.getSenderCMN() : null);
            Intent outIntent = new Intent();
            outIntent.setAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
            outIntent.putExtra("ACTION_COMMAND", name);
            outIntent.putExtra("RESULT_CODE", result);
            outIntent.putExtra("RoomID", roomID);
            outIntent.putExtra("IsOpen", false);
            LocalBroadcastManager.getInstance(context).sendBroadcast(outIntent);
            return;
        }
        // Stays -1 when the reply has no message data; on success that value is then written as
        // the message's sequence and read sequence.
        long response_LineSeq = -1;
        if (mData != null) {
            response_LineSeq = mData.getLineSeq();
        }
        // Success needs both the numeric result 100 and the server code string "100"; if either
        // differs, the send is marked failed.
        if (result == 100 && String.valueOf(100).equals(resultCode)) {
            bResultFail = false;
        } else {
            bResultFail = true;
        }
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("b", new Object[]{"buildResponseSCOV_MESG lineSeq=", Long.valueOf(response_LineSeq), ", bResultFail=", Boolean.valueOf(bResultFail)});
        }
        // The room id the database recorded when the message was stored locally, looked up by the
        // local message id.
        String tempRoomID = MessageValues.getInstance(context).selectMsgRoomIdByMessageId(msgID);
        // Equivalent to: stored id invalid and new id valid. Only then is the local room renamed
        // to the server's room id, with listeners told and pending uploads moved to the new id.
        if (!(MsgUtil.isValidRoomId(tempRoomID) || !MsgUtil.isValidRoomId(roomID))) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("b", new Object[]{"buildResponseSCOV_MESG 임시 룸 아이디를 새 아이디로 변경..tempRoomID = " + tempRoomID + "-> roomID = " + roomID});
            }
            boolean isRoomInfoRequested = false;
            if (MsgUtil.isSecretRoom(roomID)) {
                // Server code 307 removes the secret flag from the room under its old id before
                // the rename.
                if (String.valueOf(307).equals(resultCode)) {
                    MsgRoomManager.getInstance(context).removeRoomSecret(tempRoomID);
                }
                ArrayList<SCOVHeader.RefInfo> joinerList = null;
                if (mData != null) {
                    joinerList = mData.getRefList();
                }
                if (joinerList != null) {
                    MsgRoomData roomData = MsgRoomManager.getInstance(context).getRoomInfo(tempRoomID);
                    if (roomData != null) {
                        // One is added for self rooms before comparing with the stored joiner
                        // list. Example: 2 references in a self room give 3, so a room with 4
                        // stored joiners triggers a room-info request.
                        int newRoomJoinerCount = joinerList.size();
                        if (MsgUtil.isSelfRoom(roomID)) {
                            newRoomJoinerCount++;
                        }
                        if (newRoomJoinerCount != roomData.getRoomJoinerList(context).size()) {
                            MsgRoomRequests.getInstance().requestWB_GET_ROOM_INFO_CHANGE(context, roomID);
                            isRoomInfoRequested = true;
                        }
                    }
                }
            }
            // A room-info request is sent when the rename fails, unless the joiner check above
            // already sent one, so at most one request goes out in this branch.
            if (!MsgRoomManager.getInstance(context).updateMsgRoomId(tempRoomID, roomID) && !isRoomInfoRequested) {
                MsgRoomRequests.getInstance().requestWB_GET_ROOM_INFO_CHANGE(context, roomID);
            }
            Intent outIntent = new Intent();
            outIntent.setAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
            outIntent.putExtra("ACTION_COMMAND", "MESSAGE_ROOM_ID_CHANGED");
            LocalBroadcastManager.getInstance(context).sendBroadcast(outIntent);
            FileUploadManager.updateUploadingFileData(tempRoomID, roomID);
        }
        // Read after any rename, so the search uses the new room id.
        ArrayList<MsgData> mDataList = MsgRoomManager.getInstance(context).getMsgList(context, roomID);
        int nSize = 0;
        if (mDataList != null) {
            nSize = mDataList.size();
        }
        if (LogConfig.LOG_ENABLE && nSize == 0) {
            AppLogger.e("b", new Object[]{"buildResponseSCOV_MESG 이것이 0 이면 안됨......nSize=" + nSize});
        }
        // Searches from the end of the list, so the most recently added match is found first. Only
        // the first message with this msgID whose request type counts as a send result is updated.
        for (int idx = nSize - 1; idx >= 0; idx--) {
            MsgData msgData = mDataList.get(idx);
            if (msgData.getMessageID() == msgID && MsgUtil.isMsgResultSend(msgData.getRequestType())) {
                // On failure, status 3 is stored and the search stops. A numeric server code then
                // replaces result, so the broadcasts report the server's code; a non-numeric code
                // keeps result.
                if (bResultFail) {
                    msgData.mDataTransStatus = 3;
                    msgData.releaseCheckTimer();
                    MsgRoomManager.getInstance(context).updateMsgRoomMsg(context, roomID, msgData);
                    if (!String.valueOf(100).equals(resultCode)) {
                        try {
                            result = Integer.parseInt(resultCode);
                        } catch (NumberFormatException e) {
                            // a non-numeric server code keeps the original result
                        }
                    }
                    break;
                }
                if (LogConfig.LOG_ENABLE && msgData.getFileData() != null) {
                    AppLogger.e("b", new Object[]{"buildResponseSCOV_MESG 파일송수신상태 mFileTransType=", Integer.valueOf(msgData.getFileData().getFileTransType())});
                }
                // Only for a self room whose reply came from the logged-in user: the request type
                // becomes 2 and, for content types 83 and 84, the file path is cleared and the
                // transfer type reset.
                if (!(mData == null || MsgUtil.isSelfRoom(mData.getRoomID()) == false || LoginUtils.getBrariNorUser(context).mCMN.equals(mData.getSenderCMN()) == false)) {
                    msgData.setRequestType(2);
                    if (msgData.getContentType() == 83) {
                        MsgFileData fileData = msgData.getFileData();
                        fileData.setFilePath(null);
                        fileData.initFileTransType();
                    } else if (msgData.getContentType() == 84) {
                        MsgFileData fileData = msgData.getFileData();
                        fileData.setFilePath(null);
                        fileData.initFileTransType();
                    }
                }
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.d("b", new Object[]{"buildResponseSCOV_MESG...메세지 전송 성공 응답 설정"});
                    AppLogger.e("b", new Object[]{"buildResponseSCOV_MESG...dataTransStatus=", Integer.valueOf(msgData.getDataTransStatus())});
                    if (msgData.getFileData() != null) {
                        AppLogger.e("b", new Object[]{"buildResponseSCOV_MESG...fileTransType=", Integer.valueOf(msgData.getFileData().getFileTransType())});
                    }
                }
                // Status 2 marks it sent. The local copy takes the server's seq and, when the reply
                // has message data, its time before being saved and before the read seq is moved.
                msgData.mDataTransStatus = 2;
                msgData.releaseCheckTimer();
                msgData.setMsgSeq(response_LineSeq);
                if (mData != null) {
                    msgData.setDate(mData.getTime());
                    msgData.setUTCTime(mData.getUTCTime());
                }
                if (LogConfig.LOG_ENABLE && msgData.getFileData() != null) {
                    AppLogger.d("b", new Object[]{"buildResponseSCOV_MESG getFileName=", msgData.getFileData().getFileName(), ", getFileExtension=", msgData.getFileData().getFileExtension(), ", getMimeType=", msgData.getFileData().getMimeType()});
                    AppLogger.d("b", new Object[]{"buildResponseSCOV_MESG getFileOriginalUrl=", msgData.getFileData().getFileOriginalUrl()});
                    AppLogger.d("b", new Object[]{"buildResponseSCOV_MESG fileThumbOldUrl=", msgData.getFileData().fileThumbOldUrl});
                    AppLogger.d("b", new Object[]{"buildResponseSCOV_MESG fileThumbNewUrl=", msgData.getFileData().fileThumbNewUrl});
                }
                MsgRoomManager.getInstance(context).updateMsgRoomMsg(context, roomID, msgData);
                // Moves the sender's read sequence to the server sequence.
                MsgRoomManager.getInstance(context).updateReadLineSeq(roomID, mData != null ? mData.getSenderCMN() : null, response_LineSeq);
                // The in-memory id is cleared here; the database update below still uses the msgID
                // argument as its key.
                msgData.setMessageID(0L);
                msgData.isExistPrevSeq = MsgUtil.isExistPreviousMsg(context, roomID, msgData.getMsgSeq());
                // If the message just before the new sequence is not in memory, the room's message
                // map is cleared. Example: new sequence 57 with no sequence 56 in memory clears
                // it, while sequence 1 skips the check.
                if (msgData.getMsgSeq() > 1) {
                    if (MsgRoomManager.getInstance(context).getMsgData(this.context, roomID, false, msgData.getMsgSeq() - 1) == null) {
                        MsgRoomManager.getInstance(context).clearMsgDataMap(roomID);
                    }
                }
                // Sorting follows the sequence change because the message's place in the list may
                // now differ.
                MsgRoomManager.getInstance(context).sortMsgListData(roomID);
                HashMap<String, MsgData> map = new HashMap();
                map.put(String.valueOf(msgID), msgData);
                // Passes operation 39 with a map from the old local id to the updated item.
                new SendMsgDbInsert(context).update(39, roomID, map);
                if (msgData.getContentType() == 83) {
                    FileBoxDataManager.getInstance(context).setFileBoxRefresh(context);
                } else if (msgData.getContentType() == 84) {
                    FileBoxDataManager.getInstance(context).setFileBoxRefresh(context);
                }
                break;
            }
        }
        // Sent in addition to the general reply, with the possibly replaced result code.
        if (isForward) {
            Intent forwardIntent = new Intent();
            forwardIntent.setAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FORWARD_ME");
            forwardIntent.putExtra("RESULT_CODE", result);
            LocalBroadcastManager.getInstance(context).sendBroadcast(forwardIntent);
        }
        // Sent even when no local message matched msgID.
        Intent outIntent = new Intent();
        outIntent.setAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
        outIntent.putExtra("ACTION_COMMAND", name);
        outIntent.putExtra("RESULT_CODE", result);
        outIntent.putExtra("RoomID", roomID);
        outIntent.putExtra("LineSeq", response_LineSeq);
        LocalBroadcastManager.getInstance(context).sendBroadcast(outIntent);
    }

    /**
     * Returns null for a null input list; otherwise it returns one item for each MESG entry that
     * builds without error. Mention and reply-mention content types use their own builders, and
     * every other MESG content type, the delete type included, goes through buildWbmlData. Entries
     * with another command, an empty command or a builder exception are skipped, and each kept
     * item takes the room id of its source message.
     */
    public ArrayList<MsgData> buildResponseWB_GET_MENTION_MESG(ArrayList<BrariNorMsg> msgList) {
        ArrayList<MsgData> mentionDataList = null;
        if (msgList != null) {
            mentionDataList = new ArrayList<>();
            for (BrariNorMsg mData : msgList) {
                MsgData msgData = null;
                if (mData != null && !TextUtils.isEmpty(mData.getCommand())) {
                    try {
                        if ("MESG".equals(mData.getCommand())) {
                            if (BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_MENTION_STR.equals(mData.getContentType())) {
                                msgData = this.msgDataFactory.buildMentionData(this.context, mData);
                            } else if (BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_REPLY_MENTION_STR.equals(mData.getContentType())) {
                                msgData = this.msgDataFactory.buildReplyData(this.context, mData);
                            } else if (BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_DELETE_STR.equals(mData.getContentType())) {
                                msgData = this.msgDataFactory.buildWbmlData(this.context, mData);
                            } else {
                                msgData = this.msgDataFactory.buildWbmlData(this.context, mData);
                            }
                        }
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.e(e);
                        }
                    }
                }
                if (msgData != null) {
                    msgData.roomId = mData.getRoomID();
                    mentionDataList.add(msgData);
                }
            }
        }
        return mentionDataList;
    }

    /**
     * Ignores a null message. For a send (isSendMSG) it only reacts when name is a suffix of
     * MESSAGE_RECV_MSG_READ_SEQ_INFO, such as the whole constant, and then rebroadcasts the room
     * and sequence as a reply. For a received alert, typing content is rebroadcast as typing info
     * and read content updates the room's unread counts; other content types do nothing.
     */
    public void buildSCOV_ALRM(boolean isSendMSG, String name, BrariNorMsg mData) {
        if (mData != null) {
            String contentType;
            Context context = this.context;
            Intent outputIntent;
            if (isSendMSG) {
                if ("MESSAGE_RECV_MSG_READ_SEQ_INFO".endsWith(name)) {
                    outputIntent = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
                    outputIntent.putExtra("ACTION_COMMAND", name);
                    outputIntent.putExtra("RoomID", mData.getRoomID());
                    outputIntent.putExtra("Seq", mData.getLineSeq());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(outputIntent);
                }
            } else {
                contentType = mData.getContentType();
                if (BrariNorMsgProperties.MESSAGE_CONTENT_TYPE.TYPING.toString().equals(contentType)) {
                    outputIntent = new Intent("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG");
                    outputIntent.putExtra("ACTION_COMMAND", "MESSAGE_TYPTING_INFO");
                    outputIntent.putExtra("TypingType", mData.getTyping());
                    outputIntent.putExtra("PlayTime", mData.getPlayTime());
                    outputIntent.putExtra("BuddyCMN", mData.getSenderCMN());
                    outputIntent.putExtra("RoomID", mData.getRoomID());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(outputIntent);
                } else if (BrariNorMsgProperties.MESSAGE_CONTENT_TYPE.READ.toString().equals(contentType)) {
                    String roomID = mData.getRoomID();
                    long lineSeq = mData.getLineSeq();
                    String senderCMN = mData.getSenderCMN();
                    MsgRoomManager.getInstance(context).updateSCOV_ALRAM_UnreadCount(roomID, senderCMN, lineSeq, mData.getContentType());
                }
            }
        }
    }

    /**
     * Same split as buildSCOV_ALRM. A send reply is rebroadcast, with result 100 and the sequence
     * added, when name is a suffix of MESSAGE_SEND_MSG_READ_SEQ_INFO. A received room-read alert
     * is rebroadcast on the receive action with only the room and read-sequence info.
     */
    public void buildSCOV_INFO(boolean isSendMSG, String name, BrariNorMsg mData) {
        if (mData != null) {
            Intent outputIntent;
            String roomID = mData.getRoomID();
            String readLineSeqInfo = mData.getReadLineSeq();
            Context context = this.context;
            String contentType;
            if (isSendMSG) {
                if ("MESSAGE_SEND_MSG_READ_SEQ_INFO".endsWith(name)) {
                    outputIntent = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
                    outputIntent.putExtra("ACTION_COMMAND", "MESSAGE_SEND_MSG_READ_SEQ_INFO");
                    outputIntent.putExtra("RoomID", roomID);
                    outputIntent.putExtra("ReadLineSeqInfo", readLineSeqInfo);
                    outputIntent.putExtra("RESULT_CODE", 100);
                    outputIntent.putExtra("Seq", mData.getLineSeq());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(outputIntent);
                }
            } else {
                contentType = mData.getContentType();
                if (BrariNorMsgProperties.MESSAGE_CONTENT_TYPE.ROOM_READ.toString().equals(contentType)) {
                    outputIntent = new Intent("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG");
                    outputIntent.putExtra("ACTION_COMMAND", "MESSAGE_SEND_MSG_READ_SEQ_INFO");
                    outputIntent.putExtra("RoomID", roomID);
                    outputIntent.putExtra("ReadLineSeqInfo", readLineSeqInfo);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(outputIntent);
                }
            }
        }
    }

    /**
     * Locks the room manager, the same lock buildWB_GET_DELETED_MESSAGES holds, so a single delete
     * and a sync of deleted messages do not change room messages at the same time. The message is
     * deleted, with the resource text passed along, only on result 100, but the delete response is
     * sent for every result.
     */
    public void buildWB_DEL_MESSAGE(Context context, int result, String roomID, long messageID) {
        MsgRoomManager roomManager = MsgRoomManager.getInstance(context);
        synchronized (roomManager) {
            String text = context.getString(2131954057);
            if (result == 100) {
                roomManager.deleteMsgAndNotify(context, roomID, messageID, text);
            }
            MsgRoomManager.sendMsgDeleteResponse(context, result, roomID, messageID);
        }
    }

    /**
     * Any result other than 100 returns at once and leaves the stored request time unchanged.
     */
    public void buildWB_GET_DELETED_MESSAGES(Context context, String requestId, int result, long requestTime, HashMap<String, BrariNorDeletedMsgs> deletedMsgMap) {
        if (result != 100) {
            return;
        }
        MsgRoomManager roomManager = MsgRoomManager.getInstance(context);
        synchronized (roomManager) {
            if (deletedMsgMap != null) {
                if (!deletedMsgMap.isEmpty()) {
                    String notiMsg = context.getString(2131954057);
                    boolean isLoadedFlagUpdated = false;
                    boolean isSynedFlagUpdated = false;
                    for (String roomId : deletedMsgMap.keySet()) {
                        // Each room is handled inside its own try, so one room throwing does not
                        // stop the rest.
                        try {
                            BrariNorDeletedMsgs deletedMsgs = deletedMsgMap.get(roomId);
                            if (deletedMsgs != null) {
                                SyncFlags flags = roomManager.deleteMsgsAndNotify(context, roomId, deletedMsgs, notiMsg);
                                // The per-room broadcast is skipped for a null flag result or an
                                // empty room id, although the deletion call has already run.
                                if (!(flags == null || TextUtils.isEmpty(roomId))) {
                                    MsgRoomManager.sendDeletedSeqListBroadcast(context, roomId, deletedMsgs.msgSeqMap);
                                    boolean updateLoadedFlag = flags.isLoaded;
                                    boolean updateSyncedFlag = flags.isSynced;
                                    if (updateLoadedFlag) {
                                        isLoadedFlagUpdated = true;
                                    }
                                    if (updateSyncedFlag) {
                                        isSynedFlagUpdated = true;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.e(e);
                            }
                        }
                    }
                    // The two flags are gathered across rooms so that one summary broadcast is
                    // sent after the loop.
                    if (isLoadedFlagUpdated || isSynedFlagUpdated) {
                        MsgRoomManager.sendDeleteUpdatedBroadcast(context, isLoadedFlagUpdated, isSynedFlagUpdated);
                    }
                }
            }
        }
        // Runs outside the lock and also after a null or empty map, so a successful reply with
        // nothing deleted still advances the request time.
        if (requestTime >= 0) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("삭제동기화", new Object[]{"buildWB_GET_DELETED_MESSAGES 요청시간 업데이트=", Long.valueOf(requestTime)});
            }
            MsgRoomManager.deletedMsgSyncManager.setRequestTime(context, requestTime);
        }
    }

    /**
     * Prepares a history page for processMsgData2, which is always called with notification off
     * and database update on.
     */
    public void buildWB_GET_MSG(String roomID, String actionCommand, ArrayList<BrariNorMsg> recvBrariNorMsgList, String reqSeq, int messageCount, boolean isForward, String reqType, String roomAction) {
        long nReqSeq = 0;
        Context context = this.context;
        boolean isFullData;
        // For forward pages, nReqSeq becomes the highest received sequence and the flag is set one
        // above it. Example: sequences 10, 14 and 12 set the flag on 15. Forward pages always
        // count as full.
        if (isForward) {
            if (recvBrariNorMsgList != null && !recvBrariNorMsgList.isEmpty()) {
                for (int i = 0; i < recvBrariNorMsgList.size(); i++) {
                    BrariNorMsg recvData = recvBrariNorMsgList.get(i);
                    long lineSeq = recvData.getLineSeq();
                    if (i == 0) {
                        nReqSeq = lineSeq;
                    } else if (nReqSeq < lineSeq) {
                        nReqSeq = lineSeq;
                    }
                }
                MsgRoomManager.getInstance(context).setMsgPrevSeqFlag(roomID, 1 + nReqSeq, true);
            }
            isFullData = true;
        } else {
            // For backward pages the flag is set on the requested sequence; an unparsable reqSeq
            // leaves nReqSeq at 0, so the flag goes on sequence 0.
            try {
                nReqSeq = Long.parseLong(reqSeq);
            } catch (NumberFormatException nfe) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e("b", new Object[]{"buildWB_GET_MSG( ) 여기 들어오면 안됨 reqSeq=" + reqSeq});
                }
            }
            MsgRoomManager.getInstance(context).setMsgPrevSeqFlag(roomID, nReqSeq, true);
            // Example: messageCount 30 with 12 received marks the page as not full, so
            // isPrevSeqExist skips the database lookup and returns true for every message. A null
            // list counts as full.
            if (recvBrariNorMsgList != null && recvBrariNorMsgList.size() < messageCount) {
                isFullData = false;
            } else {
                isFullData = true;
            }
        }
        processMsgData2(roomID, actionCommand, recvBrariNorMsgList, false, true, isFullData, reqSeq, isForward, reqType, roomAction);
    }

    /**
     * Notifies only for commands that MsgRoomRequests accepts as notification commands, and skips
     * the database update when roomID is the room currently open. The page is always treated as
     * full and not forward, with no request sequence.
     */
    public void buildWB_GET_MSG2(String roomID, String actionCommand, ArrayList<BrariNorMsg> recvBrariNorMsgList, String command) {
        boolean isSendBroadcast;
        if (MsgRoomRequests.isRequestGetMsg2NotiCommand(command)) {
            isSendBroadcast = true;
        } else {
            isSendBroadcast = false;
        }
        processMsgData2(roomID, actionCommand, recvBrariNorMsgList, isSendBroadcast, !roomID.equals(MsgRoomManager.getInstance(this.context).getCurrentMsgRoomID()), true, null, false, command, "");
    }

    /**
     * The message is updated through updateBombMsg when del is "Y" or result is 331. The reply is
     * broadcast in every case, with messageID sent under the LineSeq key.
     */
    public void buildWB_READ_BOMB_MSG(String actionCommand, int result, String roomID, long messageID, String del) {
        boolean isDel = "Y".equals(del);
        Context context = this.context;
        if (isDel || result == 331) {
            MsgRoomManager.getInstance(context).updateBombMsg(roomID, messageID);
        }
        Intent resIntent = new Intent();
        resIntent.setAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
        resIntent.putExtra("ACTION_COMMAND", actionCommand);
        resIntent.putExtra("RESULT_CODE", result);
        resIntent.putExtra("RoomID", roomID);
        resIntent.putExtra("LineSeq", messageID);
        resIntent.putExtra("DEL_YN", del);
        LocalBroadcastManager.getInstance(context).sendBroadcast(resIntent);
    }
}
