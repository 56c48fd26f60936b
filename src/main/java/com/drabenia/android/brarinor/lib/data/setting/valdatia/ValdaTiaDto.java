/*
 * Top-level configuration object that Gson fills from JSON, covering version, update date, message
 * limits, item flags, gift, inventory, link-alert, event and chat settings. Only version,
 * updateDate and updateUTC pass through a Parcel, written and read in that order. updateUTC has no
 * JSON mapping, so it is set only by convertDateToUTC or the Parcel constructor.
 */
package com.drabenia.android.brarinor.lib.data.setting.valdatia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ValdaTiaDto implements Parcelable {

	@Expose
	@SerializedName("ver")
	public int version;
	
	@Expose
	@SerializedName("update_date")
	public String updateDate;
	
	public long updateUTC;
	
	@Expose
	@SerializedName("bundle_image_enable")
	public boolean bundleImageEnable;
	
	@Expose
	@SerializedName("message_max_length")
	public MsgMaxLength messageMaxLength;
	
	@Expose
	@SerializedName("common")
	public Common common;

	@Expose
	@SerializedName("items")
	public Items items;

	@Expose
	@SerializedName("giftshow")
	public List<GiftShow> giftshowList;

	@Expose
	@SerializedName("inventory")
	public Inventory inventory;
	
	@Expose
	@SerializedName("check_link_alert")
	public List<String> checkLinkAlert = null;

	@Expose
	@SerializedName("event")
	public List<Event> events;
	
	@Expose
	@SerializedName("chat_gpt")
	public ChatGptInfo chatGptInfo;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(version);
		dest.writeString(updateDate);
		dest.writeLong(updateUTC);
	}

	public ValdaTiaDto(Parcel source) {
		version = source.readInt();
		updateDate = source.readString();
		updateUTC = source.readLong();
	}
	
	public ValdaTiaDto() {
	}

	public static final Parcelable.Creator<ValdaTiaDto> CREATOR = new Parcelable.Creator<ValdaTiaDto>() {
		@Override
		public ValdaTiaDto createFromParcel(Parcel source) {
			return new ValdaTiaDto(source);
		}

		@Override
		public ValdaTiaDto[] newArray(int size) {
			return new ValdaTiaDto[size];
		}
	};
	
	/**
	 * Parses updateDate as twelve digits of year, month, day, hour and minute followed by a zone
	 * offset such as +0900, then divides the epoch milliseconds by 1000 so updateUTC holds
	 * seconds. A null or malformed value throws inside the try and is swallowed, leaving updateUTC
	 * unchanged.
	 */
	public void convertDateToUTC() {
		String updateLocalTime = updateDate;
		
		try {
			
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmZZZ");
			Date updateDate = formatter.parse(updateLocalTime);
			this.updateUTC = updateDate.getTime();
			this.updateUTC = this.updateUTC/1000; 
		}catch(Exception e){
			
		}
	}
	
	/**
	 * True only when items.zoomYn is "N" in any case, e.g. "n"; a null config, null items or empty
	 * flag gives false.
	 */
	public static boolean checkZoomFlag(ValdaTiaDto configDto){
		boolean result = false;
		if(null != configDto){
			if(null != configDto.items && !TextUtils.isEmpty(configDto.items.zoomYn))
			{
				if(configDto.items.zoomYn.equalsIgnoreCase("N"))
				{
					result = true;
				}
			}
		}
		return result;
	}
}
