/*
 * Holds the four child views of one buddy-list row, cached on the row's tag by BuddyListAdapter.
 */
package app.buddy.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.drabenia.android.brarinor.uc3.profile.ProfileViewImpl;

public final class BuddyListViewHolder {
   public ImageView addBuddyImage;
   public TextView nameText;
   public ProfileViewImpl profileThumb;
   public ImageView statusIcon;
}
