/*
 * Wraps one message received from the server: the command string, the parsed SCOVHeader, sender
 * details, message text and content. The constructor normalises the sender id, decodes the
 * header's sender name, and converts its timestamp to local time. It also flattens the header's
 * reference list into semicolon-joined CMN and joiner strings. Most getters read straight from the
 * header and return null, 0, -1 or "" when there is no header. The object passes through Parcel,
 * and readFromParcel must read in the same order writeToParcel writes.
 */
package com.drabenia.android.brarinor.lib.data.msg;

import app.message.MsgUtil;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.scov.SCOVHeader;

import app.log.LogConfig;

import app.net.PacketUtil;

import java.util.ArrayList;

import app.async.StringUtil;
import app.async.DateUtil;

public class BrariNorMsg implements Parcelable
{
    private static final boolean LOG_SUB = false;

    /* public fields */
    public SCOVHeader header;

    /* member fields */
    protected String command;				//BrariNorMsgProperties.COMMAND_RESPONSE_TYPE ENUM 참조

    protected String roomID;
    protected String senderCMN;				//CMN 은 인증에 필요한 CMN id
    protected String senderID;
    protected String senderName;			//MSG Header에서 받은 보낸이 닉네임 packetDecoding 처리
    protected String time;


    protected String[] refList;

    /**
     * Holds the semicolon-joined CMNs from the header's refList, filled by setJoineInfos only when
     * that list is non-empty.
     */
    public String strRefCmns = null;
    /**
     * Holds the semicolon-joined RefInfo strings from the same list. It becomes "" when any entry
     * with a CMN lacks an id or name.
     */
    public String strRefJoiners = null;
    protected boolean isEncryptedMsg = false;	// 암호화된 메시지 여부

    public String wbmlMessage;				//MESG command message

    protected String content;				//SCOV 레이아웃에서 콘텐트 부분

    public BrariNorMsg(Parcel in_parcel)
    {
        readFromParcel(in_parcel);
    }

    /**
     * A non-numeric header timestamp makes Long.parseLong throw NumberFormatException out of this
     * constructor.
     */
    public BrariNorMsg(String cmd, String roomID, String senderID, String senderCMN, SCOVHeader anHeader, String content, String wbmlMessage, boolean isEncryptedMsg)
    {
        this.command = cmd;
        this.header = anHeader;
        this.roomID = roomID;

        if( header != null )		//refList 처리
        {
            setJoineInfos(header);
        }

        this.senderCMN = senderCMN;

        if (StringUtil.isNullOrBlank(senderID))
        {
            this.senderID = "";
        }
        else
        {
            // Only the part before the first colon is kept, so "u1:nick" becomes "u1". A string
            // starting with a colon gives "", because split keeps the leading empty part.
            if( senderID.contains(":") )
            {
                this.senderID = senderID.split(":")[0];
            }
            else
            {
                this.senderID = senderID;
            }
        }

        if(header != null )
        {
            this.senderName = PacketUtil.packetDecoding(header.senderName);
        }

        if( header != null &&  StringUtil.isNullOrBlank(header.timestamp) == false )
        {
            // The header timestamp is in seconds and is scaled to milliseconds before conversion.
            this.time = DateUtil.convertUTC2LocalTime(Long.parseLong(header.timestamp) * 1000);
        }

        this.wbmlMessage = wbmlMessage;

        this.content = content;
        this.isEncryptedMsg = isEncryptedMsg;

        if( LogConfig.LOG_ENABLE )
        {
            loggingData();
        }
    }

    /**
     * log 찍음.
     */
    private void loggingData()
    {
        LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
    }

