/*
 * Shows one rotating banner image, picked from the chat list of the held config when type is 0 and
 * from the more list otherwise. Each rollingInventory call keeps only entries whose start and end
 * dates contain the current time, moves currentIndex one step around that filtered list, loads the
 * chosen image with Glide and remembers its code. A click sends a stat path and requests a
 * one-time token for the remembered code. registTokenReceiver and unregistTokenReceiver add and
 * remove a local broadcast receiver for the token response action, so callers should pair them.
 */
package com.drabenia.android.brarinor.uc3.common.view;

import inventory.InventoryListener;
import inventory.OneTimeTokenReceiver;

import webapi.WebApiManager;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;


import broadcast.LocalBroadcaster;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.drabenia.android.brarinor.lib.data.setting.valdatia.ValdaTiaDto;
import com.drabenia.android.brarinor.lib.data.setting.valdatia.InventoryChat;
import com.drabenia.android.brarinor.lib.data.setting.valdatia.InventoryMore;

import java.util.ArrayList;
import java.util.List;

import app.log.AppLogger;

import widget.BaseImageView;

import stat.StatSender;

import res.Styleable;

public class InventoryView extends BaseImageView implements View.OnClickListener {

	public Context context;
	public ValdaTiaDto config;
	/**
	 * currentIndex is a position in the filtered list of active banners, and -1 makes the next
	 * roll show the first one; type comes from the XML attribute, and any value other than 0
	 * selects the more list.
	 */
	public int currentIndex,// 현재 배너 인덱스
			type = 0;// 0:채팅 1:더보기

	public OneTimeTokenReceiver tokenReceiver = null;
	public String bannerCode = "";
	/**
	 * Set by rollingInventory for the banner it loaded and copied into bannerCode when the view is
	 * clicked.
	 */
	private String shownBannerCode = "";

	
	public InventoryView(Context context) {
		super(context);
		initView(context,null);
	}

	public InventoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}

	public InventoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context,attrs);
	}
	
	
	public final void initView(Context context,AttributeSet attrs){
		this.context = context;
		// Starting at -1 means the first rollingInventory increments it to 0.
		currentIndex = -1;
		if(attrs != null){
			TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.CustomInventoryView);
			// The first attribute of the styleable gives the type; if it is absent, the type stays
			// 0.
			type =  a.getInteger(0, 0);
			a.recycle();
		}
		// Created once here and reused for every image load in rollingInventory.
		requestManager = Glide.with(this);
	}

	public RequestManager requestManager;
	/**
	 * inventory 배너 정보 유무
	 */
	public boolean hasInventoryData(){
		boolean isData = false;
		// This only checks that the selected list is non-empty, not the date windows, so
		// rollingInventory can still hide the view when no entry is currently active.
		if(type == 0){
			if(config != null && config.inventory != null && config.inventory.chat != null && !config.inventory.chat.isEmpty()){
				isData = true;
			}
		}else{
			if(config != null && config.inventory != null && config.inventory.more != null && !config.inventory.more.isEmpty()){
				isData = true;
			}
		}
		return isData;
	}
	
	
	/**
	 * 	Inventory 배너 설정
	 */
	public void initInventory(ValdaTiaDto config, boolean isForceUpdate) {
		try{
			//인벤토리 변경 Setting data check
			if(this.config == null || this.config.updateDate == null || (isForceUpdate && !this.config.updateDate.equals(config.updateDate))){
				this.config = config;
				// Restarting the rotation makes the replacement list begin at its first entry.
				currentIndex = -1;
			}
			
			
			// Every call advances to the next banner, so calling this again rotates the display.
			rollingInventory();
		}catch (Exception e) {
			// Failures are only logged, and the view keeps whatever it showed before.
			AppLogger.d(e.getMessage());
		}
		
	}
	
	@Override
	public void onClick(View view) {
		if(hasInventoryData()){//배너 설정값 있으면 요청 
			
			try {
				// The code of the banner on screen, or an empty code before one is shown.
				bannerCode = shownBannerCode;
				if(type == 0){//채팅 배너 
					StatSender.sendStat(context, "/chat/banner");
				}else{//더보기 배너 
					StatSender.sendStat(context, "/more/banner");
				}
				// The two trailing arguments are always empty strings.
				WebApiManager.getInstance().requestWB_GET_ONETIME_TOKEN(context, bannerCode, "", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	public void unregistTokenReceiver() {
		if (tokenReceiver != null) { // 일회성 토큰 발급
			// Errors while unregistering are ignored, and the field is cleared anyway, so the next
			// register creates a new receiver.
			try {LocalBroadcaster.getInstance(context).unregisterReceiver(tokenReceiver);} catch (Exception e) {}
			tokenReceiver = null;
		}
	}
	public void registTokenReceiver() {
		IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN");
		if (tokenReceiver == null)
			tokenReceiver = new OneTimeTokenReceiver(this);
		LocalBroadcaster.getInstance(context).registerReceiver(tokenReceiver, filter);
	}
	
	public void setListener(InventoryListener listener) {
	}
	
	public void rollingInventory(){
		boolean isShow = hasInventoryData();
		
		if(isShow){//배너 정보 체크
			String imageUrl = null;
			int tmpIndex = 0;
			if(type == 0){
				List<InventoryChat> tmp = new ArrayList<InventoryChat>();
				for(InventoryChat temp : config.inventory.chat){
					// The time is in seconds, and both ends of the window are inclusive; entries
					// with zero or negative dates are never shown.
					long currentTime = System.currentTimeMillis() / 1000;
					if (temp.startDate > 0 && temp.endDate > 0 && currentTime >= temp.startDate && currentTime <= temp.endDate) {
						tmp.add(temp);
	                }
				}
                
                if(tmp.isEmpty()){//inventory 배너 재생 데이터 없음
                	// The view is hidden before any image is loaded.
                	setVisibility(View.GONE);
                    return;
                }
 

				// With three active banners and currentIndex 2, the increment gives 3, which is at
				// least 3, so it wraps to 0; an index left past the end by a shrunken list also
				// wraps to 0.
				if(++currentIndex >= tmp.size()){
					tmpIndex = currentIndex = 0;
				}else{
					tmpIndex = currentIndex;
				}
				imageUrl = tmp.get(tmpIndex).imageUrl;
				shownBannerCode = tmp.get(tmpIndex).brCode;
			}else {
				List<InventoryMore> tmp = new ArrayList<InventoryMore>();
				for(InventoryMore temp : config.inventory.more){
					long currentTime = System.currentTimeMillis() / 1000;
					if (temp.startDate > 0 && temp.endDate > 0 && currentTime >= temp.startDate && currentTime <= temp.endDate) {
						tmp.add(temp);
	                }
				}
                
                if(tmp.isEmpty()){//inventory 배너 재생 데이터 없음
                	setVisibility(View.GONE);
                    return;
                }
 

				// This wraps the same way as the chat branch.
				if(++currentIndex >= tmp.size()){
					tmpIndex = currentIndex = 0;
				}else{
					tmpIndex = currentIndex;
				}

				imageUrl = tmp.get(tmpIndex).imageUrl;
				shownBannerCode = tmp.get(tmpIndex).brCode;
			}
			// Glide replaces the view's image when the load finishes and falls back to the fixed
			// error resource if the load fails.
			requestManager
					.load(imageUrl)
					.error(2131230871)
					.into(this);
			// The click handler is attached only once a banner has actually been loaded.
			setOnClickListener(this);
		}
		setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
}
