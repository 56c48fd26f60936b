/*
 * Holds one tree entry for a list row and passes it between Android components as a Parcelable.
 * One constructor builds an invitation entry, with the status forced to invited. Two others take
 * full server values, and both call setOwnerInfo, which sets isOwner by comparing the owner cmn
 * with the logged-in cmn. The accessors read an int flag as on only when it is 1, and treat a
 * closeDateUTC above 0 as closed. CREATOR rebuilds the object by reading fields back in sequence,
 * so writeToParcel and the private Parcel constructor must keep the same field order.
 */
package com.drabenia.android.brarinor.lib.data.tree;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.LoginUtils;

public class EllaVioInfo implements Parcelable {
	
	/**
	 * Starts as ITEM_TYPE_ELLAVIO_LIST (3). Only the int-only constructor sets a different value,
	 * and it is the first value parceled.
	 */
	public int itemViewType = ITEM_TYPE_ELLAVIO_LIST;
	
	public String treeId = "";
	public String treeName = "";
	
	/**
	 * Starts at -1, which matches none of the TREE_STATUS constants (0, 1, 3).
	 */
	public int status = -1;
	/**
	 * Any value above 0 marks the tree as closed. The default -1 reads as open in isEllaVioClose
	 * and isDisplayCloseInfo.
	 */
	public long createDateUTC = -1;
	public long closeDateUTC = -1;
	/**
	 * The cache values start at -1. This class only stores, prints and parcels them.
	 */
	public long profileCache = -1;
	public long deptCache = -1;
	public long belongCache = -1;
	public long positionCache = -1;
	
	/**
	 * Defaults to TREE_INVT_YES, so a new object allows inviting until closeDateUTC goes above 0.
	 */
	public int authInvite = 1;	
	/**
	 * bookmark, noti and displayNew count as on only when exactly 1. Any other value, such as 2,
	 * reads as off.
	 */
	public int bookmark = 0;
	public int noti = 0;
	public int displayNew = 0;
	public long imageCache = 0;
	public int work = 1;
	
	public String senderCmn;
	public String senderName;
	public long inviteDateUTC;
	/**
	 * Member and invite counts are kept as strings and passed through without parsing.
	 */
	public String memberCnt;
	public String inviteCnt;
	
	/**
	 * Outside the constructors, only setOwnerInfo writes this field, and it recomputes isOwner in
	 * the same step.
	 */
	private String ownerCmn = "";
	public boolean isOwner = false;
	/**
	 * Holds "" when there is no default moim. The third constructor fills it only from a non-empty
	 * moim id.
	 */
	public String defaultMoim = "";
	
	public static final int ITEM_TYPE_ELLAVIO_LIST = 3;
	
	/**
	 * The REQUEST values select which trees to ask for; 3 includes those still in invitation. The
	 * STATUS values describe a single tree.
	 */
	public static final int TREE_REQUEST_STATUS_INVT = 1;   //초대중
	public static final int TREE_REQUEST_STATUS_ALL = 3;    //초대중포함
	public static final int TREE_STATUS_JOIN = 0;           //가입중
	public static final int TREE_STATUS_INVT = 1;           //초대중
	public static final int TREE_STATUS_ALL = 3;          	
	
    public static final int TREE_WORK_NO = 0;
    public static final int TREE_WORK_YES = 1;	
	
    public static final int TREE_INVT_NO = 0;
    public static final int TREE_INVT_YES = 1;
    
    public static final int TREE_ACTION_OFF = 0;
    public static final int TREE_ACTION_ON = 1;
    
    public static final String TREE_ACTION_TRUE_STR = "true";
    public static final String TREE_ACTION_FALSE_STR = "false";
    
    
    /**
     * Builds a bare row of the given view type. Every other field keeps its default.
     */
    public EllaVioInfo(int itemViewType) {
		super();
		this.itemViewType = itemViewType;
	}	

	/**
	 * Null treeName and fromName become "", but treeId and fromCmn are stored as given, so they
	 * may be null. isOwner stays false because setOwnerInfo is not called.
	 */
	public EllaVioInfo(String treeId, String treeName, String fromCmn, String fromName) {
		super();
		if(treeName == null) treeName = "";
		if(fromName == null) fromName = "";
		this.treeId = treeId;
		this.treeName = treeName;
		this.status = TREE_STATUS_INVT;
		this.senderCmn = fromCmn;
		this.senderName = fromName;
	}

