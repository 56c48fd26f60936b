/*
 * Pager-mode adapter for MeldeniaGroupView. It passes the width and height to MeldeniaGridAdapter
 * and routes item taps to the view's callback, read at each tap so a later setMeldeniaList takes
 * effect.
 */
package app.meldenia.ui;

import android.content.Context;

import app.meldenia.grid.MeldeniaGridAdapter;
import app.emoticon.MeldeniaEventBridge;

public final class MeldeniaPagerAdapter extends MeldeniaGridAdapter {

   public final MeldeniaGroupView view;

   public MeldeniaPagerAdapter(MeldeniaGroupView view, Context context, int width, int height) {
      super(context, width, height);
      this.view = view;
   }

   @Override
   public final void onItemClick(MeldeniaItemHolder holder) {
      MeldeniaCallback callback = this.view.callback;
      // Taps before setMeldeniaList do nothing. The callback must be an MeldeniaEventBridge.
      if(callback != null) {
         ((MeldeniaEventBridge)callback).setMeldenia(holder);
      }

   }
}
