/*
 * Manages the caption row under a TextInputLayout, which shows error text in state 1, helper text
 * in state 2 and neither in state 0. Caption views go into a horizontal row built on first use:
 * index 0 or 1 share a weighted frame that fills the leftover width, and any other index is
 * appended after it. setCaptionState moves between states either at once or through an AnimatorSet
 * that fades the old caption out and the new one in, then calls back into the layout. Durations
 * and easings are read from theme attributes, with fixed defaults.
 */
package app.form;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import app.motion.ThemeResolver;
import app.res.DimensionUtils;
import app.widget.EmoticonMsgModel;
import viewobserver.AnimatorUtils;
import viewobserver.Interpolators;

public final class HelperTextController {
	public ColorStateList helperTextColors;
	public Typeface typeface;
	public LinearLayout captionLayout;
	/**
	 * Counts caption views added minus those removed; the row is hidden when it drops to zero.
	 */
	public int captionCount;
	public FrameLayout captionFrame;
	public AnimatorSet captionAnimator;
	public int currentState;
	/**
	 * The state refreshState targets; setCaptionState records a new current state only on its
	 * immediate path.
	 */
	public int pendingState;
	public CharSequence errorText;
	public boolean errorEnabled;
	public EmoticonMsgModel errorView;
	public CharSequence errorContentDescription;
	public int errorTextAppearance;
	public int errorLiveRegion;
	public ColorStateList errorTextColors;
	public CharSequence helperText;
	public boolean helperEnabled;
	public EmoticonMsgModel helperView;
	public int helperTextAppearance;
	public final Context context;
	public final TextInputLayout textInputLayout;
	public final float captionToTextIndent;
	public final int translateDuration;
	public final int fadeInDuration;
	public final int fadeOutDuration;
	public final TimeInterpolator translateInterpolator;
	public final TimeInterpolator fadeInInterpolator;
	public final TimeInterpolator fadeOutInterpolator;

