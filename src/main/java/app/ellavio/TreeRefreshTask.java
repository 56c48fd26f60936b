/*
 * Runnable that reloads the fragment's tree invites and then requests its tree alarm list, in that
 * order, each time it runs.
 */
package app.ellavio;

public final class TreeRefreshTask implements Runnable {

    public final TreeInvNewsAlarmFragment presenter;

    public TreeRefreshTask(TreeInvNewsAlarmFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        TreeInvNewsAlarmFragment p = presenter;
        p.loadTreeInvites();
        p.requestTreeAlarmList();
    }
}
