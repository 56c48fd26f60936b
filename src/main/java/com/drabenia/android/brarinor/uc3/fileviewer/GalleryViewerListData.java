/*
 * Parcelable record for one gallery entry: its parent position, id, path, size and a display name
 * taken from the path.
 */
package com.drabenia.android.brarinor.uc3.fileviewer;

import app.log.AppLogger;
import app.log.LogConfig;
import app.fileviewer.GalleryViewerListDataCreator;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryViewerListData implements Parcelable {
    public static final Creator<GalleryViewerListData> CREATOR = new GalleryViewerListDataCreator();
    public int parentPosition;
    public long id;
    public String path;
    public String name = "";
    public long size = 0;
    public int position;

    /**
     * The name is the text after the last "/": "/a/b/c.jpg" gives "c.jpg", and a path with no
     * slash is used whole. A null path throws, which is caught and logged, so the name stays "".
     */
    public GalleryViewerListData(int parentPosition, long id, String path, long size) {
        this.parentPosition = parentPosition;
        this.id = id;
        this.path = path;

        // File name is the last segment of the path
        String name = "";
        try {
            name = path.substring(path.lastIndexOf("/") + 1);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        this.name = name;
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write data into parcel
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order parentPosition, id, path, name, size, and any reader
        // such as CREATOR must read them back in that order.
        dest.writeInt(this.parentPosition);
        dest.writeLong(this.id);
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeLong(this.size);
    }

    public GalleryViewerListData() {}
}
