package com.drabenia.android.brarinor.uc3.buddy.invite.command;

import app.log.AppLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * All three types share one broadcast action and differ only by action command, so each action
 * command must stay unique.
 */
public enum CommandType
{
  ADD_BUDDY(AddBuddyCommand.class, "com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS", "REQUEST_BUDDY"),
  SEARCH_BUDDY(SearchBuddyCommand.class, "com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS", "SEARCH_BUDDY_UC"),
  GET_BUDDYS_WITH_ID(GetBuddysWithIdCommand.class, "com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS", "GET_BUDDYS_WITH_ID");

  private final Class<? extends Command> mClass;
  private final String mActionCommand;
  private final String mIntentFilterAction;

  private CommandType( Class<? extends Command> paramClass,String paramssf,String paramss){
    this.mClass = paramClass;
    this.mIntentFilterAction = paramssf;
    this.mActionCommand = paramss;
  }

  public String getActionCommand()
  {
    return this.mActionCommand;
  }

  public String getIntentFilterAction()
  {
    return this.mIntentFilterAction;
  }

  /**
   * Each command class needs a public constructor taking a CommandListener. Any reflection
   * failure, including a throwing constructor, is logged, and null is returned.
   */
  public Command newInstance(Command.CommandListener paramCommandListener)
  {
    Object localObject = null;
    try  {
      Class localObj=mClass;
      Class[] parameterTypes = new Class[]{ Command.CommandListener.class };

      Constructor localConstructor = localObj.getConstructor(parameterTypes);

      Object[] arg = new Object[1];
      arg[0] = paramCommandListener;
      localObject = localConstructor.newInstance(arg);


    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      AppLogger.logException(localIllegalArgumentException);
    }
    catch (InstantiationException localInstantiationException)
    {
      AppLogger.logException(localInstantiationException);
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      AppLogger.logException(localIllegalAccessException);
    }
    catch (InvocationTargetException localInvocationTargetException)
    {
      AppLogger.logException(localInvocationTargetException);
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      AppLogger.logException(localNoSuchMethodException);
    }
    return (Command)localObject;

  }
}
