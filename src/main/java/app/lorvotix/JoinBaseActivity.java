/*
 * Shared base for the phone-id join screens. onCreate registers a local broadcast receiver, so the
 * close broadcast sent by completeAuth finishes every join screen that is still registered. Each
 * activity keeps one alert dialog, one progress dialog and one toast. The timed showProgressDialog
 * works with ProgressHandler, which makes the dialog cancelable after a delay. onCreate must run
 * before the other methods because it sets the activity, joinManager and pAuthManager fields that
 * they read.
 */
package app.lorvotix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.account.AccountValidator;
import app.async.ScreenMetrics;
import app.async.StringUtil;
import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;
import app.download.DialogDismissListener;
import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uclib.service.BrariNorService;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class JoinBaseActivity extends BaseActivity
{

    /**
     * Default button type; it selects row 0 of buttonTexts.
     */
    public static final int STATE_NONE = 0;
    /**
     * Self reference set in onCreate. It is the Context for toasts, dialogs, broadcasts and
     * ScreenMetrics, and it is null before onCreate runs.
     */
    public JoinBaseActivity activity;
    public AccountValidator joinManager = null;
    public PhoneIdErrorMessages pAuthManager = null;
    public Toast toast2 = null;
    public boolean progressShowing = false;
    public ProgressDialog progressDialog = null;
    /**
     * Bound to the main looper, so the delayed message 0 from the timed showProgressDialog is
     * handled on the UI thread.
     */
    public final ProgressHandler handler = new ProgressHandler(this, Looper.getMainLooper());
    public AlertDialog mAlertDialog = null;
    /**
     * String resource IDs by button type. The row is buttonType; column 0 holds the positive text
     * and column 1 the negative text. Only types 0 and 1 exist, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int buttonTexts[][] = {{2131954477, 2131951758}, {2131953909, 2131953826}};
    public JoinCloseReceiver closeReceiver = null;

    public JoinBaseActivity()
    {
    }

    /**
     * The button is enabled exactly when isActive is true. A null button is ignored, and
     * exceptions are only logged, when logging is on.
     */
    public void activeConfirmBtn(TextView confirmBtn, boolean isActive)
    {
        if (confirmBtn == null)
        {
            return;
        }
        try
        {
            if (isActive)
            {
                confirmBtn.setEnabled(true);
            } else
            {
                confirmBtn.setEnabled(false);
            }
        }
        catch (Exception e)
        {
            if (LogConfig.LOG_ENABLE)
            {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void closeAlertDialog()
    {
        if (mAlertDialog != null)
        {
            if (mAlertDialog.isShowing())
            {
                mAlertDialog.dismiss();
            }
            // The field is cleared even when the dialog was already hidden.
            mAlertDialog = null;
        }
    }

    @Override
    public void closeProgressDialog()
    {
        try
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
                progressDialog = null;
                // This drops a pending cancelable timer so it cannot act on a later progress
                // dialog. It only runs when a dialog was showing.
                handler.removeMessages(0);
            }
        }
        catch (Exception e)
        {
            if (LogConfig.LOG_ENABLE)
            {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * The local broadcast reaches the JoinCloseReceiver of each JoinBaseActivity between onCreate
     * and onDestroy, this one included, and each finishes itself; then the intro screen opens.
     */
    public void completeAuth()
    {
        Intent dismisIntent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_CLOSE_ACTIVITY");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(dismisIntent);
        BrariNorUCNavi.gotoIntroActivity(activity);
    }

    @Override
    public boolean isNetworkConnected()
    {
        // When offline, the caller gets both the false result and the same toast that
        // showToastNetworkFail shows.
        if (!AndroidUtil.isNetworkConnected(activity))
        {
            showToast(2131953480);
            return false;
        }
        return true;
    }

    @Override
    public final boolean isShowingProgressDialog()
    {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Only the close-request action finishes the activity; a null, empty or other action does
     * nothing.
     */
    public void finishOnJoinClose(Context context, Intent intent)
    {
        try
        {
            if (intent != null && intent.getAction() != null && !"".equals(intent.getAction()))
            {
                if ("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_CLOSE_ACTIVITY".equals(intent.getAction()))
                {
                    finish();
                }
            }
            return;
        }
        catch (Exception e)
        {
            if (LogConfig.LOG_ENABLE)
            {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Passes the LinearLayout with view ID 2131297036 to ScreenMetrics. Any exception, such as a
     * ClassCastException when that view is not a LinearLayout, is silently ignored.
     */
    public final void updateFixedBodyWidth()
    {
        ScreenMetrics scrMetrics = ScreenMetrics.getInstance(activity);
        try
        {
            LinearLayout fixedBodyLayout = (LinearLayout) findViewById(2131297036);
            scrMetrics.setFixedBodyWidth(fixedBodyLayout);
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        updateFixedBodyWidth();
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        // The join requests go out through the messenger client before any login, and its replies
        // reach JoinHandler and RegistManager through the service's receivers.
        BrariNorService.getProtocolReceiver(this);
        // This must be set before the registration below, which uses it as the Context.
        activity = this;
        joinManager = new AccountValidator();
        pAuthManager = new PhoneIdErrorMessages();
        // Both actions reach closeReceiver, but finishOnJoinClose acts only on the close request.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_CLOSE_ACTIVITY");
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID");
        closeReceiver = new JoinCloseReceiver(this);
        LocalBroadcastManager.getInstance(activity).registerReceiver(closeReceiver, intentFilter);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        closeAlertDialog();
        closeProgressDialog();
        if (closeReceiver != null)
        {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }

    /**
     * 301 shows popPhoneIdJoinFirst. Every other code, 997 included, shows the two-argument
     * popPhoneIdJoinFail, so 500 and 997 give the same dialog.
     */
    public void popPhoneIdJoinFail(int resCode, String title, String errTxt)
    {
        switch (resCode)
        {
            case 301:
                popPhoneIdJoinFirst(title, errTxt);
                break;

            case 997:
                popPhoneIdJoinFail(title, errTxt);
                break;

            default:
                popPhoneIdJoinFail(title, errTxt);
                break;
        }
    }

    /**
     * Builds a new mAlertDialog from title and errTxt and shows it only while the activity is not
     * finishing, with one OK button (string 2131954477) that routes to DialogClickRouter with code
     * 8.
     */
    public void popPhoneIdJoinFirst(String title, String errTxt)
    {
        mAlertDialog = DialogHelper.getAlertDialog(activity, title, errTxt);
        if (mAlertDialog != null)
        {
            if (!isFinishing())
            {
                final String okText = getString(2131954477);
                mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, okText, new DialogClickRouter(this, 8));
                mAlertDialog.show();
            }
        }
    }

    /**
     * Blank or null content leaves any current dialog untouched; otherwise the old dialog is
     * closed first. The OK button's listener is null.
     */
    @Override
    public void showAlertDialog(String title, String content)
    {
        if (StringUtil.isNullOrBlank(content))
        {
            return;
        }
        closeAlertDialog();
        mAlertDialog = DialogHelper.getAlertDialog(activity, title, content);
        if (mAlertDialog != null && !isFinishing())
        {
            mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131954477), (DialogInterface.OnClickListener) null);
            mAlertDialog.show();
        }
    }

    public void showFullCustomAlertDialog(String title, String content, DialogInterface.OnClickListener listener)
    {
        showFullCustomAlertDialog(title, content, STATE_NONE, listener);
    }

    /**
     * A non-cancelable dialog with no timer. Nothing happens while the activity is finishing or
     * another progress dialog is showing.
     */
    @Override
    public final void showProgressDialog(String title, String message)
    {
        if (!isFinishing() && !isShowingProgressDialog())
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.setOnDismissListener(new ProgressDismissListener(this));
            progressDialog.show();
            progressShowing = true;
        }
    }

    /**
     * Duration 0 is Toast.LENGTH_SHORT.
     */
    @Override
    public void showToast(int resID)
    {
        showToast(resID, 0);
    }

    @Override
    public final void showToastNetworkFail()
    {
        showToast(2131953480);
    }

    @Override
    public final void showToastRequestFail()
    {
        showToast(2131954609);
    }

    public void showFullCustomAlertDialog(String title, String content, int state, DialogInterface.OnClickListener listener)
    {
        showFullCustomAlertDialog(title, content, state, false, listener);
    }

    @Override
    public void showToast(String message)
    {
        showToast(message, 0);
    }

    /**
     * Uses the same blank check and close-first order as showAlertDialog. The single listener
     * serves both buttons and tells them apart by its which argument. For example, buttonType 1
     * with flag true gives buttons from 2131953909 and 2131953826.
     */
    public void showFullCustomAlertDialog(String title, String content, int buttonType, boolean flag, DialogInterface.OnClickListener listener)
    {
        if (StringUtil.isNullOrBlank(content))
        {
            return;
        }
        closeAlertDialog();
        mAlertDialog = DialogHelper.getAlertDialog(activity, title, content);
        if (mAlertDialog != null && !isFinishing())
        {
            mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, (CharSequence) getString(buttonTexts[buttonType][0]), listener);
            if (flag)
            {
                mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, (CharSequence) getString(buttonTexts[buttonType][1]), listener);
            }
            mAlertDialog.show();
        }
    }

    @Override
    public final void showToast(int resID, int duration)
    {
        try
        {
            // One Toast is reused, so a later call replaces the text instead of queueing another
            // toast. The duration of later calls is ignored because only makeText applies it.
            if (toast2 == null)
            {
                toast2 = Toast.makeText(activity, resID, duration);
            } else
            {
                toast2.setText(resID);
            }
            toast2.show();
        }
        catch (Exception exception)
        {
            AppLogger.logException(exception);
        }
    }

    public void popPhoneIdJoinFail(String title, String errTxt)
    {
        mAlertDialog = DialogHelper.getAlertDialog(activity, title, errTxt);
        if (mAlertDialog != null)
        {
            if (!isFinishing())
            {
                final String okText = getString(2131954477);
                mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, okText, new DialogDismissListener(15));
                mAlertDialog.show();
            }
        }
    }

    /**
     * Blank or null messages show nothing; otherwise the shared toast is reused as in
     * showToast(int, int).
     */
    @Override
    public final void showToast(String message, int duration)
    {
        try
        {
            if (!StringUtil.isNullOrBlank(message))
            {
                if (toast2 == null)
                {
                    toast2 = Toast.makeText(activity, message, duration);
                } else
                {
                    toast2.setText(message);
                }
                toast2.show();
            }
        }
        catch (Exception exception)
        {
            AppLogger.logException(exception);
        }
    }

    /**
     * Cancelability starts as flag. ProgressHandler changes nothing if the dialog was dismissed
     * before the delayed message arrives, and closeProgressDialog removes that message.
     */
    @Override
    public void showProgressDialog(String message, boolean flag)
    {
        if (!isFinishing() && !isShowingProgressDialog())
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(flag);
            progressDialog.setMessage(message);
            progressDialog.setOnDismissListener(new TimedProgressDismissListener(this));
            progressDialog.show();
            progressShowing = true;
            // After 15 seconds the dialog becomes cancelable.
            handler.sendEmptyMessageDelayed(0, 15000L);
        }
    }

}
