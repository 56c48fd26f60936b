package com.drabenia.android.brarinor.lib.data.user;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BuddyGroup
 */
public class BuddyGroup extends BaseBuddyGroup<Buddy> {

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // VARIABLES
    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 버디그룹에 포함되는 버디 CMN 리스트
     */
    public ArrayList<String> buddyCMNs = null;

    /**
     * 버디그룹에 포함되는 버디 DID-Buddy
     */
    private ConcurrentHashMap<String, Buddy> mIndexBuddyID;

    /**
     * 버디그룹에 포함되는 버디 CMN-Buddy
     */
    private ConcurrentHashMap<String, Buddy> mIndexBuddyCMN;

    /**
     * 버디정렬을 위해 추가삭제 플래그를 별도로..
     */
    private boolean mNeedSort;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // constructors
    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Instantiates a new buddy group.
     *
     * @param id   the id
     * @param name the name
     */
    public BuddyGroup(int id, String name) {
        // The base list starts as null here; addBuddy and addBuddies create a CopyOnWriteArrayList
        // on first use.
        super(id, name, null);

        mIndexBuddyID = new ConcurrentHashMap<String, Buddy>();
        mIndexBuddyCMN = new ConcurrentHashMap<String, Buddy>();
        mNeedSort = true;
    }

