/*
 * Reacts to a finished image download for one custom emoticon in a message. With a bitmap, it
 * stores the image on the listener's item and adds that item to the span manager's downloaded
 * list. Then, if a callback is set, it finds the first item with the same key in the span
 * manager's received list, gives it an ImageSpan, decides whether it ends its text view's run,
 * removes it from the received list and invokes the callback. Without a callback, or with a null
 * bitmap, every received item with that key is removed and no span is set.
 */
package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import android.graphics.Bitmap;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager.CustomEmoticonMsg;

import image.download.ImageDownloadListener;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <pre>
 *(나트온 사용자 이모티콘 메시지 이미지 다운로드 리스너)
 * </pre>
 */
public final class EmoticonMsgDownloadListener implements ImageDownloadListener {
	/**
	 * The full item list for the message; it is compared key by key with the span manager's cached
	 * list and becomes that cache once an item is marked final.
	 */
	public final ArrayList<CustomEmoticonMsg> uriStrList;
	public final EmoticonMsgCallback customEmoticonMsgCallback;
	public final SpannableTextView spView;
	public final CustomEmoticonMsg customEmoticonMsg;
	/**
	 * rIdx, text and isFinalEmot are passed unchanged to createImageSpan.
	 */
	public final int rIdx;
	public final String text;
	public final boolean isFinalEmot;
	public final EmoticonSpanManager spanManager;
	
	public EmoticonMsgDownloadListener(final EmoticonSpanManager spanManager, final ArrayList<CustomEmoticonMsg> uriStrList, final EmoticonMsgCallback customEmoticonMsgCallback, 
			SpannableTextView spView, CustomEmoticonMsg customEmoticonMsg, final int rIdx, final String text, final boolean isFinalEmot) {
		
		this.spanManager = spanManager;
		this.uriStrList = uriStrList;
		this.customEmoticonMsgCallback = customEmoticonMsgCallback;
		this.spView = spView;
		this.customEmoticonMsg = customEmoticonMsg;
		this.rIdx = rIdx;
		this.text = text;
		this.isFinalEmot = isFinalEmot;
	}

	@Override
	public void onImageSettingComplete(ImageView iv) {
		
	}

	@Override
	public void onImageDownloadComplete(Bitmap bm) {
		final Iterator<CustomEmoticonMsg> receivedSticonManagerIter = spanManager.receivedEmoticonMsgs.iterator();
		// A second iterator over the same received list, advanced once here so that at each match
		// its next element is the item after the one matched.
		final Iterator<CustomEmoticonMsg> uriStrListIterForFinal = spanManager.receivedEmoticonMsgs.iterator();
		if(uriStrListIterForFinal.hasNext()) uriStrListIterForFinal.next();
		
		
		if(bm != null) {
			customEmoticonMsg.setSpanBitmap(bm);
			spanManager.downloadedEmoticonMsgs.add(customEmoticonMsg);
				
			if(customEmoticonMsgCallback != null) {
				while (receivedSticonManagerIter.hasNext()) {
					CustomEmoticonMsg receivedSticonManager = receivedSticonManagerIter.next();
					
					// Only the first received item with this key is handled; the break below ends
					// the scan.
					if(customEmoticonMsg.key.equals(receivedSticonManager.key) ) {
						boolean isFinalEmotTmp = true;
						// When an earlier cached list (not uriStrList itself) equals uriStrList key
						// by key, in order, the match is skipped. It gets no span and stays in the
						// received list.
						if(spanManager.cachedEmoticonMsgList != uriStrList && spanManager.cachedEmoticonMsgList.size() == uriStrList.size()) {
							// 캐쉬에 저장되어 있는 지금까지 수신한 이모티콘 리스트랑 uriStrList 가 모두 같다면
							for(int i=0;i<spanManager.cachedEmoticonMsgList.size();i++) {
								if(!spanManager.cachedEmoticonMsgList.get(i).key.equals(uriStrList.get(i).key)) {
									isFinalEmotTmp = false;
									break;
								}
							}

							if(isFinalEmotTmp) {
								// 이미 모두 수신한 목록이면 다음 항목으로 넘어간다.
								if(uriStrListIterForFinal.hasNext()) uriStrListIterForFinal.next();
								continue;
							}
						}
						
						// Built with the listener's own isFinalEmot; the item's final flag is
						// decided separately below.
						ImageSpan span = spanManager.createImageSpan(bm, rIdx, text, isFinalEmot); 
						receivedSticonManager.setImageSpan(span);
						
						
						// 마지막 이모티콘인데 
						if(!receivedSticonManagerIter.hasNext()) {
							// Last item in the received list: it is marked final and uriStrList
							// becomes the cached list.
							receivedSticonManager.setIsFinalEmot(true);
							
							// 마지막까지 수신했으면 현재 목록을 캐쉬에 저장한다.
							spanManager.cachedEmoticonMsgList = uriStrList;
							
						} else if(uriStrListIterForFinal.hasNext()) {// 다음 항목과 textView 가 다르면 마지막 이모티콘으로 표시한다.

							// Peek at the next item: with received items A and B on one view and C
							// on another, matching B peeks C, whose view differs, so B is marked
							// final.
							CustomEmoticonMsg next4Nexttimei = uriStrListIterForFinal.next();
							if(!receivedSticonManager.getSpanTextView().equals(next4Nexttimei.getSpanTextView())) {
								receivedSticonManager.setIsFinalEmot(true);
								
								// 마지막까지 수신했으면 현재 목록을 캐쉬에 저장한다.
								spanManager.cachedEmoticonMsgList = uriStrList;
							}
						}
						
						// Removed before the callback, so the callback sees the received list
						// without this item.
						receivedSticonManagerIter.remove();
						
						customEmoticonMsgCallback.onCustomEmoticonMsgCallback(spView, uriStrList, receivedSticonManager);
						
						break;
					}
					
					// Keeps the lookahead one item ahead of the main iterator.
					if(uriStrListIterForFinal.hasNext()) uriStrListIterForFinal.next();
					
				}
				
			} else {
				while (receivedSticonManagerIter.hasNext()) {
					CustomEmoticonMsg receivedSticonManager = receivedSticonManagerIter.next();
					
					if(customEmoticonMsg.key.equals(receivedSticonManager.key) ) {
						if(LogConfig.LOG_ENABLE) AppLogger.d("사용자이모티콘", receivedSticonManager.ename + " : 호출한 쪽이 죽음");
						// Without a callback, every received item with this key is removed, not
						// just the first, and no span is set.
						receivedSticonManagerIter.remove();
					}
					
				}
			}
			
		} else {
			// null이면 customEmoticonList 에서 이모티콘 제거 하면 되겠네..
			while (receivedSticonManagerIter.hasNext()) {
				CustomEmoticonMsg receivedSticonManager = receivedSticonManagerIter.next();
				
				if(customEmoticonMsg.key.equals(receivedSticonManager.key)){
					// A null bitmap drops every received item with this key.
					receivedSticonManagerIter.remove();
				}
				
			}
			
		}
		
	}
	
}
