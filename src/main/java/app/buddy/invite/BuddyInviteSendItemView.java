/*
 * List row for an entry in RecommendBuddyAdapter's invite group. It shows the name, a formatted
 * phone for type 0 entries, and one of two icons chosen by isSend, and it reports taps on the icon
 * to an InviteSendListener with the bound data. The adapter recycles rows, and setBuddy sets every
 * field it shows on each call.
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

public class BuddyInviteSendItemView extends RelativeLayout implements View.OnClickListener {
  public InviteSendListener sendListener = null;
  public BuddyInviteData buddyData = null;

  public TextView nameView = null;
  public ImageView sendIconView = null;
  public TextView phoneView = null;

  public BuddyInviteSendItemView(Context context) {
    super(context);

    LayoutInflater.from(context).inflate(2131492907, this, true);

    this.nameView = ((TextView)findViewById(2131298089));
    this.phoneView = ((TextView)findViewById(2131298081));
    this.sendIconView = ((ImageView)findViewById(2131297859));

    // Unfocusable so the icon does not take focus from the enclosing list row.
    this.sendIconView.setFocusable(false);
    this.sendIconView.setOnClickListener(this);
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

    if (buddy.type == 0) {
      this.phoneView.setText(StringUtil.formatMobilePhone3(buddy.phone, null));
    } else {
      // Cleared for other types so a recycled row does not keep an earlier entry's number.
      this.phoneView.setText("");
    }

    if (buddy.isSend) {
      this.sendIconView.setImageResource(2131230992);
    } else{
      this.sendIconView.setImageResource(2131230993);
    }
  }

  public void setBuddyInviteLayoutListener(InviteSendListener listener) {
    this.sendListener = listener;
  }
}
