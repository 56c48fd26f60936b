/*
 * Forwards each custom-emoticon callback to the stored span manager, adding the span type fixed at
 * construction, so one manager can serve several views that differ only in that type.
 */
package app.chat.file;

import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonMsgCallback;

import java.util.ArrayList;

public final class EmoticonCallback
implements EmoticonMsgCallback {
    public final EmoticonSpanManager manager;
    /**
     * Passed unchanged as the last argument of setSpanInTextView on every callback.
     */
    public final int spanType;

    public EmoticonCallback(EmoticonSpanManager emoticonManager2, int spanType) {
        this.manager = emoticonManager2;
        this.spanType = spanType;
    }

    @Override
    public void onCustomEmoticonMsgCallback(SpannableTextView spannableTextView, ArrayList<EmoticonSpanManager.CustomEmoticonMsg> arrayList, EmoticonSpanManager.CustomEmoticonMsg customEmoticonMsg) {
        this.manager.setSpanInTextView(spannableTextView, arrayList, customEmoticonMsg, this.spanType);
    }
}
