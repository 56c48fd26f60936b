/*
 * Holds a member's contact fields, resolves a Buddy for them and caches it, and checks single
 * values. When forced or when nothing is cached, getBuddyData(context, force) calls the private
 * lookup. That lookup takes the logged-in user's own entry when cmn matches the login cmn, and
 * otherwise asks BuddyManager. If the lookup yields nothing, a bare Buddy built from userId, cmn
 * and name is cached. showAddBuddy is updated along the way. writeToParcel and the Parcel
 * constructor handle the eight strings in one fixed order.
 */
package com.drabenia.android.brarinor.lib.data.tree;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;

import app.prefs.LoginUtils;

import app.bridge.BrariNorUtil;

import app.buddy3.BuddyManager;

public class TreeMemberProfile implements Parcelable {
	public String cmn = "";
	public String userId = "";
	public String name = "";
	public String mobile = "";
	public String telephone = "";
	public String email = "";
	public String memo = "";
	public String position = "";
	/**
	 * Package-private cache shared by both getBuddyData methods. It stays null until the first
	 * lookup.
	 */
	Buddy buddyData = null;	
	public boolean showAddBuddy = true;
	
	/**
	 * Once a fallback Buddy is cached, later unforced calls return it without a new lookup. For
	 * the fallback, showAddBuddy becomes false when userId is the master or the user themself;
	 * otherwise it keeps its earlier value.
	 */
	public Buddy getBuddyData(Context context, boolean isFoce) {
		if(isFoce) { 
			buddyData = getBuddyData(context);
		} else {
			if(buddyData == null) {
				buddyData = getBuddyData(context);
			}
		}
		
		if(buddyData == null) {
			buddyData = new Buddy(new BaseBuddy(userId, cmn, name));
			if(BrariNorUtil.isMaster(context, userId) || BrariNorUtil.isMySelf(context, userId)) { 
				showAddBuddy = false;
			}
		}
		return buddyData;
	}
	
	/**
	 * Also assigns the cache field. showAddBuddy is set to false for an existing buddy, and to
	 * true otherwise unless the id is the master or the user themself. A null result leaves
	 * showAddBuddy unchanged.
	 */
	private Buddy getBuddyData (Context context) {
		if(LoginUtils.getLoginCMN(context).equals(cmn)) {
			buddyData = new Buddy(LoginUtils.getBrariNorUser(context));
		}
		else {
			buddyData = BuddyManager.getInstance(context).getBuddyByCMN(cmn);
		}
		
		if(buddyData != null) {
			showAddBuddy = buddyData.isBrariNorBuddy()? false : !BrariNorUtil.isMaster(context, buddyData.id) && !BrariNorUtil.isMySelf(context, buddyData.id);
		}
		return buddyData;
	}	

	public TreeMemberProfile() {
		
	}
	
	public TreeMemberProfile(String cmn, String id, String name, String mobile, String phone, String email, String position, String memo) {
		setDefualtMemberProfileInfo(cmn, id, name,mobile,phone,email,position, memo);
	}
	
	/**
	 * Copies each argument as given, so null arguments stay null.
	 */
	public void setDefualtMemberProfileInfo(String cmn, String id, String name, String mobile, String phone, String email, String position, String memo) {
		this.cmn = cmn;
		this.userId = id;
		this.name = name;
		this.mobile = mobile;
		this.telephone = phone;
		this.email = email;
		this.position = position;
		this.memo = memo;
	}
	

	/** A profile value may not hold ':' or ';', which separate the fields on the wire. */
	public boolean checkValueValidation(String value) {
		// Null counts as valid. For example, "a:b" and "a;b" fail, while "ab" passes.
		return value == null || (value.indexOf(':') < 0 && value.indexOf(';') < 0);
	}

	/** A telephone number: digits only, at most 20 of them. */
	public boolean checkTelephoneValidation(String phone) {
		// Null and "" fail, and so do "+8210" and a 21-digit string.
		return phone != null && phone.length() <= 20 && phone.matches("[0-9]+");
	}

	/** A mobile number: digits only, at most 20 of them. */
	public boolean checkMobileValidation(String mobile) {
		return checkTelephoneValidation(mobile);
	}

	public boolean checkEmailValidation(String email) {
		// Null fails. Otherwise the whole string must match Android's Patterns.EMAIL_ADDRESS.
		return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The write order here must match the read order in the private Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(cmn);
		parcel.writeString(userId);
		parcel.writeString(name);
		parcel.writeString(mobile);
		parcel.writeString(telephone);
		parcel.writeString(email);
		parcel.writeString(position);
		parcel.writeString(memo);
	}
	
	public static final Parcelable.Creator<TreeMemberProfile> CREATOR = new Parcelable.Creator<TreeMemberProfile>() {
		public TreeMemberProfile createFromParcel(Parcel in) {
			return new TreeMemberProfile(in);	
		}

		public TreeMemberProfile[] newArray(int size) {
			return new TreeMemberProfile[size];
		}
	};

	/**
	 * Reads the eight strings in the order writeToParcel wrote them. buddyData is not parceled, so
	 * a rebuilt profile looks it up again.
	 */
	private TreeMemberProfile(Parcel parcel) {
		cmn = parcel.readString();
		userId = parcel.readString();
		name = parcel.readString();
		mobile = parcel.readString();
		telephone = parcel.readString();
		email = parcel.readString();
		position = parcel.readString();
		memo = parcel.readString();
	}	
}
