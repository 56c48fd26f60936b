/*
 * Callback given a CustomSwitch and its new checked state.
 */
package app.tree.ui;

import com.drabenia.android.brarinor.uclib.view.CustomSwitch;

public interface CheckedChangeListener {
    void onCheckedChanged(CustomSwitch view, boolean checked);
}
