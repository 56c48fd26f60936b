package com.drabenia.android.brarinor.uc3.buddy.invite.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.LoginUtils;

import app.async.StringUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class GetBuddysWithIdCommand extends Command
{
  public GetBuddysWithIdCommand(Command.CommandListener paramCommandListener)
  {
    super(paramCommandListener);
  }

  // Completes a bare or domain-less id with the default mail domain before comparing
  private boolean isLoginId(Context paramContext, String paramString)
    throws Exception
  {
    boolean bool = false;
      try {
          if (paramString.contains("@")) {
              if (paramString.endsWith("@")) paramString = paramString.concat("drabenia.com");
          } else paramString=  paramString.concat("@drabenia.com");
          paramString = paramString.trim();
          bool = LoginUtils.getLoginId(paramContext).equals(paramString);
      }
    catch (Exception localException)
    {
      if (LogConfig.LOG_ENABLE)
        AppLogger.logException(localException);
      // Any failure, such as a missing login id, is rethrown as a plain Exception. The caller
      // shows a separate toast for it.
      throw new Exception();
    }
    return bool;
  }

  @Override
  public CommandType getType()
  {
    return CommandType.GET_BUDDYS_WITH_ID;
  }

  /**
   * Checks run in order: blank id, own login id, failed id check, blank password. Each shows its
   * own toast and returns false.
   */
  public boolean isValidationCheck(BaseCommandActivity paramBaseCommandActivity, String paramString1, String paramString2)
  {
    if (StringUtil.isNullOrBlank(paramString1))
    {
      paramBaseCommandActivity.showToast(2131953927);
      return false;
    }
    try
    {
      if (isLoginId(paramBaseCommandActivity, paramString1))
      {
        paramBaseCommandActivity.showToast(2131953654);
        return false;
      }
    }
    catch (Exception localException)
    {
      if (LogConfig.LOG_ENABLE)
        AppLogger.logException(localException);
      paramBaseCommandActivity.showToast(2131953655);
      return false;
    }
    if (StringUtil.isNullOrBlank(paramString2))
    {
      paramBaseCommandActivity.showToast(2131953928);
      return false;
    }
    return true;
  }

  @Override
  public CommandResult processBroadcastReceiver(Bundle paramBundle)
  {
    return new CommandResult(paramBundle);
  }

  /**
   * Returns false without progress or broadcast when validation fails. Otherwise progress shows
   * before the request is sent.
   */
  public boolean requestGetBuddysWithId(BaseCommandActivity paramBaseCommandActivity, String paramString1, String paramString2)
  {
    if (!(isValidationCheck(paramBaseCommandActivity, paramString1, paramString2)))
      return false;
    onPreExecute();
    Intent localIntent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
    localIntent.putExtra("ACTION_COMMAND", "GET_BUDDYS_WITH_ID");
    localIntent.putExtra("LOGIN_ID", paramString1);
    localIntent.putExtra("LOGIN_PASSWORD", paramString2);

    LocalBroadcastManager.getInstance(paramBaseCommandActivity).sendBroadcast(localIntent);
    return true;
  }
}
