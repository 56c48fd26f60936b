/*
 * A parcelable buddy that adds invite fields (type, nickname, message and a checked flag) to
 * BaseBuddy. The Parcel constructor reads these fields after the BaseBuddy part, in exactly the
 * order writeToParcel writes them. checked is stored as byte 1 or 0.
 */
package com.drabenia.android.brarinor.uc3.buddy.invite;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;

public class InviteBuddy extends BaseBuddy {
	public int type = 0;
	public String nickname = null;
	public String message = null;
	public boolean checked = false;
	
	protected InviteBuddy(Parcel in) {
		super(in);
		
		// InviteBuddy
		type = in.readInt();
		nickname = in.readString();
		message = in.readString();
		checked = in.readByte() != 0;
	}
	
	/**
	 * Sets only name and nickname; every other field keeps its default.
	 */
	public InviteBuddy(String name, String nickname) {
		this.name = name;
		this.nickname = nickname;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(type);
		dest.writeString(nickname);
		dest.writeString(message);
		dest.writeByte((byte) (checked ? 1 : 0));
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<InviteBuddy> CREATOR = new Parcelable.Creator<InviteBuddy>() {
		@Override
		public InviteBuddy createFromParcel(Parcel in) {
			return new InviteBuddy(in);
		}

		@Override
		public InviteBuddy[] newArray(int size) {
			return new InviteBuddy[size];
		}
	};
}
