/*
 * Extends BaseBuddy with profile fields, activity counts, chat status and a lazily created list of
 * group IDs. Every constructor first writes the same defaults (type 2, flag 'N', status 'F',
 * status TALK, sessionOtherCount -1) and then overwrites the fields its source supplies. The state
 * predicates, the state setters and getDisplayID all read type together with flag or status, so
 * changing type changes which field they consult. writeToParcel and the private Parcel constructor
 * share one field order, and CREATOR reads through that constructor.
 */
package com.drabenia.android.brarinor.lib.data.user;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.setting.valdatia.ChatGptInfo;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteData;

import java.util.ArrayList;

import app.bridge.BrariNorUtil;
import app.buddy3.NonBuddyManager;
import chat.status.ChatStatus;

/**
 * Full buddy record. The meaning of block and normal state depends on type: type 1 keeps it in
 * status ('F', 'B', 'N'), every other type keeps it in flag ('L', 'B', 'N', 'P'). Constructors set
 * type 1 for invite and recommend sources, 2 by default, 3 for BrariNorUser and 5 for ChatGptInfo.
 * BuddyBuilder gives LSTA entries type 0.
 */
public class Buddy
  extends BaseBuddy
  implements Parcelable
{
  /**
   * area, createTime, mask, sessionOtherCount and the group IDs are not written by writeToParcel,
   * so a parceled copy comes back with their defaults.
   */
  public String area = null;
  public String birth = null;
  public int birthCD = -1;
  public boolean isFavorite = false;
  public long profileCacheTime = 0L;
  /**
   * hasPublicKey returns true only when this is above 0.
   */
  public long ucrtCacheTime = 0L;
  public int mobileCount = 0;
  public long createTime = 0L;
  public String mask = "";
  public String nickName = null;
  public String cyworld = null;
  public String comment = null;
  public String userStatusTypeDefined;
  public char flag;
  public char status;
  public int type;
  public String mobile;
  /**
   * Must stay non-null because writeToParcel calls getCode on it. toString falls back to a fixed
   * message if that call throws.
   */
  public ChatStatus userStatusType;
  /**
   * Constructors and the parcel read set -1, while BuddyBuilder.parseLSTA stores 0 when the token
   * is absent.
   */
  public int sessionCount;
  public int noteOnlyCount;
  public int voipCount;
  public int sessionOtherCount;
  /**
   * Created on the first addMyGroupID call and reset to null by clearMyGroupIDs. The getters read
   * null as an empty list.
   */
  private ArrayList<String> mMyGroupIDs;
  /**
   * Copies only id, cmn and name and keeps the defaults for everything else. baseBuddy must not be
   * null.
   */
  public Buddy(BaseBuddy baseBuddy)
  {
    this.type = 2;
    this.flag = 'N';
    this.status = 'F';
    this.mobile = null;
    this.sessionCount = 0;
    this.noteOnlyCount = 0;
    this.voipCount = 0;
    this.sessionOtherCount = -1;
    this.userStatusType = ChatStatus.TALK;
    this.userStatusTypeDefined = this.userStatusType.getDefinedCode();
    this.mMyGroupIDs = null;
    
    this.id = baseBuddy.id;
    this.cmn = baseBuddy.cmn;
    this.name = baseBuddy.name;
  }

  /**
   * Only id is set; cmn and name stay null.
   */
  public Buddy(String id)
  {
    this.type = 2;
    this.flag = 'N';
    this.status = 'F';
    this.mobile = null;
    this.sessionCount = 0;
    this.noteOnlyCount = 0;
    this.voipCount = 0;
    this.sessionOtherCount = -1;
    this.userStatusType = ChatStatus.TALK;
    this.userStatusTypeDefined = this.userStatusType.getDefinedCode();
    this.mMyGroupIDs = null;

    this.id = id;

  }

  /**
   * The type argument replaces the default 2 written just before it.
   */
  public Buddy(int type, String id, String cmn, String name)
  {
    this.type = 2;
    this.flag = 'N';
    this.status = 'F';
    this.mobile = null;
    this.sessionCount = 0;
    this.noteOnlyCount = 0;
    this.voipCount = 0;
    this.sessionOtherCount = -1;
    this.userStatusType = ChatStatus.TALK;
    this.userStatusTypeDefined = this.userStatusType.getDefinedCode();
    this.mMyGroupIDs = null;

    this.type = type;
    this.id = id;
    this.cmn = cmn;
    this.name = name;
  }

  /**
   * status is copied from the user while flag keeps 'N'. The user status string goes through
   * ChatStatus.getPrefText.
   */
  public Buddy(BrariNorUser user) {
	  this.type = 2;
	  this.flag = 'N';
	  this.status = 'F';
	  this.mobile = null;
	  this.sessionCount = 0;
	  this.noteOnlyCount = 0;
	  this.voipCount = 0;
	  this.sessionOtherCount = -1;
	  this.userStatusType = ChatStatus.TALK;
	  this.userStatusTypeDefined = this.userStatusType.getDefinedCode();
	  this.mMyGroupIDs = null;

	  this.type = 3;
	  this.id = user.mLoginID;
	  this.cmn = user.mCMN;
	  this.name = user.mName;
	  this.nickName = user.mNickName;
	  this.mobile = user.mMobile;
	  this.birth = user.mWBirthday;
	  this.birthCD = user.mWBirthdayClendarType;
	  this.cyworld = user.mCyworldCMN;
	  this.status = user.mStatus;
	  this.userStatusType = ChatStatus.getPrefText(user.mUserStatus);
	  this.userStatusTypeDefined = user.mUserStatusDefined;
  }

  public Buddy(ChatGptInfo chatGptItem) {
	  this.type = 2;
	  this.flag = 'N';
	  this.status = 'F';
	  this.mobile = null;
	  this.sessionCount = 0;
	  this.noteOnlyCount = 0;
	  this.voipCount = 0;
	  this.sessionOtherCount = -1;
	  this.userStatusType = ChatStatus.TALK;
	  this.userStatusTypeDefined = this.userStatusType.getDefinedCode();
	  this.mMyGroupIDs = null;

	  this.type = 5;
	  this.id = chatGptItem.getEmail_id();
	  this.cmn = chatGptItem.getCmn();
	  this.name = chatGptItem.getName();
  }

  /**
   * id and cmn are set to empty strings; only name and phone come from the invite.
   */
  public Buddy(BuddyInviteData inviteData) {
    this.type = 2;
    this.flag = 'N';
    this.status = 'F';
    this.mobile = null;
    this.sessionCount = 0;
    this.noteOnlyCount = 0;
    this.voipCount = 0;
    this.sessionOtherCount = -1;
    this.userStatusType = ChatStatus.TALK;
    this.userStatusTypeDefined = this.userStatusType.getDefinedCode();
    this.mMyGroupIDs = null;

    this.type = 1;
    this.id = "";
    this.cmn = "";
    this.name = inviteData.name;
    this.mobile = inviteData.phone;
  }

  /**
   * A null recommended id is stored as "", while cmn and name are copied as given, nulls included.
   */
  public Buddy(RecommendBuddy recommendBuddy)
  {
    this.type = 2;
    this.flag = 'N';
    this.status = 'F';
    this.mobile = null;
    this.sessionCount = 0;
    this.noteOnlyCount = 0;
    this.voipCount = 0;
    this.sessionOtherCount = -1;
    this.userStatusType = ChatStatus.TALK;
    this.userStatusTypeDefined = this.userStatusType.getDefinedCode();
    this.mMyGroupIDs = null;

    this.type = 1;
    String buddyId;
    if (recommendBuddy.id != null)
      buddyId = recommendBuddy.id;
    else
      buddyId = "";

    this.id = buddyId;
    this.cmn = recommendBuddy.cmn;
    this.name = recommendBuddy.name;
    this.mobile = recommendBuddy.authPhoneNum;
  }

  /**
   * statusCode goes through ChatStatus.getPrefText. mobileCount, sessionOtherCount, area and mask
   * have no parameter and keep their defaults.
   */
  public Buddy(int type, String id, String cmn, char flag, char status, String name, String nickName, String birth, int birthCD, String mobile, String cyworld, int sessionCount, int noteOnlyCount, int voipCount, String comment, boolean isFavorite, long createTime, long profileCacheTime, long ucrtCacheTime, String statusCode, String userStatusTypeDefined)
  {
    this.type = 2;
    this.flag = 'N';
    this.status = 'F';
    this.mobile = null;
    this.sessionCount = 0;
    this.noteOnlyCount = 0;
    this.voipCount = 0;
    this.sessionOtherCount = -1;
    this.userStatusType = ChatStatus.TALK;
    this.userStatusTypeDefined = this.userStatusType.getDefinedCode();
    this.mMyGroupIDs = null;

    this.type = type;
    this.id = id;
    this.cmn = cmn;
    this.name = name;
    this.nickName = nickName;
    this.mobile = mobile;
    this.birth = birth;
    this.birthCD = birthCD;
    this.cyworld = cyworld;
    this.flag = flag;
    this.status = status;
    this.sessionCount = sessionCount;
    this.noteOnlyCount = noteOnlyCount;
    this.voipCount = voipCount;
    this.comment = comment;
    this.isFavorite = isFavorite;
    this.createTime = createTime;
    this.profileCacheTime = profileCacheTime;
    this.ucrtCacheTime = ucrtCacheTime;
    this.userStatusType = ChatStatus.getPrefText(statusCode);
    this.userStatusTypeDefined = userStatusTypeDefined;
  }

  /**
   * flags is ignored; the private constructor does the reading.
   */
  public Buddy(Parcel parcel, int flags)
  {
    this(parcel);
  }

  /**
   * Reads must follow writeToParcel's order exactly. flag and status come back as ints cast to
   * char, and the favorite flag comes from a one-element boolean array.
   */
  private Buddy(Parcel parcel)
  {
    this.type = 2;
    this.flag = 'N';
    this.status = 'F';
    this.mobile = null;
    this.sessionCount = 0;
    this.noteOnlyCount = 0;
    this.voipCount = 0;
    this.sessionOtherCount = -1;
    this.userStatusType = ChatStatus.TALK;
    this.userStatusTypeDefined = this.userStatusType.getDefinedCode();
    this.mMyGroupIDs = null;

    this.type = parcel.readInt();

    this.id = parcel.readString();
    this.cmn = parcel.readString();
    this.name = parcel.readString();
    this.nickName = parcel.readString();
    this.birth = parcel.readString();
    this.birthCD = parcel.readInt();
    this.mobile = parcel.readString();
    this.cyworld = parcel.readString();
    this.comment = parcel.readString();
    this.flag = (char)parcel.readInt();
    this.status = (char)parcel.readInt();
    this.sessionCount = parcel.readInt();
    this.mobileCount = parcel.readInt();
    this.noteOnlyCount = parcel.readInt();
    this.voipCount = parcel.readInt();
    boolean[] favorite = new boolean[1];
    parcel.readBooleanArray(favorite);
    this.isFavorite = favorite[0];
    this.profileCacheTime = parcel.readLong();
    this.ucrtCacheTime = parcel.readLong();
    this.userStatusType = ChatStatus.getPrefText(parcel.readString());
    this.userStatusTypeDefined = parcel.readString();
  }

  public Buddy()
  {
    this.type = 2;
    this.flag = 'N';
    this.status = 'F';
    this.mobile = null;
    this.sessionCount = 0;
    this.noteOnlyCount = 0;
    this.voipCount = 0;
    this.sessionOtherCount = -1;
    this.userStatusType = ChatStatus.TALK;
    this.userStatusTypeDefined = this.userStatusType.getDefinedCode();
    this.mMyGroupIDs = null;
  }

  /**
   * Duplicates are kept, so adding "g1" twice makes getMyGroupCount return 2.
   */
  public void addMyGroupID(String groupId)
  {
    if (this.mMyGroupIDs == null)
      this.mMyGroupIDs = new ArrayList<>();
    this.mMyGroupIDs.add(groupId);
  }

  public void clearMyGroupIDs()
  {
    if (this.mMyGroupIDs != null)
    {
      this.mMyGroupIDs.clear();
      // Dropping the list makes getMyGroupCount return 0 and lets the next add start a new list.
      this.mMyGroupIDs = null;
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public String getDisplayID(Context context)
  {
    // An id recognized by isPhoneIdById is shown as a fixed string resource instead of the id,
    // with no masking.
    if (BrariNorUtil.isPhoneIdById(this.id))
    {
      return context.getString(R.string.phone_id_text);
    }
    // The ID is masked for anyone other than buddies and the user, and for pending requests
    boolean masked = (this.type != 0) && (this.type != 3);
    // Example: type 3 with flag 'L' is unmasked, type 3 with flag 'P' is masked through isRequest,
    // and type 2 is masked whatever its flag.
    if (!masked)
      masked = isRequest();
    return getID(masked);
  }

  /**
   * Falls back in order: name, then the name NonBuddyManager holds for the id, then the id if
   * customNickname is true (through getDisplayID when useUid is true), else "". nickName is not
   * consulted.
   */
  public String getDisplayName(Context context, boolean customNickname, boolean useUid)
  {
      if ((this.name != null) && (!"".equals(this.name))) {
          return this.name;
      }
      if ((this.id != null) && (!"".equals(this.id))) {
          String nonBuddyName = NonBuddyManager.getInstance(context).getName(this.id);
          if ((nonBuddyName != null) && (!"".equals(nonBuddyName))) {
              return nonBuddyName;
          }
      }
      if ((customNickname) && (this.id != null) && (!"".equals(this.id))) {
          if (useUid) {
              return getDisplayID(context);
          }
          return this.id;
      }
      return "";
  }

  public int getMyGroupCount()
  {
    return this.mMyGroupIDs != null ? this.mMyGroupIDs.size() : 0;
  }

  public String getMyGroupID(int index)
  {
    return (this.mMyGroupIDs != null) && (index >= 0) && (index < this.mMyGroupIDs.size()) ? this.mMyGroupIDs.get(index) : null;
  }

  /**
   * Returns 1, 2 or 0. Type 1 always gives 1. For other types, status 'F' or 'X' gives 1 when
   * noteOnlyCount is above 0 and 2 otherwise, and any other status gives 0. Example: type 2,
   * status 'F', noteOnlyCount 0 gives 2.
   */
  public int getTalkAvailable()
  {
    if (this.type == 1)
      return 1;
    if ((this.status == 'F') || (this.status == 'X'))
    {
      if (this.noteOnlyCount > 0)
        return 1;
      return 2;
    }
    return 0;
  }

  public boolean hasMobile()
  {
    return (this.mobile != null) && (this.mobile.length() > 0);
  }

  public boolean hasPublicKey()
  {
    return this.ucrtCacheTime > 0L;
  }

  public boolean isBlocked()
  {
    return (this.type == 1) ? this.status == 'B' : this.flag == 'B';
  }

  public boolean isChatGptType() {
    return this.type == 5;
  }

  /**
   * Type 2 is never hidden, so a default Buddy with flag 'N' is visible, while the same flag on
   * type 0 counts as hidden.
   */
  public boolean isHidden()
  {
    if (this.type == 2)
      return false;
    return (this.type == 1) ? this.status == 'N' : this.flag == 'N';
  }

  public boolean isLinkageType() {
	return this.type == 4;
  }

  /**
   * Traced: a nonzero type that is neither blocked nor hidden returns false; otherwise the result
   * is true unless flag is 'P'. Examples: type 0 with flag 'L' gives true, type 3 with flag 'L'
   * gives false, and type 2 with flag 'B' gives true through isBlocked.
   */
  public boolean isBrariNorBuddy()
  {
    boolean result = false;
    if ((this.type != 0) && (!isBlocked()) && (!isHidden()))
      return false;
    if (this.flag != 'P')
      result = true;
    return result;
  }

  public boolean isNormal()
  {
    return (this.type == 1) ? this.status == 'F' : this.flag == 'L';
  }

  /**
   * Reads flag for every type, type 1 included, unlike the other state checks.
   */
  public boolean isRequest()
  {
    return this.flag == 'P';
  }

  /**
   * True for a normal or requesting buddy, and for types 3 and 4 whatever their state.
   */
  public boolean isShow()
  {
    if ((!isNormal()) && (!isRequest()) && (this.type != 3) && (this.type != 4))
      return false;
    return true;
  }

  public void setBlock()
  {
    if (this.type == 1)
      this.status = 'B';
    else
      this.flag = 'B';
  }

  public void setNormal()
  {
    if (this.type == 1)
      this.status = 'F';
    else
      this.flag = 'L';
  }

  /**
   * Only one argument is used: status for type 1, flag for any other type.
   */
  public void setStatusFlag(char status, char flag)
  {
    if (this.type == 1)
      this.status = status;
    else
      this.flag = flag;
  }

  @Override
  public String toString()
  {
    try
    {
      // id, cmn and name are not part of the text.
      String str = "Buddy{type=" + this.type + ", flag=" + this.flag + ", status=" + this.status + ", nickName='" + this.nickName + '\'' + ", mobile='" + this.mobile + '\'' + ", cyworld='" + this.cyworld + '\'' + ", comment='" + this.comment + '\'' + ", area='" + this.area + '\'' + ", birth='" + this.birth + '\'' + ", birthCD=" + this.birthCD + ", sessionCount=" + this.sessionCount + ", mobileCount=" + this.mobileCount + ", noteOnlyCount=" + this.noteOnlyCount + ", voipCount=" + this.voipCount + ", sessionOtherCount=" + this.sessionOtherCount + ", mask='" + this.mask + '\'' + ", createTime=" + this.createTime + ", isFavorite=" + this.isFavorite + ", profileCacheTime=" + this.profileCacheTime + ", ucrtCacheTime=" + this.ucrtCacheTime + ", userStatus=" + this.userStatusType.getCode() + ", userStatusDefined=" + this.userStatusTypeDefined + ", mMyGroupIDs=" + this.mMyGroupIDs + '}';
      return str;
    }
    catch (Exception e)
    {
    }
    return "null 있어서 toString() 안됨";
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // The layout starts with type as an int rather than BaseBuddy's three strings, so a Buddy
    // parcel must be read with Buddy.CREATOR. Any added field needs the same position here and in
    // the private constructor.
    parcel.writeInt(this.type);
    parcel.writeString(this.id);
    parcel.writeString(this.cmn);
    parcel.writeString(this.name);
    parcel.writeString(this.nickName);
    parcel.writeString(this.birth);
    parcel.writeInt(this.birthCD);
    parcel.writeString(this.mobile);
    parcel.writeString(this.cyworld);
    parcel.writeString(this.comment);
    // Chars are widened to int here and cast back when read.
    parcel.writeInt(this.flag);
    parcel.writeInt(this.status);
    parcel.writeInt(this.sessionCount);
    parcel.writeInt(this.mobileCount);
    parcel.writeInt(this.noteOnlyCount);
    parcel.writeInt(this.voipCount);
    parcel.writeBooleanArray(new boolean[] { this.isFavorite });
    parcel.writeLong(this.profileCacheTime);
    parcel.writeLong(this.ucrtCacheTime);
    parcel.writeString(this.userStatusType.getCode());
    parcel.writeString(this.userStatusTypeDefined);
  }

  public static final Parcelable.Creator<Buddy> CREATOR = new Parcelable.Creator<Buddy>()
  {
    @Override
    public Buddy createFromParcel(Parcel parcel)
    {
      return new Buddy(parcel, 0);
    }

    @Override
    public Buddy[] newArray(int size)
    {
      return new Buddy[size];
    }
  };
}
