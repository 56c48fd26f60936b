package com.drabenia.android.brarinor.uc3.buddy.invite.command;

import app.buddy3.BuddyInfo;
import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;
import app.dialog2.DialogHelper;
import app.msg.ui.MultiActionDialogListener;
import app.prefs.LoginUtils;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.os.Bundle;


import java.util.ArrayList;

import app.async.StringUtil;

/**
 * Adds a buddy to a group, choosing the group automatically or by dialog. It reads the add result
 * from the response broadcast.
 */
public class AddBuddyCommand extends Command
{
  public AddBuddyCommand(Command.CommandListener paramCommandListener)
  {
    super(paramCommandListener);
  }

  /**
   * Static entry point that lets the dialog listener call the private selectGroup.
   */
  public static void handleGroupSelected(AddBuddyCommand paramCommand, ArrayList paramArrayList, BaseCommandActivity paramBaseCommandActivity, String paramString, DialogInterface paramDialogInterface, int paramInt)
  {
    paramCommand.selectGroup(paramArrayList, paramBaseCommandActivity, paramString, paramDialogInterface, paramInt);
  }

  private void selectGroup(ArrayList<BuddyInfo> paramArrayList, BaseCommandActivity paramBaseCommandActivity, String paramString, DialogInterface paramDialogInterface, int paramInt)
  {
    // Uses the list position checked in the single-choice dialog. A group with a null id sends
    // nothing and shows no progress.
    String str = ((BuddyInfo)paramArrayList.get(((AlertDialog)paramDialogInterface).getListView().getCheckedItemPosition())).mID;
    if (str == null)
      return;
    onPreExecute();
    BuddyUtil.requestAddBuddyId(paramBaseCommandActivity, str, paramString, null);
  }

  @Override
  public CommandType getType()
  {
    return CommandType.ADD_BUDDY;
  }

  @Override
  public CommandResult processBroadcastReceiver(Bundle paramBundle)
  {
    ArrayList<String> localArrayList1 = paramBundle.getStringArrayList("IDList");
    ArrayList<String> localArrayList2 = paramBundle.getStringArrayList("RETURN_CODE");

    // Only a response with exactly one return code is copied into RESULT_CODE and ID. Otherwise
    // RESULT_CODE stays absent, and CommandResult treats that as success (100).
    int i = 1;
    if ((localArrayList2 != null) && (localArrayList2.size() == i) && (localArrayList1 != null))
    {
      String str1 = (String)localArrayList2.get(0);
      // A non-numeric code throws here. An empty IDList throws at get(0). The receiver then logs
      // the exception, and onComplete is not called.
      int j = Integer.parseInt(str1);
      paramBundle.putInt("RESULT_CODE", j);
      String str2 = (String)localArrayList1.get(0);
      paramBundle.putString("ID", str2);
    }
    return new CommandResult(paramBundle);
  }

    /**
     * Checks run in this order: no groups, own id, exactly one group (used directly), given group
     * id, then the group picker dialog.
     */
    public void requestAddBuddy(BaseCommandActivity paramBaseCommandActivity, String paramString1, String paramString2, DialogInterface.OnDismissListener paramOnDismissListener)
    {
        ArrayList<BuddyInfo> localA = BuddyManager.getInstance(paramBaseCommandActivity).getGroupInfo();
        if (localA.size() == 0)
            paramBaseCommandActivity.showToast(2131954609);
        else if (LoginUtils.getBrariNorUser(paramBaseCommandActivity).mLoginID.equals(paramString2)) {
            paramBaseCommandActivity.showToast(2131953635);
        } else if (localA.size() == 1) {
            onPreExecute();
            BuddyUtil.requestAddBuddyId(paramBaseCommandActivity, localA.get(0).mID, paramString2, null);
        } else if (!StringUtil.isNullOrBlank(paramString1)) {
            onPreExecute();
            BuddyUtil.requestAddBuddyId(paramBaseCommandActivity, paramString1, paramString2, null);
        } else {
            // Several groups: let the user pick the group to add the buddy to
            String[] arrayOfString = new String[localA.size()];
            for (int i = 0; i < localA.size(); i++) {
                arrayOfString[i] = ((BuddyInfo) localA.get(i)).mName;
                // Long group names are cut to 38 characters plus "...". A 50-character name shows
                // its first 38 characters.
                if (arrayOfString[i].length() > 38)
                    arrayOfString[i] = (arrayOfString[i].substring(0, 38) + "...");
            }
            AlertDialog.Builder localB = DialogHelper.getAlertDialogBuilder(paramBaseCommandActivity, 2131953745);
            localB.setSingleChoiceItems(arrayOfString, 0, null).setPositiveButton(2131954477, new MultiActionDialogListener(this, localA, paramBaseCommandActivity, paramString2, 1)).setNegativeButton(2131951758, null);
            // The dialog is not shown on a finishing activity, and the dismiss listener is
            // attached only when it is shown.
            if (!paramBaseCommandActivity.isFinishing())
                localB.show().setOnDismissListener(paramOnDismissListener);
        }
    }

}
