package meldenia.view;

public interface MeldeniaStopListener {
    /**
     * Receives endTunImgUrl when an meldenia animation stops.
     */
    void onStopMeldeniaAnimation(String endTunImgUrl);
}