    /* Getters */
    public String getCommand()
    {
        return command;
    }
    public String getRoomID()
    {
        return roomID;
    }
    public String getSenderCMN()
    {
        return senderCMN;
    }
    public String getSenderID()
    {
        return senderID;
    }
    public String getSenderName()
    {
        return senderName;
    }
    public String getTime()
    {
        return time;
    }
    public String getTyping()
    {
        if (header == null) return null;
        return header.typing;
    }
    public ArrayList<SCOVHeader.RefInfo> getRefList()
    {
        if (header == null) return null;
        return header.refList;
    }
    public long getLineSeq()
    {
        // Returns 0 to stand for no line sequence when there is no header.
        if (header == null) return 0;
        return header.lineSeq;
    }
    public String getClientKey()
    {
        if (header == null) return null;
        return header.clientKey;
    }
    public String getContent()
    {
        return content;
    }
    public String getContentType()
    {
        if (header == null) return null;
        return header.contentType;
    }
    public String getReadLineSeq()
    {
        if (header == null) return null;
        return header.readLineSeq;
    }
    public String getMessage()
    {
        // Text is returned only for a MESG command with non-blank text. Other commands give null
        // even when wbmlMessage is set.
        if(isMESGCommand())
        {
            if (StringUtil.isNullOrBlank(wbmlMessage) == false)
            {
                return wbmlMessage;
            }
        }

        return null;
    }
    public long getUTCTime()
    {
        // Returns -1 for a missing header or timestamp, and a non-numeric timestamp throws
        // NumberFormatException.
        if (header == null ||
                StringUtil.isNullOrBlank(header.timestamp)) return -1;

        return Long.parseLong(header.timestamp);
    }
    public ArrayList<SCOVHeader.RefInfo> getInviteList()
    {
        return header.inviteList;
    }
    public String getAlertMsg()
    {
        if (header == null  || StringUtil.isNullOrBlank(header.alert))
        {
            return "";
        }
        else
        {
            return header.alert;
        }
    }
    public int getPlayTime()
    {
        // Uses 10 as the default when the header has no play time, and a non-numeric value throws
        // NumberFormatException.
        int playTime = 10 ;

        if( header != null && StringUtil.isNullOrBlank(header.playTime) == false )
        {
            playTime = Integer.parseInt(header.playTime);
        }

        return playTime;
    }

    public SCOVHeader getHeader()
    {
        return header;
    }

    public String getCmns()
    {
        return StringUtil.isNullOrBlank(strRefCmns) ? "" : strRefCmns;
    }

    public String getJoiners()
    {
        return StringUtil.isNullOrBlank(strRefJoiners) ? "" : strRefJoiners;
    }

    public String getFont()
    {
        if( header == null ) {
            return "";
        }

        if( StringUtil.isNullOrBlank(header.font))
        {
            return "";
        }

        // The font spec is semicolon-separated and the fourth field is returned, so "a;b;c;d"
        // gives "d". A spec with three or fewer fields gives "".
        String[] arrayFont = header.font.split(";");
        if (arrayFont != null && arrayFont.length > 3)
        {
            return arrayFont[3];
        }

        return "";
    }

    public String getBy()
    {
        if( header == null ) {
            return "";
        }
        return header.by;
    }

    public boolean isEncryptedMsg()
    {
        return isEncryptedMsg;
    }


	/* Setters */
    public void setRefList(String[] refList)
    {
        // Each entry is added with a null id and name, and the header must be non-null.
        for(String r : refList)
            header.addRefInfo(r, null, null);
    }

    public boolean isMESGCommand()
    {
        // The match is exact and case-sensitive, so "mesg" does not count as a MESG command.
        if( command != null && command.equals("MESG") )
        {
            return true;
        }

        return false;
    }

    /**
     * 내가 보낸 메시지인지 서버에서 알려준다.
     * @return	내가 보낸 메시지이면 true
     */
    public boolean isSelf()
    {
        if( header == null )
        {
            return false;
        }

        return header.isSelf;
    }

    /**
     * 보낸 MESG가 TYPING 타입인지 판별한다.
     * @return	TYPING 타입의 메시지이면 true
     */
    public boolean isTyping()
    {
        boolean result = false;

        if( header == null )
        {
            return result;
        }

        String type = header.contentType;
        // Unlike isMESGCommand, this match ignores case, so "sys/typing" also counts.
        if( StringUtil.isNullOrBlank(type) == false && type.equalsIgnoreCase("SYS/TYPING") )
        {
            result = true;
        }

        return result;
    }

    public boolean isRoomDelMode()
    {
        if( header==null )
        {
            return false;
        }

        if( BrariNorMsgProperties.MESSAGE_EVENT_TYPE.ROOM_DEL.toString().equals(header.event) )
        {
            return true;
        }

        return false;
    }

