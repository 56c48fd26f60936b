/*
 * Holds one row of the tree alarm list, either a section row or an event item, and builds the
 * item's display message from its event code. Section rows come from the two-argument or sender
 * constructors; the long constructor builds items, sets type to TREE_TYPE_ITEM, turns
 * updateDateUTC into display text through MsgUtil and picks a string resource by event. Parcel
 * support carries four string fields, written and read in the same order, and CREATOR rebuilds
 * instances.
 */
package com.drabenia.android.brarinor.uc3.tree.data;

import app.message.MsgUtil;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.tree.sort.EllaVioAlarmDataCreator;

public class EllaVioAlarmData implements Parcelable {
    /**
     * Factory that the Parcelable mechanism uses to rebuild instances when reading them from a
     * Parcel.
     */
    public static final Creator<com.drabenia.android.brarinor.uc3.tree.data.EllaVioAlarmData> CREATOR = new EllaVioAlarmDataCreator();
    /**
     * Message type values; the mdel branch compares msgType to "file" ignoring case.
     */
    public static final String MSG_TYPE_COMMENT = "comment";
    public static final String MSG_TYPE_FILE = "file";
    public static final String MSG_TYPE_POST = "post";
    public static final String MSG_TYPE_TEXT = "text";
    /**
     * Event codes matched by the item constructor; any other value, null included, is replaced by
     * "unsupported".
     */
    public static final String TREE_ITEM_EVENT_TYPE_ADMIN = "admin";
    public static final String TREE_ITEM_EVENT_TYPE_CLOSE = "close";
    public static final String TREE_ITEM_EVENT_TYPE_CLOSE_CANCEL = "closecancel";
    public static final String TREE_ITEM_EVENT_TYPE_CLOSE_WAIT = "closewait";
    public static final String TREE_ITEM_EVENT_TYPE_CREATE = "create";
    public static final String TREE_ITEM_EVENT_TYPE_DORMANT = "dormant";
    public static final String TREE_ITEM_EVENT_TYPE_INVT = "invt";
    public static final String TREE_ITEM_EVENT_TYPE_INVT_MOIM = "ivmo";
    public static final String TREE_ITEM_EVENT_TYPE_JOIN = "join";
    public static final String TREE_ITEM_EVENT_TYPE_MDEL = "mdel";
    public static final String TREE_ITEM_EVENT_TYPE_MENTION = "mention";
    public static final String TREE_ITEM_EVENT_TYPE_QUIT = "quit";
    public static final String TREE_ITEM_EVENT_TYPE_RNTR = "rntr";
    public static final String TREE_ITEM_EVENT_TYPE_UNSUPPORTED = "unsupported";
    public static final int TREE_ITEM_TYPE_ALARM = 1;
    public static final int TREE_ITEM_TYPE_INVT = 0;
    /**
     * type separates section rows (0) from item rows (1); itemType is a separate value supplied by
     * callers.
     */
    public static final int TREE_TYPE_ITEM = 1;
    public static final int TREE_TYPE_SECTION = 0;
    public String event = null;
    public String masterName = "";
    public String moimId = "";
    public String name = "";
    public String senderCmn = null;
    public String senderName = "";
    public String treeDate = null;
    public String treeId = null;
    public String treeMsg = null;
    public String treeName = null;
    /**
     * -1 means no timestamp; only the item constructor assigns a real value.
     */
    public long updateDateUTC = -1;
    public int itemType;
    public String sectionTitle = null;
    public int type = TREE_TYPE_SECTION;

    /**
     * Sender-based row: type keeps its field default TREE_TYPE_SECTION, updateDateUTC stays -1,
     * and no message or date is built.
     */
    public EllaVioAlarmData(String treeId, String treeName, String senderCmn, String senderName) {
        this.itemType = TREE_TYPE_SECTION;
        this.treeId = treeId;
        this.treeName = treeName;
        this.senderCmn = senderCmn;
        this.senderName = senderName;
    }

    /**
     * Section row: every content field is reset to its default, so only itemType and sectionTitle
     * carry data.
     */
    public EllaVioAlarmData(int itemType, String sectionTitle) {
        this.treeId = null;
        this.treeName = null;
        this.treeMsg = null;
        this.treeDate = null;
        this.senderCmn = null;
        this.senderName = "";
        this.event = null;
        this.updateDateUTC = -1;
        this.name = "";
        this.masterName = "";
        this.moimId = "";
        this.type = TREE_TYPE_SECTION;
        this.itemType = itemType;
        this.sectionTitle = sectionTitle;
    }

