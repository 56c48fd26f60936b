/*
 * A dialog offering an upgrade or install with three buttons: a positive action, ignore, and don't
 * show again. The type given at construction, one of DialogFactory's TYPE constants, decides in
 * onCreate which title, message, button label and icon fill the dialog_download layout. Each
 * button click reports to the listener set through setButtonClickListener and then closes the
 * dialog, and show is skipped when the activity is finishing.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.UpgradePopupListener;

public class UpgradeDialog extends Dialog implements View.OnClickListener {
    public final Context context;
    public final int type;
    /**
     * Optional; when null the buttons still close the dialog, just without callbacks.
     */
    public UpgradeDialogListener listener = null;

    public UpgradeDialog(Context context, int typeNateInstall) {
        super(context, R.style.CustomProgressTheme);
        this.context = context;
        this.type = typeNateInstall;
    }
    public void setButtonClickListener(UpgradeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        try {
            // A null context or a finishing activity skips showing; a context that is not an
            // Activity fails the cast, and that exception is only logged.
            if(this.context != null && !((Activity)this.context).isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logErrorMessage(e.getMessage());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstnaceState) {
        super.onCreate(savedInstnaceState);
        super.setContentView(R.layout.dialog_download);

        // 네이트온 업데이트, 네이트 설치, 네이트 업데이트.
        switch(this.type) {
            // The title text is cleared and only a notice icon is shown beside it, with 5 pixels
            // of padding.
            case DialogFactory.TYPE_BRARINOR_UPGRADE:
                TextView viewTitle = (TextView)findViewById(R.id.upgrade_title);
                viewTitle.setText("");
                viewTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.newicon_nate_notice, 0, 0, 0);
                viewTitle.setCompoundDrawablePadding(5);
                ((TextView)findViewById(R.id.upgrade_contents)).setText(R.string.dialog_message_check_new_version);
                TextView viewPosButton = (TextView)findViewById(R.id.upgrade_positive_button);
                viewPosButton.setText(R.string.update);
                viewPosButton.setOnClickListener(this);
                ImageView viewIcon = (ImageView)findViewById(R.id.upgrade_icon);
                viewIcon.setImageResource(R.drawable.temp_icon_brarinor_update);
                viewIcon.setVisibility(View.VISIBLE);
                break;
            // Both Nate cases share the update title; they differ in message, button label and
            // icon.
            case DialogFactory.TYPE_NATE_INSTALL:
                ((TextView)findViewById(R.id.upgrade_title)).setText(R.string.dialog_title_nate_update);
                ((TextView)findViewById(R.id.upgrade_contents)).setText(R.string.dialog_message_nate_install);
                TextView viewNatePosButton = (TextView)findViewById(R.id.upgrade_positive_button);
                viewNatePosButton.setText(R.string.button_ok);
                viewNatePosButton.setOnClickListener(this);
                ImageView viewNateIcon = (ImageView)findViewById(R.id.upgrade_icon);
                viewNateIcon.setImageResource(R.drawable.icon_desktopupdate_nate);
                viewNateIcon.setVisibility(View.VISIBLE);
                break;
            case DialogFactory.TYPE_NATE_UPGRADE:
                ((TextView)findViewById(R.id.upgrade_title)).setText(R.string.dialog_title_nate_update);
                ((TextView)findViewById(R.id.upgrade_contents)).setText(R.string.dialog_message_nate_update);
                TextView viewNatePosButton2 = (TextView)findViewById(R.id.upgrade_positive_button);
                viewNatePosButton2.setText(R.string.update);
                viewNatePosButton2.setOnClickListener(this);
                ImageView viewNateIcon2 = (ImageView)findViewById(R.id.upgrade_icon);
                viewNateIcon2.setImageResource(2131232225);
                viewNateIcon2.setVisibility(View.VISIBLE);
        }
        // These two buttons are wired for every type, while the positive button gets a listener
        // only inside a matched case, so an unknown type leaves it without one.
        findViewById(R.id.upgrade_ignore_button).setOnClickListener(this);
        findViewById(R.id.upgrade_nextnot_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upgrade_ignore_button:
                // Cancel 동작.
                if (this.listener != null) {
                    ((UpgradePopupListener)this.listener).onCancelButtonClick();
                }
                dismiss();
                return;
            case R.id.upgrade_positive_button:
                // confirm 동작.
                if (this.listener != null) {
                    ((UpgradePopupListener)this.listener).onConfirmButtonClick();
                }
                // Unlike the other two buttons this branch breaks rather than returns, so confirm
                // also reaches super.cancel() after the dismiss.
                dismiss();
                break;
            case R.id.upgrade_nextnot_button:
                // Don't show 동작.
                if (this.listener != null) {
                    ((UpgradePopupListener)this.listener).onDontShowButtonClick();
                }
                dismiss();
                return;
            // A click from any other view skips the callbacks and only cancels.
            default:
                break;
        }
        super.cancel();
    }

}
