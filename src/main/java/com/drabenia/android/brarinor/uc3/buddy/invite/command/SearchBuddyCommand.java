package com.drabenia.android.brarinor.uc3.buddy.invite.command;

import app.account.AccountValidator;
import app.prefs.LoginUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.intent.IntentFactory;

/**
 * Sends a buddy search, choosing keyType "id" or "mobile" from the keyword's form.
 */
public class SearchBuddyCommand extends Command
{
  public SearchBuddyCommand(Command.CommandListener paramCommandListener)
  {
    super(paramCommandListener);
  }

  @Override
  public CommandType getType()
  {
    return CommandType.SEARCH_BUDDY;
  }

  @Override
  public CommandResult processBroadcastReceiver(Bundle paramBundle)
  {
    return new CommandResult(paramBundle);
  }

  public void requestSearchBuddy(Context paramContext, String paramString)
  {
    onPreExecute();
    String str = "id";
    // Digits, '-' and '+' only: search by mobile number instead of id
    if (paramString.matches("[-+\\d]*"))
    {
      String str1 = LoginUtils.getBrariNorUser(paramContext).mCountryCode;
      String str2 = "+82";
      if (str2.equals(str1))
      {
        str1 = "\\D";
        str2 = "";
        String str3 = paramString.replaceAll(str1, str2);
        str1 = "820";
        if (str3.startsWith(str1))
          str3 = str3.substring(2);
         else {
          str1 = "82";
          if (str3.startsWith(str1)) {
            str3 = str3.substring(2);
            str3 = "0" + str3;
          }
        }
        AccountValidator localAccountValidator = new AccountValidator();
        boolean validateLocal = localAccountValidator.isValidLocalPhoneNumber(str3);
        if (validateLocal != false)
          str = "mobile";
      }
      else
      {
        str = "mobile";
      }
    }
    Intent localIntent = IntentFactory.createIntent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "SEARCH_BUDDY_UC", "keyType", str);
    // The original keyword is sent. The normalized number is used only for the check.
    IntentFactory.putExtraAndSend(localIntent, "keyword", paramString, paramContext, localIntent);
  }
}
