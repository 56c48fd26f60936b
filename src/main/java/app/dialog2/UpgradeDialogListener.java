/*
 * Callbacks for the upgrade dialog's confirm, cancel and don't-show buttons.
 */
package app.dialog2;

public interface UpgradeDialogListener {
	public boolean onConfirmButtonClick();
	
	public boolean onCancelButtonClick();

	public boolean onDontShowButtonClick();
}
