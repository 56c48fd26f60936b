/*
 * Gets events for the group strip from MeldeniaGroupAdapter's click listeners and cell holders.
 */
package app.meldenia.ui;

public interface MeldeniaGroupListener {

   void onClickMeldeniaGroup(int position);

   void onClickSettingButton();
}
