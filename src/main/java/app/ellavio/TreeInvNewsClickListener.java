package app.ellavio;

/**
 * Receives the adapter position of a tapped invitation or news row.
 */
public interface TreeInvNewsClickListener {
    void onClickInvNews(int position);
}
