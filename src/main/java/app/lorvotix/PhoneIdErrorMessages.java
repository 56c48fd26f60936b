/*
 * Maps numeric result codes from phone-ID join, SMS and voice-call requests to localized messages.
 * Each getMessage method checks a few codes for one request. Unmatched codes fall back to
 * getPhoneIdJoinErrorMessage or to ErrorMessages.getMessage. getPhoneIdJoinErrorMessage itself
 * ends in a generic message that depends on the network state. No state is held, so any instance
 * gives the same results.
 */
package app.lorvotix;

import android.content.Context;

import app.action.ErrorMessages;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.R;

public class PhoneIdErrorMessages {
    public static final int ERROR_INVALID_EMAIL_NOT_MATCHED_EMAIL = 331;
    public static final int ERROR_INVALID_EMAIL_NOT_MATCHED_PASSWORD = 332;
    public static final int ERROR_INVALID_EMAIL_NOT_REGIST = 330;
    public static final int ERROR_INVALID_EXCESS_NOT_MATCHED_PASSWORD = 340;
    public static final int ERROR_INVALID_PHONEID_NOT_EXIST = 300;
    public static final int ERROR_INVALID_PHONE_NUMBER = 618;
    /**
     * ERROR_PHONEID_EMAIL_DUP and SMS_AUTHORIZED are both 101, so a check against either name
     * matches the same code.
     */
    public static final int ERROR_PHONEID_EMAIL_DUP = 101;
    public static final int ERROR_PHONEID_EMAIL_DUP_CHANAGE = 307;
    public static final int ERROR_PHONEID_INVALID_DATA = 201;
    public static final int ERROR_PHONEID_INVALID_NAME = 230;
    public static final int ERROR_SERVER_ERROR = 400;
    public static final int ERROR_SMS_DUP_PHONEID = 203;
    public static final int ERROR_SMS_EXCEED_REQUEST = 103;
    /**
     * ERROR_SMS_INPUT_TIMEOUT and ERROR_SMS_SEND_FAIL are both 615, so a check written with one
     * name also catches the other.
     */
    public static final int ERROR_SMS_INPUT_TIMEOUT = 615;
    public static final int ERROR_SMS_NOT_EXIST_ID = 202;
    public static final int ERROR_SMS_NOT_MATCH = 614;
    public static final int ERROR_SMS_SEND_AUTHNUM = 613;
    public static final int ERROR_SMS_SEND_FAIL = 615;
    public static final int ERROR_SMS_TICKET_ERROR = 301;
    /**
     * ERROR_SMS_WAITED_TIME and ERROR_VOICE_CALL_QUICK_REDEMAND are both 105.
     */
    public static final int ERROR_SMS_WAITED_TIME = 105;
    public static final int ERROR_VOICE_CALL_EXCEED_REQUEST = 104;
    public static final int ERROR_VOICE_CALL_QUICK_REDEMAND = 105;
    public static final int ERROR_VOICE_CALL_SEND_FAIL = 617;
    public static final int SMS_AUTHORIZED = 101;

    /**
     * Only codes 202, 614 and 615 get SMS-specific text here. Every other code goes straight to
     * ErrorMessages.getMessage, not to getPhoneIdJoinErrorMessage.
     */
    public String getMessage_AUTH_RES_SMS2(Context context, int i) {
        if (i == ERROR_SMS_NOT_EXIST_ID) {
            return context.getString(R.string.www3ctc_msg_sms_select);
        }
        if (i == ERROR_SMS_NOT_MATCH) {
            return context.getString(R.string.phoneid_sms_not_match_auth);
        }
        if (i == ERROR_SMS_SEND_FAIL) {
            return context.getString(R.string.phoneid_sms_send_fail);
        }
        return ErrorMessages.getMessage(context, i);
    }

    public String getMessage_UC3PID_REQUEST_SMS_NUMBER2(Context context, int i, String str) {
        if (i == ERROR_SMS_EXCEED_REQUEST) {
            return context.getString(R.string.exceed_request);
        }
        if (i == ERROR_SMS_WAITED_TIME) {
            return context.getString(R.string.phoneid_voicecall_must_wait_later);
        }
        return getPhoneIdJoinErrorMessage(context, i);
    }

    /**
     * Same as getMessage_UC3PID_REQUEST_SMS_NUMBER2 except for code 103, which maps to a different
     * string.
     */
    public String getMessage_UC3PID_REQUEST_SMS_NUMBER3(Context context, int i, String str) {
        if (i == ERROR_SMS_EXCEED_REQUEST) {
            return context.getString(R.string.phoneid_voicecall_app_number_error);
        }
        if (i == ERROR_SMS_WAITED_TIME) {
            return context.getString(R.string.phoneid_voicecall_must_wait_later);
        }
        return getPhoneIdJoinErrorMessage(context, i);
    }

    /**
     * Code 104 joins the title and message strings with a single space. For example, title "A" and
     * message "B" give "A B".
     */
    public String getMessage_UC3PID_REQUEST_VCALL_NUMBER2(Context context, int i) {
        if (i == ERROR_VOICE_CALL_EXCEED_REQUEST) {
            return context.getString(R.string.phoneid_voice_call_cw_title) + " " + context.getString(R.string.phoneid_voice_call_cw_msg);
        } else if (i == ERROR_VOICE_CALL_QUICK_REDEMAND) {
            return context.getString(R.string.phoneid_voice_call_quick_redemand);
        } else {
            return getPhoneIdJoinErrorMessage(context, i);
        }
    }

