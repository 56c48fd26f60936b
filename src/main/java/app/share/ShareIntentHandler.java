/*
 * Turns an incoming share Intent into a ShareData stored in the shareData field, or aborts by
 * showing a toast and finishing the activity. setShareData checks three cases in order: a data URI
 * whose host is "link" becomes info-message JSON built by buildInfoJson from values read through
 * getQueryValue; ACTION_SEND_MULTIPLE collects a list of stream URIs; anything else takes a single
 * URI plus text, email addresses or an embedded ShareData from the extras. Each rejection calls
 * finishShare with a string resource and returns false. Size limits differ by path: total query
 * length, UTF-8 byte length of the JSON, list count, or text character count.
 */
package app.share;

import app.file.share.SharedIntentHolder;

import app.media.FileUriUtils;

import app.async.StringUtil;

import app.util3.AndroidUtil;
import app.util3.CompatUtils;

import app.log.AppLogger;
import app.log.LogConfig;

import app.net.PacketUtil;

import androidx.core.app.ShareCompat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.net.scov.SCOVInfoContent;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgInfoData;
import com.drabenia.android.brarinor.uc3.share.data.ShareData;

import org.json.JSONException;

public class ShareIntentHandler {
    public final Activity activity;
    /**
     * Overwritten by each setShareData call that gets past the first checks, even on paths that
     * later return false; it keeps its previous value, null at first, when the intent has neither
     * extras nor a data URI.
     */
    public ShareData shareData;

    public ShareIntentHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Intent Url 을 조사하여 받는 키에 해당하는 값을 리턴.
     *
     * @param uri Intent Url
     * @param key 받는 키
     * @return 값이 존재하면 그 값을 리턴하고 (`applist` 키만 URL 디코딩함), 그렇지 않다면 빈 문자열을 리턴함.<br>
     * 필요한 키가 없으면 {@link IllegalArgumentException} throw
     */
    public static String getQueryValue(Uri uri, String key) {
        String val = uri.getQueryParameter(key);

        // Only the seven listed keys are required: a missing "title" throws, while a missing
        // "memo" returns "". Decoding of "applist" happens only when its value is non-empty.
        if (val == null || val.length() == 0) { // 값이 null 이거나 빈 문자열이면
            if ("href".equals(key) //
                    || "title".equals(key) //
                    || "srclink".equals(key) //
                    || "ver".equals(key) //
                    || "appid".equals(key) //
                    || "appver".equals(key) //
                    || "appname".equals(key)) {
                throw new IllegalArgumentException();
            } else {
                return "";
            }
        } else if ("applist".equals(key)) {
            val = PacketUtil.urlDecode(val);
        }
        return val;
    }

    /**
     * "정보" 메시지 Url 링크에서 Json 을 만든다.
     *
     * @param uri 공유 링크 Uri
     * @throws JSONException  json 설정 예외
     */
    public static String buildInfoJson(Uri uri) throws JSONException {
        // Each getQueryValue call runs before SCOVInfoContent is created, so the first missing
        // required key (title, href, appname, appid or appver) throws IllegalArgumentException and
        // no JSON is built. href and appname are each passed into two slots, and the six empty
        // strings fill the remaining slots.
        MsgInfoData infoData = new MsgInfoData(//
                getQueryValue(uri, "memo"), //
                getQueryValue(uri, "thimg"), //
                getQueryValue(uri, "title"), //
                getQueryValue(uri, "desc"), //
                getQueryValue(uri, "href"), //
                getQueryValue(uri, "appname"), //
                getQueryValue(uri, "href"), //
                "", "", "", "", "", "", //
                getQueryValue(uri, "appid"), //
                getQueryValue(uri, "appver"), //
                getQueryValue(uri, "appname"), //
                getQueryValue(uri, "applist"));

        // The JSON comes from a content object holding this single MsgInfoData, and a
        // JSONException from it propagates to the caller.
        SCOVInfoContent scov = new SCOVInfoContent();
        scov.addMsgInfoData(infoData);
        return scov.getJSON();
    }

