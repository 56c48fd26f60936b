/*
 * Builds the lists for the buddy invite and recommendation screens: address-book contacts and
 * recommended buddies are loaded into fields, pruned, and then filtered against the search text
 * held in mFilterText. A caller fills mContactBuddyList and mRecommendBuddyList with
 * updateContactBuddyList and updateRecommendList, sets the search text with setFiltering, and then
 * reads filteredContactBuddy and filteredRecommendBuddy. Both filtered methods share
 * isFilterMatch, which hides the user's own authenticated number and matches space-separated
 * keywords against names and phones. Contacts already known as buddies or as recommendations are
 * dropped, and contacts found in the SMS invite store are marked as sent.
 */
package app.buddy.invite;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import app.async.StringUtil;
import app.buddy3.BuddyManager;
import app.buddy3.SmsInviteDbManager;
import app.contact.ContactManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.phone.CountryMobileParsers;
import app.phone.PhoneMetadata;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import text.hangul.HangulMatcher;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.NOBuddyComparator;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import androidx.core.content.ContextCompat;

public class BuddyInviteFilter {
    public static final String TAG = "추천친구" + BuddyInviteFilter.class.getSimpleName();

    public static final String BUNDLE_KEY_IS_FORECED = "bundle_key_is_foreced";

    public final Context context;
    
    /**
     * Starts at -1 as an unset marker that the constructor replaces; filterContactBuddyList passes
     * it to the phone parser with each normalized number.
     */
    public int matchLimit = -1;
    public SmsInviteDbManager mSmsInviteDBManager;
    /**
     * Buddies keyed by mobile number, built by isBrariNorBuddy on first use and kept as long as it
     * has any entries.
     */
    public HashMap<String, Buddy> buddyByPhone = null;
    public ArrayList<RecommendBuddy> mRecommendBuddyList = null;
    public ArrayList<BuddyInviteData> mContactBuddyList = null;
    public PhoneMetadata phoneParser;
    /**
     * Current search text; null or empty makes isFilterMatch accept every entry except the user's
     * own number.
     */
    public String mFilterText = null;

    public BuddyInviteFilter(Context context) {
        this.context = context;
        if (mSmsInviteDBManager == null) {
            mSmsInviteDBManager = new SmsInviteDbManager(context);
        }
	if (phoneParser == null) {
	    // The parser is chosen by the country code the logged-in user authenticated with, so
	    // number checks follow that country.
	    phoneParser = CountryMobileParsers.getParser(LoginUtils.getBrariNorUser(context).getAuthCountryCode(context));
	}
	if (matchLimit == -1) {
	    matchLimit = 27;
	}
    }

    /**
     * 번호와 이름으로 일치하는 필터링 비교
     * 
     * @param authPhoneNum
     *            자신의 인증 번호
     * @param filteredText
     * @param name
     * @param phone
     * 
     * @return 일치 true, 불일치 false
     */
    public static boolean isFilterMatch(String authPhoneNum, String filteredText,
	    String name, String phone) {

	// The user's own number is rejected before any keyword test, so it never appears in results,
	// even with an empty search; an exception here is only logged.
	try {
	    if (!TextUtils.isEmpty(authPhoneNum)) {
		if (authPhoneNum.equals(phone)) {
		    return false;
		}
	    }
	} catch (Exception err) {
	    if (LogConfig.LOG_ENABLE) {
		AppLogger.logException(err);
	    } 
	}

	if (filteredText == null || "".equals(filteredText)) {
	    return true;
	}

	// 공백으로 구분된 검색어 하나라도 조건이 맞아야 한다. 
	final String[] keywords = filteredText.split(" ");
	// Keywords come from splitting on single spaces. Repeated spaces give empty keywords, which
	// are skipped.
	for (String keyword : keywords) {
	    if (keyword.isEmpty()) {
		continue;
	    }
	    try {
		// The name is tried by substring and by HangulMatcher before the phone. An exception skips only
		// the current keyword.
		if (!TextUtils.isEmpty(name)
			&& (name.contains(keyword) || HangulMatcher.isMatch(name, keyword))) {
		    return true;

		} else if (StringUtil.isMatchedMobile(keyword, phone)) {
		    return true;
		}
	    } catch (Exception err) {
		if (LogConfig.LOG_ENABLE) {
		    AppLogger.logException(err);
		}
	    }
	}
        
	// A text made only of spaces, such as "  ", splits into no keywords at all, so it reaches this
	// line and matches nothing.
	return false;
    }

