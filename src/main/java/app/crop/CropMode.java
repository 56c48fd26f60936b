package app.crop;

/**
 * Used to indicate the state the user is performing on the image
 */
public enum CropMode {
	/**
	 * Declaration order fixes the ordinal values, so reordering these changes ordinal().
	 */
	None, Move, Grow
}
