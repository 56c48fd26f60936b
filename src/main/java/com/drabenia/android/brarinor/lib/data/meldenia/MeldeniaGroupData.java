/*
 * Parcelable record for a group of items that can be passed between Android components. The fields
 * are public and set either by constructors or by unparceling. The four timestamp fields come in
 * as strings and are parsed to longs, and -1 marks a timestamp that is absent or unparsable.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order,
 * or every field after the first mismatch is read wrongly.
 */
package com.drabenia.android.brarinor.lib.data.meldenia;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.AppLogger;
import app.log.LogConfig;

public class MeldeniaGroupData implements Parcelable {

	public int listNo = 0;
	public String storeSeq = null;
	public String productSeq = null;
	public String productNm = null;
	public String meldeniaImgT = null;
	public String meldeniaCnt = null;
	public String bridgeCodeMobile = null;
	public String dueTo = null;

	/**
	 * A value of -1 here and in the next three timestamp fields means the source string was null
	 * or not a number.
	 */
	public long dueToUTC = -1;

	public long updateUTC = -1;

	public long checkUTC = -1;

	public long metaUpdateUTC = -1;

	public boolean isNewGroup = false;

	public int localListNo = 0;

	public String locType = null;

	/**
	 * Not written to the parcel, so an unparceled copy always starts false.
	 */
	public boolean isSelected = false;

	@Override
	public String toString() {
		try {
			StringBuilder sb = new StringBuilder();
			// Leaves out checkUTC, isNewGroup and isSelected, so these never appear in log output.
			sb.append("MeldeniaGroupData [listNo=").append(listNo)
					.append(", LocalListNo=").append(localListNo).append(
							", locType=").append(locType).append(
							", storeSeq=").append(storeSeq).append(
							", productSeq=").append(productSeq).append(
							", productNm=").append(productNm).append(
							", meldeniaImgT=").append(meldeniaImgT).append(
							", meldeniaCnt=").append(meldeniaCnt).append(
							", dueTo=").append(dueTo).append(", dueToUTC=")
					.append(dueToUTC).append(", updateUTC=").append(updateUTC)
					.append(", metaUpdateUTC=").append(metaUpdateUTC).append(
							", bridgeCodeMobile=").append(
							bridgeCodeMobile)
					.append("]");

			return sb.toString();

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
		}
		return "";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		// The order here must mirror the Parcel constructor field for field. Adding a field means
		// appending it in both places at the same position.
		out.writeInt(listNo);
		out.writeString(storeSeq);
		out.writeString(productSeq);
		out.writeString(productNm);
		out.writeString(meldeniaImgT);
		out.writeString(meldeniaCnt);
		out.writeString(dueTo);
		out.writeLong(dueToUTC);
		out.writeLong(updateUTC);
		out.writeLong(checkUTC);
		out.writeLong(metaUpdateUTC);
		// The single boolean is wrapped in a one-element array, and the reader must allocate an
		// array of exactly that length.
		boolean[] arrBoolean = new boolean[] { isNewGroup };
		out.writeBooleanArray(arrBoolean);
		out.writeInt(localListNo);
		out.writeString(bridgeCodeMobile);
		out.writeString(locType);

	}

	/**
	 * Android looks up this static field by name to rebuild instances, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Parcelable.Creator<MeldeniaGroupData> CREATOR = new Parcelable.Creator<MeldeniaGroupData>() {
		public MeldeniaGroupData createFromParcel(Parcel in) {
			return new MeldeniaGroupData(in);
		}

		public MeldeniaGroupData[] newArray(int size) {
			return new MeldeniaGroupData[size];
		}
	};

	// constructor
	public MeldeniaGroupData() {

	}

	public MeldeniaGroupData(int listNo, String storeSeq, String productSeq,
			String productNm, String meldeniaImgT, String meldeniaCnt,
			String dueTo, String dueToUTC, String updateUTC,
			String refreshCheckUTC, String metaUpdateUTC, int localListNo,
			String bridgeCodeMobile, String locType) {
		this.listNo = listNo;
		this.storeSeq = storeSeq;
		this.productSeq = productSeq;
		this.productNm = productNm;
		this.meldeniaImgT = meldeniaImgT;
		this.meldeniaCnt = meldeniaCnt;
		this.dueTo = dueTo;

		// Long.parseLong throws NumberFormatException for null or non-numeric input, and the catch
		// leaves the field at -1. For example, "12345" gives 12345, while "abc" or null gives -1.
		try {
			this.dueToUTC = Long.parseLong(dueToUTC);
		} catch (NumberFormatException e) {
		}
		try {
			this.updateUTC = Long.parseLong(updateUTC);
		} catch (NumberFormatException e) {
		}
		try {
			this.checkUTC = Long.parseLong(refreshCheckUTC);
		} catch (NumberFormatException e) {
		}
		try {
			this.metaUpdateUTC = Long.parseLong(metaUpdateUTC);
		} catch (NumberFormatException e) {
		}

		this.localListNo = localListNo;
		this.bridgeCodeMobile = bridgeCodeMobile;
		this.locType = locType;
	}

	/**
	 * Same as the constructor above, except that locType is not taken and stays null.
	 */
	public MeldeniaGroupData(int listNo, String storeSeq, String productSeq,
			String productNm, String meldeniaImgT, String meldeniaCnt,
			String dueTo, String dueToUTC, String updateUTC,
			String refreshCheckUTC, String metaUpdateUTC, int localListNo,
			String bridgeCodeMobile) {
		this.listNo = listNo;
		this.storeSeq = storeSeq;
		this.productSeq = productSeq;
		this.productNm = productNm;
		this.meldeniaImgT = meldeniaImgT;
		this.meldeniaCnt = meldeniaCnt;
		this.dueTo = dueTo;

		try {
			this.dueToUTC = Long.parseLong(dueToUTC);
		} catch (NumberFormatException e) {
		}
		try {
			this.updateUTC = Long.parseLong(updateUTC);
		} catch (NumberFormatException e) {
		}
		try {
			this.checkUTC = Long.parseLong(refreshCheckUTC);
		} catch (NumberFormatException e) {
		}
		try {
			this.metaUpdateUTC = Long.parseLong(metaUpdateUTC);
		} catch (NumberFormatException e) {
		}

		this.localListNo = localListNo;
		this.bridgeCodeMobile = bridgeCodeMobile;

	}

	public MeldeniaGroupData(Parcel in) {
		this.listNo = in.readInt();
		this.storeSeq = in.readString();
		this.productSeq = in.readString();
		this.productNm = in.readString();
		this.meldeniaImgT = in.readString();
		this.meldeniaCnt = in.readString();
		this.dueTo = in.readString();
		this.dueToUTC = in.readLong();
		this.updateUTC = in.readLong();
		this.checkUTC = in.readLong();
		this.metaUpdateUTC = in.readLong();
		// The array length of 1 matches the one-element array written in writeToParcel.
		boolean[] booleanVal = new boolean[1];
		in.readBooleanArray(booleanVal);
		this.isNewGroup = booleanVal[0];
		this.localListNo = in.readInt();
		this.bridgeCodeMobile = in.readString();
		this.locType = in.readString();
	}
}
