package app.buddy.invite;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteData;

public final class BuddyInviteDataCreator
  implements Parcelable.Creator
{

  @Override
  public BuddyInviteData createFromParcel(Parcel paramParcel) {
    // Fields are reset, then read in this order: int type, phone, facebookId, one byte for isSend.
    // The writer must use the same order.
    BuddyInviteData localBuddyInviteData = new BuddyInviteData(paramParcel);
    localBuddyInviteData.type = 0;
    localBuddyInviteData.phone = null;
    localBuddyInviteData.facebookId = null;
    localBuddyInviteData.isSend = false;

    localBuddyInviteData.type = paramParcel.readInt();
    localBuddyInviteData.phone = paramParcel.readString();
    localBuddyInviteData.facebookId = paramParcel.readString();
    // Any nonzero byte counts as sent.
    localBuddyInviteData.isSend = (paramParcel.readByte() != 0);

    return localBuddyInviteData;
  }

  @Override
  public BuddyInviteData[] newArray(int paramInt) {
    return new BuddyInviteData[paramInt];
  }
}
