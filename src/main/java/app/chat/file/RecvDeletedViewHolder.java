/*
 * Holder for a received message shown in its deleted form. createContentView must run first,
 * because it stores the context and inflates the layout that initViews then searches, and
 * RecvViewHolder is built from that context. applyData fills the shared profile and message-info
 * views. renderByType sets profile, time and name visibility and the balloon background for the
 * display type. applyTextSize applies the font size and theme, and setListener routes long clicks
 * and touches to one MsgEventListener.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import text.StringFormatter;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.SettingsManager;
import app.theme2.ThemeManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public final class RecvDeletedViewHolder extends BaseMsgHolder
{
	/**
	 * Set only in createContentView; it stays null until then, which is why initViews and
	 * applyTextSize depend on that call having happened first.
	 */
	public Context context;
	public View contentView;
	public RecvViewHolder profileHolder;
	public LinearLayout balloonLayout;
	public TextView messageText;

	@Override
	public final void initViews(View itemView)
	{
		// Passes the context stored by createContentView, so calling initViews before it would
		// hand RecvViewHolder a null context.
		profileHolder = new RecvViewHolder(context, itemView);
		balloonLayout = itemView.findViewById(R.id.layout_balloon);
		messageText = itemView.findViewById(R.id.text_view_message);
	}

	@Override
	public final View createContentView(Context context, ViewGroup parent)
	{
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.msg_item_text_recv_deleted, parent, false);

		return contentView;
	}

	@Override
	public final void applyTextSize()
	{
		// The font size is read from settings on every call and applied in sp units.
		int MessageFontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
		try
		{
			messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MessageFontSize);
			ThemeManager.getInstance(context).setMsgThemeRecvDeleted(context, balloonLayout, messageText);
		}
		catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
		}
	}

	@Override
	public final void applyData(MsgData data)
	{
		// profileHolder is null until initViews runs, so binding before it silently skips the
		// profile views.
		if (profileHolder != null)
		{
			profileHolder.setCommonRecvProfileView(data);
			profileHolder.setCommonRecvMsgInfoView(data);
		}
	}

	@Override
	public void renderByType(int type, MsgData data)
	{
		// Profile, time and name visibility and the balloon background depend on the item's display type
		switch (type)
		{
			case 257:
				profileHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
				profileHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
				nameView.setVisibility(View.VISIBLE);
				StringFormatter.setBackgroundResource(context, R.drawable.selector_msg_item_balloon_recv, balloonLayout);
				break;

			case 256:
				profileHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
				profileHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
				nameView.setVisibility(View.GONE);
				StringFormatter.setBackgroundResource(context, R.drawable.selector_msg_item_balloon_push, balloonLayout);
				break;

			case 16:
				profileHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
				profileHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
				nameView.setVisibility(View.GONE);
				StringFormatter.setBackgroundResource(context, R.drawable.selector_msg_item_balloon_push, balloonLayout);
				break;

			case 1:
				profileHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
				profileHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
				nameView.setVisibility(View.VISIBLE);
				StringFormatter.setBackgroundResource(context, R.drawable.selector_msg_item_balloon_recv, balloonLayout);
				break;

			// Any other type leaves profile, time, name visibility and the balloon background as
			// they were last set.
			default:
				break;
		}

		// This runs after the switch, so it can override what the switch set, for example the
		// hidden profile image of types 256 and 16.
		if (data.getShowFixProfile())
			profileHolder.showProfileViews();
	}

	@Override
	public void setListener(Activity activity, MsgEventListener listener)
	{
		// The balloon and the message text get the same listener in both the long-click and touch
		// roles.
		MessageViewBinder.setLongClickAndTouchListeners(activity, balloonLayout, listener, listener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, messageText, listener, listener);
	}

	@Override
	public void setVibrateAnimation(Animation leftToRight, Animation rightBounce, Animation rightToLeft, Animation leftBounce, boolean isVibrate)
	{
		// Nothing animates unless isVibrate is set; contentView is null before createContentView,
		// and then the chain is not started.
		if (!isVibrate)
			return;

		if (contentView != null)
			playAnimationChain(contentView, leftToRight, rightBounce, rightToLeft, leftBounce);
	}

}
