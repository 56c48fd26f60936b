package app.chat.file;

import android.view.View;
import android.widget.TextView;

/**
 * The video badge views of an image row, as MessageViewBinder.setImageFileMsg reads them: the
 * play icon and the size text shown over a video thumbnail.
 */
public class ImageMsgHolder {
    public View videoIcon;
    public TextView videoInfoText;
}
