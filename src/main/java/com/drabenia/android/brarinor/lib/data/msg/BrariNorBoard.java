/*
 * Holds one room board (notice) entry, built either from typed values or from string columns. When
 * the room is a secret room, the message and content are decrypted first, and the content is then
 * parsed into an SCOVContent. Both value constructors resolve the sender through setSenderInfo,
 * which either splits a colon-joined sender string or looks the CMN up among the room's joiners,
 * treating the login user as a special case. The register CMN and nickname are cut from
 * boardRegister the same way by getRefValue. The object travels through Parcel via writeToParcel
 * and the Parcel constructor, which must read the fields in exactly the order they are written.
 */
package com.drabenia.android.brarinor.lib.data.msg;

import app.message.MsgRoomManager;
import app.message.MsgUtil;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.net.scov.SCOVContent;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.LoginUtils;

import java.util.HashMap;

import scov.SCOVContentParser;

import app.async.StringUtil;
import app.async.DateUtil;

import org.json.JSONException;

public class BrariNorBoard implements Parcelable {

    public String contentType = null;			//MessageD에 따라 구분하여 처리하도록 한다.

    public long boardSeq;						//ROOM의 게시판 Seq
    public long lineSeq;						//ROOM의 대화 Seq
    public String roomID;						//ROOM의 아이디

    public long boardUTCTime;					//게시판 등록 시간
    public String senderCMN;					////CMN 은 인증에 필요한 CMN id
    public String senderDisplayName = "";		////보낸이 이름

    public boolean isMySelf = false;				//내가 보낸건지 아닌지 구분
    public String message;						//메시지
    public String content;						//첨부내용에 대한 정보
    public String boardRegister;				//게시판 등록자(BBS만 해당)

    public SCOVContent scovContent;				//content로 컨버팅

    public boolean isDismissed = false;         		// 공지 삭제 여부

    public boolean isEncryptedMsg = false;				//암호화된 메시지 여부

    public static String joinerField = "cmn|id|name";

    /**
     * Builds an entry from already typed values, and isMySelf is taken as given rather than
     * derived. In a secret room, decryption is attempted whatever value encryptedFlag holds.
     */
    public BrariNorBoard(Context mContext, String roomID, long boardSeq, long boardUTCTime,
                       String boardRegister, long lineSeq, String senderCMN, boolean isMySelf,
                       String contentType,
                       String strMessage, String strContent, String encryptedFlag) {

        this.roomID = roomID;
        this.lineSeq = lineSeq;
        this.boardSeq = boardSeq;
        this.boardUTCTime = boardUTCTime;
        this.boardRegister = boardRegister;
        setSenderInfo(mContext, roomID, senderCMN, isMySelf);

        this.contentType = contentType;
        this.message = strMessage;
        this.content = strContent;

        if (MsgUtil.isSecretRoom(roomID)) {	// 비밀방의 경우
            // decryptMsg returns a map keyed by outcome. A true key marks failure, and then
            // message and content keep their encrypted values. Otherwise the false key maps to a
            // two-element array holding the decrypted message, then the content.
            HashMap<Boolean, String[]> hm = MsgRoomManager.getInstance(mContext)
                    .decryptMsg(roomID, strMessage, strContent);
            if (hm.containsKey(true)) {
                // 복호화 실패 시 암호화된 채로 둔다
                isEncryptedMsg = true;
            } else {
                message = hm.get(false)[0];
                content = hm.get(false)[1];
            }
        }

        // Parsing is skipped while the entry is still encrypted, since its content is ciphertext.
        // Any parser exception is swallowed and scovContent stays null.
        try {
            if (!isEncryptedMsg)
                scovContent = SCOVContentParser.getSCOVContent(
                        this.contentType, this.content);
        } catch (Exception e) {
        }
    }

