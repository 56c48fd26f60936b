/*
 * Caches one SimpleBuddyAdapter row's four child views on that row's tag.
 */
package app.buddy.ui;

import android.widget.TextView;

import com.drabenia.android.brarinor.uc3.profile.ProfileViewImpl;

public final class SimpleBuddyViewHolder {
   public TextView domainText;
   public TextView idText;
   public TextView nameText;
   public ProfileViewImpl profileView;
}
