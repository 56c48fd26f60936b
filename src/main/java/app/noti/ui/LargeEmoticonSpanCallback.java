/*
 * Same forwarding callback as EmoticonSpanCallback but passing 160, which
 * NotiPagerAdapter.bindContents also sets as the message type of the pager's content view.
 */
package app.noti.ui;

import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager.CustomEmoticonMsg;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonMsgCallback;

import java.util.ArrayList;

public final class LargeEmoticonSpanCallback
    implements EmoticonMsgCallback
{
    public final EmoticonSpanManager emoticonManager ;
    public final SpannableTextView textView ;
    public LargeEmoticonSpanCallback( EmoticonSpanManager em, SpannableTextView tv )
    {
        emoticonManager = em ;
        textView = tv ;
    }
    @Override
    public void onCustomEmoticonMsgCallback( SpannableTextView wrap, ArrayList<CustomEmoticonMsg> customEmoticonMsgList, CustomEmoticonMsg customEmoticonMsg )
    {
         // The wrap argument is unused; spans go to the textView given at construction.
         emoticonManager.setSpanInTextView( textView, customEmoticonMsgList, customEmoticonMsg, 160 );
    }
}