    /**
     * Builds an entry from string columns, with lineSeq fixed at -1. A boardSeq that fails to
     * parse stays 0 without being logged, while a bad time is logged and also stays 0. Here
     * decryption happens only when encryptedFlag is exactly "Y".
     */
    public BrariNorBoard(Context mContext, String roomID, String strBoardSeq,
                       String strBoardUTCTime, String boardRegister, String senderCMN,
                       String contentType,
                       String strMessage, String strContent, String encryptedFlag, String strDismissedFlag) {

        this.roomID = roomID;
        this.lineSeq = -1;
        try {
            this.boardSeq = Long.parseLong(strBoardSeq);
        } catch (Exception e) {}
        try {
            this.boardUTCTime = Long.parseLong(strBoardUTCTime);
        } catch (Exception e) {
            AppLogger.e(e);
        }
        this.boardRegister = boardRegister;
        setSenderInfo(mContext, roomID, senderCMN);

        this.contentType = contentType;
        this.message = strMessage;
        this.content = strContent;

        if (MsgUtil.isSecretRoom(roomID)) {	// 비밀방의 경우
            if ("Y".equals(encryptedFlag)) {
                HashMap<Boolean, String[]> hm = MsgRoomManager.getInstance(mContext)
                        .decryptMsg(roomID, message, content);
                boolean mapTemp = hm.containsKey(true);
                if (mapTemp) {
                    // 디코딩이 안되었을때 , 이미 암호화된 채로 있기 때문에 아래와 같이 로직 처리
                    isEncryptedMsg = true;
                } else {
                    message = hm.get(false)[0];
                    content = hm.get(false)[1];
                    if (LogConfig.LOG_ENABLE)
                        AppLogger.e(
                                "SECURE",
                                "DB_SELECT \uc554\ud638\ud654\ub418\uc5b4 \uc788\ub294 \uacf5\uc9c0 \ubcf5\ud638\ud654 \uc131\uacf5. TODO : DB \uc5d0\ub3c4 \ub123\uc5b4\uc57c \ud568 message=",
                                message);
                }
            }
        }

        try {
            if (!isEncryptedMsg)
                scovContent = SCOVContentParser.getSCOVContent(
                        this.contentType, this.content);
        } catch (Exception e) {
        }

        // In a secret room the decryption above decides the encrypted flag. Elsewhere nothing is
        // decrypted, so both flags are taken only from the strings, and only an exact "Y" sets
        // either one; null or any other value clears it.
        if (!MsgUtil.isSecretRoom(roomID))
            isEncryptedMsg = encryptedFlag != null
                    && "Y".equals(encryptedFlag);
        isDismissed = strDismissedFlag != null
                && "Y".equals(strDismissedFlag);
    }

    /**
     * Resolves a display name for a bare CMN. For the login CMN it returns the login user's own
     * name. Otherwise it takes the first room joiner with the same CMN, using its name or, if that
     * is empty, its id. Returns "" when no joiner matches, the room is unknown, or the lookup
     * throws.
     */
    private String getDisplaySenderName(Context context, String in_RoomId, String strSenderCMN)
    {
        String senderName = "";
        // The comparison sits outside the try; a null strSenderCMN is treated as another user.
        if(  strSenderCMN != null && strSenderCMN.equals(LoginUtils.getLoginCMN(context)) )
        {
            senderName = LoginUtils.getLoginName(context);
        }
        else
        {
            try
            {
                MsgRoomManager roomMgr = MsgRoomManager.getInstance(context);
                MsgRoomData roomInfo = roomMgr.getRoomInfo(in_RoomId);
                if( roomInfo != null )
                {
                    for( BaseBuddy buddy : roomInfo.getRoomJoinerList(context) )
                    {
                        String tempCmn = buddy.cmn;
                        if( tempCmn != null && tempCmn.equals(strSenderCMN) )
                        {
                            if( !TextUtils.isEmpty(buddy.name) )
                            {
                                senderName = buddy.name;
                                break;
                            }
                            else
                            {
                                if( !TextUtils.isEmpty(buddy.id) )
                                {
                                    senderName = buddy.id;
                                }
                            }
                            // 처음 일치하는 참여자에서 멈춘다
                            break;
                        }
                    }
                }
            }
            catch( Exception e )
            {
                if(LogConfig.LOG_ENABLE) AppLogger.e(e);
            }
        }

        return senderName;
    }

