/*
 * Renders a custom emoticon preview as a toast. showCustomEmotPreview posts a
 * CustomEmoticonPreviewTask to the main looper, which inflates the toast layout and calls
 * applyCustomEmoticons. That method builds the emoticon spannable through EmoticonSpanManager,
 * sets it on the text view and shows the toast through showToastView. One Toast instance is kept
 * in the presenter and reused, so each preview swaps the view of the same toast.
 */
package app.emoticon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.download.EmoticonSpanListener;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

import java.util.ArrayList;

public class CustomEmoticonPresenter {
    /**
     * Created on the first showToastView call and kept; later calls only replace its view.
     */
    public Toast toast = null;
    public final int previewWidth;

    public CustomEmoticonPresenter(Activity activity) {
        // 100 dp converted to pixels once per presenter and passed to EmoticonSpanManager as the
        // width for the emoticon span.
        this.previewWidth = AndroidUtil.convertDipToPixel(activity, 100);
    }

    public static void applyCustomEmoticons(CustomEmoticonPresenter birdyPresenter, Activity activity, String text, SpannableTextView spannableTextView, View view) throws Exception {
        SpannableString spannableString;
        SpannableStringBuilder spannableStringBuilder;
        Spannable spannable;
        // Throws NullPointerException at once when the presenter is null, before any work is done.
        birdyPresenter.getClass();
        try {
            String loginCMN = LoginUtils.getLoginCMN(activity);
            spannableString = new SpannableString(text);
            spannableStringBuilder = new SpannableStringBuilder(spannableString);
            ArrayList<EmoticonSpanManager.CustomEmoticonMsg> arrayList = null;
            try {
                // A failed lookup is only logged; arrayList stays null and is still passed to the
                // span builder and to the text view.
                arrayList = EmoticonSpanManager.getInstance(activity).getCustomEmoticonMsgList(true, loginCMN, spannableStringBuilder);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            spannable = EmoticonSpanManager.getInstance(activity).getMsgCustomEmoticonSpannable(spannableTextView, arrayList, spannableStringBuilder, loginCMN, birdyPresenter.previewWidth, true, new EmoticonSpanListener(birdyPresenter, activity, view));
            spannableTextView.setCustomEmotList(arrayList);
            spannableTextView.setMsgType(160);
            spannableTextView.setSpanText(spannable, true);
            birdyPresenter.showToastView(activity, view);
        } catch (Exception e) {
            // Every failure in the steps above reaches the caller as a plain Exception with no
            // message or cause.
            throw new Exception();
        }
    }

    public final void showToastView(Activity activity, View view) {
        try {
            if (this.toast == null) {
                Toast makeText = new Toast(activity);
                this.toast = makeText;
                makeText.setGravity(Gravity.CENTER, 0, 0);
                this.toast.setDuration(Toast.LENGTH_SHORT);
                this.toast.setView(view);
            } else {
                this.toast.setView(view);
            }
            this.toast.show();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    public void showCustomEmotPreview(Activity rootActivity, View root, CustomEmoticonData customEmotData) {
        try {
            // Posting to the main looper lets this be called from any thread; the task runs later,
            // so a failure inside it is not caught here.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new CustomEmoticonPreviewTask(this, rootActivity, customEmotData));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
