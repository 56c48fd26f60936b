/*
 * Static navigation for the phone-ID join flow. It picks the next screen from the step number
 * stored in PhoneIdPreference. Most targets are started with FLAG_ACTIVITY_CLEAR_TOP, and the
 * calling activity is then finished. The password search screen is opened on top of the caller
 * instead.
 */
package app.lorvotix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.file.share.BrariNorUCNavi;

import com.drabenia.android.brarinor.join.phoneid.JoinAuthPhoneActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinAuthSmsActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinRegNameActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinRegUsedEmailActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinRegUsedPhoneActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinSearchPwdActivity;

public class PhoneIdNavigator {
    /**
     * The context must be an Activity. Otherwise the cast throws ClassCastException after the new
     * activity has already been started. CLEAR_TOP removes any activities above an existing
     * instance of the target.
     */
    public static void gotoActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    public static void gotoPhoneIdActivity(Context context) {
        // Step 0 opens phone authentication, steps 1 to 8 open SMS authentication and step 9 goes
        // to the main screen. A negative step or one above 9 returns to the start screen. For
        // example, step 5 opens JoinAuthSmsActivity.
        int phoneIdProcess = PhoneIdPreference.getInstance(context).getPhoneIdProcess(context);
        if (phoneIdProcess == 0) {
            gotoActivity(context, JoinAuthPhoneActivity.class);
        } else if (phoneIdProcess > 0 && phoneIdProcess < 9) {
            gotoActivity(context, JoinAuthSmsActivity.class);
        } else if (phoneIdProcess == 9) {
            gotoPhoneIdMainActivity(context);
        } else {
            BrariNorUCNavi.gotoStartActivity(context);
        }
    }

    /**
     * Does the same as gotoActivity with JoinAuthPhoneActivity.
     */
    public static void gotoPhoneIdJoinActivity(Context context) {
        Intent intent = new Intent(context, JoinAuthPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    public static void gotoPhoneIdJoinAuthSMSActivity(Context context) {
        gotoActivity(context, JoinAuthSmsActivity.class);
    }

    public static void gotoPhoneIdMainActivity(Context context) {
        String[] regInfo = PhoneIdPreference.getInstance(context).getRegInfo(context);
        String phoneId = "";
        // regInfo needs at least three entries to be used, and the phone id is read from index 1.
        // A two-element array is ignored even though index 1 exists.
        if (regInfo != null && regInfo.length > 2) {
            phoneId = regInfo[1];
        }
        // With a null or empty phone id nothing starts and the caller is not finished.
        if (phoneId != null && !"".equals(phoneId)) {
            BrariNorUCNavi.startBrariNorServiceBack(context, PhoneIdNavigator.class.getSimpleName(), phoneId);
            BrariNorUCNavi.gotoMainActivity(context);
        }
    }

    public static void gotoPhoneIdRegNameActivity(Context context) {
        gotoActivity(context, JoinRegNameActivity.class);
    }

    public static void gotoPhoneIdRegUsedEmailActivity(Context context) {
        gotoActivity(context, JoinRegUsedEmailActivity.class);
    }

    public static void gotoPhoneIdRegUsedPhoneActivity(Context context) {
        gotoActivity(context, JoinRegUsedPhoneActivity.class);
    }

    /**
     * There is no CLEAR_TOP flag and no finish, so the caller stays on the back stack beneath the
     * search screen.
     */
    public static void gotoPhoneIdSearchPwdActivity(Context context, boolean isAfterAuth) {
        Intent intent = new Intent(context, JoinSearchPwdActivity.class);
        intent.putExtra("IS_AFTER_AUTH", isAfterAuth);
        context.startActivity(intent);
    }

    /**
     * True for every stored step from 0 up, including 9 and values above it.
     */
    public static boolean isPhoneIdProcess(Context context) {
        return PhoneIdPreference.getInstance(context).getPhoneIdProcess(context) >= 0;
    }
}