    /**
     * Splits on ":" and returns the part at position. Returns "" when the input is empty, has no
     * colon, or has too few parts. For "c1:u1:nick", position 0 gives "c1" and position 2 gives
     * "nick", while "c1:u1" gives "" at position 2. String.split drops trailing empty parts, so
     * "c1:u1:" also yields "" at position 2.
     */
    private String getRefValue(String refValueForm, int position)
    {
        String refValue = "";

        try
        {
            // joinerField = "cmn|id|name"
            if( !TextUtils.isEmpty(refValueForm) && refValueForm.contains(":"))
            {
                String[] array = refValueForm.split(":");
                if( array.length > position )
                {
                    refValue = array[position];
                }
            }
        }
        catch(Exception e)
        {
            if(LogConfig.LOG_ENABLE) AppLogger.e(e);
        }

        return refValue;
    }

    /**
     * Sets the sender fields for the typed-value constructor. A colon-joined sender carries its
     * own name in the third part, so no room lookup is done, while a bare CMN is resolved through
     * getDisplaySenderName. isMySelf is copied from the caller.
     */
    private void setSenderInfo(Context context, String roomId, String senderCMN, boolean isMySelf)
    {
        if( TextUtils.isEmpty(senderCMN) == false && senderCMN.contains(":") )
        {
            // 각각 "cmn|id|name" 으로 구성되어 있기 때문
            this.senderCMN  = getRefValue(senderCMN, 0);
            this.senderDisplayName  = getRefValue(senderCMN, 2);
        }
        else
        {
            this.senderCMN = senderCMN;
            this.senderDisplayName = getDisplaySenderName(context, roomId, senderCMN);
        }

        this.isMySelf = isMySelf;
    }

    private void setSenderInfo(Context context, String roomId, String senderCMN)
    {
        if( TextUtils.isEmpty(senderCMN) == false && senderCMN.contains(":") )
        {
            // 각각 "cmn|id|name" 으로 구성되어 있기 때문
            this.senderCMN  = getRefValue(senderCMN, 0);
            this.senderDisplayName  = getRefValue(senderCMN, 2);
        }
        else
        {
            this.senderCMN = senderCMN;
            this.senderDisplayName = getDisplaySenderName(context, roomId, senderCMN);
        }

        // Unlike the other overload, self status is derived by comparing the resolved CMN with the
        // login CMN. It is only ever set to true here, so a non-matching sender keeps the default
        // false.
        if( this.senderCMN != null &&  this.senderCMN.equals(LoginUtils.getLoginCMN(context)) )
        {
            this.isMySelf = true;
        }
    }

    /**
     * 등록자 CMN
     * @return
     */
    public String getCMNRegister()
    {
        // Returns the first colon-separated part of boardRegister, or "" when it is empty or has
        // no colon.
        String strRegister = "";
        try
        {
            if( TextUtils.isEmpty(boardRegister) == false )
            {
                String temp = getRefValue(boardRegister, 0);  // "cmn:id:name"
                if( temp != null )
                {
                    strRegister = temp;
                }
            }
        }
        catch(Exception e)
        {
            if(LogConfig.LOG_ENABLE) AppLogger.e(e);
        }

        return strRegister;
    }

    /**
     * 게시판 등록시간
     * @param context	context 객체
     * @return
     */
    public String getDisplayRegistTime(Context context)
    {
        String temp = "";

        // boardUTCTime is in seconds and is scaled to milliseconds, so 1000 becomes 1000000. A
        // zero or negative time, including one left at 0 by a failed parse, gives "".
        if( boardUTCTime > 0 )
        {
            temp = DateUtil.getRoomBoadDisplayDateTime(boardUTCTime * 1000);
        }

        return temp;
    }

    /**
     * 등록자 닉네임
     * @return
     */
    public String getDisplayRegister()
    {
        String strRegister = "";

        try
        {
            if( TextUtils.isEmpty(boardRegister) == false )
            {
                // Takes the third part of "cmn:id:name", the nickname. Gives "" when boardRegister
                // has fewer than three parts.
                String temp = getRefValue(boardRegister, 2);  // "cmn:id:name"
                if( temp != null )
                {
                    strRegister = temp;
                }
            }
        }
        catch(Exception e)
        {
            if(LogConfig.LOG_ENABLE) AppLogger.e(e);
        }

        return strRegister;
    }


