/*
 * Text-change listener whose callback does nothing, for fields that need no reaction.
 */
package app.login;

import app.ui.listener.TextChangeRequestListener;

public final class NoOpTextChangeListener implements TextChangeRequestListener {
   @Override
   public void onRequestTextChanged() {
   }
}
