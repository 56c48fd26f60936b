/*
 * Base for one request kind. Its CommandType supplies the broadcast action and action command used
 * to match replies, and subclasses turn reply extras into a result. onPreExecute forwards to the
 * listener, which the activity uses to show progress.
 */
package com.drabenia.android.brarinor.uc3.buddy.invite.command;

import android.os.Bundle;

import app.async.StringUtil;

public abstract class Command
{
  private CommandListener mListener;

  public Command(CommandListener listener)
  {
    this.mListener = listener;
  }

  public String getActionCommand()
  {
    return getType().getActionCommand();
  }

  public String getIntentFilterAction()
  {
    return getType().getIntentFilterAction();
  }

  public abstract CommandType getType();

  public boolean isMatch(String action, String actionCommand)
  {
    // The action must match exactly. A blank action command accepts any; otherwise it must equal
    // the broadcast's ACTION_COMMAND, so SEARCH_BUDDY only takes replies tagged SEARCH_BUDDY_UC.
    return (getIntentFilterAction().equals(action)) && ((StringUtil.isNullOrBlank(getActionCommand())) || (getActionCommand().equals(actionCommand)));
  }

  public void onPreExecute()
  {
    this.mListener.onPreExecute(getType());
  }

  public abstract CommandResult processBroadcastReceiver(Bundle extras);

  public static abstract interface CommandListener
  {
    public abstract void onPreExecute(CommandType type);
  }
}
