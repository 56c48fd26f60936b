/*
 * Shows chat extra-menu entries as a paged grid of icon tiles and reports each tap by the item's
 * title. The view inflates its layout and attaches an inner grid adapter to the pager. After each
 * size change it gives the pager's inner size to the adapter, and setItemList or setActiveBomb
 * push new data. The adapter matches each title against string resources to choose an icon and
 * decide whether a badge shows. A tile click passes the title stored on that tile to the
 * registered listener.
 */
package app.chat.attach;

import app.R;
import app.image.BitmapUtil;
import app.tree.ui.GridPagerAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class ExtraSelectorView extends RelativeLayout
{
	public ViewPager pager;
	public ExtraClickListener listener;
	public ExtraAdapter adapter;
	/**
	 * When true, bindItemView shows the badge on the calendar-create, vote and notice entries.
	 */
	public boolean activeBomb = false;

	public ExtraSelectorView(Context context)
	{
		super(context);
		setupViews(context);
	}

	public ExtraSelectorView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setupViews(context);
	}

	public final void setupViews(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.ext_selector, this);
		this.pager = (ViewPager)this.findViewById(R.id.selector_pager);
		this.adapter = new ExtraAdapter(context);
		this.pager.setAdapter(this.adapter);
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		final ViewPager pager = this.pager;
		// Runs only when the size really changed. The adapter gets the pager's content area with
		// padding removed, so a 720-pixel-wide pager with 16 pixels of padding on each side yields
		// a width of 688.
		if (changed) this.adapter.notifyDataSetChanged(pager.getWidth()-pager.getPaddingLeft()-pager.getPaddingRight(), pager.getHeight()-pager.getPaddingTop()-pager.getPaddingBottom());
	}

	public void setActiveBomb(boolean flag)
	{
		this.activeBomb = flag;
		// Rebinds the existing tiles so that badge visibility follows the new flag.
		this.adapter.notifyDataSetChanged();
	}
	
	public void setItemList(ArrayList<String> itemList, boolean activeBomb)
	{
		this.activeBomb = activeBomb;
		// The flag is stored before the refresh so the rebind sees it, and the titles are copied
		// into a new Object list for the adapter.
		this.adapter.notifyDataSetChanged(new ArrayList<Object>(itemList));
	}

	public void setOnMsgExtraSelectionListener(ExtraClickListener listener)
	{
		this.listener = listener;
	}

	public class ExtraAdapter extends GridPagerAdapter implements OnClickListener
	{
		public final LayoutInflater inflater;
		public final Context context;

		public ExtraAdapter(Context context)
		{
			// Each tile is 96 by 84 dip, converted to pixels for the current device.
			super(context, BitmapUtil.convertDipToPixel(context, 96), BitmapUtil.convertDipToPixel(context, 84));
			this.inflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public final View createItemView(Object item)
		{
			ItemViewHolder holder = null;
			String name = (String)item;
			// The tile is inflated without a parent, so its layout params are set explicitly from
			// the adapter's item size below.
			View itemView = this.inflater.inflate(R.layout.ext_selector_item, null);
			if ( itemView != null )
			{
				TableRow.LayoutParams params = new TableRow.LayoutParams(this.itemWidth, this.itemHeight);
				itemView.setLayoutParams(params);
				itemView.setOnClickListener(this);

				TextView descView = (TextView)itemView.findViewById(R.id.item_name);
				ImageView iconView = (ImageView)itemView.findViewById(R.id.item_icon);
				ImageView badgeView = (ImageView)itemView.findViewById(R.id.item_badge);

				holder = new ItemViewHolder();
				// text starts null, so the first bind always sets the title and the icon.
				holder.text = null;
				holder.titleView = descView;
				holder.iconView = iconView;
				holder.badgeView = badgeView;
				itemView.setTag(holder);
			}
			return itemView;
		}
		
		@Override
		public final View bindItemView(final View itemView, final Object item)
		{
			String text = (String)item;
			final ItemViewHolder holder = (ItemViewHolder)itemView.getTag();

			final Context context = this.context;
			// The title and icon are reset only when the title differs from the last one bound to
			// this tile, so a recycled tile showing the same entry skips this work.
			if (text != null && !text.equals(holder.text))
			{
				holder.text = text;
				holder.titleView.setText(text);
				// A title that matches none of the resources below leaves the value at -1 when it
				// is passed to setImageResource.
				int icon = -1;
				if (context.getString(R.string.menu_bomb).equals(text))
					icon = R.drawable.btn_attach_bomb;
				else if (context.getString(R.string.menu_calendar).equals(text))
					icon = R.drawable.btn_attach_calendar;
				else if (context.getString(R.string.menu_notice).equals(text))
					icon = R.drawable.btn_attach_notice;
				else if (context.getString(R.string.menu_vote).equals(text))
					icon = R.drawable.btn_attach_vote;
				else if (context.getString(R.string.menu_tts).equals(text))
					icon = R.drawable.btn_attach_tts;
				else if (context.getString(R.string.alarm_friend_favorite_add).equals(text))
					icon = R.drawable.btn_attach_add_friend_favorite;
				else if (context.getString(R.string.voice_talk).equals(text))
					icon = R.drawable.btn_attach_voice_talk;
				else if (context.getString(R.string.menu_creare_calendar).equals(text))
					icon = app.R.drawable.ico_attach_calendar_add;
				else if (context.getString(R.string.menu_creare_vote).equals(text))
					icon = app.R.drawable.ico_attach_vote_add;
				else if (context.getString(R.string.menu_creare_notice).equals(text) || context.getString(R.string.menu_read_notice).equals(text))
					icon = app.R.drawable.ico_attach_notice_add;
				else if (context.getString(R.string.menu_read_vote).equals(text))
					icon = app.R.drawable.ico_attach_vote_add_list;
				else if (context.getString(R.string.map_title).equals(text))
					icon = android.R.drawable.ic_dialog_map;
				holder.iconView.setImageResource(icon);
			}

			// This check runs on every bind, even when the title is unchanged, so a new activeBomb
			// value reaches tiles that are already shown.
			holder.badgeView.setVisibility(ExtraSelectorView.this.activeBomb && (context.getString(R.string.menu_creare_calendar).equals(text) || context.getString(R.string.menu_creare_vote).equals(text) || context.getString(R.string.menu_vote).equals(text) || context.getString(R.string.menu_creare_notice).equals(text) || context.getString(R.string.menu_read_notice).equals(text) || context.getString(R.string.menu_read_vote).equals(text)) ? View.VISIBLE : View.GONE);
			return itemView;
		}

		@Override
		public void onClick(View v)
		{
			// Clicks are ignored before a listener is registered and on views that carry no
			// holder.
			if ( listener != null )
			{
				ItemViewHolder holder = (ItemViewHolder)v.getTag();
				if ( holder != null )
				{
					listener.onMsgExtraClick(holder.text);
				}
			}
		}
	}
}
