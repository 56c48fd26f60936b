/*
 * Handles a click on a dropdown row by applying the chosen item to the owner, forwarding the click
 * to the owner's own item listener if one is set, and then dismissing the popup.
 */
package app.form;

import android.view.View;
import android.widget.AdapterView;

import app.widget.DropdownPopup;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
	public final BuddyListCallback dropdown;

	public DropdownItemClickListener(final BuddyListCallback dropdown) {
		this.dropdown = dropdown;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, int position, long n) {
		BuddyListCallback dropdown = this.dropdown;
		// A negative position means no row was given, so the popup's current selection is applied
		// instead.
		BuddyListCallback.applyItem(dropdown, position < 0 ? dropdown.popup.getSelectedItem() : dropdown.getAdapter().getItem(position));
		AdapterView.OnItemClickListener onItemClickListener = dropdown.getOnItemClickListener();
		DropdownPopup popup = dropdown.popup;
		if (onItemClickListener != null) {
			View itemView;
			// View, position and id are all taken from the popup's selection together, so the
			// forwarded call describes one row.
			if (view != null && position >= 0) {
				itemView = view;
			} else {
				itemView = popup.getSelectedView();
				position = popup.getSelectedItemPosition();
				n = popup.getSelectedItemId();
			}
			onItemClickListener.onItemClick(popup.getListView(), itemView, position, n);
		}
		popup.dismiss();
	}
}
