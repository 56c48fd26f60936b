/*
 * Two callbacks for opening and closing a progress indicator.
 */
package app.dialog2;

public interface ProgressDialogListener {
	public void openProgress();

	public void closeProgress();
}
