/*
 * Holds one meldenia entry as public fields and moves it across Android Parcels. An entry is built
 * in one of three ways: empty by the no-argument constructor, from raw values by the long
 * constructor, or from a Parcel through CREATOR. The long constructor turns the update time text
 * into a number and then hands the finished object to MeldeniaUtils.validDataCheck. writeToParcel
 * and the Parcel constructor round-trip every field except isSelected, so a selection flag does
 * not survive parceling and comes back false.
 */
package com.drabenia.android.brarinor.lib.data.meldenia;

import meldenia.view.MeldeniaUtils;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.AppLogger;
import app.log.LogConfig;

/**
 * Parcelable holder for one meldenia entry. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order and with the same types, or every later field is read from the
 * wrong position.
 */
public class MeldeniaDetailData implements Parcelable {
	
	/**
	 * 데이터 클래스
	 */
	public int listNo;
	public int meldeniaNo;
	public String meldeniaNm;
	public String storeSeq;
	public String productSeq;
	public String meldeniaImgM;
	public String meldeniaImgF;
	public String meldeniaImgM2;
	public String meldeniaImgF2;
	public int meldeniaImgWidth;
	public int meldeniaImgHeight;
	public int meldeniaImgFrame;
	
	/**
	 * Set from the seq argument of the long constructor; the class has no field named seq.
	 */
	public int viewIdx;
	/**
	 * Stays -1 when no time is known: the defaults set it, and the long constructor keeps it when
	 * the text does not parse.
	 */
	public long updateUTC;
	/**
	 * Not written to or read from a Parcel, so an object recreated from one always has false here.
	 */
	public boolean isSelected;
	public String domain3;
	public String meldeniaImgM3;
	public String meldeniaImgM3WebP;
	public String meldeniaImgF3;
	public int meldeniaImgWidth3;
	public int meldeniaImgHeight3;
	public int meldeniaImgFrame3;
	public String meldeniaImgDelay;
	public String meldeniaImgDelay3;
	public long favoriteTime;
	
	/*****************************************************************************************
	 ** 생성자(Constructor)
	 ******************************************************************************************/
	public MeldeniaDetailData() {
		// listNo and updateUTC start at -1; every other number starts at 0, every string at null,
		// and isSelected at false.
		listNo = -1;
	    meldeniaNo = 0;
	    meldeniaNm = null;
	    storeSeq = null;
	    productSeq = null;
	    meldeniaImgM = null;
	    meldeniaImgF = null;
	    meldeniaImgM2 = null;
	    meldeniaImgF2 = null;
	    meldeniaImgWidth = 0;
	    meldeniaImgHeight = 0;
	    meldeniaImgFrame = 0;
	    viewIdx = 0;
	    updateUTC = -1;
	    isSelected = false;
	    domain3 = null;
	    meldeniaImgM3 = null;
	    meldeniaImgM3WebP = null;
	    meldeniaImgF3 = null;
	    meldeniaImgWidth3 = 0;
	    meldeniaImgHeight3 = 0;
	    meldeniaImgFrame3 = 0;
	    meldeniaImgDelay = null;
	    meldeniaImgDelay3 = null;
	    favoriteTime = 0;
	}
	public String getDisplayMessage() {
		// May return null, since the no-argument constructor leaves meldeniaNm null and the field
		// is public.
		return meldeniaNm;
	}
	
