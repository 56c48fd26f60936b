/*
 * Shows an auto-login confirmation screen with the stored ID and thumbnail, where one button logs
 * in automatically with that ID. The ID is read once in onCreate and is sent to the auto-login
 * service on a login click when a network is available. Cancel turns auto-login off and opens the
 * member login screen, and quit shows the quit dialog. Failure codes 301, 998 and 418 each get
 * their own handling, other codes show a mapped alert, and success goes to the main activity.
 */
package com.drabenia.android.brarinor.uc3.login;

import app.login.LoginFragmentActivity;
import app.login.MemberLoginFragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;

import app.notification.NotificationHelper;
import app.action.ErrorMessages;
import app.prefs.LoginUtils;
import app.async.StringUtil;
import app.util3.AndroidUtil;
import app.file.share.BrariNorUCNavi;

public class MemberLoginAutoActivity extends LoginFragmentActivity implements View.OnClickListener {

    /**
     * Read only in onCreate and not refreshed on resume; if it is blank, the ID text view keeps
     * its layout text.
     */
    public String autoLoginId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        autoLoginId = LoginUtils.getBrariNorUser(mContext).mLoginID;
        setContentView(R.layout.login_autologin);

        ImageView thumbnailImageView = (ImageView) findViewById(R.id.thumbnail_img);
        setLoginThumbnail(thumbnailImageView);

        TextView idTextView = (TextView) findViewById(R.id.id_txt);
        if (!StringUtil.isNullOrBlank(autoLoginId)) {
            idTextView.setText(autoLoginId);
        }

        TextView autoLoginButton = (TextView) findViewById(R.id.login_btn);
        autoLoginButton.setOnClickListener(this);

        TextView cancelButton = (TextView) findViewById(R.id.cancel_btn);
        // For social-login users the cancel button is greyed and disabled; the listener is still
        // attached, but a disabled view does not deliver clicks.
        if (LoginUtils.getBrariNorUser(this).isSocialLogin()) {
            cancelButton.setTextColor(mContext.getColor(R.color.login3_404040_text));
            cancelButton.setEnabled(false);
        }
        cancelButton.setOnClickListener(this);

        TextView quitButton = (TextView) findViewById(R.id.quit_btn);
        quitButton.setOnClickListener(this);
    }

    public void setFragment(MemberLoginFragment fragment) {
        // not using fragment
    }

    @Override
    public final void onResume() {
        super.onResume();
        NotificationHelper.removeAllNotification(mContext);
        checkShowKickOutDialog(mContext);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // Without a network only an alert is shown; otherwise the progress dialog opens
                // before the auto-login service starts.
                if (!AndroidUtil.isNetworkConnected(mContext)) {
                    showAlertDialog(getString(R.string.alert_title), getString(R.string.error_network));
                } else {
                    showProgressDialog(getString(R.string.message_login), false);
                    BrariNorUCNavi.startBrariNorServiceUserAuto(mContext, autoLoginId);
                }
                break;
            case R.id.cancel_btn:
                // Auto-login is switched off before moving to the member login screen.
                LoginUtils.setAutoLogin(mContext, false);
                BrariNorUCNavi.gotoMemberLoginActivityByAutoCancel(mContext, "MemberLoginActivity");
                break;
            case R.id.quit_btn:
                showAlertDialog2();
                break;
        }
    }

    @Override
    public final void onLoginFailed(int failCode) {
        // 301 goes to responseAuth301Error, 998 is ignored here with no view refresh, and 418
        // shows the force-upgrade dialog.
        if (failCode == 301) {
            responseAuth301Error(mContext);
        } else if (failCode == 998) {
            // no message for this code
        } else if (failCode == 418) {
            showForceUpgradeDialog();
        } else {
            showAlertDialog(getString(R.string.alert_title), ErrorMessages.getLoginMessage(mContext, failCode));
        }
    }

    @Override
    public final void onMemberLoginSuccess() {
        BrariNorUCNavi.gotoMainActivity(mContext);
    }

}
