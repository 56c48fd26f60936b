/*
 * Row view for an invite contact: it inflates its layout, binds a BuddyInviteData's name, an
 * uppercase initial and, for type 0 entries, a formatted phone number, and passes taps on its send
 * button to an InviteBoxSendListener along with the bound data. Call setBuddy before the row can
 * be tapped, because onClick passes whatever buddyData holds, and that is null until then.
 */
package app.buddy.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.async.StringUtil;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteData;

public class BuddyInviteContactItemView extends RelativeLayout implements View.OnClickListener {
  public InviteBoxSendListener sendListener = null;
  public BuddyInviteData buddyData = null;

  public TextView nameInitialView = null;
  public TextView nameView = null;
  public ImageView sendButton = null;
  public TextView phoneView = null;

  public BuddyInviteContactItemView(Context context) {
    super(context);

    LayoutInflater.from(context).inflate(2131492908, this, true);

    this.nameInitialView = ((TextView)findViewById(2131298032));
    this.nameView = ((TextView)findViewById(2131298089));
    this.phoneView = ((TextView)findViewById(2131298081));

    this.sendButton = ((ImageView)findViewById(2131297859));

    // Unfocusable so the button does not take focus away from the row that contains it.
    this.sendButton.setFocusable(false);
    this.sendButton.setOnClickListener(this);
  }

  /**
   * Returns "" for null or whitespace-only names; otherwise returns the first non-blank character
   * uppercased, so "  kim" gives "K".
   */
  public static String getInitial(String name) {
    if (name == null)
      return "";

    String str = name.trim();
    if (str.isEmpty()) {
      return "";
    }

    return String.valueOf(Character.toUpperCase(str.charAt(0)));
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == 2131297859)
      if (this.sendListener != null)
        this.sendListener.onSendInvite(this.buddyData);
  }

  public void setBuddy(BuddyInviteData buddy) {
    this.buddyData = buddy;

    this.nameView.setText(buddy.name);

    this.nameInitialView.setText(getInitial(buddy.name));

    // Only type 0 entries get a phone line; for other types this view's text is left as it was.
    if (buddy.type == 0)
      this.phoneView.setText(StringUtil.formatMobilePhone3(buddy.phone, null));
  }

  public void setBuddyInviteLayoutListener(InviteBoxSendListener listener) {
    this.sendListener = listener;
  }
}
