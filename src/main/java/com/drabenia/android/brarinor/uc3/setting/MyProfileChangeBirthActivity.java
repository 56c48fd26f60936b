/*
 * Lets the user view and change their birthday, which is month and day plus a solar or lunar
 * calendar type, and who may see it. Tapping the birthday row opens a DatePickerDialog with its
 * year field hidden. Tapping the open mode row opens a three-choice list. Both changes go out as
 * REQUEST_SETTING local broadcasts. A BirthSettingResponseReceiver is registered only between
 * onResume and onPause, and handleSettingResponse treats both reply commands the same way: on
 * success it reloads userProfile through updateViews, and on failure it shows an error dialog.
 * updateViews must run before either row can be tapped, because both click paths read userProfile.
 */
package com.drabenia.android.brarinor.uc3.setting;

import Uxpp.UC.R;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.util.DateConverter;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.lib.log.DebugLog;
import com.drabenia.android.brarinor.lib.util.CalendarUtil;
import com.drabenia.android.brarinor.lib.data.user.UserInfo;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.service.data.AccountInfo;
import com.drabenia.android.brarinor.uclib.service.error.ErrorMessage;

import java.lang.reflect.Field;
import androidx.appcompat.app.AlertDialog;

/**
 * 설정 > 나의 생일 변경
 */

