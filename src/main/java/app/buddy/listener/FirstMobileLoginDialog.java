/*
 * Bottom sheet for first mobile login. It shows the recommendation, phone-contact and
 * auto-add-buddy settings and asks for changes through a REQUEST_SETTING local broadcast. The
 * constructor fills the check boxes from SettingsManager and wires the buttons, and show registers
 * SettingReceiver for the RESPONSE_SETTING reply. A success reply saves the first-login mark,
 * unregisters the receiver and dismisses the sheet. A failure reply only shows a toast and leaves
 * the sheet open.
 */
package app.buddy.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Toast;

import app.contact2.EtcSettingClickListener;
import app.contact2.ViewClickHandler;
import app.dialog2.ContextBottomSheetDialog;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.SettingsManager;
import app.ui.binding.AgreementDialogBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uclib.dialog.RegOptConfirmDialog;

/**
 * Bottom sheet for first mobile login, covering the recommendation, phone-contact and
 * auto-add-buddy options. The server's reply comes back as a RESPONSE_SETTING broadcast, which
 * SettingReceiver handles.
 */
public final class FirstMobileLoginDialog extends ContextBottomSheetDialog {
    public static final int NO_RESULT = 0;

    /**
     * The two settings-confirm listeners dismiss this dialog after either of their buttons.
     */
    public RegOptConfirmDialog confirmDialog;
    /**
     * Created and registered in show, and unregistered in completeAndDismiss.
     */
    public SettingReceiver settingReceiver;

    public FirstMobileLoginDialog(Context context) {
        super(context);

        AgreementDialogBinding binding = AgreementDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The settings are read once here, so later changes made elsewhere do not update the boxes
        // while the sheet is open.
        boolean allowRecommend = SettingsManager.getInstance(getContext()).getAllowRecommend(getContext());
        boolean agreePhoneContact = SettingsManager.getInstance(getContext()).isAgreePhoneContact(getContext());
        boolean autoAddBuddy = SettingsManager.getInstance(getContext()).isAutoAddBuddy(getContext());

        binding.check00.setChecked(allowRecommend);
        binding.check01.setChecked(agreePhoneContact);
        binding.check02.setChecked(autoAddBuddy);

        // The recommendation option is only offered while it is still off
        if (allowRecommend) {
            binding.check00.setVisibility(View.GONE);
            binding.agree00.setVisibility(View.GONE);
        } else {
            binding.check00.setVisibility(View.VISIBLE);
            binding.agree00.setVisibility(View.VISIBLE);
        }

        binding.check01.setOnCheckedChangeListener(new CheckedChangeListener(binding, 0));
        binding.check02.setOnCheckedChangeListener(new CheckedChangeListener(binding, 1));

        // OK is handled by EtcSettingClickListener. It receives the recommendation value read
        // above along with this sheet and the binding.
        binding.buttonOk.setOnClickListener(new EtcSettingClickListener(allowRecommend, this, binding));

        binding.buttonCancel.setOnClickListener(new ViewClickHandler(this, 16));
    }

    /**
     * The error text comes from ErrorMessage. A missing or empty extra falls back to
     * err_contact_permission_need. For example, an intent with no ErrorMessage shows that
     * permission text.
     */
    private void responseFail(Intent intent) {
        String errMsg = intent.getStringExtra("ErrorMessage");
        if (errMsg == null) {
            errMsg = "";
        }

        if (errMsg.length() == 0) {
            errMsg = getContext().getString(R.string.err_contact_permission_need);
        }

        Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
    }