    /**
     * 네이트온 친구 여부
     * 
     * @param buddyInviteData
     * @return
     */
    public final boolean isBrariNorBuddy(BuddyInviteData buddyInviteData) {
	
	// The map is filled from all buddies with a non-blank mobile only while it is null or empty,
	// so later calls reuse the first contents.
	if (buddyByPhone == null || buddyByPhone.isEmpty()) {
	    if (buddyByPhone == null) {
		buddyByPhone = new HashMap<String, Buddy>();
	    }
	    for (Buddy bt : BuddyManager.getInstance(context).getAllBuddies()) {
		try {
		    if (!StringUtil.isNullOrBlank(bt.mobile)) {
			 
			// A later buddy with the same mobile replaces the earlier one; only the key matters
			// for the lookup below.
			buddyByPhone.put(bt.mobile, bt);
		    }
		} catch (Exception err) {
		    if (LogConfig.LOG_ENABLE) {
			AppLogger.logException(err);
		    }
		}
	    }
	}
	// The lookup is by exact string, so the contact phone must be in the same form as the buddy's
	// stored mobile.
	return buddyByPhone.containsKey(buddyInviteData.phone);

    }

    /**
     * 전화번호 형식 및 네이트온 친구 필터링
     * 
     * @param buddyList 필터링할 목록, 결과로 내용이 바뀐다
     */
    public void filterContactBuddyList(ArrayList<BuddyInviteData> buddyList) {
	if (buddyList == null) {
	    return;
	}

	try {
	    // Survivors go into a separate list that is copied back at the end, because removing from
	    // the list while iterating it would throw.
	    ArrayList<BuddyInviteData> originList = buddyList;
	    ArrayList<BuddyInviteData> mNoOnBuddyList = new ArrayList<BuddyInviteData>();

	    for (BuddyInviteData invite : originList) {

		// 친구가 아닌 친구
		boolean isNoMatch = !isBrariNorBuddy(invite);
		if (isNoMatch) {

		    // 전화 번호 형식
		    boolean isPhoneNumberMatch = false;
		    try {
			String phone = invite.phone;
			// Only text made of digits, '-' and '+' is checked; "+82-10-1234" becomes "82101234"
			// before it reaches the parser together with matchLimit.
			if (phone.matches("[-+\\d]*")) {
			    phone = phone.replaceAll("\\D", "");
			    isPhoneNumberMatch = phoneParser.isMatches(phone, matchLimit);
			} else {
			    isPhoneNumberMatch = false;
			}
		    } catch (Exception err) {
			if (LogConfig.LOG_ENABLE) {
			    AppLogger.logException(err);
			}
		    }
		    
		    if (isPhoneNumberMatch) {
			mNoOnBuddyList.add(invite);
		    }
		}
	    }
	    // The caller's list is changed in place; an exception before this point leaves it
	    // untouched.
	    buddyList.clear();
	    buddyList.addAll(mNoOnBuddyList);
	} catch (Exception err) {
	    AppLogger.logException(err);
	}
    }

