/*
 * Chat list holder for a received reply message that shows a quoted original above the reply text.
 * createContentView inflates the layout and stores the context, and initViews finds the views.
 * applyTextSize checks MsgUtil.isSelfRoom for the current room id, sizes the text and applies the
 * theme. applyData fills the quote and reply from entry 1 of getChatGptReplyData(). applyData
 * reads selfRoom as the latest applyTextSize call left it, false by default.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgChatGptReplyData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uc3.common.view.PageIndicator;

import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgUtil;
import app.prefs.SettingsManager;
import app.theme2.ThemeManager;

public final class ReplyRecvViewHolder extends BaseMsgHolder {

	public Context context  = null;
	public View itemView = null;

	public RecvViewHolder profileHolder = null;
	/**
	 * Written by applyTextSize and passed to getOriginalTitle. If the room lookup throws, it keeps
	 * its previous value, which is false at first.
	 */
	public boolean selfRoom = false;

	public MsgBalloonSwiperLayout balloonLayout = null;
	public LottieAnimationView lottieView = null;
	public LinearLayout contentLayout = null;	

	public ConstraintLayout replyContainer = null;
	public TextView originalTitleView = null;
	public SpannableTextView originalMessageView = null;
	public ImageView quoteIcon = null;
	public View replyDivider = null;
	public SpannableTextView replyMessageView = null;
	public ViewPager pager = null;
	public PageIndicator pageIndicator = null;

	@Override
	public final void initViews(View view) {
		// Uses the context stored by createContentView, so that method must run first.
		profileHolder = new RecvViewHolder(context, view);
		balloonLayout = view.findViewById(R.id.msg_recv_balloon_swiper_layout);
		lottieView = view.findViewById(R.id.msg_recv_image);
		contentLayout = view.findViewById(R.id.recv_reply_layout);
		replyContainer = view.findViewById(R.id.recv_reply_container_layout);
		originalTitleView = view.findViewById(R.id.recv_reply_orig_title);
		originalMessageView = view.findViewById(R.id.recv_reply_orig_tv);
		quoteIcon = view.findViewById(R.id.recv_reply_quote_icon);
		replyMessageView = view.findViewById(R.id.recv_reply_tv);
		replyDivider = view.findViewById(R.id.recv_reply_divider);
		pager = view.findViewById(R.id.viewpager);
		pageIndicator = view.findViewById(R.id.indicator);
	}

	@Override
	public final View createContentView(Context context, ViewGroup viewGroup) {
		this.context = context;
		itemView = LayoutInflater.from(context).inflate(R.layout.message_recv_reply_content, viewGroup, false);
		return itemView;
	}

	@Override
	public final void applyTextSize() {
		try {
			selfRoom = MsgUtil.isSelfRoom(MessageViewBinder.getRoomId(context));
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}

		int textSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
		// With a 16 sp setting, the quote title is 13 sp, the quoted message 14 sp and the reply
		// 16 sp.
		originalTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 3);
		originalMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 2);
		replyMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		// 링크이동시에 필요함
		replyMessageView.setMovementMethod(LinkMovementMethod.getInstance());
		// The theme is applied after the sizes and the movement method, to the balloon layout and
		// all three text views.
		ThemeManager.getInstance(context).setMsgThemeRecvReply(context, contentLayout, originalTitleView, originalMessageView, replyMessageView);
	}

	@Override
	public final void applyData(MsgData msgData) {
		if (profileHolder != null) {
			profileHolder.setCommonRecvProfileView(msgData);
			profileHolder.setCommonRecvMsgInfoView(msgData);
		}

		// The views wired in setListener carry the bound MsgData, so the listener can tell which
		// message was tapped.
		balloonLayout.setTag(msgData);		
		replyContainer.setTag(msgData);
		contentLayout.setTag(msgData);
		replyMessageView.setTag(msgData);
		originalMessageView.setTag(msgData);

		Context context = this.context;
		String originName = "";
		String originMessage = "";						
		// Only content type 70 fills the quote, from entry 1 of the reply data. For other types
		// both strings stay empty, and the title, quoted message and quote icon are hidden.
		if (msgData.getContentType() == 70) {
			String originFrom = msgData.getChatGptReplyData().get(1).name;
			String originFileKey = msgData.getChatGptReplyData().get(1).message;			
			String mimeType  = msgData.getChatGptReplyData().get(1).mime_type;
			originName = MessageViewBinder.getOriginalTitle(context, selfRoom, originFrom);
			originMessage = MessageViewBinder.getOriginalMessage(context, msgData.getContentType(), originFileKey, mimeType);
		}
		// Example: a name with no message shows the title and icon but hides the quoted message
		// line. The icon appears whenever either string is non-empty.
		if (TextUtils.isEmpty(originName) && TextUtils.isEmpty(originMessage)) {
			originalTitleView.setVisibility(View.GONE);
			originalMessageView.setVisibility(View.GONE);
			quoteIcon.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(originName)) {
				originalTitleView.setVisibility(View.GONE);
			} else {
				originalTitleView.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(originMessage)) {
				originalMessageView.setVisibility(View.GONE);
			} else {
				originalMessageView.setVisibility(View.VISIBLE);
			}
			quoteIcon.setVisibility(View.VISIBLE);
		}
		// The text is set even when the view is hidden, so a recycled view never keeps the
		// previous message's title.
		originalTitleView.setText(originName);
		// getChatGptReplyData().get(1) is read here for every content type, not only 70, so the
		// list needs at least two entries.
		MessageViewBinder.setTextReplyOriginalMsg(context, msgData.getChatGptReplyData().get(1).cmn, 
				msgData.getMsgSeq(), originMessage, 162, originalMessageView);

		String replyText = MessageViewBinder.getReplyMessage(context, msgData);
		// The reply text, divider, pager and page indicator are all set up in this single call.
		MessageViewBinder.setTextReplyReplyMsg(context, msgData.isSend(), msgData.getChatGptReplyData().get(1).cmn, msgData.getMsgSeq(), 
				replyText, 162, replyMessageView, replyDivider, pager, pageIndicator);

		// The swipe listener is bound last, after the balloon has its content.
		MessageViewBinder.bindSwipeListener(this.context, msgData, balloonLayout, lottieView);
	}

	@Override
	public void renderByType(int type, MsgData msgData) {
		// Each of the four types also sets the balloon background: recv_1 for 1 and 257, recv_2
		// for 16 and 256. Any other type leaves every view as it was.
		switch (type) {
		case 1:
			profileHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
			profileHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
			nameView.setVisibility(View.VISIBLE);
			contentLayout.setBackgroundResource(R.drawable.common_balloon_recv_1);
			break;

		case 16:
			profileHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
			profileHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
			nameView.setVisibility(View.GONE);
			contentLayout.setBackgroundResource(R.drawable.common_balloon_recv_2);
			break;

		case 256:
			profileHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
			profileHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
			nameView.setVisibility(View.GONE);
			contentLayout.setBackgroundResource(R.drawable.common_balloon_recv_2);
			break;

		case 257:
			profileHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
			profileHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
			nameView.setVisibility(View.VISIBLE);
			contentLayout.setBackgroundResource(R.drawable.common_balloon_recv_1);
			break;

		default:
			break;
		}
	}

	@Override
	public void setListener(Activity activity, MsgEventListener msgEventListener) {
		// Only the quote container, the reply text and the outer layout get the listener. The
		// quoted message view, pager and indicator get none here.
		replyContainer.setOnClickListener(msgEventListener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, replyContainer, msgEventListener, msgEventListener);
		replyMessageView.setOnClickListener(msgEventListener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, replyMessageView, msgEventListener, msgEventListener);
		contentLayout.setOnClickListener(msgEventListener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, contentLayout, msgEventListener, msgEventListener);
	}

	@Override
	public void setVibrateAnimation(Animation animationAlpha1, Animation animationAlpha2, 
			Animation animationAlpha3, Animation animationAlpha4, boolean isAnimation) {
		// Plays only when requested and only after createContentView has set itemView.
		if (isAnimation && itemView != null) {
			playAnimationChain(itemView, animationAlpha1, animationAlpha2, animationAlpha3, animationAlpha4);
		}
	}

}
