/*
 * Builds a press ripple drawn in the theme's colorControlHighlight and limited to a circle inset
 * from the view's edges.
 */
package drawables;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.color.MaterialColors;

public abstract class RippleDrawables {
    public static Drawable createRipple(int inset, Context ctx) {
        return buildRippleDrawable(ctx, inset);
    }

    private static Drawable buildRippleDrawable(Context ctx, int inset) {
        GradientDrawable grad = new GradientDrawable();
        // -1 is opaque white; only the mask's opaque area matters, not its hue.
        grad.setColor(-1);
        grad.setShape(GradientDrawable.OVAL);
        Drawable inseted = new InsetDrawable(grad, inset, inset, inset, inset);

        // Falls back to transparent when the theme lacks the attribute, which leaves the ripple
        // invisible.
        ColorStateList color = MaterialColors.getColorStateList(ctx, androidx.appcompat.R.attr.colorControlHighlight, ColorStateList.valueOf(Color.TRANSPARENT));

        // Null content draws nothing at rest, and the inset oval acts as the mask. Example: inset
        // 8 on a 48 by 48 view gives a 32 by 32 circle.
        return new RippleDrawable(color, null, inseted);
    }
}
