/*
 * Sends a buddy search request, deciding whether the keyword is an id or a mobile number, and
 * wraps the reply in a CommandResult.
 */
package com.drabenia.android.brarinor.uc3.buddy.invite.command;

import app.account.AccountValidator;
import app.prefs.LoginUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.intent.IntentFactory;

public class SearchBuddyCommand extends Command
{
  public SearchBuddyCommand(Command.CommandListener listener)
  {
    super(listener);
  }

  @Override
  public CommandType getType()
  {
    return CommandType.SEARCH_BUDDY;
  }

  @Override
  public CommandResult processBroadcastReceiver(Bundle extras)
  {
    return new CommandResult(extras);
  }

  public void requestSearchBuddy(Context context, String keyword)
  {
    // Progress starts before the key type is worked out, and every call sends a request.
    onPreExecute();
    String keyType = "id";
    // Digits, '-' and '+' only: search by mobile number instead of id
    if (keyword.matches("[-+\\d]*"))
    {
      // For users with country code +82, the number is normalised and validated before it counts
      // as mobile. For any other country code, a digit keyword is taken as mobile without checks.
      String str1 = LoginUtils.getBrariNorUser(context).mCountryCode;
      String str2 = "+82";
      if (str2.equals(str1))
      {
        str1 = "\\D";
        str2 = "";
        // Example: "+82-10-1234-5678" loses its non-digits to give "821012345678". It does not
        // start with "820", so "82" is dropped and "0" added, giving "01012345678". A number
        // starting "820" keeps its 0 by dropping just "82".
        String phoneNumber = keyword.replaceAll(str1, str2);
        str1 = "820";
        if (phoneNumber.startsWith(str1))
          phoneNumber = phoneNumber.substring(2);
         else {
          str1 = "82";
          if (phoneNumber.startsWith(str1)) {
            phoneNumber = phoneNumber.substring(2);
            phoneNumber = "0" + phoneNumber;
          }
        }
        AccountValidator validator = new AccountValidator();
        boolean validateLocal = validator.isValidLocalPhoneNumber(phoneNumber);
        // An invalid local number leaves keyType as id.
        if (validateLocal != false)
          keyType = "mobile";
      }
      else
      {
        keyType = "mobile";
      }
    }
    Intent intent = IntentFactory.createIntent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "SEARCH_BUDDY_UC", "keyType", keyType);
    // The original keyword is sent. The normalised number only decides keyType.
    IntentFactory.putExtraAndSend(intent, "keyword", keyword, context, intent);
  }
}
