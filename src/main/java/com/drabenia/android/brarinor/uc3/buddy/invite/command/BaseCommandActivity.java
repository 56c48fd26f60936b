package com.drabenia.android.brarinor.uc3.buddy.invite.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;

import app.action.ErrorMessages;
import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;
import java.util.Iterator;

import app.async.StringUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Holds the screen's commands and routes response broadcasts to them. Progress opens on
 * onPreExecute and closes when a matching response arrives.
 */
public abstract class BaseCommandActivity extends PasswordLockActivity implements Command.CommandListener
{
  private static final String TAG = "BaseCommandActivity";
  private ArrayList<Command> mCommandList = new ArrayList();
  private Receiver mReceiver = null;

  /**
   * A command that fails to construct is not listed, but null is still returned to the caller.
   */
  public final Command addCommand(CommandType paramCommandType)
  {
    Command localCommand = paramCommandType.newInstance(this);
    if (localCommand != null)
      this.mCommandList.add(localCommand);
    return localCommand;
  }

  public void onCloseProgress(CommandType paramCommandType)
  {
    closeProgressDialog();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Subclasses must create their commands here. The receiver is built in onResume only from
    // commands already added.
    onInitCommand();
  }

  public abstract void onInitCommand();

  public boolean onComplete(CommandType paramCommandType, CommandResult paramCommandResult) {
    return false;
  }

  @Override
  public void onPause()
  {
    // The receiver is live only between onResume and onPause. Responses arriving while paused are
    // not delivered to this screen.
    unregistReceiver();
    super.onPause();
  }

  @Override
  public void onPreExecute(CommandType paramCommandType)
  {
    onShowProgress(paramCommandType);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    registReceiver();
  }

  public void onShowProgress(CommandType paramCommandType)
  {
    showProgressDialog();
  }

  private void registReceiver() {
    // Without commands, no receiver is registered.
    if (this.mCommandList.size() == 0)
      return;
    IntentFilter localIntentFilter = new IntentFilter();
    Iterator localIterator = this.mCommandList.iterator();
    while (localIterator.hasNext())
    {
      Command localCommand = (Command)localIterator.next();
      String str = localCommand.getIntentFilterAction();
      if (!StringUtil.isNullOrBlank(str))
        localIntentFilter.addAction(str);
    }
    if (this.mReceiver == null)
    {
      Receiver localReceiver = new Receiver();
      this.mReceiver = localReceiver;
    }
    LocalBroadcastManager localBroadcastSender = LocalBroadcastManager.getInstance(this.mContext);
    Receiver localReceiver = this.mReceiver;
    localBroadcastSender.registerReceiver(localReceiver, localIntentFilter);
  }

  @Override
  public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter localIntentFilter) {
    Intent localIntent = super.registerReceiver(receiver, localIntentFilter);

    return localIntent;
  }

  @Override
  public void unregisterReceiver(BroadcastReceiver receiver) {
    super.unregisterReceiver(receiver);
  }

  private void unregistReceiver() {
    // An unregister failure is ignored. The field is cleared so the next onResume builds a fresh
    // receiver.
    if (this.mReceiver != null) {
      try {
        LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.mReceiver);
      } catch (Exception localException) {
      }
      this.mReceiver = null;
    }
  }

  public class Receiver extends BroadcastReceiver
  {
    private Receiver()
    {
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      if ((paramIntent == null) || (StringUtil.isNullOrBlank(paramIntent.getAction())))
        return;
      if (LogConfig.LOG_ENABLE)
        logginReceiver(TAG, "Receiver", paramIntent);
      try
      {
        String str1 = paramIntent.getAction();
        String str2 = paramIntent.getStringExtra("ACTION_COMMAND");
        Iterator localIterator = BaseCommandActivity.this.mCommandList.iterator();
        while (localIterator.hasNext())
        {
          Command localCommand = (Command)localIterator.next();
          // A command matches on both the broadcast action and the ACTION_COMMAND extra. Every
          // matching command is processed.
          if (!(localCommand.isMatch(str1, str2)))
            continue;
          CommandResult localCommandResult = localCommand.processBroadcastReceiver(paramIntent.getExtras());
          BaseCommandActivity.this.onCloseProgress(localCommand.getType());
          // Progress closes before onComplete, so handlers may open their own dialogs.
          if (BaseCommandActivity.this.onComplete(localCommand.getType(), localCommandResult))
            continue;
          if (localCommandResult.isSuccess())
            continue;
          // Failed buddy requests show no generic error here
          if ("REQUEST_BUDDY".equals(str2))
            continue;
          String str3 = ErrorMessages.getMessage(BaseCommandActivity.this.mContext, localCommandResult.getResultCode());
          if (TextUtils.isEmpty(str3))
            continue;
          BaseCommandActivity.this.showAlertDialog(BaseCommandActivity.this.getString(2131951665), str3);
        }
      }
      catch (Exception localException)
      {
        AppLogger.logException(localException);
      }
    }
  }
}
