/*
 * Screen for finding buddies by id or phone number, then sending buddy requests or invites from
 * the results. The trimmed keyword goes out through the search command. The reply broadcast comes
 * back through onComplete, which fills the adapter via updateList. When a search finds nothing and
 * the typed text looks like a local mobile number, updateList shows a tappable invite line. Adding
 * a buddy goes through requestAddBuddy to the add command. A successful add marks the matching
 * entry in buddyList, and the list is redrawn.
 */
package com.drabenia.android.brarinor.uc3.buddy.invite;

import android.text.Spanned;
import app.buddy.invite.BuddySearchAdapter;
import app.buddy.invite.SearchClickListener;
import app.buddy.invite.SearchTextWatcher;
import app.buddy.profile.DeferredActionRunnable;
import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;
import app.dialog2.DialogHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.login.DialogClickListener;
import app.prefs.LoginUtils;
import app.ellavio.DialogButtonClickListener;
import app.web.ActivityCallbackAdapter;
import app.util3.AndroidUtil;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.MaskedBuddy;
import com.drabenia.android.brarinor.uc3.buddy.invite.command.AddBuddyCommand;
import com.drabenia.android.brarinor.uc3.buddy.invite.command.BaseCommandActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.command.CommandResult;
import com.drabenia.android.brarinor.uc3.buddy.invite.command.CommandType;
import com.drabenia.android.brarinor.uc3.buddy.invite.command.SearchBuddyCommand;
import com.drabenia.android.brarinor.uc3.common.view.CustomEmptyView;

