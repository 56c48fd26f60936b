/*
 * Connects a TextView to the emoji2 EmojiTextViewHelper: the helper is built for the view, and
 * applyAttributes reads the AppCompat emojiCompatEnabled attribute to switch emoji support on or
 * off. The remaining methods pass all-caps, enabled state and transformation wrapping straight to
 * the helper.
 */
package app.widget;

import android.content.res.TypedArray;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public final class EmojiTextHelper {

    public final TextView textView;
    public final EmojiTextViewHelper emojiTextViewHelper;

    public EmojiTextHelper(TextView view) {
        this.textView = view;
        emojiTextViewHelper = new EmojiTextViewHelper(view, false);
    }

    public final void applyAttributes(AttributeSet set, int styleAttributeResId) {
        TypedArray attributes = textView.getContext().obtainStyledAttributes(set, R.styleable.AppCompatTextView, styleAttributeResId, 0);

        boolean enabled;
        try {
            int index = R.styleable.AppCompatTextView_emojiCompatEnabled;
            // A missing attribute defaults to enabled, so emoji support stays on unless the layout
            // or style sets it false.
            if (attributes.hasValue(index)) {
                enabled = attributes.getBoolean(index, true);
            } else {
                enabled = true;
            }
        } finally {
            // Recycling in finally releases the TypedArray even if reading throws; the flag is
            // applied only after release.
            attributes.recycle();
        }

        // Without a readable attribute array, obtainStyledAttributes or reading throws before the
        // helper's state is touched.
        setEmojiEnabled(enabled);
    }

    public final void setAllCapsEnabled(boolean enabled) {
        emojiTextViewHelper.setAllCaps(enabled);
    }

    public final void setEmojiEnabled(boolean enabled) {
        emojiTextViewHelper.setEnabled(enabled);
    }

    public boolean isEnabled() {
        return emojiTextViewHelper.isEnabled();
    }

    public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        return emojiTextViewHelper.wrapTransformationMethod(method);
    }
}
