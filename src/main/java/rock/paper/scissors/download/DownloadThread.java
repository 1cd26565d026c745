/*
 * Background thread that unzips every queued task in order, then clears the queue, marks it idle
 * and posts message 6. The first failure stops the loop, marks the queue idle and posts message 7
 * with the error, leaving the tasks in the list.
 */
package rock.paper.scissors.download;

public class DownloadThread extends Thread {
    public final TaskQueue queue;
    /**
     * Built with a null downloader, so its listener is null; only the owner-routed codes 6 and 7
     * are sent through it.
     */
    public final ProgressHandler handler = new ProgressHandler(null);

    public DownloadThread(TaskQueue queue) {
        this.queue = queue;
    }

    public void run() {
        for (int i = 0; i < queue.tasks.size(); i++) {
            QueuedTask task = (QueuedTask) queue.tasks.get(i);
            try {
                task.zipTarget.unzip(handler);
            } catch (Throwable t) {
                showError(task, t);
                return;
            }
        }
        queue.tasks.clear();
        queue.running = false;
        handler.sendMessage(ProgressHandler.createMessage(6, null));
    }

    public void showError(QueuedTask task, Throwable t) {
        queue.running = false;
        handler.sendMessage(ProgressHandler.createMessage(7, t));
    }
}