    public EllaVioAlarmData(Parcel parcel) {
        this.itemType = TREE_TYPE_SECTION;
        this.sectionTitle = null;
        this.treeId = null;
        this.treeName = null;
        this.treeMsg = null;
        this.treeDate = null;
        this.senderCmn = null;
        this.senderName = "";
        this.event = null;
        this.updateDateUTC = -1;
        this.name = "";
        this.masterName = "";
        this.moimId = "";
        this.type = TREE_TYPE_SECTION;
        // Reads the four strings in the exact order writeToParcel writes them; every other field
        // keeps the default set just above, so a rebuilt object has section type and no message or
        // date.
        this.treeId = parcel.readString();
        this.treeName = parcel.readString();
        this.senderCmn = parcel.readString();
        this.senderName = parcel.readString();
    }

    public EllaVioAlarmData(Context context, int itemType, String treeId, String treeName, String senderName,
            String senderCmn, long updateDateUTC, String event, String name, String changedName, String masterName,
            String moimId, String msgType) {
        this.sectionTitle = null;
        this.treeMsg = null;
        this.treeDate = null;
        this.senderCmn = null;
        this.senderName = "";
        this.event = null;
        this.name = "";
        this.masterName = "";
        this.moimId = "";
        this.type = TREE_TYPE_ITEM;
        this.itemType = itemType;
        this.treeId = treeId;
        this.treeName = treeName;
        this.updateDateUTC = updateDateUTC;
        // The UTC timestamp is first converted to local time and then formatted for display; both
        // steps use the context.
        this.treeDate = MsgUtil.getDisplayLastDate(context, MsgUtil.getMsgLocalDate(context, updateDateUTC));
        this.treeName = treeName;
        this.senderCmn = senderCmn;
        this.senderName = senderName;
        this.event = event;
        this.name = name;
        this.masterName = masterName;
        this.moimId = moimId;
        // Build the display message for the event type
        String message;
        // Each code picks a string resource; argument-taking codes fill it from senderName (invt,
        // ivmo, mention), name (join, admin), treeName and changedName (rntr) or masterName
        // (mdel). changedName is used only here and is not stored.
        if ("invt".equals(event)) {
            message = context.getString(2131955095, this.senderName);
        } else if ("ivmo".equals(this.event)) {
            message = context.getString(2131955094, this.senderName);
        } else if ("join".equals(this.event)) {
            message = context.getString(2131955096, this.name);
        } else if ("quit".equals(this.event)) {
            message = context.getString(2131955101);
        } else if ("create".equals(this.event)) {
            message = context.getString(2131955090);
        } else if ("close".equals(this.event)) {
            message = context.getString(2131955087);
        } else if ("closewait".equals(this.event)) {
            message = context.getString(2131955089);
        } else if ("closecancel".equals(this.event)) {
            message = context.getString(2131955088);
        } else if ("dormant".equals(this.event)) {
            message = context.getString(2131955093);
        } else if ("admin".equals(this.event)) {
            message = context.getString(2131955086, this.name);
        } else if ("rntr".equals(this.event)) {
            message = context.getString(2131955102, this.treeName, changedName);
        } else if ("mdel".equals(this.event)) {
            // For mdel, msgType "file" in any case, for example "FILE", picks the first resource;
            // any other value, including null, picks the second.
            message = "file".equalsIgnoreCase(msgType) ? context.getString(2131955091, this.masterName)
                    : context.getString(2131955092, this.masterName);
        } else if ("mention".equals(this.event)) {
            message = context.getString(2131955099, this.senderName);
        } else {
            // An unknown or null event is rewritten to "unsupported" so the stored code always
            // matches one of the constants above.
            this.event = "unsupported";
            message = context.getString(2131955104);
        }
        this.treeMsg = message;
    }

    @Override
    public int describeContents() {
        // 0 tells the Parcelable mechanism that the written content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must stay identical to the reads in the Parcel constructor, or fields come back
        // swapped.
        parcel.writeString(this.treeId);
        parcel.writeString(this.treeName);
        parcel.writeString(this.senderCmn);
        parcel.writeString(this.senderName);
    }
}
