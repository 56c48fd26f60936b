/*
 * Forwards a custom switch's checked-state change to the listener of the setting row that owns it,
 * passing the row, not the switch, as the view.
 */
package app.picker;

import com.drabenia.android.brarinor.uc3.setting.layout.SettingItemView;
import com.drabenia.android.brarinor.uclib.view.CustomSwitch;

import app.tree.ui.CheckedChangeListener;
import kotlin.jvm.internal.Intrinsics;

public final class SettingSwitchListener implements CheckedChangeListener {
    public final SettingItemView settingItemView;

    @Override
    public void onCheckedChanged(CustomSwitch customSwitch, boolean isChecked) {
        Intrinsics.checkNotNullParameter(customSwitch, "view");
        SettingItemView itemView = settingItemView;
        // The row's listener is read at each change, so one set or cleared later takes effect;
        // with none set the change is dropped.
        SettingItemListener listener = itemView.onItemClickListener;
        if (listener != null) {
            listener.onSwitchChanged(itemView, isChecked);
        }
    }

    public SettingSwitchListener(SettingItemView itemView) {
        this.settingItemView = itemView;
    }
}
