/*
 * Link handling for message text views that acts on a finger lift. Text containing the vote
 * address becomes a one-time-token request. Otherwise the default link handling takes the tap when
 * the message type is 133 or 194, when the URL alert preference is off, when no URL span lies
 * under the touch, or when the link's host is in the stored check-link set. Every other tapped
 * link goes to one of three listeners chosen by message type. getInstance hands out one shared
 * instance, so listeners set on it apply wherever it is used.
 */
package app.ui.listener;

import app.chat.file.OnLinkClickListener;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgRequestSender;
import app.prefs.MsgPreference;

import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;

public class UrlLinkMovementMethod extends LinkMovementMethod {
	public OnLinkClickListener linkListener;
	public OnLinkClickListener bombListener;
	public OnLinkClickListener boardListener;

	public UrlLinkMovementMethod() {
		super();
		linkListener = null;
		bombListener = null;
		boardListener = null;
	}

	public static UrlLinkMovementMethod instance;

	public static UrlLinkMovementMethod getInstance() {
		if (instance == null)
			instance = new UrlLinkMovementMethod();

		return instance;
	}

	public void setOnLinkClickListener(OnLinkClickListener linkListener) {
		this.linkListener = linkListener;
	}

	public void setOnBombLinkClickListener(OnLinkClickListener bombListener) {
		this.bombListener = bombListener;
	}

	public void setOnBoardLinkClickListener(OnLinkClickListener boardListener) {
		this.boardListener = boardListener;
	}

	/**
	 * Only ACTION_UP is handled, and every other action returns false without reaching the
	 * superclass.
	 */
	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		String extraData = "";

		if (action == MotionEvent.ACTION_UP) {
			// G244
			if (buffer.toString().contains("https://service.example/vote")) {
				MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(widget.getContext(), "G244", buffer.toString(), extraData);
				return true;
			} else {
				SpannableTextView textView = null;

				try {
					// Any other TextView makes this cast throw, and the catch below prints the
					// error before the method returns false.
					textView = (SpannableTextView)widget;
					if (textView.mMsgType == 133 || textView.mMsgType == 194) {
						return super.onTouchEvent(widget, buffer, event);
					}

					if (MsgPreference.getInstance(widget.getContext()).isShowUrlLinkAlert() == false)
						return super.onTouchEvent(widget, buffer, event);

					URLSpan[] urlSpans = getUrlSpans(widget, event);
					if (urlSpans == null || urlSpans.length == 0)
						return super.onTouchEvent(widget, buffer, event);

					String url = urlSpans[0].getURL();
					String host = url;
					try {
						URL tUrl = new URL(url);
						host = tUrl.getHost().replaceFirst("^www\\.", "");
					} catch (MalformedURLException e) {
						if (LogConfig.LOG_ENABLE == true) AppLogger.logException(e);
					}

					if (!(TextUtils.isEmpty(host))) {
						Set<String> linkSet = MsgPreference.getInstance(widget.getContext()).getCheckLinkAlertSet();
						for (String link : linkSet) {
							if (host.equalsIgnoreCase(link))
								return super.onTouchEvent(widget, buffer, event);
						}
					}

					// Type 50 goes to the board listener, type 10 to the bomb listener, and
					// anything else to the link listener. If that listener is unset, the tap is
					// dropped.
					switch (textView.mMsgType) {
					case 50:
						if(boardListener != null)
							boardListener.onLinkClickListener(url);
						break;
					case 10:
						if(bombListener != null)
							bombListener.onLinkClickListener(url);
						break;
					default:
						if(linkListener != null)
							linkListener.onLinkClickListener(url);
						break;
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Turns the touch point into content coordinates by subtracting padding and adding scroll,
	 * then returns the URL spans at the character offset there. For example, a touch at (120, 40)
	 * with left padding 20, top padding 10 and vertical scroll 30 is looked up at (100, 60).
	 */
	public static URLSpan[] getUrlSpans(TextView widget, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		x -= widget.getTotalPaddingLeft();
		y -= widget.getTotalPaddingTop();

		x += widget.getScrollX();
		y += widget.getScrollY();

		Layout layout = widget.getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);

		CharSequence text = widget.getText();  // 링크 포함된 전체 내용
		Spanned spanTxt = (Spanned) Spannable.Factory.getInstance().newSpannable(text);
		URLSpan[] urlSpans = spanTxt.getSpans(off, off, URLSpan.class);
		return urlSpans;
	}
}
