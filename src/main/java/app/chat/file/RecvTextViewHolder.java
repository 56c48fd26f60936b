/*
 * Holder for a received info message, built by createContentView (context and layout) and then
 * initViews (view lookups). applyData tags the swiper and content layout, lets bindInfoMessage
 * fill the bubble, avatar, name, date, time, count and extra text, and then sets the alert and
 * swipe handling. applyTextSize sets font sizes, installs UrlLinkMovementMethod on the message
 * text and applies the theme. setListener can attach link clicks only when that movement method is
 * already installed, so applyTextSize has to run before setListener for links to reach the
 * listener.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.text.method.MovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import text.StringFormatter;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.SettingsManager;
import app.theme2.ThemeManager;
import app.ui.listener.UrlLinkMovementMethod;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uclib.view.RoundedImageView;

public final class RecvTextViewHolder extends BaseMsgHolder
{
	/**
	 * Stored by createContentView; it is null before that, and initViews, applyTextSize and the
	 * binder calls all depend on it.
	 */
	public Context context;
	public View contentView;
	public RecvViewHolder profileHolder;
	public MsgBalloonSwiperLayout balloonSwiper;
	public LottieAnimationView lottieView;
	public LinearLayout bubbleLayout;
	public TextView messageText;
	public TextView alertText;
	public RelativeLayout contentLayout;
	public RoundedImageView avatarImage;
	public TextView nameText;
	public TextView dateText;
	public TextView timeText;
	public TextView countText;
	public TextView extraText;

	@Override
	public final void initViews(View itemView)
	{
		// RecvViewHolder gets the stored context, so createContentView must have run before this.
		profileHolder = new RecvViewHolder(context, itemView);
		balloonSwiper = itemView.findViewById(R.id.layout_container);
		lottieView = itemView.findViewById(R.id.lottie_view);
		bubbleLayout = itemView.findViewById(R.id.layout_balloon);
		messageText = itemView.findViewById(R.id.text_view_message);
		alertText = itemView.findViewById(R.id.text_view_alert);
		contentLayout = itemView.findViewById(R.id.layout_content);
		avatarImage = itemView.findViewById(R.id.image_view_avatar);
		nameText = itemView.findViewById(R.id.text_view_name);
		dateText = itemView.findViewById(R.id.text_view_date);
		timeText = itemView.findViewById(R.id.text_view_time);
		countText = itemView.findViewById(R.id.text_view_count);
		extraText = itemView.findViewById(R.id.text_view_extra);
	}

	@Override
	public final View createContentView(Context context, ViewGroup parent)
	{
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.msg_item_info_recv, parent, false);

		return contentView;
	}

	@Override
	public final void applyData(MsgData data)
	{
		if (profileHolder != null)
		{
			profileHolder.setCommonRecvProfileView(data);
			profileHolder.setCommonRecvMsgInfoView(data);
		}

		// Only the swiper and the content layout are tagged with the message, and only the content
		// layout gets listeners in setListener.
		balloonSwiper.setTag(data);
		contentLayout.setTag(data);

		MessageViewBinder.bindInfoMessage(context, data,
				bubbleLayout, messageText,
				contentLayout, avatarImage,
				nameText, dateText, timeText,
				countText, extraText);

		// Whether an alert is shown decides the width given to the message text.
		boolean hasAlert = MessageViewBinder.setAlertMsgView(context, data, alertText);
		MessageViewBinder.setWidthFromAlert(context, hasAlert, messageText);
		MessageViewBinder.bindSwipeListener(context, data, balloonSwiper, lottieView);
	}

	@Override
	public final void applyTextSize()
	{
		// Each text is sized relative to the user's font setting; for example, 16 gives message
		// 16, name 15, date, count and extra 14, and time 13.
		int MessageFontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
		try
		{
			messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MessageFontSize);
			nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MessageFontSize - 1);
			dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MessageFontSize - 2);
			timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MessageFontSize - 3);
			countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MessageFontSize - 2);
			extraText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MessageFontSize - 2);

			// The movement method installed here is what setListener checks for before wiring link
			// clicks.
			messageText.setMovementMethod(UrlLinkMovementMethod.getInstance());

			ThemeManager.getInstance(context).setMsgThemeRecvInfo(context, bubbleLayout, messageText);
		}
		catch (Exception e)
		{
			// A failure is logged only when LogConfig.LOG_ENABLE is set; the steps after the
			// failing call, including the movement method and theme, are skipped.
			if (LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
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
				StringFormatter.setBackgroundResource(context, R.drawable.selector_msg_item_balloon_recv, bubbleLayout);
				break;

			case 256:
				profileHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
				profileHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
				nameView.setVisibility(View.GONE);
				StringFormatter.setBackgroundResource(context, R.drawable.selector_msg_item_balloon_push, bubbleLayout);
				break;

			case 16:
				profileHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
				profileHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
				nameView.setVisibility(View.GONE);
				StringFormatter.setBackgroundResource(context, R.drawable.selector_msg_item_balloon_push, bubbleLayout);
				break;

			case 1:
				profileHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
				profileHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
				nameView.setVisibility(View.VISIBLE);
				StringFormatter.setBackgroundResource(context, R.drawable.selector_msg_item_balloon_recv, bubbleLayout);
				break;

			default:
				break;
		}

		// Runs after the switch, so it can override the profile visibility the switch set.
		if (data.getShowFixProfile())
			profileHolder.showProfileViews();
	}

	@Override
	public void setListener(Activity activity, MsgEventListener listener)
	{
		// Only the content layout gets long-click and touch handling here.
		MessageViewBinder.setLongClickAndTouchListeners(activity, contentLayout, listener, listener);

		try
		{
			MovementMethod movementMethod = messageText.getMovementMethod();
			// If applyTextSize has not installed UrlLinkMovementMethod, or has failed before doing
			// so, link clicks are not wired and nothing else happens.
			if (movementMethod instanceof UrlLinkMovementMethod)
			{
				UrlLinkMovementMethod um = (UrlLinkMovementMethod) messageText.getMovementMethod();
				// The listener is stored in a static field shared by all holders, so the holder
				// wired last decides its value.
				MessageViewBinder.sListHelper = listener;
				um.setOnLinkClickListener(listener);
			}
		}
		catch (Exception e)
		{
			// Errors here are only printed, regardless of LogConfig.LOG_ENABLE.
			e.printStackTrace();
		}
	}

	@Override
	public void setVibrateAnimation(Animation leftToRight, Animation rightBounce, Animation rightToLeft, Animation leftBounce, boolean isVibrate)
	{
		// Nothing animates unless isVibrate is set and the content view has been inflated.
		if (!isVibrate)
			return;

		if (contentView != null)
			playAnimationChain(contentView, leftToRight, rightBounce, rightToLeft, leftBounce);
	}

}
