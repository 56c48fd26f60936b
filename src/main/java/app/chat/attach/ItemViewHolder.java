/*
 * Holds the views of one selector tile and the title last bound to it.
 */
package app.chat.attach;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder
{
	public TextView titleView;
	public String text;
	public ImageView iconView;
	public ImageView badgeView;
}
