/*
 * An AppCompatButton whose two-argument constructor, the one layout inflation uses, supplies
 * R.attr.customButtonStyle as its default style attribute; the other two constructors pass their
 * arguments through unchanged.
 */
package com.drabenia.android.brarinor.uc3.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.drabenia.android.brarinor.R;
import androidx.appcompat.widget.AppCompatButton;


public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.customButtonStyle);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
