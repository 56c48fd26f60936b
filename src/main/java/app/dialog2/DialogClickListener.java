/*
 * Callbacks a dialog invokes for its confirm, cancel and dismiss events.
 */
package app.dialog2;

public interface DialogClickListener {
	public boolean onConfirmButtonClick();
	
	public boolean onCancelButtonClick();
	
	public boolean onDismiss();
}