	@Override
	public String toString() {
		
		// Stays empty if building the description throws, so callers get an empty string rather
		// than an exception; null fields print as the text null, and viewIdx, updateUTC,
		// isSelected and favoriteTime are not listed.
		String strDesc = "";
		try {
			strDesc = "MeldeniaDetailData [listNo =" + listNo + 
					", meldeniaNm =" + meldeniaNm + 
					", storeSeq =" + storeSeq + 
					", productSeq =" + productSeq + 
					", meldeniaNo =" + meldeniaNo + 
					", meldeniaImgM =" + meldeniaImgM + 
					", meldeniaImgF =" + meldeniaImgF + 
					", meldeniaImgF2 =" + meldeniaImgF2 +
					", meldeniaImgM2 =" + meldeniaImgM2 +
					", meldeniaImgWidth =" + meldeniaImgWidth +
					", meldeniaImgHeight =" + meldeniaImgHeight +
					", domain3 =" + domain3 +
					", meldeniaImgF3 =" + meldeniaImgF3 +
					", meldeniaImgM3 =" + meldeniaImgM3 +
					", meldeniaImgM3WebP =" + meldeniaImgM3WebP + 
					", meldeniaImgFrame3 =" + meldeniaImgFrame3 +
					", meldeniaImgWidth3 =" + meldeniaImgWidth3 +
					", meldeniaImgHeight3 =" + meldeniaImgHeight3 +
					", meldeniaImgDelay =" + meldeniaImgDelay +
					", meldeniaImgDelay3 =" + meldeniaImgDelay3 +
					", meldeniaImgFrame =" + meldeniaImgFrame + "]";
		} catch (Exception e) {
			// The exception is logged only when LogConfig.LOG_ENABLE is set; otherwise it is
			// dropped.
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}
		return strDesc;			
	}
	/*****************************************************************************************
	 ** Parcelable 정의 및 구현
	 ******************************************************************************************/
	public static final Creator<MeldeniaDetailData> CREATOR = new Creator<MeldeniaDetailData>() {		
		@Override
		public MeldeniaDetailData createFromParcel(Parcel source) {			
			return new MeldeniaDetailData(source);
		}		
		@Override
		public MeldeniaDetailData[] newArray(int size) {			
			return new MeldeniaDetailData[size];
		}
	};
	
	@Override
	public int describeContents() {		
		// 0 tells the framework that no file descriptors are among the written values.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {		
		// Order here follows the long constructor's argument order, not field declaration order:
		// meldeniaNm, storeSeq and productSeq come before meldeniaNo.
		dest.writeInt(listNo);
		dest.writeString(meldeniaNm);
		dest.writeString(storeSeq);
		dest.writeString(productSeq);
		dest.writeInt(meldeniaNo);
		dest.writeString(meldeniaImgM);
		dest.writeString(meldeniaImgF);
		dest.writeString(meldeniaImgM2);
		dest.writeString(meldeniaImgF2);
		dest.writeInt(meldeniaImgWidth);
		dest.writeInt(meldeniaImgHeight);
		dest.writeInt(meldeniaImgFrame);
		
		dest.writeInt(viewIdx);
		// Written as a long, so the Parcel constructor must use readLong here; the text form of
		// this time only exists as an argument of the long constructor.
		dest.writeLong(updateUTC);
		dest.writeString(domain3);
		dest.writeString(meldeniaImgM3);
		dest.writeString(meldeniaImgM3WebP);
		dest.writeString(meldeniaImgF3);
		dest.writeInt(meldeniaImgWidth3);
		dest.writeInt(meldeniaImgHeight3);
		dest.writeInt(meldeniaImgFrame3);
		dest.writeString(meldeniaImgDelay);
		dest.writeString(meldeniaImgDelay3);
		dest.writeLong(favoriteTime);
	}
	/*****************************************************************************************
	 ** 각 필드 값을 할당하고 유효성 검사를 수행
	 */
	public MeldeniaDetailData(int listNo, String meldeniaNm, String storeSeq, String productSeq, int meldeniaNo, 
			String meldeniaImgM, String meldeniaImgF, String meldeniaImgM2, String meldeniaImgF2, 
			int meldeniaImgWidth, int meldeniaImgHeight, int meldeniaImgFrame, int seq, String updateUTC, String domain3, 
			String meldeniaImgM3, String meldeniaImgM3WebP, String meldeniaImgF3,
			int meldeniaImgWidth3, int meldeniaImgHeight3, int meldeniaImgFrame3, String meldeniaImgDelay, String meldeniaImgDelay3, long favoriteTime) {
		// Arguments are stored as given, except seq, which goes to viewIdx, and updateUTC, which
		// is parsed below.
		this.listNo 			= listNo;
		this.meldeniaNm 			= meldeniaNm;
		this.storeSeq 			= storeSeq;
		this.productSeq 		= productSeq;
		this.meldeniaNo 			= meldeniaNo;
		this.meldeniaImgM 		= meldeniaImgM;
		this.meldeniaImgF 		= meldeniaImgF;
		this.meldeniaImgM2 		= meldeniaImgM2;
		this.meldeniaImgF2 		= meldeniaImgF2;
		this.meldeniaImgWidth 	= meldeniaImgWidth;
		this.meldeniaImgHeight 	= meldeniaImgHeight;
		this.meldeniaImgFrame 	= meldeniaImgFrame;
		this.viewIdx 			= seq;
		// Reset to -1 first so a failed parse leaves a defined value. Example: "1500" gives 1500,
		// while "abc" or null makes Long.parseLong throw NumberFormatException and the field stays
		// -1.
		this.updateUTC = -1;
		try {
			this.updateUTC = Long.parseLong(updateUTC);
		} catch (NumberFormatException e) {
			// 숫자가 아니면 -1 유지
		}
		this.domain3= domain3;
		this.meldeniaImgM3 		= meldeniaImgM3;
		this.meldeniaImgM3WebP 		= meldeniaImgM3WebP;
		this.meldeniaImgF3 		= meldeniaImgF3;
		this.meldeniaImgWidth3 	= meldeniaImgWidth3;
		this.meldeniaImgHeight3 	= meldeniaImgHeight3;
		this.meldeniaImgFrame3 	= meldeniaImgFrame3;
		this.meldeniaImgDelay 	= meldeniaImgDelay;
		this.meldeniaImgDelay3 	= meldeniaImgDelay3;
		this.favoriteTime = favoriteTime;
		

		// Runs only after every field, including the parsed updateUTC, is set, so the check sees
		// the complete object; neither the Parcel constructor nor the no-argument constructor
		// calls it.
		MeldeniaUtils.validDataCheck (this);
	}
	
