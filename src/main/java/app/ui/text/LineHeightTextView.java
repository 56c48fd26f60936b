/*
 * A text view that, when the theme's textAppearanceLineHeightEnabled flag resolves true (the
 * default), reads line heights from styled attributes. At construction it wraps the context
 * through ThemeOverlayHelper and checks the view's own line height attributes. When they give no
 * value, it applies the line height from the view's text appearance. setTextAppearance repeats the
 * appearance lookup each time the appearance changes.
 */
package app.ui.text;

import app.res.AppAttr;
import app.res.AppStyleable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.theme.ThemeOverlayHelper;
import app.widget.EmoticonMsgModel;

import app.resutil.DimensionUtils;
import app.resutil.ThemeUtils;

public class LineHeightTextView extends EmoticonMsgModel {

	public LineHeightTextView(Context context) {
		this(context, null);
	}

	public LineHeightTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(ThemeOverlayHelper.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
		initLineHeight(attrs, defStyleAttr, 0);
	}

	@Deprecated
	public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(ThemeOverlayHelper.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
		initLineHeight(attrs, defStyleAttr, defStyleRes);
	}

	public final void initLineHeight(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		Context context = getContext();
		if (!ThemeUtils.resolveBoolean(context, AppAttr.textAppearanceLineHeightEnabled, true)) {
			return;
		}
		Resources.Theme theme = context.getTheme();
		TypedArray a = theme.obtainStyledAttributes(attrs, AppStyleable.MaterialTextView,
				defStyleAttr, defStyleRes);
		int[] lineHeightAttrs = {
				AppStyleable.MaterialTextView_android_lineHeight,
				AppStyleable.MaterialTextView_lineHeight
		};
		int lineHeight = -1;
		// The android: attribute is tried first, and the loop stops at the first non-negative
		// value. -1 means not found, so a 24px android:lineHeight skips the second attribute.
		for (int i=0; i<lineHeightAttrs.length && lineHeight < 0; i++) {
			lineHeight = DimensionUtils.getDimensionPixelSize(context, a, lineHeightAttrs[i], -1);
		}
		a.recycle();

		// The text appearance is read only when no attribute gave a value, and the attributes are
		// obtained again because the earlier array was recycled.
		if (lineHeight == -1) {
			a = theme.obtainStyledAttributes(attrs, AppStyleable.MaterialTextView,
					defStyleAttr, defStyleRes);
			int textAppearanceId = a.getResourceId(
					AppStyleable.MaterialTextView_android_textAppearance, -1);
			a.recycle();

			if (textAppearanceId != -1) {
				a =
						theme.obtainStyledAttributes(
								textAppearanceId, AppStyleable.MaterialTextAppearance);
				context = getContext();
				lineHeightAttrs = new int[] {
						AppStyleable.MaterialTextAppearance_android_lineHeight,
						AppStyleable.MaterialTextAppearance_lineHeight
				};
				lineHeight = -1;
				for (int i=0; i<lineHeightAttrs.length && lineHeight < 0; i++) {
					lineHeight = DimensionUtils.getDimensionPixelSize(context, a, lineHeightAttrs[i],
							-1);
				}
				a.recycle();
				// A negative result leaves the current line height unchanged.
				if (lineHeight >= 0) {
					setLineHeight(lineHeight);
				}
			}
		}
	}

	@Override
	public void setTextAppearance(Context context, int resid) {
		super.setTextAppearance(context, resid);
		if (!ThemeUtils.resolveBoolean(context, AppAttr.textAppearanceLineHeightEnabled, true)) {
			return;
		}
		TypedArray a = context.getTheme().obtainStyledAttributes(resid, AppStyleable.MaterialTextAppearance);
		// The dimension is resolved against the view's own context rather than the one passed in.
		context = getContext();
		int[] lineHeightAttrs = {
				AppStyleable.MaterialTextAppearance_android_lineHeight,
				AppStyleable.MaterialTextAppearance_lineHeight
		};
		int lineHeight = -1;
		for (int i=0; i<lineHeightAttrs.length && lineHeight < 0; i++) {
			lineHeight = DimensionUtils.getDimensionPixelSize(context, a, lineHeightAttrs[i], -1);
		}
		a.recycle();
		if (lineHeight >= 0) {
			setLineHeight(lineHeight);
		}
	}
}
