/*
 * Declares a single callback that lays out a file thumbnail's container and image view for a list
 * position.
 */
package app.chat.file;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

public interface ThumbnailLayoutSetter {

    void setThumbnailLayout(int position, MsgFileData msgFileData, boolean isDemo, ViewGroup layout, ImageView thumbnailImage);

}