	public HelperTextController(final TextInputLayout textInputLayout) {
		context = textInputLayout.getContext();
		this.textInputLayout = textInputLayout;
		captionToTextIndent = context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
		final int motionDurationShort4 = R.attr.motionDurationShort4;
		// The translate and fade-out durations read the same theme attribute but pass different
		// defaults, 217 and 167.
		translateDuration = ThemeResolver.resolveThemeDuration(context, motionDurationShort4, 217);
		fadeInDuration = ThemeResolver.resolveThemeDuration(context, R.attr.motionDurationMedium4, 167);
		fadeOutDuration = ThemeResolver.resolveThemeDuration(context, motionDurationShort4, 167);
		final int motionEasingEmphasizedDecelerateInterpolator = R.attr.motionEasingEmphasizedDecelerateInterpolator;
		translateInterpolator = ThemeResolver.resolveThemeInterpolator(context, motionEasingEmphasizedDecelerateInterpolator, Interpolators.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
		final TimeInterpolator linearInterpolator = Interpolators.LINEAR_INTERPOLATOR;
		fadeInInterpolator = ThemeResolver.resolveThemeInterpolator(context, motionEasingEmphasizedDecelerateInterpolator, linearInterpolator);
		fadeOutInterpolator = ThemeResolver.resolveThemeInterpolator(context, R.attr.motionEasingLinearInterpolator, linearInterpolator);
	}

	public final void addCaptionView(final EmoticonMsgModel textView, final int n) {
		if (captionLayout == null && captionFrame == null) {
			final Context context = this.context;
			captionLayout = new LinearLayout(context);
			captionLayout.setOrientation(0);
			textInputLayout.addView(captionLayout, -1, -2);
			captionFrame = new FrameLayout(context);
			// Width 0 with weight 1 makes the frame take whatever width the other captions leave.
			this.captionLayout.addView(captionFrame, new LinearLayout.LayoutParams(0, -2, 1.0f));
			// Padding needs the edit text, so it is aligned here only once one exists;
			// updatePadding can be called again later.
			if (textInputLayout.getEditText() != null) {
				this.updatePadding();
			}
		}
		// Views with index 0 or 1 sit in the same frame and overlap, so their visibility decides
		// which one shows.
		if (n != 0 && n != 1) {
			this.captionLayout.addView(textView, new LinearLayout.LayoutParams(-2, -2));
		} else {
			this.captionFrame.setVisibility(View.VISIBLE);
			this.captionFrame.addView(textView);
		}
		this.captionLayout.setVisibility(View.VISIBLE);
		++this.captionCount;
	}

	/**
	 * Aligns the caption row with the edit text. Start and end padding copy the edit text's own
	 * padding, or use a fixed horizontal dimension when the font scale is at least 1.3. The top
	 * padding switches between two dimensions the same way, and the bottom is 0. Does nothing
	 * before the row or the edit text exists.
	 */
	public final void updatePadding() {
		final LinearLayout captionLayout = this.captionLayout;
		if (captionLayout != null && textInputLayout.getEditText() != null) {
			final EditText editText = textInputLayout.getEditText();
			final Context context = this.context;
			final boolean fontScaleAtLeast1_3 = DimensionUtils.isFontScaleAtLeast1_3(context);
			final LinearLayout captionLayout2 = this.captionLayout;
			final int material_helper_text_font_1_3_padding_horizontal = R.dimen.material_helper_text_font_1_3_padding_horizontal;
			final int paddingStart = ViewCompat.getPaddingStart(editText);
			int dimensionPixelSize;
			if (fontScaleAtLeast1_3) {
				dimensionPixelSize = context.getResources().getDimensionPixelSize(material_helper_text_font_1_3_padding_horizontal);
			} else {
				dimensionPixelSize = paddingStart;
			}
			final int material_helper_text_font_1_3_padding_top = R.dimen.material_helper_text_font_1_3_padding_top;
			final int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
			int dimensionPixelSize3;
			if (fontScaleAtLeast1_3) {
				dimensionPixelSize3 = context.getResources().getDimensionPixelSize(material_helper_text_font_1_3_padding_top);
			} else {
				dimensionPixelSize3 = dimensionPixelSize2;
			}
			final int paddingEnd = ViewCompat.getPaddingEnd(editText);
			int dimensionPixelSize4;
			if (fontScaleAtLeast1_3) {
				dimensionPixelSize4 = context.getResources().getDimensionPixelSize(material_helper_text_font_1_3_padding_horizontal);
			} else {
				dimensionPixelSize4 = paddingEnd;
			}
			ViewCompat.setPaddingRelative(captionLayout2, dimensionPixelSize, dimensionPixelSize3, dimensionPixelSize4, 0);
		}
	}

	public final void cancelAnimator() {
		final AnimatorSet captionAnimator = this.captionAnimator;
		if (captionAnimator != null) {
			captionAnimator.cancel();
		}
	}

	/**
	 * Adds animators for one caption view whose state is n, while moving from state n2 to n3.
	 * Nothing is added when the view is null, b is false, or n is neither state. For example,
	 * going from helper (2) to error (1), the helper view fades to alpha 0 over fadeOutDuration.
	 * The error view waits fadeOutDuration, then fades to 1 and moves on the y axis from
	 * -captionToTextIndent to 0.
	 */
	public final void createCaptionAnimators(final ArrayList<Animator> list, final boolean b, final EmoticonMsgModel textView, final int n, final int n2, final int n3) {
		if (textView != null) {
			if (b) {
				if (n == n3 || n == n2) {
					final boolean b2 = n3 == n;
					final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(textView, View.ALPHA, new float[]{(float) (b2 ? 1 : 0)});
					ofFloat.setDuration(b2 ? (long) this.fadeInDuration : this.fadeOutDuration);
					TimeInterpolator timeInterpolator;
					if (b2) {
						timeInterpolator = this.fadeInInterpolator;
					} else {
						timeInterpolator = this.fadeOutInterpolator;
					}
					ofFloat.setInterpolator(timeInterpolator);
					// The delay, and the slide below, apply only when a previous caption was
					// shown; coming from state 0, the new caption fades in at once without moving.
					if (n3 == n && n2 != 0) {
						ofFloat.setStartDelay(this.fadeOutDuration);
					}
					list.add(ofFloat);
					if (n3 == n && n2 != 0) {
						final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, new float[]{-this.captionToTextIndent, 0.0f});
						ofFloat2.setDuration(this.translateDuration);
						ofFloat2.setInterpolator(this.translateInterpolator);
						ofFloat2.setStartDelay(this.fadeOutDuration);
						list.add(ofFloat2);
					}
				}
			}
		}
	}

