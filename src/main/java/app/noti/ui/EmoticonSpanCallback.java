/*
 * Emoticon callback that ignores the view it is handed and applies custom emoticon spans to the
 * text view it was built with, always passing 30. NotiItemView creates it with the same view and
 * also sets message type 30 on it.
 */
package app.noti.ui;

import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager.CustomEmoticonMsg;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonMsgCallback;

import java.util.ArrayList;

public final class EmoticonSpanCallback
    implements EmoticonMsgCallback
{
    public final EmoticonSpanManager emoticonManager ;
    public final SpannableTextView textView ;
    
    public EmoticonSpanCallback( EmoticonSpanManager em, SpannableTextView tv )
    {
        emoticonManager = em ;
        textView = tv ;
    }
    
    @Override
    public void onCustomEmoticonMsgCallback( SpannableTextView wrap, ArrayList<CustomEmoticonMsg> customEmoticonMsgList, CustomEmoticonMsg customEmoticonMsg )
    {
         // The wrap argument is unused; spans always go to the constructor's textView.
         emoticonManager.setSpanInTextView(textView, customEmoticonMsgList, customEmoticonMsg, 30);
    }
}
