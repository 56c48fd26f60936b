/*
 * Holder for a received meldenia message row, built in a fixed order: createContentView inflates
 * the layout and stores the context, initViews then finds the child views and wires the brand
 * button, and applyData binds each message. applyData puts the same MsgData on the balloon, both
 * animation views and the brand button as view tags, and tag-reading listeners such as
 * BrandMeldeniaClickListener depend on this. renderByType then sets profile, name and time
 * visibility for one of four layout codes, and setVibrateAnimation plays a chain of animations
 * over the whole row.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaViewGif;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaWebPView;
import app.msg.ui.MsgListAdapter;

/**
 * 받은 액티콘 메시지를 표시하는 ViewHolder.
 */
public final class MeldeniaMsgViewHolder extends BaseMsgHolder
{
    /**
     * Set only in createContentView; initViews passes it to RecvViewHolder and to the click
     * listener, so initViews must run after createContentView.
     */
    public Context context;
    /**
     * Stays null until createContentView runs, and setVibrateAnimation checks for that before
     * animating.
     */
    public View itemView;
    public RecvViewHolder commonViewHolder;
    public MsgBalloonSwiperLayout balloonLayout;
    public LottieAnimationView stickerView;
    public MeldeniaViewGif gifMeldeniaView;
    public MeldeniaWebPView webpMeldeniaView;
    public ImageView brandMeldeniaButton;

    @Override
    public void initViews(final View view)
    {
        commonViewHolder = new RecvViewHolder(context, view);
        balloonLayout = view.findViewById(R.id.rl_msg_balloon);
        stickerView = view.findViewById(R.id.lottie_sticker);
        gifMeldeniaView = view.findViewById(R.id.actionicon_gif);
        webpMeldeniaView = view.findViewById(R.id.actionicon_webp);
        brandMeldeniaButton = view.findViewById(R.id.btn_brand_meldenia);

        // The brand button starts hidden; whether it shows for a message is left to
        // bindBrandMeldeniaIcon in applyData.
        brandMeldeniaButton.setVisibility(View.GONE);
        brandMeldeniaButton.setOnClickListener(new BrandMeldeniaClickListener(context));
    }

    @Override
    public void applyData(final MsgData msgData)
    {
        // 받는 메시지는 프로필과 시간을 표시한다.
        commonViewHolder.setCommonRecvProfileView(msgData);
        commonViewHolder.setCommonRecvMsgInfoView(msgData);

        MessageViewBinder.bindMeldenia(gifMeldeniaView, webpMeldeniaView, msgData);
        MessageViewBinder.bindBrandMeldeniaIcon(context, msgData, brandMeldeniaButton);
        MessageViewBinder.bindSwipeListener(context, msgData, balloonLayout, stickerView);

        // The tags are rewritten on every bind, so each view carries the message currently shown;
        // any listener that reads the tag, such as BrandMeldeniaClickListener, gets this message.
        balloonLayout.setTag(msgData);
        gifMeldeniaView.setTag(msgData);
        webpMeldeniaView.setTag(msgData);
        brandMeldeniaButton.setTag(msgData);
    }

    @Override
    public void applyTextSize()
    {
        // 액티콘은 폰트 사이즈를 변경하지 않는다.
    }

    @Override
    public void renderByType(int type, MsgData msgData)
    {
        // Codes 1 and 257 show the profile image and name, while 16 and 256 keep the image's space
        // but hide it and remove the name; only 256 and 257 show the time text. Any other code
        // leaves the views as they were.
        switch (type)
        {
            case 1:
                commonViewHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
                commonViewHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
                nameView.setVisibility(View.VISIBLE);

                break;
            case 16:
                commonViewHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
                commonViewHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
                nameView.setVisibility(View.GONE);

                break;
            case 256:
                commonViewHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
                nameView.setVisibility(View.GONE);
                commonViewHolder.infoLayout.setMessageTimeountText(View.VISIBLE);

                break;
            case 257:
                commonViewHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
                commonViewHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);

                break;
        }

        // Runs after the switch, so showProfileViews has the last word over the visibility the
        // switch just set.
        if (msgData.getShowFixProfile()) commonViewHolder.showProfileViews();
    }

    @Override
    public View createContentView(final Context context, final ViewGroup parent)
    {
        this.context = context;

        return (itemView = LayoutInflater.from(context).inflate(R.layout.msg_list_meldenia_item, parent, false));
    }

    @Override
    public void setListener(final Activity activity, final MsgEventListener listener)
    {
        // Only the GIF view gets the stop-animation callback; both the GIF and WebP views get the
        // same listener for long click and touch.
        gifMeldeniaView.setOnStopMeldeniaAniListener(listener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, gifMeldeniaView, listener, listener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, webpMeldeniaView, listener, listener);
    }

    @Override
    public void setVibrateAnimation(final Animation pre,
                                    final Animation enterOne,
                                    final Animation enterTwo,
                                    final Animation finish,
                                    final boolean isNeedAnimation)
    {
        if (isNeedAnimation)
        {
            // The whole inflated row is animated, not just the balloon layout.
            final View balloon = itemView;

            if (balloon != null) BaseMsgHolder.playAnimationChain(balloon, pre, enterOne, enterTwo, finish);
        }
    }
}
