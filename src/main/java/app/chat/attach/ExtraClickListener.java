/*
 * Callback that receives the title of the tapped extra-menu item.
 */
package app.chat.attach;

public interface ExtraClickListener
{
	public void onMsgExtraClick(String menuTitle);
}
