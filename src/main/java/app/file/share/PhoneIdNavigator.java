package app.file.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailChangeActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailSetActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailSetForceActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdPwdChangeActivity;

/**
 * PhoneId 사용자용 Navigator
 */
public class PhoneIdNavigator {

	public static final int PHONE_SET_EMAIL_SUCCESS = 1000;

	/**
	 * Phone_id 이메일 설정 화면 호출
	 */
	public static void gotoPhoneIdEmailSetActivity(Context context) {
		Intent intent = new Intent(context, PhoneIdEmailSetActivity.class);
		// SINGLE_TOP reuses the screen if it is already on top instead of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	/**
	 * With isFirst, context must be an Activity, otherwise the cast throws; the caller finishes
	 * after the start and drops out of the back stack.
	 */
	public static void gotoPhoneIdEmailSetActivity(Context context, boolean isFirst, boolean gotoProfile) {
		Intent intent = new Intent(context, PhoneIdEmailSetActivity.class);
		intent.putExtra("GOTO_PROFILE", gotoProfile);
		context.startActivity(intent);
		if (isFirst) {
			((Activity)context).finish();
		}
	}


	/***
	 * Phone_id 강제 이메일 설정 호출
	 * @param context
	 * @param mail: PhoneId 이메일 변경에서 이미 중복된 이메일로 강제 설정화면까지 전환할때 사용
	 * @param resultLauncher : 해당 Intent 를 사용하려는 곳의 Launcher, 없으면 startActivity 로 호출
	 */
	public static void gotoPhoneIdEmailSetForceActivity(Context context, String mail, ActivityResultLauncher resultLauncher) {
		Intent intent = new Intent(context, PhoneIdEmailSetForceActivity.class);
		// mail may be null when no duplicate email is being passed on.
		intent.putExtra("DUP_EMAIL", mail);

		// Only the launcher path delivers a result back to the caller; startActivity returns none.
		if (resultLauncher != null) {
			resultLauncher.launch(intent);
		}
		else {
			context.startActivity(intent);
		}

	}


	/**
	 * phone_id 비밀번호 변경 화면 호출
	 */
	public static void gotoPhoneIdPwdChangeActivity(Context context) {
		Intent intent = new Intent(context, PhoneIdPwdChangeActivity.class);
		context.startActivity(intent);
	}

	/**
	 * phone_id 이메일 변경 화면 호출
	 */
	public static void gotoPhoneIdEmailChangeActivity(Context context) {
		Intent intent = new Intent(context, PhoneIdEmailChangeActivity.class);
		context.startActivity(intent);
	}

	/**
	 * PhoneId MainActivity 호출(폰아이디 사용자용)
	 */
	public static void gotoPhoneIdEmailMainActivity(Context context) {
		Intent intent = new Intent(context, PhoneIdEmailActivity.class);
		context.startActivity(intent);
	}

}
