/*
 * Callback contract for choosing an emoticon's text or requesting deletion.
 */
package app.emoticon;

public interface BrariNorEmoticonListener {
	public void onBrariNorEmoticonSelection(String emoticonText);
	public void onSetBrariNorEmoticonDeleteText();
}