    /**
     * 공유를 중단하고 액티비티를 종료한다.<br>
     *
     * @param message 토스트로 띄울 메시지. null 이거나 빈 문자열이면 토스트를 띄우지 않음.
     */
    public void finishShare(String message) {
        // The toast is shown before finish is called. The isFinishing check keeps finish from
        // running a second time if the activity is already finishing, and any exception from
        // finish is swallowed and only logged when logging is enabled.
        if (!TextUtils.isEmpty(message)) {
            AndroidUtil.showToast(activity, message);
        }

        try {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * 공유 Intent 를 분석하여 shareData 를 설정한다.
     *
     * @return true 공유하기 처리가 정상적으로 되었으면, false 예외등의 문제로 공유하기가 정상적으로 안되었으면.
     */
    public boolean setShareData(Intent intent) {
        // These start as "" but take whatever the Intent returns, which may be null; later
        // comparisons put the constant first so a null action or type does not throw.
        String action = "";
        String type = "";
        Bundle extras = null;
        Uri uri = null;
        if (intent != null) {
            action = intent.getAction();
            type = intent.getType();
            extras = intent.getExtras();
            uri = intent.getData();
        }

        // This block only logs the intent contents and does not change any state used below.
        if (LogConfig.LOG_ENABLE) {
            ShareCompat.IntentReader intentReader = ShareCompat.IntentReader.from(activity);
            if (intentReader != null) {
                AppLogger.i("공유", "ShareCompat.IntentReader isShareIntent=", intentReader.isShareIntent());
                AppLogger.i("공유", "ShareCompat.IntentReader isMultipleShare=", intentReader.isMultipleShare());
                AppLogger.i("공유", "ShareCompat.IntentReader isSingleShare=", intentReader.isSingleShare());
            }

            AppLogger.i("공유", "Intent.Action=", action);
            AppLogger.i("공유", "Intent.Type=", type);

            if (extras != null) {
                for (Object keyObj : extras.keySet()) {
                    String key = keyObj.toString();
                    AppLogger.i("공유", "Intent.Bundle.key=", key, ", value=", extras.get(key));
                }
            }
            if (uri != null) {
                AppLogger.i("공유", "Intent.Uri=", uri.toString());
                AppLogger.i("공유", "Intent.Uri.getScheme()=", uri.getScheme());
                AppLogger.i("공유", "Intent.Uri.getHosts()=", uri.getHost());
                AppLogger.i("공유", "Intent.Uri.getAuthority()=", uri.getAuthority());
                AppLogger.i("공유", "Intent.Uri.ver()=", uri.getQueryParameter("ver"));
            }
        }

        // 1. 먼저 link 호스트의 정보 공유를 처리한다.
        if ((uri != null) && "link".equals(uri.getHost())) {

            // 쿼리 값 길이의 합이 2000 을 넘으면 중단한다.
            shareData = new ShareData("text/x-brarinor-info");
            // Sums the lengths of nine decoded query values, leaving out "ver". For example, an
            // href of 1500 characters plus a title of 600 characters gives 2100, which is over
            // 2000 and aborts the share.
            int shareDataSize = 0;
            String temp = uri.getQueryParameter("href");
            if (temp != null) shareDataSize += temp.length();
            temp = uri.getQueryParameter("thimg");
            if (temp != null) shareDataSize += temp.length();
            temp = uri.getQueryParameter("title");
            if (temp != null) shareDataSize += temp.length();
            temp = uri.getQueryParameter("desc");
            if (temp != null) shareDataSize += temp.length();
            temp = uri.getQueryParameter("appname");
            if (temp != null) shareDataSize += temp.length();
            temp = uri.getQueryParameter("appid");
            if (temp != null) shareDataSize += temp.length();
            temp = uri.getQueryParameter("appver");
            if (temp != null) shareDataSize += temp.length();
            temp = uri.getQueryParameter("applist");
            if (temp != null) shareDataSize += temp.length();
            temp = uri.getQueryParameter("memo");
            if (temp != null) shareDataSize += temp.length();

            if (shareDataSize > 2000) {
                // SharedIntentHolder is cleared on every exit from the link path: explicitly
                // before the two early returns here, and by the finally block for everything after
                // them.
                SharedIntentHolder.getInstance().clearInstance();
                finishShare(activity.getString(2131954399));
                return false;
            }

            // 버전이 맞는지 검사한다.
            String version = uri.getQueryParameter("ver");
            // Needs an exact match with "1.0"; a missing ver gives null, which also fails.
            if (!"1.0".equals(version)) {
                SharedIntentHolder.getInstance().clearInstance();
                finishShare(activity.getString(2131954401));
                return false;
            }

            try {
                shareData.shareText = buildInfoJson(uri);
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.d("공유", "정보메세지 shareText=", shareData.shareText);
                }

                // UTF-8 바이트 크기로 비교한다.
                if ((shareData.shareText != null) //
                        && (StringUtil.getByteLength(shareData.shareText, "UTF-8") > 8000)) {
                    finishShare(activity.getString(2131954398));
                    return false;
                }
            } catch (IllegalArgumentException e) { // 필수 속성이 없으면 getQueryValue 에서 던지는 e
                finishShare(activity.getString(2131954400));
                return false;
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e("네이트온 공유 API", e);
                }

                finishShare(activity.getString(2131951713));
                return false;
            } finally {
                SharedIntentHolder.getInstance().clearInstance();
            }
            return true;
        }

        // 2. 안드로이드 기본 공유 중, 다중 공유이다.
        if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {

            // type may be null here. The stream list may be absent and stay null, which counts as
            // success; 50 URIs are allowed, and 51 abort the share.
            shareData = new ShareData(type);
            shareData.shareUriList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if ((shareData.shareUriList != null) && (shareData.shareUriList.size() > 50)) { // 50개 까지로 제한한다.
                finishShare(activity.getString(2131955031));
                return false;
            }

            if (shareData.shareUriList != null) {
                for (Uri shareUri : shareData.shareUriList) {
                    // Each URI is passed to FileUriUtils.setUriPermission together with the source
                    // intent.
                    FileUriUtils.setUriPermission(activity, intent, shareUri);
                }
            }
            return true;
        }

        // 3. 안드로이드 기본 공유이다.
        if ((extras == null) && (uri == null)) {
            return true;
        }

        // Reaching this point needs non-null extras or a non-null URI, which only happens when
        // intent was non-null, so intent is safe to dereference from here on.
        type = intent.getType();

        shareData = new ShareData(type);
        // The data URI wins over EXTRA_STREAM, and the stream extra is used only when it is
        // actually a Uri instance.
        if (uri == null) {

            if (extras != null) {
                Object tempObj = extras.get(Intent.EXTRA_STREAM);
                if (tempObj instanceof Uri) {
                    shareData.shareUri = (Uri) tempObj;
                }
            }

        } else {
            shareData.shareUri = uri;
        }

        if (shareData.shareUri != null) {
            FileUriUtils.setUriPermission(activity, intent, shareData.shareUri);
        }

        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("공유", "==> shareData.shareUri=", shareData.shareUri == null ? "null" : shareData.shareUri.toString());
            AppLogger.d("공유", "==> shareData.shareType=", shareData.shareType);
        }

