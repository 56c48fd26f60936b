/*
 * Holds the views of one received text message with a second content line showing emoticon text.
 * createContentView keeps the context and initViews finds the views. applyData then hides or fills
 * the message text and sets the content line from a spannable built once per holder. applyTextSize
 * sizes both texts and themes the balloon, renderByType picks profile, name, timeout text and
 * balloon background by view type, and setVibrateAnimation shakes the row.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log.AppLogger;
import app.log.LogConfig;
import androidx.core.content.ContextCompat;
import app.prefs.SettingsManager;
import text.StringFormatter;
import app.theme2.ThemeManager;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

/**
 * 텍스트 메시지 아이템 홀더.
 */
public final class TextMsgItem extends BaseMsgHolder {
	// Context
	public Context context;
	public View rootView;

	// Common Views
	public RecvViewHolder commonRecvView;

	// View
	public LinearLayout balloonLayout;
	public SpannableTextView messageText;
	public TextView contentText;

	/**
	 * Built the first time applyData runs with content text and reused on every later bind, so the
	 * content line keeps that first text when the holder is rebound.
	 */
	public Spannable cachedSpannable;

	@Override
	public final View createContentView(Context mContext, ViewGroup parent) {
		this.context = mContext;
		rootView = LayoutInflater.from(mContext).inflate(2131493165, parent, false);
		return rootView;
	}

	@Override
	public final void initViews(View v) {
		commonRecvView = new RecvViewHolder(context, v);
		balloonLayout = v.findViewById(2131297727);
		messageText = v.findViewById(2131296819);
		contentText = v.findViewById(2131298207);
	}

	@Override
	public final void applyData(MsgData d) {
		if (commonRecvView != null) {
			commonRecvView.setCommonRecvProfileView(d);
			commonRecvView.setCommonRecvMsgInfoView(d);
		}
		balloonLayout.setTag(d);
		messageText.setTag(d);

		Context mContext = this.context;
		SpannableTextView messageTextView = this.messageText;
		// An empty or null message hides the text view instead of binding it.
		if (TextUtils.isEmpty(d.getMessage())) {
			messageTextView.setVisibility(View.GONE);
		} else {
			// The context must be a MsgListActivity because it is cast here. The search word is
			// empty and 162 is passed as the size, whereas PagedMsgItem takes its size from the
			// profile view.
			MessageViewBinder.buildMessageSpannable(((MsgListActivity) mContext), "", false, true, d.getSenderCMN(), d.getMessage(), 162, messageTextView);
			messageTextView.setVisibility(View.VISIBLE);
		}

		Context mContext2 = this.context;
		TextView emoticonTextView = this.contentText;
		// Skipped entirely when the layout has no content view.
		if (emoticonTextView != null) {
			emoticonTextView.setTextColor(ContextCompat.getColor(mContext2, 2131100858));
			// TextUtils.isEmpty is true for null and for zero length, so the spannable is built
			// once and then kept.
			if (TextUtils.isEmpty(cachedSpannable)) {
				String text = emoticonTextView.getText().toString();
				// When the view has no text yet, a string resource supplies it, and the text is
				// parsed as HTML before emoticons are turned into spans.
				if (TextUtils.isEmpty(text)) {
					text = mContext2.getResources().getString(2131955252);
				}
				cachedSpannable = EmoticonSpanManager.getInstance(this.context)
						.getBrariNorEmoticonSpannable(new SpannableString(Html.fromHtml(text)));
			}
			emoticonTextView.setText(cachedSpannable);
			emoticonTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void applyTextSize() {
		int fontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
		try {
			messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			messageText.setMovementMethod(LinkMovementMethod.getInstance());
			// The content line is 2sp smaller than the message, so a preference of 18 gives 18sp
			// and 16sp.
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
			ThemeManager.getInstance(context).setMsgThemeRecvWbml(context, balloonLayout, messageText);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
				AppLogger.e(e);
		}
	}

	@Override
	public void setListener(Activity activity, final MsgEventListener listener) {
		// Only the balloon gets long-click and touch handling, not the message text.
		MessageViewBinder.setLongClickAndTouchListeners(activity, balloonLayout, listener, listener);
	}

	@Override
	public void renderByType(int msgViewType, MsgData d) {
		// Types 1 and 257 show the profile image and name with one balloon background, while 16
		// and 256 hide them and use the other. 256 and 257 show the timeout text. Unknown types
		// change nothing.
		switch (msgViewType) {
		case 1: {
			commonRecvView.profileLayout.setProfileImageVisibility(View.VISIBLE);
			commonRecvView.infoLayout.setMessageTimeountText(View.INVISIBLE);
			nameView.setVisibility(View.VISIBLE);
			StringFormatter.setBalloonBackground(context, 2131232414, balloonLayout);
			break;
		}
		case 16: {
			commonRecvView.profileLayout.setProfileImageVisibility(View.INVISIBLE);
			commonRecvView.infoLayout.setMessageTimeountText(View.INVISIBLE);
			nameView.setVisibility(View.GONE);
			StringFormatter.setBalloonBackground(context, 2131232415, balloonLayout);
			break;
		}
		case 256: {
			commonRecvView.profileLayout.setProfileImageVisibility(View.INVISIBLE);
			commonRecvView.infoLayout.setMessageTimeountText(View.VISIBLE);
			nameView.setVisibility(View.GONE);
			StringFormatter.setBalloonBackground(context, 2131232415, balloonLayout);
			break;
		}
		case 257: {
			commonRecvView.profileLayout.setProfileImageVisibility(View.VISIBLE);
			commonRecvView.infoLayout.setMessageTimeountText(View.VISIBLE);
			nameView.setVisibility(View.VISIBLE);
			StringFormatter.setBalloonBackground(context, 2131232414, balloonLayout);
			break;
		}
		default:
			break;
		}
		// Evaluated after the switch, so showProfileViews is the last to act.
		if (d.getShowFixProfile()) {
			commonRecvView.showProfileViews();
		}
	}

	@Override
	public void setVibrateAnimation(Animation ac, Animation ac2, Animation ac3, Animation ac4, boolean toVibrate) {
		if (toVibrate && rootView != null) {
			playAnimationChain(rootView, ac, ac2, ac3, ac4);
		}
	}

}
