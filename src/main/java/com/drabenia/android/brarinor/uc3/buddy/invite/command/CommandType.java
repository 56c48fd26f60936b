/*
 * Maps each command kind to three things: its class, the broadcast action its replies use, and the
 * ACTION_COMMAND tag. All three kinds share one action, so the tag is what tells them apart.
 * newInstance builds the command reflectively for BaseCommandActivity.addCommand.
 */
package com.drabenia.android.brarinor.uc3.buddy.invite.command;

import app.log.AppLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public enum CommandType
{
  ADD_BUDDY(AddBuddyCommand.class, "com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS", "REQUEST_BUDDY"),
  SEARCH_BUDDY(SearchBuddyCommand.class, "com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS", "SEARCH_BUDDY_UC"),
  GET_BUDDYS_WITH_ID(GetBuddysWithIdCommand.class, "com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS", "GET_BUDDYS_WITH_ID");

  private final Class<? extends Command> mClass;
  private final String mActionCommand;
  private final String mIntentFilterAction;

  /**
   * Arguments come as class, filter action, then action command, while the fields are declared in
   * a different order.
   */
  private CommandType( Class<? extends Command> commandClass,String intentFilterAction,String actionCommand){
    this.mClass = commandClass;
    this.mIntentFilterAction = intentFilterAction;
    this.mActionCommand = actionCommand;
  }

  public String getActionCommand()
  {
    return this.mActionCommand;
  }

  public String getIntentFilterAction()
  {
    return this.mIntentFilterAction;
  }

  public Command newInstance(Command.CommandListener listener)
  {
    Object instance = null;
    try  {
      Class commandClass=mClass;
      Class[] parameterTypes = new Class[]{ Command.CommandListener.class };

      // Needs a public constructor taking exactly a CommandListener, as each command class here
      // declares.
      Constructor constructor = commandClass.getConstructor(parameterTypes);

      Object[] arg = new Object[1];
      arg[0] = listener;
      instance = constructor.newInstance(arg);


    }
    catch (IllegalArgumentException e)
    {
      AppLogger.logException(e);
    }
    catch (InstantiationException e)
    {
      AppLogger.logException(e);
    }
    catch (IllegalAccessException e)
    {
      AppLogger.logException(e);
    }
    catch (InvocationTargetException e)
    {
      AppLogger.logException(e);
    }
    catch (NoSuchMethodException e)
    {
      AppLogger.logException(e);
    }
    // After any caught reflective failure, instance is still null and is returned as such, so
    // addCommand skips it.
    return (Command)instance;

  }
}