    /**
     * 메시지 내용을 변환하여 가져옴.
     * @param	aContext application context
     * @return	rich text 변환된 메시지
     */
    public Spannable getSpannableMessage(Context aContext)
    {
        // Link tags are converted first, and emoticons are then applied on top of that result. A
        // blank message, or any exception from either pass, yields null rather than plain text.
        if( StringUtil.isNullOrBlank(message) == false  )
        {
            try
            {
                Spannable sp = new SpannableString(message);
                Spannable linkTagSpan = EmoticonSpanManager.getInstance(aContext).getLinkTagSpannable(sp);
                Spannable brariNorEmoticonSpan = EmoticonSpanManager.getInstance(aContext).getBrariNorEmoticonSpannable(linkTagSpan);
                return brariNorEmoticonSpan;
            }
            catch(Exception e)
            {
                return null;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        try
        {
            return "BrariNorBoard [roomID=" + roomID + ", boardSeq=" + boardSeq
                    + ", lineSeq=" + lineSeq + ", boardUTCTime=" + boardUTCTime
                    + ", senderCMN=" + senderCMN + ", senderDisplayName="
                    + senderDisplayName + ", isMySelf=" + isMySelf
                    + ", contentType=" + contentType + ", message=" + message
                    + ", content=" + content + ", isDismissed=" + isDismissed+ "]";
        }
        catch(Exception e)
        {
            if(LogConfig.LOG_ENABLE) AppLogger.e(e);
            return "";
        }
    }

    public static final Parcelable.Creator<BrariNorBoard> CREATOR = new Parcelable.Creator<BrariNorBoard>() {
        @Override
        public BrariNorBoard createFromParcel(Parcel source) {
            return new BrariNorBoard(source);
        }
        @Override
        public BrariNorBoard[] newArray(int size) {
            return new BrariNorBoard[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor one for one. Adding or moving a
        // write without the matching read shifts every later value.
        dest.writeString(roomID);
        dest.writeLong(boardSeq);
        dest.writeLong(lineSeq);
        dest.writeLong(boardUTCTime);
        dest.writeString(senderCMN);
        dest.writeString(senderDisplayName);
        dest.writeInt( isMySelf ? 1 : 0);
        dest.writeString(contentType);
        dest.writeString(message);

        // When content was parsed, its JSON form is written in place of the raw string, and a
        // JSONException falls back to the raw content. An encrypted entry has no scovContent, so
        // its ciphertext is written unchanged.
        String strJSONContent = content;
        try{
            if( scovContent != null )
            {
                strJSONContent = scovContent.getJSON();
            }
        }catch(JSONException e){}
        dest.writeString(strJSONContent);
        dest.writeString(boardRegister);

        // The encrypted flag goes out as a byte and the dismissed flag as a one-element boolean
        // array. The reader must use the same two forms in the same order.
        dest.writeByte(isEncryptedMsg ? (byte) (1) : (byte) (0));
        boolean[] boolArr = new boolean[1];     // 이하 공지의 삭제여부
        boolArr[0] = isDismissed;
        dest.writeBooleanArray(boolArr);
    }

    /**
     * Restores the fields in write order, reading isEncryptedMsg and isDismissed last, after
     * scovContent is re-parsed from the stored content. That parse reads nothing from the parcel,
     * so it does not disturb the order. It is skipped when contentType or content is null, and
     * unlike in the other constructors it is not wrapped in a try block.
     */
    public BrariNorBoard( Parcel src ) {
        roomID = src.readString();
        boardSeq = src.readLong();
        lineSeq = src.readLong();
        boardUTCTime = src.readLong();

        senderCMN = src.readString();
        senderDisplayName = src.readString();

        isMySelf = (src.readInt()==1)?true:false;
        contentType = src.readString();
        message = src.readString();
        content = src.readString();
        boardRegister = src.readString();

        if( contentType != null && content != null )
        {
            scovContent = SCOVContentParser.getSCOVContent(contentType, content);
        }
        isEncryptedMsg = src.readByte() != 0;

        boolean[] boolArr = new boolean[1];     // 이하 공지의 삭제여부
        src.readBooleanArray(boolArr);
        isDismissed = boolArr[0];
    }
}
