/*
 * Holds one chat line from a room and turns its raw packet payload into display text. The
 * constructors keep only the part of the sender before any "|", and getMessage chooses a decoding
 * path from command and commandType, splitting ssPakcetData on the literal text "%09" and passing
 * fields to PacketUtil.packetDecoding. Some results are built from Android string resources, and
 * one path looks up the logged-in user through LoginPreference, so getMessage needs a Context.
 */
package com.drabenia.android.brarinor.lib.data.message;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;

import app.net.PacketUtil;

import app.async.StringUtil;

public class BrariNorChat {
    protected String roomID;
    protected long lineSeq;
    protected String chatTime;
    protected String from;
    protected String ref;
    protected String idList;
    protected String command;
    protected String commandType;
    protected String ssPakcetData;
    protected String subType;
    protected String poc;
    protected boolean isEncoding;
    /**
     * Stays -1 when the no-argument constructor is used, so -1 means no time was given.
     */
    protected long utcTime = -1L;

    public BrariNorChat() {
    }

    public BrariNorChat(String roomID, long lineSeq, String chatTime, String from, String ref, String idList, String command, String commandType, String ssPakcetData, boolean isEncoding, long utcTime) {
        this.roomID = roomID;
        this.lineSeq = lineSeq;
        this.chatTime = chatTime;
        // Keeps only the text before the first "|", so "u1|extra" becomes "u1". A null from throws
        // here, so callers must pass a non-null sender.
        if (from.contains("|")) {
            this.from = from.split("\\|")[0];
        } else {
            this.from = from;
        }

        this.ref = ref;
        this.idList = idList;
        this.command = command;
        this.commandType = commandType;
        this.ssPakcetData = ssPakcetData;
        this.isEncoding = isEncoding;
        this.utcTime = utcTime;
    }

    /**
     * Same as the other constructor, but it also sets subType and poc, which stay null otherwise.
     */
    public BrariNorChat(String roomID, long lineSeq, String chatTime, String from, String ref, String idList, String command, String commandType, String subType, String poc, String ssPakcetData, boolean isEncoding, long utcTime) {
        this.roomID = roomID;
        this.lineSeq = lineSeq;
        this.chatTime = chatTime;
        if (from.contains("|")) {
            this.from = from.split("\\|")[0];
        } else {
            this.from = from;
        }

        this.ref = ref;
        this.idList = idList;
        this.command = command;
        this.commandType = commandType;
        this.ssPakcetData = ssPakcetData;
        this.subType = subType;
        this.poc = poc;
        this.isEncoding = isEncoding;
        this.utcTime = utcTime;
    }

    public String getChatTime() {
        return this.chatTime;
    }

    public String getCommand() {
        return this.command;
    }

    public String getCommandType() {
        return this.commandType;
    }

    public String getFrom() {
        return this.from;
    }

    public String getIdList() {
        return this.idList;
    }

    public long getLineSeq() {
        return this.lineSeq;
    }

