/*
 * Runnable that places one custom emoticon span into a text view and then shows the presenter's
 * shared toast. All inputs are captured at construction and used as they are when it runs.
 */
package app.emoticon;

import android.app.Activity;
import android.view.View;

import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

import java.util.ArrayList;

public final class EmoticonSpanTask implements Runnable {
    public final CustomEmoticonPresenter presenter;
    public final Activity activity;
    public final SpannableTextView textView;
    public final ArrayList emoticonList;
    public final EmoticonSpanManager.CustomEmoticonMsg emoticon;
    public final View view;

    public EmoticonSpanTask(CustomEmoticonPresenter customEmoticonPresenter, Activity activity, SpannableTextView spannableTextView, ArrayList arrayList, EmoticonSpanManager.CustomEmoticonMsg customEmoticonMsg, View view) {
        this.presenter = customEmoticonPresenter;
        this.activity = activity;
        this.textView = spannableTextView;
        this.emoticonList = arrayList;
        this.emoticon = customEmoticonMsg;
        this.view = view;
    }

    @Override
    public final void run() {
        // Throws NullPointerException before any work when the presenter is null.
        this.presenter.getClass();
        // 160 is the same message type that applyCustomEmoticons sets on the text view.
        EmoticonSpanManager.getInstance(this.activity).setSpanInTextView(this.textView, this.emoticonList, this.emoticon, 160);
        // Reuses the presenter's single Toast, replacing its view with this task's view.
        this.presenter.showToastView(this.activity, this.view);
    }
}
