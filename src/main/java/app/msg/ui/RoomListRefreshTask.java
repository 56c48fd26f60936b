/*
 * UI-thread step posted by RoomListLoadTask that tells the room adapter its data changed, so the
 * list redraws.
 */
package app.msg.ui;

public final class RoomListRefreshTask implements Runnable {
    public final RoomListLoadTask task;

    public RoomListRefreshTask(final RoomListLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.checkedRoomHolder.notifyDataSetChanged();
    }
}
