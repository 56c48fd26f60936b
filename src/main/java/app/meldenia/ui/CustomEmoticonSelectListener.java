/*
 * Forwards gestures on the custom emoticon list to the owner's callback: a long press asks for a
 * preview anchored on the pressed item view, and a tap sets the emoticon.
 */
package app.meldenia.ui;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;

import app.meldenia.scroll.ScrollItemListener;
import app.emoticon.CustomEmoticonEventBridge;

public final class CustomEmoticonSelectListener implements ScrollItemListener {

   public final CustomEmoticonView owner;

   public CustomEmoticonSelectListener(CustomEmoticonView owner) {
      this.owner = owner;
   }

   @Override
   public void onLongClickItem(View itemView, Object item) {
      // Both handlers need owner.callback to be set by setCustomEmoticonList first. They cast it
      // to CustomEmoticonEventBridge and cast the item to CustomEmoticonData.
      CustomEmoticonCallback callback = this.owner.callback;
      ((CustomEmoticonEventBridge)callback).previewCustomEmoticon(itemView, (CustomEmoticonData)item);

   }

   @Override
   public void onSelectedItem(Object item) {
      CustomEmoticonCallback callback = this.owner.callback;
      ((CustomEmoticonEventBridge)callback).setCustomEmoticon((CustomEmoticonData)item);

   }
}
