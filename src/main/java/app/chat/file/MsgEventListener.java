package app.chat.file;

import android.view.View;

import meldenia.view.MeldeniaStopListener;

import com.drabenia.android.brarinor.uc3.msg.data.MsgDataBase;

/**
 * One object handles clicks, long clicks, touches, send results, link taps and meldenia stops, so
 * holders pass the same instance for each role.
 */
public interface MsgEventListener extends View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, MsgDataBase.OnMsgSendResultListener, OnLinkClickListener, MeldeniaStopListener {

    @Override
    void onLinkClickListener(String link);

    @Override
    void onStopMeldeniaAnimation(String key);
}
