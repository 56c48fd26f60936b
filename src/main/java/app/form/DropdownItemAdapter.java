/*
 * Adapts an array of strings to dropdown rows and highlights the row whose text equals the owner's
 * current text. updateColors derives two color lists from the owner's tintColors and
 * backgroundColor and caches them in fields. getView reads only those cached lists, so
 * updateColors has to run again after either owner value changes. The matching row gets the
 * background color, tinted by state and wrapped in a ripple when a ripple color exists, and every
 * other row gets no background.
 */
package app.form;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import app.color.ColorUtils;

public final class DropdownItemAdapter extends ArrayAdapter<String> {
	public ColorStateList tintList;
	public ColorStateList rippleColorList;
	public final BuddyListCallback dropdown;

	public DropdownItemAdapter(final BuddyListCallback dropdown, final Context context, final int n, final String[] array) {
		super(context, n, array);
		this.dropdown = dropdown;
		updateColors();
	}

	public final void updateColors() {
		BuddyListCallback dropdown = this.dropdown;
		ColorStateList simpleColorStateList = dropdown.tintColors;
		if (simpleColorStateList != null) {
			final int[] pressedStateSet = new int[]{android.R.attr.state_pressed};
			// Only the pressed state keeps the tint color; every other state maps to 0, so the
			// ripple draws nothing outside a press.
			simpleColorStateList = new ColorStateList(new int[][]{pressedStateSet, new int[0]}, new int[]{simpleColorStateList.getColorForState(pressedStateSet, 0), 0});
		} else {
			simpleColorStateList = null;
		}
		rippleColorList = simpleColorStateList;
		ColorStateList tintList = null;
		if (dropdown.backgroundColor != 0) {
			tintList = dropdown.tintColors;
			if (tintList != null) {
				// The negative pressed entry excludes the pressed state, so a pressed row falls
				// through to the plain background and the ripple alone shows the press.
				final int[] hoveredStateSet = new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed};
				final int[] selectedStateSet = new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed};
				final int colorForState = dropdown.tintColors.getColorForState(selectedStateSet, 0);
				final int colorForState2 = dropdown.tintColors.getColorForState(hoveredStateSet, 0);
				// Entries are matched in order, so a row that is both selected and hovered gets
				// the selected tint layered over the background.
				tintList = new ColorStateList(new int[][]{selectedStateSet, hoveredStateSet, new int[0]}, new int[]{ColorUtils.layer(dropdown.backgroundColor, colorForState), ColorUtils.layer(dropdown.backgroundColor, colorForState2), dropdown.backgroundColor});
			}
		}
		this.tintList = tintList;
	}

	@Override
	public View getView(final int n, View itemView, final ViewGroup viewGroup) {
		itemView = super.getView(n, itemView, viewGroup);
		if (itemView instanceof TextView) {
			final TextView textView = (TextView) itemView;
			final BuddyListCallback dropdown = this.dropdown;
			final boolean contentEquals = dropdown.getText().toString().contentEquals(textView.getText());
			Drawable background = null;
			if (contentEquals && dropdown.backgroundColor != 0) {
				final ColorDrawable backgroundColor = new ColorDrawable(dropdown.backgroundColor);
				if (rippleColorList != null) {
					DrawableCompat.setTintList(backgroundColor, tintList);
					background = new RippleDrawable(rippleColorList, backgroundColor, null);
				} else {
					background = backgroundColor;
				}
			}
			// Also called with null, so a recycled view that was highlighted for another position
			// loses that background.
			ViewCompat.setBackground(textView, background);
		}
		return itemView;
	}
}
