/*
 * Receives a custom emoticon's bitmap once it is ready and either renders it straight into the
 * text field or queues the entry for later. The entry is rendered only when its text equals the
 * field's entire current text. The caller owns the pending list and decides when to drain it.
 */
package app.emoticon;

import android.graphics.Bitmap;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uclib.extchar.SpannableEditText;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.MyEmoticonCallback;

import java.util.ArrayList;

public final class EmoticonTextCallback implements MyEmoticonCallback {
    public final SpannableEditText textField;
    public final ArrayList pendingEmoticons;

    public EmoticonTextCallback(SpannableEditText textField, ArrayList pendingEmoticons) {
        this.textField = textField;
        this.pendingEmoticons = pendingEmoticons;
    }

    @Override
    public void onMyCustomEmoticonCallback(EmoticonSpanManager.CustomEmoticonEntry entry, Bitmap bitmap) {
        SpannableEditText textField = this.textField;
        boolean matches;
        // Any exception during the comparison, such as a null text, counts as a mismatch, so the
        // entry is queued rather than lost.
        try {
            matches = entry.getText().equals(textField.getText().toString());
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            matches = false;
        }
        if (matches) {
            // Replaces the whole field text with the spannable form, so the plain text becomes the
            // rendered emoticon.
            textField.setText(entry.getSpannableStr(textField));
            return;
        }
        pendingEmoticons.add(entry);
    }
}
