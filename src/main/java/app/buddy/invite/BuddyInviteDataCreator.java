/*
 * Rebuilds a BuddyInviteData from a Parcel. It hands the parcel to the BuddyInviteData
 * constructor, then reads type, phone, a second string and a byte flag in that order. That order
 * must match the order the writing side used.
 */
package app.buddy.invite;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteData;

public final class BuddyInviteDataCreator
  implements Parcelable.Creator
{

  @Override
  public BuddyInviteData createFromParcel(Parcel source) {
    BuddyInviteData data = new BuddyInviteData(source);
    data.type = 0;
    data.phone = null;
    data.facebookId = null;
    data.isSend = false;

    data.type = source.readInt();
    data.phone = source.readString();
    data.facebookId = source.readString();
    // Any non-zero byte reads as true.
    data.isSend = (source.readByte() != 0);

    return data;
  }

  @Override
  public BuddyInviteData[] newArray(int size) {
    return new BuddyInviteData[size];
  }
}
