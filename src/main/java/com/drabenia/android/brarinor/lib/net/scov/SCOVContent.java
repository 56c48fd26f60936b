/*
 * Base for message content that converts to and from JSON text and is Parcelable.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcelable;

import org.json.JSONException;

public abstract class  SCOVContent implements Parcelable {

    public abstract void setJSON(String contentJSON);

    public abstract String getJSON() throws JSONException;

}