    /**
     * 채팅방이 비밀 채팅방인지 판별한다. 
     * @return 비밀채팅방이면 true , 아니면 false
     */
    public boolean isSecretMsg()
    {
        // A valid room id decides the answer on its own. Only when the id is not valid does the
        // header's event field decide.
        if( MsgUtil.isValidRoomId(roomID) )
        {
            return MsgUtil.isSecretRoom(roomID);
        }

        if( header==null )
        {
            return false;
        }

        if( BrariNorMsgProperties.MESSAGE_EVENT_TYPE.SECRET_MESSAGE.toString().equals(header.event) )
        {
            return true;
        }

        return false;
    }

    // refList 에서 참여자 정보 만들기
    private void setJoineInfos(SCOVHeader aHeader)
    {
        // Entries with a blank CMN are skipped, and each CMN gets a ";" after it unless its index
        // is the last in the list. Once an entry with a CMN has a blank id or name, the joiner
        // builder is replaced with an empty one and nothing more is appended, so strRefJoiners
        // ends up "". For full entries A and B the CMNs become "A;B"; if B lacks a name, the CMNs
        // are still "A;B" but the joiners are "".
        if( aHeader != null
                && aHeader.refList != null
                && aHeader.refList.size() > 0 )
        {
            StringBuilder sbRefCmns = new StringBuilder();
            StringBuilder sbRefJoiners = new StringBuilder();

            boolean joinerSetted = false;
            int size = aHeader.refList.size();
            for( int i = 0; i < size; i++ )
            {
                if( StringUtil.isNullOrBlank(aHeader.refList.get(i).cmn) == false )
                {
                    sbRefCmns.append(aHeader.refList.get(i).cmn);
                    if( i < aHeader.refList.size()-1 )
                    {
                        sbRefCmns.append(";");
                    }

                    // joiners 만들기
                    if( StringUtil.isNullOrBlank(aHeader.refList.get(i).id) ||
                            StringUtil.isNullOrBlank(aHeader.refList.get(i).name))
                    {
                        sbRefJoiners = new StringBuilder();
                        joinerSetted = true;
                    }
                    if( joinerSetted == false )
                    {
                        // Appends the RefInfo's string form.
                        sbRefJoiners.append(aHeader.refList.get(i));
                        if( i < aHeader.refList.size()-1 )
                        {
                            sbRefJoiners.append(";");
                        }
                    }
                }
            }

            strRefCmns = sbRefCmns.toString();
            strRefJoiners = sbRefJoiners.toString();
        }
    }

    /* etc overrides */
    // Parcelable interface ......................................................

    @Override
    public int describeContents()
    {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order must match readFromParcel exactly, with the header nested as a Parcelable.
        dest.writeString(command);
        dest.writeParcelable(header, flags);

        dest.writeString(roomID);
        dest.writeString(strRefJoiners);
        dest.writeString(strRefCmns);

        dest.writeString(senderCMN);
        dest.writeString(senderID);
        dest.writeString(senderName);
        dest.writeString(time);
        dest.writeString(wbmlMessage);

        dest.writeString(content);
        dest.writeByte(isEncryptedMsg ? (byte) (1) : (byte) (0));
    }
    public static final Parcelable.Creator<BrariNorMsg> CREATOR = new Parcelable.Creator<BrariNorMsg>()
    {
        @Override
        public BrariNorMsg createFromParcel(Parcel source)
        {
            return new BrariNorMsg(source);
        }
        @Override
        public BrariNorMsg[] newArray(int size)
        {
            return new BrariNorMsg[size];
        }
    };

    private void readFromParcel(Parcel src)
    {
        // Reading must be done in the same order as writing (FIFO)
        command = src.readString();
        // SCOVHeader's class loader is needed to recreate the nested Parcelable.
        header = (SCOVHeader) src.readParcelable(SCOVHeader.class.getClassLoader());

        roomID = src.readString();

        strRefJoiners = src.readString();
        strRefCmns = src.readString();
        senderCMN = src.readString();
        senderID = src.readString();
        senderName = src.readString();
        time = src.readString();
        wbmlMessage = src.readString();
        content = src.readString();
        isEncryptedMsg = src.readByte() != 0;
    }
}