        // 3.1 텍스트 공유
        if ((shareData.shareType != null) && shareData.shareType.startsWith("text/")) {
            if (extras != null) {
                String subject = extras.getString(Intent.EXTRA_SUBJECT);
                String text = null;
                Object tempTextObj = extras.get(Intent.EXTRA_TEXT);
                if (tempTextObj != null) {
                    // String.valueOf also accepts CharSequence extras such as styled text, not
                    // just String.
                    text = String.valueOf(tempTextObj);
                }

                if (LogConfig.LOG_ENABLE) {
                    AppLogger.i("공유", "subject=", subject);
                    AppLogger.i("공유", "text=", text);
                }

                // Fallbacks are tried in this order when the text is null or blank: EXTRA_EMAIL as
                // a String, then as a String[], then an embedded "ShareMsgData" ShareData.
                if (StringUtil.isNullOrBlank(text)) {
                    Object tempEmailObj = extras.get(Intent.EXTRA_EMAIL);

                    Object brarinorShareDataObj = CompatUtils.INSTANCE.getParcelableCompat(extras, "ShareMsgData", ShareData.class);

                    if (LogConfig.LOG_ENABLE) {
                        if (tempEmailObj != null) {
                            AppLogger.i("공유", "setNewTextShareData extraEmail=", tempEmailObj.getClass().getName());
                        }
                        if (brarinorShareDataObj != null) {
                            AppLogger.i("공유", "setNewTextShareData brarinorShareData=", brarinorShareDataObj.getClass().getName());
                        }
                    }

                    if (tempEmailObj instanceof String) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.i("공유", "setNewTextShareData extraEmail is String");
                        }
                        text = (String) tempEmailObj;

                    } else if (tempEmailObj instanceof String[]) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.i("공유", "setNewTextShareData extraEmail is String[]");
                        }
                        String[] addresses = (String[]) tempEmailObj;