    /**
     * 검색어, 내전화번호,친구 필터링 하여 리턴한다.
     * 
     * @return
     */
    public ArrayList<BuddyInviteData> filteredContactBuddy() {
	Context context = this.context;
	ArrayList<BuddyInviteData> result = new ArrayList<BuddyInviteData>();

	try {
	    // Both lists must already be loaded; until then the result is empty even when contacts
	    // exist.
	    if (mRecommendBuddyList == null || mContactBuddyList == null) {
		return result;
	    }

	    String authPhoneNum = LoginUtils.getBrariNorUser(context).getAuthPhoneNum(context);

	    for (BuddyInviteData invite : mContactBuddyList) {

		try {
		    // Null entries and entries failing the search are skipped.
		    boolean isMatch = invite == null ? false : isFilterMatch(
			    authPhoneNum, mFilterText,
			    invite.name, invite.phone);
		    if (!isMatch) {
			continue;
		    }
		} catch (Exception err) {
		    if (LogConfig.LOG_ENABLE) {
			AppLogger.logException(err);
		    }
		    continue;
		}

		boolean isNotSend = false;
		try {
		    // A contact whose phone equals any recommended buddy's authPhoneNum is left out of the
		    // result; each contact scans the whole recommendation list.
		    for (RecommendBuddy recommend : mRecommendBuddyList) {
			try {
			    if (invite.phone == null) {
				continue;
			    }
			    if (invite.phone.equals(recommend.authPhoneNum)) {
				isNotSend = true;
				break;
			    }
			} catch (Exception err) {
			    if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(err);
			    }
			}
		    }
		} catch (Exception err) {
		    if (LogConfig.LOG_ENABLE) {
			AppLogger.logException(err);
		    }
		    continue;
		}

		if (!isNotSend) {
		    result.add(invite);
		}
	    }
	} catch (Exception err) {
	    if (LogConfig.LOG_ENABLE) {
		AppLogger.logErrorCause(TAG, err);
	    }
	}
	 
