/*
 * Reads stored or device phone numbers, formats them for display, and checks sign-up and
 * account-edit form input. The boolean isActive checks test only length or a pattern. The
 * isInvalidSet methods chain those checks in a fixed order and return the string resource ID of
 * the first one that fails, or -1 when all pass, so callers must test for -1 before looking up a
 * message. Phone lookups prefer a saved preference value and fall back to the number read from the
 * device when the saved value is null or blank.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import app.lorvotix.PhoneIdPreference;

import app.intent.IntentFactory;

import app.prefs.PrefManager;

import app.async.StringUtil;

import com.drabenia.android.brarinor.R;

public class AccountValidator {
    
    /**
     * 전화번호 조회
     */
    public String getPhoneNumber(Context context, boolean isChangePhoneNumber) {
        // isChangePhoneNumber picks which preference key is read; both keys default to an empty
        // string, which the blank check below treats as absent.
        String strNum = isChangePhoneNumber ?
                PrefManager.getInstance().getValue(context, "PHONE_NUMBER_CHANGE","")
                : PrefManager.getInstance().getValue(context, "PHONE_NUMBER","");

        if(!StringUtil.isNullOrBlank(strNum)) {
            return strNum;
        } else {
            // Used whenever the stored value is null or blank, for example when nothing has been
            // saved yet.
            return StringUtil.getDevicePhoneNumber(context);
        }
    }

    // 번호 편집 전화번호 얻어오기
    public String getEditPhoneNumber(Context context) {
        // Same preference-then-device fallback as getPhoneNumber, but the source is
        // PhoneIdPreference rather than PrefManager.
        String strNum = PhoneIdPreference.getInstance(context).getPhoneNum(context);
        if (!StringUtil.isNullOrBlank(strNum)) {
            return strNum;
        }
        return StringUtil.getDevicePhoneNumber(context);
    }

    // 폰번호 표시용 국가번호 + 지역번호 구하기
    public String getDisplayPhoneNum(Context context) {
        String cc = PhoneIdPreference.getInstance(context).getCountyCodeNum(context); // 국가코드
        String phoneNum = PhoneIdPreference.getInstance(context).getPhoneNum(context);

        // Only a null or empty number returns early; a whitespace-only number still goes on to
        // formatting, and an empty country code is handled by the two-argument overload.
        if (phoneNum == null || "".equals(phoneNum)) {
            return "";
        }
        return getDisplayPhoneNum(cc, phoneNum);
    }

    //회원가입, 이메일 변경 폼 이메일 규칙 정보.
    // ID 4-100 글자.
    public boolean isActiveEmail(String email) {
        // Length is counted after trimming, so "  ab " counts as 2 characters and fails; the '@'
        // test is done by the isInvalidSetEmailMsg overloads, not here.
        if(email == null) return false;
        if(email.trim().length() < 4) return false;
        if(email.trim().length() > 100) return false;
        return true;
    }

    /**
     * Accepts 2 to 25 characters after trimming; inner spaces still pass here and are rejected
     * separately by isInvalidSetName.
     */
    public boolean isActiveName(String name) {
        if(name == null) return false;
        if(name.trim().length() < 2) return false;
        if(name.trim().length() > 25) return false;
        return true;
    }

    /**
     * Requires at least 3 characters after trimming, with no upper bound and no check on the
     * characters themselves.
     */
    public boolean isActivePhoneNum(String phone){
        if(phone == null) return false;
        if(phone.trim().length() < 3) return false;
        return true;
    }

    /**
     * Requires at least 4 characters after trimming, with no upper bound.
     */
    public boolean isActiveSmsNum(String sms){
        if(sms == null) return false;
        if(sms.trim().length() < 4) return false;
        return true;
    }

    /**
     * Passes when the whole string is 8 to 20 characters drawn from letters, digits and the listed
     * symbols, and contains at least two of those three classes. The three patterns cover letter
     * plus digit, letter plus symbol, and digit plus symbol. For example "abcd1234" matches the
     * first pattern, while "12345678" matches none. Space is not in the allowed set, so any
     * whitespace fails.
     */
    public boolean isActivePassword(String password) {
        if(password == null) return false;

        boolean b = password.matches("^(?=.*[a-zA-Z])(?=.*\\d)[0-9a-zA-Z!@#$%^&*()\\-_+|\\[\\]{}'\";:\\/?.>,<]{8,20}");
        if (b) return b;

        b = password.matches("^(?=.*[a-zA-Z])(?=.*[!@#$%^&*()\\-_+|\\[\\]{}'\";:\\/?.>,<])[0-9a-zA-Z!@#$%^&*()\\-_+|\\[\\]{}'\";:\\/?.>,<]{8,20}");
        if (b) return b;

        b = password.matches("^(?=.*\\d)(?=.*[!@#$%^&*()\\-_+|\\[\\]{}'\";:\\/?.>,<])[0-9a-zA-Z!@#$%^&*()\\-_+|\\[\\]{}'\";:\\/?.>,<]{8,20}");
        return b;
    }

    /**
     * Only null and empty are rejected; there is no trimming and no content rule, so any non-empty
     * old password is accepted.
     */
    public boolean isActiveOldPassword(String password) {
        if(password == null) return false;

        if (password.length() < 1)
            return false;

        return true;
    }

    /**
     * True when any whitespace character appears anywhere in the string; null gives false, the
     * same result as no whitespace.
     */
    public boolean isWhiteSpacePassword(String password) {
        if(password == null) return false;

        return password.matches(".*\\s+.*");
    }

    // 오류 메시지 문자열 리소스 ID 반환, 정상이면 -1
    public int isInvalidSetEmailMsg(Context context, String email) {
        // The short-circuit keeps contains from running on null, because isActiveEmail already
        // returns false for null.
        if (!isActiveEmail(email) || !email.contains("@")) {
            return 2131954525;
        }
        return -1;
    }

    /**
     * Checks the email first, then only that the password is non-empty; the first failing check
     * decides the returned ID.
     */
    public int isInvalidSetEmailMsg(Context context, String email, String password) {
        if (!isActiveEmail(email) || !email.contains("@")) {
            return 2131954525;
        }

        if (!isActiveOldPassword(password)) {
            return 2131954542;
        }
        return -1;
    }

    /**
     * Checks run in order: email, new password rule, confirm password rule, then equality. equals
     * cannot hit null here because isActivePassword already returned false for a null newPassword.
     */
    public int isInvalidSetEmailMsg(Context context, String email, String newPassword, String confirmPassword) {
        if (!isActiveEmail(email) || !email.contains("@")) {
            return 2131954525;
        }

        if (!isActivePassword(newPassword)) {
            return 2131954540;
        }

        if (!isActivePassword(confirmPassword)) {
            return 2131954541;
        }

        if (!newPassword.equals(confirmPassword)) {
            return 2131954542;
        }

        return -1;
    }

    public int isInvalidSetPhone(Context context, String phone) {
        if (!isActivePhoneNum(phone)) {
            return 2131954533;
        }
        return -1;
    }

    public int isInvalidSetName(Context context, String name) {
        if (!isActiveName(name)) {
            return 2131954531;
        }

        // Only the plain space character is tested here, so a tab inside a name still passes.
        // Leading or trailing spaces land here too, because isActiveName trims only for its length
        // count.
        if (name.contains(" ")) {
            return 2131954532;
        }

        return -1;
    }

    /**
     * The old password only has to be non-empty. The confirm password is not tested against the
     * strength rule, only for whitespace and for equality with the new one.
     */
    public int isInvalidSetPassword(Context context, String oldPassword, String newPassword,  String confirmPassword) {
        if (!isActiveOldPassword(oldPassword)) {
            return 2131954543;
        }

        if (!isActivePassword(newPassword)) {
            return 2131954540;
        }

        // newPassword has already passed a pattern that allows no whitespace, so only
        // confirmPassword can trigger this check.
        if (isWhiteSpacePassword(newPassword) || isWhiteSpacePassword(confirmPassword)) {
            return 2131954545;
        }

        if (!newPassword.equals(confirmPassword)) {
            return 2131954544;
        }

        return -1;
    }
    
    /**
     * Only numbers whose country code equals the Korean country code string resource are
     * validated. Any other code, including null, returns true, and so does any exception.
     */
    public boolean isVaildPhoneNumber(Context context, String cc, String phone) {
        //kr 만 인증, 11, 10자리 
        String krcc = context.getString(R.string.country_code_kr);
        try {
            if(!krcc.equals(cc)) {
                return true;
            } else {
                return isValidLocalPhoneNumber(phone);
            }
        } catch (Exception e) {
           return true;
        }
    }

    public String getDisplayPhoneNum(String cc, String phoneNum) {
        // Adds a leading "+" when it is missing, so "82" becomes "+82"; a null or empty code is
        // left as it is.
        if (!TextUtils.isEmpty(cc) && !cc.startsWith("+"))
            cc = "+".concat(cc);

        boolean isValidCc = !TextUtils.isEmpty(cc);

        String phone = StringUtil.getDisplayJoinAuthPhone(cc, phoneNum);
        // The code and the formatted number are joined with a space only when both are non-empty;
        // otherwise the formatted number is returned alone.
        return isValidCc && !TextUtils.isEmpty(phone) ? IntentFactory.join(cc, " ", phone) : phone;
    }

    /**
     * True only for a 10 or 11 character number that starts with one of the listed prefixes, for
     * example 010 followed by 8 digits (11 characters). A number starting with 020 fails, and a
     * null number throws inside the try and ends as false.
     */
    public boolean isValidLocalPhoneNumber(String phoneNumber) {
        try {
            String[] validPrefixes = new String[]{"010", "011", "016", "017", "018", "019"};

            for(int i = 0; i < validPrefixes.length; ++i) {
                String prefix = validPrefixes[i];
                if (phoneNumber.startsWith(prefix) && (phoneNumber.length() == 10 || phoneNumber.length() == 11)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }


        return false;
    }
    
}
