/*
 * Formats profile birth dates and open-mode labels, and reports what the login type allows. Birth
 * dates arrive as eight-digit strings with a calendar type. getBirthParsing splits them, and
 * formatBirthText turns the month and day into text from a string template. A calendar marker is
 * added unless the user logged in by phone ID. The class holds no state.
 */
package app.buddy.profile;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;

import app.async.NumberUtils;
import app.bridge.BrariNorUtil;
import app.file.share.PhoneIdNavigator;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;

import java.util.Arrays;

public final class ProfileInfoFormatter {
    
    public String getMyBirthString(Context context) {
        BrariNorUser brariNorUser = LoginUtils.getBrariNorUser(context);
        // Under phone-ID login the " (+)" or " (-)" marker is left off; every other login type
        // shows it.
        return BrariNorUtil.isPhoneIdByLoginType(context) 
            ? formatBirthText(context, false, brariNorUser.mWBirthday, brariNorUser.mWBirthdayClendarType)
            : formatBirthText(context, true, brariNorUser.mWBirthday, brariNorUser.mWBirthdayClendarType);
    }
    
    public String getBuddyBirthString(Context context, Buddy buddy) {
        // A null buddy or null birth becomes "" with calendar type 1; "" fails the length check in
        // getBirthParsing, so the result is "" as well.
        return BrariNorUtil.isPhoneIdByLoginType(context) 
            ? formatBirthText(context, false, buddy != null && buddy.birth != null ? buddy.birth : "", buddy != null ? buddy.birthCD : 1)
            : formatBirthText(context, true, buddy != null && buddy.birth != null ? buddy.birth : "", buddy != null ? buddy.birthCD : 1);
    }
    
    public String formatBirthText(Context context, boolean showSolarLunar, String birthday, int calendarType) {
        String result = "";
        try {
            int[] parsed = getBirthParsing(birthday, calendarType, -1, -1, -1, 1);
            // Month and day must both be positive; the -1 defaults returned for a bad string make
            // the method return "".
            if (parsed[1] <= 0 || parsed[2] <= 0) {
                return result;
            }
            String template = context.getString(2131954772);
            int month = parsed[1];
            int day = parsed[2];
            result = String.format(template, Arrays.copyOf(new Object[]{month, day}, 2));
            // The marker uses the raw calendarType, not the normalized parsed[3]: 1 gives " (+)"
            // and any other value gives " (-)". For example, "19900315" with type 2 formats month
            // 3 and day 15, then appends " (-)".
            return showSolarLunar 
                ? result + (calendarType == 1 ? " (+)" : " (-)")
                : result;
        } catch (Exception exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(exception);
            }
            return result;
        }
    }
    
    public int[] getBirthParsing(String birthday, int calendarType, int defaultYear, int defaultMonth, int defaultDay, int defaultCalendarType) {
        try {
            // Only strings of exactly 8 chars, read as yyyyMMdd, are parsed; null or any other
            // length returns the four defaults as given.
            if (birthday == null || birthday.length() != 8) {
                return new int[]{defaultYear, defaultMonth, defaultDay, defaultCalendarType};
            }
            int[] parsed = new int[4];
            String yearStr = birthday.substring(0, 4);
            // Each field goes to NumberUtils.toInteger with its own default. parsed[3] keeps only
            // a type of 1 or 2, so getCalType(0, 1) yields 1.
            parsed[0] = NumberUtils.toInteger(yearStr, defaultYear);
            String monthStr = birthday.substring(4, 6);
            parsed[1] = NumberUtils.toInteger(monthStr, defaultMonth);
            String dayStr = birthday.substring(6);
            parsed[2] = NumberUtils.toInteger(dayStr, defaultDay);
            parsed[3] = getCalType(calendarType, defaultCalendarType);
            return parsed;
        } catch (Exception exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(exception);
            }
            return new int[]{defaultYear, defaultMonth, defaultDay, defaultCalendarType};
        }
    }
    
    public int getCalType(int calendarType, int defaultType) {
        return calendarType == 1 || calendarType == 2 ? calendarType : defaultType;
    }
    
    public void gotoPhoneIdEmailSet(Context context) {
        // A valid email and a valid waiting email both lead to the email main screen; otherwise
        // the email setup screen opens with both flags false.
        if (LoginUtils.isValidEmail(context)) {
            PhoneIdNavigator.gotoPhoneIdEmailMainActivity(context);
        } else if (LoginUtils.isValidWaitEmail(context)) {
            PhoneIdNavigator.gotoPhoneIdEmailMainActivity(context);
        } else {
            PhoneIdNavigator.gotoPhoneIdEmailSetActivity(context, false, false);
        }
    }
    
    /**
     * Mobile change and birth change return opposite values of the same login-type check.
     */
    public boolean isMobileChangeAvailable(Context context) {
        return !BrariNorUtil.isPhoneIdByLoginType(context);
    }
    
    public boolean isBirthChangeAvailable(Context context) {
        return BrariNorUtil.isPhoneIdByLoginType(context);
    }
    
    public String getNoChangeBirthString(Context context) {
        String result = context.getString(2131954885);
        return result;
    }
    
    public String getEmptyBirthString(Context context) {
        String result = context.getString(2131954884);
        return result;
    }
    
    public String getEmptyPhoneString(Context context) {
        String result = context.getString(2131954906);
        return result;
    }
    
    public String getOpenModeText(Context context, String openMode) {
        String result;
        if (openMode == null) {
            result = context.getString(2131954729);
            return result;
        }
        // A one-char string hashes to its char code, so 66, 67 and 79 match "B", "C" and "O"; the
        // equals check then rules out other strings with the same hash.
        switch (openMode.hashCode()) {
            case 66:
                return openMode.equals("B") 
                    ? context.getString(2131954727) 
                    : context.getString(2131954729);
            case 67:
                return openMode.equals("C") 
                    ? context.getString(2131954728) 
                    : context.getString(2131954729);
            case 79:
                return openMode.equals("O") 
                    ? context.getString(2131954729) 
                    : context.getString(2131954729);
            // "O", null and any unknown value all give string resource 2131954729.
            default:
                return context.getString(2131954729);
        }
    }
}