    public BuddyGroup(int id, String name, ArrayList<Buddy> buddies) {
        super(id, name, buddies);

        mIndexBuddyID = new ConcurrentHashMap<String, Buddy>();
        mIndexBuddyCMN = new ConcurrentHashMap<String, Buddy>();
        mNeedSort = true;

        // 초기 상태에 추가된 buddy에 대한 index
        if (buddies != null) {
            Iterator<Buddy> it = buddies.iterator();
            while (it.hasNext()) {
                Buddy buddy = it.next();
                // Each initial buddy is indexed by ID and cmn. Where two buddies share a key, the
                // later one replaces the earlier in that index, but both stay in the list.
                addIndex(buddy);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // private methods
    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * id/cmn index 를 생성한다
     *
     * @param buddy
     */
    private void addIndex(Buddy buddy) {
        String id = buddy.getID();
        String cmn = buddy.cmn;

        // ConcurrentHashMap rejects null keys, so every buddy added must have a non-null ID and
        // cmn.
        mIndexBuddyID.put(id, buddy);
        mIndexBuddyCMN.put(cmn, buddy);

        // Any index change marks the list as unsorted, so the next getAllBuddy re-sorts it.
        mNeedSort = true;
    }

    /**
     * id/cmn index 를 지운다
     */
    private void clearIndex() {
        mIndexBuddyID.clear();
        mIndexBuddyCMN.clear();

        mNeedSort = true;
    }

    /**
     * Removes the buddy.
     *
     * @param buddy the buddy
     * @return true, if successful
     */
    private boolean removeBuddy(Buddy buddy) {
        if (mBuddies != null) {
            removeIndex(buddy);
            // The index entries are dropped before the list entry. The result reflects only
            // whether the list held this buddy.
            return mBuddies.remove(buddy);
        }
        return false;
    }

    /**
     * id/cmn index 를 지운다
     *
     * @param buddy
     */
    private void removeIndex(Buddy buddy) {
        String id = buddy.getID();
        String cmn = buddy.cmn;

        mIndexBuddyID.remove(id);
        mIndexBuddyCMN.remove(cmn);

        mNeedSort = true;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // public methods
    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Adds the buddies.
     *
     * @param buddies : buddy list
     */
    public void addBuddies(List<Buddy> buddies) {
        if (buddies != null) {
            if (mBuddies == null) {
                mBuddies = new CopyOnWriteArrayList<Buddy>();
            }

            // Unlike addBuddy, this adds every buddy without a duplicate cmn check.
            mBuddies.addAll(buddies);

            Iterator<Buddy> it = buddies.iterator();
            while (it.hasNext()) {
                Buddy buddy = it.next();
                addIndex(buddy);
            }
        }
    }

    /**
     * Adds the buddy.
     *
     * @param buddy the buddy
     */
    public void addBuddy(Buddy buddy) {

        if (buddy != null) {
            // Locking on the cmn index makes the contains check and the add a single step for
            // concurrent addBuddy callers.
            synchronized (mIndexBuddyCMN) {
                if (mBuddies == null) {
                    mBuddies = new CopyOnWriteArrayList<Buddy>();
                }
                // Group -11 accepts a buddy even when its cmn is already present; the cmn index
                // then points to the newest one.
                if (id == -11) {
                    mBuddies.add(buddy);
                    addIndex(buddy);
                } else if (!containsBuddyByCMN(buddy.cmn)) {
                    mBuddies.add(buddy);
                    addIndex(buddy);
                }
            }
        }
    }

    /**
     * check cmn exist
     *
     * @param cmn
     * @return
     */
    public boolean containsBuddyByCMN(String cmn) {
        Buddy buddy = mIndexBuddyCMN.get(cmn);
        return (buddy != null);
    }

    /**
     * check id exist
     *
     * @param id IMN
     * @return
     */
    public boolean containsBuddyByID(String id) {
        Buddy buddy = mIndexBuddyID.get(id);
        return (buddy != null);
    }

    /**
     * Gets the all buddy.
     *
     * @return array list : buddy list
     */
    public ArrayList<Buddy> getAllBuddy() {
        if (mBuddies == null) {
            return new ArrayList<Buddy>();
        } else {
            // Sort first, then copy, so the caller gets a sorted snapshot whose changes do not
            // reach the group.
            sortGroup();
            return new ArrayList<Buddy>(mBuddies);
        }
    }

    /**
     * Gets the buddy by cmn.
     *
     * @param cmn the cmn
     * @return the buddy by cmn
     */
    public Buddy getBuddyByCMN(String cmn) {
        return mIndexBuddyCMN.get(cmn);
    }

    /**
     * Gets the buddy by id
     *
     * @param id
     * @return buddy
     */
    public Buddy getBuddyByID(String id) {
        return mIndexBuddyID.get(id);
    }

    /**
     * Gets the CM ns.
     *
     * @return the CM ns
     */
    public String getCMNs() {
        String cmns = "";

        Iterator<String> itLists = mIndexBuddyCMN.keySet().iterator();
        while (itLists.hasNext()) {
            String cmn = itLists.next();
            // Every cmn is followed by a space, e.g. "a b " for two entries. Order follows the
            // map, not the sorted list. An empty group gives "".
            cmns = cmns + cmn + " ";
        }
        return cmns;
    }

    /**
     * Removes the all buddy.
     */
    public void removeAllBuddy() {
        if (mBuddies != null) {
            clearIndex();
            mBuddies.clear();
        }

    }

    /**
     * Removes the buddy by cmn.
     *
     * @param cmn the cmn
     * @return true, if successful
     */
    public boolean removeBuddyByCMN(String cmn) {
        Buddy buddy = getBuddyByCMN(cmn);
        if (buddy != null) {
            return removeBuddy(buddy);
        }

        return false;
    }

    /**
     * 아이디를 기준으로 버디를 지운다
     */
    public boolean removeBuddyByID(String id) {
        Buddy buddy = getBuddyByID(id);
        if (buddy != null) {
            return removeBuddy(buddy);
        }
        return false;
    }


    public void removeContactBuddy() {
        try {
            if (mBuddies != null) {
                // A CopyOnWriteArrayList iterator walks a snapshot, so removing during this loop
                // does not disturb it. Removal goes by the buddy itself, so every contact buddy
                // is removed even when several share a cmn.
                for (Iterator<Buddy> it = mBuddies.iterator(); it.hasNext(); ) {
                    Buddy buddy = it.next();
                    // type 1 : 연락처 버디
                    if (buddy.type == 1) {
                        removeBuddy(buddy);
                    }
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }

    /**
     * 그룹내의 buddy들을 정렬한다
     */
    public BuddyGroup sortGroup() {
        if (mBuddies != null) {
            synchronized (mIndexBuddyCMN) {
                if (mNeedSort) {
                    // Sort a copy and then swap in a new list, so readers already iterating the old
                    // list keep a consistent view.
                    ArrayList<Buddy> copiedList = new ArrayList<Buddy>(mBuddies);
                    Collections.sort(copiedList, new NOBuddyComparator());
                    mBuddies = new CopyOnWriteArrayList<Buddy>(copiedList);

                    // The flag is cleared only after the swap; the next add or remove sets it again.
                    mNeedSort = false;
                }
            }
        }
        return this;
    }

    @Override
    public String toString() {
        try {
            String ret = "BuddyGroup [mBuddies=" + mBuddies
                    + ", mGroupName=" + name + "]";
            return ret;
        } catch (Exception e) {
            return "null 있어서 toString() 안됨";
        }
    }
}
