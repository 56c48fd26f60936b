/*
 * Callback given a text view, its list of custom emoticon message items, and the item whose image
 * span has just been set.
 */
package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager.CustomEmoticonMsg;

import java.util.ArrayList;

/**
 * 사용자 이모티콘 메시지의 이미지가 준비되었을 때 호출되는 콜백
 */
public interface EmoticonMsgCallback {
	void onCustomEmoticonMsgCallback(final SpannableTextView st, final ArrayList<CustomEmoticonMsg> uriStrList, final CustomEmoticonMsg receivedSticonManager);
}
