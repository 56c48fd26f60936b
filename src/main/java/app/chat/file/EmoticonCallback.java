package app.chat.file;

import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager2;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonMsgCallback;

import java.util.ArrayList;

/**
 * Forwards custom emoticon results to the manager with the span type fixed at construction. One
 * instance serves exactly one span type.
 */
public final class EmoticonCallback
implements EmoticonMsgCallback {
    public final EmoticonManager2 manager;
    public final int spanType;

    public EmoticonCallback(EmoticonManager2 emoticonManager2, int n) {
        this.manager = emoticonManager2;
        this.spanType = n;
    }

    @Override
    public void onCustomEmoticonMsgCallback(SpannableTextView spannableTextView, ArrayList<EmoticonManager2.CustomEmoticonMsg> arrayList, EmoticonManager2.CustomEmoticonMsg customEmoticonMsg) {
        this.manager.setSpanInTextView(spannableTextView, arrayList, customEmoticonMsg, this.spanType);
    }
}
