package app.meldenia.ui;

/**
 * Host callbacks for an MeldeniaGroupView.
 */
public interface MeldeniaCallback {

   void reloadMeldenia();

   void setMeldenia(MeldeniaItemHolder holder);
}
