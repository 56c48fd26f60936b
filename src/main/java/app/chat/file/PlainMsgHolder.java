/*
 * Holder for a received message row that has only profile and time information plus one container
 * view. It inflates its own layout, finds the profile views and the container, and sets their
 * visibility and background for the position type. There is no text to size and no listener to
 * attach. applyData only fills in the shared profile and message info, and the vibrate animation
 * still plays for sent messages once the view exists.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;


public final class PlainMsgHolder extends BaseMsgHolder {

    public Context context;
    public View rootView;

    public RecvViewHolder profileHolder;
    public LinearLayout contentLayout;

    @Override
    public final View createContentView(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(2131493164, parent, false);
        return rootView;
    }

    @Override
    public final void initViews(View view) {
        profileHolder = new RecvViewHolder(context, view);
        // Here the container is the layout_date view; renderByType sets its background just as the
        // text holders do for their bubble.
        contentLayout = view.findViewById(R.id.layout_date);
    }

    @Override
    public void renderByType(int selectedType, MsgData data) {
        // Same type mapping as the other received holders. The image and name are shown for 257
        // and 1 and hidden for 256 and 16, and the time text is shown only for 257 and 256.
        switch (selectedType) {
            case 257:
                profileHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
                profileHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                contentLayout.setBackgroundResource(2131232414);
                break;
            case 256:
                profileHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
                profileHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
                nameView.setVisibility(View.GONE);
                contentLayout.setBackgroundResource(2131232415);
                break;
            case 16:
                profileHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
                profileHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
                nameView.setVisibility(View.GONE);
                contentLayout.setBackgroundResource(2131232415);
                break;
            case 1:
                profileHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
                profileHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
                nameView.setVisibility(View.VISIBLE);
                contentLayout.setBackgroundResource(2131232414);
                break;
        }
        // 고정O 수신 메시지
        if (data.getShowFixProfile()) {
            // Runs after the switch, so it can override the visibility the type chose.
            profileHolder.showProfileViews();
        }
    }

    @Override
    public final void applyTextSize() {
        // 플레인 메시지는 별도 조절 사항 없음
    }

    @Override
    public final void applyData(MsgData data) {
        if (profileHolder != null) {
            // The width this returns is ignored, because this row lays out no width-limited text.
            profileHolder.setCommonRecvProfileView(data);
            profileHolder.setCommonRecvMsgInfoView(data);
        }
    }

    @Override
    public void setListener(Activity activity, MsgEventListener touchListener) {
        // 플레인 메시지는 별도 조절 할 사항 없음.
    }

    @Override
    public void setVibrateAnimation(Animation animStart, Animation animStep1, Animation animStep2, Animation animStep3, boolean isSend) {
        if (!isSend) {
            return;
        }

        // rootView stays null until createContentView runs, so earlier calls do nothing.
        if (rootView != null) {
            BaseMsgHolder.playAnimationChain(rootView, animStart, animStep1, animStep2, animStep3);
        }
    }
}