	public EllaVioInfo(Context context, String treeId, String treeName, int status, int work, long createDateUTC, long closeDateUTC, int authInvite, String ownerCmn, String defaultMoim, long profileCache,long deptCache, long belongCache, long poisitionCache, String memberCnt, String inviteCnt, String senderCmn, String senderName, long inviteDateUTC, int bookmark, int noti, int displayNew, long imageCache) {
		super();
		this.itemViewType = ITEM_TYPE_ELLAVIO_LIST;
		this.treeId = treeId;
		this.treeName = treeName;
		this.status = status;
		this.senderCmn = senderCmn;
		this.senderName = senderName;
		this.inviteDateUTC = inviteDateUTC;
		
		this.createDateUTC = createDateUTC;
		this.closeDateUTC = closeDateUTC;
		this.profileCache = profileCache;
		this.deptCache = deptCache;
		this.belongCache = belongCache;
		this.positionCache = poisitionCache;
		
		this.memberCnt = memberCnt;
		this.inviteCnt = inviteCnt;
		this.authInvite = authInvite;		
		this.bookmark = bookmark;		
		this.noti = noti;
		
		this.displayNew = displayNew;	
		this.imageCache = imageCache;	
		this.work = work;
		this.ownerCmn = ownerCmn;
		// setOwnerInfo runs after the plain assignment above. It turns a null ownerCmn into "" and
		// computes isOwner; a failed login lookup is logged and leaves isOwner false.
		setOwnerInfo(context, ownerCmn);
		this.defaultMoim = defaultMoim;
	}
	

	/**
	 * senderCmn, senderName, counts, bookmark, work and closeDateUTC keep their defaults, so an
	 * entry built here always reads as open.
	 */
	public EllaVioInfo(Context context, String treeId, String treeName, int status, long createDateUTC, int authInvite, String ownerCmn, long profileCache,long deptCache, long belongCache, long poisitionCache, int noti, MoimInfo defaultMoim) {
		super();
		this.itemViewType = ITEM_TYPE_ELLAVIO_LIST;
		this.treeId = treeId;
		this.treeName = treeName;
		this.status = status;
		
		this.createDateUTC = createDateUTC;
		this.profileCache = profileCache;
		this.deptCache = deptCache;
		this.belongCache = belongCache;
		this.positionCache = poisitionCache;
		this.authInvite = authInvite;
		this.noti = noti;
		this.ownerCmn = ownerCmn;
		setOwnerInfo(context, ownerCmn);
		
		// A null moim or an empty moim id leaves defaultMoim as "".
		if ( defaultMoim != null && !TextUtils.isEmpty(defaultMoim.getMoimId()) ) {
			this.defaultMoim = defaultMoim.getMoimId();
		}
	}	
	
	public String getOwnerCmn() {
		return ownerCmn;
	}

	/**
	 * An empty name is replaced by a fixed placeholder in the field itself, so later reads and
	 * isValidEllaVio see the placeholder. With closeDateUTC = 5 and isDisplayClose true, the
	 * result is the string resource's text, a space, then the name.
	 */
	public String getTreeName(Context context, boolean isDisplayClose) {
		if(TextUtils.isEmpty(treeName)) treeName = "(알 수 없음)";
		
		if(isDisplayCloseInfo() && isDisplayClose == true) {
			return context.getString(2131955118) + " " + treeName ;
		} else {
			return treeName;
		}
	}
	
	public boolean isBookmarkOn() {
		return (bookmark == 1);
	}
	
	public boolean isNew() {
		return (displayNew == 1);
	}
	
	public boolean isNotiOn() {
		return (noti == 1);
	}
	
	public boolean isDefaultMoim(String id) {
		// Without this check, an empty id would equal the default "" and report a match.
		if ( TextUtils.isEmpty(id) ) return false;
		
		return id.equals(defaultMoim);
	}
	
	public boolean isDisplayCloseInfo() {
		return (closeDateUTC > 0);
	}
	
	public boolean isEllaVioClose() {
		return (closeDateUTC > 0);
	}

	public boolean isInviteAuth() {
		// True only for an open tree with authInvite == 1. Closing the tree turns inviting off
		// whatever authInvite holds.
		if(!isEllaVioClose() && authInvite == TREE_INVT_YES) {
			return true;
		} else {
			return false;
		}
	}	
	
	public boolean isValidEllaVio() {
		// Both treeId and treeName must be non-empty. Because getTreeName fills in a placeholder
		// name, calling it first makes an unnamed tree pass the name check.
		return (!TextUtils.isEmpty(treeId) && !TextUtils.isEmpty(treeName))? true : false ;
	}

