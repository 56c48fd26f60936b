/*
 * Holds the views of one received text message whose bubble also has a footer with a pager and
 * page indicator. After createContentView and initViews, applyData builds the styled message text,
 * passes it with the footer, pager and indicator to MessageViewBinder, sets the alert text and
 * wires the swipe gesture. applyTextSize installs the link movement method that setListener later
 * looks for, so applyTextSize must come before setListener for link clicks to reach the listener.
 * renderByType picks profile, name, timeout text and bubble background from the row's view type.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.prefs.SettingsManager;
import app.theme2.ThemeManager;
import app.ui.listener.UrlLinkMovementMethod;
import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uc3.common.view.PageIndicator;

/**
 * 페이지(뷰페이저) 메시지 아이템 홀더.
 */
public final class PagedMsgItem extends BaseMsgHolder {

	public Context context;
	public View rootView;
	public RecvViewHolder commonRecvView;

	// View
	public MsgBalloonSwiperLayout swiperLayout;
	public LottieAnimationView lottieView;
	public LinearLayout bubbleLayout;
	public SpannableTextView messageText;
	public TextView alertText;
	public View footerView;
	public ViewPager pager;
	public PageIndicator pageIndicator;

	@Override
	public final View createContentView(Context mContext, ViewGroup parent) {
		this.context = mContext;
		rootView = LayoutInflater.from(mContext).inflate(2131493168, parent,
				false);
		return rootView;
	}

	@Override
	public final void initViews(View v) {
		// Built with the context stored by createContentView, so that method must run first.
		commonRecvView = new RecvViewHolder(context, v);
		swiperLayout = v.findViewById(2131296404);
		lottieView = v.findViewById(2131297990);
		bubbleLayout = v.findViewById(2131297727);
		messageText = v.findViewById(2131297726);
		alertText = v.findViewById(2131296374);
		footerView = v.findViewById(2131298271);
		pager = v.findViewById(2131298272);
		pageIndicator = v.findViewById(2131298270);

	}

	@Override
	public final void applyData(MsgData d) {
		// 162 is used only when there are no common receive views. Otherwise the value returned by
		// setCommonRecvProfileView replaces it and is passed to buildMessageSpannable.
		int defaultTextSize = 162;
		if (commonRecvView != null) {
			defaultTextSize = commonRecvView.setCommonRecvProfileView(d);
			commonRecvView.setCommonRecvMsgInfoView(d);
		}

		swiperLayout.setTag(d);
		bubbleLayout.setTag(d);
		messageText.setTag(d);

		Context mContext = context;
		boolean isMine = d.isSend();
		String senderCmn = d.getSenderCMN();
		long msgSeq = d.getMsgSeq();
		String message = d.getMessage();
		SpannableTextView messageTextView = this.messageText;
		View footer = this.footerView;
		ViewPager viewPager = this.pager;
		PageIndicator indicator = this.pageIndicator;

		// A search word is used only inside MsgListActivity; anywhere else an empty word is
		// passed.
		String searchWord = mContext instanceof MsgListActivity ? ((MsgListActivity) mContext).getSearchWord() : "";
		// Both boolean flags are true here, while TextMsgItem passes false for the first one.
		Spannable spannable = MessageViewBinder.buildMessageSpannable(mContext, searchWord, true, true, senderCmn, message,
				defaultTextSize, messageTextView);
		// The spannable returned above feeds this call, so the text has to be built first.
		MessageViewBinder.applyUrlPreviewWidth(mContext, isMine, msgSeq, spannable, messageTextView, footer, viewPager,
				indicator);
		// The result of setAlertMsgView decides the text width in the next call, so these two
		// calls keep this order.
		boolean isPending = MessageViewBinder.setAlertMsgView(context, d, alertText);
		MessageViewBinder.setWidthFromAlert(context, isPending, this.messageText);
		MessageViewBinder.bindSwipeListener(context, d, swiperLayout, lottieView);
	}

	@Override
	public final void applyTextSize() {
		int fontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		// setListener only hooks link clicks when this movement method is already in place.
		messageText.setMovementMethod(UrlLinkMovementMethod.getInstance());

		ThemeManager.getInstance(context).setMsgThemeRecvWbml(context, bubbleLayout, messageText);
	}

	@Override
	public void setListener(Activity activity, MsgEventListener listener) {
		MessageViewBinder.setLongClickAndTouchListeners(activity, bubbleLayout, listener, listener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, messageText, listener, listener);
		try {
			if (messageText.getMovementMethod() instanceof UrlLinkMovementMethod) {
				UrlLinkMovementMethod method = (UrlLinkMovementMethod) messageText.getMovementMethod();
				// The listener is also stored in a static field of MessageViewBinder that every
				// holder shares, so the last holder to call setListener replaces it.
				MessageViewBinder.sListHelper = listener;
				method.setOnLinkClickListener(listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void renderByType(int msgViewType, MsgData d) {
		// Types 1 and 257 show the profile image and name and use one bubble background, while 16
		// and 256 hide them and use the other. 256 and 257 show the timeout text. Other values
		// leave views and background unchanged.
		switch (msgViewType) {
		case 1: {
			commonRecvView.profileLayout.setProfileImageVisibility(View.VISIBLE);
			commonRecvView.infoLayout.setMessageTimeountText(View.INVISIBLE);
			nameView.setVisibility(View.VISIBLE);
			bubbleLayout.setBackgroundResource(2131232414);
			break;
		}
		case 16: {
			commonRecvView.profileLayout.setProfileImageVisibility(View.INVISIBLE);
			commonRecvView.infoLayout.setMessageTimeountText(View.INVISIBLE);
			nameView.setVisibility(View.GONE);
			bubbleLayout.setBackgroundResource(2131232415);
			break;
		}
		case 256: {
			commonRecvView.profileLayout.setProfileImageVisibility(View.INVISIBLE);
			commonRecvView.infoLayout.setMessageTimeountText(View.VISIBLE);
			nameView.setVisibility(View.GONE);
			bubbleLayout.setBackgroundResource(2131232415);
			break;
		}
		case 257: {
			commonRecvView.profileLayout.setProfileImageVisibility(View.VISIBLE);
			commonRecvView.infoLayout.setMessageTimeountText(View.VISIBLE);
			nameView.setVisibility(View.VISIBLE);
			bubbleLayout.setBackgroundResource(2131232414);
			break;
		}
		default:
			break;
		}

		// Checked after the switch, so showProfileViews acts last.
		if (d.getShowFixProfile()) {
			commonRecvView.showProfileViews();
		}
	}

	@Override
	public void setVibrateAnimation(Animation ac, Animation ac2, Animation ac3, Animation ac4, boolean toVibrate) {
		// Plays only when asked and only after createContentView has set rootView.
		if (toVibrate && rootView != null) {
			playAnimationChain(rootView, ac, ac2, ac3, ac4);
		}
	}
}
