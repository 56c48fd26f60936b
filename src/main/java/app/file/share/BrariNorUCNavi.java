/*
 * Builds explicit intents for the app's screens and either starts them, launches them through an
 * ActivityResultLauncher, or returns them to the caller for notification use. Profile requests
 * resolve a Buddy through BuddyManager and NonBuddyManager, then go through gotoBuddyProfile to
 * ProfileInfoDialog, SimpleProfileInfoDialog, BuddyProfileDialog or RecommendBuddyDialog. Web
 * pages get a bridge URL from BridgeUrls and funnel into the gotoWebViewActivity or
 * gotoMoimWebViewActivity helpers. Other commands go out as local broadcasts carrying an
 * ACTION_COMMAND extra, and the login starters for BrariNorService mostly funnel into
 * startBrariNorServiceByLogin. The one mutable static, lastRequestTime, is read and written only
 * by gotoMoimMsgList. Many helpers finish the calling Activity right after they start the next
 * screen.
 */
package app.file.share;

import androidx.core.app.ActivityOptionsCompat;

import app.message.MsgUtil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.kakao.sdk.share.ShareClient;
import com.kakao.sdk.template.model.Content;
import com.kakao.sdk.template.model.FeedTemplate;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity;
import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;
import com.drabenia.android.brarinor.lib.data.tree.MoimMemberInfo;
import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.uc.BrariNorUCIntroActivity;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.main.StartActivity;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListEditActivity;
import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;
import com.drabenia.android.brarinor.uc3.login.MemberLoginActivity;
import com.drabenia.android.brarinor.uc3.login.MemberLoginAutoActivity;
import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;
import com.drabenia.android.brarinor.uc3.login.PhoneIdSearchPwdActivity;
import com.drabenia.android.brarinor.uc3.login.old.LoginActivity;
import com.drabenia.android.brarinor.uc3.msg.snapchat.MsgSnapCollectActivity;
import com.drabenia.android.brarinor.uc3.setting.ConfigSettingActivity;
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeMemberProfileActivity;
import com.drabenia.android.brarinor.uc3.web.NateInfoWebViewActivity;
import com.drabenia.android.brarinor.uc3.web.NateRegisterWebViewActivity;
import com.drabenia.android.brarinor.uc3.web.NateRevocationWebViewActivity;
import com.drabenia.android.brarinor.uclib.countrycode.CountryCodeActivity;
import com.drabenia.android.brarinor.uclib.image.crop.CropImageActivity;
import com.drabenia.android.brarinor.uclib.service.BrariNorService;
import com.drabenia.android.brarinor.uclib.web.GiftShowWebViewActivity;
import com.drabenia.android.brarinor.uclib.web.SocialLoginWebViewActivity;
import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

import app.net.PacketUtil;

import app.buddy.profile.ProfileInfoDialog;
import app.buddy.profile.SimpleProfileInfoDialog;
import app.buddy.profile.BuddyProfileDialog;
import app.buddy.profile.RecommendBuddyDialog;

import java.util.ArrayList;
import java.util.Collections;

import app.async.StringUtil;
import app.async.NumberUtils;
import app.bridge.BridgeUrls;
import app.bridge.BrariNorUtil;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.log.ServiceRestriction;
import app.notification.BrariNorNotiManager;
import app.notification.NotificationHelper;
import app.stat.StatHelper;
import app.tree.TreeCache;
import app.tree.TreeManager;
import app.buddy3.NonBuddyManager;
import app.buddy3.BuddyManager;
import app.dialog2.DialogHelper;
import app.util3.AndroidUtil;
import app.util3.RunningAppUtil;
import app.config.ApiConfig;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.web.UserAgentUtil;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Static helpers that build intents, open screens and dialogs, and start or stop BrariNorService.
 * Methods that cast the Context to Activity or FragmentActivity throw ClassCastException for any
 * other Context.
 */
public class BrariNorUCNavi {

	/**
	 * SystemClock.elapsedRealtime() value, in milliseconds, of the last moim message-list open
	 * that took the new-screen path. Starting at 0 means the first call normally takes that path,
	 * because time since boot is almost always more than one second.
	 */
	public static long lastRequestTime = 0;

	/**
	 * Extra key under which startBrariNorServiceByPush passes its forceConnect flag.
	 */
	public static final String FORCE_CONNECT = "FORCE_CONNECT";

	/**
	 * Uses the cache value saved in PrefManager, so callers that hold no value of their own still
	 * send the stored one to the receiver.
	 */
	public static void requestMeldeniaGroupList(Context context) 
	{
		long savedMeldeniaCache = PrefManager.getInstance().getSavedMeldeniaCache(context);
		requestMeldeniaGroupList(context, savedMeldeniaCache);
	}
	
	/**
	 * Sends a REQUEST_MSG broadcast with command MELDENIA_GET_INFO through LocalBroadcastManager.
	 * Only receivers registered in this process get it, and sendBroadcast queues delivery, so this
	 * returns before any receiver has handled the request.
	 */
	public static void requestMeldeniaGroupList(Context context, long newMeldeniaCache) 
	{
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("BrariNorUCNavi", "requestMeldeniaGroupList() newMeldeniaCache = " + newMeldeniaCache);
		}