                        StringBuilder stringBuilder = new StringBuilder();

                        // For example, {"a@x", "b@y"} builds "a@x;b@y;", and the trim turns it
                        // into "a@x;b@y". An empty array leaves the builder empty, so text keeps
                        // its null or blank value.
                        for (int i = 0, imax = addresses.length; i < imax; ++i) {
                            stringBuilder.append(addresses[i]).append(';');
                        }
                        if (stringBuilder.length() > 0) { // 문자열이 있으면 마지막 ';' 잘라준다.
                            stringBuilder.setLength(stringBuilder.length() - 1);
                            text = stringBuilder.toString();
                        }
                    } else if ((brarinorShareDataObj != null) && (brarinorShareDataObj instanceof ShareData)) {
                        ShareData temp = (ShareData) brarinorShareDataObj;
                        // Only shareFileData and shareUri are copied from the embedded ShareData,
                        // and a non-null shareUri replaces the one taken from the intent. If both
                        // are null, the share is aborted.
                        if ((temp.shareFileData != null) || (temp.shareUri != null)) {
                            if (temp.shareFileData != null) {
                                shareData.shareFileData = temp.shareFileData;
                            }

                            if (temp.shareUri != null) {
                                shareData.shareUri = temp.shareUri;
                            }
                        } else {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.i("공유", "setNewTextShareData shareFileData and shareUri are null");
                            }
                            finishShare(activity.getString(2131954058));
                            return false;
                        }
                    }
                }

                if (subject != null) {
                    // For example, subject "Hi" with text "there" gives "Hi\n\nthere". A non-null
                    // but blank text is still appended after the blank line.
                    shareData.shareText = (text != null) ? subject + "\n\n" + text : subject;

                } else {
                    shareData.shareText = text;
                }

                if (LogConfig.LOG_ENABLE) {
                    AppLogger.i("공유", "shareText=", shareData.shareText);
                }

                // Counts UTF-16 characters including the subject, unlike the byte count used on
                // the link path; 2501 characters abort the share.
                if ((shareData.shareText != null) && (shareData.shareText.length() > 2500)) {
                    finishShare(activity.getString(2131955030));
                    return false;
                }
            }

        } else { // 그냥 Uri 값만 올리기
            try {
                // A missing extra leaves forwardFileData unchanged. A failed read or a value of
                // another class is caught here and only logged, and the share still returns true.
                Object tempObj = intent.getParcelableExtra("ForwardMsgData");
                MsgFileData msgFileData = (MsgFileData) tempObj;
                if (msgFileData != null) {
                    shareData.forwardFileData = msgFileData;
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
            return true;
        }
        // Reached after the text branch finishes, including when extras were null and only
        // shareUri was set.
        return true;
    }
}
