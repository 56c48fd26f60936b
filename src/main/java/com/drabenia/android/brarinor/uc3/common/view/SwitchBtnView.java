/*
 * A button that acts as an on/off switch: the checked field and the selected state are always set
 * together. Attribute indices 1 and 2 from the SettingCustomLayout styleable feed initView. When
 * the text is empty, the label becomes ON or OFF; otherwise the given text is shown and index 2
 * only sets the state. The one-argument constructor skips initView, so such a view starts
 * unchecked with no label.
 */
package com.drabenia.android.brarinor.uc3.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.drabenia.android.brarinor.R;


import androidx.appcompat.widget.AppCompatButton;

public class SwitchBtnView extends AppCompatButton {

    /**
     * This field is read through isChecked and kept in step with setSelected by every method that
     * changes it.
     */
    public boolean checked = false;

    public SwitchBtnView(Context context) {
        super(context);
    }

    public SwitchBtnView(final Context context, AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (null != attrs) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingCustomLayout);
            // read but unused
            a.getText(4);
            // Index 2 holds the state and index 1 the label; the typed array is recycled before
            // initView runs.
            final CharSequence subText = a.getText(2);
            final CharSequence text = a.getText(1);
            a.recycle();

            initView(subText, text);
        }
    }

    public SwitchBtnView(Context context, AttributeSet attrs) {
        super(context, attrs,  R.attr.customSwitchButtonStyle);
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingCustomLayout);
            // read but unused
            a.getText(4);
            final CharSequence subText = a.getText(2);
            final CharSequence text = a.getText(1);
            a.recycle();
            initView(subText, text);
        }
    }

    public void initView(CharSequence subText, CharSequence text) {
        // With empty text the switch shows ON or OFF; for example, a state value "true" with no
        // text gives an ON label.
        if (TextUtils.isEmpty(text)) {
            setOnOff(subText);
        } else {
            // EX. android:text="강제 종료"
            if (subText != null && subText.equals("true")) {
                checked = true;
                setSelected(true);
                setText(text);
                setContentDescription(text);
            } else {
                checked = false;
                setSelected(false);
                setText(text);
                setContentDescription(text);
            }
        }
    }

    /**
     * This overload changes only checked and selected; it leaves the label and the view's enabled
     * state as they were.
     */
    public void setEnabled(CharSequence string) {
        if (string != null && string.equals("true")) {
            setButton(true);
        } else {
            setButton(false);
        }
    }

    private void setButton(boolean flag) {
        checked = flag;
        setSelected(flag);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The label and the content description always match the state, so accessibility reads ON or
     * OFF.
     */
    public void setOnOff(CharSequence string) {
        if (string != null && string.equals("true")) {
            checked = true;
            setSelected(true);
            final String on = "ON";
            setText(on);
            setContentDescription(on);
        } else {
            checked = false;
            setSelected(false);
            final String off = "OFF";
            setText(off);
            setContentDescription(off);
        }
    }
}
