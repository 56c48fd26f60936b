/*
 * Shows a buddy's profile in a dialog fragment built from dialog_account_info_2 and fills it from
 * a Buddy passed in the fragment arguments. newInstance packs the buddy, a flag byte and a group
 * position into the arguments and records the fragment in the static currentInstance.
 * onViewCreated unpacks them, binds the views, runs refreshInfo, attaches a buddy filter and asks
 * BuddyManager for fuller profile data. Later, refreshProfile and onFavoriteChanged update the
 * same views, and onDetach undoes the receiver, filter and progress host set up in onViewCreated.
 * A group position of 3 switches refreshInfo into a reduced view that hides the actions, comment,
 * bookmark and block controls and masks the ID.
 */
package app.buddy.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.async.StringUtil;
import app.bridge.BridgeUrls;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;
import app.dialog2.ProgressDialogListener;
import app.file.share.DbNames;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgListLauncher;
import app.message.MsgRequestSender;
import app.prefs.LoginUtils;
import app.stat.StatHelper;
import app.util3.AndroidUtil;
import app.util3.CompatUtils;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorBuddy;
import com.drabenia.android.brarinor.uc3.profile.ProfileChangeCommentActivity;
import com.drabenia.android.brarinor.uc3.profile.ProfileImageRoundedView;

/**
 * 버디 프로필 보여주는 UI
 */
