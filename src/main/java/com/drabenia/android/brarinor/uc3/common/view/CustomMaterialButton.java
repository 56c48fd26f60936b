/*
 * A MaterialButton whose two-argument constructor supplies R.attr.customMaterialButtonStyle as its
 * default style attribute, while the one- and three-argument constructors pass their arguments
 * through.
 */
package com.drabenia.android.brarinor.uc3.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;
import com.drabenia.android.brarinor.R;

public class CustomMaterialButton extends MaterialButton {

    public CustomMaterialButton(Context context) {
        super(context);
    }

    public CustomMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.customMaterialButtonStyle);
    }

    public CustomMaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
