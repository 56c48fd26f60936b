/*
 * Wraps a BrariNorChat so it can travel in a Parcel. One constructor copies an existing chat
 * through the superclass constructor. The other rebuilds the fields straight from a Parcel, and
 * Android reaches it through CREATOR when it unparcels. The layout is positional, so a new field
 * has to go into writeToParcel and ChatMessage(Parcel) at the same position.
 */
package com.drabenia.android.brarinor.uc.note.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.data.message.BrariNorChat;

/**
 * Parcelable copy of a chat line, as the note chat broadcasts carry it ("message" extra). Fields
 * are read in ChatMessage(Parcel) in the order writeToParcel writes them.
 */
public class ChatMessage extends BrariNorChat implements Parcelable {

    public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    public ChatMessage(BrariNorChat chat) {
        // A null sender becomes an empty string before the copy, and every other value is passed
        // on as the chat returns it.
        super(chat.getRoomID(), chat.getLineSeq(), chat.getChatTime(), chat.getFrom() == null ? "" : chat.getFrom(),
                chat.getRef(), chat.getIdList(), chat.getCommand(), chat.getCommandType(), chat.getSubType(),
                chat.getPoc(), chat.getSSPacketData(), chat.isEncoding(), chat.getUtcTime());
    }

    public ChatMessage(Parcel in) {
        this.roomID = in.readString();
        this.lineSeq = in.readLong();
        this.chatTime = in.readString();
        this.from = in.readString();
        this.ref = in.readString();
        this.idList = in.readString();
        this.command = in.readString();
        this.commandType = in.readString();
        this.subType = in.readString();
        this.poc = in.readString();
        this.ssPakcetData = in.readString();
        // The flag travels as an int written as 1 or 0, and any value other than 1 reads back as
        // false.
        this.isEncoding = in.readInt() == 1;
        this.utcTime = in.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomID);
        dest.writeLong(lineSeq);
        dest.writeString(chatTime);
        dest.writeString(from);
        dest.writeString(ref);
        dest.writeString(idList);
        dest.writeString(command);
        dest.writeString(commandType);
        dest.writeString(subType);
        dest.writeString(poc);
        dest.writeString(ssPakcetData);
        dest.writeInt(isEncoding ? 1 : 0);
        dest.writeLong(utcTime);
    }
}
