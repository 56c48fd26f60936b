/*
 * Receives the bound entry when a BuddyInviteSendItemView's send icon is tapped.
 */
package app.buddy.invite;

import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteData;

public interface InviteSendListener {
  void onSendInvite(BuddyInviteData buddy);
}
