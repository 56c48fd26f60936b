/*
 * Shows a pared-down buddy profile using the same layout and argument keys as ProfileInfoDialog,
 * hiding nearly every row it binds. newInstance stores the buddy, flag and group position and
 * records the fragment in currentInstance. onViewCreated reads them back, binds the views, calls
 * refreshInfo and sets progressHost; onDetach undoes the receiver and the progress host. Unlike
 * the full dialog, it attaches no buddy filter and sends no profile requests, and tapping chat
 * only shows a notice before closing.
 */
package app.buddy.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.dialog2.ProgressDialogListener;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.CompatUtils;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorBuddy;
import com.drabenia.android.brarinor.uc3.profile.ProfileImageRoundedView;

public class SimpleProfileInfoDialog extends BuddyProfileFragment implements
		View.OnClickListener,
		ProgressDialogListener {

	public TextView idText;
	public TextView nameText; // 표시 이름
	public TextView statusText;
	public TextView mobileText;
	public TextView birthdayText;

	public ImageView bookmarkButton; // 관심군
	public ImageView blockButton; // 차단

	public ProfileImageRoundedView profileImage;

	public LinearLayout menuLayout;
	public LinearLayout contentLayout;

	public LinearLayout chatButton;
	public LinearLayout callButton;
	public LinearLayout giftButton;

	public ConstraintLayout actionLayout;
	public ConstraintLayout commentLayout;

	/**
	 * Only newInstance assigns this and onDetach clears it when it still refers to that fragment.
	 */
	public static SimpleProfileInfoDialog currentInstance;

	/**
	 * Returns the fragment most recently built by newInstance, or null once that fragment has
	 * detached.
	 */
	public static SimpleProfileInfoDialog getInstance() {
		return currentInstance;
	}

	/**
	 * Uses the same keys as ProfileInfoDialog.newInstance. groupPosition is stored in
	 * lastResultCode, but refreshInfo here does not read it.
	 */
	public static SimpleProfileInfoDialog newInstance(
			Buddy buddy,
			byte buddyFlag,
			int groupPosition) {
		Bundle args = new Bundle();
		args.putParcelable("BUDDY", buddy);
		args.putByte("FLAG", buddyFlag);
		args.putInt("GROUP_ID", groupPosition);
		currentInstance = new SimpleProfileInfoDialog();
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
		registLocalReceiver();

		Bundle args = getArguments();
		if (args != null) {
			try {
				buddy = CompatUtils.INSTANCE.getParcelableCompat(args, "BUDDY", Buddy.class);
				buddyFlag = args.getByte("FLAG");
				lastResultCode = args.getInt("GROUP_ID");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ImageView closeButton = (ImageView) view.findViewById(R.id.btnClose);
		closeButton.setOnClickListener(this);
		bookmarkButton = (ImageView) view.findViewById(R.id.btn_favorite);
		blockButton = (ImageView) view.findViewById(R.id.btn_block);

		profileImage = (ProfileImageRoundedView) view.findViewById(R.id.profileImage);
		profileImage.setOnClickListener(this);

		// Most of these views are bound only so refreshInfo can hide them. Only the close button,
		// profile image and chat button get click listeners.
		actionLayout = (ConstraintLayout) view.findViewById(R.id.actionLayout);
		statusText = (TextView) view.findViewById(R.id.statusText);
		nameText = (TextView) view.findViewById(R.id.nameText);

		chatButton = (LinearLayout) view.findViewById(R.id.chatButton);
		callButton = (LinearLayout) view.findViewById(R.id.callButton);
		giftButton = (LinearLayout) view.findViewById(R.id.giftshowLayout);

		chatButton.setOnClickListener(this);

		menuLayout = (LinearLayout) view.findViewById(R.id.menuLayout);

		commentLayout = (ConstraintLayout) view.findViewById(R.id.commentLayout);

        contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);

        idText = (TextView) view.findViewById(R.id.idText);
        mobileText = (TextView) view.findViewById(R.id.mobileText);
        birthdayText = (TextView) view.findViewById(R.id.birthdayText);

		refreshInfo();
		
		progressHost = this;
	}

	/**
	 * Binds the image and name, then hides every other row no matter what the buddy data holds, so
	 * repeated calls from refreshProfile give the same layout. The top padding of contentLayout is
	 * set to zero, keeping its start, end and bottom padding.
	 */
	public final void refreshInfo() {
		// 프로필 이미지 표시
		bindProfileImage(profileImage, buddy);
		// 표시 이름 표시
		bindDisplayName(buddy, nameText);
		// 관심버디 별표
		bookmarkButton.setVisibility(View.GONE);
		// 차단 버튼
		blockButton.setVisibility(View.GONE);
		// 액션 상태 표시
		actionLayout.setVisibility(View.GONE);
		// 상태메세지 표시
		statusText.setVisibility(View.GONE);
		// 전화번호 버튼
		callButton.setVisibility(View.GONE);
		// 선물하기
		giftButton.setVisibility(View.GONE);
		// 하단 메뉴
		menuLayout.setVisibility(View.GONE);
		// 버디 코멘트
		commentLayout.setVisibility(View.GONE);
		// ID 표시
		idText.setVisibility(View.GONE);
		// 모바일 표시
		mobileText.setVisibility(View.GONE);
		// 생일 표시
		birthdayText.setVisibility(View.GONE);
		// contentLayout top padding
		contentLayout.setPadding(contentLayout.getPaddingStart(), 0, contentLayout.getPaddingEnd(), contentLayout.getPaddingBottom());
	}

	@Override
	public void onDetach() {
		// There is no detachFilter call because onViewCreated attaches no filter.
		super.onDetach();
		progressHost = null;
		unRegistLocalReceiver();
		if (currentInstance == this) {
			currentInstance = null;
		}
	}

	/**
	 * Only re-runs refreshInfo; it has no redirect to RecommendBuddyDialog, unlike the full
	 * dialog.
	 */
	@Override
	public final void refreshProfile() {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.w("InfoBuddy", buddy.id + " : " + buddy.type + " : " + buddy.flag);
			AppLogger.w("InfoBuddy : is ", buddy.isBrariNorBuddy());
		}
		refreshInfo();
	}

	/**
	 * Left empty; refreshInfo keeps the bookmark button hidden.
	 */
	@Override
	public final void onFavoriteChanged(boolean isFavorite) {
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

	@Override
	public final void onUserStatusChanged() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnClose:
				// 닫기
				dismiss();
				break;
			case R.id.chatButton:
				// 대화 제한 안내
				try {
					View view = requireActivity().findViewById(android.R.id.content);
					if (view != null) {
						Snackbar.make(view, getString(R.string.str_friend_profile_xknote_limit), -1).show();
					}
				} catch (Exception e) {
					Toast.makeText(context, getString(R.string.str_friend_profile_xknote_limit), Toast.LENGTH_SHORT).show();
				}
				// The dialog closes whichever notice was shown.
				dismiss();
				break;
			case R.id.profileImage:
				// 프로필 확대
				openProfileImage(buddy);
				dismiss();
				break;
		}
	}

	/**
	 * Broadcasts the current buddy through the local broadcast manager under the extra key Buddy.
	 */
	public void executeMsgButton() {
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.CHECK_CHATGPT_AGREE_MSG");
		intent.putExtra("Buddy", buddy);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

}
