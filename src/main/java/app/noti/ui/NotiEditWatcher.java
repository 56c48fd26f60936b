/*
 * Text watcher for the popup's reply field. Each edit calls startTimer before the change and
 * recordLaunchStat during it. After the change it enables or disables the activity's send button
 * depending on whether the reply holds non-blank text.
 */
package app.noti.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.noti.view.NotiPopupActivity;

import app.log.AppLogger;
import app.log.LogConfig;

public final class NotiEditWatcher
    implements TextWatcher
{
    public final  NotiPopupActivity activity ;

    public NotiEditWatcher( NotiPopupActivity activity )
    {
        this.activity = activity ;
    }
    
    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after )
 {
        // Runs before every change, so every keystroke or paste reaches startTimer.
        activity.startTimer() ;
        return ;
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count )
    {
        activity.recordLaunchStat() ;
    }

    /**
     * The state is read from activity.replyEdit, not from the Editable passed in.
     * Whitespace-only text counts as empty and disables the button.
     */
    @Override
    public void afterTextChanged( Editable sendEditable )
    {
        NotiPopupActivity activity = this.activity ;
        try {
            // Nothing is changed while the activity has no send button yet.
            if ( activity.sendBtn != null ) {
                EditText sendEditText = activity.replyEdit ;
                // enable the send button only when there is non-blank text
                if ( sendEditText != null && sendEditText.getText().toString().trim().length() > 0 ) {
                    activity.sendBtn.setSelected( true ) ;
                    activity.sendBtn.setClickable( true ) ;
                } else {
                    // Only this branch sets a background resource; the enabling branch changes
                    // just the selected and clickable state.
                    activity.sendBtn.setBackgroundResource( R.drawable.noti_popup_send_btn_disable ) ;
                    activity.sendBtn.setSelected( false ) ;
                    activity.sendBtn.setClickable( false ) ;
                }
            }
        } catch ( Exception e ) {
            // Any exception from the activity's fields or views is swallowed and logged only when
            // logging is on.
            if ( LogConfig.LOG_ENABLE ) AppLogger.logException( e ) ;
        }
    }
    
}
