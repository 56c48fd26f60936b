package app.favorite;

/**
 * Favourite change sent and received as the MODE of FUPT.
 */
public enum FavoriteAction {
	ADD, DEL
}