    /**
     * Returns null when no branch matches or the payload does not have enough fields. Branches are
     * checked in order: MSG lines first, then JOIN/QUIT/MESG, then WHSP.
     */
    public String getMessage(Context ctx) {
        String message = null;
        String[] messageArr;
        StringBuilder messageStr;
        int index;
        String[] names;
        BrariNorUser loginUser;
        if (this.isMessage() && !StringUtil.isNullOrBlank(this.ssPakcetData)) {
            // For MSG the text starts at the fourth "%09" field. For "a%09b%09c%09hi" that is
            // "hi".
            messageArr = this.ssPakcetData.split("%09");
            if (messageArr != null && messageArr.length == 4) {
                message = PacketUtil.packetDecoding(messageArr[3]);
            } else if (messageArr != null && messageArr.length > 4) {
                messageStr = new StringBuilder();

                for(index = 3; index < messageArr.length; ++index) {
                    messageStr.append(messageArr[index]).append("%09");
                }

                // Drops the trailing "%09" (three characters) added after the last field, e.g.
                // "x%09y%09" becomes "x%09y".
                messageStr.setLength(messageStr.length() - 3);
                message = PacketUtil.packetDecoding(messageStr.toString());
            }
        } else if (!StringUtil.isNullOrBlank(this.ssPakcetData) && (this.command.equals("JOIN") || this.command.equals("QUIT") || this.command.equals("MESG"))) {
            if (!this.commandType.equals("TRANS")) {
                // For INK the text comes only from two string resources, and the payload is not
                // decoded.
                if (this.commandType.equals("INK")) {
                    message = ctx.getString(2131954082) + ctx.getString(2131954077);
                } else {
                    message = PacketUtil.packetDecoding(this.ssPakcetData);
                }
            } else {
                // TRANS payloads carry the text in the second "%09" field.
                messageArr = this.ssPakcetData.split("%09");
                if (messageArr != null && messageArr.length > 1) {
                    message = PacketUtil.packetDecoding(messageArr[1]);
                }
            }
        } else if (this.command.equals("WHSP")) {
            String loginName;
            if (this.commandType.equals("GTCON")) {
                // The NACK, REQUEST and GIFT checks are substring tests on the whole payload,
                // taken in that order, so a payload containing both NACK and GIFT takes the NACK
                // branch.
                if (this.ssPakcetData.contains("NACK")) {
                    messageArr = this.ssPakcetData.split("%09");
                    if (messageArr != null && messageArr.length > 2) {
                        // Here the third field is shown as is, without packetDecoding.
                        message = "(" + messageArr[2] + ") " + ctx.getString(2131954081) + ctx.getString(2131954084);
                    } else {
                        message = ctx.getString(2131954081) + ctx.getString(2131954084);
                    }
                } else if (this.ssPakcetData.contains("REQUEST")) {
                    messageArr = this.ssPakcetData.split("%09");
                    if (messageArr != null && messageArr.length > 1) {
                        // Uses the part after the first "|" in the second field. A field with no
                        // "|" throws ArrayIndexOutOfBoundsException.
                        message = "(" + PacketUtil.packetDecoding(messageArr[1].split("\\|")[1]) + ") " + ctx.getString(2131954081) + ctx.getString(2131954085);
                    } else {
                        message = ctx.getString(2131954081) + ctx.getString(2131954085);
                    }
                } else if (this.ssPakcetData.contains("GIFT")) {
                    messageArr = this.ssPakcetData.split("%09");
                    // The login ID decides which resource suffix is used. It stays "" when no
                    // login info is stored, so the comparison below then fails for any non-empty
                    // sender.
                    loginUser = LoginPreference.getInstance(ctx).getLoginInfo(ctx);
                    loginName = "";
                    if (loginUser != null) {
                        loginName = loginUser.mLoginID;
                    }

                    if (messageArr != null && messageArr.length > 1) {
                        names = messageArr[1].split("\\|");
                        if (this.from != null && this.from.equals(loginName)) {
                            // A different resource follows depending on whether the sender is the
                            // logged-in user; names[1] must exist, as in the REQUEST branch.
                            message = "/선물/ (" + PacketUtil.packetDecoding(names[1]) + ") " + ctx.getString(2131954081) + ctx.getString(2131954080);
                        } else {
                            message = "/선물/ (" + PacketUtil.packetDecoding(names[1]) + ") " + ctx.getString(2131954081) + ctx.getString(2131954079);
                        }
                    } else if (this.from != null && this.from.equals(loginName)) {
                        message = ctx.getString(2131954081) + ctx.getString(2131954080);
                    } else {
                        message = ctx.getString(2131954081) + ctx.getString(2131954079);
                    }
                }
            } else if (this.commandType.equals("TRANS")) {
                messageArr = this.ssPakcetData.split("%09");
                if (messageArr != null && messageArr.length > 1) {
                    message = PacketUtil.packetDecoding(messageArr[1]);
                }
            }
        }

        return message;
    }

    public String getPoc() {
        return this.poc;
    }

    public String getRef() {
        return this.ref;
    }

    public String getRoomID() {
        return this.roomID;
    }

    public String getSSPacketData() {
        return this.ssPakcetData;
    }

    public String getSubType() {
        return this.subType;
    }

    public long getUtcTime() {
        return this.utcTime;
    }

    public boolean isEncoding() {
        return this.isEncoding;
    }

    public boolean isMessage() {
        // Checks for null first, so a line without a commandType counts as not a message.
        return this.commandType != null && this.commandType.equals("MSG");
    }

    public boolean isTyping() {
        return this.commandType.equals("TYPING");
    }

}
