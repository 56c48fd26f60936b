/*
 * Models a message header as "key:value" lines separated by CRLF, with RefInfo holding cmn:id:name
 * references joined by ";". toString encodes each non-blank field with PacketUtil.packetEncoding
 * in a fixed order. parsing splits a header string back into fields without decoding them. The two
 * key sets differ: toString writes em, mt and oa but not sn, rs or by, while parsing reads sn, rs
 * and by but not em, mt or oa. Fields also travel through Parcels, where writeToParcel and the
 * Parcel constructor must list them in the same order.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;
import java.util.StringTokenizer;

import app.async.NumberUtils;
import app.async.StringUtil;
import app.net.PacketUtil;
import app.parcel.SCOVHeaderCreator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SCOVHeader implements Parcelable
{
    /**
     * A reference entry written as cmn followed by an optional id and name, all separated by
     * colons; cmn always comes first.
     */
    public static class RefInfo implements Parcelable
    {
        public String cmn;
        public String id;
        public String name;

        public RefInfo(String cmn, String id, String name)
        {
            //CMN 값은 필수값이다.
            if (StringUtil.isNullOrBlank(cmn))
            {
                // A blank cmn is only logged; the object is still built with it.
                AppLogger.e(TAG, "RefInfo() == 필수값인 CMN이 빠졌습니다.");
            }

            this.cmn = cmn;
            this.id = id;
            this.name = name;
        }

        /**
         * Parses the colon form: "100:user1:nm" gives cmn "100", id "user1" and a name passed
         * through packetDecoding and then urlDecode. Parts after the third are ignored, and split
         * drops trailing empty parts, so "100:" yields cmn only. Input without a colon becomes cmn
         * alone.
         */
        public RefInfo(String refInfo)
        {
            if (refInfo.contains(":"))
            {
                String[] splitInfos = refInfo.split(":");

                if (splitInfos != null)
                {
                    if (splitInfos.length > 0)
                    {
                        this.cmn = splitInfos[0];
                    }
                    if (splitInfos.length > 1)
                    {
                        this.id = splitInfos[1];
                    }
                    if (splitInfos.length > 2)
                    {
                        this.name = PacketUtil.packetDecoding(splitInfos[2]);
                        this.name = PacketUtil.urlDecode(this.name);
                    }
                }
            }
            else
            {
                this.cmn = refInfo;
            }
        }

        @Override
        public String toString()
        {
            // id is written only when non-blank, and name only after an id. So cmn "100" with a
            // blank id and name "x" prints just "100". The name goes out as stored, with no
            // encoding here.
            StringBuilder sb = new StringBuilder();

            sb.append(cmn);
            if (!StringUtil.isNullOrBlank(this.id))
            {
                sb.append(":").append(this.id);
                if (!StringUtil.isNullOrBlank(this.name))
                {
                    sb.append(":").append(this.name);
                }
            }
            return sb.toString();
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // The order cmn, id, name must match the Parcel constructor below.
            dest.writeString(this.cmn);
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        /* Parcelable implementation  */
        public RefInfo(Parcel in)
        {
            this.cmn = in.readString();
            this.id = in.readString();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<RefInfo> CREATOR = new RefInfoCreator();
    }

    /**
     * Used by RefInfo's logging as well as by setInviteInfo.
     */
    private static final String TAG = "SCOVHeader";

    /**
     * isSend and readLineSeq are not written by toString; isSend travels only through the Parcel.
     */
    public boolean isSelf = false;
    public boolean isSend = false;
    public String readLineSeq = null;
    public long lineSeq = 0;
    public String event = null;
    public String contentType = null;
    public String timestamp = null;
    public String source = null;
    public String by = null;
    public String font = null;
    public String alert = null;
    public String clientKey = null;
    public String playTime = null;
    public String typing = null;

    public boolean isChatGptRoom = false;
    /**
     * These "0" defaults produce the same "0:0:0" text as the fallback in toString.
     */
    public String chatGptCMN = "0";
    public String chatGptEmailID = "0";
    public String chatGptName = "0";
    public boolean isChatGptMsgType = false;

    public String emoticon = null;
    public String senderName = null;

    /**
     * parsing, setRefInfo and the add methods all append to these lists; none of them clears a
     * list first.
     */
    public ArrayList<RefInfo> refList = new ArrayList<RefInfo>();
    public ArrayList<RefInfo> inviteList = new ArrayList<>();
    public String eventKey = null;
    public String msgType = null;

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        if (!StringUtil.isNullOrBlank(this.event))
        {
            // Each field becomes one "key:value\r\n" line with its value packet-encoded, and blank
            // fields are skipped.
            sb.append("ev").append(":").append(PacketUtil.packetEncoding(this.event))
                    .append("\r\n");
        }
        if (!StringUtil.isNullOrBlank(this.contentType))
        {
            sb.append("ct").append(":").append(PacketUtil.packetEncoding(this.contentType))
                    .append("\r\n");
        }
        if (!StringUtil.isNullOrBlank(this.timestamp))
        {
            sb.append("ts").append(":").append(PacketUtil.packetEncoding(this.timestamp))
                    .append("\r\n");
        }
        if (!StringUtil.isNullOrBlank(this.source))
        {
            sb.append("sc").append(":").append(PacketUtil.packetEncoding(this.source))
                    .append("\r\n");
        }
        if (!StringUtil.isNullOrBlank(this.font))
        {
            sb.append("ft").append(":").append(PacketUtil.packetEncoding(this.font))
                    .append("\r\n");
        }
        if (refList != null && refList.size() > 0)
        {
            StringBuilder refList = new StringBuilder();
            for (RefInfo refInfo : this.refList)
            {
                refList.append(refInfo.toString()).append(";");
            }
            int len = refList.length();
            // Drops the last ";", so three refs produce "a;b;c". The whole joined list is encoded
            // once, not per entry.
            refList.setLength(len - 1);
            sb.append("rf").append(":").append(PacketUtil.packetEncoding(refList.toString()))
                    .append("\r\n");
        }
        // group invitation
        if (inviteList != null && inviteList.size() > 0)
        {
            StringBuilder inviteInfo = new StringBuilder();
            for (RefInfo emailInfo : this.inviteList)
            {
                inviteInfo.append(emailInfo.toString()).append(";");
            }
            int len = inviteInfo.length();
            inviteInfo.setLength(len - 1);
            sb.append("iv").append(":").append(PacketUtil.packetEncoding(inviteInfo.toString()))
                    .append("\r\n");
        }
        if (!StringUtil.isNullOrBlank(this.alert))
        {
            sb.append("al").append(":").append(PacketUtil.packetEncoding(this.alert))
                    .append("\r\n");
        }
        if (!StringUtil.isNullOrBlank(this.clientKey))
        {
            sb.append("ck").append(":").append(PacketUtil.packetEncoding(this.clientKey))
                    .append("\r\n");
        }
        if (!StringUtil.isNullOrBlank(this.typing))
        {
            sb.append("typing").append(":").append(PacketUtil.packetEncoding(this.typing))
                    .append("\r\n");
        }
        if (!StringUtil.isNullOrBlank(this.playTime))
        {
            sb.append("play-time").append(":").append(PacketUtil.packetEncoding(this.playTime))
                    .append("\r\n");
        }
        // 챗-지피티 방 구분, 액션
        if (isChatGptRoom || isChatGptMsgType)
        {
            // This fallback is used only when chatGptCMN is blank; otherwise the three fields are
            // joined with colons.
            String chatGptInfo = "0:0:0";

            if (!StringUtil.isNullOrBlank(this.chatGptCMN))
            {
                chatGptInfo = this.chatGptCMN + ":" + this.chatGptEmailID + ":" + this.chatGptName;
            }
            sb.append("oa").append(":").append(PacketUtil.packetEncoding(chatGptInfo))
                    .append("\r\n");
        }
        if (this.lineSeq > 0)
        {
            // lineSeq is written raw, without encoding, and only when it is positive.
            sb.append("sq").append(":").append(this.lineSeq)
                    .append("\r\n");
        }
        if (this.isSelf)
        {
            sb.append("sf").append(":Y").append("\r\n");
        }
        if (!StringUtil.isNullOrBlank(this.emoticon))
        {
            sb.append("em").append(":")
                    .append(PacketUtil.packetEncoding(this.emoticon)).append("\r\n");
        }

        if (!StringUtil.isNullOrBlank(this.eventKey))
        {
            sb.append("ek").append(":").append(PacketUtil.packetEncoding(this.eventKey))
                    .append("\r\n");
        }

        if (!StringUtil.isNullOrBlank(this.msgType))
        {
            sb.append("mt").append(":").append(PacketUtil.packetEncoding(this.msgType))
                    .append("\r\n");
        }
        if (sb.length() <= 0)
        {
            // With no fields set, a "%00" placeholder line keeps the result non-empty, so the
            // strip below always has two characters to remove.
            sb.append("%00").append("\r\n");
        }

        // drop the trailing "\r\n"
        sb.setLength(sb.length() - 2);


        return sb.toString();
    }

    public void parsing(String headerStr)
    {
        // The initial delimiter set includes ':' so that the first token of each line is its key.
        StringTokenizer tokenizer = new StringTokenizer(headerStr, ":" + "\r\n");

        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken(":" + "\r\n");
            // An unrecognised key's value is not consumed, so the next pass reads that value's
            // colon-separated pieces as keys.
            if (token != null)
            {
                if (token.compareTo("sq") == 0)
                {
                    // Switching to CRLF-only delimiters returns the rest of the line starting at
                    // the separating colon, and substring(1) drops that colon. For
                    // "ev:a:b\r\nsq:7", the key is "ev", the raw token ":a:b" and the value "a:b".
                    // Values keep inner colons and are stored without packetDecoding.
                    this.lineSeq = NumberUtils.toLong(tokenizer.nextToken("\r\n").substring(1)
                            .trim(), -1);
                }
                else if (token.compareTo("ev") == 0)
                {
                    this.event = tokenizer.nextToken("\r\n").substring(1).trim();
                }
                else if (token.compareTo("ct") == 0)
                {
                    this.contentType = tokenizer.nextToken("\r\n")
                            .substring(1).trim();
                }
                else if (token.compareTo("ts") == 0)
                {
                    this.timestamp = tokenizer.nextToken("\r\n").substring(1).trim();
                }
                else if (token.compareTo("sc") == 0)
                {
                    this.source = tokenizer.nextToken("\r\n").substring(1).trim();
                }
                else if (token.compareTo("ft") == 0)
                {
                    this.font = tokenizer.nextToken("\r\n").substring(1).trim();
                }
                else if (token.compareTo("al") == 0)
                {
                    this.alert = tokenizer.nextToken("\r\n").substring(1).trim();
                }
                else if (token.compareTo("ck") == 0)
                {
                    this.clientKey = tokenizer.nextToken("\r\n").substring(1).trim();
                }
                else if (token.compareTo("typing") == 0)
                {
                    this.typing = tokenizer.nextToken("\r\n").substring(1).trim();
                }
                else if (token.compareTo("play-time") == 0)
                {
                    this.playTime = tokenizer.nextToken("\r\n").substring(1).trim();
                }
                else if (token.compareTo("rf") == 0)
                {
                    String[] refList = tokenizer.nextToken("\r\n").substring(1)
                            .trim().split(";");
                    for (String ref : refList)
                    {
                        // Each ";"-separated piece becomes a RefInfo, appended after any entries
                        // already in refList.
                        this.refList.add(new RefInfo(ref));
                    }
                }
                else if (token.compareTo("iv") == 0)
                {
                    String[] inviteList = tokenizer.nextToken("\r\n").substring(1)
                            .trim().split(";");
                    for (String invite : inviteList)
                    {
                        this.inviteList.add(new RefInfo(invite));
                    }
                }
                else if (token.compareTo("sf") == 0)
                {
                    String isSelf = tokenizer.nextToken("\r\n").substring(1)
                            .trim();
                    if (isSelf != null )
                    {
                        // Only "Y" sets the flag; other values leave it unchanged and never reset
                        // it to false.
                        if(isSelf.equals("Y"))
                       this.isSelf = true;
                    }
                }
                else if (token.compareTo("sn") == 0)
                {
                    this.senderName = tokenizer.nextToken("\r\n").substring(1).trim();
                }
                else if (token.compareTo("rs") == 0)
                {
                    this.readLineSeq = tokenizer.nextToken("\r\n").substring(1).trim();
                }
                else if (token.compareTo("by") == 0)
                {
                    this.by = tokenizer.nextToken("\r\n").substring(1).trim();
                }
                else if (token.compareTo("ek") == 0)
                {
                    this.eventKey = tokenizer.nextToken("\r\n").substring(1).trim();
                }
            }
        }
    }

    public SCOVHeader()
    {

    }

    public SCOVHeader(Parcel in)
    {
        // Reads in exactly the order writeToParcel writes. emoticon, readLineSeq and the chatGpt
        // fields are not parceled and keep their defaults.
        this.lineSeq = in.readLong();
        this.event = in.readString();
        this.contentType = in.readString();
        this.timestamp = in.readString();
        this.clientKey = in.readString();
        this.source = in.readString();
        this.font = in.readString();
        this.alert = in.readString();
        this.typing = in.readString();
        this.playTime = in.readString();
        this.isSelf = in.readByte() != 0;
        this.isSend = in.readByte() != 0;
        this.senderName = in.readString();
        this.refList = new ArrayList<RefInfo>();
        // refList is replaced by a fresh list, while inviteList is filled into the list created by
        // its field initializer.
        in.readTypedList(this.refList, RefInfo.CREATOR);
        in.readTypedList(this.inviteList, RefInfo.CREATOR);
        this.eventKey = in.readString();
        this.msgType = in.readString();
        this.by = in.readString();
    }

    public SCOVHeader(String headerStr)
    {
        // Fields whose keys are absent from headerStr keep their declared defaults.
        this.parsing(headerStr);
    }

    public void setRefInfo(String nameList)
    {
        // Blank input adds nothing; otherwise each ";"-separated piece is parsed like an rf value.
        if (StringUtil.isNullOrBlank(nameList)) return;

        String[] refList = nameList.split(";");
        for (String ref : refList)
        {
            this.refList.add(new RefInfo(ref));
        }
    }

    public void addRefInfo(String cmn, String id, String name)
    {
        this.refList.add(new RefInfo(cmn, id, name));
    }

    public void addInviteInfo(String cmn, String id, String name)
    {
        this.inviteList.add(new RefInfo(cmn, id, name));
    }

    public void setInviteInfo(String jsonString)
    {
        try
        {
            if (!StringUtil.isNullOrBlank(jsonString))
            {
                // Expects {"ct":[{"cmn":..,"id":..,"name":..},...]}. getString makes all three
                // keys required, and any failure is caught below, keeping the invitees added
                // before it.
                JSONObject jObject = new JSONObject(jsonString);

                JSONArray jsonArray = null;
                jsonArray = jObject.getJSONArray("ct");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    addInviteInfo(jsonObject.getString("cmn")
                            , jsonObject.getString("id")
                            , jsonObject.getString("name"));
                }
            }
        }
        catch (Exception e)
        {
            if (LogConfig.LOG_ENABLE)
            {
                AppLogger.e(TAG, "setInviteInfo()" + " e = " + e);
            }
        }
    }

    public String getEventKey()
    {
        // Returns the part after the colon only when the key splits into exactly two parts: "A:B"
        // gives "B", while "A", "A:" and "A:B:C" give null.
        if (!StringUtil.isNullOrBlank(this.eventKey))
        {
            String[] splitInfos = eventKey.split(":");

            if (splitInfos != null && splitInfos.length == 2)
            {
                return splitInfos[1];
            }
        }
        return null;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each boolean is written as one byte, 1 or 0, and read back as true when nonzero.
        dest.writeLong(this.lineSeq);
        dest.writeString(this.event);
        dest.writeString(this.contentType);
        dest.writeString(this.timestamp);
        dest.writeString(this.clientKey);
        dest.writeString(this.source);
        dest.writeString(this.font);
        dest.writeString(this.alert);
        dest.writeString(this.typing);
        dest.writeString(this.playTime);
        dest.writeByte((byte) (this.isSelf ? 1 : 0));
        dest.writeByte((byte) (this.isSend ? 1 : 0));
        dest.writeString(this.senderName);
        // Both typed lists rely on RefInfo.CREATOR to rebuild their entries on the reading side.
        dest.writeTypedList(this.refList);
        dest.writeTypedList(this.inviteList);
        dest.writeString(this.eventKey);
        dest.writeString(this.msgType);
        dest.writeString(this.by);
    }

    public static final Parcelable.Creator<SCOVHeader> CREATOR = new SCOVHeaderCreator();

}
