package app.emoticon;

/**
 * Callbacks for selecting an emoticon's text and for deleting text.
 */
public interface BrariNorEmoticonListener {
	public void onBrariNorEmoticonSelection(String paramString);
	public void onSetBrariNorEmoticonDeleteText();
}