import app.async.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class BuddySearchActivity extends BaseCommandActivity
{
  public static final int DEFAULT_VALUE = 0;
  public BuddySearchAdapter buddyAdapter = null;
  public CustomEmptyView emptyView = null;
  public TextView phoneInviteView = null;
  public final SearchTextWatcher searchTextWatcher = new SearchTextWatcher(this);
  public EditText searchInput;
  public Button searchButton;
  /**
   * Created in onInitCommand, which the base onCreate runs before this class's onCreate wires any
   * view, so it is set before any listener can fire.
   */
  public SearchBuddyCommand searchCommand = null;
  public AddBuddyCommand addBuddyCommand = null;
  /**
   * Holds the last successful search result, so an add result can flag the matching entry and
   * redraw without a new search.
   */
  public ArrayList<MaskedBuddy> buddyList;
  /**
   * Holds the trimmed keyword of the most recent search. It changes only when a request is
   * actually sent.
   */
  public String lastKeyword = "";

  public static void searchBuddy(BuddySearchActivity activity)
  {
    // The keyword is trimmed, so input of only spaces counts as blank and shows an alert instead
    // of sending a request.
    String keyword = activity.searchInput.getText().toString().trim();
    if (StringUtil.isNullOrBlank(keyword))
    {
      activity.showAlertDialog(null, activity.getString(2131954058));
    }
    else
    {
      activity.lastKeyword = keyword;
      // The keyword is stored before sending. The result arrives later as a broadcast handled in
      // onComplete.
      activity.searchCommand.requestSearchBuddy(activity.mContext, keyword);
    }
  }

  // Asks whether to send an invite to the typed phone number
  public static void showInviteDialog(BuddySearchActivity activity)
  {
    // The raw, untrimmed input is handed to the invite listener.
    String phoneNumber = activity.searchInput.getText().toString();
    AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(activity.mContext);
    builder.setMessage(2131953705);
    builder.setPositiveButton(activity.mContext.getString(2131954477), new DialogClickListener(activity, phoneNumber, 18));
    builder.setNegativeButton(activity.mContext.getString(2131951793), new DialogButtonClickListener(8));
    activity.mAlertDialog = builder.create();
    // The dialog is not shown while the activity is finishing, since it could not attach to a
    // window that is going away.
    if (!activity.isFinishing())
      activity.mAlertDialog.show();
  }

  public static void requestInvite(BuddySearchActivity activity, String phoneNumber)
  {
    // Wraps the single number in a one-element array for the bulk invite call.
    BuddyUtil.requestInvite(activity.mContext, new String[] { phoneNumber }, null);
  }

  /**
   * Styles the formatted invite text from offset phoneNumber.length() to its end. With an 11-digit
   * number and a 30-character text, characters 11 to 30 are styled.
   */
  public final SpannableString createHighlightedText(Context context, String phoneNumber)
  {
    SpannableString text = new SpannableString(getString(2131953704, new Object[] { phoneNumber }));
    // Any failure is logged and yields empty text rather than an exception. One example is a
    // formatted text shorter than the number, which makes setSpan reject the range.
    try
    {
      int textSize = 15;
      int start = phoneNumber.length();
      int end = text.length();
      StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
      UnderlineSpan underlineSpan = new UnderlineSpan();
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, 2131100724));
      // Passing true makes 15 a size in dip, so the styled part scales with screen density.
      AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, true);
      text = new SpannableString(text);
      // SPAN_EXCLUSIVE_EXCLUSIVE: text inserted at either edge does not take on the styles.
      text.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      text.setSpan(underlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      text.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      text.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    catch (Exception e)
    {
      if (LogConfig.LOG_ENABLE)
        AppLogger.logException(e);
      text = new SpannableString("");
    }
    return text;
  }

  public final void updateList(ArrayList<MaskedBuddy> buddies)
  {
    this.buddyAdapter.setData(buddies);
    this.buddyAdapter.notifyDataSetChanged();
    // bool is true when the adapter reports no items after setData. It drives both the empty view
    // and the invite offer below.
    boolean bool = false;
    if (this.buddyAdapter.getItemCount() <= 0)
      bool = true;
    this.emptyView.setText(2131953703);
    this.emptyView.setEmptyVisible(bool);
    try
    {
      // Dashes and spaces are removed first, so "010-1234 5678" becomes "01012345678". That is
      // digits only, starts with 01 and is 11 long, within 9 to 11, so the invite line appears
      // when the search found nothing. A number like "+8210..." fails the digits test.
      String phoneNumber;
      if (this.searchInput.getText().toString() != null)
        phoneNumber = this.searchInput.getText().toString().replace("-", "").replace(" ", "");
      else
        phoneNumber = "";
      // Nothing found for something that looks like a mobile number: offer an invite instead
      if (bool && (!TextUtils.isEmpty(phoneNumber)) && (TextUtils.isDigitsOnly(phoneNumber)) && (phoneNumber.startsWith("01")) && (phoneNumber.length() >= 9) && (phoneNumber.length() <= 11))
      {
        // The highlighted text shows the stripped number, not the raw input.
        this.phoneInviteView.setText(createHighlightedText(this.mContext, phoneNumber));
        // DEFAULT_VALUE is 0, which is View.VISIBLE.
        this.phoneInviteView.setVisibility(DEFAULT_VALUE);
      }
      else
      {
        // The line is cleared and hidden whenever results exist or the text is not a plausible
        // number, so an earlier offer does not stay visible.
        this.phoneInviteView.setText("");
        this.phoneInviteView.setVisibility(View.GONE);
      }
    }
    catch (Exception e)
    {
      if (LogConfig.LOG_ENABLE)
        AppLogger.logException(e);
      // On any error the invite line is hidden, so a half-built offer is not shown.
      this.phoneInviteView.setVisibility(View.GONE);
      this.phoneInviteView.setText("");
    }
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    finish();
  }

  @Override
  public final boolean onComplete(CommandType type, CommandResult result)
  {
    Bundle extras;
    // Returning true tells the base receiver the result is handled, so no generic error alert
    // follows. Falling through to super returns false.
    if (type == CommandType.SEARCH_BUDDY)
    {
      if (result.isSuccess()) {
        AndroidUtil.hideKeyboard(this);
        extras = result.getResultExtras();
        // The list is read from the "BuddyList" extra. updateList then shows the results, or the
        // empty view and possibly the invite line.
        this.buddyList = extras.getParcelableArrayList("BuddyList");
        updateList(this.buddyList);
        return true;
      }
      // Code 201 is a failed search with its own message. Any other failure falls through to
      // super, so the receiver can show the generic error for its code.
      if (result.getResultCode() == 201) {
        showAlertDialog(null, getString(2131953628));
        return true;
      }
    }
    else if ((type == CommandType.ADD_BUDDY) && (result.isSuccess())) {
      // There is nothing to mark if no search has run or it found nobody. The add still counts as
      // handled.
      if (!CollectionUtils.isEmpty(this.buddyList)) {
        extras = result.getResultExtras();
        // The "ID" extra is put there by AddBuddyCommand.processBroadcastReceiver only when the
        // reply has exactly one return code and an id list. Otherwise it is null and no entry
        // matches.
        String addedId = extras.getString("ID");
        Iterator iterator = this.buddyList.iterator();
        while (iterator.hasNext()) {
          MaskedBuddy buddy = (MaskedBuddy) iterator.next();
          if (buddy.id.equals(addedId)) {
            // Every entry with the added id is flagged, and the list is redrawn once after the
            // loop.
            buddy.requestFriend = true;
          }
        }
        updateList(this.buddyList);
      }
      return true;
    }
    // Reached for failed adds and for searches that failed with a code other than 201. A failed
    // add is then skipped by the receiver's REQUEST_BUDDY check, so it shows no alert.
    AndroidUtil.hideKeyboard(this.mContext, this.searchInput);
    return super.onComplete(type, result);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // The base onCreate runs onInitCommand, so both commands exist before the views are wired.
    super.onCreate(savedInstanceState);
    setContentView(2131492913);

    View searchBar = findViewById(2131297810);
    this.searchInput = ((EditText) searchBar.findViewById(2131297769));
    this.searchInput.addTextChangedListener(this.searchTextWatcher);
    this.searchButton = ((Button) searchBar.findViewById(2131297800));
    Button button = this.searchButton;
    SearchClickListener clickListener = new SearchClickListener(this, 0);
    button.setOnClickListener(clickListener);
    this.searchInput.post(new DeferredActionRunnable(this, 15));
    String searchText = this.searchInput.getText().toString();
    int i = searchText.trim().length();
    // The button state is computed once here, from any text already present. Only a non-blank
    // character enables it.
    boolean bool = i >= 1;
    this.searchButton.setEnabled(bool);

    this.buddyAdapter = new BuddySearchAdapter(this.mContext, new ActivityCallbackAdapter(this, 9));
    ((RecyclerView) findViewById(2131297238)).setAdapter(this.buddyAdapter);
    this.emptyView = ((CustomEmptyView) findViewById(2131296799));
    this.phoneInviteView = ((TextView) findViewById(2131296803));
    this.phoneInviteView.setOnClickListener(new SearchClickListener(this, 1));
  }

  @Override
  public final void onInitCommand() {
    // Each addCommand call also adds the command to the list the base receiver registers in
    // onResume. The cast relies on CommandType creating the matching class.
    this.searchCommand = (SearchBuddyCommand) addCommand(CommandType.SEARCH_BUDDY);
    this.addBuddyCommand = (AddBuddyCommand) addCommand(CommandType.ADD_BUDDY);
  }

  /**
   * Refuses your own id and anyone already a normal BrariNor buddy or hidden. Otherwise it passes a
   * null group, so AddBuddyCommand chooses the group itself.
   */
  public void requestAddBuddy(BaseBuddy buddy) {
    String loginId = LoginUtils.getBrariNorUser(this.mContext).mLoginID;
    // A null lookup means the id is not a known buddy, and the request goes ahead.
    Buddy existingBuddy = BuddyManager.getInstance(this.mContext).getBuddyByID(buddy.id);
    if (buddy.id.equals(loginId))
      showAlertDialog(null, getString(2131953635));
    else if ((existingBuddy != null) && (((existingBuddy.isNormal()) && (existingBuddy.isBrariNorBuddy())) || (existingBuddy.isHidden())))
      showAlertDialog(null, getString(2131953637));
    else
      this.addBuddyCommand.requestAddBuddy(this, null, buddy.id, null);
  }
}
