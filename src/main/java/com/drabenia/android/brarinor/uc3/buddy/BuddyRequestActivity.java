/*
 * Shows a popup card for one or more recommended buddies that arrive in the launching intent's
 * extras, where the user can view the profile photo, send a buddy request or block. onCreate reads
 * the list and the source tag, registers a local broadcast receiver and wires the click handlers.
 * It finishes at once when there is no first buddy, when that buddy is excluded, or when it is
 * already blocked locally. onResume and buddy-list change callbacks both rebuild the card through
 * refreshView. Request outcomes come back through onActivityResult: code 1 shows a result dialog
 * and code 2 starts a phone-book sync followed by a delayed reload.
 */
package com.drabenia.android.brarinor.uc3.buddy;

import Uxpp.UC.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.uc3.buddy.manager.BuddyAddRequest;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;
import com.drabenia.android.brarinor.uc3.buddy.manager.BuddyListListener;
import app.buddy3.BuddyManager;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.imageview.ImageViewerActivity;
import com.drabenia.android.brarinor.uc3.profile.ProfileImageView;
import com.drabenia.android.brarinor.uclib.BuddyStatusHelper;
import com.drabenia.android.brarinor.uclib.cache.ImageCache;
import com.drabenia.android.brarinor.uclib.cache.ImageSourceType;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;
import com.drabenia.android.brarinor.uclib.image.DensityUtil;
import com.drabenia.android.brarinor.uclib.service.sync.PhoneBookSyncManager;
import com.drabenia.android.util.DateConverter;
import app.util3.AndroidUtil;
import app.async.StringUtil;

import java.util.ArrayList;