	return result;
    }

    public ArrayList<RecommendBuddy> filteredRecommendBuddy() {
        Context context = this.context;
        ArrayList<RecommendBuddy> result = new ArrayList<RecommendBuddy>();
 

        try {
	    if (mRecommendBuddyList != null) {
		// 현재 사용자 인증번호.
		String authPhoneNum = LoginUtils.getBrariNorUser(context).getAuthPhoneNum(context);
 
		for (RecommendBuddy buddy : mRecommendBuddyList) {
		    try {
			boolean match = buddy == null ? false : isFilterMatch(
			    authPhoneNum, mFilterText,
			    buddy.name, "%00".equals(buddy.authPhoneNum) ? "" : buddy.authPhoneNum);
			// Recommendations whose cmn already resolves to a buddy are dropped.
			if (match && BuddyManager.getInstance(context).getBuddyByCMN(buddy.cmn) == null) {
			    result.add(buddy);
			}
		    } catch (Exception err) {
			if (LogConfig.LOG_ENABLE) {
			    AppLogger.logException(err);
			}
		    }
		}
	    }
	} catch (Exception err) {
	    if (LogConfig.LOG_ENABLE) {
		AppLogger.logException(err);
	    }
	}
	 
        return result;
    }

    public ArrayList<BuddyInviteData> getContacteBuddyList() {
	try {
	    // Contacts are loaded and sorted only on the first call; later calls return the cached
	    // list, which filterContactBuddyList may already have pruned.
	    if (mContactBuddyList == null) {
		mContactBuddyList = ContactManager.getAllContacts(context);
		Collections.sort(mContactBuddyList, new NOBuddyComparator());
	    } 
	} catch (Exception err) {
	    // If loading fails the field can stay null, and null is returned.
	    AppLogger.logException(err);
	}
	 
	return mContactBuddyList;
    }

    public ArrayList<RecommendBuddy> getRecommendBuddyList() {
	Context context = this.context;
	// The stored sort preference goes to initRecommendedBuddies; mRecommendBuddyList is neither
	// read nor set here, which is left to updateRecommendList.
	boolean isResult =  PrefManager.getInstance()
		.getValue(context, "action_sort_recommend_friends", false);
	return BuddyManager.getInstance(context)
		.initRecommendedBuddies(isResult);
    }

    /**
     * SMS 초대를 보낸 적이 있는 주소록 친구에 발송 여부를 표시한다.
     * 
     * @param selectIds
     */
    public void updateContactBuddyInvite(ArrayList<BuddyInviteData> selectIds) {

	final HashSet<String> mSentSms = mSmsInviteDBManager.selectSmsInvite();

	if (selectIds == null) {
	    return;
	}

	for (BuddyInviteData data : selectIds) {
	    try {
		// Entries are only ever set to sent here; a flag that is already true is never reset.
		if (mSentSms.contains(data.phone)) {
		    data.isSend = true;
		}
	    } catch (Exception err) {
		if (LogConfig.LOG_ENABLE) {
		    AppLogger.logException(err);
		}
	    }
	}
	
    }

    public void updateContactBuddyList() {
	if (mContactBuddyList == null) {
	    mContactBuddyList = getContacteBuddyList();
	}

	if (LogConfig.LOG_ENABLE) {
	    ArrayList<BuddyInviteData> list = mContactBuddyList;

	    if (LogConfig.LOG_ENABLE) {
		final int length = list == null ? 0 : list.size();
		for (int i = 0; i < length; i++) {
		}
	    }
	}

	// Pruning runs first, so sent flags are set only on contacts that remain.
	filterContactBuddyList(mContactBuddyList);
	updateContactBuddyInvite(mContactBuddyList);
    }

    public void updateRecommendList() {
	mRecommendBuddyList = getRecommendBuddyList();

	if (LogConfig.LOG_ENABLE) {
	    ArrayList<RecommendBuddy> list = mRecommendBuddyList;

	    if (LogConfig.LOG_ENABLE) {
		final int length = list == null ? 0 : list.size();
		for (int i = 0; i < length; i++) {
		}
	    }
	}
    }

    /**
     * 필터링 검색어
     * 
     * @param keyword
     */
    public void setFiltering(CharSequence keyword) {
	if (keyword != null) {
	    mFilterText = keyword.toString();
	} else {
	    mFilterText = null;
	}
    }

    /**
     * 번들의 강제 여부 값을 읽고 번들을 비운다.
     * @param bundle
     * @return
     */
    public boolean isForced(Bundle bundle) {
	boolean isForced = false;
	if (bundle != null) {
	    isForced = bundle
			.getBoolean(BUNDLE_KEY_IS_FORECED, false);
	    // Clearing the bundle means a second call with the same bundle returns false.
	    bundle.clear(); 
	}
	return isForced;
    }

    /**
     * 이름 하이라이팅 처리
     * @param context
     * @param data
     * @return
     */
    public Spannable getSearchResultText(Context context, String data) {
	Object objData[] = { data };
	String message = this.context.getString(R.string.searching_result_is_no, objData);
	try {
	    // Styling runs from data.length() to the end of message; for data "kim" and a 20-character
	    // message, indexes 3 through 19 are styled.
	    int colorStart = data.length();
	    int colorEnd = message.length();
	    StyleSpan fontStyle = new StyleSpan(Typeface.NORMAL);
	    UnderlineSpan underline = new UnderlineSpan();
	    ForegroundColorSpan FontColor = new ForegroundColorSpan(ContextCompat.getColor(context,
		    R.color.underline));
	    // The size is 15 in density-independent pixels because the second argument is true.
	    AbsoluteSizeSpan FontAbsoulteSize = new AbsoluteSizeSpan(15, true);
	    SpannableString result = new SpannableString(message);
	    result.setSpan(fontStyle, colorStart, colorEnd,
		    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    result.setSpan(underline, colorStart, colorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    result.setSpan(FontColor, colorStart, colorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    result.setSpan(FontAbsoulteSize, colorStart, colorEnd,
		    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

	    return result;
	} catch (Exception error) {
	    if (LogConfig.LOG_ENABLE) {
		AppLogger.logException(error);
	    }
	    return new SpannableString("");
	}
    }
}