public class ProfileInfoDialog extends BuddyProfileFragment implements
		View.OnClickListener,
		ProgressDialogListener {

	/**
	 * Also used as the fragment manager tag when refreshProfile shows the replacement
	 * RecommendBuddyDialog.
	 */
	public static final String TAG = "ProfileInfoDialog";
	
	public TextView idText;
	public TextView nameText; // 표시 이름
	public TextView statusText;
	public TextView mobileText;
	public TextView birthdayText;
	public TextView actionText;
	public TextView commentText;
	public TextView commentButton;

	public ImageView bookmarkButton; // 관심군
	public ImageView blockButton; // 차단
	public ImageView cakeIconView;
	public ImageView cakeIconDetailView; // 생일
	public ImageView actionIcon;
	public ImageView cakeBadge;

	public ProfileImageRoundedView profileImage;

	public LinearLayout groupLayout;
	public LinearLayout phoneLayout;

	public LinearLayout chatButton;
	public LinearLayout callButton;
	public LinearLayout acceptButton;
	public LinearLayout rejectButton;

	public ConstraintLayout actionLayout;
	public ConstraintLayout commentLayout;

	/**
	 * Only newInstance assigns this and onDetach clears it when it still refers to that fragment.
	 */
	public static ProfileInfoDialog currentInstance;

	/**
	 * Returns the fragment most recently built by newInstance, which may not be attached yet, or
	 * null once that fragment has detached.
	 */
	public static ProfileInfoDialog getInstance() {
		return currentInstance;
	}

	/**
	 * Stores the arguments under the keys BUDDY, FLAG and GROUP_ID, which onViewCreated reads
	 * back. groupPosition ends up in lastResultCode, so passing 3 yields the reduced view. Each
	 * call replaces currentInstance even while an earlier dialog is still shown.
	 */
	public static ProfileInfoDialog newInstance(
			Buddy buddy,
			byte buddyFlag,
			int groupPosition) {
		Bundle args = new Bundle();
		args.putParcelable("BUDDY", buddy);
		args.putByte("FLAG", buddyFlag);
		args.putInt("GROUP_ID", groupPosition);
		currentInstance = new ProfileInfoDialog();
		currentInstance.setArguments(args);
		return currentInstance;
	}

	@Override
	public final int getLayoutXml() {
		return R.layout.dialog_account_info_2;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Paired with unRegistLocalReceiver in onDetach.
		registLocalReceiver();

		Bundle args = getArguments();
		if (args != null) {
			// Errors while unpacking are printed and otherwise ignored, so the fields keep
			// whatever values they already held.
			try {
				buddy = CompatUtils.INSTANCE.getParcelableCompat(args, "BUDDY", Buddy.class);
				buddyFlag = args.getByte("FLAG");
				// The group position is kept as lastResultCode, which refreshInfo compares with 3
				// to choose the reduced layout.
				lastResultCode = args.getInt("GROUP_ID");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ImageView closeButton = (ImageView) view.findViewById(R.id.btnClose);
		closeButton.setOnClickListener(this);
		bookmarkButton = (ImageView) view.findViewById(R.id.btn_favorite);
		blockButton = (ImageView) view.findViewById(R.id.btn_block);

		bookmarkButton.setOnClickListener(this);
		blockButton.setOnClickListener(this);

		profileImage = (ProfileImageRoundedView) view.findViewById(R.id.profileImage);
		profileImage.setOnClickListener(this);

		cakeBadge = (ImageView) view.findViewById(R.id.cakeBadge);

		actionIcon = (ImageView) view.findViewById(R.id.actionIcon);
		actionText = (TextView) view.findViewById(R.id.actionText);
		actionLayout = (ConstraintLayout) view.findViewById(R.id.actionLayout);
		nameText = (TextView) view.findViewById(R.id.nameText);
		statusText = (TextView) view.findViewById(R.id.statusText);

		phoneLayout = (LinearLayout) view.findViewById(R.id.phoneButton);
		chatButton = (LinearLayout) view.findViewById(R.id.chatButton);
		callButton = (LinearLayout) view.findViewById(R.id.callButton);
		cakeIconView = (ImageView) view.findViewById(R.id.cakeIcon);

		chatButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		view.findViewById(R.id.giftshowLayout).setOnClickListener(this);

		groupLayout = (LinearLayout) view.findViewById(R.id.groupButton);
		acceptButton = (LinearLayout) view.findViewById(R.id.acceptButton);
		rejectButton = (LinearLayout) view.findViewById(R.id.rejectButton);

		acceptButton.setOnClickListener(this);
		rejectButton.setOnClickListener(this);

        cakeIconDetailView = (ImageView) view.findViewById(R.id.cakeIcon_detail);
        
        view.findViewById(R.id.editProfileLayout).setOnClickListener(this);

		commentLayout = (ConstraintLayout) view.findViewById(R.id.commentLayout);
		commentText = (TextView) view.findViewById(R.id.commentEditText);
		commentButton = (TextView) view.findViewById(R.id.commentButton);
		commentText.setOnClickListener(this);
		commentButton.setOnClickListener(this);

		idText = (TextView) view.findViewById(R.id.idText);
		mobileText = (TextView) view.findViewById(R.id.mobileText);
		birthdayText = (TextView) view.findViewById(R.id.birthdayText);

		// Every view field is looked up before this call because refreshInfo writes to all of
		// them.
		refreshInfo();
		
		// Paired with detachFilter(this) in onDetach.
		attachBuddyFilter(context, buddy);
		try {
			// cmn 이 없는 버디는 프로필 정보를 요청
			if (TextUtils.isEmpty(buddy.cmn) && !TextUtils.isEmpty(buddy.getID())) {
				// Comparing with the logged-in ID chooses between the own-profile request and the
				// buddy popup request, which takes an array of IDs and here gets one entry.
				if (LoginUtils.getLoginId(context).equals(buddy.getID())) {
					BuddyManager.getInstance(context).requestMyProfileInfo();
				} else {
					BuddyManager.getInstance(context).requestBuddyProfilePopup(new String[]{buddy.getID()});
				}
			}
			// Runs whether or not the cmn request above was sent. An exception from any of these
			// requests is logged only when logging is enabled.
			BuddyProfileFragment.requestBuddyInfo(context, buddy.getID());
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) { AppLogger.e(e); }
		}

		// Set last, so accept clicks in onClick can pass this fragment as their progress listener.
		// onDetach clears it, and after that the accept button sends nothing.
		progressHost = this;
	}

	/**
	 * Rebuilds the views from the current buddy and lastResultCode, so refreshProfile can call it
	 * again when new data arrives. Several views are only hidden in the code-3 branches and are
	 * never made visible again here. In this file, lastResultCode is assigned only in
	 * onViewCreated.
	 */
	public final void refreshInfo() {
		String buddyId;
		// 프로필 이미지 표시
		bindProfileImage(profileImage, buddy);
		// 표시 이름 표시
		bindDisplayName(buddy, nameText);
		// 액션 상태 표시
		if(lastResultCode == 3 || buddy.isBlocked() || buddy.status == 'F'){
			// The action row is hidden in the reduced view, for a blocked buddy, or when status is
			// 'F'.
			actionLayout.setVisibility(View.GONE);
		}else{
			actionLayout.setVisibility(View.VISIBLE);
		}
		// Status is bound only when this test passes. It checks flag 'B' where the visibility test
		// above calls isBlocked().
		if(lastResultCode != 3 && buddy.flag != 'B' && buddy.status != 'F'){
			bindUserStatus(actionText, actionIcon, false);
		}
		// 상태메세지 표시
		bindNickName(buddy, statusText);
		// 코멘트 표시
		if (StringUtil.isNullOrBlank(buddy.comment)) {
			// With no comment, the field stays editable and shows a hint, and the separate comment
			// button is hidden. With a comment, the text is shown read-only and the button is
			// offered. In onClick, both the field and the button lead to the comment editor.
			commentText.setText("");
			commentText.setHint(getResources().getString(R.string.profile_change_comment_hint));
			commentText.setEnabled(true);
			commentButton.setVisibility(View.GONE);
		}else{
			commentText.setText(buddy.comment);
			commentText.setEnabled(false);
			commentButton.setVisibility(View.VISIBLE);
		}
		// 블록인 경우
		if(lastResultCode == 3) {
			// Comes after the comment branch, so it overrides the button visibility set there.
			commentLayout.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
		}
		// ID 표시
		buddyId = buddy.id;
		if(lastResultCode == 3 && !StringUtil.isNullOrBlank(buddyId)){
			String regex = "(?<=.{3}).(?=[^@]*?@)";
			buddyId = buddyId.replaceAll(regex, "*");
		}
		idText.setText(buddyId);
		// 모바일 표시
		if (StringUtil.isNullOrBlank(buddy.mobile)) {
			mobileText.setText("");
		} else {

			mobileText.setText(StringUtil.formatMobilePhone3(buddy.mobile,null));
		}
		// 생일 표시
		birthdayText.setText(helper.getBuddyBirthString(context, buddy));
		// 생일 아이콘 표시
		if (DbNames.isViewCakeIcon(buddy)) {
			// The badge is shown in both modes. The reduced view lights the detail icon and the
			// normal view lights the regular icon, while the off case resets both icons.
			cakeBadge.setVisibility(View.VISIBLE);
			if (lastResultCode == 3) { // 차단회원 생일 아이콘
				cakeIconDetailView.setImageResource(R.drawable.icon_account_info_02);
			}else{
				cakeIconView.setImageResource(R.drawable.icon_account_info_02);
			}
		} else {
			cakeIconView.setImageResource(R.drawable.icon_account_info_02_n);
			cakeIconDetailView.setImageResource(R.drawable.icon_account_info_02_n);
		}
		// 전화번호 버튼
		if(lastResultCode == 3){
			phoneLayout.setVisibility(View.GONE);
		}
		// With no number, the call button dims to 20% alpha and stops taking clicks. Otherwise it
		// is restored to full alpha, since refreshInfo can run again with new data.
		if(StringUtil.isNullOrBlank(buddy.mobile)){
			callButton.setEnabled(false);
			callButton.setAlpha(0.2f);
		}else{
			callButton.setEnabled(true);
			callButton.setAlpha(1f);
		}
		// 그룹 버튼
		if(lastResultCode == 3) {
			// The group row is only made visible, and only for the reduced view; otherwise its
			// layout default stands.
			groupLayout.setVisibility(View.VISIBLE);
		}
		// 관심버디 별표
		try {
			// The bookmark is hidden for a blocked buddy, in the reduced view, or for buddy type
			// 3. Only otherwise are its selected state and accessibility label set from
			// isFavorite. Later checks override earlier ones, so the result equals one combined
			// condition.
			if (buddy.isBlocked()) {
				bookmarkButton.setVisibility(View.GONE);
			}  else {
				bookmarkButton.setVisibility(View.VISIBLE);
			}
			if(lastResultCode == 3) {
				bookmarkButton.setVisibility(View.GONE);
			}
			if(buddy.type == 3){
				bookmarkButton.setVisibility(View.GONE);
			}else if(lastResultCode == 3) {
				bookmarkButton.setVisibility(View.GONE);
			}else if(lastResultCode != 3){
				if (buddy.isFavorite){
					bookmarkButton.setSelected(true);
					bookmarkButton.setContentDescription(context.getString(R.string.accessibility_bookmark_checked));
				} else {
					bookmarkButton.setSelected(false);
					bookmarkButton.setContentDescription(context.getString(R.string.accessibility_bookmark_check));
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) { AppLogger.e(e); }
		}
		// 차단 버튼
		boolean isBlock = buddy.isBlocked();
		// The selected state mirrors isBlocked(), and the button is hidden in the reduced view.
		blockButton.setSelected(isBlock);
		if(lastResultCode == 3) {
			blockButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		progressHost = null;
		unRegistLocalReceiver();
		BuddyManager.getInstance(context).detachFilter(this);
		if (currentInstance == this) {
			currentInstance = null;
		}
	}

	@Override
	public final void onUserStatusChanged() {
	}

	/**
	 * A buddy with a cmn but no id is handed to a new RecommendBuddyDialog with flag 4, and this
	 * dialog is dismissed. refreshInfo runs in both cases.
	 */
	@Override
	public final void refreshProfile() {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.w("InfoBuddy", buddy.id + " : " + buddy.type + " : " + buddy.flag);
			AppLogger.w("InfoBuddy : is ", buddy.isBrariNorBuddy());
		}
        // cmn 만 있고 id 가 없는 버디는 RecommendBuddyDialog 로 다시 연다
        if (buddy != null && !TextUtils.isEmpty(buddy.cmn) && TextUtils.isEmpty(buddy.id)) {
            Buddy buddy = this.buddy;
            dismiss();
            RecommendBuddyDialog dialog = RecommendBuddyDialog.newInstance(
                    buddy,
                    (byte) 4,
                    null);
            // The cast requires context to be a FragmentActivity.
            if (!dialog.isVisible()) {
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
            }
        }

        refreshInfo();
	}

	/**
	 * Completes a bookmark click. onClick disables the button while the add or delete request is
	 * pending, and this re-enables it with the new state.
	 */
	@Override
	public final void onFavoriteChanged(boolean isFavorite) {
		if(bookmarkButton != null){
			bookmarkButton.setEnabled(true);
			bookmarkButton.setSelected(isFavorite);
		}
	}

	@Override
	public final void onBuddyProfileLoaded(BrariNorBuddy brariNorBuddy) {
	}

	/**
	 * The check for an existing, showing dialog makes repeated close calls harmless.
	 */
	@Override
	public void closeProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void openProgress() {
		showProgressDialog();
	}

	/**
	 * Dispatches on the view ID. Close, image, chat, call and comment dismiss the dialog after
	 * handing off; favorite, block, accept, reject, gift and edit-profile keep it open.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnClose:
				// 닫기
				dismiss();
				break;
			case R.id.profileImage:
				// 프로필 확대
				openProfileImage(buddy);
				dismiss();
				break;
			case R.id.btn_favorite: {
				// network connect check.
				Context context = this.context;
				BaseBuddy buddy = this.buddy;
				// Without a network or a buddy the click is dropped before the button is disabled,
				// so the button stays usable.
				if (!isNetworkConnected() || buddy == null) {
					return;
				}
				String buddyId = buddy.id;
				if (buddyId != null) {
					// The button's selected state, not buddy.isFavorite, decides between add and
					// delete, and a stat is sent only on add.
					if (bookmarkButton.isSelected()) {
						BuddyUtil.requestFavoriteDel(context, buddyId);
					} else {
						StatHelper.sendStat(this.context, "/buddy/bookmark/from_profile");
						BuddyUtil.requestFavoriteAdd(context, buddyId);
					}
					// Stays disabled until onFavoriteChanged re-enables it, so a second tap cannot
					// send another request meanwhile.
					bookmarkButton.setEnabled(false);
				}
				break;
			}
			case R.id.btn_block:
				// 버디 차단 / 차단 해제
				toggleBlock(context, buddy);
				break;
			case R.id.chatButton:
				// 대화방 열기
				StatHelper.sendStat(context, "/room/from_profile");
				MsgListLauncher.gotoSingleMsgList(context, buddy);
				dismiss();
				break;
			case R.id.acceptButton: {
				// 수락
				Context contextAccept = this.context;
				Buddy buddyAccept = this.buddy;
				// network connect check.
				if (!isNetworkConnected()) {
					return;
				}
				// progressHost is null after onDetach, and then no accept request is sent.
				if (progressHost != null) {
					BuddyUtil.requestAcceptBuddy(contextAccept, buddyAccept, (ProgressDialogListener) progressHost);
				}
				break;
			}
			case R.id.rejectButton: {
				// 거절
				Context contextReject = this.context;
				BaseBuddy buddyReject = this.buddy;
				// network connect check.
				if (!isNetworkConnected()) {
					return;
				}
				BuddyUtil.requestRejectBuddy(contextReject, buddyReject.getID());
				// The broadcast is sent right after the reject request is issued, without waiting
				// for its result.
				Intent intentRejectComplete = new Intent("com.drabenia.android.brarinor.uc.action.FRIEND_UNREAD_COUNT");
				LocalBroadcastManager.getInstance(contextReject).sendBroadcast(intentRejectComplete);
				break;
			}
			case R.id.callButton:
				// 전화
                AndroidUtil.callDialar(context, true, buddy.mobile);
                dismiss();
				break;
            case R.id.giftshowLayout:
                //선물하기
                MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(context, BridgeUrls.BR_CODE_GIFTSHOW, "", BridgeUrls.BR_TYPE_GIFTSHOW_BUDDY_PROFILE);
                break;
            case R.id.editProfileLayout:
                //선물하기
                MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(context, BridgeUrls.BR_CODE_GIFTSHOW, "", BridgeUrls.BR_TYPE_GIFTSHOW_BUDDY_PROFILE);
                break;
            case R.id.commentButton:
            case R.id.commentEditText:
            	// 코멘트 변경
				if (!isMyBuddy(buddy)) {
					Intent intent = new Intent(context, ProfileChangeCommentActivity.class);
					intent.putExtra("BuddyCMN", buddy.cmn);
					startActivity(intent);
					dismiss();
				}
				dismiss();
				break;
			default:
				break;
		}
	}

}
