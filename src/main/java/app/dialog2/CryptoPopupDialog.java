/*
 * Shows a confirm/cancel popup for the crypto feature and passes presses to an optional
 * DialogClickListener. Showing it also writes a preference through PrefManager that marks the
 * first crypto popup as not to be shown again. That write happens only when the host activity is
 * not finishing, and it comes before the window appears. show and hide cast the context to
 * Activity. Any exception, including a ClassCastException for a context that is not an Activity,
 * is only logged, and only when logging is on.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.drabenia.android.brarinor.R;

import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.PrefManager;

public class CryptoPopupDialog extends Dialog implements View.OnClickListener {

        public final Context context;
        public DialogClickListener dialogClickListener = null;

        public CryptoPopupDialog(Context context) {
                super(context, R.style.dialog);
                this.context = context;
        }

        @Override
        public void hide() {
                try {
                        if (context != null) {
                                if (!((Activity) context).isFinishing()) {
                                        // Hiding is reported as a cancel, so the listener cannot
                                        // tell a hide from a press of the cancel button.
                                        if(this.dialogClickListener != null){
                                                this.dialogClickListener.onCancelButtonClick();
                                        }

                                        super.hide();
                                }
                        }
                } catch (Exception e) {
                        if(LogConfig.LOG_ENABLE){
                                AppLogger.logErrorMessage(e.getMessage());
                        }
                }
        }

        public void onClick(View v) {
                switch (v.getId()) {
                        // Confirm uses its own button_crypto_confirm id, while cancel uses the
                        // same button_cancel id as the other dialogs in this package.
                        case R.id.button_crypto_confirm :
                                if(this.dialogClickListener != null){
                                        this.dialogClickListener.onConfirmButtonClick();
                                }
                                dismiss();
                                break;
                        case R.id.button_cancel :
                                if(this.dialogClickListener != null){
                                        this.dialogClickListener.onCancelButtonClick();
                                }
                                dismiss();
                                return;
                }

                // Only the confirm branch and unknown ids reach cancel, because the cancel branch
                // returns first.
                super.cancel();
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                super.setContentView(R.layout.dialog_crypto_popup);
                findViewById(R.id.button_crypto_confirm).setOnClickListener(this);
                findViewById(R.id.button_cancel).setOnClickListener(this);
        }
        public void setDialogButtonClickListener(DialogClickListener dialogClickListener){
                this.dialogClickListener = dialogClickListener;
        }

        @Override
        public void show() {
                try {
                        if (context != null) {
                                if(!((Activity)context).isFinishing()){
                                        final Context appContext = context;
                                        // The preference is written before super.show, so if
                                        // showing throws, the preference is already recorded.
                                        PrefManager.getInstance().setDontShowCryptoFirstPopup(appContext);
                                        super.show();
                                }
                        }
                } catch (Exception e) {
                        if(LogConfig.LOG_ENABLE){
                                AppLogger.logErrorMessage(e.getMessage());
                        }
                }
        }
}
