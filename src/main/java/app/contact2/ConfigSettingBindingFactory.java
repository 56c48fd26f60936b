/*
 * Kotlin zero-argument function that builds the SettingsFragmentBinding for ConfigSettingActivity
 * from the activity's layout inflater.
 */
package app.contact2;

import app.ui.binding.SettingsFragmentBinding;

import com.drabenia.android.brarinor.uc3.setting.ConfigSettingActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfigSettingBindingFactory extends Lambda<SettingsFragmentBinding> implements Function0<SettingsFragmentBinding> {
    public final ConfigSettingActivity activity;

    public ConfigSettingBindingFactory(ConfigSettingActivity configSettingActivity) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.activity = configSettingActivity;
    }

    @Override
    public final SettingsFragmentBinding invoke() {
        // Inflated with no parent, and each invoke call inflates a fresh view tree. The not-null
        // check throws rather than let a null binding through.
        SettingsFragmentBinding settingsFragmentBindingInflate = SettingsFragmentBinding.inflate(this.activity.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(settingsFragmentBindingInflate, "inflate(...)");
        return settingsFragmentBindingInflate;
    }
}
