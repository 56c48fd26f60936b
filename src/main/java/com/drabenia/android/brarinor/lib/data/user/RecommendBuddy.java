/*
 * Holds one recommended-buddy entry and carries it across Android parcels. It can be built from a
 * Buddy, BaseBuddy or MaskedBuddy, from a parcel, or from the full field list. The copy
 * constructors pass only identity fields to the MaskedBuddy constructor. The parcel constructor
 * reads the superclass part first and then this class's fields in the same order writeToParcel
 * writes them. getConditionMessage picks a message from the condition code, and isNew combines the
 * stored flag with the record's time.
 */
package com.drabenia.android.brarinor.lib.data.user;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 사용자 추천.
 */
public class RecommendBuddy extends MaskedBuddy implements Cloneable
{
	////////////////////////////////////////////////////////////////////////////////////////////////
	// - 상수 -
	////////////////////////////////////////////////////////////////////////////////////////////////
	// # 추천 조건
	public static final String CONDITION_EMPTY    = "E"; // 입력전P (전송할 데이터 없음)
	public static final String CONDITION_AUTO     = "A"; // 자동추가
	public static final String CONDITION_INVITE   = "I"; // 초대
	public static final String CONDITION_CYWORLD  = "C"; // CY친구
	public static final String CONDITION_FORWARD  = "F"; // 전달
	public static final String CONDITION_REVERSE  = "R"; // 상호추가

	// # 친구 상태
	public static final String STATUS_NONE         = "N"; // none지정못함
	/**
	 * The status letters overlap the condition letters (F is in both), so compare status and
	 * condition only against their own set.
	 */
	public static final String STATUS_FORWARD      = "F"; // 전달
	public static final String STATUS_ONLINE_BUDDY = "O"; // online buddy
	public static final String STATUS_DELETE       = "D"; // 삭제되어 나에게 등록된 Buddy와 Status가 동일하여 동기화할 필요없음을 의미
	public static final String STATUS_BLOCK        = "B"; // 차단되어 나에게 등록된 Buddy와 Status가 동일하여 동기화할 필요없음을 의미
	public static final String STATUS_EXIT         = "X"; // 탈퇴되어 나에게 등록된 Buddy와 Status가 동일하여 동기화할 필요없음을 의미

	public String condition;
	public String tagName;
	public String status;
	public boolean rFlag;
	public long utcSecondTime;
	public String gender;
	public String loginType;
	/**
	 * Kept private so callers go through isNew, which adds the time window on top of the raw flag.
	 */
	private boolean mIsNew;
	public String authPhoneNum;

	/**
	 * Both methods delegate straight to the Parcel constructor and array allocation.
	 */
	public static final Parcelable.Creator<RecommendBuddy> CREATOR
		= new Parcelable.Creator<RecommendBuddy>()
	{
		@Override
		public RecommendBuddy createFromParcel(Parcel in)
		{
			return new RecommendBuddy(in);
		}

		@Override
		public RecommendBuddy[] newArray(int size)
		{
			return new RecommendBuddy[size];
		}
	};

	/**
	 * Besides the MaskedBuddy identity fields, only nickName is copied, into tagName; maskedId is
	 * null and every other field keeps its Java default (null, false, 0).
	 */
	public RecommendBuddy(Buddy buddy)
	{
		super(buddy.id, buddy.cmn, buddy.name, null);
		this.tagName = buddy.nickName;
	}

	public RecommendBuddy(BaseBuddy baseBuddy)
	{
		super(baseBuddy.id, baseBuddy.cmn, baseBuddy.name, null);
	}

	/**
	 * MaskedBuddy 객체 파라미터를 넣어서 인스턴스를 생성함.
	 *
	 * @param maskedBuddy
	 */
	public RecommendBuddy(MaskedBuddy maskedBuddy)
	{
		super(maskedBuddy.id, maskedBuddy.cmn, maskedBuddy.name, maskedBuddy.maskedId);
	}

	/**
	 * Must read in exactly the order writeToParcel writes; a boolean comes back true for any
	 * nonzero byte.
	 */
	public RecommendBuddy(Parcel in)
	{
		super(in);
		condition = in.readString();
		tagName = in.readString();
		status = in.readString();
		rFlag = in.readByte() != 0;
		utcSecondTime = in.readLong();
		gender = in.readString();
		loginType = in.readString();
		mIsNew = in.readByte() != 0;
	}

	public RecommendBuddy(String condition, String cmn, String name, String tagName, String status, boolean rFlag,
						  long utcSecondTime, String gender, String loginType, boolean newFlag, final String mobileNumber)
	{
		// id and maskedId are null, so only cmn and name identify this entry.
		super(null, cmn, name, null);
		this.condition = condition;
		this.tagName = tagName;
		this.status = status;
		this.rFlag = rFlag;
		this.utcSecondTime = utcSecondTime;
		this.gender = gender;
		this.loginType = loginType;
		mIsNew = newFlag;
		this.authPhoneNum = mobileNumber;
	}

	public String getConditionMessage(Context context)
	{
		if (CONDITION_AUTO.equals(condition) || CONDITION_INVITE.equals(condition) || CONDITION_FORWARD.equals(condition))
		{
			// 자동추가/초대/전달 조건 메시지 리소스
			return context.getString(2131953721, tagName);
		}
		else if (CONDITION_REVERSE.equals(condition))
		{
			// 상호추가 조건 메시지 리소스
			return context.getString(2131953722, name);
		}
		else
		{
			return "";
		}
	}

	/**
	 * The cutoff is in seconds. For example, with currentTimeMillis 1,000,000,000 the cutoff is
	 * (1,000,000,000 - 259,200,000) / 1000 = 740,800, so utcSecondTime must be at least 740,801
	 * and mIsNew must be true.
	 */
	public boolean isNew()
	{
		// 3일 이내에 추가된 경우만 새 항목으로 표시
		return mIsNew && utcSecondTime > ((System.currentTimeMillis() - 259200000L) / 1000L);
	}

	public void setNew(boolean newFlag)
	{
		mIsNew = newFlag;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Superclass data goes first, matching the super(in) call in the Parcel constructor.
		super.writeToParcel(dest, flags);
		dest.writeString(condition);
		dest.writeString(tagName);
		dest.writeString(status);
		dest.writeByte((byte) (rFlag ? 1 : 0));
		dest.writeLong(utcSecondTime);
		dest.writeString(gender);
		dest.writeString(loginType);
		dest.writeByte((byte) (mIsNew ? 1 : 0));
	}

	@Override
	public RecommendBuddy clone()
	{
		try
		{
			// Relies on the superclass clone for the copy.
			return (RecommendBuddy) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			return this;
		}
	}
}
