/*
 * Turns a view's context into one themed by the overlay that materialThemeOverlay names, then
 * reapplies the view's own android:theme, or the app theme attribute, on top so those values win
 * over the overlay's. When no overlay is set, or the context is already a wrapper with that same
 * overlay, the original context is returned, so repeated wraps do not stack.
 */
package app.theme;

import com.drabenia.android.brarinor.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayHelper {
    public static final int[] themeAttrs;
    public static final int[] materialOverlayAttrs;


    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray overlayArray = context.obtainStyledAttributes(attrs, materialOverlayAttrs, defStyleAttr, defStyleRes);
        int overlayResId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();
        boolean alreadyThemed;
        if (context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == overlayResId) {
            alreadyThemed = true;
        } else {
            alreadyThemed = false;
        }

        if (overlayResId != 0 && !alreadyThemed) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, overlayResId);
            // Read from the original context and attrs, not from the new wrapper.
            TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeResId = themeArray.getResourceId(0, 0);
            int appThemeResId = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            // fall back to the app theme attribute when android:theme is not set
            if (themeResId == 0) {
                themeResId = appThemeResId;
            }

            if (themeResId != 0) {
                themedContext.getTheme().applyStyle(themeResId, true);
            }

            return themedContext;
        } else {
            return context;
        }
    }

    static {
        // Order matters: index 0 is android:theme and index 1 the app theme, matching the
        // getResourceId calls in wrap.
        themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
        materialOverlayAttrs = new int[]{R.attr.materialThemeOverlay};
    }
}
