/*
 * Handles clicks in the vibration-pattern dialog built by VibratePatternPicker, reading and
 * changing that picker's public list state directly. Code 0 serves the OK button and saves the
 * selected pattern. Any other code treats the click as a row tap that moves the radio mark and
 * previews that row's pattern.
 */
package app.notification.sound;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

public final class PatternDialogListener implements DialogInterface.OnClickListener {

	public final int mode;
	public final VibratePatternPicker picker;

	public PatternDialogListener(VibratePatternPicker picker, int id) {

		this.mode = id;
		this.picker = picker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int i = 0;

		// mode is fixed at construction: VibratePatternPicker passes 0 for the positive button and
		// 1 for the single-choice list.
		switch (this.mode) {

			case 0: {

				VibratePatternPicker patternPicker = this.picker;
				{
					ArrayList strArray = patternPicker.patterns;
					int n = patternPicker.selectedIndex;

					String pattern = (String) strArray.get(n);

					patternPicker.saveBuzzingPattern(pattern);
				}

				dialog.dismiss();
				break;
			}
			default: {

				// Only which values from 0 to patternItems.size()-1 are acted on. A tap on row 2
				// clears the radio at the old selectedIndex, sets row 2, and vibrates
				// patterns.get(2).
				if (which >= 0) {

					VibratePatternPicker patternPicker = this.picker;

					i = which;

					if (which < patternPicker.patternItems.size()) {

						HashMap pos = (HashMap) patternPicker.patternItems.get(patternPicker.selectedIndex);
						pos.put("vibrateRadio", false);

						ArrayList listView = patternPicker.patternItems;

						HashMap hashmap = (HashMap) listView.get(i);
						hashmap.put("vibrateRadio", true);
						patternPicker.selectedIndex = i;
						patternPicker.patternAdapter.notifyDataSetChanged();

						ArrayList strArray = patternPicker.patterns;

						String pattern = (String) strArray.get(i);

						patternPicker.vibratePattern(pattern);
					}

				}
                break;
			}
		}
	}
}
