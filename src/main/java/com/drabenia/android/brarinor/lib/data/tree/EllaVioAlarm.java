/*
 * Carries one alarm event about a tree between components as a Parcel, with ids, names, the event,
 * an update time and details of a deleted message. The first constructor fills all twelve fields
 * directly. writeToParcel and the Parcel constructor share one fixed order, with updateDateUTC as
 * the only long, in fourth place, and CREATOR builds through the Parcel constructor.
 */
package com.drabenia.android.brarinor.lib.data.tree;

import android.os.Parcel;
import android.os.Parcelable;

public class EllaVioAlarm implements Parcelable
{
    public String treeId = null;
    public String event = null;
    public String treeName = null;
    public long updateDateUTC = -1;

    public String masterName = null;
    public String moimId = null;
    public String senderName = null;
    public String name = null;

    public String afterTreeName = null;

    public String deleteMsgId = null;
    public String deleteMsgType = null;
    public String deleteMsgName = null;

    /**
     * Argument order differs from field order: name and senderName come before updateDateUTC, and
     * afterTreeName comes before masterName and moimId, so positional calls must follow this
     * parameter list, not the field list.
     */
    public EllaVioAlarm(String treeId, String event, String treeName, String name, String senderName,
            long updateDateUTC, String afterTreeName, String masterName, String moimId, String deleteMsgId,
            String deleteMsgType, String deleteMsgName)
    {
        this.treeId = treeId;
        this.event = event;
        this.treeName = treeName;
        this.updateDateUTC = updateDateUTC;
        this.masterName = masterName;
        this.moimId = moimId;
        this.senderName = senderName;
        this.name = name;

        this.afterTreeName = afterTreeName;

        this.deleteMsgId = deleteMsgId;
        this.deleteMsgType = deleteMsgType;
        this.deleteMsgName = deleteMsgName;

    }

    /**
     * Each read must match the type and position of its write, because swapping readString and
     * readLong at the fourth slot would shift every later field.
     */
    public EllaVioAlarm(Parcel in)
    {
        treeId = in.readString();
        event = in.readString();
        treeName = in.readString();
        updateDateUTC = in.readLong();

        masterName = in.readString();
        moimId = in.readString();
        senderName = in.readString();
        name = in.readString();

        afterTreeName = in.readString();

        deleteMsgId = in.readString();
        deleteMsgType = in.readString();
        deleteMsgName = in.readString();

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * moimId is a String in this class and goes out with writeString, so keep it in step with the
     * Parcel constructor when editing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag)
    {
        dest.writeString(treeId);
        dest.writeString(event);
        dest.writeString(treeName);
        dest.writeLong(updateDateUTC);

        dest.writeString(masterName);
        dest.writeString(moimId);
        dest.writeString(senderName);
        dest.writeString(name);

        dest.writeString(afterTreeName);

        dest.writeString(deleteMsgId);
        dest.writeString(deleteMsgType);
        dest.writeString(deleteMsgName);

    }

    public final static Parcelable.Creator<EllaVioAlarm> CREATOR = new Parcelable.Creator<EllaVioAlarm>()
    {

        @Override
        public EllaVioAlarm createFromParcel(Parcel in)
        {
            EllaVioAlarm newContent = new EllaVioAlarm(in);
            return newContent;
        }

        @Override
        public EllaVioAlarm[] newArray(int size)
        {
            return new EllaVioAlarm[size];
        }

    };

}
