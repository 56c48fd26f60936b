package app.meldenia.ui;

/**
 * Host callbacks for an MeldeniaView2.
 */
public interface MeldeniaCallback {

   void reloadMeldenia();

   void setMeldenia(MeldeniaItemHolder holder);
}
