package app.dialog2;

/**
 * CreateLaterRestoreDialog 의 3 버튼 콜백.
 */
public interface CreateLaterRestoreListener {
	/**
	 * CreateLaterRestoreDialog ignores the returned booleans.
	 */
	boolean onLaterButtonClick();
	boolean onCreateButtonClick();
	boolean onRestoreButtonClick();
}
