/*
 * Rebuilds ExtendableSavedState from a parcel for the Parcelable framework. The form without a
 * class loader passes null, and newArray allocates the typed array the framework asks for.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.stateful.ExtendableSavedState;

public final class ExtendableSavedStateCreator implements Parcelable.ClassLoaderCreator {
    @Override
    public ExtendableSavedState[] newArray(int i) {
        return new ExtendableSavedState[i];
    }

    @Override
    public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new ExtendableSavedState(parcel, classLoader);
    }

    @Override
    public ExtendableSavedState createFromParcel(Parcel parcel) {
        return new ExtendableSavedState(parcel, null);
    }
}