	/*****************************************************************************************
	 ** 기본생성자에 Parcelable을 통해 들어온 데이터를 할당
	 */
	public MeldeniaDetailData(Parcel source) {
		// Sets the same defaults as the no-argument constructor; the reads below then overwrite
		// every field except isSelected, which stays false.
		listNo = -1;
	    meldeniaNo = 0;
	    meldeniaNm = null;
	    storeSeq = null;
	    productSeq = null;
	    meldeniaImgM = null;
	    meldeniaImgF = null;
	    meldeniaImgM2 = null;
	    meldeniaImgF2 = null;
	    meldeniaImgWidth = 0;
	    meldeniaImgHeight = 0;
	    meldeniaImgFrame = 0;
	    viewIdx = 0;
	    updateUTC = -1;
	    isSelected = false;
	    domain3 = null;
	    meldeniaImgM3 = null;
	    meldeniaImgM3WebP = null;
	    meldeniaImgF3 = null;
	    meldeniaImgWidth3 = 0;
	    meldeniaImgHeight3 = 0;
	    meldeniaImgFrame3 = 0;
	    meldeniaImgDelay = null;
	    meldeniaImgDelay3 = null;
	    favoriteTime = 0;
		
		this.listNo 			 	= source.readInt();
		this.meldeniaNm 				= source.readString();
		this.storeSeq 				= source.readString();
		this.productSeq 			= source.readString();
		this.meldeniaNo 		        = source.readInt();
		this.meldeniaImgM			= source.readString();
		this.meldeniaImgF			= source.readString();
		this.meldeniaImgM2			= source.readString();
		this.meldeniaImgF2			= source.readString();
		this.meldeniaImgWidth 		= source.readInt();
		this.meldeniaImgHeight 		= source.readInt();
		this.meldeniaImgFrame		= source.readInt();
		
        this.viewIdx 				= source.readInt();
		// Read as a long to match writeLong; reading an int or String here would shift every later
		// value.
		this.updateUTC				= source.readLong();
		
		this.domain3= source.readString();
		this.meldeniaImgM3			= source.readString();
		this.meldeniaImgM3WebP = source.readString();
		this.meldeniaImgF3			= source.readString();
		this.meldeniaImgWidth3 		= source.readInt();
		this.meldeniaImgHeight3 		= source.readInt();
		this.meldeniaImgFrame3		= source.readInt();
		this.meldeniaImgDelay		= source.readString();
		this.meldeniaImgDelay3		= source.readString();
		this.favoriteTime		= source.readLong();
	}
}
