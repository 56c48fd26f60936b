/*
 * An EditText that rebuilds its current text with emoticon spans, blocks copy and cut when custom
 * emoticons are present, and sets the keyboard's action key. Both replace methods copy getText(),
 * pass the copy through EmoticonSpanManager and write the result back with setEditText, which
 * restores the selection. The login value read in each constructor goes into the custom emoticon
 * lookups, and their returned list is kept in customEmoticons. A close listener hears the back key
 * before the keyboard handles it. setDeleteText feeds a synthetic key press into the normal key
 * path.
 */
package com.drabenia.android.brarinor.uclib.extchar;

import app.emoticon.CloseImeListener;
import app.emoticon.EmoticonTextCallback;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.Toast;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.LoginUtils;
import app.prefs.SettingsManager;

import java.util.ArrayList;
import java.util.Iterator;

public class SpannableEditText extends EditText {
    /**
     * Set in each constructor after super and used for settings, toasts and every
     * EmoticonSpanManager lookup.
     */
    public Context context = null;

    /**
     * Read once at construction and passed to each custom emoticon lookup.
     */
    public String loginCmn = "";
    public CloseImeListener mOnCloseListener = null;
    /**
     * Last result of replacehBrariNorEmoticon; tagMsg holds the last result of replaceAllEmoticon.
     */
    public Spannable emotMsg = null;
    public Spannable tagMsg = null;
    /**
     * Replaced by the list returned from each applyCustomEmoticons call.
     */
    public ArrayList customEmoticons = new ArrayList();

    public SpannableEditText(Context context) {
        super(context);
        this.context = context;
        this.loginCmn = LoginUtils.getLoginCMN(context);
    }

    public SpannableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.loginCmn = LoginUtils.getLoginCMN(context);
    }

    public SpannableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.loginCmn = LoginUtils.getLoginCMN(context);
    }

    /**
     * One fixed IME value is used only when flag is true and the user's send-by-enter setting is
     * on. Every other case uses the other value, including flag true with the setting off.
     */
    public void setSendImeOption(boolean flag) {
        Context context = this.context;
        boolean isSend = SettingsManager.getInstance(context).getSettings(context).mSendByEnter;
        if (flag && isSend) {
            setImeOptions(268435460);
        } else {
            setImeOptions(268435457);
        }
    }

    public void setSearchImeOption() {
        // A third fixed value that replaces the current options rather than adding to them.
        setImeOptions(268435459);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // Clear IME_FLAG_NO_ENTER_ACTION so the action key stays active
        outAttrs.imeOptions &= -1073741825;
        return inputConnection;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Copy and cut share one check. The case has no break, so when no custom emoticon is found
        // it falls out of the switch to the default handling.
        switch (id) {
            case android.R.id.copy:
            case android.R.id.cut:
                // The whole text is checked, not the selection. Any custom emoticon blocks copying
                // even plain selected characters.
                Context context = this.context;
                String text = getText().toString();
                if (EmoticonSpanManager.getInstance(context).containsCustomEmoticon(text)) {
                    Toast.makeText(context, context.getString(R.string.custom_emoticon_msg_not_copy), Toast.LENGTH_SHORT).show();
                    // Returning true marks the item as handled, so the framework performs no copy
                    // or cut.
                    return true;
                }
        }
        return super.onTextContextMenuItem(id);
    }

    public boolean onTextContextMenuItemPass(int id) {
        // Goes straight to EditText's handling, bypassing the custom emoticon check in
        // onTextContextMenuItem.
        return super.onTextContextMenuItem(id);
    }

    /**
     * Only BrariNor emoticons are applied. emotMsg ends up holding the exact spannable set into the
     * view.
     */
    public void replacehBrariNorEmoticon() {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("이모티콘액티콘", "SpannableEditText refreshBrariNorEmoticon 원본텍스트 tagMsg==", getText());
        }
        // The field is updated at each stage, so if the manager call throws, it still holds the
        // plain copy.
        this.emotMsg = null;
        // SpannableString copies the text, so the manager works on a snapshot rather than the live
        // Editable.
        Spannable tagMsg = new SpannableString(getText());
        this.emotMsg = tagMsg;
        Spannable spannableText = EmoticonSpanManager.getInstance(this.context).getBrariNorEmoticonSpannable(tagMsg);
        this.emotMsg = spannableText;
        setEditText(spannableText);
    }

    /**
     * BrariNor emoticons are applied first, then custom emoticons on that result. tagMsg ends up
     * holding the final text.
     */
    public void replaceAllEmoticon() {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("이모티콘액티콘", "SpannableEditText refreshEmoticon 원본텍스트 tagMsg==", getText());
        }
        this.tagMsg = null;
        Spannable emotMsg = new SpannableString(getText());
        this.tagMsg = emotMsg;
        Spannable applyCustomEmoticons = EmoticonSpanManager.getInstance(this.context).getBrariNorEmoticonSpannable(emotMsg);
        this.tagMsg = applyCustomEmoticons;
        // Custom emoticons are applied on the text that already carries BrariNor spans, and the
        // result is what gets written back.
        Spannable spannableText = applyCustomEmoticons(applyCustomEmoticons);
        this.tagMsg = spannableText;
        setEditText(spannableText);
    }

    /**
     * Two builder copies of the input are made: the first feeds the custom emoticon list lookup,
     * and both go to the thumbnail call along with the original. The callback gathers entries into
     * customEntries, and each entry then applies its span to the returned spannable.
     */
    public final Spannable applyCustomEmoticons(Spannable spannable) {
        ArrayList<EmoticonSpanManager.CustomEmoticonEntry> customEntries = new ArrayList<>();
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
            SpannableStringBuilder builder2 = new SpannableStringBuilder(spannable);
            this.customEmoticons = EmoticonSpanManager.getInstance(this.context)
                    .getCustomEmoticonList(false, this.loginCmn, builder);
            spannable = EmoticonSpanManager.getInstance(this.context).getMyCustomEmoticonSpannableThumb(
                    true, false, builder, builder2, this.customEmoticons, true,
                    null, spannable, this.loginCmn, new EmoticonTextCallback(this, customEntries));
        } catch (Exception e) {
        }
        // After an exception in either call, spannable is still the input, and any entries already
        // gathered are applied to it.
        Iterator<EmoticonSpanManager.CustomEmoticonEntry> it = customEntries.iterator();
        while (it.hasNext()) {
            it.next().setSpan(spannable);
        }
        return spannable;
    }

    public void setEditText(Spannable spannable) {
        // The selection is read before setText and restored after it, because replacing the text
        // moves the cursor. The new text must reach endPos, or setSelection throws.
        int startPos = getSelectionStart();
        int endPos = getSelectionEnd();
        super.setText(spannable);
        setSelection(startPos, endPos);
    }

    public void setOnCloseListener(CloseImeListener listener) {
        this.mOnCloseListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener fires once on release. The event
        // still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && this.mOnCloseListener != null) {
            this.mOnCloseListener.onCloseIme();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setDeleteText() {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("이모티콘액티콘", "SpannableEditText setDeleteText=", getText().toString());
        }
        // Sends a key-down with code 67 through this view's own onKeyDown, so the deletion takes
        // the same path as a hardware key. No key-up follows.
        onKeyDown(67, new KeyEvent(0, 67));
    }
}