public class BuddyRequestActivity extends BaseActivity implements View.OnClickListener,
		BuddyListListener {

	/**
	 * Buddies from the "BuddyList" extra. Element 0 becomes buddy and drives the photo, name and
	 * block checks; any other entries only appear in the comma-separated name list.
	 */
	ArrayList buddyList = null;
	RecommendBuddy buddy = null;
	/**
	 * Index into groupList, used when an add result carries no group ID.
	 */
	private int selectedIndex = 0;
	private ArrayList groupList = null;
	/**
	 * The "FROM" extra. When it is non-null, the single-buddy card switches to recommendation
	 * wording and the block button only closes the popup.
	 */
	private String from = null;
	private ProfileImageView profileImage = null;
	private View defaultPhotoView = null;
	private ImageView defaultPhoto = null;
	private LinearLayout infoLayout = null;
	private TextView buddyName = null;
	private TextView nickText = null;
	private TextView recommendText = null;
	/**
	 * The buddy handed to BuddyAddRequest. It is copied from buddy when the request button is
	 * tapped.
	 */
	private RecommendBuddy selectedBuddy = null;

	/**
	 * Registered in onCreate, then unregistered and cleared in onDestroy.
	 */
	private BuddyChangeReceiver receiver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This fade-in pairs with the fade-out exit animation set in closeActivity.
		overridePendingTransition(R.anim.friend_popup_fade_in, 0);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			buddyList = extras.getParcelableArrayList("BuddyList");
			if (buddyList != null && buddyList.size() > 0) {
				buddy = (RecommendBuddy) buddyList.get(0);
			}
			from = extras.getString("FROM");
		}

		// Register receiver
		if (receiver == null) {
			receiver = new BuddyChangeReceiver(this, (byte) 0);
		}
		// Registration happens before the early-exit checks below, so onDestroy still has a
		// receiver to unregister when the activity finishes right away.
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, BuddyChangeReceiver.createIntentFilter());

		// Layout
		setContentView(R.layout.buddy_info_request);

		// The Paint only builds a color: opaque black with alpha 178 of 255, roughly 70% opacity,
		// used as the dimmed backdrop.
		Paint paint2 = new Paint();
		paint2.setColor(0xFF000000);
		paint2.setAlpha(178);

		// background layout
		FrameLayout backgroundLayout = (FrameLayout) findViewById(R.id.layout_empty);
		backgroundLayout.setBackgroundColor(paint2.getColor());
		// Tapping the dimmed area around the card closes the popup through onClick.
		backgroundLayout.setOnClickListener(this);

		infoLayout = (LinearLayout) findViewById(R.id.layout_info);

		ImageView closeBtn = (ImageView) findViewById(R.id.img_close);
		closeBtn.setOnClickListener(this);

		profileImage = (ProfileImageView) findViewById(R.id.img_photo);
		profileImage.setOnClickListener(this);
		defaultPhotoView = (View) findViewById(R.id.view_default_photo);
		defaultPhoto = (ImageView) findViewById(R.id.img_default_photo);

		buddyName = (TextView) findViewById(R.id.text_buddy_name);
		nickText = (TextView) findViewById(R.id.text_nick);
		recommendText = (TextView) findViewById(R.id.text_recommend_buddy);

		LinearLayout blockBuddyBtn = (LinearLayout) findViewById(R.id.layout_block_buddy);
		blockBuddyBtn.setOnClickListener(this);

		LinearLayout requestBuddyBtn = (LinearLayout) findViewById(R.id.layout_request_buddy);
		requestBuddyBtn.setOnClickListener(this);

		// 친구 정보가 없거나 제외 대상이거나 차단된 친구인 경우 닫음
		if (buddy != null && BuddyStatusHelper.isExcludedKey(this, buddy.userKey) == false) {

			// The blocked state comes from the locally stored buddy with the same id. An id with
			// no local entry counts as not blocked.
			boolean isBlockedBuddy = false;
			BuddyManager buddyManager = BuddyManager.getInstance((Context) this);
			
			Buddy localBuddy = buddyManager.findById(buddy.id);
			if (localBuddy != null) {
				isBlockedBuddy = localBuddy.isBlocked();
			}
			
			if (isBlockedBuddy) finish();
		} else {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregister receiver
		if (receiver != null) {
			try {
				androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
			} catch (Exception e) {
				// ignored.
			}
			receiver = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshView();

	}

	/**
	 * Works in two passes over the list size. The first pass sets the photo: a special id gets a
	 * fixed drawable, any other single buddy gets the photo keyed by userKey, and several buddies
	 * get a group icon. The second pass sets the text: one buddy gets either the recommendation
	 * sentence (when from is set) or the name and nickname, and more than one gets the joined
	 * names. An empty list skips both text branches.
	 */
	final void refreshView() {
		if (buddyList.size() == 1) {
			defaultPhotoView.setVisibility(View.GONE);
			defaultPhoto.setVisibility(View.GONE);
			// Initialize profile photo
			if (BuddyStatusHelper.isSpecialId(mContext, buddy.id)) {
				profileImage.setBackgroundResource(R.drawable.default_msg_150);
			} else {
				profileImage.setProfilePhoto(buddy.userKey);
			}
		} else {
			profileImage.setImageResource(R.drawable.default_dialog_set_group_140);
		}

		if (buddyList.size() == 1) {

			// Recommendation mode hides the block button, swaps the request icon and turns
			// buddyName into a wide, multi-line, centered message.
			if (from != null) {
				findViewById(R.id.layout_block_buddy).setVisibility(View.GONE);

				ImageView image = (ImageView) findViewById(R.id.image_request_buddy);
				image.setImageResource(R.drawable.selector_thm_profile_button_ico_07);

				SpannableStringBuilder msg = new SpannableStringBuilder();
				// Either of these two source values adds a grey prefix line above the name. Any
				// other non-null source shows only the name and the grey suffix.
				if ("kakaotalk".equals(from) || "external".equals(from)) {
					msg.append(Html
							.fromHtml("<font color='#999999'>" + getString(R.string.friend_recommend_by_other_prefix)
									+ "</font><br>"));
				}

				msg.append(getBuddyDisplayName()).append(
						Html.fromHtml("<font color='#999999'>" + getString(R.string.friend_recommend_by_other)
								+ "</font>"));

				// Clearing fake bold and the width cap lets the longer message wrap across several
				// lines at 13sp.
				buddyName.setPaintFlags(buddyName.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
				buddyName.setMaxWidth(Integer.MAX_VALUE);
				buddyName.setSingleLine(false);
				buddyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				buddyName.setText(msg);
				// CENTER_HORIZONTAL and CENTER_VERTICAL are separate bits, so adding them gives
				// the same value as Gravity.CENTER.
				buddyName.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);

				ViewGroup.LayoutParams param = buddyName.getLayoutParams();
				param.width = ViewGroup.LayoutParams.MATCH_PARENT;
				buddyName.setLayoutParams(param);

				LinearLayout.LayoutParams infoLayoutParams = (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
				if (infoLayoutParams != null) {
					// Sets an 11dp margin on every side, converted to pixels for the screen
					// density.
					infoLayoutParams.leftMargin = DensityUtil.dpToPx(mContext, 11);
					infoLayoutParams.rightMargin = DensityUtil.dpToPx(mContext, 11);
					infoLayoutParams.topMargin = DensityUtil.dpToPx(mContext, 11);
					infoLayoutParams.bottomMargin = DensityUtil.dpToPx(mContext, 11);

					infoLayout.setLayoutParams(infoLayoutParams);
				}

				nickText.setVisibility(View.GONE);

			} else {
				updateBuddyName();
				String nick = buddy.getNickname(mContext);
				// The request and block labels are only set when a nickname exists.
				if (nick != null) {
					nickText.setText(EmoticonManager.getInstance(mContext).convert(nick));

					TextView requestText = (TextView) findViewById(R.id.text_request_buddy);
					requestText.setText(R.string.friend_request_buddy);

					TextView reportText = (TextView) findViewById(R.id.text_block_buddy);
					reportText.setText(R.string.block);
				}
			}
		} else if (buddyList.size() > 1) {
			// Builds a list such as "A, x, C": each entry uses its name, falls back to its id when
			// the name is empty, and is followed by ", " unless it is the last.
			String nateIDs = "";
			for (int i = 0; i < buddyList.size(); i++) {
				String nick = ((RecommendBuddy) buddyList.get(i)).name;
				if (StringUtil.isEmpty(nick)) {
					nick = ((RecommendBuddy) buddyList.get(i)).id;
				}

				nateIDs += nick + ((i == (buddyList.size() - 1)) ? "" : ", ");
			}
			nickText.setVisibility(View.GONE);
			recommendText.setVisibility(View.VISIBLE);
			updateBuddyName();
			recommendText.setText(nateIDs);
		}
	}

	@Override
	public final void onListChanged(ArrayList buddyList) {
		BuddyRequestActivity activity = BuddyRequestActivity.this;
		activity.runOnUiThread(new RefreshViewRunnable(this));
	}

	@Override
	public void onClick(View v) {
		// The backdrop, the close icon and the close id all hide the keyboard and then close the
		// popup.
		switch (v.getId()) {
			case R.id.layout_empty:
			case R.id.img_close:
			case R.id.close: {
				NetworkUtil.hideKeyboard(mContext, v);
				closeActivity();
				break;
			}
			case R.id.layout_block_buddy: {
				if (from != null) { // 추천 팝업일 경우 닫기
					closeActivity();
					return;
				}
				// The confirmation wording depends on whether the buddy has recommendInfo. Each
				// dialog's yes and no listeners receive this activity, and the dialog is kept in
				// mAlertDialog.
				if (StringUtil.isEmpty(buddy.recommendInfo)) {
					androidx.appcompat.app.AlertDialog.Builder dlgBuilder = new androidx.appcompat.app.AlertDialog.Builder(
							mContext);
					dlgBuilder.setMessage(R.string.friend_buddy_block_question);
					dlgBuilder.setPositiveButton(mContext.getString(R.string.yes), new BlockQuestionYesListener(this));
					dlgBuilder.setNegativeButton(mContext.getString(R.string.no), new BlockQuestionNoListener(this));
					mAlertDialog = dlgBuilder.create();
					mAlertDialog.show();
				} else {
					androidx.appcompat.app.AlertDialog.Builder dlgBuilder2 = new androidx.appcompat.app.AlertDialog.Builder(
							mContext);
					dlgBuilder2.setMessage(mContext.getString(R.string.friend_buddy_block_question2));
					dlgBuilder2.setPositiveButton(mContext.getString(R.string.yes), new BlockConfirmYesListener(this));
					dlgBuilder2.setNegativeButton(mContext.getString(R.string.no), new BlockConfirmNoListener(this));
					mAlertDialog = dlgBuilder2.create();
					mAlertDialog.show();
				}
				break;
			}
			case R.id.img_photo: {
				// The photo viewer only opens for a single buddy, and only when a profile image
				// for that userKey is already cached. Otherwise a toast reports that there is no
				// image.
				if (buddyList.size() == 1 && buddy != null) {
					String natdID = buddy.userKey;
					if (natdID != null) {
						String imgUri = String.format("http://img.messenger.example/profile/%s.jpg", natdID);
						if (ImageCache.getInstance(mContext).getProfileImage(natdID) != null) {
							Intent i = new Intent(this, ImageViewerActivity.class);
							i.putExtra("ina_url", imgUri);
							i.putExtra("image_category", ImageSourceType.PROFILE_LARGE);
							startActivity(i);
							overridePendingTransition(R.anim.zoom_enter, R.anim.hold);
						} else {
							Toast.makeText(this, this.getString(R.string.friend_no_profile_image), Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			}
			case R.id.layout_request_buddy: {
				// When buddy is null, selectedBuddy keeps whatever value it held before.
				if (buddyList != null && buddyList.size() > 0) {
					if (buddy != null) {
						selectedBuddy = buddy;
					}
					BuddyAddRequest.request(this, selectedBuddy);
				}
				break;
			}
		}
	}

	/**
	 * A special id shows the fixed special name. Any other buddy shows getBuddyDisplayName.
	 */
	private void updateBuddyName() {
		if (BuddyStatusHelper.isSpecialId(mContext, buddy.id)) {
			buddyName.setText(BuddyStatusHelper.getSpecialName(mContext));
		} else {
			buddyName.setText(getBuddyDisplayName());
		}
	}

	/**
	 * Builds the first buddy's display name and, when there are several buddies, appends
	 * message_group_extra formatted with the count of the others. For example, three buddies pass
	 * 2.
	 */
	private String getBuddyDisplayName() {
		String buddyName = new Buddy(buddy).getDisplayName(getApplicationContext(), true, false);
		if (buddyList.size() > 1) {
			buddyName += " " + String.format(getString(R.string.message_group_extra), buddyList.size() - 1);
		}
		return buddyName;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled: request code 1 carries add results in its extras and request
		// code 2 triggers a resync. super is called for every code afterwards.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				Bundle bundle = data.getExtras();
				handleAddResult(bundle);
			} else if (requestCode == 2) {
				refreshBuddyData();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Requests a phone-book sync, then posts a reload 1000 ms later on a Handler bound to the
	 * current thread's looper.
	 */
	final void refreshBuddyData() {
		PhoneBookSyncManager.getInstance();

		PhoneBookSyncManager.requestSync(mContext);

		new Handler().postDelayed(new ReloadDelayedRunnable(this), 1000);
	}

	/**
	 * Reads only the first entry of the result-code and ID lists. "304" and "307" map to fixed
	 * error messages. "100" shows a completion message with the ID, sets the target group and
	 * updates that one buddy. Any other code shows a generic error naming buddy.id. The group ID
	 * falls back to groupList[selectedIndex] when the bundle's value is empty.
	 */
	final void handleAddResult(Bundle bundle) {
		String groupId = bundle.getString("GroupID");
		if (StringUtil.isEmpty(groupId) && groupList != null) {
			groupId = ((BuddyGroup) groupList.get(selectedIndex)).id;
		}
		ArrayList<String> nateIDs = bundle.getStringArrayList("IDList");
		ArrayList<String> resultCodes = bundle.getStringArrayList("RETURN_CODE");
		String msg = "";
		if ("304".compareTo(resultCodes.get(0)) == 0) {
			msg = getString(R.string.friend_requested_error);
		} else if ("100".compareTo(resultCodes.get(0)) == 0) {
			String nateID = nateIDs.get(0);
			msg = String.format(getString(R.string.friend_requested_completed), nateID);

			BuddyManager bm = BuddyManager.getInstance(mContext);
			// The group ID string is converted to an int, with 0 given as the fallback argument.
			bm.targetGroupId = DateConverter.toInt(groupId, 0);

			ArrayList<String> nateIDList = new ArrayList<String>();
			nateIDList.add(nateID);
			bm.updateBuddies(true, nateIDList);
		} else if ("307".compareTo(resultCodes.get(0)) == 0) {
			msg = getString(R.string.friend_requested_error1);
		} else {
			msg = String.format(getString(R.string.friend_requested_error2), buddy.id);
		}

		// Make alert message
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.notice));
		builder.setMessage(msg);
		builder.setPositiveButton(getString(R.string.ok), new NoticeOkListener(this));
		mAlertDialog = builder.create();
		mAlertDialog.show();
	}

	/**
	 * The exit animation is overridden after finish() so that the fade-out replaces the default
	 * close transition.
	 */
	public final void closeActivity() {
		finish();
		overridePendingTransition(0, R.anim.friend_popup_fade_out);
	}
}
