package app.meldenia.ui;

import android.view.View;

import app.emoticon.MeldeniaGroupEventBridge;

/**
 * Bound to one adapter position. A tap forwards that raw position, headers included, to the
 * adapter's listener.
 */
public final class MeldeniaGroupClickListener implements View.OnClickListener {

   public final MeldeniaGroupAdapter adapter;
   public final int position;


   public MeldeniaGroupClickListener(MeldeniaGroupAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      MeldeniaGroupListener listener=this.adapter.listener;
      // The listener may be null. If set, the cast requires it to be an MeldeniaGroupEventBridge.
      if(listener != null) {
         int position = this.position;
         ((MeldeniaGroupEventBridge) listener).onClickMeldeniaGroup(position);
      }

   }
}
