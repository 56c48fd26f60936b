package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.uc.note.data.Message;

/**
 * Parcelable creator of the note Message (read in the order Message.writeToParcel writes).
 */
public final class MessageCreator implements Parcelable.Creator<Message> {
    @Override
    public Message createFromParcel(Parcel in) {
        return new Message(in);
    }

    @Override
    public Message[] newArray(int size) {
        return new Message[size];
    }
}
