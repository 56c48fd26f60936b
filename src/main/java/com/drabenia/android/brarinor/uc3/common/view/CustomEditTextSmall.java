/*
 * An extension of CustomEditText whose two-argument constructor uses
 * R.attr.customEditTextSmallStyle; each constructor still reaches initClearIcon through the
 * superclass, so the clear-icon behaviour is inherited.
 */
package com.drabenia.android.brarinor.uc3.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.drabenia.android.brarinor.R;

public class CustomEditTextSmall extends CustomEditText {

    public CustomEditTextSmall(Context context) {
        super(context);
    }

    public CustomEditTextSmall(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.customEditTextSmallStyle);
    }

    public CustomEditTextSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
