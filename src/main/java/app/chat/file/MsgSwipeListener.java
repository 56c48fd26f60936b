/*
 * Drag handler for a message row: a finished drag opens the reply for the message stored in the
 * dragged view's tag, and the start of a move posts ReplyAnimationRunnable, given this listener,
 * to the UI thread. Both paths cast the context, so it must be a MsgListActivity for execute and
 * an Activity for startMove; a failed cast is caught and logged, and nothing else happens.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.log.AppLogger;
import app.log.LogConfig;
import app.msg.ui.DragHandler;
import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

/**
 * 채팅방 좌우 드래그 시 원문 답장 기능을 위한 메시지 드래그 리스너.
 */
public final class MsgSwipeListener implements DragHandler
{
    public final Context context;
    public final LottieAnimationView animationView;

    public MsgSwipeListener(final Context context,
                            final LottieAnimationView animationView)
    {
        this.context = context;
        this.animationView = animationView;
    }

    @Override
    public void execute(final View v)
    {
        try
        {
            final MsgData msgData = (MsgData) v.getTag();
            MsgListActivity activity = (MsgListActivity) context;
            activity.executeShowMsgReplyBySwipe(msgData);
        } catch (Exception e)
        {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }

    @Override
    public void startMove()
    {
        try
        {
            ((Activity) context).runOnUiThread(new ReplyAnimationRunnable(this));
        } catch (Exception e)
        {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }
}
