package app.meldenia.ui;

import android.view.View;

import app.meldenia.scroll.ScrollItemListener;
import app.emoticon.MeldeniaEventBridge;

/**
 * Vertical-scroll counterpart of MeldeniaPagerAdapter. The selected item must be an
 * MeldeniaItemHolder. Long presses are ignored.
 */
public final class MeldeniaSelectionListener implements ScrollItemListener {

   public final MeldeniaGroupView view;

   public MeldeniaSelectionListener(MeldeniaGroupView view) {
      this.view = view;
   }

   @Override
   public void onLongClickItem(View itemView, Object item) {
   }

   @Override
   public void onSelectedItem(Object item) {
      MeldeniaCallback callback = this.view.callback;
      if(callback != null) {
         ((MeldeniaEventBridge)callback).setMeldenia((MeldeniaItemHolder) item);
      }

   }
}
