package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import android.graphics.Bitmap;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager.CustomEmoticonEntry;

/**
 * 사용자 이모티콘 이미지가 준비되었을 때 호출되는 콜백
 */
public interface MyEmoticonCallback {
	/**
	 * Gets the reloaded, possibly resized bitmap. It is not called when loading fails.
	 */
	void onMyCustomEmoticonCallback(final CustomEmoticonEntry c, Bitmap bm);
}
