/*
 * Holds a grid cell's thumbnail view, kept in the cell's tag for reuse.
 */
package com.drabenia.android.brarinor.uc3.msg.snapchat;

import android.widget.ImageView;

public final class SnapViewHolder {
    public ImageView thumbnail;
}