    private void responseSuccess(Intent intent) {
        boolean allowRecommend = SettingsManager.getInstance(getContext()).getAllowRecommend(getContext());
        boolean agreePhoneContact = SettingsManager.getInstance(getContext()).isAgreePhoneContact(getContext());
        boolean autoAddBuddy = SettingsManager.getInstance(getContext()).isAutoAddBuddy(getContext());

        // Success ends the flow before the toast: the first-login mark is saved, the receiver
        // removed and the sheet dismissed.
        completeAndDismiss();

        Toast.makeText(getContext(), "요청에 성공했습니다.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same request as requestSettingChange plus IsAllow. The reply arrives as RESPONSE_SETTING
     * through SettingReceiver.
     */
    public final void requestSettingChangeWithAllow(boolean allowRecommend, boolean agreePhoneContact, boolean autoAddBuddy) {
        Intent requestIntent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
        requestIntent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_FIRST_MOBILE_LOGIN");
        requestIntent.putExtra("IsAllow", allowRecommend);
        requestIntent.putExtra("IsAgreePhoneContact", agreePhoneContact);
        requestIntent.putExtra("IsAllowAutoAddBuddy", autoAddBuddy);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(requestIntent);
    }

    /**
     * Same request as requestSettingChangeWithAllow but without an IsAllow extra.
     * AgreeSettingsConfirmListener uses this one.
     */
    public final void requestSettingChange(boolean agreePhoneContact, boolean autoAddBuddy) {
        Intent requestIntent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
        requestIntent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_FIRST_MOBILE_LOGIN");
        requestIntent.putExtra("IsAgreePhoneContact", agreePhoneContact);
        requestIntent.putExtra("IsAllowAutoAddBuddy", autoAddBuddy);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(requestIntent);
    }

    /**
     * The mark is saved first, then the receiver is removed, then the sheet is dismissed.
     */
    public final void completeAndDismiss() {
        SettingsManager.getInstance(getContext()).saveFirstMobileLogin(getContext());

        if (this.settingReceiver != null) {
            // Unregister errors are swallowed, so dismiss still runs.
            try {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.settingReceiver);
            } catch (Exception e) {
            }
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();

        // The receiver is registered only once the sheet is shown, and on the LocalBroadcastManager
        // instance, which completeAndDismiss must also use to unregister.
        IntentFilter intentFilter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");

        // Registration errors are swallowed. The sheet then stays shown, but no reply will be
        // handled.
        try {
            this.settingReceiver = new SettingReceiver();
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.settingReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Runs on RESPONSE_SETTING broadcasts and routes the SETTING_CHANGE_FIRST_MOBILE_LOGIN reply
     * to responseSuccess or responseFail.
     */
    public final class SettingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores intents with a null or empty action, any action other than RESPONSE_SETTING,
            // and an empty ACTION_COMMAND.
            if (intent != null && intent.getAction() != null && !Intrinsics.areEqual("", intent.getAction())) {
                try {
                    if (!Intrinsics.areEqual("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING", intent.getAction())) {
                        return;
                    }

                    String actionCommand = intent.getStringExtra("ACTION_COMMAND");
                    if (actionCommand == null || Intrinsics.areEqual("", actionCommand)) {
                        return;
                    }

                    String actionCommand2 = intent.getStringExtra("ACTION_COMMAND");
                    if (actionCommand2 != null) {
                        FirstMobileLoginDialog dialog = FirstMobileLoginDialog.this;
                        switch (actionCommand2.hashCode()) {
                            // The hash case is followed by an equals check, so only the exact
                            // command string reaches the result check. Any other command breaks
                            // out without effect.
                            case -425071013:
                                if (!actionCommand2.equals("SETTING_CHANGE_FIRST_MOBILE_LOGIN")) {
                                    break;
                                }

                                // A missing RESULT_CODE defaults to 100 and counts as success. Any
                                // other code goes to responseFail.
                                int resultCode = intent.getIntExtra("RESULT_CODE", 100);
                                if (resultCode == 100) {
                                    dialog.responseSuccess(intent);
                                } else {
                                    dialog.responseFail(intent);
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown while handling the reply are logged only when
                    // LogConfig.LOG_ENABLE is set, and dropped otherwise.
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logErrorValues("RECEIVER", e.getMessage());
                    }
                }
            }
        }
    }
}
