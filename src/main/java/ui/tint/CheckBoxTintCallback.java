/*
 * Animation callback attached to a MaterialCheckBox's animated drawable that re-applies the
 * checkbox's tint at both ends of an animation. At the start it sets one solid color picked from
 * the tint list for checkBox.s. At the end it sets the whole ColorStateList back, so that later
 * state changes resolve their own colors.
 */
package ui.tint;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckBoxTintCallback extends Animatable2Compat.AnimationCallback {

    public final MaterialCheckBox checkBox;

    public CheckBoxTintCallback(MaterialCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);

        // When o is null the drawable keeps whatever tint it already had.
        ColorStateList colorStateList = checkBox.o;
        if (colorStateList != null) {
            DrawableCompat.setTintList(drawable, colorStateList);
        }
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        super.onAnimationStart(drawable);

        ColorStateList colorStateList = checkBox.o;
        if (colorStateList != null) {
            // Uses the list's default color when no entry matches checkBox.s.
            DrawableCompat.setTint(drawable, colorStateList.getColorForState(
                    checkBox.s,
                    colorStateList.getDefaultColor()));
        }
    }
}
