/*
 * Callback for a clicked tree checkbox with its child-key check state and checked flag.
 */
package app.ellavio;

import android.widget.CheckBox;

public interface TreeCheckedClickListener {
    void onCheckedClick(CheckBox checkBox, boolean isChildKeyCheckState, boolean isChecked);
}
