/*
 * Holds the state of one chat room screen: the room id string and number, room-kind flags,
 * participant lists and the login user's CMN, plus checks derived from them. setRoomId stores the
 * room id once and registers it as the current room with MsgRoomManager. setSelfRoomCheck and
 * setChatGptRoomCheck then set flags from refList, refCmnList and the ChatGPT config. The block
 * checks, and the reply and delete checks elsewhere, read those flags.
 */
package app.msg.ui;

import app.message.MsgRoomManager;

import android.content.Context;
import android.text.TextUtils;

import app.async.StringUtil;
import app.message.MessageValues;
import app.message.MsgUtil;
import app.prefs.ChatGptConfig;
import app.prefs.LoginUtils;
import com.drabenia.android.brarinor.lib.data.setting.valdatia.ChatGptInfo;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;

import java.util.ArrayList;

public class ChatRoomInfo {

    public String roomIDStr = ""; //대화방 ID
    public String mLoginCMN = null;
    public boolean isGroupRoom = false;
    public boolean isSelfRoom = false; //나와의 대화방인지
    public boolean isSystemNotiRoom = false; //시스템 꺼인지
    public boolean isSecretRoom = false;
    public boolean isOpenRoom = true;
    public boolean isSelfExitRoom = false;
    public boolean isChatGptRoom = false;
    public int     roomIDNo = 0;
    public String  refCmnStrs = null;
    public String  refJoinerStrs = "";
    public String  reportRefJoinerStrs = "";
    public ArrayList<Buddy> refList = null;
    public ArrayList<String> refCmnList = null;
    public String roomCustomTitle = "";
    public BaseBuddy mLastFromBuddy = null;
    public byte[] roomSecret = null;

    //상수 정의
    public final boolean MY_INFO_INCLUDED = true; //참여자 리스트에 내 정보가 포함되는지에 대한 여부
    /**
     * This is the refList slot read as the other participant by the self-room check, both block
     * checks and getFirstRefCmn.
     */
    public final int     BUDDY_INDEX = 1; // 대화 상대방 index

    /**
     * The login CMN becomes "" when it is null, so later equals calls never run on a null field.
     */
    public ChatRoomInfo(Context context) {
        String cmn = LoginUtils.getBrariNorUser(context).mCMN;
        mLoginCMN = cmn != null ? cmn : "";
    }

    /**
     * A room whose id is not yet valid counts as available. With a valid id, the passed secret
     * (not the field) must be non-null and non-empty.
     */
    public boolean isAvailableSecretRoom(byte[] roomSecret) {
        if(!MsgUtil.isValidRoomId(roomIDStr)) {
            return true;
        }
        return roomSecret != null && roomSecret.length != 0;
    }

    /**
     * When the caller passes a message id, an invalid room id combined with a positive msgSeq
     * triggers a lookup of the room id by message sequence. The normal setRoomId path then runs.
     */
    public String setRoomId(Context context, boolean isMsgId, String _roomID, long msgSeq) {
        String msgId = _roomID;
        if(isMsgId && !MsgUtil.isValidRoomId(_roomID) && msgSeq > 0) {
            msgId = MessageValues.getInstance(context).selectMsgRoomIdByMessageId(msgSeq);
        }
        return setRoomId(context, msgId);
    }

    /**
     * roomIDStr is assigned only while the stored id is invalid. Once a valid id is stored, later
     * calls leave it unchanged, skip setCurrentMsgRoomId and just return it.
     */
    public String setRoomId(Context context, String _roomID) {

        if (!MsgUtil.isValidRoomId(roomIDStr)) {
            if(MsgUtil.isValidRoomId(_roomID)) { //룸아이디 값이 나와 있으면
                roomIDStr = _roomID; //roomIDStr를 설정하고
                isGroupRoom = MsgUtil.isGroupRoom(roomIDStr); //그룹대화인지를 확인
            } else {
                // A blank id is replaced with the system time in seconds, for example 12,345 ms
                // gives "12". A non-blank but invalid id is stored as given.
                if (StringUtil.isNullOrBlank(_roomID))
                    roomIDStr = "" + System.currentTimeMillis() / 1000;
                else
                    roomIDStr = _roomID;
            }
            setCurrentMsgRoomId(context, roomIDStr);
        }
        // The room number is looked up only while it is zero or negative; a positive stored value
        // is kept.
        if (roomIDNo <= 0) {
            roomIDNo = getRoomIDNo(context, roomIDStr);
        }
        return roomIDStr;
    }

    public String getFirstRefCmn() {
        return refList.get(BUDDY_INDEX).getCMN();
    }

    /**
     * An empty login CMN never matches, so no cmn can mark the room as self when the login is
     * unknown.
     */
    public boolean isMyCmn(String cmn) {
        return !TextUtils.isEmpty(mLoginCMN) && mLoginCMN.equals(cmn);
    }

    /**
     * With an empty participant list the room id decides. Otherwise the room counts as self when
     * it is one-to-one, has exactly two entries, and the entry at index 1 is the login user. A
     * null list leaves the flag untouched, and this method only ever sets it to true.
     */
    public void setSelfRoomCheck() {
        if(refList != null) { //참여자 정보가 없는 경우는 패스
            if (refList.size() == 0) { // 참여자정보가 없는 경우 셀프룸인지 체크
                if (MsgUtil.isSelfRoom(roomIDStr)) {
                    isSelfRoom = true;
                }
            } else {
                if (!isGroupRoom && isSingleRefRoom() && isMyCmn(getFirstRefCmn())) {
                    isSelfRoom = true;
                }
            }
        }
    }

    public int getRoomIDNo(Context context, String roomIdStr) {
        return MsgRoomManager.getInstance(context).getRoomIDNo(roomIdStr);
    }

    public void initCurrenMsgRoomId(Context context) {
        MsgRoomManager.getInstance(context).initCurrentMsgRoomID(roomIDStr);
    }

    public void setCurrentMsgRoomId(Context context, String roomIDStr) {
        MsgRoomManager.getInstance(context).setCurrentMsgRoomID(roomIDStr);
    }

    /**
     * This needs only more than one entry and reads index 1. isBlockRoom instead requires exactly
     * two entries and a non-null entry at index 1.
     */
    public boolean isSingleBlockRoom() {
        if(isGroupRoom){
            return false;
        } else {
            return (refList != null && refList.size() > 1 && refList.get(BUDDY_INDEX).isBlocked());
        }
    }

    public boolean isBlockRoom() {//대화방 상대가 차단 되었는지
        if(refList != null && refList.size() == 2){
            if(refList.get(BUDDY_INDEX) != null){
                if(!isGroupRoom){ //일대일 대화방일 경우
                    if(refList.get(BUDDY_INDEX).isBlocked()){ //대화상대 차단여부
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * refList must be non-null here. The check is for exactly two entries, the size the self-room
     * check relies on.
     */
    public boolean isSingleRefRoom() {
        return refList.size() == 2;
    }

    /**
     * The flag is reset first and stays false when there is no CMN list, no ChatGPT config, or the
     * room is a group. Otherwise it is true when the configured CMN appears in refCmnList.
     */
    public void setChatGptRoomCheck(Context context){
        isChatGptRoom = false;
        if (refCmnList == null) {
            return;
        }

        ChatGptInfo chatGptItem = ChatGptConfig.getChatGpt(context);
        if(chatGptItem == null){
            return;
        }

        if(isGroupRoom){
            return;
        }

        if(refCmnList.contains(chatGptItem.getCmn())){
            isChatGptRoom = true;
        }
    }
}
