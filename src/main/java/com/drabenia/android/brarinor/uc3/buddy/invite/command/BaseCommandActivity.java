/*
 * Base screen that owns a set of commands and routes their reply broadcasts back to the subclass.
 * onCreate calls onInitCommand, where the subclass creates commands with addCommand. onResume
 * registers one local receiver for all their filter actions, and onPause removes it. Commands call
 * back onPreExecute to show progress. For each matching reply, the receiver closes progress and
 * offers the result to onComplete. When onComplete returns false for a failed result, the receiver
 * shows an error alert for its code.
 */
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

public abstract class BaseCommandActivity extends PasswordLockActivity implements Command.CommandListener
{
  private static final String TAG = "BaseCommandActivity";
  /**
   * Filled by addCommand. The receiver walks it in insertion order for every broadcast.
   */
  private ArrayList<Command> mCommandList = new ArrayList();
  /**
   * Set when onResume registers the receiver, and cleared when onPause removes it.
   */
  private Receiver mReceiver = null;

  public final Command addCommand(CommandType type)
  {
    // CommandType creates the instance reflectively and returns null on failure. A null command is
    // not kept, and the caller gets null back.
    Command command = type.newInstance(this);
    if (command != null)
      this.mCommandList.add(command);
    return command;
  }

  public void onCloseProgress(CommandType type)
  {
    closeProgressDialog();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Commands are created here, after the base setup and before onResume registers the receiver,
    // which needs the list filled.
    onInitCommand();
  }

  public abstract void onInitCommand();

  /**
   * The default returns false, leaving every result to the receiver's generic error handling.
   */
  public boolean onComplete(CommandType type, CommandResult result) {
    return false;
  }

  @Override
  public void onPause()
  {
    // Results that arrive while paused are not delivered, since the receiver is removed here and
    // added again in onResume.
    unregistReceiver();
    super.onPause();
  }

  @Override
  public void onPreExecute(CommandType type)
  {
    onShowProgress(type);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    registReceiver();
  }

  public void onShowProgress(CommandType type)
  {
    showProgressDialog();
  }

  private void registReceiver() {
    // With no commands nothing is registered, and mReceiver stays null.
    if (this.mCommandList.size() == 0)
      return;
    IntentFilter filter = new IntentFilter();
    Iterator iterator = this.mCommandList.iterator();
    while (iterator.hasNext())
    {
      Command command = (Command)iterator.next();
      String action = command.getIntentFilterAction();
      // Each command's non-blank filter action is added to the one filter shared by all commands.
      if (!StringUtil.isNullOrBlank(action))
        filter.addAction(action);
    }
    // An existing receiver object is reused. After onPause the field is null, so a new one is
    // made.
    if (this.mReceiver == null)
    {
      Receiver receiver = new Receiver();
      this.mReceiver = receiver;
    }
    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.mContext);
    Receiver receiver = this.mReceiver;
    broadcastManager.registerReceiver(receiver, filter);
  }

  @Override
  public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    Intent intent = super.registerReceiver(receiver, filter);

    return intent;
  }

  @Override
  public void unregisterReceiver(BroadcastReceiver receiver) {
    super.unregisterReceiver(receiver);
  }

  private void unregistReceiver() {
    if (this.mReceiver != null) {
      try {
        // Failures while unregistering are ignored. The field is cleared either way, so the next
        // onResume registers afresh.
        LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.mReceiver);
      } catch (Exception e) {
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
    public void onReceive(Context context, Intent intent)
    {
      // Broadcasts without an action are ignored before any command is checked.
      if ((intent == null) || (StringUtil.isNullOrBlank(intent.getAction())))
        return;
      if (LogConfig.LOG_ENABLE)
        logginReceiver(TAG, "Receiver", intent);
      try
      {
        String action = intent.getAction();
        String actionCommand = intent.getStringExtra("ACTION_COMMAND");
        Iterator iterator = BaseCommandActivity.this.mCommandList.iterator();
        while (iterator.hasNext())
        {
          Command command = (Command)iterator.next();
          // One broadcast can match several commands, and each match is handled on its own.
          if (!(command.isMatch(action, actionCommand)))
            continue;
          CommandResult result = command.processBroadcastReceiver(intent.getExtras());
          // Progress closes for every matched result, whether or not the subclass handles it.
          BaseCommandActivity.this.onCloseProgress(command.getType());
          // A true return means the subclass handled the result. A success needs nothing more.
          if (BaseCommandActivity.this.onComplete(command.getType(), result))
            continue;
          if (result.isSuccess())
            continue;
          // Failed buddy requests show no generic error here
          if ("REQUEST_BUDDY".equals(actionCommand))
            continue;
          // The message is looked up by result code. Codes with no message show nothing.
          String errorMessage = ErrorMessages.getMessage(BaseCommandActivity.this.mContext, result.getResultCode());
          if (TextUtils.isEmpty(errorMessage))
            continue;
          BaseCommandActivity.this.showAlertDialog(BaseCommandActivity.this.getString(2131951665), errorMessage);
        }
      }
      catch (Exception e)
      {
        // Any exception from a command or the subclass is logged and stops processing of the
        // remaining commands for this broadcast.
        AppLogger.logException(e);
      }
    }
  }
}
