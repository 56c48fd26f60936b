/*
 * Shows a received tree invitation as a popup-style activity built from the EllaVioAlarmData
 * passed in the "TreeAlarmData" extra. If that data has no tree id, the activity finishes at once,
 * before any layout is set or receiver registered. Accept and refuse, as well as a request for
 * member info, go out as local broadcasts carrying an ACTION_COMMAND and the TREE_ID. A receiver
 * registered in onCreate handles the responses, and the static result methods update the screen.
 * They share treeId, alarmData, member, popup and requesting with the info popup, which is
 * anchored to the "open info" text.
 */
package com.drabenia.android.brarinor.uc3.tree;

import Uxpp.UC.R;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util3.AndroidUtil;
import app.bridge.BrariNorUtil;
import app.bridge.BridgeUrls;
import app.ellavio.InvitePopupOpenTask;
import app.ellavio.InviteRecvResponseReceiver;
import app.ellavio.PopupDismissListener;
import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.profile.ProfileImageRoundedView;
import com.drabenia.android.brarinor.uc3.tree.data.EllaVioAlarmData;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

/**
 * 팀룸 초대 수신Popup
 *
 */
public class EllaVioInviteRecvActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Rounded sender photo; it is set only when the alarm data carries a non-empty sender cmn.
	 */
	private ProfileImageRoundedView profileImage;

    EllaVioAlarmData alarmData;
    /**
     * The currently shown member-info popup; onMemberInfoResult binds late results into it,
     * clearPopup nulls it, and onConfigurationChanged dismisses it.
     */
    PopupWindow popup;
    /**
     * Member info cached by onMemberInfoResult; showMemberInfoPopup reuses it when it binds the
     * offline failure message.
     */
    public TreeMember member;
	
	/**
	 * Starts as "" so that loadAlarmData reports false when no extras are present.
	 */
	String treeId = "";

	/**
	 * Set true when a member-info request is broadcast and reset by onMemberInfoResult whatever
	 * the result.
	 */
	boolean requesting = false;

	/**
	 * Non-null only when onCreate got past loadAlarmData, which is why onDestroy checks it before
	 * unregistering.
	 */
	private InviteRecvResponseReceiver responseReceiver = null;

	// 멤버 정보 요청 응답 처리
	public static void onMemberInfoResult(EllaVioInviteRecvActivity activity, int result, TreeMember member) {
		// Only result 100 with a non-null member updates the cache. On any other result the
		// failure text is bound, but bindMemberInfo ignores the text when member is non-null, so a
		// member that came with a non-100 result is still shown.
		if (result == 100 && member != null) {
			activity.member = member;
			if (activity.popup != null) {
				activity.bindMemberInfo(activity.popup.getContentView(), member, "");
			}
		} else if (activity.popup != null) {
			activity.bindMemberInfo(activity.popup.getContentView(), member,
					activity.mContext.getString(R.string.tree_member_fail_request_info_2));
		}
		activity.requesting = false;
	}

	// 멤버 정보 팝업 표시, 정보가 없으면 요청한다
	public static void showMemberInfoPopup(EllaVioInviteRecvActivity activity, TreeMember member) {
		// A fresh view is inflated on every call, so earlier bindings are not carried into the new
		// popup.
		View view = activity.getLayoutInflater().inflate(R.layout.tree_invite_popup_detail, null);
		if (member == null) {
			// Placeholder first; the request below replaces it only if it is answered while this
			// popup is still the current one.
			activity.bindMemberInfo(view, member, "데이터 요청중입니다...");
			// No request is made without a tree id in the alarm data; in that case the placeholder
			// stays.
			if (activity.alarmData != null && activity.alarmData.treeId != null && !"".equals(activity.alarmData.treeId)) {
				if (!AndroidUtil.isNetworkAvailable(activity.mContext)) {
					try {
						// The offline path binds the cached activity.member rather than the null
						// argument, so earlier fetched data, if any, is shown instead of the
						// failure text.
						activity.bindMemberInfo(view, activity.member,
								activity.mContext.getString(R.string.tree_member_fail_request_info));
					} catch (Exception ignore) {}
					activity.showToastNetworkFail();
				} else {
					activity.requesting = true;
					Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_INVT");
					intent.putExtra("ACTION_COMMAND", "GET_TREE_MEMBER_INFO");
					// The request uses activity.treeId, which loadAlarmData copied from
					// alarmData.treeId, so it matches the id checked above.
					intent.putExtra("TREE_ID", activity.treeId);
					androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
				}
			}
		} else {
			activity.bindMemberInfo(view, member, "");
		}
		int width = AndroidUtil.dpToPx(activity.mContext, 200);
		// The previous popup reference is replaced, and late results are bound only into the
		// newest popup.
		activity.popup = null;
		activity.popup = new PopupWindow(view, width, -2, true);
		activity.popup.setFocusable(true);
		activity.popup.setTouchable(true);
		try {
			activity.popup.setBackgroundDrawable(new BitmapDrawable());
		} catch (Exception ignore) {}
		activity.popup.setOutsideTouchable(true);
		activity.popup.getContentView().setFocusableInTouchMode(true);
		activity.popup.setOnDismissListener(new PopupDismissListener(activity));
		activity.popup.setAnimationStyle(-1);
		int[] location = new int[2];
		TextView anchor = (TextView) activity.findViewById(R.id.invite_open_info);
		anchor.getLocationOnScreen(location);
		// Places the popup's right edge 12dp to the right of the anchor's left edge and its top
		// 12dp above the anchor's bottom. Example at 2 px per dp with the anchor at (400, 300) and
		// 60 px tall: width 400, x = 400 - 400 + 24 = 24, y = 300 + 60 - 24 = 336.
		int x = location[0] - width + AndroidUtil.dpToPx(activity.mContext, 12);
		int y = location[1] + anchor.getHeight() - AndroidUtil.dpToPx(activity.mContext, 12);
		activity.popup.showAtLocation(anchor, 51, x, y);
	}

	public static PopupWindow clearPopup(EllaVioInviteRecvActivity activity) {
		// Always returns null, so a caller can clear the field and its own reference in one
		// expression.
		activity.popup = null;
		return null;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // On invalid data the activity finishes with no content view and no receiver, so onDestroy
        // must tolerate a null receiver.
        if( !loadAlarmData() ) {
            showToast(mContext.getString(R.string.tree_invite_invalid_info));
            finish();
        } else {
            setContentView(R.layout.tree_invite_popup);
            //오버레이 레이아웃 등장 애니메이션
            overridePendingTransition(R.anim.friend_popup_fade_in, 0);

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            // 0.0~1.0F -> 0~255
            paint.setAlpha(178);

            FrameLayout emptyLayout = (FrameLayout) findViewById(R.id.layout_empty);
            // With alpha 178 on the 0–255 scale, about 70% opacity, getColor yields a
            // semi-transparent black backdrop behind the popup content.
            emptyLayout.setBackgroundColor(paint.getColor());

            //최상단 레이아웃
            emptyLayout.setOnClickListener(this);

            findViewById(R.id.img_close).setOnClickListener(this);
            //중간 레이아웃 - 클릭될 때 팝업 사라지는 유저동작 막기 위해 별도로 설정
            findViewById(R.id.layout_info).setOnClickListener(this);
            
            // Null names become "" so that the labels below never show the text "null".
            if(alarmData.treeName == null)		alarmData.treeName = "";
            if(alarmData.senderName == null)		alarmData.senderName = "";
    		
            //팀스페이스명
            TextView treeName = (TextView)findViewById(R.id.invite_request_treename);
            TextView profileName = (TextView)findViewById(R.id.invite_request_profile_name);
            treeName.setText(alarmData.treeName);
            profileName.setText("from "+alarmData.senderName);
            
            //프로필 사진
            profileImage = (ProfileImageRoundedView)findViewById(R.id.img_photo);
            if(alarmData.senderCmn != null && !"".equals(alarmData.senderCmn)){
	            profileImage.setProfilePhoto(alarmData.senderCmn);
            }
            
            //팀스페이스 기능 정보
            TextView open_tree_info = (TextView)findViewById(R.id.invite_open_info);
            open_tree_info.setText(Html.fromHtml(getString(R.string.tree_open_info)));
            open_tree_info.setOnClickListener(this);
            
            //팀스페이스 FAQ
            TextView faq = (TextView)findViewById(R.id.invite_tree_faq);
            faq.setText(Html.fromHtml(getString(R.string.tree_faq)));
            faq.setOnClickListener(this);
            
            LinearLayout btnRefuse = (LinearLayout)findViewById(R.id.layout_btn_refuse);
            LinearLayout btnAccept = (LinearLayout)findViewById(R.id.layout_btn_accept);
            btnRefuse.setOnClickListener(this);
            btnAccept.setOnClickListener(this);

            
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT");
            filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_ALARM_LIST");
            responseReceiver = new InviteRecvResponseReceiver(this);
            // Besides invite responses, the receiver also listens for the alarm-list refresh
            // action.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, filter);

        }
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	try {
        	// Portrait is requested again on every resume, and any exception the call throws is
        	// ignored.
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch(Exception ex) {}
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    }

	@Override
	public void onDestroy() {
		//초대 응답 리스너 해제
        if(responseReceiver != null) {
        	androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
        super.onDestroy();
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // The popup's screen position was computed from the anchor's location at show time, so it
        // is dismissed instead of being left at stale coordinates after the change.
        if(popup != null) {
	        try {
	        	popup.dismiss();
			} catch (Exception e) {
			}
        }
    }
    
    /**
     * Valid only when the extra holds a EllaVioAlarmData with a non-null, non-empty treeId. A
     * wrong type, or a missing parcel (NPE on treeId), is caught and yields false.
     */
    private boolean loadAlarmData() {
        boolean loaded = false;
        Bundle b = getIntent().getExtras();
        if(b != null) {
            try {
            	alarmData = (EllaVioAlarmData)b.getParcelable("TreeAlarmData");
            	treeId = alarmData.treeId;
            } catch(Exception ignore) {
            	alarmData = null;
            }
        }
        // Example: with no extras, alarmData stays null and treeId stays "", so the result is
        // false.
        loaded = (alarmData != null && treeId != null && !"".equals(treeId));
        
        return loaded;
    }
    
    
    /**
     * Popup 창을 닫는다.
     */
    public final void closePopup() {
    	finish();
    	// Called after finish so the fade-out animation applies to this activity's exit.
    	overridePendingTransition(0, R.anim.friend_popup_fade_out);
    }

	@Override
	public void onClick(View v) {
		Intent intent = null;
		String command = null;
		switch(v.getId()) {
		case R.id.layout_empty:		// 레이아웃 가장자리 클릭
			closePopup();
			return;
		case R.id.img_close:		// 닫기 버튼 클릭
			closePopup();
			return;
		case R.id.invite_tree_faq:
			// 팀스페이스 FAQ
			BuddyActionHelper.launchActivity(mContext, WebViewActivity.class, 0, getString(R.string.tree_faq), BridgeUrls.getBridgeUrl("E275", null, null, null));
			closePopup();
			return;
		case R.id.invite_open_info:
			//팀스페이스 기능 정보보기 팝업 호출 요청
			Handler h = new Handler();
			// Posting defers opening the info popup until the current click handling has returned.
			h.post(new InvitePopupOpenTask(this));
			return;
		case R.id.layout_btn_refuse:
			// 요청 받은 팀스페이스 초대 거절
			command = "TREE_INVT_REFUSE";
			// The network is checked before sending. When it is offline, only a toast is shown and
			// no request goes out, so there is nothing to wait for.
			if(!AndroidUtil.isNetworkAvailable(mContext)) {
				showToastNetworkFail();
				return;
			}
			// No progress state is set here; the screen stays until onRefuseResult closes it or
			// reports failure.
			intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_INVT");
            intent.putExtra("ACTION_COMMAND", command);
            intent.putExtra("TREE_ID", treeId);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            return;
		case R.id.layout_btn_accept:
			// 요청 받은 팀스페이스 초대 수락
			command = "TREE_INVT_ACCEPT";
			if(!AndroidUtil.isNetworkAvailable(mContext)) {
				showToastNetworkFail();
				return;
			}
			intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_INVT");
            intent.putExtra("ACTION_COMMAND", command);
            intent.putExtra("TREE_ID", treeId);
            // The accept request carries only the command and TREE_ID; the response is handled by
            // onAcceptResult.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			return;
		default:
			break;
		}
	}
	
	private boolean bindMemberInfo(View v, TreeMember m, String emptyMsg) {
        boolean bound = false;
        
        // This layout_empty is the one inside the popup view v, not the activity's backdrop
        // FrameLayout with the same id.
        LinearLayout emptyLayout = (LinearLayout)v.findViewById(R.id.layout_empty);
        LinearLayout dataLayout = (LinearLayout)v.findViewById(R.id.layout_member_info);
        if(m == null) {
    		dataLayout.setVisibility(View.GONE);
        	emptyLayout.setVisibility(View.VISIBLE);
        	// Example: onMemberInfoResult on success passes "", so a null member still shows the
        	// "requesting" placeholder.
        	if(emptyMsg == null || "".equals(emptyMsg)) {
        		emptyMsg = "데이터 요청중입니다...";
        	}
        	TextView tv = (TextView)v.findViewById(R.id.txt_empty);
        	tv.setText(emptyMsg);
            
        } else {
            try {
	            dataLayout.setVisibility(View.VISIBLE);
	            emptyLayout.setVisibility(View.GONE);
	            
	            //textview
	            TextView name = (TextView)v.findViewById(R.id.txt_name);
	            TextView position = (TextView)v.findViewById(R.id.txt_position);
	            TextView deptname = (TextView)v.findViewById(R.id.txt_deptname);
	            TextView memo = (TextView)v.findViewById(R.id.txt_memo);
	            TextView nateid = (TextView)v.findViewById(R.id.txt_nateid);
	            TextView mobile = (TextView)v.findViewById(R.id.txt_mobile);
	            TextView phone = (TextView)v.findViewById(R.id.txt_phone);
	            TextView email = (TextView)v.findViewById(R.id.txt_email);
	            
	            // Each field is set in its own try block, so a failure on one row still lets the
	            // others fill; bound becomes true only if the whole block completes.
	            try {
	            	setTextOrHide(name, m.name, "");
	            } catch(Exception ignore) {}
	            
	            try {
	            	setTextOrHide(position, m.position, "");
	            } catch(Exception ignore) {}
	            
	            try {
	            	setTextOrHide(deptname, m.fullDeptNames, "");
	            } catch(Exception ignore) {}
	            
	            try {
	            	setTextOrHide(memo, m.memo, getString(R.string.setting_my_memo_text) + ": ");
	            } catch(Exception ignore) {}
	            
	            try {
	            	// When the id check reports a phone-style id, the id row is hidden by passing
	            	// empty text.
	            	if(BrariNorUtil.isPhoneIdById(m.userId)){
	            		setTextOrHide(nateid, "", getString(R.string.profile_id) + ": ");
	            	}else{
	            		setTextOrHide(nateid, m.userId, getString(R.string.profile_id) + ": ");
	            	}
				} catch (Exception ignore) {}
	            
	            try {
		            setTextOrHide(mobile, m.mobile, getString(R.string.setting_my_mobile_text) + ": ");
	            } catch(Exception ignore) {}
	            
	            try {
		            setTextOrHide(phone, m.telephone, getString(R.string.profile_phone) + ": ");
	            } catch(Exception ignore) {}
	            
	            try {
	            	setTextOrHide(email, m.email, getString(R.string.profile_mail) + ": ");
	            } catch(Exception ignore) {}
	            
	            AndroidUtil.setBold(name);
	            
	            bound = true;
            } catch(Exception ignore) {
            }
        }
        
        return bound;
	}
	
	private static void setTextOrHide(TextView v, String text, String title) {
		// Example: text "abc" with title "T: " shows "T: abc". A null or empty text clears the
		// view and hides it, so the title never appears alone.
		if(text != null && !"".equals(text)) {
			v.setText(title + text);
			v.setVisibility(View.VISIBLE);
		} else {
			v.setText("");
			v.setVisibility(View.GONE);
		}
	}

	// 초대 수락 응답 처리
	public static void onAcceptResult(EllaVioInviteRecvActivity activity, int result) {
		// alarmData is non-null whenever onCreate got far enough to register the response
		// receiver, so reading treeName here relies on that. Result 100 shows a toast and closes,
		// 202 closes silently, and any other code leaves the popup open with a failure toast so
		// the user can retry.
		if (result == 100) {
			activity.showToast(activity.mContext.getString(R.string.tree_invite_accept, activity.alarmData.treeName));
			activity.closePopup();
		} else if (result == 202) {
			activity.closePopup();
		} else {
			activity.showToast(activity.mContext.getString(R.string.tree_request_fail));
		}
	}

	// 초대 거절 응답 처리
	public static void onRefuseResult(EllaVioInviteRecvActivity activity, int result) {
		// Same branching as onAcceptResult, using the refuse message for result 100.
		if (result == 100) {
			activity.showToast(activity.mContext.getString(R.string.tree_invite_refuse, activity.alarmData.treeName));
			activity.closePopup();
		} else if (result == 202) {
			activity.closePopup();
		} else {
			activity.showToast(activity.mContext.getString(R.string.tree_request_fail));
		}
	}
	
}
