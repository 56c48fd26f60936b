package app.tree.sort;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.uc3.tree.data.EllaVioAlarmData;

/**
 * Rebuilds each EllaVioAlarmData through its Parcel constructor; newArray returns an array of
 * nulls.
 */
public final class EllaVioAlarmDataCreator implements Parcelable.Creator<EllaVioAlarmData>
{
	@Override
	public EllaVioAlarmData createFromParcel(Parcel source)
	{
		return new EllaVioAlarmData(source);
	}

	@Override
	public EllaVioAlarmData[] newArray(int size)
	{
		return new EllaVioAlarmData[size];
	}

}
