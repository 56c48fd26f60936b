/*
 * A Runnable that starts the wrapped download task by calling its create() when run.
 */
package app.storage;

public final class DialogShowTask implements Runnable {

    public final HttpDownloadTask task;
    public DialogShowTask(HttpDownloadTask _task) {
        this.task = _task;
    }

    @Override
    public void run() {
        task.create();
    }

}