		Intent _intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
		_intent.putExtra("ACTION_COMMAND", "MELDENIA_GET_INFO");
		_intent.putExtra("MeldeniaCache", newMeldeniaCache);
		LocalBroadcastManager.getInstance(context).sendBroadcast(_intent);
	}

	/**
	 * Reads the saved emoticon cache value from PrefManager and forwards it together with the
	 * refresh flag.
	 */
	public static void requestCustomEmoticonList(Context context, boolean isRefresh) {
		long savedEmoticonCache = PrefManager.getInstance().getSavedEmoticonCache(context);
		requestCustomEmoticonList(context, isRefresh, savedEmoticonCache);
	}
	
	/**
	 * Broadcasts REQUEST_CUSTOM_EMOTICON with command EMOTICON_IMG_LIST. isRefresh and the cache
	 * value are passed through untouched, and the receiver decides what they mean.
	 */
	public static void requestCustomEmoticonList(Context context, boolean isRefresh, long EmoticonCache) 
	{
		Intent _intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_CUSTOM_EMOTICON");
		_intent.putExtra("ACTION_COMMAND", "EMOTICON_IMG_LIST");
		_intent.putExtra("IsRefresh", isRefresh);
		_intent.putExtra("EmoticonCache", EmoticonCache);
		LocalBroadcastManager.getInstance(context).sendBroadcast(_intent);
	}
	

	/**
	 * Joins the values as-is into one query fragment, "langos=<os>&version=<name>&uuid=<uuid>".
	 * getChangeMemberInfoPage, the find-ID and find-password pages, the join page and the
	 * revocation page pass this fragment to BridgeUrls.getBridgeUrl as their parameter string.
	 */
	public static String getCommonParams(Context context){
		return "langos=" + ApiConfig.getUCLangOS(context) + "&version=" 
				+ AndroidUtil.getAppVersionName(context) + "&uuid="
				+ LoginUUIDPreference.getInstance(context).getVoicecallUUID(context);
	}
	
	/**
	 * Picks one of four dialogs after hiding the keyboard. Group ID -4 is checked first, so it
	 * wins even for a type 5 buddy. Type 5, or a CMN that BrariNorUtil.isChatGptByCMN accepts,
	 * opens the service popup with button group 4. Type 3 opens BuddyProfileDialog. Every other
	 * buddy is looked up again in BuddyManager, and a buddy that is still unknown ends in the
	 * request dialog. Past the first check, buddy must not be null, because its fields are read
	 * directly.
	 */
	public static void gotoBuddyProfile(Activity activity, View v, int groupID, Buddy buddy) {
		AndroidUtil.hideKeyboard(activity);

		if (groupID == -4) {
			gotoProfileInfoPopup(activity, v, 3, buddy, (byte)3);

		} else if (buddy.type == 5
				|| BrariNorUtil.isChatGptByCMN(activity, buddy.cmn)) {
			// Chat GPT 버디는 서비스 프로필로 연다.
			gotoProfileInfoServicePopup(activity, v, 4, buddy, (byte)5);
		} else {

			// Any BuddyProfileDialog that is already shown is dismissed first, so two profile
			// sheets never stack. An exception from that dismiss is only logged, and the new
			// dialog is still created and shown.
			if(buddy.type == 3) {

				try {
					BottomSheetDialogFragment fragment = BuddyProfileDialog.getInstance();
					if (fragment != null) {
						fragment.dismiss();
					}
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logException(e);
					}
				}

				// A freshly created fragment has not been added yet, so isVisible() returns false
				// and show() runs. The byte 1 and int 1 arguments are passed to newInstance as
				// they are.
				BuddyProfileDialog dialog = BuddyProfileDialog.newInstance(buddy, (byte) 1, 1);
		        if(!dialog.isVisible()){
		            dialog.show(((FragmentActivity)activity).getSupportFragmentManager(),
		                    "ProfileInfoDialog");
		        }


			} else {
				// The stored buddy is looked up by CMN first. The ID lookup runs only when the CMN
				// is empty or finds nothing. When a stored buddy is found, it replaces the
				// argument for the popups below.
				Buddy realBuddy = null;
				// 버디 조회
				if (!TextUtils.isEmpty(buddy.cmn)) {
					realBuddy = BuddyManager.getInstance(activity).getBuddyByCMN(buddy.cmn);
				}
	
				if (realBuddy == null && !TextUtils.isEmpty(buddy.id)){
					realBuddy = BuddyManager.getInstance(activity).getBuddyByID(buddy.id);
				}
	
				//realBuddy == null 이 아닌 경우, 해당 지인 정보를 전달.
				if (realBuddy != null) {
					// A buddy that is both a BrariNor buddy and a pending request gets button group
					// 2, because this check comes first.
					if (realBuddy.isBrariNorBuddy()) {
						gotoProfileInfoPopup(activity, v, 2, realBuddy, (byte)2);
						return;
					}
					
					if(realBuddy.isRequest()){
						gotoProfileInfoPopup(activity, v, 3, realBuddy, (byte)3);
						return;
					}
					
				}
				
				// Reached when no stored buddy exists, or when one exists but is neither a
				// BrariNor buddy nor a pending request. The original argument is passed with no
				// option message.
				gotoBuddyRequest(activity, v, buddy, null);
	
			}


		}
	}



	/**
	 * 버디 추가
	 * @param mActivity
	 * @param buddy
	 * @param msg
	 */
	public static void requestBuddyAdd(Activity mActivity, BaseBuddy buddy, String msg) {
		// Works from the stored buddy for this CMN when one exists. Otherwise it builds a bare
		// Buddy that copies only cmn, name and id from the argument.
		Buddy realBuddy = null;
		realBuddy = BuddyManager.getInstance(mActivity).getBuddyByCMN(buddy.getCMN());
		if (realBuddy == null) {
			realBuddy = new Buddy();
			realBuddy.cmn = buddy.cmn;
			realBuddy.name = buddy.name;
			realBuddy.id = buddy.id;
		}
		
		// A non-null msg always opens the request dialog, even for yourself or an existing buddy.
		// With a null msg, the dialog opens only when neither getBuddyByCMN nor
		// getBuddyByCMNDirectly knows the CMN. Otherwise a FRIENDLIST_ALREADY toast is shown. Both
		// the dialog and the toast are skipped when the CMN is your own, so in that case nothing
		// happens.
		if (msg != null){
			BrariNorUCNavi.gotoBuddyRequest(mActivity, null, realBuddy, msg);
			
		} else if (BuddyManager.getInstance(mActivity).getBuddyByCMN(realBuddy.cmn) == null	&& BuddyManager.getInstance(mActivity).getBuddyByCMNDirectly(realBuddy.cmn) == null) {

			if (!BrariNorUtil.isMySelfByCMN(mActivity, buddy.cmn)) {
				BrariNorUCNavi.gotoBuddyRequest(mActivity, null, realBuddy, msg);
			}
		} else {
			if (!BrariNorUtil.isMySelfByCMN(mActivity, buddy.cmn)) {
				Toast.makeText(mActivity, mActivity.getString(R.string.FRIENDLIST_ALREADY), Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * 버디 정보 열기
	 * @param mActivity
	 * @param v
	 * @param groupID
	 * @param buddy
	 */
	public static void gotoBuddyInfo(Activity mActivity, View v, int groupID, Buddy buddy) {
		gotoBuddyProfile(mActivity, v, groupID, buddy);
	}


	/**
	 * Returns true when startup may go on. Only the stored value 'F' blocks it: it shows the
	 * forced-upgrade notification and returns false, and startBrariNorServiceFirst and
	 * startBrariNorServiceRestart then return without starting the service. Every other character,
	 * including whatever PrefManager returns when nothing is stored, returns true.
	 */
	public static boolean checkForcedUpgrade(Context context)
	{
		char forcedUpgrade = PrefManager.getInstance().getForcedUpgradeInfo(context);
		if (forcedUpgrade == 'F') 
		{
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logPushMessage("[RECEIVER] RestartServiceReceiver 강제업그레이드상태인 경우 강제업글 팝업 띄워~");
			}
			
			BrariNorNotiManager.getInstance(context).showNotificationForForcedUpgrade(context);
			return false;
		} 

		return true;
	}


	public static Intent getCropImageActivityIntent(Context context, Uri uri) {
		Intent intent = new Intent(context, CropImageActivity.class);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("return-data", true);
		return intent;
	}

	/**
	 * Returns a login intent for notification use and does not start it. Phone-ID logins go to
	 * PhoneIdLoginActivity and all others go to MemberLoginActivity. Both get the same flags and
	 * extras: Type 8 and an empty RoomID. FLAG_ACTIVITY_NEW_TASK lets the intent be started from a
	 * non-Activity Context.
	 */
	public static Intent getLoginIntentFromNoti(Context context, ArrayList<Buddy> buddies){
		AppLogger.logErrorValues("로그인이동", "=====getLoginPendingIntentFromNoti");
		Intent intent;
		if (BrariNorUtil.isPhoneIdByLoginId(context)) {
			//PhoneIdLogin 화면으로
			intent = new Intent(context, PhoneIdLoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_SINGLE_TOP |
					Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("Notification", true);
			intent.putExtra("Type", 8);
			intent.putExtra("RoomID", "");

			// The list resolves to the Serializable putExtra overload and is stored under "Buddy".
			// When the list is null the key is left out, so the receiving screen must handle a
			// missing "Buddy" extra.
			if (buddies != null) {
				intent.putExtra("Buddy", buddies);
			}

		} else {
			//MemerLogin 화면으로
			intent = new Intent(context, MemberLoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_SINGLE_TOP |
					Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("Notification", true);
			intent.putExtra("Type", 8);
			intent.putExtra("RoomID", "");

			if (buddies != null) {
				intent.putExtra("Buddy", buddies);
			}
		}

		return intent;

	}

	/**
	 * Same flags and extras as the login intent, but it targets MainActivity and uses the caller's
	 * type.
	 */
	public static Intent getMainActivityFromNoti(Context context, int type, ArrayList<Buddy> buddies){
		Intent intent;
		intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP |
				Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("Notification", true);
		intent.putExtra("Type", type);
		intent.putExtra("RoomID", "");
		if (buddies != null) {
			intent.putExtra("Buddy", buddies);
		}
		return intent;
	}

	/**
	 * Returns the intent without starting it. RoomID carries the caller's value instead of an
	 * empty string, and no "Buddy" extra is added.
	 */
	public static Intent gotoMainActivityFromNoti(Context context, int type, String roomID){
		Intent intent;
		intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP |
				Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("Notification", true);
		intent.putExtra("Type", type);
		intent.putExtra("RoomID", roomID);


		return intent;
	}

	/**
	 * Same as gotoMainActivityFromNoti(Context, int, String), plus the MOIM_ID extra.
	 */
	public static Intent gotoMainActivityFromTreeNoti(Context context, int type, String roomID, String moimID){
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP |
				Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("Notification", true);
		intent.putExtra("Type", type);
		intent.putExtra("RoomID", roomID);
		intent.putExtra("MOIM_ID", moimID);
		return intent;
	}

	/**
	 * Sets only FLAG_ACTIVITY_CLEAR_TOP, without SINGLE_TOP or NEW_TASK. Type is fixed at 12, and
	 * dbColumnSeq is passed under "DBColumnSeq".
	 */
	public static Intent gotoMainActivityFromFileTrans(Context context, String roomID, long dbColumnSeq){
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Notification", true);
		intent.putExtra("Type", 12);
		intent.putExtra("RoomID", roomID);
		intent.putExtra("DBColumnSeq", dbColumnSeq);
		return intent;
	}

	/**
	 * Checks the network first and then whether the KakaoTalk package named in resources is
	 * installed. Each failed check shows one toast and stops. Only when both checks pass is the
	 * feed template shared.
	 */
	public static void sendInviteKaKaoLink(Activity activity){
			if (!AndroidUtil.isNetworkConnected(activity)) {
				  Toast.makeText(activity, activity.getString(R.string.PRINT_NETWORK_ERR), Toast.LENGTH_SHORT).show();
				return;
			}

			// 카카오톡 설치 여부 확인
			if(RunningAppUtil.isExistApplication(activity, activity.getString(R.string.kakao_talk_pkg_name))) {
				sendInviteKaKaoLinkVer2(activity);

			} else {
				Toast.makeText(activity,
						activity.getString(R.string.etc_kakao_talk_not_installed),
						Toast.LENGTH_SHORT).show();
			}

	}




	/**
	 * Opens the file box with FILE_BOX_MODE set to 1. CLEAR_TOP brings back an existing instance
	 * in the task and drops the activities above it.
	 */
	public static void gotoNewFileBox(Context context) {
		Intent gotoFileBoxIntent = new Intent(context, NewFileBoxActivity.class);
		gotoFileBoxIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		gotoFileBoxIntent.putExtra("FILE_BOX_MODE", 1);
		context.startActivity(gotoFileBoxIntent);
	}	
	
	/**
	 * Each PrAgree page resolves its own bridge code with no parameters, ticket or login type.
	 * Pages 01, 03 and 04 open with CLEAR_TOP. Page 03 has an empty title.
	 */
	public static void gotoPrAgree01Page(Context context) {
	    String url = BridgeUrls.getBridgeUrl("A122", null, null, null);
	    gotoWebViewActivityClearTop(context, WebViewActivity.class, context.getString(R.string.term_terms_chk01), url);
	}

	public static void gotoPrAgree03Page(Context context) {
	    String url = BridgeUrls.getBridgeUrl("A131", null, null, null);
		
	    gotoWebViewActivityClearTop(context, WebViewActivity.class, "", url);
	}
	
	public static void gotoPrAgree04Page(Context context) {
	    String url = BridgeUrls.getBridgeUrl("A157", null, null, null);
	    gotoWebViewActivityClearTop(context, WebViewActivity.class, context.getString(R.string.term_terms_chk04), url);
	}
	
	/**
	 * Pages 05 and 06 reuse the term_terms_chk04 title and open without CLEAR_TOP, so a new
	 * WebViewActivity is stacked on top.
	 */
	public static void gotoPrAgree05Page(Context context) {
	    String url = BridgeUrls.getBridgeUrl("A172", null, null, null);
	    gotoWebViewActivity(context, WebViewActivity.class, context.getString(R.string.term_terms_chk04), url);
	}
	
	public static void gotoPrAgree06Page(Context context) {
	    String url = BridgeUrls.getBridgeUrl("A180", null, null, null);
	    gotoWebViewActivity(context, WebViewActivity.class, context.getString(R.string.term_terms_chk04), url);
	}

	/**
	 * Adds product_id only when productId holds at least one non-whitespace code point. For
	 * example, null, "" or "  " gives "langos=<os>", while "123" gives
	 * "langos=<os>&product_id=123". The page animates in with slide_in_up and fadeout. A null
	 * launcher uses a plain startActivity, and a non-null launcher routes the result to its
	 * callback.
	 */
	public static void gotoGiftShowPage(Context context, String ticket, String productId, ActivityResultLauncher<Intent> activityResultLauncher){
		// productId 가 null 이거나 공백뿐이면 product_id 를 붙이지 않는다.
		boolean bProductIdNull = true;

		if (productId != null) {
			// Steps by Character.charCount, so a surrogate pair is read as one code point. The
			// loop stops at the first code point that Character.isWhitespace rejects. Non-breaking
			// spaces are not whitespace by that test, so they count as content.
			for (int offset = 0, cp = 0; offset < productId.length(); offset += Character.charCount(cp)) {
				cp = productId.codePointAt(offset);
				if (!Character.isWhitespace(cp)) {
					bProductIdNull = false;
					break;
				}
			}
		}

		String params = bProductIdNull ? "langos=" + ApiConfig.getUCLangOS(context) :
									     "langos=" + ApiConfig.getUCLangOS(context) + "&product_id=" + productId;

		String url = BridgeUrls.getBridgeUrl(BridgeUrls.BR_CODE_GIFTSHOW, params, ticket, LoginUtils.getLoginType(context));
		Intent intent = new Intent(context, GiftShowWebViewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("url", url);

		if (activityResultLauncher == null) {
			context.startActivity(intent, ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_up, R.anim.fadeout).toBundle());
		} else {

			activityResultLauncher.launch(intent, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in_up, R.anim.fadeout));

		}
	}

	/**
	 * The parameters are the common fragment, the ticket, and the login type char turned into a
	 * one-character string, and the page opens in NateInfoWebViewActivity.
	 */
	public static void gotoChangeMemberInfoPage(Context context, String ticket){
		String url = BridgeUrls.getBridgeUrl("A169", getCommonParams(context), ticket
				, Character.toString(LoginUtils.getBrariNorUser(context).mLoginType));
		gotoWebViewActivityClearTop(
				context,
				NateInfoWebViewActivity.class,
				"",
				url
		);
	}

	/**
	 * The three country-code launchers differ only in COUNTRY_CODE_AUTH_TYPE: "auth", "join" or
	 * "login". The launcher is used without a null check, and the chosen code comes back to the
	 * callback it was registered with.
	 */
	public static void gotoAuthCountryCodeActivity(Activity mContext, String countryCode, ActivityResultLauncher<Intent> activityResultLauncher) {
		Intent activity = new Intent(mContext, CountryCodeActivity.class);
		activity.putExtra("COUNTRY_CODE_AUTH_TYPE", "auth");
		activity.putExtra("COUNTRY_KEY_VALUE", countryCode);
		activityResultLauncher.launch(activity);
	}

	public static void gotoJoinCountryCodeActivity(Activity mContext, String countryCode, ActivityResultLauncher<Intent> activityResultLauncher) {
		Intent activity = new Intent(mContext, CountryCodeActivity.class);
		activity.putExtra("COUNTRY_CODE_AUTH_TYPE", "join");
		activity.putExtra("COUNTRY_KEY_VALUE", countryCode);
		activityResultLauncher.launch(activity);
	}

	public static void gotoLoginCountryCodeActivity(Activity mContext, String countryCode, ActivityResultLauncher<Intent> activityResultLauncher) {
		Intent activity = new Intent(mContext, CountryCodeActivity.class);
		activity.putExtra("COUNTRY_CODE_AUTH_TYPE", "login");
		activity.putExtra("COUNTRY_KEY_VALUE", countryCode);
		activityResultLauncher.launch(activity);
	}

	/**
	 * 계정분실아이디찾기
	 * @param context
	 */
	public static void gotoFindIDPage(Context context) {
		// Opens with the common parameters but no ticket or login type, in NateInfoWebViewActivity
		// with an empty title. gotoFindPWPage follows the same pattern.
		String url = BridgeUrls.getBridgeUrl("A166", getCommonParams(context), null, null);
		gotoWebViewActivityClearTop(
				context,
				NateInfoWebViewActivity.class,
				"",
				url
		);
	}
	
	/**
	 * Clears the meldenia config before returning to the start screen. Context must be an Activity,
	 * because it is finished.
	 */
	public static void gotoPhonIdStartActivity(Context context, String phoneId) {
		BrariNorConfig.clearConfig(context);
		
		Intent intent = new Intent(context, StartActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	
	/**
	 * 계정분실비밀번호찾기
	 * @param context
	 */
	public static void gotoFindPWPage(Context context) {
		String url = BridgeUrls.getBridgeUrl("A167", getCommonParams(context), null, null);
		gotoWebViewActivityClearTop(
				context,
				NateInfoWebViewActivity.class,
				"",
				url
		);
	}
	
	/**
	 * 가입
	 * @param context
	 */
	public static void gotoOpenEmailJoinActivity(Context context) {
		// Join page: the common parameters only, opened in NateRegisterWebViewActivity with the
		// join button text as its title.
		String url = BridgeUrls.getBridgeUrl("A165", getCommonParams(context), null, null);
		gotoWebViewActivityClearTop(
				context,
				NateRegisterWebViewActivity.class,
				context.getString(R.string.join_button_join),
				url
		);
	}

	/**
	 * Turns auto-login off before any routing. When the caller is itself a login screen,
	 * restartAfterLogout finishes it and routes onward. From any other screen,
	 * REQUEST_CLOSE_ACTIVITY is broadcast to any registered screens first, and then
	 * gotoMemberLogin starts the login screen and finishes the caller.
	 */
	public static void gotoMemberLoginActivityByIdChanged(Context context){
		AppLogger.logErrorValues("로그인이동", "=====gotoMemberLoginActivityByIdChanged class=", context.getClass().getSimpleName());
		LoginUtils.setAutoLogin(context, false);
		// Compares exact classes with ==, so a subclass of one of these login activities takes the
		// else branch.
		if ((context.getClass() == LoginActivity.class) || (context.getClass() == MemberLoginActivity.class) || (context.getClass() == MemberLoginAutoActivity.class)) {
			restartAfterLogout(context);
		} else {
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_CLOSE_ACTIVITY");
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			gotoMemberLogin(context);
		}
	}

	/**
	 * Calling finish() first is harmless because finish only schedules the Activity's destruction,
	 * so the same Context can still start the next screen.
	 */
	public static void restartAfterLogout(Context context) {
		((Activity)context).finish();
		// The caller is finished before the next screen starts. Social-login users also lose their
		// meldenia config and all notifications and go back to StartActivity. Everyone else goes to
		// MemberLoginActivity.
		if(LoginUtils.getBrariNorUser(context).isSocialLogin()) {
			BrariNorConfig.clearConfig(context);
			
			NotificationHelper.removeAllNotification(context);

			gotoStartActivity(context);
		} else {
			Intent intent = new Intent(context, MemberLoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}
	
	/**
	 * The bridgeCode is only logged. PASSWORD_KEY is set to "N" before either route. Phone-ID
	 * users get PhoneIdLoginActivity with EXTRA_LOGIN_TYPE 1, and everyone else goes through
	 * gotoMemberLogin, which sends 0.
	 */
	public static void gotoLoginActivityByLogout(Context context, String bridgeCode) {
		AppLogger.logErrorValues("로그인이동", "=====gotoLoginActivityByLogout by=", bridgeCode);
		
		PrefManager.getInstance().putValue(context, "PASSWORD_KEY", "N");
		
		if (BrariNorUtil.isPhoneIdByLoginId(context)) {
			Intent intent = new Intent(context, PhoneIdLoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXTRA_LOGIN_TYPE", 1);
			context.startActivity(intent);
			((Activity)context).finish();

		} else {
			gotoMemberLogin(context);

		}
	}
	
	/**
	 * Turns auto-login off first. In the foreground, phone-ID users go to PhoneIdLoginActivity and
	 * the rest go through restartAfterLogout. While the app is in the background, only the
	 * REQUEST_CLOSE_ACTIVITY broadcast goes out and no login screen is started.
	 */
	public static void gotoLoginActivityByKickout(Context context, String bridgeCode){
		
		AppLogger.logErrorValues("로그인이동", "=====gotoLoginActivityByKickout bridgeCode=", bridgeCode, ", isBackground=", RunningAppUtil.isBackgroundRunningApp(context));

		LoginUtils.setAutoLogin(context, false);
		
		if (!RunningAppUtil.isBackgroundRunningApp(context)) {

			if (BrariNorUtil.isPhoneIdByLoginId(context)) {
				((Activity)context).finish();
				Intent loginIntent = new Intent(context, PhoneIdLoginActivity.class);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(loginIntent);

			} else {
				restartAfterLogout(context);

			}
		} else {
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_CLOSE_ACTIVITY");
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}
	
	public static void gotoMemberIdLoginActivity(Context context){
		AppLogger.logErrorValues("로그인이동", "=====gotoMemberIdLoginActivity");
		
		gotoMemberLogin(context);
	}
	
	
	/**
	 * The bridgeCode is only logged. Routing is left to restartAfterLogout, which finishes the
	 * caller and sends social-login users to StartActivity.
	 */
	public static void gotoMemberLoginActivityByAutoCancel(Context context, String bridgeCode){
		AppLogger.logErrorValues("로그인이동", "=====gotoMemberLoginActivityByAutoCancel by=", bridgeCode);
		
		restartAfterLogout(context);
	}
	
	/**
	 * Resets PASSWORD_KEY like gotoLoginActivityByLogout, but it has no phone-ID branch: it always
	 * goes through gotoMemberLogin.
	 */
	public static void gotoMemberLoginActivityByLogout(Context context, String bridgeCode){
		AppLogger.logErrorValues("로그인이동", "=====gotoMemberLoginActivityByLogout by=", bridgeCode);
		
		PrefManager.getInstance().putValue(context, "PASSWORD_KEY", "N");
		gotoMemberLogin(context);
	}
	
	/**
	 * The user's auto-login flag picks the auto-login screen or the manual one. EXTRA_LOGIN_TYPE 0
	 * marks this path, and the phone-ID paths send 1.
	 */
	public static void gotoMemberLogin(Context context) {
		Intent intent = new Intent();
		if (LoginUtils.getBrariNorUser(context).isUserAutoLogin()) {
			intent.setClass(context, MemberLoginAutoActivity.class);
		} else {
			intent.setClass(context, MemberLoginActivity.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXTRA_LOGIN_TYPE", 0);
		context.startActivity(intent);
		((Activity)context).finish();
	}


	/**
	 * Opens bridge code G256 with the ticket and the login type char. gotoEllaVioServicePage does
	 * the same with G257 and its own title string.
	 */
	public static void gotoEllaVioAgreePage(Context context, String ticket) {
		String url = BridgeUrls.getBridgeUrl("G256", null, ticket, Character.toString(LoginUtils.getBrariNorUser(context).mLoginType));
		gotoWebViewActivityClearTop(
				context,
				WebViewActivity.class,
				context.getString(R.string.ellavio_terms_chk01),
				url
		);
	}

	
	public static void gotoEllaVioServicePage(Context context, String ticket) {
		String url = BridgeUrls.getBridgeUrl("G257", null, ticket, Character.toString(LoginUtils.getBrariNorUser(context).mLoginType));
		gotoWebViewActivityClearTop(
				context,
				WebViewActivity.class,
				context.getString(R.string.ellavio_terms_chk_two),
				url
		);
	}

	/**
	 * addFlags returns the same intent, so it can be chained straight into startActivity.
	 */
	public static void gotoTelroVexActivity(Context context){
		Intent intent = new Intent(context, TelroVexActivity.class);
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/**
	 * Finishes the caller after starting cls with CLEAR_TOP. The NotFinish overloads leave the
	 * caller open.
	 */
	public static void gotoActivity(Context context, Class<?> cls) {
		Intent gotoIntent = new Intent(context, cls);
		gotoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(gotoIntent);
		((Activity)context).finish();
	}

	public static void gotoActivityNotFinish(Context context, Class<?> cls) {
		Intent gotoIntent = new Intent(context, cls);
		gotoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(gotoIntent);
	}
	
	/**
	 * The caller's flags are the only ones set, because CLEAR_TOP is not added in this overload.
	 */
	public static void gotoActivityNotFinish(Context context, Class<?> cls, int addFlags) {
		Intent gotoIntent = new Intent(context, cls);
		gotoIntent.addFlags(addFlags);
		context.startActivity(gotoIntent);
	}
	
	/**
	 * Any exception is swallowed and logged only when LOG_ENABLE is set. A ClassCastException from
	 * the cast comes after startActivity has already run, so the intro screen can appear while the
	 * caller stays open.
	 */
	public static void gotoIntroActivity(Context context)
	{
		try {
			Intent intent = new Intent(context, BrariNorUCIntroActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			((Activity)context).finish();
		}catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}
	
	public static void gotoStartActivity(Context context)
	{
		Intent intent = new Intent(context, StartActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	public static void gotoMainActivity(Context context)
	{
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	/**
	 * The copy constructor keeps the caller's action, data, extras and flags and leaves
	 * inputIntent untouched. Only the component is changed to MainActivity, and CLEAR_TOP is added
	 * to the kept flags. A null inputIntent gives a plain MainActivity intent.
	 */
	public static void gotoMainActivity(Context context, Intent inputIntent)
	{
		Intent intent = null;
		
		if(inputIntent == null) {
			intent = new Intent(context, MainActivity.class);
            
		} else {
			intent = new Intent(inputIntent);
			intent.setClass(context, MainActivity.class);
		}
		
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	/**
	 * Unlike gotoMainActivity, this edits inputIntent itself: it changes the class and adds
	 * NotificationEditText. It adds no flags and does not finish the caller. A null inputIntent
	 * does nothing.
	 */
	public static void gotoMainActivityFromNotiPopup(Context context, Intent inputIntent, String outputMessage)
	{
		Intent intent = null;
				
		if(inputIntent != null) {
			intent = inputIntent;
			intent.setClass(context, MainActivity.class);
            intent.putExtra("NotificationEditText", outputMessage);
            
            context.startActivity(intent);

		}
	}


	/**
	 * Does nothing when no login info is stored. Otherwise it sends the /more/my_profile stat,
	 * builds a Buddy from the login info and replaces any shown BuddyProfileDialog with one for
	 * yourself, passing -1 where gotoBuddyProfile passes 1.
	 */
	public static void gotoMyProfileInfo(Context context, boolean showHide) {
		if (LoginPreference.getInstance(context).getLoginInfo(context) == null) {
			return;
		}
		StatHelper.sendStat(context, "/more/my_profile");

		Buddy me = new Buddy(LoginPreference.getInstance(context).getLoginInfo(context));

		try {
			BottomSheetDialogFragment fragment = BuddyProfileDialog.getInstance();
			if (fragment != null) {
				fragment.dismiss();
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}

		BuddyProfileDialog buddyDialog = BuddyProfileDialog.newInstance(me, (byte) 1, -1);
		if (!buddyDialog.isVisible()) {
			buddyDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "ProfileInfoDialog");
		}
		
	}

	/**
	 * All profile dialogs in this class are shown under the same tag, "ProfileInfoDialog".
	 */
	public static void gotoProfileInfoPopup(Activity mActivity, View v, int btnGroupType, Buddy buddy, byte buddyType) {
		ProfileInfoDialog profileDialog = ProfileInfoDialog.newInstance(buddy, buddyType, btnGroupType);
        if(!profileDialog.isVisible()){
			profileDialog.show(((FragmentActivity)mActivity).getSupportFragmentManager(),"ProfileInfoDialog");
		}

	}

	public static void gotoProfileInfoServicePopup(Activity mActivity, View v, int btnGroupType, Buddy buddy, byte buddyType) {
		SimpleProfileInfoDialog profileDialog = SimpleProfileInfoDialog.newInstance(buddy, buddyType, btnGroupType);
		if(!profileDialog.isVisible()){
			profileDialog.show(((FragmentActivity)mActivity).getSupportFragmentManager(),"ProfileInfoDialog");
		}

	}
	
	/**
	 * Fills in missing data on the passed buddy itself, which the caller also sees, before showing
	 * RecommendBuddyDialog with type byte 4. A null buddy does nothing apart from hiding the
	 * keyboard.
	 */
	public static void gotoBuddyRequest(Activity mActivity, View v, Buddy buddy, String optionMessage) 
	{
		AndroidUtil.hideKeyboard(mActivity);

		if (buddy != null) {
			if (TextUtils.isEmpty(buddy.cmn)) {
				buddy.cmn = NonBuddyManager.getInstance(mActivity).getCMNByID(buddy.id);
			}
			// The name is looked up by CMN when one is known, including a CMN just found by ID.
			// The ID lookup is used only when the CMN is still empty. Example: id "a", no CMN, no
			// name; the CMN comes from getCMNByID("a"), and then the name comes from getNameByCMN,
			// or from getName("a") if no CMN was found.
			if(TextUtils.isEmpty(buddy.name) && !TextUtils.isEmpty(buddy.cmn)) {
				buddy.name = NonBuddyManager.getInstance(mActivity).getNameByCMN(buddy.cmn);
			} else if(TextUtils.isEmpty(buddy.name) && !TextUtils.isEmpty(buddy.id)) {
				buddy.name = NonBuddyManager.getInstance(mActivity).getName(buddy.id);
			}

			RecommendBuddy recommendBuddy = new RecommendBuddy(buddy);

			ArrayList<RecommendBuddy> buddies = new ArrayList<RecommendBuddy>();

			buddies.add(recommendBuddy);

			RecommendBuddyDialog dialog = RecommendBuddyDialog.newInstance(buddy, (byte) 4, optionMessage);
			if (!dialog.isVisible()) {
				dialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "ProfileInfoDialog");
			}
		}
	}
	
	/**
	 * Passes a null message to requestBuddyAdd, so the msg argument does not reach the dialog and
	 * the already-a-buddy and self checks still apply.
	 */
	public static void gotoBuddyRequestFromExternal(Activity activity, BaseBuddy objBuddy, String msg) {

		RecommendBuddy recommendBuddy = new RecommendBuddy(objBuddy);

		ArrayList<RecommendBuddy> buddies = new ArrayList<RecommendBuddy>();

		buddies.add(recommendBuddy);
		
		requestBuddyAdd(activity, objBuddy, null);
		
	}

	/**
	 * Returns silently for a null member or an empty cmn, userId or name. TREE_ID is added only
	 * when it is non-empty, and SINGLE_TOP reuses the profile screen when it is already on top.
	 */
	public static void gotoTreeMemberProfile(Context context, String treeId, com.drabenia.android.brarinor.lib.data.tree.TreeMember TreeMember) {
		if (TreeMember == null) 
			return;

		if (TextUtils.isEmpty(TreeMember.cmn) || TextUtils.isEmpty(TreeMember.userId) || TextUtils.isEmpty(TreeMember.name)) {
			return;
		}

		Intent intent = new Intent(context, TreeMemberProfileActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (!TextUtils.isEmpty(treeId)) {
			intent.putExtra("TREE_ID", treeId);
		}
		intent.putExtra("TreeMember", TreeMember);
		context.startActivity(intent);
	}


	/**
	 * Sends the query values langos, lockey, pcid and version, joined as-is. pcid is the UUID
	 * saved for the current login ID. The social-login result comes back to the launcher's
	 * callback.
	 */
	public static void gotoSocialLoginPage(Context context, ActivityResultLauncher<Intent> activityResultLauncher){
		String commonParams = "langos=" + ApiConfig.getUCLangOS(context) + "&lockey="
				+ LoginUUIDPreference.getInstance(context).getSharedPrefLocationKey(context, "")
				+ "&pcid=" + LoginUUIDPreference.getInstance(context).getSharedPrefUUID(context, LoginUtils.getLoginId(context))
				+ "&version=" + AndroidUtil.getAppVersionName(context);

		String url = BridgeUrls.getBridgeUrl(BridgeUrls.BR_CODE_SOCIAL_LOGIN, commonParams, null, null);
		Intent intent = new Intent(context, SocialLoginWebViewActivity.class);

		intent.putExtra("url", url);
		activityResultLauncher.launch(intent);
	}

	/**
	 * Same fields as the social login page, with email=<login ID> placed first and the unregister
	 * bridge code.
	 */
	public static void gotoSocialUnRegisterPage(Context context, ActivityResultLauncher<Intent> activityResultLauncher){
		String commonParams = "email=" + LoginUtils.getBrariNorUser(context).mLoginID +"&langos=" + ApiConfig.getUCLangOS(context) + "&lockey="
				+ LoginUUIDPreference.getInstance(context).getSharedPrefLocationKey(context, "")
				+ "&pcid=" + LoginUUIDPreference.getInstance(context).getSharedPrefUUID(context, LoginUtils.getLoginId(context))
				+ "&version=" + AndroidUtil.getAppVersionName(context);

		String url = BridgeUrls.getBridgeUrl(BridgeUrls.BR_CODE_SOCIAL_UNREGISTER, commonParams, null, null);
		Intent intent = new Intent(context, SocialLoginWebViewActivity.class);

		intent.putExtra("url", url);
		activityResultLauncher.launch(intent);
	}


	/**
	 * An empty treeId does nothing. With both moimId and moimUrl present, the moim message list
	 * opens. Otherwise gotoMoimPopupList is called with the tree ID only.
	 */
	public static void gotoTreeMoim(Context mContext, String treeId, String moimId, String moimUrl){
			if(!TextUtils.isEmpty(treeId)) {

				String tid = treeId;


				if(!TextUtils.isEmpty(moimId) && !TextUtils.isEmpty(moimUrl)) {
					gotoMoimMsgList(mContext, treeId, moimId, moimUrl);
				} else {
					gotoMoimPopupList(mContext, tid);

				}	

			}
			
	}

	public static void gotoMoimPopupList(Context mContext, String tid)
	{
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(new Runnable() 
		{
			@Override
			public void run() 
			{

			}
			
		},  1000);
	}
	
	/**
	 * An empty urlParam does nothing. urlParam goes into getBridgeUrl's third argument. Another
	 * open within 1000 ms of lastRequestTime uses the CLEAR_TOP variant and leaves lastRequestTime
	 * unchanged, so the window is measured from the last new-screen open. Example: an open at 5000
	 * sets 5000; a call at 5600 clears to the top and keeps 5000; a call at 6200 opens a new
	 * screen and sets 6200.
	 */
	public static void gotoMoimMsgList(Context mContext, String treeID, String moimID, String urlParam){
		if(!TextUtils.isEmpty(urlParam)) {
			String url = "";

			// String.format writes a null tree or moim ID as the text "null". The user-agent
			// parameter is appended after an "&".
			url = BridgeUrls.getBridgeUrl("G255", String.format("tree_id=%1$s&moim_id=%2$s",treeID, moimID) + "&" + UserAgentUtil.getUserAgentParam(mContext), urlParam, Character.toString(LoginUtils.getBrariNorUser(mContext).mLoginType));

			// elapsedRealtime is monotonic and counts deep sleep, so changes to the wall clock
			// cannot shrink or stretch the one-second window.
			long currentTime = SystemClock.elapsedRealtime();

			// 1초 이내 재요청이면 기존 화면을 재사용한다.
			if ((currentTime - lastRequestTime) < 1000){

				gotoMoimWebViewActivityClearTop(mContext, MoimWebViewActivity.class, false, "", url, treeID, moimID);

			} else {
				lastRequestTime = SystemClock.elapsedRealtime();
				gotoMoimWebViewActivityNotFinish(mContext, MoimWebViewActivity.class, false, "", url, treeID, moimID);

			}
		}

	}

	/**
	 * Moim web views get five extras: webview_new_activity, TITLE, URL, tree_id and moim_id. This
	 * variant adds CLEAR_TOP. The NotFinish variant below sets no flags, so the activities above
	 * an existing instance are not cleared.
	 */
	public static void gotoMoimWebViewActivityClearTop(Context context, Class<?> cls, boolean isNewTree, String title, String url, String tree_id, String moim_id) {
		Intent intent = new Intent(context, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("webview_new_activity", isNewTree);
		intent.putExtra("TITLE", title);
		intent.putExtra("URL", url);
		intent.putExtra("tree_id", tree_id);
		intent.putExtra("moim_id", moim_id);
		context.startActivity(intent);
	}

	public static void gotoMoimWebViewActivityNotFinish(Context context, Class<?> cls, boolean isNewTree, String title, String url, String tree_id, String moim_id) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("webview_new_activity", isNewTree);
		intent.putExtra("TITLE", title);
		intent.putExtra("URL", url);
		intent.putExtra("tree_id", tree_id);
		intent.putExtra("moim_id", moim_id);

		context.startActivity(intent);
	}

	/**
	 * Passes the room, the room number, the line sequence and the buddy's CMN and name as extras
	 * to the snap collect screen.
	 */
	public static void gotoMsgSnapCollect(Context context, String roomID, int roomIDNo, long lineSeq, String strCmn, String strName) {
		Intent intent = new Intent(context, MsgSnapCollectActivity.class);
		intent.putExtra("RoomID", roomID);
		intent.putExtra("RoomIDNo", roomIDNo);
		intent.putExtra("LineSeq", lineSeq);
		intent.putExtra("BuddyCMN", strCmn);
		intent.putExtra("BuddyNAME", strName);

		context.startActivity(intent);
	}

	/**
	 * The room secret goes into the intent extras as a byte array, together with the room ID and
	 * line sequence.
	 */
	public static void gotoBombMsg(Context context, String roomID, long lineSeq, byte[] roomSecret) {
		Intent intent = new Intent(context, MsgBombActivity.class);
		intent.putExtra("RoomID", roomID);
		intent.putExtra("LineSeq", lineSeq);
		intent.putExtra("RoomSecret", roomSecret);

		context.startActivity(intent);
	}

	/**
	 * Same intent as the phone-ID logout path: SINGLE_TOP, CLEAR_TOP and EXTRA_LOGIN_TYPE 1, and
	 * the caller is finished.
	 */
	public static void gotoPhoneIdLoginActivity(Context context){
		AppLogger.logErrorValues("로그인이동", "=====gotoPhoneIdLoginActivity");

		Intent intent = new Intent(context, PhoneIdLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXTRA_LOGIN_TYPE", 1);
		context.startActivity(intent);
		((Activity)context).finish();

	}

	public static void gotoPhoneIdSearchPwdActivity(Context context, boolean isAfterAuth){
		Intent intent = new Intent(context, PhoneIdSearchPwdActivity.class);
		intent.putExtra("IS_AFTER_AUTH", isAfterAuth);
		context.startActivity(intent);
	}

	public static void gotoConfigSetting(Context context){
		// Calls requestMyProfileInfo before the settings screen starts. This method does not wait
		// for any result of that call.
		BuddyManager.getInstance(context).requestMyProfileInfo();

		Intent gotoConfigSettingIntent = new Intent(context, ConfigSettingActivity.class);
		context.startActivity(gotoConfigSettingIntent);
	}


	/**
	 * 컨택트 순서대로 편집
	 * @param context
	 * @param listtype
	 * @param sortby
	 * @param prefersortby
	 */
	public static void gotoBuddyEdit(Context context, byte listtype, byte sortby, byte prefersortby) {
		// setFlags replaces all flags with NEW_TASK alone. FORCE_USER_MODE is fixed at 1, while
		// gotoBuddyEditCaller sends SET_CALLER instead and no FORCE_USER_MODE.
		Intent gotoBuddyEditIntent = new Intent(context, BuddyListEditActivity.class);
		gotoBuddyEditIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		gotoBuddyEditIntent.putExtra("EDIT_TYPE", listtype);
		gotoBuddyEditIntent.putExtra("ORDER", sortby);
		gotoBuddyEditIntent.putExtra("NOSHOW", prefersortby);
		gotoBuddyEditIntent.putExtra("FORCE_USER_MODE", (byte)1);

		context.startActivity(gotoBuddyEditIntent);
	}
	
	public static void gotoBuddyEditCaller(Context context, int SetCaller, byte listtype, byte sortby, byte prefersortby) {
		Intent gotoBuddyEditIntent = new Intent(context, BuddyListEditActivity.class);
		gotoBuddyEditIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		gotoBuddyEditIntent.putExtra("SET_CALLER", SetCaller);
		gotoBuddyEditIntent.putExtra("EDIT_TYPE", listtype);
		gotoBuddyEditIntent.putExtra("ORDER", sortby);
		gotoBuddyEditIntent.putExtra("NOSHOW", prefersortby);
		context.startActivity(gotoBuddyEditIntent);
	}


	/**
	 * Asks the receiver, through a REQUEST_MESSAGE broadcast, for recent notes going backward from
	 * seq within period. The count is fixed at 20.
	 */
	public static void gotoReceiveRecentNoteByBackward(Context context, String seq, String period){
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE");
		intent.putExtra("ACTION_COMMAND", "NOTE_RECENT_BY_BACKWARD");
		intent.putExtra("Seq", seq);
		intent.putExtra("Period", period);
		intent.putExtra("COUNT", 20);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Returns without a popup for a blank id, for an id that BrariNorUtil.isMaster accepts, and
	 * for system-notice or self rooms. It then finds or builds a Buddy and a group ID and hands
	 * both to gotoBuddyProfile.
	 */
	public static void showProfileInfo(Activity mActivity, View v, String roomID, String id, String cmn, String name) {
		if(StringUtil.isNullOrBlank(id)) {
			return;
		}

		if (BrariNorUtil.isMaster(mActivity, id)) {
			return;
		}

		if (MsgUtil.isSystemNotiRoom(roomID)) {
			return;
		}

		if (MsgUtil.isSelfRoom(roomID)) {
			return;
		}

		Buddy buddy = null;

		if (!TextUtils.isEmpty(cmn)) {
			buddy = BuddyManager.getInstance(mActivity).getBuddyByCMN(cmn);
		}
		if (buddy == null && !TextUtils.isEmpty(id)) {
			buddy = BuddyManager.getInstance(mActivity).getBuddyByID(id);
		}

		// When neither lookup finds a buddy, your own login ID yields a Buddy built from your user
		// data. A CMN that isChatGptByCMN accepts yields type 5, and anything else yields type 2,
		// so gotoBuddyProfile routes it to the service popup or the buddy lookup.
		if (buddy == null) {
			BrariNorUser me = LoginUtils.getBrariNorUser(mActivity);
			if (me.mLoginID.equals(id)) {
				buddy = new Buddy(me);

			} else if(BrariNorUtil.isChatGptByCMN(mActivity, cmn)) {
				buddy = new Buddy(5, id, cmn, name);
			} else {
				buddy = new Buddy(2, id, cmn, name);
			}
		}

		ArrayList<String> groupIds = null;
		if (!TextUtils.isEmpty(cmn)) {
			groupIds = BuddyManager.getInstance(mActivity).getGroupIDByCMN(cmn);

		}

		// The ID lookup runs when the CMN is empty or gave no groups. Only the first group ID is
		// used, and NumberUtils.toInteger falls back to -1. For example, ["7","3"] gives 7, ["x"]
		// gives -1, and no groups gives -1.
		if (((groupIds == null) || (groupIds.size() == 0)) && !TextUtils.isEmpty(id)) {
			groupIds = BuddyManager.getInstance(mActivity).getGroupIDbyID(id);
		}
		gotoBuddyProfile(mActivity, v, (groupIds != null && groupIds.size() > 0) ? NumberUtils.toInteger(groupIds.get(0), -1) : -1, buddy);
	}

	/**
	 * Hands off to requestBuddyAdd. A non-null msg there always opens the request dialog.
	 */
	public static void showRecommendProfile(Activity mActivity, BaseBuddy buddy, String msg) {
		requestBuddyAdd(mActivity, buddy, msg);
	}

	
	/**
	 * Tree 멤버 프로필
	 * @param context
	 * @param treeId
	 * @param TreeMember
	 */
	public static void popTreeMemberProfile(Context context, String treeId, com.drabenia.android.brarinor.lib.data.tree.TreeMember TreeMember) {
		gotoTreeMemberProfile(context, treeId, TreeMember);
	}
	
	/**
	 * WebMoim 멤버 프로필
	 * @param context
	 * @param treeId
	 * @param moimId
	 * @param cmn
	 */
	public static void popWebMemberProfile(Context context, String treeId, String moimId, String cmn) {
		// A tree member built from an empty CMN stops the method. The TreeManager entry is
		// preferred. When it lacks a userId or name, it is replaced by a member built from the
		// TreeCache moim entry. gotoTreeMemberProfile checks the fields again, so a member that is
		// still incomplete ends silently.
		com.drabenia.android.brarinor.lib.data.tree.TreeMember TreeMember = new com.drabenia.android.brarinor.lib.data.tree.TreeMember(cmn);
		
		if (TextUtils.isEmpty(TreeMember.cmn)) {
			return;
		}

		com.drabenia.android.brarinor.lib.data.tree.TreeMember Moim = TreeManager.getInstance(context).getTreeMember(treeId, TreeMember.cmn);
		if (Moim == null) {
			Moim = TreeMember;
		}

		if (TextUtils.isEmpty(Moim.userId) || TextUtils.isEmpty(Moim.name)) {
			MoimMemberInfo moimMember = TreeCache.getInstance(context).getMoimMember(treeId, moimId, TreeMember.cmn);
			Moim = new com.drabenia.android.brarinor.lib.data.tree.TreeMember(moimMember);
		}
		
		gotoTreeMemberProfile(context, treeId, Moim);
	}

	/**
	 * Tree/Moim 멤버 프로필
	 * @param context
	 * @param treeId
	 * @param info
	 */
	public static void popMemberProfile(Context context, String treeId, MoimMemberInfo info) {
		// info must not be null, because info.cmn is read before any check. A stored tree member
		// is preferred, and info is used only when TreeManager has none.
		com.drabenia.android.brarinor.lib.data.tree.TreeMember TreeMember = TreeManager.getInstance(context).getTreeMember(treeId, info.cmn);
		if(TreeMember == null) {
			TreeMember = new com.drabenia.android.brarinor.lib.data.tree.TreeMember(info);
		}
		
		gotoTreeMemberProfile(context, treeId, TreeMember);
	}

	public static void popInvitingMember(Context context, com.drabenia.android.brarinor.lib.data.tree.TreeMember TreeMember) {
		try {

			// Any exception, including a NullPointerException from a null member, is caught and
			// logged only when LOG_ENABLE is set. In that case no alert is shown.
			String message = context.getString(R.string.TREE_INVITE_MEMBER_ALERT, TreeMember.name);
			String title = context.getString(R.string.app_name);

			DialogHelper.showAlertDialog(context, title, message);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
			{
				AppLogger.logException(e);
			}
		}
	}

	/**
	 * The url argument is passed as getBridgeUrl's first argument and title as its third. The
	 * second is the tree/moim body plus the user-agent parameter. The web view then opens with an
	 * empty TITLE and isNewTree set to true.
	 */
	public static void gotoMoimMoreMenu(Context context, String tid, String moid, String url, String title) {
		String body = String.format("tree_id=%1$s&moim_id=%2$s", tid, moid);

		String useragent = UserAgentUtil.getUserAgentParam(context);

		String result = url;
		result = BridgeUrls.getBridgeUrl(result, (body + "&" + useragent), title, Character.toString(LoginUtils.getBrariNorUser(context).mLoginType));

		gotoMoimWebViewActivityNotFinish(context, MoimWebViewActivity.class, true, "", result, tid, moid);
	}

	/**
	 * Opens the url exactly as given, with empty title, tree and moim IDs and isNewTree set to
	 * true.
	 */
	public static void gotoSubMoimWebView(Context context, String url) {
		String title = "";
		String moid = "";
		String tid = "";

		gotoMoimWebViewActivityNotFinish(context, MoimWebViewActivity.class, true, title, url, tid, moid);
	}


	/**
	 * The three web-view starters all pass TITLE and URL. Only this one adds CLEAR_TOP.
	 */
	public static void gotoWebViewActivityClearTop(Context context, Class<?> cls, String title, String url) {
		Intent intent = new Intent(context, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("TITLE", title);
		intent.putExtra("URL", url);
		context.startActivity(intent);
	}

	public static void gotoWebViewActivity(Context context, Class<?> cls, String title, String url) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("TITLE", title);
		intent.putExtra("URL", url);
		context.startActivity(intent);
	}

	public static void gotoWebViewActivityNotFinish(Context context, Class<?> cls, String title, String url) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("TITLE", title);
		intent.putExtra("URL", url);
		context.startActivity(intent);
	}


	public static void gotoRevocationMemberPage(Context context, String ticket) {

		// Revocation page: the common parameters, the ticket and the login type char, opened in
		// NateRevocationWebViewActivity with the my_user_remove title.
		String url = BridgeUrls.getBridgeUrl("A179", getCommonParams(context), ticket
				, Character.toString(LoginUtils.getBrariNorUser(context).mLoginType));

		gotoWebViewActivityClearTop(
				context,
				NateRevocationWebViewActivity.class,
				context.getString(R.string.my_user_remove),
				url
		);


	}

	/**
	 * Both privacy requests broadcast the stored user's CMN with the caller's SERVICE_SUB. They
	 * differ only in action and command, GET_AGREE or SET_AGREE.
	 */
	public static void requestWB_PRIVACY_GET_AGREE(Context context, String serviceSub) {
		BrariNorUser brariNorUser = LoginUtils.getBrariNorUser(context);
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_PRIVACY_GET_AGREE");
		intent.putExtra("ACTION_COMMAND", "PRIVACY_GET_AGREE");
		intent.putExtra("CMN", brariNorUser.mCMN);
		intent.putExtra("SERVICE_SUB", serviceSub);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static void requestWB_PRIVACY_SET_AGREE(Context context, String serviceSub) {
		BrariNorUser brariNorUser = LoginUtils.getBrariNorUser(context);
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_PRIVACY_SET_AGREE");
		intent.putExtra("ACTION_COMMAND", "PRIVACY_SET_AGREE");
		intent.putExtra("CMN", brariNorUser.mCMN);
		intent.putExtra("SERVICE_SUB", serviceSub);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Unlike startBrariNorServiceFirst and startBrariNorServiceRestart, this skips
	 * checkForcedUpgrade. Any exception from startService, such as the IllegalStateException
	 * Android 8 and later throw for a background start, is caught, so the service is not started
	 * and the caller gets no signal.
	 */
	public static void startBrariNorServiceByPush(Context context, String reason, boolean forceConnect) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logPushMessage("BrariNorUCNavi startBrariNorServiceByPush(", forceConnect, ") !!!!!!!!!!!!!! 서비스 시작 !!!! from=", reason);
		}
		
		try {

			Intent intent = new Intent();
			intent.setClass(context, BrariNorService.class);
			intent.putExtra(FORCE_CONNECT, forceConnect);
			context.startService(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
			{
				AppLogger.logErrorValues("PUSH", "startBrariNorServiceByPush..." + e.getMessage());
				AppLogger.logException(e);
			}
		}
	}

	public static void startBrariNorServiceFirst(Context context, String reason)
	{
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logPushMessage("BrariNorUCNavi startBrariNorServiceFirst !!!!!!!!!!!!!! 서비스 시작 !!!! from=", reason);
		}

		// When a forced upgrade is pending, the upgrade notification is shown and the service is
		// not started.
		if (!checkForcedUpgrade(context)) return;

		try 
		{
			if (ServiceRestriction.isJobServiceTest()) {
				Intent intent = new Intent();
				intent.setClass(context, BrariNorService.class);
				context.startService(intent);
				
			} else {
				Intent intent = new Intent();
				intent.setClass(context, BrariNorService.class);
				context.startService(intent);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
			{
				AppLogger.logErrorValues("PUSH", "startBrariNorServiceFirst..." + e.getMessage());
				AppLogger.logException(e);
			}
		}
	}

	/**
	 * Uses the LOGIN_USER_NORMAL command with an empty password and checkUpgrade true. The empty
	 * password and type mean the password extras are left out.
	 */
	public static void startBrariNorServiceUserAuto(Context context, String userId) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logPushMessage("BrariNorUCNavi startBrariNorServiceUserAuto !!!!!!!!!!!!!! 명시적 서비스 시작 (자동로그인체크된 경우) !!!! loginId=", userId);
		}

		startBrariNorServiceByLogin(context, "LOGIN_USER_NORMAL", userId, "", true, "");
	}

	/**
	 * Sends the caller's password with type "PLN". startBrariNorServicePhoneId differs only in the
	 * LOGIN_USER_PHONEID command and the type "PH2".
	 */
	public static void startBrariNorServiceMemberId(Context context, String userId, String password, boolean checkUpgrade)
	{
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logPushMessage("BrariNorUCNavi startBrariNorServiceMemberId !!!!!!!!!!!!!! 명시적 서비스 시작 (일반아이디) !!!! id=", userId);
		}

		startBrariNorServiceByLogin(context, "LOGIN_USER_NORMAL", userId, password, checkUpgrade, "PLN");
	}
	
	public static void startBrariNorServicePhoneId(Context context, String userId, String password, boolean checkUpgrade) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logPushMessage("BrariNorUCNavi startBrariNorServicePhoneId !!!!!!!!!!!!!! 명시적 서비스 시작 (폰아이디) !!!! loginId=", userId);
		}

		startBrariNorServiceByLogin(context, "LOGIN_USER_PHONEID", userId, password, checkUpgrade, "PH2");
	}

	/**
	 * Common path for the ID, phone-ID, auto and back-end logins. It sends an explicit
	 * REQUEST_LOGIN intent to BrariNorService. If startService throws, the exception is only logged,
	 * and the caller gets no signal.
	 */
	public static void startBrariNorServiceByLogin(Context context, String loginCommand, String userId, String password, boolean checkUpgrade, String passwordType) {
		try {
			Intent intent = new Intent();
			intent.setAction("com.drabenia.android.brarinor.uc.action.REQUEST_LOGIN");
			intent.setClass(context, BrariNorService.class);
			intent.putExtra("ACTION_COMMAND", loginCommand);
			intent.putExtra("CHECK_UPGRADE", checkUpgrade);
			intent.putExtra("LOGIN_ID", userId);

			// Both password extras are added only when the password and its type are both
			// non-empty. For example, ("x","PLN") adds both, while ("x","") or ("","PLN") adds
			// neither.
			if (!TextUtils.isEmpty(password) && (!TextUtils.isEmpty(passwordType))) {
				intent.putExtra("LOGIN_PASSWORD", password);
				intent.putExtra("LOGIN_PASSWORD_TYPE", passwordType);
			}
			context.startService(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("PUSH", "startBrariNorServiceByLogin ::: (" + loginCommand +")...", e.getMessage());
				AppLogger.logException(e);
			}
		}
	}
	
	/**
	 * The userId argument is sent as the OTP extra. LOGIN_ID comes from the stored BrariNorUser, not
	 * from the caller.
	 */
	public static void startBrariNorServiceOtp(Context context, String userId) 
	{
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logPushMessage("BrariNorUCNavi startBrariNorServiceOtp !!!!!!!!!!!!!! OTP 서비스 시작 !!!!!!!!!!!!!!!!");
		}

		try
		{
			// Unlike the other login paths, this sets no CHECK_UPGRADE extra.
			Intent intent = new Intent();
			intent.setAction("com.drabenia.android.brarinor.uc.action.REQUEST_LOGIN");
			intent.setClass(context, BrariNorService.class);
			intent.putExtra("ACTION_COMMAND", "LOGIN_OTP");
			intent.putExtra("LOGIN_ID", LoginUtils.getBrariNorUser(context).mLoginID);
			intent.putExtra("OTP", userId);
			context.startService(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("PUSH", "startBrariNorServiceOtp..." + e.getMessage());
				AppLogger.logException(e);
			}
		}
	}
	
	/**
	 * The reason is only logged. The password and the "TKN" type are always added, even when the
	 * password is empty, because this path skips the non-empty check of
	 * startBrariNorServiceByLogin.
	 */
	public static void startBrariNorServiceSocialBack(Context context, String reason, String loginId, String socialType, String password)
	{
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logPushMessage("BrariNorUCNavi startBrariNorServiceBack !!!!!!!!!!!!!! 백단 서비스 시작 !!!!! from=", reason);
		}
		
		try
		{
			Intent intent = new Intent();
			intent.setAction("com.drabenia.android.brarinor.uc.action.REQUEST_LOGIN");
			intent.setClass(context, BrariNorService.class);
			intent.putExtra("ACTION_COMMAND", "LOGIN_SOCIAL");
			intent.putExtra("CHECK_UPGRADE", true);
			intent.putExtra("LOGIN_ID", loginId);
			
			intent.putExtra("LOGIN_PASSWORD", password);
			intent.putExtra("SOCIAL_LOGIN_TYPE", socialType);
			intent.putExtra("LOGIN_PASSWORD_TYPE", "TKN");
			context.startService(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("PUSH", "startBrariNorServiceByLogin ::: (LOGIN_SOCIAL)...", e.getMessage());
				AppLogger.logException(e);
			}
		}
	}
	
	/**
	 * Uses the LOGIN_AUTO_BACK command with an empty password and checkUpgrade true, so no
	 * password extras are sent.
	 */
	public static void startBrariNorServiceBack(Context context, String reason, String userId)
	{
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logPushMessage("BrariNorUCNavi startBrariNorServiceBack !!!!!!!!!!!!!! 백단 서비스 시작 !!!!! from=", reason);
		}

		startBrariNorServiceByLogin(context, "LOGIN_AUTO_BACK", userId, "", true, "");
	}


	/**
	 * The reason is only logged. This runs only after checkForcedUpgrade passes. Its catch logs
	 * just the exception message, without the stack trace the other starters also log.
	 */
	public static void startBrariNorServiceRestart(Context context, Intent intent1, String reason)
	{
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logPushMessage("BrariNorUCNavi startBrariNorServiceRestart !!!!!!!!!!!!!! 서비스 시작 !!!! action=", reason);
		}
		
		if (!checkForcedUpgrade(context)) return;
			
		try
		{
			Intent intent = null;
			// A non-null intent1 is reused as is, and its component is overwritten with
			// BrariNorService.
			if (intent1 == null)
			{
				intent = new Intent();
			} 
			else intent = intent1;
			
			if (ServiceRestriction.isJobServiceTest()) {

					intent.setClass(context, BrariNorService.class);
					context.startService(intent);



			} else {

					intent.setClass(context, BrariNorService.class);
					context.startService(intent);

			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
			{
				AppLogger.logErrorValues("PUSH", "startBrariNorServiceRestart..." + e.getMessage());
			}
		}
	}
	
	/**
	 * Stops the service by its explicit component. Any exception is caught and logged only when
	 * LOG_ENABLE is set.
	 */
	public static void stopBrariNorService(Context context)
	{
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logPushMessage("BrariNorUCNavi stopBrariNorService !!!!!!!!!!!!!! 서비스 중지 !!!!");
		}
		
		try	{
			Intent intent = new Intent();
			intent.setClass(context, BrariNorService.class);
			context.stopService(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
			{
				AppLogger.logErrorValues("PUSH", "stopBrariNorService..." + e.getMessage());
				AppLogger.logException(e);
			}
		}
	}


	/**
	 * Sends a REQUEST_MSG broadcast with the MELDENIA_GET_DETAIL command, carrying the product
	 * sequence, the store sequence and the list number.
	 */
	public static void reqGetReceiveMeldeniaList(Context context, int listNo, String storeSeq, String productSeq) {
		Intent _intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
		_intent.putExtra("ACTION_COMMAND", "MELDENIA_GET_DETAIL");
		_intent.putExtra("ProductSeq", productSeq);
		_intent.putExtra("StoreSeq", storeSeq);
		_intent.putExtra("ListNo", listNo);
		LocalBroadcastManager.getInstance(context).sendBroadcast(_intent);
	}


	/**
	 * The login ID, name and phone are URL-encoded through PacketUtil, while the CMN is appended
	 * as-is. The same query string fills the first two arguments of both the content link and the
	 * button link. The message body gets "name(id)" unencoded. The image size is 400 by 400 and
	 * there is one button. The share result goes to ShareResultHandler. An exception during
	 * building or sharing is only logged, with no toast.
	 */
	public static void sendInviteKaKaoLinkVer2(Activity activity) {
		FeedTemplate params;


		String inviterId = PacketUtil.urlEncode(LoginUtils.getLoginId(activity));
		String inviterName = PacketUtil.urlEncode(LoginUtils.getLoginName(activity));
		String inviterCmn = LoginUtils.getLoginCMN(activity);
		String inviterPhone = PacketUtil.urlEncode(LoginUtils.getBrariNorUser(activity).getAuthPhoneNum(activity));
		String invitersPhoneIdSimple = LoginUtils.getLoginName(activity) + "(" + LoginUtils.getLoginId(activity) +")";

		String kakaoHead = activity.getString(R.string.kakao_invite_head);
		String kakaoContents = activity.getString(R.string.kakao_invite_body, invitersPhoneIdSimple);
		String kakaoThumbnail = activity.getString(R.string.kakao_invite_img_path);
		String kakaoButtonTitle = activity.getString(R.string.kakao_invite_btn);
		String param = "type=invite&from=kakaotalk"
				+ "&inviter.ntid=" + inviterId
				+ "&inviter.name=" + inviterName
				+ "&inviter.cmn=" + inviterCmn
				+ "&inviter.phone=" + inviterPhone
				+ "&ver=1.0";


		try {
			 params = new FeedTemplate(new Content(
					kakaoHead,
					kakaoThumbnail,
					new com.kakao.sdk.template.model.Link(
							param,
							param,
							null,
							null)
					,
					kakaoContents,
					400,
					400
			),
					null,
					null,
					Collections.singletonList(new com.kakao.sdk.template.model.Button(
							kakaoButtonTitle,
							new com.kakao.sdk.template.model.Link(
									param,
									param,
									null,
									null))
					));


			ShareClient.getInstance().shareDefault(activity, params, null, new ShareResultHandler(activity));

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("KakaoLink", e.getMessage());
			}
		}

     }

	@TargetApi(Build.VERSION_CODES.M)
	public static void sendInviteKaKaoLinkVer2_old(Activity activity){

	}


	@Deprecated
	public static void sendInviteKakaoLingVer1(Activity activity) {

	}

}
