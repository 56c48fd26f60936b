/*
 * Validates an id and password and sends them as a local broadcast request, tagged
 * GET_BUDDYS_WITH_ID. requestGetBuddysWithId runs isValidationCheck first, and only on success
 * shows progress and sends. The reply's extras are passed straight into a CommandResult.
 */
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
  public GetBuddysWithIdCommand(Command.CommandListener listener)
  {
    super(listener);
  }

  // Completes a bare or domain-less id with the default mail domain before comparing
  private boolean isLoginId(Context context, String id)
    throws Exception
  {
    boolean bool = false;
      try {
          // Three cases: "user" gains "@" plus the domain, "user@" gains just the domain, and
          // "user@other" is left as is.
          if (id.contains("@")) {
              if (id.endsWith("@")) id = id.concat("drabenia.com");
          } else id=  id.concat("@drabenia.com");
          id = id.trim();
          // The completed id is trimmed and compared with the stored login id. A null id, or a
          // failure while comparing, ends up in the catch.
          bool = LoginUtils.getLoginId(context).equals(id);
      }
    catch (Exception e)
    {
      if (LogConfig.LOG_ENABLE)
        AppLogger.logException(e);
      // The cause is dropped, so callers only learn that the check failed.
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
   * Checks run in order: blank id, own id, check error, blank password. Each has its own toast and
   * returns false.
   */
  public boolean isValidationCheck(BaseCommandActivity activity, String loginId, String password)
  {
    if (StringUtil.isNullOrBlank(loginId))
    {
      activity.showToast(2131953927);
      return false;
    }
    try
    {
      if (isLoginId(activity, loginId))
      {
        activity.showToast(2131953654);
        return false;
      }
    }
    catch (Exception e)
    {
      if (LogConfig.LOG_ENABLE)
        AppLogger.logException(e);
      activity.showToast(2131953655);
      return false;
    }
    if (StringUtil.isNullOrBlank(password))
    {
      activity.showToast(2131953928);
      return false;
    }
    return true;
  }

  @Override
  public CommandResult processBroadcastReceiver(Bundle extras)
  {
    return new CommandResult(extras);
  }

  public boolean requestGetBuddysWithId(BaseCommandActivity activity, String loginId, String password)
  {
    // When a check fails, nothing is sent and no progress is shown.
    if (!(isValidationCheck(activity, loginId, password)))
      return false;
    onPreExecute();
    Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
    // The ACTION_COMMAND tag is the same one this type matches replies on.
    intent.putExtra("ACTION_COMMAND", "GET_BUDDYS_WITH_ID");
    intent.putExtra("LOGIN_ID", loginId);
    intent.putExtra("LOGIN_PASSWORD", password);

    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    return true;
  }
}
