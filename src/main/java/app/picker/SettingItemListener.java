/*
 * Callbacks a setting row raises when it is clicked and when its switch changes state.
 */
package app.picker;

import android.view.View;

public interface SettingItemListener {
    void onItemClick(View view);
    void onSwitchChanged(View view, boolean isChecked);
}
