package app.chat.file;

import android.view.View;
import android.widget.TextView;

/**
 * The video badge views of a media row, as MessageViewBinder.setImageFileMsg reads them: the
 * play icon and the size text shown over a video thumbnail.
 */
public class MediaMsgHolder {
    public View videoIcon;
    public TextView videoInfoText;
}
