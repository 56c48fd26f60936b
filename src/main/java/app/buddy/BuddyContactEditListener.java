/*
 * Callback for contact-edit footer clicks, carrying a no-message-invite flag.
 */
package app.buddy;

import android.view.View;

public interface BuddyContactEditListener {

    void onBuddyContactEditListener(View view, boolean noMsgInvite);

}