public class MyProfileChangeBirthActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * Reloaded from AccountInfo in each updateViews call, which runs on every resume and after
	 * each successful reply.
	 */
	UserInfo userProfile = null;
	/**
	 * Set from the stored calendar type each time the date picker opens, and sent with both
	 * birthday and open mode requests.
	 */
	int birthType = 1; 				//1: 양력, 2: 음력	(default는 양력)

	private TextView birthText = null;
	private RelativeLayout birthChangeLayout = null;
	private ImageView birthArrowImage = null;
	private RelativeLayout openModeChangeLayout = null;
	private TextView openModeText = null;

	/**
	 * Set when either dialog opens, and blocks both rows from opening another dialog while it is
	 * true.
	 */
	boolean isDialogOpen = false;	//다이얼로그가 열려있는지 구분
	private DatePickerDialog datePickerDialog = null;
	private DatePickerDialog.OnDateSetListener dateSetListener = new BirthDateSetListener(this);

	/**
	 * 이벤트를 수신할 receiver
	 */
	private BirthSettingResponseReceiver settingResponseReceiver = null;

	/**
	 * 선택한 생일로 변경을 요청한다.
	 */
	void requestChangeBirth(int month, int day) {
		// The month and day are passed through unchanged. No network check or progress dialog is
		// done here.
		Intent i = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
		i.putExtra("ACTION_COMMAND", "SETTING_CHANGE_BIRTH");
		//생년은 사용하지 않으므로 고정값을 보낸다.
		i.putExtra("BirthYear", 1970);
		i.putExtra("BirthMonth", month);
		i.putExtra("BirthDay", day);
		i.putExtra("BirthType", this.birthType);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
	}

	/**
	 * 설정 요청에 대한 응답을 처리한다.
	 */
	void handleSettingResponse(Intent intent) {
		try {
			String action = intent.getAction();
			if(action == null || !"com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".equals(action)) {
				return;
			}

			// If the command extra is missing, compareTo throws and the catch below drops the
			// reply.
			String command = intent.getStringExtra("ACTION_COMMAND");
			if(command.compareTo("SETTING_CHANGE_BIRTH_OPEN_MODE") == 0
					|| command.compareTo("SETTING_CHANGE_BIRTH") == 0) {
				int resultCode = intent.getIntExtra("RESULT_CODE", 100);
				DebugLog.logDebug();
				// A missing RESULT_CODE defaults to 100, which counts as success. The progress
				// dialog is closed on both paths, since changeOpenMode opened it.
				if(resultCode == 100) {
					this.updateViews();
					this.closeProgressDialog();
				} else {
					String message = ErrorMessage.getMessage(this, resultCode);
					this.closeProgressDialog();
					this.showAlertDialog(this.getString(R.string.error), message);
				}
			}
		} catch (Exception e) {
			// 응답 처리 중 발생한 오류는 무시한다.
		}
	}

	/**
	 * 선택한 생일 공개 범위로 변경을 요청한다.
	 */
	void changeOpenMode(int which) {
		// Maps the list position to a mode code: 0 gives "O", 1 gives "B" and 2 gives "C". Any
		// other position keeps the default "O".
		String openMode = "O";
		switch(which) {
			case 0:
				openMode = "O";
				break;
			case 1:
				openMode = "B";
				break;
			case 2:
				openMode = "C";
				break;
		}

		// Nothing is sent when the chosen mode equals the stored one or when mIsSending is set.
		// For example, choosing position 1 while birthOpenMode is "B" returns here.
		if(openMode.equals(this.userProfile.birthOpenMode) || mIsSending) {
			return;
		}

		if(!AndroidUtil.isNetworkConnected(mContext)) {
			showToast(R.string.error_network);
			return;
		}

		Intent i = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
		i.putExtra("ACTION_COMMAND", "SETTING_CHANGE_BIRTH_OPEN_MODE");
		i.putExtra("BirthType", this.birthType);
		i.putExtra("OpenMode", openMode);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
		// The progress dialog is shown only after the broadcast has been sent, and
		// handleSettingResponse closes it.
		showProgressDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.setting_myprofile_birth);

		//title을 설정한다.
		TitleLayout titleLayout = (TitleLayout) this.findViewById(R.id.layout_comm_title);
		titleLayout.init(this, R.string.setting_my_birth_title);

		birthChangeLayout = 				(RelativeLayout)this.findViewById(R.id.setting_birth_change_layout);			birthChangeLayout.setOnClickListener(this);
		birthText = 						(TextView)this.findViewById(R.id.setting_birth_text);
		birthArrowImage = 					(ImageView)this.findViewById(R.id.setting_birth_arrow);

		openModeChangeLayout = 				(RelativeLayout)this.findViewById(R.id.setting_birth_open_mode_change_layout);	openModeChangeLayout.setOnClickListener(this);

		openModeText = 						(TextView)this.findViewById(R.id.setting_birth_open_mode_text);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Replies are received only while resumed, and updateViews reloads the profile on every
		// resume in case a reply was missed while paused.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");

		this.settingResponseReceiver = new BirthSettingResponseReceiver(this);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(this.settingResponseReceiver, intentFilter);

		this.updateViews();
	}

	@Override
	public void onPause() {
		super.onPause();

		if(this.settingResponseReceiver != null) {
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this.settingResponseReceiver);
			this.settingResponseReceiver = null;
		}

		//열려 있는 날짜 선택 다이얼로그를 닫는다.
		if( datePickerDialog != null &&	datePickerDialog.isShowing() ) {
			// The picker is dismissed and its reference dropped on pause, so a later tap builds a
			// new dialog.
			datePickerDialog.dismiss();
			datePickerDialog = null;
		}
	}

	/**
	 * 저장된 생년월일을 {년, 월, 일, 양/음력} 배열로 반환한다.
	 */
	private int[] resolveBirthParts(int defaultYear, int defaultMonth, int defaultDay) {
		int values[] = null;

		// birthDate is expected as eight digits in year, month, day order. A null value or any
		// other length yields the default values and calendar type 1.
		if(this.userProfile == null || this.userProfile.birthDate == null
				|| this.userProfile.birthDate.length() != 8) {
			values = new int[] { defaultYear, defaultMonth, defaultDay, 1 };
		} else {
			// Each part that fails to parse falls back to its own default, so only that one field
			// is replaced.
			int year = DateConverter.parseInt(this.userProfile.birthDate.substring(0, 4),defaultYear);
			int month = DateConverter.parseInt(this.userProfile.birthDate.substring(4, 6),defaultMonth);
			int day = DateConverter.parseInt(this.userProfile.birthDate.substring(6),defaultDay);
			int calType = this.userProfile.birthCalendarType;
			// Calendar types other than 1 (solar) or 2 (lunar) are normalized to 1.
			if(calType != 1 && calType != 2) {
				calType = 1;
			}
			values = new int[] {year, month, day, calType };
		}
		return values;
	}

	/**
	 * 생일 형식을 가져옴
	 */
	private String getBirthText(boolean needCalendarText) {
		// With -1 as every default, a missing or unparsable month or day is detected below and
		// shown as the empty-birthday text.
		int[] values = this.resolveBirthParts(-1, -1, -1);

		String text = null;
		if(values[1] == -1 || values[2] == -1) {
			text = this.getString(R.string.setting_my_birth_text_empty);
		} else {
			text = String.format(this.getString(R.string.setting_login_birth), values[1], values[2]);
			if(needCalendarText) {
				// The raw profile type is used here rather than the normalized one, so only type 1
				// gets "(+)" and every other type gets "(-)".
				text += (this.userProfile.birthCalendarType == 1 ? "(+)" : "(-)");
			}
		}
		return text;
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()) {
			case R.id.setting_birth_open_mode_change_layout:
				if(isDialogOpen) {
					break;
				}
				this.closeAlertDialog();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				// The inverse of the mapping in changeOpenMode: "B" gives 1, "C" gives 2, and
				// null, "O" or any other value gives 0.
				int checked = 0;
				String str = this.userProfile.birthOpenMode;
				if(str != null && !str.equals("O")) {
					if(str.equals("B")) {
						checked = 1;
					} else if(str.equals("C")) {
						checked = 2;
					}
				}
				builder.setSingleChoiceItems(R.array.openMode, checked,
						new OpenModeSelectListener(this));

				builder.setTitle(this.getString(R.string.setting_etc_open_mode_title));
				// The cancel listener receives this activity. isDialogOpen is set after show and
				// is not cleared anywhere in this class.
				builder.setOnCancelListener(new OpenModeDialogListener(this));
				this.mAlertDialog = builder.create();
				this.mAlertDialog.show();

				isDialogOpen = true;
				break;
			case R.id.setting_birth_change_layout:
				if(isDialogOpen) {
					break;
				}

				//오픈 기간 이전에는 생일을 변경할 수 없다.
				boolean isBetaPeriod = (CalendarUtil.isBirthEditable(mContext) ? true:false);
				// The picker opens only while CalendarUtil.isBirthEditable allows it. Otherwise
				// the tap does nothing, and updateViews has already hidden the arrow.
				if(!isBetaPeriod) {
					break;
				}

				// Without a valid stored birthday, the picker starts at year 2000, month 1, day 1.
				int[] values = this.resolveBirthParts(2000, 1, 1);

				// DatePickerDialog expects a zero-based month, so a stored month of 12 is passed
				// as 11.
				this.datePickerDialog = new DatePickerDialog(this, dateSetListener,values[0],values[1]-1,values[2]);

				//생년은 사용안하므로 안보이게 한다.
				try {
					// Uses reflection to read the dialog's mDatePicker field and hide any field
					// named mYearPicker or mYearSpinner. If one of the four caught exceptions is
					// thrown, it is only logged and the dialog opens with the year still visible.
					Field datePickerDialogField =
							datePickerDialog.getClass().getDeclaredField("mDatePicker");
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker)
							datePickerDialogField.get(datePickerDialog);
					Field datePickerFields[] =
							datePicker.getClass().getDeclaredFields();
					for (Field datePickerField : datePickerFields) {
						if ("mYearPicker".equals(datePickerField.getName())
								||
								"mYearSpinner".equals(datePickerField.getName())) {
							datePickerField.setAccessible(true);
							Object yearPicker =
									datePickerField.get(datePicker);
							((View) yearPicker).setVisibility(View.GONE);
						}
					}
				}  catch (SecurityException e) {
					DebugLog.logException(); }
				catch (IllegalArgumentException e) {
					DebugLog.logException(); }
				catch (IllegalAccessException e) {
					DebugLog.logException(); }
				catch (NoSuchFieldException e) { DebugLog.logException(); }

				// 커스텀 헤더뷰를 만들고 다이얼로그의 헤더뷰로 설정
				this.birthType = values[3];
				LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
				View customView = inflater.inflate(R.layout.date_picker_dialog_title,(ViewGroup) findViewById(R.id.date_picker_dialog_header));
				Button header_btn = (Button) customView.findViewById(R.id.date_picker_dailog_header_btn);

				if(birthType == 1) header_btn.setText(R.string.setting_etc_birth_solar);
				else header_btn.setText(R.string.setting_etc_birth_lunar);
				// The toggle listener receives both this activity and the header button.
				header_btn.setOnClickListener(new BirthTypeToggleListener(this, header_btn));

				datePickerDialog.setCustomTitle(customView);
				datePickerDialog.setOnDismissListener(new BirthDialogDismissListener(this));

				datePickerDialog.show();

				isDialogOpen = true;
				break;
		}
	}

	/**
	 * 이벤트를 수신하여 화면을 갱신한다.
	 */
	final void updateViews() {

		// Reloads the profile first, because both the text and the open mode below, as well as the
		// click handlers, read this field.
		userProfile = AccountInfo.getUserProfile(mContext);

		//----------------------------------------------------------------------------
		// 생년월일
		//JOIN_BIRTH 오픈 기간 이전에는 화면 비활성화 시킴
		boolean isBetaPeriod = (CalendarUtil.isBirthEditable(mContext) ? true:false);
		// While the birthday is editable, the text has no calendar suffix and the arrow is shown.
		// Otherwise the suffix is added and the arrow is hidden.
		if(isBetaPeriod) {
			String bText = this.getBirthText(false);

			birthText.setText(bText);
			birthArrowImage.setVisibility(View.VISIBLE);
		} else {
			String text = this.getBirthText(true);

			birthText.setText(text);
			birthArrowImage.setVisibility(View.GONE);
		}

		String openModeText = null;
		String userProfileOpenMode = this.userProfile.birthOpenMode;
		if(userProfileOpenMode != null) {
			if (userProfileOpenMode.equals("O")) {	//생일 표시 공개
				openModeText = this.getString(R.string.setting_etc_open_mode_o);
			} else if (userProfileOpenMode.equals("B")) {//나의 친구에게만 비공개도 월/일 만 표시
				openModeText = this.getString(R.string.setting_etc_open_mode_b);
			} else if (userProfileOpenMode.equals("C")) {	//생일 표시 비공개
				openModeText = this.getString(R.string.setting_etc_open_mode_c);
			}
		}
		// A null or unrecognized mode leaves openModeText null, which is what gets set on the
		// view.
		this.openModeText.setText(openModeText);

	}
}