	public void setOwnerInfo(Context context,String ownerCmn) {
		if ( ownerCmn == null ) ownerCmn = "";
		
		this.ownerCmn = ownerCmn;
		
		try {
			// If the login lookup throws, the exception is logged when logging is on, and isOwner
			// keeps its previous value.
			isOwner = LoginUtils.getLoginCMN(context).equals(ownerCmn);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString() {

		// If building the text throws, the method returns "" after logging.
		try {
			return "TreeInfo{" + 
					"itemViewType='" + itemViewType + '\'' + 
					"treeId='" + treeId + '\'' + 
					", treeName='" + treeName + '\'' + 
					", displayNew='" + displayNew + '\'' + 
					", status=" + status + 
					", createDateUTC=" + createDateUTC + 
					", closeDateUTC=" + closeDateUTC + 
					", profileCache=" + profileCache + 
					", deptCache=" + deptCache + 
					", belongCache=" + belongCache + 
					", positionCache=" + positionCache + 
					", memberCnt='" + memberCnt + '\'' + 
					", inviteCnt='" + inviteCnt + '\'' + 
					", authInvite='" + authInvite + '\''  +	
					", senderCmn='" + senderCmn + '\'' + 
					", senderName='" + senderName + '\'' +
					", inviteDateUTC='" + inviteDateUTC + '\'' +
					", work=" + work + 
					", ownerCmn='" + ownerCmn + '\''  +	
					", defaultMoim='" + defaultMoim + '\''  +	
					", bookmark='" + bookmark + '\''  +	
					", noti='" + noti + '\''  +	
					'}';

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return "";
	}
	
	/**
	 * isOwner is written too, so the receiver gets the owner flag without redoing the login
	 * lookup.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		// The write order must match the read order in EllaVioInfo(Parcel) exactly. A new field
		// must be added at the same position in both.
		parcel.writeInt(itemViewType);
		parcel.writeString(treeId);
		parcel.writeString(treeName);
		parcel.writeInt(status);
		
		parcel.writeString(senderCmn);
		parcel.writeString(senderName);
		parcel.writeLong(inviteDateUTC);
		
		parcel.writeLong(createDateUTC);
		parcel.writeLong(closeDateUTC);
		parcel.writeLong(profileCache);
		parcel.writeLong(deptCache);
		parcel.writeLong(belongCache);
		parcel.writeLong(positionCache);
		
		parcel.writeString(memberCnt);
		parcel.writeString(inviteCnt);
		parcel.writeInt(authInvite);	
		parcel.writeInt(bookmark);		
		parcel.writeInt(noti);
		
		parcel.writeInt(displayNew);		
		parcel.writeLong(imageCache);		
		parcel.writeInt(work);
		parcel.writeString(ownerCmn);
		// isOwner goes out as a one-element boolean array, which the Parcel constructor reads back
		// into an array of the same length.
		parcel.writeBooleanArray(new boolean[]{isOwner});
		parcel.writeString(defaultMoim);
	}
	
	/**
	 * Android calls createFromParcel to rebuild an entry through the private Parcel constructor.
	 * newArray only allocates an empty array.
	 */
	public static final Parcelable.Creator<EllaVioInfo> CREATOR = new Parcelable.Creator<EllaVioInfo>() {
		public EllaVioInfo createFromParcel(Parcel in) {
			return new EllaVioInfo(in);	
		}

		public EllaVioInfo[] newArray(int size) {
			return new EllaVioInfo[size];
		}
	};

	/**
	 * Reads every field in the order writeToParcel wrote it. String fields can come back null if
	 * they were null when written.
	 */
	private EllaVioInfo(Parcel parcel) {
		itemViewType = parcel.readInt();
		
		treeId = parcel.readString();
		treeName = parcel.readString();
		status = parcel.readInt();
		
		senderCmn = parcel.readString();
		senderName = parcel.readString();
		inviteDateUTC = parcel.readLong();
		
		createDateUTC = parcel.readLong();
		closeDateUTC = parcel.readLong();
		profileCache = parcel.readLong();
		deptCache = parcel.readLong();
		belongCache = parcel.readLong();
		positionCache = parcel.readLong();
		
		memberCnt = parcel.readString();
		inviteCnt = parcel.readString();
		authInvite = parcel.readInt();
		bookmark = parcel.readInt();
		noti = parcel.readInt();
		
		displayNew = parcel.readInt();
		imageCache = parcel.readLong();
		work = parcel.readInt();
		ownerCmn = parcel.readString();
		// The array length must equal the written length of 1, or readBooleanArray throws.
		boolean[] arr = new boolean[1];
		parcel.readBooleanArray(arr);
		isOwner = arr[0];
		
		defaultMoim = parcel.readString();
	}
}
