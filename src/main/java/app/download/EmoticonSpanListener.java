/*
 * Bridges the custom emoticon callback to the UI thread: each callback becomes an EmoticonSpanTask
 * carrying the presenter, activity, text view, emoticon list, the finished message and the preview
 * view.
 */
package app.download;

import android.app.Activity;
import android.view.View;

import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonMsgCallback;

import java.util.ArrayList;

import app.emoticon.CustomEmoticonPresenter;
import app.emoticon.EmoticonSpanTask;

/**
 * A custom emoticon preview's picture has come: the preview is redrawn and shown again on the UI
 * thread (EmoticonSpanTask).
 */
public final class EmoticonSpanListener implements EmoticonMsgCallback {
    public final CustomEmoticonPresenter presenter;
    public final Activity activity;
    public final View view;

    public EmoticonSpanListener(CustomEmoticonPresenter presenter, Activity activity, View view) {
        this.presenter = presenter;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCustomEmoticonMsgCallback(SpannableTextView textView, ArrayList<EmoticonSpanManager.CustomEmoticonMsg> list, EmoticonSpanManager.CustomEmoticonMsg msg) {
        // runOnUiThread runs the task at once when already on the UI thread and queues it
        // otherwise, so the views are touched only there.
        activity.runOnUiThread(new EmoticonSpanTask(presenter, activity, textView, list, msg, view));
    }
}
