/*
 * Receives the bound entry when a BuddyInviteContactItemView's send button is tapped.
 */
package app.buddy.invite;

import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteData;

public interface InviteBoxSendListener {
  void onSendInvite(BuddyInviteData buddy);
}
