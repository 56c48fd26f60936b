/*
 * Shows a translucent popup about one buddy, built from the "Buddy" parcelable in the launching
 * intent and replaced by BuddyManager's stored copy when one exists. A "Flag" extra of 3 picks the
 * accept/block layout and every other value picks the regular layout; onResume rebinds whichever
 * layout was chosen. onCreate registers a ResponseReceiver and a BuddyManager update listener for
 * this buddy's id, then broadcasts profile and detail requests through LocalBroadcastManager.
 * onBuddiesUpdated swaps in the fresh Buddy and hands a refresh to the UI thread, and onDestroy
 * undoes both registrations. onClick maps view ids to actions, and most of them finish the popup.
 */
package com.drabenia.android.brarinor.uc3.buddy;

import Uxpp.UC.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.android.util.CommonUtil;
import app.async.StringUtil;
import com.drabenia.android.brarinor.lib.data.UserManager;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.helper.PackageHelper;
import com.drabenia.android.brarinor.lib.page.PageRouter;
import com.drabenia.android.brarinor.uc3.buddy.manager.BuddyAddRequest;
import app.buddy3.BuddyManager;
import com.drabenia.android.brarinor.uc3.buddy.manager.BuddyUpdateListener;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.msg.room.MessageRoomOpener;
import com.drabenia.android.brarinor.uc3.noti.TeamNotifier;
import com.drabenia.android.brarinor.uc3.profile.ProfileImageView;
import com.drabenia.android.brarinor.uc3.profile.ProfileInfoActivity;
import com.drabenia.android.brarinor.uc3.profile.ProfileInfoPhoneIdActivity;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import com.drabenia.android.brarinor.uclib.BuddyStatusHelper;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;

