/*
 * Callback pair for taps on a search menu and a more menu.
 */
package app.msg.ui;

public interface MenuClickListener {
	public abstract void onClickSearchMenu();
	public abstract void onClickMoreMenu();
}
