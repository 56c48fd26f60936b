/*
 * Sends buddy add requests and reshapes their replies into results. requestAddBuddy chooses the
 * target group in one of three ways: the only group, a given group id, or a pick from a
 * single-choice dialog. handleGroupSelected is the static route to the private selectGroup, which
 * reads that dialog's choice. Each send first calls onPreExecute so the listening activity shows
 * progress. processBroadcastReceiver turns the reply into the RESULT_CODE and ID extras that
 * CommandResult and the activity read.
 */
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

public class AddBuddyCommand extends Command
{
  public AddBuddyCommand(Command.CommandListener listener)
  {
    super(listener);
  }

  /**
   * Static entry point that reaches the private selectGroup from outside the class.
   */
  public static void handleGroupSelected(AddBuddyCommand command, ArrayList groups, BaseCommandActivity activity, String buddyId, DialogInterface dialog, int which)
  {
    command.selectGroup(groups, activity, buddyId, dialog, which);
  }

  private void selectGroup(ArrayList<BuddyInfo> groups, BaseCommandActivity activity, String buddyId, DialogInterface dialog, int which)
  {
    // Reads the checked row from the dialog's list. Rows map one to one to groups, in the same
    // order as the names shown.
    String groupId = groups.get(((AlertDialog)dialog).getListView().getCheckedItemPosition()).mID;
    // A group without an id sends nothing and shows no progress.
    if (groupId == null)
      return;
    onPreExecute();
    BuddyUtil.requestAddBuddyId(activity, groupId, buddyId, null);
  }

  @Override
  public CommandType getType()
  {
    return CommandType.ADD_BUDDY;
  }

  @Override
  public CommandResult processBroadcastReceiver(Bundle extras)
  {
    ArrayList<String> ids = extras.getStringArrayList("IDList");
    ArrayList<String> returnCodes = extras.getStringArrayList("RETURN_CODE");

    int i = 1;
    // Only a reply with exactly one return code and an id list is reshaped: the first code is
    // parsed into the int RESULT_CODE, and the first id is copied to ID. A non-numeric code makes
    // parseInt throw, and the base activity's receiver catches and logs it. Otherwise the extras
    // pass through unchanged, and CommandResult uses any RESULT_CODE already there, or 100.
    if ((returnCodes != null) && (returnCodes.size() == i) && (ids != null))
    {
      String resultCodeText = returnCodes.get(0);
      int resultCode = Integer.parseInt(resultCodeText);
      extras.putInt("RESULT_CODE", resultCode);
      String buddyId = ids.get(0);
      extras.putString("ID", buddyId);
    }
    return new CommandResult(extras);
  }

    public void requestAddBuddy(BaseCommandActivity activity, String groupId, String buddyId, DialogInterface.OnDismissListener dismissListener)
    {
        ArrayList<BuddyInfo> groups = BuddyManager.getInstance(activity).getGroupInfo();
        // With no groups at all nothing can be added, so only a toast is shown.
        if (groups.size() == 0)
            activity.showToast(2131954609);
        else if (LoginUtils.getBrariNorUser(activity).mLoginID.equals(buddyId)) {
            activity.showToast(2131953635);
        } else if (groups.size() == 1) {
            onPreExecute();
            BuddyUtil.requestAddBuddyId(activity, groups.get(0).mID, buddyId, null);
        } else if (!StringUtil.isNullOrBlank(groupId)) {
            onPreExecute();
            BuddyUtil.requestAddBuddyId(activity, groupId, buddyId, null);
        } else {
            // Several groups: let the user pick the group to add the buddy to
            String[] arrayOfString = new String[groups.size()];
            // Names longer than 38 characters are cut. A 45-character name becomes its first 38
            // characters plus "...", 41 in all.
            for (int i = 0; i < groups.size(); i++) {
                arrayOfString[i] = groups.get(i).mName;
                if (arrayOfString[i].length() > 38)
                    arrayOfString[i] = (arrayOfString[i].substring(0, 38) + "...");
            }
            AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(activity, 2131953745);
            // Row 0 is preselected, so confirming without touching the list picks the first group.
            builder.setSingleChoiceItems(arrayOfString, 0, null).setPositiveButton(2131954477, new MultiActionDialogListener(this, groups, activity, buddyId, 1)).setNegativeButton(2131951758, null);
            if (!activity.isFinishing())
                builder.show().setOnDismissListener(dismissListener);
        }
    }

}