import java.util.ArrayList;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BuddyInfoActivity extends BaseActivity
		implements View.OnClickListener, BuddyUpdateListener {
	/**
	 * Integer "ID" extra, -1 when absent; it is only passed on to the profile activities in
	 * openProfile, while the buddy itself is looked up by buddy.getId(false).
	 */
	private int buddyId= -1;
	/**
	 * Buddy currently shown; onCreate and onBuddiesUpdated replace it with BuddyManager's object,
	 * so it need not be the instance that came in the intent.
	 */
	Buddy buddy = null;

	/**
	 * Launch mode from the "Flag" extra, 0 by default: 3 selects the accept layout, and 1
	 * additionally lets the regular binder set the favorite icon from buddy.favorite.
	 */
	byte flag = 0;
	
	TextView birthdayText = null;

	/**
	 * Views of the regular layout; they stay null when flag is 3, so only regular-layout paths may
	 * dereference them without a check.
	 */
	private ProfileImageView photoView = null;
	private View defaultPhotoLayout = null;
	private ImageView defaultPhotoImage = null;
	private LinearLayout minihomeLayout = null;
	private ImageView favoriteButton = null;
	private TextView nameText = null;
	private ImageButton minihomeButton = null;
	private TextView nickText = null;
	
	/**
	 * Views of the accept layout, assigned only when flag is 3 and read only by bindAcceptView.
	 */
	private ProfileImageView acceptPhotoView = null;
	private View acceptDefaultPhotoView = null;
	private LinearLayout acceptDefaultPhotoLayout = null;
	private LinearLayout acceptMinihomeLayout = null;
	private TextView acceptNameText = null;
	private ImageButton acceptMinihomeButton = null;
	
	/**
	 * Receives RESPONSE_FRIENDS broadcasts; registered in onCreate, unregistered and cleared in
	 * onDestroy.
	 */
	private ResponseReceiver responseReceiver = null;

	// 읽지 않은 친구 수 갱신 요청
	static void requestUnreadCount(BuddyInfoActivity activity) {
		// Sends a FRIEND_UNREAD_COUNT local broadcast with no extras, so the receiver does the
		// counting; only the activity's context is used.
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.FRIEND_UNREAD_COUNT");
		LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fade-in on entry matches the friend_popup_fade_out passed when the close cases in
		// onClick finish the popup.
		overridePendingTransition(R.anim.friend_popup_fade_in, 0);

		// get parameters
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			buddyId = extras.getInt("ID", -1);
			buddy = extras.getParcelable("Buddy");
			flag = extras.getByte("Flag", (byte)0);

			// Prefer the manager's stored buddy with the same id over the parceled copy; the
			// parceled one is kept when the manager has none.
			Buddy temp = BuddyManager.getInstance(this).findBuddy(buddy.getId(false));
			if(temp != null)
				buddy = temp;
			
			if(flag == 3)
				TeamNotifier.getInstance(mContext).cancel(9);
		}
		
		// set view layout
		if (flag == 3){
			setContentView(R.layout.buddy_info_accept);
			
	        // Backdrop colour is black with alpha 178 of 255, about 70% opaque; tapping it hits
	        // onClick's layout_empty case and closes the popup.
	        Paint paint = new Paint();
	        paint.setColor(Color.BLACK);
	        paint.setAlpha(178);
	        
	        FrameLayout emptyLayout = (FrameLayout)findViewById(R.id.layout_empty);
	        emptyLayout.setBackgroundColor(paint.getColor());
	        emptyLayout.setOnClickListener(this);
	        
	        LinearLayout infoLayout = (LinearLayout)findViewById(R.id.layout_info);
	        // The info card gets a listener with no matching case in onClick, so as a clickable
	        // view it consumes taps that would otherwise reach the closing backdrop, and does
	        // nothing with them.
	        infoLayout.setOnClickListener(this);
	        
	        ImageView img_close_for_accept = (ImageView)findViewById(R.id.img_close_for_accept);
	        img_close_for_accept.setOnClickListener(this);
	        
	        acceptPhotoView = (ProfileImageView)findViewById(R.id.img_photo_for_accept);
	        acceptDefaultPhotoView = findViewById(R.id.view_default_photo_for_accept);
	        acceptDefaultPhotoLayout = (LinearLayout)findViewById(R.id.layout_default_photo_for_accept);
	        acceptNameText = (TextView)findViewById(R.id.text_buddy_name_for_accept);
	        // This id is shared with the regular layout's minihome button, so one btn_minihompy
	        // case in onClick serves both modes.
	        acceptMinihomeButton = (ImageButton)findViewById(R.id.btn_minihompy);
	        acceptMinihomeButton.setOnClickListener(this);
	        acceptMinihomeLayout = (LinearLayout)findViewById(R.id.layout_go_minihome);
	        
	        // Accept and block rows are wired to onClick, which accepts via BuddyAddRequest or
	        // asks for block confirmation.
	        LinearLayout acceptBuddyLayout = (LinearLayout)findViewById(R.id.layout_accept_buddy);
	        acceptBuddyLayout.setOnClickListener(this);
	        
	        LinearLayout blockBuddyLayout = (LinearLayout)findViewById(R.id.layout_block_buddy);
	        blockBuddyLayout.setOnClickListener(this);
		}
		else{
			setContentView(R.layout.buddy_info_cyworld);
	        
	        Paint paint = new Paint();
	        paint.setColor(Color.BLACK);
	        paint.setAlpha(178);
	        
	        FrameLayout emptyLayout = (FrameLayout)findViewById(R.id.layout_empty);
	        emptyLayout.setBackgroundColor(paint.getColor());
	        emptyLayout.setOnClickListener(this);
	        
	        View infoLayout = findViewById(R.id.layout_info);
	        // Same as the accept layout: the card swallows taps while the backdrop and the close
	        // views finish.
	        infoLayout.setOnClickListener(this);
	
	        View close = findViewById(R.id.layout_close);
	        close.setOnClickListener(this);
	        
	        View close_img = findViewById(R.id.img_close);
	        close_img.setOnClickListener(this);
	        		
			photoView = (ProfileImageView)findViewById(R.id.img_photo);
			photoView.setOnClickListener(this);
			defaultPhotoLayout = findViewById(R.id.view_default_photo);
			defaultPhotoImage = (ImageView)findViewById(R.id.img_default_photo);
			
			favoriteButton = (ImageView)findViewById(R.id.img_favorites);
			favoriteButton.setOnClickListener(this);
	
			minihomeLayout = (LinearLayout)findViewById(R.id.layout_go_minihome);
			minihomeLayout.setOnClickListener(this);
			nameText = (TextView)findViewById(R.id.text_buddy_name);
	        // A TextView must be selected for a marquee ellipsize in the layout to scroll a long
	        // name.
	        nameText.setSelected(true);
			ImageView arrowImageView = (ImageView)findViewById(R.id.img_arrow);
			arrowImageView.setOnClickListener(this);
	
			nickText = (TextView)findViewById(R.id.text_nick);
	
			minihomeButton = (ImageButton)findViewById(R.id.btn_minihompy);
			minihomeButton.setOnClickListener(this);
	        
	        LinearLayout msgLayout = (LinearLayout)findViewById(R.id.layout_msg);
	        msgLayout.setOnClickListener(this);
	        
	        LinearLayout msgSecretLayout = (LinearLayout)findViewById(R.id.layout_msg_secret);
	        msgSecretLayout.setOnClickListener(this);
	
	        
	        LinearLayout giftLayout = (LinearLayout)findViewById(R.id.layout_gift);
	        giftLayout.setOnClickListener(this);
	
	        LinearLayout callLayout = (LinearLayout)findViewById(R.id.layout_call);
	        // The call row is hidden for a missing or system buddy and for any phone number of 7
	        // or fewer characters; "0101234" (7) hides it, "01012345" (8) keeps it and wires the
	        // listener.
	        if(buddy == null || buddy.isSystemBuddy() || buddy.phoneNumber == null || buddy.phoneNumber.length() <= 0
	        		|| StringUtil.isEmpty(buddy.phoneNumber) || buddy.phoneNumber.length() <= 7 )
	            callLayout.setVisibility(View.GONE);
	        else{
	            callLayout.setOnClickListener(this);
	        }        
	        
	        // The secret-message row is hidden after wiring, and onClick has no case for its id
	        // anyway.
	        msgSecretLayout.setVisibility(View.GONE);
		}
        
		// Registration happens before the requests below are broadcast so their RESPONSE_FRIENDS
		// replies have a receiver; the null check keeps a single instance.
		IntentFilter responseFilter = new IntentFilter();
		responseFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
		if(responseReceiver == null)
			responseReceiver = new ResponseReceiver(this);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, responseFilter);

		// 프로필 정보가 없으면 요청
		if(buddy.cmn == null && buddy.getId(false) != null){
			String[] buddyIdList = {buddy.getId(false)};
			final Intent profileRequestIntent =
	                new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
			profileRequestIntent.putExtra("ACTION_COMMAND", "GET_PROFILE");
			profileRequestIntent.putExtra("IDList", buddyIdList);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(profileRequestIntent);
		}

		// 버디 변경에 따른 리스너 등록.
		ArrayList<String> buddyList = new ArrayList<String>();
		buddyList.add(buddy.getId(false));
		// The listener is registered for this single id, and onBuddiesUpdated re-reads the buddy
		// when it fires.
		BuddyManager.getInstance(this).addBuddyUpdateListener(this, buddyList);

		// 버디 상세 정보 요청
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
		// Detail request is always sent, whether or not the profile was already present.
		intent.putExtra("ACTION_COMMAND", "SELECT_BUDDY_INFO");
		intent.putExtra("BuddyList", new String[]{buddy.getId(false)});
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        // The invite message is only requested in accept mode and only when cmn is non-empty.
        if(flag == 3 && !StringUtil.isEmpty(buddy.cmn)) {
	        final Intent buddyInviteRequestIntent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
	        buddyInviteRequestIntent.putExtra("ACTION_COMMAND", "BUDDY_INVITE_MESSAGE");
	        buddyInviteRequestIntent.putExtra("CMN", buddy.cmn);
	        LocalBroadcastManager.getInstance(mContext).sendBroadcast(buddyInviteRequestIntent);
        }
	}

	public void onResume(){
		super.onResume();
		
		// Binding runs on every resume, not once, so data changed while another activity was in
		// front, such as a nickname from onActivityResult, shows on return.
		if (flag == 3){
			bindAcceptView();
		}
		else{
			bindCyworldView();
		}
	}

	public void onDestroy() {
		super.onDestroy();
		if(responseReceiver != null) {
			// Unregister failures are swallowed so teardown still reaches the listener removal
			// below.
			try { LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver); } catch (Exception e) {}
			responseReceiver = null;
		}
		BuddyManager.getInstance(this).removeBuddyUpdateListener(this);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 finishes only on RESULT_OK; code 2 calls offPortraitMode whatever the result;
		// code 3 stores a returned "NickName" or toasts a failure when the extra is missing, and
		// does nothing when data is null.
		if(requestCode == 1) {
			if(resultCode == Activity.RESULT_OK){
				finish();
			}
		} else if(requestCode == 2) {
			offPortraitMode();
		} else if(requestCode == 3) {
			if (data != null) {
				String newNick = data.getStringExtra("NickName");
				if (newNick == null) {
					showToast(R.string.setting_change_nick_fail);
				} else {
					buddy.nickname = newNick;
				}
			}
		}
		// The base class handles the result after the local cases, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public final void onBuddiesUpdated(ArrayList buddyIds) {
		// The passed ids are ignored; the buddy is re-read by its own id, and nothing changes when
		// the manager no longer has it.
		Buddy updatedBuddy = BuddyManager.getInstance(this).findBuddy(buddy.getId(false));
		if(updatedBuddy != null) {
			buddy = updatedBuddy;
			// runOnUiThread runs the refresh at once if already on the UI thread and posts it
			// otherwise, so the callback may arrive on any thread.
			runOnUiThread(new UpdateBuddyRunnable(this));
		}
	}

	public void onClick(View v){
		// Snapshot of buddy for this click, used by the photo, message, gift and accept actions.
		Buddy target = buddy;
		switch (v.getId()) {
		case R.id.layout_go_minihome:
			openMinihome();
			finish();
			break;
		case R.id.photo:
		case R.id.img_photo:
			BuddyAddRequest.showPhoto(this, target);
			break;
		case R.id.close:
			finish();
			overridePendingTransition(0, R.anim.friend_popup_fade_out);
			break;
		case R.id.img_arrow:
		case R.id.layout_buddy_nick:
			openProfile();
			break;
		case R.id.btn_minihompy:
			openMinihome();
			finish();
			break;
		case R.id.layout_msg:
			// Routing is recorded before the room opens, and the popup finishes afterwards.
			PageRouter.route(mContext, "/room/from_profile");
			MessageRoomOpener.open(BuddyInfoActivity.this, target);
			finish();
			break;
		case R.id.layout_gift:
			if(target != null){
				ArrayList<Buddy> list = new ArrayList<Buddy>(1);
				list.add(target);
				BuddyActionHelper.sendGift(this, list);
			}
			break;

		case R.id.layout_call:
			CommonUtil.callPhone(this, buddy.phoneNumber);
			finish();
			break;
		case R.id.layout_empty:
		case R.id.layout_close:
		case R.id.img_close:
		case R.id.img_close_for_accept:
			finish();
			overridePendingTransition(0, R.anim.friend_popup_fade_out);
			break;
		case R.id.img_favorites:
			// Buddies with status 3 are excluded from favoriting, the same status that makes
			// openProfile show the invite guide instead.
			if(buddy.status != 3) {
				if(buddy != null)
				{
					String id = buddy.id;
					if(id != null)
					{
						if(buddy.favorite)
						{
							//delete favorite
							BuddyAddRequest.removeFavorite(mContext,id);
							// The icon changes immediately rather than waiting for the update
							// listener to rebind it.
							if(favoriteButton != null){
								favoriteButton.setImageResource(R.drawable.selector_cy_buddy_profile_favorite_ico);
							}
						}
						else
						{
							BuddyAddRequest.addFavorite(mContext,id);
							//favorite
							if(favoriteButton != null){
								favoriteButton.setImageResource(R.drawable.selector_cy_buddy_profile_favorite_ico_on);
							}
						}
					}
				}
			}
			break;
		case R.id.layout_block_buddy:
			{	
				// Blocking needs confirmation; the dialog is kept in mAlertDialog and its yes/no
				// buttons are handled by PositiveClickListener and NegativeClickListener.
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(R.string.friend_buddy_block_question);
				builder.setPositiveButton(mContext.getString(R.string.yes), new PositiveClickListener(this));
				builder.setNegativeButton(mContext.getString(R.string.no), new NegativeClickListener(this));
				mAlertDialog = builder.create();
				mAlertDialog.show();			
			}
			break;
		case R.id.layout_accept_buddy:
			// Accepting keeps the popup open; it closes only through the close cases or other
			// actions.
			BuddyAddRequest.acceptBuddy(mContext, target);
			break;
		default:
			break;
		}
	}
	
	private void openMinihome() {
		// Nothing opens when the buddy has no minihome, yet both callers still finish the popup.
		if(buddy != null && buddy.hasMinihome()){
			PackageHelper.openMinihome(mContext, buddy.minihomeId, "brarinor1");				
		}
	}
	
	private void openProfile(){
		// Status 3 shows the invite guide instead of a profile; either way the popup finishes.
		if(buddy.status == 3) {
			BuddyActionHelper.showInviteGuide(mContext);
		} else {
			openProfile(mContext, buddyId, buddy);
		}
		finish();
	}
	
	/**
	 * Does nothing without a logged-in user; phone-id buddies open ProfileInfoPhoneIdActivity and
	 * all others ProfileInfoActivity, each receiving the same "ID" and "Buddy" extras this
	 * activity reads.
	 */
	private static void openProfile(Context context, int buddyId, Buddy buddy) {
		if(UserManager.getInstance(context).getLoginUser(context) != null) {
			if(PackageHelper.isPhoneId(buddy.id)){
				Intent profileIntent = new Intent(context, ProfileInfoPhoneIdActivity.class);
				profileIntent.putExtra("ID", buddyId);
				profileIntent.putExtra("Buddy", buddy);
				context.startActivity(profileIntent);
			}else{
				Intent profileIntent = new Intent(context, ProfileInfoActivity.class);
				profileIntent.putExtra("ID", buddyId);
				profileIntent.putExtra("Buddy", buddy);
				context.startActivity(profileIntent);
			}
		}
	}

	/**
	 * Fills the regular layout from buddy: photo, optional favorite icon, birthday row, display
	 * name, minihome button and nickname line.
	 */
	final void bindCyworldView(){
		loadProfilePhoto();

		// favorite
		if(flag == 1) {
			if (buddy.favorite) {
				favoriteButton.setImageResource(R.drawable.selector_cy_buddy_profile_favorite_ico_on);
				favoriteButton.setContentDescription(mContext.getString(R.string.favorite_on_desc));
			} else {
				favoriteButton.setImageResource(R.drawable.selector_cy_buddy_profile_favorite_ico);
				favoriteButton.setContentDescription(mContext.getString(R.string.favorite_off_desc));
			}

		}

		// birthday
		try{
			// isBirthday(buddy, 0) picks the birthday text with emoticons; otherwise the
			// before-birthday text is shown plain; any exception here leaves the row as the layout
			// defined it.
			if(BuddyStatusHelper.hasBirthday(buddy)){
				TextView birthdayView =(TextView)findViewById(R.id.text_birthday) ;
				if(BuddyStatusHelper.isBirthday(buddy, 0)){
					String bdText = String.format(getString(R.string.friend_birthday), buddy.birthday);
					birthdayView.setText(EmoticonManager.getInstance(mContext).toEmoticonText(bdText));
				}
				else{
					String bdText = String.format(getString(R.string.friend_before_birthday), buddy.birthday);
					birthdayView.setText(bdText);
				}

				CommonUtil.applyTextStyle(birthdayView);
				LinearLayout layout_birthday = (LinearLayout)findViewById(R.id.layout_birthday) ;
				layout_birthday.setVisibility(View.VISIBLE);
			}

		}catch(Exception e){}

		// buddy name
		if(BuddyStatusHelper.isNoticeAccount(mContext, buddy.id)){
			nameText.setText(BuddyStatusHelper.getNoticeAccountName(mContext));
		} else {
			String buddyName = buddy.getDisplayName(mContext, true, true);
			nameText.setText(buddyName);
		}

		// minihome button
		if(buddy.hasMinihome()){
			minihomeButton.setVisibility(View.VISIBLE);
		}

		// nick
		String nick = buddy.nickname;
		if(nick == null){
			if(buddy.cmn == null){
				String nick2 = buddy.getId(false);
				if(!PackageHelper.isPhoneNumber(nick2))
					nickText.setText(nick2);
			}else{
				nickText.setText("");
			}
		} else {
			if(buddy.cmn == null) {
				nickText.setText(buddy.getId(false));
			}else{
				nickText.setText(EmoticonManager.getInstance(mContext).toExtCharText(nick));
			}
		}		
		
	}

	/**
	 * 친구의 프로필 사진 표시
	 */
	final void loadProfilePhoto(){
		// Placeholders are hidden whenever a buddy exists, even when cmn is null; notice accounts
		// get a fixed drawable and others load cmn as the photo.
		if(buddy!=null){
			String photoUrl = buddy.cmn;
			String buddy_id = buddy.id;
			defaultPhotoLayout.setVisibility(View.GONE);
			defaultPhotoImage.setVisibility(View.GONE);
			
			if(BuddyStatusHelper.isNoticeAccount(mContext, buddy_id)){
				photoView.setBackgroundResource(R.drawable.default_msg_150);				
			} else {
				photoView.setProfilePhoto(photoUrl);
			}
		}
	}
	
	/**
	 * Unlike the regular photo path, placeholders are hidden only when both cmn and id are
	 * present, so a buddy without a photo keeps the default image.
	 */
	final void bindAcceptView()	{
		if(buddy != null)
		{
			String photoUrl = buddy.cmn;
			String buddy_id = buddy.id;
			
			if(photoUrl != null && buddy_id != null)
			{
				acceptDefaultPhotoView.setVisibility(View.GONE);
				acceptDefaultPhotoLayout.setVisibility(View.GONE);
				
				if(BuddyStatusHelper.isNoticeAccount(mContext, buddy_id)){
					acceptPhotoView.setBackgroundResource(R.drawable.default_msg_150);				
				} else {
					acceptPhotoView.setProfilePhoto(photoUrl);
				}
			}
		}
		
		if(BuddyStatusHelper.isNoticeAccount(mContext, buddy.id)){
			acceptNameText.setText(BuddyStatusHelper.getNoticeAccountName(mContext));
		} else {
			String buddyName = buddy.getDisplayName(mContext, true, true);
			acceptNameText.setText(buddyName);
		}
		
		// Minihome listeners are attached again here, and only when the buddy has a minihome.
		if(buddy.hasMinihome()){
			acceptMinihomeButton.setVisibility(View.VISIBLE);
			acceptMinihomeButton.setOnClickListener(this);
			acceptMinihomeLayout.setOnClickListener(this);
		}
	}
}
