/*
 * Handles the crash-log switch on HelpActivity. Every change is written to the crash-log
 * preference. Only when the listener was built with crashLogEnabled false does it also show the
 * crash-log row and turn the CrashReporter on or off to match the switch.
 */
package app.contact2;

import android.content.Context;
import android.view.View;

import app.picker.SettingItemListener;
import app.prefs.SettingsManager;
import app.ui.binding.SettingVersionBinding;
import app.util.CrashReporter;

import com.drabenia.android.brarinor.uc3.setting.HelpActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HelpCrashSwitchListener implements SettingItemListener {
    public final HelpActivity activity;
    /**
     * Captured at construction, so later changes to the setting do not change which branch runs.
     */
    public final boolean crashLogEnabled;
    public final CrashReporter crashHandler;

    public HelpCrashSwitchListener(HelpActivity activity, boolean crashLogEnabled, CrashReporter crashHandler) {
        this.activity = activity;
        this.crashLogEnabled = crashLogEnabled;
        this.crashHandler = crashHandler;
    }

    @Override
    public void onItemClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public void onSwitchChanged(View view, boolean isChecked) {
        Intrinsics.checkNotNullParameter(view, "view");
        SettingsManager prefs = SettingsManager.getInstance(this.activity.mContext);
        HelpActivity activity = this.activity;
        Context context = activity.mContext;

        // Runs on both branches, so the preference always follows the switch.
        prefs.setPrefUseCrashLog(context, isChecked);
        if (!crashLogEnabled) {
            SettingVersionBinding binding = activity.binding;
            // A binding that has not been set yet throws UninitializedPropertyAccessException, so
            // this must run after the activity has assigned binding.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }
            binding.layoutCrashlog.setVisibility(View.VISIBLE);
            if (isChecked) {
                crashHandler.enableCrash(activity.mContext);
            } else {
                crashHandler.disableCrash(activity.mContext);
            }
        }
    }
}
