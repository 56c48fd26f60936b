/*
 * Immutable snapshot of one chat room: its ID, members, last line and open or group flags, all set
 * once in the constructor and only read afterwards.
 */
package com.drabenia.android.brarinor.lib.data.message;

public class BrariNorMessageRoom {
    private String roomID;
    private long updateTimestamp;
    private long lastLineSeq;
    /**
     * The two ID arrays are stored as passed, not copied, so changes by the caller show through
     * the getters.
     */
    private String[] idLists;
    private String lastUser;
    private boolean isGroup;
    private boolean isOpen;
    private String[] allIdLists;
    private String poc;

    /**
     * Note the parameter order isOpen then isGroup, the reverse of the field order; swapping the
     * arguments would compile silently.
     */
    public BrariNorMessageRoom(String roomID, long updateTimestamp, long lastLineSeq, String[] idLists, String lastUser,
            boolean isOpen, boolean isGroup, String[] allIdLists, String poc) {
        this.roomID = roomID;
        this.updateTimestamp = updateTimestamp;
        this.lastLineSeq = lastLineSeq;
        this.idLists = idLists;
        this.lastUser = lastUser;
        this.isGroup = isGroup;
        this.isOpen = isOpen;
        this.allIdLists = allIdLists;
        this.poc = poc;
    }

    public String[] getAllIdLists() {
        return this.allIdLists;
    }

    public String[] getIdLists() {
        return this.idLists;
    }

    public long getLastLineSeq() {
        return this.lastLineSeq;
    }

    public String getLastUser() {
        return this.lastUser;
    }

    public String getPoc() {
        return this.poc;
    }

    public String getRoomID() {
        return this.roomID;
    }

    public long getUpdateTimestamp() {
        return this.updateTimestamp;
    }

    public boolean isGroup() {
        return this.isGroup;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

}