    /**
     * Unlike the request methods, unmatched codes here go to ErrorMessages.getMessage rather than
     * getPhoneIdJoinErrorMessage.
     */
    public String getMessage_UC3_SEND_AUTH_SMS_01(Context context, int i) {
        if (i == ERROR_SMS_EXCEED_REQUEST) {
            return context.getString(R.string.exceed_request);
        }
        if (i == ERROR_SMS_WAITED_TIME) {
            return context.getString(R.string.phoneid_voicecall_must_wait_later);
        }
        if (i == ERROR_INVALID_PHONE_NUMBER) {
            return context.getString(R.string.phoneid_not_supported_telecom);
        }
        if (i == ERROR_SMS_TICKET_ERROR) {
            // Code 301 is sent to ErrorMessages.getMessage as -1, so it gets whatever message that
            // method gives for -1, not the text getPhoneIdJoinErrorMessage uses for 301.
            return ErrorMessages.getMessage(context, -1);
        }
        if (i == ERROR_SMS_SEND_AUTHNUM) {
            return context.getString(R.string.phoneid_error_sms_send_fail);
        }
        if (i == ERROR_SMS_INPUT_TIMEOUT) {
            return context.getString(R.string.phoneid_sms_input_timeout);
        }
        if (i == ERROR_SMS_DUP_PHONEID) {
            return context.getString(R.string.phoneid_error_sms_send_default);
        }
        return ErrorMessages.getMessage(context, i);
    }

    /**
     * The codes are tested in order 104, 105, 617. Every other code gets the default voice-call
     * text, and this method never falls back to another method.
     */
    public String getMessage_VOICE_CW(Context context, int i) {
        return i == ERROR_VOICE_CALL_EXCEED_REQUEST ? context.getString(R.string.phoneid_voice_call_cw_title) : i == ERROR_VOICE_CALL_QUICK_REDEMAND ? context.getString(R.string.phoneid_voice_call_quick_redemand) : i == ERROR_VOICE_CALL_SEND_FAIL ? context.getString(R.string.phoneid_voice_call_send_fail) : context.getString(R.string.phoneid_error_voicecall_default);
    }

    public String getPhoneIdJoinErrorMessage(Context context, int i) {
        // Code 100 yields an empty string, so a caller that shows the result displays nothing.
        if (i == 100) {
            return "";
        } else if (i == ERROR_PHONEID_EMAIL_DUP) {
            return context.getString(R.string.phoneid_email_duplicated);
        } else {
            if (i == ERROR_PHONEID_EMAIL_DUP_CHANAGE) {
                return context.getString(R.string.phoneid_email_duplicated_old);
            }
            if (i == ERROR_INVALID_PHONEID_NOT_EXIST) {
                return context.getString(R.string.phoneid_invalid_phoneid_not_exist);
            }
            if (i == ERROR_SMS_TICKET_ERROR) {
                return context.getString(R.string.phoneid_right_called_email_address);
            }
            if (i == ERROR_PHONEID_INVALID_DATA) {
                return context.getString(R.string.phoneid_invalid_data);
            }
            if (i == ERROR_PHONEID_INVALID_NAME) {
                return context.getString(R.string.phoneid_invalid_name);
            }
            if (i == ERROR_INVALID_EMAIL_NOT_REGIST) {
                return context.getString(R.string.phoneid_invalid_email_not_regist);
            }
            if (i == ERROR_INVALID_EMAIL_NOT_MATCHED_EMAIL) {
                return context.getString(R.string.phoneid_invalid_email_not_matched_email);
            }
            if (i == ERROR_INVALID_EMAIL_NOT_MATCHED_PASSWORD) {
                return context.getString(R.string.phoneid_invalid_not_matched_old_password);
            }
            if (i == ERROR_SMS_NOT_MATCH) {
                return context.getString(R.string.phoneid_sms_not_match_auth);
            }
            // Because 615 also names ERROR_SMS_INPUT_TIMEOUT, timeout codes get the send-fail text
            // here.
            if (i == ERROR_SMS_SEND_FAIL) {
                return context.getString(R.string.phoneid_sms_send_fail);
            }
            if (i == ERROR_SERVER_ERROR) {
                return context.getString(R.string.phoneid_invalid_sever_error);
            }
            // Any code not matched above, including negatives, gets the service error text when
            // AndroidUtil reports a connection and the network error text otherwise.
            return AndroidUtil.isNetworkConnected(context) ? context.getString(R.string.error_occurrence_service) : context.getString(R.string.error_occurrence_network);
        }
    }

    /**
     * 614 and 615 resolve to the same strings the fallback gives for them. Every other code takes
     * the fallback.
     */
    public String getUC3PID_VERIFY_SMS_NUMBER2(Context context, int i) {
        if (i == ERROR_SMS_NOT_MATCH) {
            return context.getString(R.string.phoneid_sms_not_match_auth);
        }
        if (i == ERROR_SMS_INPUT_TIMEOUT) {
            return context.getString(R.string.phoneid_sms_send_fail);
        }
        return getPhoneIdJoinErrorMessage(context, i);
    }
}
