/*
 * An AppCompatButton whose two-argument constructor, the one layout inflation uses, supplies
 * R.attr.customButtonSmallStyle as its default style attribute; the one- and three-argument
 * constructors pass their arguments through unchanged.
 */
package com.drabenia.android.brarinor.uc3.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.drabenia.android.brarinor.R;
import androidx.appcompat.widget.AppCompatButton;


public class CustomButtonSmall extends AppCompatButton {

    public CustomButtonSmall(Context context) {
        super(context);
    }

    public CustomButtonSmall(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.customButtonSmallStyle);
    }

    public CustomButtonSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
