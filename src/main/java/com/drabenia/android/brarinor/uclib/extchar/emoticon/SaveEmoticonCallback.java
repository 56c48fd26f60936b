/*
 * Single-method callback handing a custom emoticon entry and a bitmap to the implementer.
 */
package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import android.graphics.Bitmap;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager.CustomEmoticonEntry;

/**
 * 사용자 이모티콘 저장 콜백
 */
public interface SaveEmoticonCallback {
	void onSaveCustomEmoticonCallback(final CustomEmoticonEntry c, Bitmap bm);
}
