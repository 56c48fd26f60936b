/*
 * Receives the tree moim callbacks and passes them to the main activity it holds. The member-list
 * callback only checks its arguments. The alarm callback picks between a list refresh and an alarm
 * update based on the command string.
 */
package app.ellavio;

import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards moim callbacks to EllaVioMainActivity. Every String argument must be non-null, or the
 * null check throws.
 */
public final class EllaVioMainListener implements TreeMoimCallback {
    /**
     * Set once in the constructor; every callback that acts on something goes through this
     * activity.
     */
    public final EllaVioMainActivity activity;

    public EllaVioMainListener(EllaVioMainActivity ellaVioMainActivity) {
        this.activity = ellaVioMainActivity;
    }

    @Override
    public void onMoimMemberList(String ellaVioId, String moimId) {
        Intrinsics.checkNotNullParameter(ellaVioId, "ellaVioId");
        Intrinsics.checkNotNullParameter(moimId, "moimId");
    }

    @Override
    public void onMoveMoimList(String ellaVioId) {
        Intrinsics.checkNotNullParameter(ellaVioId, "ellaVioId");
        this.activity.moveMoimList(ellaVioId);
    }

    @Override
    public void onSetRealTimeAlarm(String command, String ellaVioId, String moimId, String cmn, String moimName, int type) {
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(ellaVioId, "ellaVioId");
        Intrinsics.checkNotNullParameter(moimId, "moimId");
        Intrinsics.checkNotNullParameter(cmn, "cmn");
        Intrinsics.checkNotNullParameter(moimName, "moimName");
        // The TREE_CRMO command skips the alarm path and only requests the latest moim list for
        // ellaVioId, so moimId, cmn, moimName and type are ignored for it.
        if (Intrinsics.areEqual(command, "com.drabenia.android.brarinor.uc.action.TREE_CRMO")) {
            this.activity.requestLatestMoimList(ellaVioId);
        } else {
            // Every other command, including unknown ones, passes all six values unchanged to the
            // activity's alarm handler.
            this.activity.setRealTimeAlarm(command, ellaVioId, moimId, cmn, moimName, type);
        }
    }
}
