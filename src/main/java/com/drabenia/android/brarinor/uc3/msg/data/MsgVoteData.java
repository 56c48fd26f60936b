/*
 * A Parcelable holder for the text fields of a vote message. writeToParcel writes the ten strings
 * in a fixed order, and readFromParcel reads them back in that same order. The CREATOR rebuilds an
 * object through the Parcel constructor, so both lists must stay aligned when a field is added.
 * The two display getters choose which text to show: the title alone, or the notice text with the
 * title as fallback.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MsgVoteData implements Parcelable {
   public String ver = "";
   public String shareMesg = "";
   public String infoTitle;
   public String infoVoteId;
   public String infoVoteType;
   public String infoEndYn;
   public String noticeSendeName;
   public String noticeMesg;
   public String resultJointYn;
   public String resultTitle;
   /**
    * Needed by Android to unparcel this type; each instance is built through the Parcel
    * constructor below.
    */
   public static final Creator<MsgVoteData> CREATOR = new Creator<MsgVoteData>() {
      public MsgVoteData createFromParcel(Parcel source) {
         return new MsgVoteData(source);
      }

      public MsgVoteData[] newArray(int size) {
         return new MsgVoteData[size];
      }
   };

   public MsgVoteData() {
      this.ver = "";
      this.shareMesg = "";
      this.infoTitle = "";
      this.infoVoteId = "";
      this.infoVoteType = "";
      this.infoEndYn = "";
      this.noticeSendeName = "";
      this.noticeMesg = "";
      this.resultJointYn = "";
      this.resultTitle = "";
   }

   /**
    * ver and shareMesg are not assigned here, so they keep their "" field initializers; infoTitle
    * is stored as passed, even if it is null.
    */
   public MsgVoteData(String infoTitle) {
      infoVoteId = "";
      infoVoteType = "";
      infoEndYn = "";
      noticeSendeName = "";
      noticeMesg = "";
      resultJointYn = "";
      resultTitle = "";
      this.infoTitle = infoTitle;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * The write order must match readFromParcel exactly, because parcels are read positionally;
    * swapping two lines would swap those fields on the receiving side.
    */
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.ver);
      dest.writeString(this.shareMesg);
      dest.writeString(this.infoTitle);
      dest.writeString(this.infoVoteId);
      dest.writeString(this.infoVoteType);
      dest.writeString(this.infoEndYn);
      dest.writeString(this.noticeSendeName);
      dest.writeString(this.noticeMesg);
      dest.writeString(this.resultJointYn);
      dest.writeString(this.resultTitle);
   }

   /**
    * readString returns null for a string that was written as null, so fields can come back null
    * even though the constructors default them to "".
    */
   private void readFromParcel(Parcel source) {
      this.ver = source.readString();
      this.shareMesg = source.readString();
      this.infoTitle = source.readString();
      this.infoVoteId = source.readString();
      this.infoVoteType = source.readString();
      this.infoEndYn = source.readString();
      this.noticeSendeName = source.readString();
      this.noticeMesg = source.readString();
      this.resultJointYn = source.readString();
      this.resultTitle = source.readString();
   }

   /**
    * Every field is first set to "" and then overwritten by readFromParcel, so the defaults matter
    * only if that method is changed to skip a field.
    */
   public MsgVoteData(Parcel source) {
      this.ver = "";
      this.shareMesg = "";
      this.infoTitle = "";
      this.infoVoteId = "";
      this.infoVoteType = "";
      this.infoEndYn = "";
      this.noticeSendeName = "";
      this.noticeMesg = "";
      this.resultJointYn = "";
      this.resultTitle = "";
      this.readFromParcel(source);
   }

   public String getDisplayMessage() {
      return infoTitle;
   }

   /**
    * Prefers the notice text and falls back to the title when the notice is null or "": noticeMesg
    * "" and infoTitle "Lunch?" gives "Lunch?".
    */
   public String getNotiDisplayMessage() {
      if (!TextUtils.isEmpty(noticeMesg)) {
         return noticeMesg;
      } else {
         return infoTitle;
      }
   }
}
