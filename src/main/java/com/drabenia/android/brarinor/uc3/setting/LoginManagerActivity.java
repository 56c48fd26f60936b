/*
 * Lists the devices where the signed-in account is logged in and lets the user log out of the
 * other ones. onCreate registers a local receiver for setting responses, takes any location list
 * passed in the starting intent, and builds the header and both sections. onResume calls
 * refreshLocationList, which either broadcasts a fetch when no list is held or renders the current
 * device plus one inflated row per other device. Logging out others goes through
 * logoutOtherLocations, then showLogoutConfirmDialog, then killLocations, which fills pendingKills
 * and sends one request per device. handleLocationKillResponse drains pendingKills and, when it is
 * empty, re-renders and reports failures; isRequesting keeps fetches and kill batches from
 * overlapping.
 */
package com.drabenia.android.brarinor.uc3.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.action.ErrorMessages;
import app.bridge.BrariNorUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util3.AndroidUtil;
import app.dialog2.DialogHelper;
import app.location.LocationTimeComparator;
import app.log.AppLogger;
import app.log.LogConfig;
import app.login.DialogClickListener;
import app.contact2.LocationClickListener;
import app.contact2.LoginManagerClickListener;
import app.contact2.LoginManagerLogoutClickListener;
import app.contact2.LoginManagerReceiver;
import app.file.share.BrariNorUCNavi;
import app.prefs.LoginUtils;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;
import com.drabenia.android.brarinor.lib.data.setting.LocationInfo;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.async.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public class LoginManagerActivity extends PasswordLockActivity {
	
	/**
	 * Passed as the first argument to both TitleLayout calls in onCreate.
	 */
	public static final int INITIAL_STATE = 0;
	/**
	 * Null means no data yet, and refreshLocationList treats null as the cue to send a fetch. When
	 * set, the list is sorted with LocationTimeComparator, and entries are removed one by one as
	 * kill requests succeed.
	 */
	public ArrayList<LocationInfo> locationInfos = null;
	public TextView allDevicesText;
	public LinearLayout currentDeviceLayout = null;
	public LinearLayout otherDevicesLayout = null;
	public LinearLayout placeholderLayout = null;
	
	/**
	 * Set when a fetch or a kill batch is sent. Cleared when the fetch response arrives or when
	 * pendingKills becomes empty.
	 */
	public boolean isRequesting = false;
	/**
	 * Targets of the running kill batch, keyed by DPKey. Duplicate keys in a batch collapse into
	 * one entry, so one response for that key ends its wait.
	 */
	public final java.util.concurrent.ConcurrentHashMap<String, LocationInfo> pendingKills =
			new java.util.concurrent.ConcurrentHashMap<String, LocationInfo>();
	/**
	 * DPKey to display name for kills that did not return 100. Cleared at the start of every batch
	 * and reported once the batch finishes.
	 */
	public final ConcurrentHashMap<String, String> failedDevices =
			new java.util.concurrent.ConcurrentHashMap<String, String>();
	/**
	 * Registered in onCreate and unregistered then nulled in onDestroy, so a second destroy does
	 * not unregister it again.
	 */
	public LoginManagerReceiver responseReceiver = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receiver is registered here, before onResume can send the first fetch, so the
		// response to that fetch has a listener.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
		responseReceiver = new LoginManagerReceiver(this);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, filter);


		Intent intent = this.getIntent();
		// The starting intent may already carry the list. If it does, the first onResume renders
		// it directly instead of sending a fetch.
		loadLocationInfos(intent);

		// Create Layout
		setContentView(2131493311);

		// Create Header
		TitleLayout titleLayout = (TitleLayout) this.findViewById(R.id.title_layout);
		// The title resource depends on whether the login type is phone-ID based; the same test
		// also switches label and dialog texts elsewhere.
		if(BrariNorUtil.isPhoneIdByLoginType(mContext)){
			titleLayout.setTitle(INITIAL_STATE, null, 2131954777);
		} else {
			titleLayout.setTitle(INITIAL_STATE, null, 2131954774);
		}

		titleLayout.setNavigateButton(INITIAL_STATE, null, null, null);

		RelativeLayout currText = (RelativeLayout) this.findViewById(R.id.setting_loginManager_currentDevicesText);
		((TextView) currText.findViewById(R.id.explainText)).setText(2131954778);
		
		//모두 보기없앰
		((TextView)currText.findViewById(R.id.rightText)).setVisibility(View.GONE);

		currentDeviceLayout = (LinearLayout) this.findViewById(R.id.setting_loginManager_currentDeviceLayout);

		RelativeLayout otherText = (RelativeLayout) this.findViewById(R.id.setting_loginManager_otherDevicesText);
		((TextView) otherText.findViewById(R.id.explainText)).setText(2131954779);
		// Labelled with the prefix plus the login-type string from buildLabelText. Clicks go to
		// LoginManagerClickListener, and the label is visible only in multi-device mode.
		allDevicesText = (TextView) otherText.findViewById(R.id.rightText);
		allDevicesText.setText(buildLabelText("모두 "));
		allDevicesText.setVisibility(View.GONE);
		allDevicesText.setOnClickListener(new LoginManagerClickListener(this));

		otherDevicesLayout = (LinearLayout) this.findViewById(R.id.setting_loginManager_otherDevicesExpandList);
		placeholderLayout = (LinearLayout) this.findViewById(R.id.setting_loginManager_otherDevicesOneList);

		// Starts in single-device mode, which also clears any rows in otherDevicesLayout.
		showMultiLayout(false);

		// 유저 자신의 상태표시창 bind
		bindCurrentLocation(currentDeviceLayout, null);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		if (responseReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Either requests the list, if none is held, or redraws from the held list.
		refreshLocationList();
	}

	@Override
	public final void onBroadcastReceive(Context context, Intent intent) {
		// Routes RESPONSE_SETTING by its ACTION_COMMAND extra. Any exception is only logged, so a
		// bad response leaves the screen as it was.
		if (intent == null) return;

		try {
			super.onBroadcastReceive(context, intent);
			String action = intent.getAction();

			if (action == null) return;

			if ("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".equals(action)) {
				String command = intent.getStringExtra("ACTION_COMMAND");

				if (command == null) return;

				if ("SETTING_GET_LOCATION_INFO".equals(command)) {
					// Flag and progress are cleared before the result is checked, so an error does
					// not leave the spinner up.
					this.isRequesting = false;
					closeProgressDialog();

					// A missing RESULT_CODE reads as 1000. That is not the success value 100, so
					// it goes to the error dialog.
					int resultCode = intent.getIntExtra("RESULT_CODE", 1000);

					if (resultCode == 100) {
						// If the response has no list extra, locationInfos becomes null and
						// refreshLocationList sends a new fetch.
						loadLocationInfos(intent);
						refreshLocationList();
					} else {
						String errMessage = ErrorMessages.getMessage(this, resultCode);
						showAlertDialog(getString(2131953468), errMessage);
					}
				}

				else if ("SETTING_OTHER_LOCATION_KILL".equals(command)) {
					// Kill responses arrive one per target device.
					handleLocationKillResponse(intent);
				}

			}
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	@Override
	public final void onCommonBroadcastReceive(Context context, Intent intent) {
		if (intent == null) return;
		String action = intent.getAction();
		if(LogConfig.LOG_ENABLE){
			AppLogger.logErrorValues("RECEIVER", "LoginManagerActivity onCommonBroadcastReceive");
		}
		
		  // Only a logout response without INITIALIZE is handled here; every other action, and
		  // initializing logouts, go to the superclass.
		  if (action != null && action.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_LOGOUT")) {
			  boolean isInit = intent.getBooleanExtra("INITIALIZE", false);
			  if(LogConfig.LOG_ENABLE){
				  AppLogger.logErrorValues("LoginManagerActivity", "onCommonBroadcastReceive RESPONSE_LOGOUT");
				  AppLogger.logErrorValues("LoginManagerActivity", "onCommonBroadcastReceive 단순 로그아웃 or 초기호 isInit=", isInit);
			  }
			  
			  if(!isInit){
				  closeProgressDialog();
				  int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
				  if (resultCode == 100) {
					  // 로그아웃 성공 시 로그인 화면으로 이동한다.
					  BrariNorUCNavi.gotoMemberLoginActivityByLogout(mContext, "LoginManagerActivity");
				  } else {
					  showToast(2131953967);
				  }
			  }else{
				  super.onCommonBroadcastReceive(context, intent);
			  }
		  }else{
			  super.onCommonBroadcastReceive(context, intent);
		  }
	}


	/**
	 * Renders the held list, or asks for it over a local broadcast whose response comes back
	 * through onBroadcastReceive.
	 */
	public final void refreshLocationList() {
		if (this.locationInfos == null) {

			// Stops a second fetch when onResume fires while one is still outstanding.
			if (!this.isRequesting) {
				this.isRequesting = true;
				showProgressDialog();

				Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
				intent.putExtra("ACTION_COMMAND", "SETTING_GET_LOCATION_INFO");
				BrariNorUser user = LoginUtils.getBrariNorUser(mContext);
				// The fetch is addressed by the user's login ID.
				intent.putExtra("TARGET", user.mLoginID);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}
		} else {
			closeProgressDialog();

			int listCount = this.locationInfos.size();

			// 아무런 접속위치 데이터가 없다면 UI는 아무런 표시도 없이 초기화 한다
			if (listCount == 0) {
				showMultiLayout(false);
				bindCurrentLocation(currentDeviceLayout, null);
			} else if (listCount == 1) {
				// 현재 접속위치만 표시한다
				showMultiLayout(false);
				bindCurrentLocation(currentDeviceLayout, this.locationInfos.get(0));

			}
			else if (listCount > 1) {
				// 2대 이상인 경우 화면에 표시해야 하는 부분
				BrariNorUser user = LoginUtils.getBrariNorUser(mContext);
				// showMultiLayout(true) removes the old rows first, so redrawing does not
				// duplicate them.
				showMultiLayout(true);

				for (LocationInfo locationInfo : this.locationInfos) {
					// 자신의 접속위치라면
					if (isCurrentLocation(locationInfo.mDPKey, user.mLoginID)) bindCurrentLocation(currentDeviceLayout, locationInfo);
					else {
						// 다른곳의 접속위치라면
						View otherLocationLayout = getLayoutInflater().inflate(2131493312, null);
						LinearLayout list = otherDevicesLayout;
						// Each other-device row gets a LocationClickListener carrying its own
						// entry. A failure while binding a row logs it and leaves that row out.
						if (otherLocationLayout != null) {
							try {
								TextView deviceIcon = (TextView) otherLocationLayout.findViewById(R.id.loginManager_multiOther_deviceIcon);
								TextView modelText = (TextView) otherLocationLayout.findViewById(R.id.loginManager_multiOther_deviceType);
								TextView logoutText = (TextView) otherLocationLayout.findViewById(R.id.loginManager_multiOther_loginTime);
								TextView logoutButton = (TextView) otherLocationLayout.findViewById(R.id.loginManager_multiOther_LogoutButton);

								// 로그아웃 클릭 리스너 부착
								logoutButton.setOnClickListener(new LocationClickListener(this, locationInfo));
								
								bindLocationViews(locationInfo, deviceIcon, modelText, logoutText, logoutButton);

								list.addView(otherLocationLayout);
							} catch (Exception e) {
								if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * setLoginTime 접속시간을 화면에 표시
	 */

	public static void setLoginTime(TextView textView, long loginUTCTime) {
		try {
			if (loginUTCTime > 0l) {
				textView.setText(DateUtil.getSimpleDisplayDateTime(loginUTCTime * 1000l));
				textView.setVisibility(View.VISIBLE);
			} else {
				textView.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
			if (textView != null) textView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 접속자에 따른 디바이스 Type을 설정 - M -> mobile, 그 외 -> pc
	 * 
	 * @param deviceLabel
	 * @param deviceType
	 */
	public static void setDeviceType(TextView deviceLabel, String deviceType) {
		try {
			// Only the exact string "M" gives "mobile"; null or any other value gives "pc".
			deviceLabel.setText(("M".equals(deviceType)) ? "mobile" : "pc");
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * Uses the same child IDs as the other-device rows. Its logout button gets
	 * LoginManagerLogoutClickListener instead of a per-location listener.
	 */
	public final void bindCurrentLocation(View currentDeviceLayout, LocationInfo locationInfo) {
		try {
			if (currentDeviceLayout == null) return;
			TextView deviceIcon = (TextView) currentDeviceLayout.findViewById(R.id.loginManager_multiOther_deviceIcon);
			TextView modelText = (TextView) currentDeviceLayout.findViewById(R.id.loginManager_multiOther_deviceType);
			TextView logoutText = (TextView) currentDeviceLayout.findViewById(R.id.loginManager_multiOther_loginTime);
			TextView logoutButton = (TextView) currentDeviceLayout.findViewById(R.id.loginManager_multiOther_LogoutButton);
			// 로그아웃 클릭 리스너 부착
			logoutButton.setOnClickListener(new LoginManagerLogoutClickListener(this));
			bindLocationViews(locationInfo, deviceIcon, modelText, logoutText, logoutButton);

		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * The rows are always removed, even when hiding. The placeholder is shown exactly when the
	 * multi-device list and its label are hidden.
	 */
	public final void showMultiLayout(boolean show) {
		try {
			this.otherDevicesLayout.removeAllViews();
			if (show) {
				this.allDevicesText.setVisibility(View.VISIBLE);
				this.otherDevicesLayout.setVisibility(View.VISIBLE);
				this.placeholderLayout.setVisibility(View.GONE);
			} else {
				this.allDevicesText.setVisibility(View.GONE);
				this.otherDevicesLayout.setVisibility(View.GONE);
				this.placeholderLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * A missing extra sets the list to null. If the read itself throws, the previous list is kept.
	 */
	public final void loadLocationInfos(Intent intent) {
		try {
			this.locationInfos = intent.getParcelableArrayListExtra("LocaitonInfos");
			if (this.locationInfos != null) Collections.sort(this.locationInfos, new LocationTimeComparator());
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * Under phone-ID login, the button is hidden for the current device. With the empty key used
	 * for the local device, isCurrentLocation computes substring(-4), catches the exception and
	 * returns false, so the button stays visible.
	 */
	public final void bindLogoutStatus(TextView logoutStatus, String locationDPKey) {
		try {
			logoutStatus.setText(buildLabelText(""));
			if (BrariNorUtil.isPhoneIdByLoginType(mContext)) {
				BrariNorUser user = LoginUtils.getBrariNorUser(mContext);
				if (isCurrentLocation(locationDPKey, user.mLoginID)) logoutStatus.setVisibility(View.GONE);
				else logoutStatus.setVisibility(View.VISIBLE);
			} else {
				logoutStatus.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	/**
	 * 접속위치 정보를 각 뷰에 표시. 정보가 없으면 현재 단말 기준으로 표시
	 */

	public final void bindLocationViews(LocationInfo locationInfo, TextView deviceIcon, TextView nameText, TextView loginTime, TextView logoutStatus) {
		// With no entry, the row describes this handset: mobile type, model name, no time, and an
		// empty key.
		if (locationInfo == null) {
			// 단말의 모델명을 표지
			setDeviceType(deviceIcon, "M");
			String modelName = AndroidUtil.getAndroidModel();
			try {
				nameText.setText((!TextUtils.isEmpty(modelName)) ? modelName : "Unknown Device");
			} catch (Exception e) {
				if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}

			// 로그인 타임은 표시하지 않음
			setLoginTime(loginTime, -1l);

			// 로그아웃 상태 표시
			bindLogoutStatus(logoutStatus, "");
		} else {
			// 단말유형을 표지
			setDeviceType(deviceIcon, locationInfo.mMediaType);

			// 단말모델명을 표시
			String modelDescription = locationInfo.mDisplayName;
			try {
				nameText.setText((!TextUtils.isEmpty(modelDescription)) ? modelDescription : "Unknown Device");
			} catch (Exception e) {
				if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}

			// 로그인 타임을 표시
			setLoginTime(loginTime, locationInfo.mLoginUTCTime);

			// 로그아웃 상태 표시
			bindLogoutStatus(logoutStatus, locationInfo.mDPKey);
		}
	}

	/**
	 * Collects every entry not recognised as this device and asks for confirmation. locationInfos
	 * must be non-null here, or the loop throws NullPointerException.
	 */
	public static void logoutOtherLocations(LoginManagerActivity activity) {
		BrariNorUser user = LoginUtils.getBrariNorUser(activity.mContext);

		ArrayList otherLocationInfos = new ArrayList();
		for (LocationInfo locationInfo : activity.locationInfos) {
			if (!activity.isCurrentLocation(locationInfo.mDPKey, user.mLoginID)) otherLocationInfos.add(locationInfo);
		}

		activity.showLogoutConfirmDialog(otherLocationInfos);
	}

	/**
	 * For a single target the message is filled with the quoted display name; otherwise the
	 * generic phrase is used. If formatting fails, the unformatted message is shown.
	 */
	public final void showLogoutConfirmDialog(ArrayList locations) {
		// 기존 다이얼로그가 있으면 제거
		closeAlertDialog();

		String message = getString(2131953968);
		
		if(BrariNorUtil.isPhoneIdByLoginType(mContext)){
			message = getString(2131953969);
		}
		

		try {
			if (locations.size() == 1) {
				String location = ((LocationInfo) locations.get(0)).mDisplayName;

				if (TextUtils.isEmpty(location)) location = "Unknown Device";

				message = String.format(message, ("'" + location + "'"));
			} else {
				message = String.format(message, "접속중인 모든");
			}
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		this.mAlertDialog = DialogHelper.getAlertDialog(mContext, getString(2131951665), message);

		if (mAlertDialog != null) {
			// The confirm button hands the chosen list to DialogClickListener with code 7; cancel
			// has no listener and only dismisses.
			mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131955261), new DialogClickListener(this, locations, 7));

			mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, (CharSequence) getString(2131954420), (DialogInterface.OnClickListener) null);

			// Showing a dialog on a finishing activity is skipped.
			if (!isFinishing()) mAlertDialog.show();
		}
	}

	/**
	 * Refuses when offline or when another request is pending. Otherwise it sends one kill request
	 * per target.
	 */
	public static void killLocations(LoginManagerActivity activity, ArrayList otherLocations) {
		if (!AndroidUtil.isNetworkConnected(activity.mContext)) {
			activity.showToast(2131953480);
			return;
		}

		if (activity.isRequesting) {
			activity.showToast("이미 요청중인 데이터가 있습니다. 잠시 후 다시 요청해 주세요.");
			return;
		}

		activity.isRequesting = true;

		// pendingKills is filled before any broadcast so that every response can be matched. For
		// example, three targets give three entries and three broadcasts.
		activity.pendingKills.clear();
        for (Object otherLocation : otherLocations) {
            LocationInfo i = (LocationInfo) otherLocation;
            activity.pendingKills.put(i.mDPKey, i);
        }

		activity.failedDevices.clear();

		activity.showProgressDialog();

        for (Object otherLocation : otherLocations) {
            LocationInfo i = (LocationInfo) otherLocation;
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
            intent.putExtra("ACTION_COMMAND", "SETTING_OTHER_LOCATION_KILL");
            intent.putExtra("TARGET_TYPE", "U");
            intent.putExtra("TARGET", i.mDPKey);
            LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
        }
	}

	/**
	 * Returns the prefix followed by one of two strings, chosen by login type.
	 */
	public final String buildLabelText(String prefix) {
		StringBuilder builder = new StringBuilder();
		builder.append(prefix);
		if (BrariNorUtil.isPhoneIdByLoginType(mContext)) {
			builder.append(getString(2131953467));
		} else {
			builder.append(getString(2131953964));
		}

		return builder.toString();
	}

	/**
	 * Synchronized so that concurrent responses update the two maps and the list in a consistent
	 * order.
	 */
	public final synchronized void handleLocationKillResponse(Intent intent) {
		if (this.pendingKills == null) {
			this.isRequesting = false;
			closeProgressDialog();
			return;
		}
		int resultCode = intent.getIntExtra("RESULT_CODE", 1000);

		String targetDPKey = intent.getStringExtra("TARGET");

		// On success, the first list entry with the target key is removed. A success for a key not
		// in pendingKills still removes it but does not shorten the wait.
		if (resultCode == 100) {
			if (this.locationInfos != null) {
				int count = this.locationInfos.size();
				for (int i = 0; i < count; i++) {
					try {
						if (targetDPKey.equals(this.locationInfos.get(i).mDPKey)) {
							this.locationInfos.remove(i);
							break;
						}
					} catch (Exception e) {
						if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
					}
				}
			}

		} else if (this.pendingKills.containsKey(targetDPKey)) {
			String failedName = this.pendingKills.get(targetDPKey).mDisplayName;
			this.failedDevices.put(targetDPKey, (!TextUtils.isEmpty(failedName)) ? failedName : "Unknown Device");
		}

		// Example: targets A and B. A succeeds, so it leaves the list and pendingKills holds {B}.
		// B fails, so failedDevices holds B's name, pendingKills is empty, the screen redraws and
		// the alert names B.
		if (this.pendingKills.containsKey(targetDPKey)) {
			this.pendingKills.remove(targetDPKey);
		}
		if (this.pendingKills.isEmpty()) {
			this.isRequesting = false;
			closeProgressDialog();
			refreshLocationList();
			if (!this.failedDevices.isEmpty()) {
				StringBuilder devices = new StringBuilder();
                // Names are joined with ", " in the map's key iteration order, not in request
                // order.
                for (String s : this.failedDevices.keySet()) {
                    if (devices.length() != 0) devices.append(", ");
                    devices.append(this.failedDevices.get(s));
                }
				String textMessage = "접속중인 네이트온의 " + buildLabelText("") + "에 실패했습니다. 다시 확인 후 시도해 주세요.";
				if (devices.length() != 0) textMessage = textMessage + "\n(" + devices.toString() + ")";
				showAlertDialog(getString(2131951665), textMessage);
			}
		}
	}

	// DPKey의 마지막 4자리가 저장된 접속위치 키와 같으면 현재 단말로 판단
	public final boolean isCurrentLocation(String locationDPKey, String loginID) {
		// A null or shorter-than-four-character key makes substring throw. The exception is logged
		// and the method returns false.
		String uuid = LoginUUIDPreference.getInstance(mContext).getSharedPrefLocationKey(this, loginID);
		try {
			if (locationDPKey.substring(locationDPKey.length() - 4).equals(uuid)) return true;
		} catch (Exception e) {
			AppLogger.logException(e);
		}
		return false;
	}
}