	// State 1 shows the error view, state 2 the helper view.
	public final TextView getCaptionView(final int n) {
		if (n != 1) {
			if (n != 2) {
				return null;
			}
			return this.helperView;
		} else {
			return this.errorView;
		}
	}

	/**
	 * Clears the error text and cancels any running animation. Only while the error is showing
	 * does the pending state change: to helper if helper text is enabled and non-empty, otherwise
	 * to none. In any other state, the pending state is left as it was.
	 */
	public final void refreshState() {
		errorText = null;
		cancelAnimator();
		if (currentState == 1) {
			if (helperEnabled && !TextUtils.isEmpty(helperText)) {
				pendingState = 2;
			} else {
				pendingState = 0;
			}
		}
		setCaptionState(currentState, pendingState, shouldAnimateCaption(errorView, ""));
	}

	public final void removeCaptionView(final EmoticonMsgModel child, final int n) {
		final LinearLayout captionLayout = this.captionLayout;
		if (captionLayout == null) {
			return;
		}
		// Mirrors addCaptionView: index 0 or 1 lives in the frame, and anything else lives
		// directly in the row.
		if ((n == 0 || n == 1) && this.captionFrame != null) {
			this.captionFrame.removeView(child);
		} else {
			captionLayout.removeView(child);
		}
		if (--this.captionCount == 0) {
			this.captionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Animates only once the layout has been laid out and is enabled, and then only if a state
	 * change is pending, the view is null, or its text differs from the given text.
	 */
	public final boolean shouldAnimateCaption(final EmoticonMsgModel textView, final CharSequence charSequence) {
		return ViewCompat.isLaidOut(textInputLayout) && textInputLayout.isEnabled() && (pendingState != currentState || textView == null || !TextUtils.equals(textView.getText(), charSequence));
	}

	public final void setCaptionState(final int n, final int n2, final boolean b) {
		// Equal states return before any layout callback is made.
		if (n == n2) {
			return;
		}
		if (b) {
			final AnimatorSet captionAnimator = new AnimatorSet();
			this.captionAnimator = captionAnimator;
			final ArrayList<Animator> animators = new ArrayList<>();
			// A view gets animators only if its state is the source or the target.
			this.createCaptionAnimators(animators, this.helperEnabled, this.helperView, 2, n, n2);
			this.createCaptionAnimators(animators, this.errorEnabled, this.errorView, 1, n, n2);
			AnimatorUtils.playTogether(captionAnimator, animators);
			final TextView captionView = this.getCaptionView(n);
			final TextView captionView2 = this.getCaptionView(n2);
			// currentState is not assigned on this path; the listener receives the target state,
			// the outgoing view, the source state and the incoming view.
			final FileBoxAdapter listener = new FileBoxAdapter(this, n2, captionView, n, captionView2);
			captionAnimator.addListener(listener);
			captionAnimator.start();
		} else if (n != n2) {
			if (n2 != 0) {
				final TextView captionView = this.getCaptionView(n2);
				if (captionView != null) {
					captionView.setVisibility(View.VISIBLE);
					captionView.setAlpha(1.0f);
				}
			}
			if (n != 0) {
				final TextView captionView = this.getCaptionView(n);
				if (captionView != null) {
					captionView.setVisibility(4);
					// Only the error view also has its text cleared.
					if (n == 1) {
						captionView.setText(null);
					}
				}
			}
			this.currentState = n2;
		}
		// Runs after both the animated and the immediate path.
		this.textInputLayout.q();
		textInputLayout.t(b, false);
		textInputLayout.w();
	}
}
