/*
 * Caches one blocked-buddy row's views in its tag for reuse by BlockedBuddyAdapter.
 */
package app.buddy.listener;

import android.widget.ImageView;
import android.widget.TextView;

public final class BlockItemHolder {
    public ImageView thumbnail;
    public TextView nameView;
    public TextView blockButton;
}
