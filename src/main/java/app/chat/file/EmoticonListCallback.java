/*
 * Forwards custom-emoticon callbacks to a span manager together with a span type, an enabled flag
 * and a list, all fixed when the callback is built. Passing all three extra values means the
 * six-argument overload of setSpanInTextView is the one called.
 */
package app.chat.file;

import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonMsgCallback;

import java.util.ArrayList;

public final class EmoticonListCallback
implements EmoticonMsgCallback {
    public final EmoticonSpanManager emo;
    public final int spanType;
    public final boolean enabled;
    /**
     * Raw list held by reference and handed to the manager on each callback, so changes made to it
     * elsewhere after construction are seen by later calls.
     */
    public final ArrayList items;

    public EmoticonListCallback(EmoticonSpanManager emoticonManager2, int spanType, boolean enabled, ArrayList arrayList) {
        this.emo = emoticonManager2;
        this.spanType = spanType;
        this.enabled = enabled;
        this.items = arrayList;
    }

    @Override
    public void onCustomEmoticonMsgCallback(SpannableTextView spannableTextView, ArrayList<EmoticonSpanManager.CustomEmoticonMsg> arrayList, EmoticonSpanManager.CustomEmoticonMsg customEmoticonMsg) {
        // Argument order is the view, list and message from the callback, then the three stored
        // values.
        this.emo.setSpanInTextView(spannableTextView, arrayList, customEmoticonMsg, this.spanType, this.enabled, this.items);
    }
}
