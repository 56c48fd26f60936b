/*
 * Holds the views of one Meldenia message row, which has a GIF view, a WebP view, a brand action
 * button and a send-info bar. After createContentView and initViews, applyData stores the message,
 * updates the info bar, binds both media views and the button, and tags every touchable view with
 * the MsgData. setListener depends on the message stored by applyData, so it must follow it.
 * renderByType only switches the timeout text, and text size is never changed.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.buddy.db.BuddyStore;
import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgInfoLayout;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaViewGif;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaWebPView;

/**
 * 악티콘 메시지 아이템 홀더.
 *
 * <p>주요 멤버:
 * <ul>
 *   <li>gifView - GIF 형식 액티콘 뷰 ({@link MeldeniaViewGif}).</li>
 *   <li>webpView - WebP 형식 액티콘 뷰 ({@link MeldeniaWebPView}).</li>
 *   <li>actionButton - 브랜드 액티콘 액션 버튼.</li>
 * </ul>
 *
 */
public final class MeldeniaMsgItem extends BaseMsgHolder {

	public Context context;
	public View rootView;

	/**
	 * Wraps the send-side info bar, and renderByType casts its context field to
	 * MsgItemSendMsgInfoLayout.
	 */
	public BuddyStore infoView;

	// 리스너 설정에 사용할 MsgData
	public MsgData msgData2;

	// 레이아웃 뷰
	public MsgBalloonSwiperLayout swiperLayout;
	public LottieAnimationView lottieView;
	public MeldeniaViewGif gifView; // GIF
	public MeldeniaWebPView webpView; // WebP
	public ImageView actionButton;

	@Override
	public final View createContentView(Context mContext, ViewGroup parent) {
		this.context = mContext;
		rootView = LayoutInflater.from(mContext)
				.inflate(2131493171, parent, false);
		return rootView;
	}

	@Override
	public final void initViews(View v) {
		// infoView (송신 바)
		infoView = new BuddyStore(v);
		swiperLayout = v.findViewById(2131296404);
		lottieView = v.findViewById(2131297990);
		gifView = v.findViewById(2131298228);
		webpView = v.findViewById(2131298229);

		// 브랜드 액션 버튼 초기화
		actionButton = v.findViewById(2131296425);
		// The button stays hidden until bindBrandMeldeniaIcon decides for each message.
		actionButton.setVisibility(View.GONE);
		// This click listener is created once per holder and kept across every later rebind.
		actionButton.setOnClickListener(new BrandMeldeniaClickListener(context));
	}

	@Override
	public final void applyData(MsgData d) {
		// Kept for setListener, which registers the send-result listener on the message bound
		// last.
		this.msgData2 = d;

		if (infoView != null) {
			infoView.updateSendMsgInfo(d);
			infoView.setTransferInfo(d);
		}

		MessageViewBinder.bindMeldenia(gifView, webpView, d);
		MessageViewBinder.bindBrandMeldeniaIcon(context, d, actionButton);
		MessageViewBinder.bindSwipeListener(context, d, swiperLayout, lottieView);

		// 모든 뷰에 태그 설정
		swiperLayout.setTag(d);
		gifView.setTag(d);
		webpView.setTag(d);
		actionButton.setTag(d);
	}

	// 폰트 크기 변경 없음
	@Override
	public final void applyTextSize() {
	}

	@Override
	public void setListener(Activity activity, final MsgEventListener listener) {
		// Throws if applyData has not run yet, since msgData2 is still null then.
		msgData2.setOnMsgSendResultListener(listener);
		infoView.setRetryListener(listener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, gifView, listener, listener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, webpView, listener, listener);
		// Only the GIF view gets the animation-stop listener; the WebP view gets long-click and
		// touch handling only.
		gifView.setOnStopMeldeniaAniListener(listener);
	}

	@Override
	public void renderByType(int msgViewType, MsgData d) {
		// Types 1 and 16 make the timeout text invisible, and types 256 and 257 make it visible.
		// Other values change nothing.
		switch (msgViewType) {
		case 1: {
			((MsgItemSendMsgInfoLayout) infoView.context).setMessageTimeountText(View.INVISIBLE);
			break;
		}
		case 16: {
			((MsgItemSendMsgInfoLayout) infoView.context).setMessageTimeountText(View.INVISIBLE);
			break;
		}
		case 256: {
			((MsgItemSendMsgInfoLayout) infoView.context).setMessageTimeountText(View.VISIBLE);
			break;
		}
		case 257: {
			((MsgItemSendMsgInfoLayout) infoView.context).setMessageTimeountText(View.VISIBLE);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void setVibrateAnimation(Animation ac, Animation ac2, Animation ac3, Animation ac4, boolean toVibrate) {
		// Shakes the whole row only when asked and only after the row has been inflated.
		if (toVibrate && rootView != null) {
			playAnimationChain(rootView, ac, ac2, ac3, ac4);
		}
	}
}
