/*
 * Stores a member's account profile and sends it across components as a Parcel: ids, email, names,
 * phone verification fields, sex, birthday, and search and buddy flags. The three constructors set
 * differing subsets of fields and leave the rest at their declared defaults. writeToParcel and the
 * private Parcel constructor share one fixed layout in which two groups of booleans travel as
 * arrays. CREATOR is how code outside the class rebuilds an instance from a Parcel.
 */
package com.drabenia.android.brarinor.lib.data.user;

import android.os.Parcel;
import android.os.Parcelable;

public class BrariNorMember implements Parcelable
{

    /**
     * Fields without an initializer (mNateCMN, mEmailID, mEmailIDType, mProfileName) start as
     * null, unlike the string fields set to "" here.
     */
    public int mMemberGroup = 0;
    public String mNateCMN;
    public String mNateID = "";
    public String mEmailID;
    public String mEmailIDType;
    public String mProfileName;
    public String mCyworldCMN = "", mOneID = "";
	public String phoneIdEmail="",phoneIdWaitEmail="",phoneIdPassYN="";
    public String mCountryCode = "";
    public String mPhoneAuth = "";
    public boolean mIsPhoneAuth = false;
    public String mPrimaryPhone = "";
    public int mSex = -1;
    public String mBirthday = "";
    public int mBirthdayClendarType = -1;
    public boolean mIsBasicSearchFlag = true;
    public boolean mIsAllowRecommend = true;
    public String mIsAgreePhoneContact = "";
    public String mIsAutoAddBuddy = "";
    
    //다음버전에는 없어질수 있는 항목들
    @Deprecated
    public boolean mIsPhoneAuthByDeviceKey = false;
	@Deprecated
    public boolean mIsOnlyAllowBuddy = false;
	@Deprecated
    public boolean mIsAllowContactBuddy = false;
	@Deprecated
    public boolean mIsAutoAcceptBuddy = false;
    

    public BrariNorMember()
    {

    }

    public BrariNorMember(int memberGroup, String cmn, String email, String emailType, String name,
            String oneID)
    {
        this.mMemberGroup = memberGroup;
        mNateCMN = cmn;
        mEmailID = email;
        mEmailIDType = emailType;
        mProfileName = name;
        mOneID = oneID;
    }

    /**
     * Leaves mMemberGroup at 0 and mOneID at "", as the no-argument constructor does.
     */
    public BrariNorMember(String cmn, String email, String name)
    {
        mNateCMN = cmn;
        mEmailID = email;
        mProfileName = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag)
    {
        dest.writeInt(mMemberGroup);
        dest.writeString(mNateCMN);
        dest.writeString(mNateID);
        dest.writeString(mEmailID);
        dest.writeString(mEmailIDType);
        dest.writeString(mProfileName);
        dest.writeString(mCyworldCMN);
		
        dest.writeString(phoneIdEmail);
        dest.writeString(phoneIdWaitEmail);
        dest.writeString(phoneIdPassYN);
        
        dest.writeString(mCountryCode);
        dest.writeString(mPhoneAuth);
        dest.writeString(mPrimaryPhone);
        // The three flags go as one array, and writeBooleanArray records the length first, then
        // each value.
        dest.writeBooleanArray(new boolean[] { mIsPhoneAuth, mIsBasicSearchFlag, mIsAllowRecommend });
        dest.writeString(mIsAgreePhoneContact);
        dest.writeString(mIsAutoAddBuddy);

        dest.writeInt(mSex);
        dest.writeString(mBirthday);
        dest.writeInt(mBirthdayClendarType);

        // The deprecated flags are still written, so removing them means changing this array and
        // temp2 together. mOneID comes last, after both arrays.
        dest.writeBooleanArray(new boolean[] { mIsPhoneAuthByDeviceKey, mIsOnlyAllowBuddy, mIsAllowContactBuddy,
                mIsAutoAcceptBuddy });
        dest.writeString(mOneID);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<BrariNorMember> CREATOR = new Parcelable.Creator<BrariNorMember>()
    {
        @Override
        public BrariNorMember createFromParcel(Parcel in)
        {
            return new BrariNorMember(in);
        }

        @Override
        public BrariNorMember[] newArray(int size)
        {
            return new BrariNorMember[size];
        }
    };

    /**
     * Reads must match writeToParcel field by field. readBooleanArray throws when the stored
     * length differs from the array passed, so temp1 must stay at 3 and temp2 at 4 while the
     * writes send those counts.
     */
    private BrariNorMember(Parcel in)
    {

        mMemberGroup = in.readInt();
        mNateCMN = in.readString();
        mNateID = in.readString();
        mEmailID = in.readString();
        mEmailIDType = in.readString();
        mProfileName = in.readString();
        mCyworldCMN = in.readString();
        
		phoneIdEmail = in.readString();
        phoneIdWaitEmail = in.readString();
        phoneIdPassYN = in.readString();
        
        mCountryCode = in.readString();
        mPhoneAuth = in.readString();
        mPrimaryPhone = in.readString();
        // Indexes 0 to 2 follow the write order: mIsPhoneAuth, mIsBasicSearchFlag,
        // mIsAllowRecommend.
        boolean[] temp1 = new boolean[3];
        in.readBooleanArray(temp1);
        mIsPhoneAuth = temp1[0];
        mIsBasicSearchFlag = temp1[1];
        mIsAllowRecommend = temp1[2];
        mIsAgreePhoneContact = in.readString();
        mIsAutoAddBuddy = in.readString();
        mSex = in.readInt();
        mBirthday = in.readString();
        mBirthdayClendarType = in.readInt();

        boolean[] temp2 = new boolean[4];
        in.readBooleanArray(temp2);
        mIsPhoneAuthByDeviceKey = temp2[0];
        mIsOnlyAllowBuddy = temp2[1];
        mIsAllowContactBuddy = temp2[2];
        mIsAutoAcceptBuddy = temp2[3];
        mOneID = in.readString();
    }
}
